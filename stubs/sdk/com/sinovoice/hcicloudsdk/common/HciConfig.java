/* Stand-in for the SinoVoice hcicloud SDK (com.sinovoice.hcicloudsdk): the "k=v,k=v" configuration
 * string its init and session calls take. */
package com.sinovoice.hcicloudsdk.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class HciConfig {
	private final LinkedHashMap<String, String> mParams = new LinkedHashMap<String, String>();

	public void addParam(String key, String value) {
		mParams.put(key, value);
	}

	/** 形如 "k=v,k=v" */
	public String getStringConfig() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : mParams.entrySet()) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}

	/** 把配置串拆回键值 */
	public static Map<String, String> parse(String config) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (config != null) {
			for (String item : config.split(",")) {
				int eq = item.indexOf('=');
				if (eq > 0) {
					map.put(item.substring(0, eq).trim(), item.substring(eq + 1).trim());
				}
			}
		}
		return map;
	}
}
