/*
 * Writes text to a named file in the app log folder on external storage, and derives log tags from
 * class names.
 */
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
     * @param cls
     * @return
     */
    public static String makeLogTag(Class cls) {
        // Simple name only, so passing UUIDUtils.class yields UUIDUtils.
        return cls.getSimpleName();
    }

    /**
     * 将字符串写入文本文件
     * 
     * @param content
     * @param filename
     */
    public static void write2log(String content, String filename) {
        File file = new File(Environment.getExternalStorageDirectory() + "/"
                + LibConstant.LOG_FILE_STORAGE, filename);
        String dirPath = Environment.getExternalStorageDirectory() + "/"
                + LibConstant.LOG_FILE_STORAGE;
        File dir = new File(dirPath);
        // The folder is created before the mounted check, so creation may be tried even when
        // storage is unavailable.
        if (!dir.exists())// 存盘前建立文件目录
        {
            dir.mkdirs();
        }

        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            try {
                // Opening without append mode replaces any earlier content of the file, and any
                // exception raised here is ignored.
                FileOutputStream fos = new FileOutputStream(file);
                FileUtils.save(fos, content);
            } catch (Exception e) {
            }
        }
    }

}
