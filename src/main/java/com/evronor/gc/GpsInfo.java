package com.evronor.gc;

import android.content.Context;

import com.evronor.tupVision.utils.GPSTracker;

/**
 * Device position from the GPS and network providers, read when the object is made and kept up
 * to date until stopUsingGPS(): the program's GPSTracker under the older screens' names, with no
 * handler to tell. Without an enabled provider, or without the location permission,
 * isGetLocation() is false.
 */
public class GpsInfo extends GPSTracker {

	public GpsInfo(Context context) {
		super(context, null);
	}

	public boolean isGetLocation() {
		return canGetLocation();
	}
}
