/*
 * Loads an avatar URL into an ImageView and shows a fallback image when there is nothing to load.
 */
package com.draletro.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.draletro.constant.Constant;

public class ViewUtil {

	/** 显示头像；没有地址或加载失败时显示 defaultRes */
	public static void setAvatar(String url, int defaultRes, ImageView imageView) {
		// An empty or null URL skips the loader entirely.
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(defaultRes);
			return;
		}
		// cloneFrom copies the shared options into a new builder, so setting the placeholder here
		// leaves Constant.options unchanged.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cloneFrom(Constant.options)
				.showImageOnLoading(defaultRes).showImageOnFail(defaultRes).build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
