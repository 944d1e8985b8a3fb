/* Stand-in for the Baidu location SDK (com.baidu.location). There is no GPS or network fix: start()
 * delivers, on the main looper, the location in the system property stub.location ("lat,lon",
 * locType 161), or a failed fix (locType 62, lat/lon 4.9E-324) when it is unset. stop() drops a
 * fix not yet delivered. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		// 选项不带设置项，没有要记下的
	}

	public void start() {
		String setting = System.getProperty("stub.location");
		final BDLocation location;
		if (setting == null) {
			location = new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE,
					BDLocation.TypeCriteriaException);
		} else {
			String[] latLon = setting.split(",");
			location = new BDLocation(Double.parseDouble(latLon[0].trim()),
					Double.parseDouble(latLon[1].trim()), BDLocation.TypeNetWorkLocation);
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// 回调里可能注销监听，先复制
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		mHandler.removeCallbacksAndMessages(null);
	}
}
