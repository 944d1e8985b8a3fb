/*
 * Wraps a Baidu LocationClient as an ILocation that reports each run's result to a
 * LocationFinishedListener. startLocation registers an SDK listener, starts the client and
 * schedules a timeout message on a main-thread Handler. Whichever arrives first, a fix or the
 * timeout, goes through locationCallback. That method passes a WubaLocation or null to the
 * listener and then calls stopLocation, which cancels the timeout, unregisters the listener and
 * stops the client. A fix with zero coordinates, a rejected location type or a thrown exception is
 * reported as null.
 */
package com.dortefen.android.lib.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dortefen.android.lib.commons.LogUtil;
import com.dortefen.android.lib.network.UtilLibSetting;

public class LocationBaiduNew implements ILocation {
	private final static String TAG = LogUtil.makeLogTag(LocationBaiduNew.class);

	/**
	 * The what value of the timeout message, used both to post it and to remove it.
	 */
	private static final int MESSAGE_END_LOC = 1;
	private BDLocationListener mLocationListener;
	private LocationClient mLocationClient;

	private LocationFinishedListener mFinishedListener;

	/**
	 * Uses the given client when non-null, otherwise creates one from the context. The listener
	 * must be non-null because locationCallback calls it without a check.
	 */
	public LocationBaiduNew(Context context, LocationFinishedListener finishedListener,
			LocationClient locationClient) {
		this.mLocationClient = locationClient;
		if (this.mLocationClient == null) {
			this.mLocationClient = new LocationClient(context);
		}
		if (this.mFinishedListener == null) {
			this.mFinishedListener = finishedListener;
		}
		// Created once so that startLocation and stopLocation unregister and re-register the same
		// instance.
		mLocationListener = new BDLocationListener() {
			public void onReceiveLocation(BDLocation location) {
				try {
					double[] debugLocation = getDebugLocation();
					double lat;
					double lon;
					if (debugLocation != null) {
						lat = getDebugLocation()[0];
						lon = getDebugLocation()[1];
					} else {
						// If location is null these calls throw, and the catch below turns that
						// into a null result.
						lat = location.getLatitude();
						lon = location.getLongitude();
					}
					// Zero coordinates, types 62 and 63 and types 162-167 count as failure (62: no fix, 167: server error).
					if ((debugLocation == null)
							&& ((lat == 0) || (lon == 0) || (BDLocation.TypeCriteriaException == location.getLocType()) || (63 == location.getLocType()) 
									|| (location.getLocType() >= 162 && location.getLocType() <= 167))) {
						locationCallback(null);
						// Logs only when the type is not the SDK's server error type and upload
						// logging is enabled.
						if(BDLocation.TypeServerError != location.getLocType() && UtilLibSetting.DEBUG_UPlOAD_LOCATION_LOG){
							loggerOne("geo failed ,error_type=0,location.getLocType:"+location.getLocType());
						}
						Log.d(TAG, "百度定位失败！！");
						if (63 == location.getLocType() && UtilLibSetting.DEBUG_UPlOAD_LOCATION_LOG) {
							loggerOne("error_type=4 ,63==location.getLocType()");
						}
					} else {
						Log.d(TAG, "百度定位成功！！");
						Log.d(TAG, "Addr:"+location.getAddrStr());
						// The city code fills both cityId and cityDirname, while the region and
						// business fields stay null, so equals on such locations compares by city
						// name alone.
						WubaLocation appLocation = new WubaLocation(lat + "", lon + "",
								location.getAddrStr(), location.getCityCode(), location.getCityCode(),
								location.getCity(), null, null, null, null, null, null);
						appLocation.setOwner("baidu");
						appLocation.setBdLocation(location);
						// The listener is called before the street and address checks, so those
						// checks only log and never change the result.
						locationCallback(appLocation);

						// error_type=6
						if (TextUtils.isEmpty(location.getStreet()) && UtilLibSetting.DEBUG_UPlOAD_LOCATION_LOG) {
							loggerSecond("error_type=6,location.getStreet() is null");
						}
						// error_type=5
						if (TextUtils.isEmpty(location.getAddrStr()) && UtilLibSetting.DEBUG_UPlOAD_LOCATION_LOG) {
							loggerThird("error_type=5,location.getAddrStr() is null");
						}
					}
				} catch (Exception e) {
					Log.i(TAG, "百度定位失败" + e.toString());
					// Any exception while reading the fix, including one from a null location,
					// ends the run with a null result.
					locationCallback(null);
					
					if(UtilLibSetting.DEBUG_UPlOAD_LOCATION_LOG){
						loggerFourth(new StringBuilder("geo failed error_type=0,Exception:").append(e == null ? "" : e.getMessage()).toString());
					}
				}
			}

			public void onReceivePoi(BDLocation poiLocation) {
			}
		};
	}

	private double[] getDebugLocation() {
		return null;
	}

	/**
	 * The four logger methods only write the message, wrapped in a RuntimeException's text, to the
	 * debug log; nothing is thrown.
	 */
	private void loggerOne(String errorExtra) {
		Log.d(TAG, "" + new RuntimeException(errorExtra));
	}

	private void loggerSecond(String errorExtra) {
		Log.d(TAG, "" + new RuntimeException(errorExtra));
	}

	private void loggerThird(String errorExtra) {
		Log.d(TAG, "" + new RuntimeException(errorExtra));
	}

	private void loggerFourth(String errorExtra) {
		Log.d(TAG, "" + new RuntimeException(errorExtra));
	}

	/**
	 * Bound to the main looper, so the timeout callback runs on the main thread whichever thread
	 * called startLocation.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_END_LOC:
				Log.d(TAG, "baidu定位超时，强制进行回调");
				if(UtilLibSetting.DEBUG_UPlOAD_LOCATION_LOG){
					Log.d(TAG, "time out,error_type=0");
				}
				locationCallback(null);
				break;
			}
		}
	};

	/**
	 * Notifies first and then stops; stopLocation removes the pending timeout, so a fix is not
	 * followed by a second, null result.
	 */
	private void locationCallback(WubaLocation location) {
		mFinishedListener.onLocationGeted(location);
		stopLocation();
	}

	public void startLocation(int maxWaitTime) {
		// Clears any earlier registration, run and timeout first, so a restart does not leave the
		// listener registered twice or end at the earlier deadline.
		mHandler.removeMessages(MESSAGE_END_LOC);
		mLocationClient.unRegisterLocationListener(mLocationListener);
		mLocationClient.stop();
		Log.d(TAG, "开始Baidu定位，请稍等!!!!");
		mLocationClient.registerLocationListener(mLocationListener);
		// Default client options are used unchanged.
		LocationClientOption locationOption = new LocationClientOption();
		mLocationClient.setLocOption(locationOption);
		mLocationClient.start();
		// maxWaitTime is in milliseconds; for example, 10000 yields a null result 10 s after start
		// unless a result has been delivered before then.
		mHandler.sendEmptyMessageDelayed(MESSAGE_END_LOC, maxWaitTime);
	}

	public void stopLocation() {
		Log.d(TAG, "定位结束...");
		mHandler.removeMessages(MESSAGE_END_LOC);
		mLocationClient.unRegisterLocationListener(mLocationListener);
		mLocationClient.stop();
	}

	@Override
	public WubaLocation createWubaLocation(Location debugLocation) {
		return null;
	}
}
