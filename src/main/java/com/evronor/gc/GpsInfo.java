package com.evronor.gc;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Device position from the GPS and network providers, read when the object is made and kept up
 * to date until stopUsingGPS(). Without an enabled provider, or without the location permission,
 * isGetLocation() is false.
 */
public class GpsInfo implements LocationListener {

	// Updates at most once a minute, and only after a move of 10 m.
	private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
	private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

	private final Context mContext;
	private LocationManager locationManager;

	private boolean isGetLocation = false;
	private Location location;
	private double latitude;
	private double longitude;

	public GpsInfo(Context context) {
		this.mContext = context;
		getLocation();
	}

	public Location getLocation() {
		locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		isGetLocation = isGPSEnabled || isNetworkEnabled;
		if (!isGetLocation) {
			return location;
		}

		try {
			// The network position comes first; a GPS position, when there is one, replaces it.
			if (isNetworkEnabled) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
						MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
				setLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
			}
			if (isGPSEnabled) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
						MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
				setLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
			}
		} catch (SecurityException e) {
			isGetLocation = false;
		}
		return location;
	}

	private void setLocation(Location newLocation) {
		if (newLocation != null) {
			location = newLocation;
			latitude = newLocation.getLatitude();
			longitude = newLocation.getLongitude();
		}
	}

	public void stopUsingGPS() {
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public boolean isGetLocation() {
		return isGetLocation;
	}

	@Override
	public void onLocationChanged(Location newLocation) {
		setLocation(newLocation);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
