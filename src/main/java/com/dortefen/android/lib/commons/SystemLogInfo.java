/*
 * Plain data holder for one log record: each field is a String that starts null and is reached
 * through a getter and setter that do no checks, with no constructor arguments, equality or
 * serialization of its own.
 */
package com.dortefen.android.lib.commons;

/**
 * 日志信息模型
 * 
 * @Title:SystemLogInfo.java
 */
public class SystemLogInfo {
    private String sid;

    private String abt;

    private String groupcode;

    private String dimension;

    private String af;

    private String auid;

    private String asid;

    private String asv;

    private String asm;

    private String imei;

    private String loid;

    private String lgit;

    /**
     * lgit and lait are kept as plain text, with no numeric check on set.
     */
    private String lait;

    private String loaddr;

    private String loprov;

    private String locity;

    private String userId;

    private String cname;

    /**
     * version and produceversion are separate fields, and setting one leaves the other untouched.
     */
    private String version;
    // 客户端版本

    private String produceversion;

    public String getSid() {
        return sid;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getAuid() {
        return auid;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public String getAf() {
        return af;
    }

    public void setAf(String af) {
        this.af = af;
    }

    public String getProduceversion() {
        return produceversion;
    }

    public void setProduceversion(String produceversion) {
        this.produceversion = produceversion;
    }

    public String getGroupcode() {
        return groupcode;
    }

    public void setGroupcode(String groupcode) {
        this.groupcode = groupcode;
    }

    public String getAsid() {
        return asid;
    }

    public void setAsid(String asid) {
        this.asid = asid;
    }

    public String getAbt() {
        return abt;
    }

    public void setAbt(String abt) {
        this.abt = abt;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getImei() {
        return imei;
    }

    /**
     * final on a setter parameter only stops reassignment inside the method; callers see no
     * difference.
     */
    public void setImei(final String imei) {
        this.imei = imei;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAsv() {
        return asv;
    }

    public void setAsv(String asv) {
        this.asv = asv;
    }

    public String getAsm() {
        return asm;
    }

    public void setAsm(String asm) {
        this.asm = asm;
    }

    public String getLoid() {
        return loid;
    }

    public void setLoid(String loid) {
        this.loid = loid;
    }

    public String getLgit() {
        return this.lgit;
    }

    public void setLgit(final String lgit) {
        this.lgit = lgit;
    }

    public String getLait() {
        return this.lait;
    }

    public void setLait(final String lait) {
        this.lait = lait;
    }

    public String getLoaddr() {
        return loaddr;
    }

    public void setLoaddr(String loaddr) {
        this.loaddr = loaddr;
    }

    public String getLoprov() {
        return loprov;
    }

    public void setLoprov(String loprov) {
        this.loprov = loprov;
    }

    public String getLocity() {
        return locity;
    }

    public void setLocity(String locity) {
        this.locity = locity;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * The parameter is named uid but fills userId, which getUserId returns.
     */
    public void setUserId(final String uid) {
        this.userId = uid;
    }

    public String getCname() {
        return this.cname;
    }

    public void setCname(final String cname) {
        this.cname = cname;
    }

}
