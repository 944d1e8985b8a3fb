/*
 * Checked exception for network or server-result failures that can carry an extra error text
 * beside its message.
 */
package com.dortefen.android.lib.network;

/**
 * 描述：网络错误异常，此异常发生时一般是网络原因或者服务器返回的结果不正常的情况
 */
public class CommHttpException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * 扩充信息字段，扩充错误信息。
     */
    private String mExtra;

    public CommHttpException(String msg) {
        super(msg);
    }

    public CommHttpException(String msg, String extra) {
        super(msg);
        this.mExtra = extra;
    }

    /**
     * Null when built with the one-argument constructor.
     */
    public String getExtra() {
        return mExtra;
    }

    /**
     * 不做任何处理，直接返回自身。
     *
     * @param url
     * @param msg
     * @return
     */
    public CommHttpException sendLogToService(String url, String msg) {
        return this;
    }
}
