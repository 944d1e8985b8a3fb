/*
 * Supplies image loader options for avatars; every call returns the same shared Constant.options
 * object.
 */
package com.draletro.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.draletro.constant.Constant;

public class ImageUtil {

	/** 头像的加载选项：全应用共用 Constant.options */
	public static DisplayImageOptions getHeadImageOptions(int position) {
		return Constant.options;
	}
}
