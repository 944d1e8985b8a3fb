/*
 * Static helpers used across screens: network and device checks, JSON detection, keyboard hiding,
 * mapping localized theme titles to icons, grouping language entries, and mapping a language name
 * to a cloud TTS capKey. The only shared state is the two constant tables THEME_TEXTS and
 * THEME_ICONS, which must stay the same length and in the same order.
 */
package com.draletro.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dortefen.android.lib.commons.DeviceInfoUtils;
import com.dortefen.android.lib.network.NetworkProxy;
import com.draletro.R;
import com.draletro.bean.LangBean;
import com.draletro.bean.LangTypeBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共工具
 */
public class CommonUtil {

	/** 主题文字 st_tab1..st_tab14 与图标一一对应 */
	private static final int[] THEME_TEXTS = { R.string.st_tab1, R.string.st_tab2,
			R.string.st_tab3, R.string.st_tab4, R.string.st_tab5, R.string.st_tab6,
			R.string.st_tab7, R.string.st_tab8, R.string.st_tab9, R.string.st_tab10,
			R.string.st_tab11, R.string.st_tab12, R.string.st_tab13, R.string.st_tab14 };
	/**
	 * Entry i here is the icon for THEME_TEXTS[i], so a new theme must be added to both arrays at
	 * the same index.
	 */
	private static final int[] THEME_ICONS = { R.drawable.icon_jiben, R.drawable.icon_richang,
			R.drawable.icon_canyin, R.drawable.icon_zhusu, R.drawable.icon_yiyuan,
			R.drawable.icon_yinhang, R.drawable.icon_youju, R.drawable.icon_guanguang,
			R.drawable.icon_gouwu, R.drawable.icon_dianhua, R.drawable.icon_lvtu,
			R.drawable.icon_haiguan, R.drawable.icon_guangjie, R.drawable.icon_teshu };

	/** 返回 0 表示无网络 */
	public static int isNetworkAvailable(Context context) {
		// Turns the connected flag into 1 or 0.
		return NetworkProxy.judgeNetworkIsConnected(context) ? 1 : 0;
	}

	public static String getIMEI(Context context) {
		return DeviceInfoUtils.getImei(context);
	}

	/** 是否 JSON 对象或数组 */
	public static boolean isJson(String text) {
		if (TextUtils.isEmpty(text)) {
			return false;
		}
		try {
			// A number such as "42" parses without error but is neither an object nor an array, so
			// the result is false; malformed text throws and also gives false.
			Object value = new JSONTokener(text).nextValue();
			return value instanceof JSONObject || value instanceof JSONArray;
		} catch (JSONException e) {
			return false;
		}
	}

	public static void hideInputMethod(Activity activity) {
		View view = activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so nothing is hidden.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static int dip2px(Context context, int dp) {
		return Utils.dip2px(context, dp);
	}

	/** 主题文字对应的图标，没有对应返回 0 */
	public static int getThemeImgID(Context context, String themeText) {
		for (int i = 0; i < THEME_TEXTS.length; i++) {
			// Compares against the strings of the current locale, so themeText must come from the
			// same resources; the third text maps to icon_canyin, and a null themeText never
			// matches.
			if (context.getString(THEME_TEXTS[i]).equals(themeText)) {
				return THEME_ICONS[i];
			}
		}
		return 0;
	}

	/** 按 subclassify 分组，保持首次出现的顺序 */
	public static List<LangTypeBean> getLangType(List<LangBean> langs) {
		// The LinkedHashMap keeps groups in first-seen order: subclassify values A, B, A give [A
		// with two languages, B with one], and an empty list gives an empty list.
		Map<String, LangTypeBean> groups = new LinkedHashMap<String, LangTypeBean>();
		for (LangBean lang : langs) {
			LangTypeBean type = groups.get(lang.getSubclassify());
			if (type == null) {
				type = new LangTypeBean(lang.getSubclassify());
				groups.put(lang.getSubclassify(), type);
			}
			type.getLangs().add(lang);
		}
		return new ArrayList<LangTypeBean>(groups.values());
	}

	/** 语言名对应的灵云 TTS capKey，未知语言返回 "" */
	public static String getCapKey(Context context, String langName) {
		if ("汉语".equals(langName)) {
			return "tts.cloud.zh";
		} else if ("英语".equals(langName)) {
			return "tts.cloud.en";
		} else if ("日语".equals(langName)) {
			return "tts.cloud.ja";
		} else if ("韩语".equals(langName)) {
			return "tts.cloud.ko";
		} else if ("德语".equals(langName)) {
			return "tts.cloud.de";
		} else if ("法语".equals(langName)) {
			return "tts.cloud.fr";
		} else if ("阿拉伯语".equals(langName)) {
			return "tts.cloud.ar";
		} else if ("俄语".equals(langName)) {
			return "tts.cloud.ru";
		} else if ("西班牙".equals(langName) || "西班牙语".equals(langName)) {
			return "tts.cloud.es";
		}
		// Unknown or null names fall through to the empty string.
		return "";
	}
}
