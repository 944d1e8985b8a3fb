/*
 * Decodes an image file at full size into a Bitmap and returns null for a null path.
 */
package com.draletro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片读取
 */
public class BitmapUtils {

	/** 读取图片文件；path 为 null 或读不出时返回 null */
	public static Bitmap readBitMap(Context context, String path) {
		return path == null ? null : BitmapFactory.decodeFile(path);
	}
}
