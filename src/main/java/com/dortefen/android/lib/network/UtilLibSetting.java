/*
 * Holds two location debug switches, both off; only the second can change at run time.
 */
package com.dortefen.android.lib.network;

/**
 * util包设置帮助类
 */
public class UtilLibSetting {

    public static final boolean DEBUG_LOCATION = false;
    /**
     * location和定位相关
     */
    public static boolean DEBUG_UPlOAD_LOCATION_LOG = false;
}
