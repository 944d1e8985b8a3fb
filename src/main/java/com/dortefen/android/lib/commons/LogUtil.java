package com.dortefen.android.lib.commons;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * android 本地日志
 * @Title:LogUtil.java
 */
public class LogUtil {

    /**
     * 生成tag
     * 
     * @param str
     * @return
     */
    public static String makeLogTag(Class str) {
        return str.getSimpleName();
    }

    /**
     * 将字符串写入文本文件
     * 
     * @param srtcontent
     * @param filename
     */
    public static void write2log(String srtcontent, String filename) {
        File file = new File(Environment.getExternalStorageDirectory() + "/"
                + LibConstant.LOG_FILE_STORAGE, filename);
        String DIR_str = Environment.getExternalStorageDirectory() + "/"
                + LibConstant.LOG_FILE_STORAGE;
        File DIR = new File(DIR_str);
        if (!DIR.exists())// 存盘前建立文件目录
        {
            DIR.mkdirs();
        }

        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            try {
                FileOutputStream fos = new FileOutputStream(file);
                FileUtils.save(fos, srtcontent);
            } catch (Exception e) {
            }
        }
    }

}
