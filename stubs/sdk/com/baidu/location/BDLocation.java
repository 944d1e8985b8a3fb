/* Stand-in for the Baidu location SDK (com.baidu.location): one location fix. Without an address
 * lookup in the options, the address fields are null, as in the SDK. */
package com.baidu.location;

public class BDLocation {
	/** 无法定位 */
	public static final int TypeCriteriaException = 62;
	/** 网络定位成功 */
	public static final int TypeNetWorkLocation = 161;
	/** 服务端定位失败 */
	public static final int TypeServerError = 167;

	private final double mLatitude;
	private final double mLongitude;
	private final int mLocType;

	BDLocation(double latitude, double longitude, int locType) {
		mLatitude = latitude;
		mLongitude = longitude;
		mLocType = locType;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public int getLocType() {
		return mLocType;
	}

	public String getAddrStr() {
		return null;
	}

	public String getCity() {
		return null;
	}

	public String getCityCode() {
		return null;
	}

	public String getStreet() {
		return null;
	}
}
