/*
 * Holds the library's shared constants: file paths, preference keys, intent and bundle keys, and
 * the layout of the preference content provider. PreferencesCP supplies the URI paths, match codes
 * and value keys that SharedPreferencesProvider registers and reads. UtilLib supplies the
 * preference keys that UUIDUtils stores. UserTraceLib builds log file paths from
 * CommonApplication.sDatadir. The mutable paths at the top are joined once at class load, so
 * reassigning MP3_DIRPATH later leaves MP3_STORAGE and LOG_FILE_STORAGE unchanged.
 */
package com.dortefen.android.lib.commons;

import android.net.Uri;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * LibConstant 常量
 * 
 */
public final class LibConstant {

    // 音频目录名
    public static String MP3_DIRPATH = "apputils";

    // 音频文件名
    public static String MP3_NAME = "appmp3";

    // 音频相对路径
    public static String MP3_STORAGE = MP3_DIRPATH + "/" + MP3_NAME;

    // 日志文件名
    public static String LOG_FILE = "logfile";

    // 日志相对路径
    public static String LOG_FILE_STORAGE = MP3_DIRPATH + "/" + LOG_FILE;

    // 本地照片文件存储的上限
    public static final int MAX_PHOTO_FILE_SIZE = 2000000;

    // 照片压缩质量
    public static final int PHOTO_QUANLITY_META = 70;

    // 照片压缩质量
    public static final int PHOTO_QUANLITY_META_HIGH = 90;
    // 公共定义 start
    public static final String NET_EXCEPTION = "网络有问题，请重试";
    public static final String IMEI = "imei";
    /**
     * Not final, so any code can reassign it at runtime, and readers see the current value.
     */
    public static String AF = "ANDROID";

    // 公共定义 end

    public static final class PreferencesCP {
        // could be fixed, do not change
        public static final String AUTHORITY = "com.dortefen.android.provider.preference";

        // could be flexible, you should know where the shared name from when
        // operate shared preferences
        public static final String SHARED_NAME = "shared_name";
        /**
         * In SharedPreferencesProvider.update, KEY and SHARED_NAME name the ContentValues entries
         * for the preference key and the preferences file; VALUE is the only column of the cursor
         * that query returns.
         */
        public static final String KEY = "key";
        public static final String VALUE = "value";

        /**
         * Built from the fixed AUTHORITY with a trailing slash, so appending a TYPE_* path gives
         * the URI for that type; it lines up with SharedPreferencesProvider only when init
         * received this same authority.
         */
        public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY
                + "/");

        // URI Match Code
        public static final int CODE_BOOLEAN = 1;
        /**
         * UriMatcher.match returns these for the paths registered in
         * SharedPreferencesProvider.init; each code pairs one to one with the TYPE_* path of the
         * same type.
         */
        public static final int CODE_INT = 2;
        public static final int CODE_LONG = 3;
        public static final int CODE_STRING = 4;

        /**
         * Path segments after the authority, one for each value type the provider can read or
         * write.
         */
        public static final String TYPE_BOOLEAN = "boolean";
        public static final String TYPE_INT = "int";
        public static final String TYPE_LONG = "long";
        public static final String TYPE_STRING = "string";

        /**
         * Keys of the ContentValues entries that update reads the new value from; only the one
         * matching the URI's type is read.
         */
        public static final String VALUE_BOOLEAN = "value_boolean";
        public static final String VALUE_INT = "value_int";
        public static final String VALUE_LONG = "value_long";
        public static final String VALUE_STRING = "value_string";
    }

    public static final class UtilLib {
        /**
         * Preference keys under which UUIDUtils stores the client id and the did.
         */
        public static final String PREFERENCE_DUMPCATCHER_CLIENT = "dumpcatcher_client";
        public static final String PREFERENCE_DEVICES_DID = "devices_did";

        public static final String LAT = "lat";
        public static final String LON = "lon";
    }

    public static final class UserTraceLib {
        public static final String USERID = "USERID";
        public static final String CITY_ID = "hybrid_city_id";
        public static final String CITY_NAME = "hybrid_city_name";

        public static final String BUNDLE_CONTENT = "bundle_content";
        public static final String CONTENT = "content";

        public static final String LOCATION_TEXT = "location_text";

        /**
         * These paths are computed once, when UserTraceLib is first loaded, from whatever
         * CommonApplication.sDatadir holds then; setting sDatadir afterwards does not change them.
         */
        public static final String LOG_HISTORY_PATH = CommonApplication.sDatadir
                + File.separator
                + "tracehistory";
        public static final String LOG_NEW_PATH = CommonApplication.sDatadir
                + File.separator
                + "new";
        public static final String LOG_DIR_PATH = CommonApplication.sDatadir
                + File.separator + "traceDir";

        /**
         * Unlike the final paths, this field and sBusiLogFileName can be reassigned, but their
         * first value is still fixed at class load.
         */
        public static String sBuisLogzipFileName = CommonApplication.sDatadir
                + "/logfile.zip";
        public static String sBusiLogFileName = CommonApplication.sDatadir
                + "/actionlog.txt";
        /**
         * One shared instance whose pattern gives a 14-digit stamp from year to second with no
         * separators.
         */
        public static SimpleDateFormat sLogDateFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");

        // ===================行为日志=====================
        public static final String ACTIONLOG_PATH = CommonApplication.sDatadir
                + "/Action_Log.txt";
        public static String BuisLogzipFileName = CommonApplication.sDatadir
                + "/ActionLogfile.zip";

        // LOG发送ACTIONLOG_ALARM_SEND
        public static final String ACTIONLOG_ALARM_SEND = "com.dortefen.intent.actionlog.SEND";
        // LOG写入ACTIONLOG_WRITE_BUNDLE
        public static final String ACTIONLOG_WRITE_BUNDLE = "actionlog_write_bundle";
        // 强制发送ACTIONLOG_FORCESEND
        public static final String ACTIONLOG_FORCESEND = "actionlog_forcesend";
        // 动作名ACTIONLOG_ACTIONNAME
        public static final String ACTIONLOG_ACTIONNAME = "action_name";
        // 地址URLACTIONLOG_URL
        public static final String ACTIONLOG_URL = "action_url";
        // 统计路径address
        public static final String ACTIONLOG_ADDRESS = "actionlog_address";
        // 被跟踪Urlactionlog_trackurl
        public static final String ACTIONLOG_TRACKURL = "actionlog_trackurl";
        // 本页IDactionlog_cate
        public static final String ACTIONLOG_CATE = "actionlog_cate";
        // 操作ACTIONLOG_OPERATE
        public static final String ACTIONLOG_OPERATE = "actionlog_operate";

        public static final String ACTIONLOG_REQUEST = "actionlog_request";

        public static final String ACTIONLOG_COOKIEID = "actionlog_cookieid";

        public static final String ACTIONLOG_BACKUP = "actionlog_backup";
        public static final String ACTIONLOG_PAGETYPE = "actionlog_pagetype";
        public static final String ACTIONLOG_SEND = "actionlog_send";
        public static final String ACTIONLOG_SEND_PROCESS = "actionlog_send_process";

        public static final String ACTIONLOG_SEND_ENTER_APP = "actionlog_send_enter_app";

    }

}
