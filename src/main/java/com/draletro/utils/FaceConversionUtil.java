/*
 * Replaces emoji codes in a string with same-named drawable images, sized 20 dp square, as image
 * spans laid over the code text.
 */
package com.draletro.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换：文字里的 [emoji_1] 这类代码换成同名的表情图（资源里没有这张图时保留文字）
 */
public class FaceConversionUtil {

	private static final FaceConversionUtil sInstance = new FaceConversionUtil();
	private static final Pattern EMOJI = Pattern.compile("\\[(emoji_\\d+)\\]");

	public static FaceConversionUtil getInstace() {
		return sInstance;
	}

	public SpannableString getExpressionString(Context context, String str) {
		SpannableString spannable = new SpannableString(str);
		// The matcher runs over the spannable itself; setSpan adds no characters, so the match
		// offsets stay valid while spans are added.
		Matcher m = EMOJI.matcher(spannable);
		int size = Utils.dip2px(context, 20);
		while (m.find()) {
			// group(1) is the name without brackets, so [emoji_12] looks up drawable emoji_12;
			// getIdentifier gives 0 when there is no such drawable.
			int resId = context.getResources().getIdentifier(m.group(1), "drawable", context.getPackageName());
			if (resId != 0) {
				Drawable d = context.getResources().getDrawable(resId);
				d.setBounds(0, 0, size, size);
				spannable.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
