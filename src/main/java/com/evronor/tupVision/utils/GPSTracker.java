/*
 * Keeps the device position up to date and tells a screen about changes through its Handler. The
 * constructor and each Update() call run getLocation(). That method checks both providers,
 * registers this object for their updates and seeds the position from their last known positions;
 * later positions arrive through onLocationChanged. setLocation() is the only writer of location,
 * latitude and longitude, and it skips null, so a known position is never cleared. Call
 * stopUsingGPS() when done, or the registration stays active.
 */
package com.evronor.tupVision.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

/**
 * Device position from the GPS and network providers. The owner's handler gets RENEW_GPS (1)
 * whenever a provider reports a new position, and SEND_PRINT (2) when no position is known yet
 * and the tracker is still searching. Without an enabled provider, or without the location
 * permission, canGetLocation() is false.
 */
public class GPSTracker implements LocationListener {

    private static final int RENEW_GPS = 1;
    private static final int SEND_PRINT = 2;

    // Updates at most once a minute, and only after a move of 10 m.
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
    private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

    private final Context mContext;
    private final Handler mHandler;
    private LocationManager locationManager;

    private boolean canGetLocation = false;
    private Location location;
    /**
     * Both coordinates stay 0.0 until a first non-null position arrives, so a 0.0 pair can also
     * mean there is no position yet.
     */
    private double latitude;
    private double longitude;

    public GPSTracker(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        getLocation();
    }

    /**
     * Reads the position again from the providers.
     */
    public void Update() {
        getLocation();
    }

    public Location getLocation() {
        // requestLocationUpdates needs a thread with a Looper, such as the main thread, so call
        // the constructor and Update() from one; the callbacks come back on that thread.
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Only whether a provider is switched on is checked here; a missing permission shows up
        // later, as the SecurityException of the requests below.
        canGetLocation = isGPSEnabled || isNetworkEnabled;
        if (!canGetLocation) {
            return location;
        }

        try {
            // The network position comes first; a GPS position, when there is one, replaces it.
            if (isNetworkEnabled) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                // getLastKnownLocation can return null, for example before any position was taken;
                // setLocation then keeps the earlier value.
                setLocation(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            }
            if (isGPSEnabled) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                setLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            }
        } catch (SecurityException e) {
            // The position stored earlier is still returned, so the caller can get an old position
            // while canGetLocation() is false.
            canGetLocation = false;
            return location;
        }

        if (location == null && mHandler != null) {
            // This is sent on every call that finds no position, including each Update(), so the
            // owner can get it several times before the first RENEW_GPS.
            mHandler.sendEmptyMessage(SEND_PRINT);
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

    /**
     * After this no callbacks or RENEW_GPS messages arrive until getLocation() or Update()
     * registers again.
     */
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

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * Offers to open the system's location settings.
     */
    public void showSettingsAlert() {
        // An AlertDialog can only be shown from an Activity context; with an application context,
        // show() fails.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS 사용유무셋팅");
        alertDialog.setMessage("GPS 셋팅이 되지 않았을수도 있습니다.\n설정창으로 가시겠습니까?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        // Positions from both providers land here, so a later network position can replace a GPS
        // one; the fields are updated before RENEW_GPS is sent.
        setLocation(newLocation);
        if (mHandler != null) {
            mHandler.sendEmptyMessage(RENEW_GPS);
        }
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
