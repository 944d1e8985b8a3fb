/*
 * Builds the SDK init config from the loaded account and the app's files directory, then calls
 * HciCloudSys.hciInit. It only reads AccountInfo, so AccountInfo.loadAccountInfo must succeed
 * first or every account getter returns null.
 */
package com.draletro.tts;

import android.content.Context;

import com.draletro.utils.LogUtil;
import com.sinovoice.hcicloudsdk.api.HciCloudSys;
import com.sinovoice.hcicloudsdk.common.InitParam;

/**
 * 灵云系统初始化：用 AccountInfo 中的账号初始化 SDK。
 */
public class HciCloudSysHelper {
	private static final String TAG = "HciCloudSysHelper";
	private static HciCloudSysHelper mInstance;

	public static HciCloudSysHelper getInstance() {
		if (mInstance == null) {
			mInstance = new HciCloudSysHelper();
		}
		return mInstance;
	}

	/**
	 * 先调用 AccountInfo.loadAccountInfo；返回 0 表示成功，否则为 SDK 错误码。
	 */
	public int init(Context context) {
		AccountInfo account = AccountInfo.getInstance();
		InitParam initParam = new InitParam();
		// 授权文件保存目录
		initParam.addParam("authPath", context.getFilesDir().getAbsolutePath());
		initParam.addParam("appKey", account.getAppKey());
		initParam.addParam("developerKey", account.getDeveloperKey());
		initParam.addParam("cloudUrl", account.getCloudUrl());
		// The SDK code is returned unchanged and a failure is also logged, so the caller decides
		// whether to go on.
		int errCode = HciCloudSys.hciInit(initParam.getStringConfig(), context);
		if (errCode != HciCloudSys.HCI_ERR_NONE) {
			LogUtil.e(TAG, "hciInit error: " + errCode);
		}
		return errCode;
	}
}
