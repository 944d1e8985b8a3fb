/*
 * Receives a provider's result: a WubaLocation on success, otherwise null.
 */
package com.dortefen.android.lib.location;

public interface LocationFinishedListener {
	
	public void onLocationGeted(ILocation.WubaLocation location);

}
