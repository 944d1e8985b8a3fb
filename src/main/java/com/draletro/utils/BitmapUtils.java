package com.draletro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片读取
 */
public class BitmapUtils {

	/**
	 * 按屏幕宽度采样读取图片文件，节省内存；path 为 null 或读不出时返回 null
	 */
	public static Bitmap readBitMap(Context context, String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int maxSide = context.getResources().getDisplayMetrics().widthPixels;
		int sampleSize = 1;
		while (maxSide > 0 && Math.max(opts.outWidth, opts.outHeight) / (sampleSize * 2) >= maxSide) {
			sampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sampleSize;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(path, opts);
	}
}
