/*
 * Event codes that HttpManager reports through action; obj holds the response string for
 * EVENT_GET_DATA_SUCCESS and is null otherwise.
 */
package com.draletro.utils.net;

public interface RequestListener {

    /**
     * Derived codes run from 0x101 to 0x105.
     */
    public static final int EVENT_BASE = 0x100;
    public static final int EVENT_NOT_NETWORD = EVENT_BASE + 1;
    public static final int EVENT_NETWORD_EEEOR = EVENT_BASE + 1 + 1;   //网络异常
    public static final int EVENT_GET_DATA_EEEOR = EVENT_BASE + 1 + 2;
    public static final int EVENT_GET_DATA_SUCCESS = EVENT_BASE + 1 + 3;
    public static final int EVENT_CLOSE_SOCKET = EVENT_BASE + 1 + 4;//连接拒绝

    public void action(int code, Object obj);
}
