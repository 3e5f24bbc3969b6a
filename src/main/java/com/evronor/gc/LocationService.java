package com.evronor.gc;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The application's one Baidu LocationClient and its settings. A screen takes the default
 * settings, changes what it needs and hands them back with setLocationOption.
 */
public class LocationService {

	private final LocationClient client;
	private LocationClientOption defaultOption;

	public LocationService(Context context) {
		client = new LocationClient(context);
		client.setLocOption(getDefaultLocationClientOption());
	}

	/**
	 * Satellite and network fixes in Baidu coordinates (bd09ll), one every 3 s. Each call gives the
	 * same object.
	 */
	public LocationClientOption getDefaultLocationClientOption() {
		if (defaultOption == null) {
			defaultOption = new LocationClientOption();
			defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			defaultOption.setCoorType(Utils.CoorType_BD09LL);
			defaultOption.setScanSpan(3000);
			defaultOption.setOpenGps(true);
		}
		return defaultOption;
	}

	/** Hands the settings to the client; they apply from its next start. */
	public void setLocationOption(LocationClientOption option) {
		client.setLocOption(option);
	}
}
