/* Stand-in for the SinoVoice hcicloud SDK's system init (com.sinovoice.hcicloudsdk.api). No cloud
 * is contacted: hciInit checks that the account (appKey, developerKey, cloudUrl) is filled in and
 * that the authorisation folder (authPath) exists or can be made, and answers 0 (success) or an
 * error code. */
package com.sinovoice.hcicloudsdk.api;

import android.content.Context;

import com.sinovoice.hcicloudsdk.common.HciConfig;

import java.io.File;
import java.util.Map;

public class HciCloudSys {
	public static final int HCI_ERR_NONE = 0;
	/** 缺少账号参数 */
	private static final int HCI_ERR_PARAM_INVALID = 1;
	/** 授权目录不可用 */
	private static final int HCI_ERR_AUTH_PATH = 2;

	public static int hciInit(String config, Context context) {
		Map<String, String> params = HciConfig.parse(config);
		String[] required = { "appKey", "developerKey", "cloudUrl", "authPath" };
		for (String key : required) {
			String value = params.get(key);
			if (value == null || value.length() == 0) {
				return HCI_ERR_PARAM_INVALID;
			}
		}
		File authDir = new File(params.get("authPath"));
		if (!authDir.isDirectory() && !authDir.mkdirs()) {
			return HCI_ERR_AUTH_PATH;
		}
		return HCI_ERR_NONE;
	}
}
