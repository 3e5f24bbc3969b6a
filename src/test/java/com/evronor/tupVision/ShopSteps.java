package com.evronor.tupVision;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;

import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.dev_activity.SplashActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** Steps shared by the map, QR, mission, points, store, event and notice tests. */
final class ShopSteps {
    private ShopSteps() {
    }

    /** Grants what the start asks for and places the device at Gangnam station (network position). */
    static void device(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(37.4980);
        here.setLongitude(127.0270);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
    }

    /** From the program's start with a stored account to the main screen. */
    static ReNewMainActivity home(Application app, String id) {
        device(app);
        StandIn.signIn(app, id, "pass1234");
        Activity shown = StandIn.follow(StandIn.launch(SplashActivity.class), ReNewMainActivity.class, 15000);
        if (!(shown instanceof ReNewMainActivity)) {
            throw new AssertionError("the start ended on " + shown.getClass().getName());
        }
        return (ReNewMainActivity) shown;
    }

    static boolean toastShown(String text) {
        return StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Records what a page was posted with (Robolectric's WebView keeps only loadUrl). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        static String lastUrl;
        static String lastBody;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            lastUrl = url;
            lastBody = new String(postData, StandardCharsets.UTF_8);
        }
    }
}
