/*
 * Loads key=value pairs from the assets file AccountInfo.txt into one shared map and hands out the
 * SDK account fields from it. loadAccountInfo must run before the getters, which return null for
 * any key the file did not contain; HciCloudSysHelper.init reads these getters.
 */
package com.draletro.tts;

import android.content.Context;

import com.draletro.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 灵云账号信息，读自 assets/AccountInfo.txt（每行 key=value，# 开头为注释）。
 */
public class AccountInfo {
	private static final String TAG = "AccountInfo";
	private static AccountInfo mInstance;

	private final HashMap<String, String> mAccount = new HashMap<String, String>();

	public static AccountInfo getInstance() {
		if (mInstance == null) {
			mInstance = new AccountInfo();
		}
		return mInstance;
	}

	/**
	 * 读取账号；文件读不出时返回 false。
	 */
	public boolean loadAccountInfo(Context context) {
		// Clearing first makes a reload replace the old values; if a read fails partway, the map
		// keeps whatever lines were read before the error.
		mAccount.clear();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets()
					.open("AccountInfo.txt"), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					int eq = line.indexOf('=');
					// Lines starting with # are skipped, as are "=value" (eq is 0) and lines with
					// no '=' (eq is -1); "a=b=c" gives key a and value "b=c", and a repeated key
					// keeps its last value.
					if (line.startsWith("#") || eq <= 0) {
						continue;
					}
					mAccount.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			LogUtil.e(TAG, "读取 AccountInfo.txt 失败：" + e.getMessage());
			return false;
		}
		return true;
	}

	public String getAppKey() {
		return mAccount.get("appKey");
	}

	public String getDeveloperKey() {
		return mAccount.get("developerKey");
	}

	public String getCloudUrl() {
		return mAccount.get("cloudUrl");
	}

	/** 以 ; 分隔的全部 capKey */
	public String getCapKey() {
		return mAccount.get("capKey");
	}
}
