package com.evronor.tupVisionCh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.evronor.tupVision.StandIn;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.time.Duration;

/** Test helper for the older screens: the host's part (signed package, started screens) and a stored sign-in. */
final class OldHost {
	private OldHost() {
	}

	/** Resets the stand-in and gives the package the signature a device has (the old splash logs its hash). */
	static ApplicationActivity reset() {
		StandIn.reset();
		ApplicationActivity app = (ApplicationActivity) RuntimeEnvironment.getApplication();
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		info.signatures = new Signature[] { new Signature("0123456789abcdef") };
		return app;
	}

	/** Signs in as LoginActivity does after tp_applogin: the account kept by App.saveUser in "pref". */
	static JSONObject signIn(String id, String password) {
		try {
			ApplicationActivity app = (ApplicationActivity) RuntimeEnvironment.getApplication();
			JSONObject data = new JSONObject(StandIn.post("/v1", "mode=tp_applogin&id=" + URLEncoder.encode(id, "UTF-8")
					+ "&password=" + URLEncoder.encode(password, "UTF-8"))).getJSONObject("resultData");
			app.saveUser(id, data.getString("activeFlag"), data.getString("accountId"), data.getString("token"),
					data.getString("nickNm"), data.getString("gender"), data.getString("profile"),
					data.getString("nicknameAutoFlag"), data.getString("teebox"), data.getString("teeheight"),
					data.getString("islefthandedness"), data.getString("difficulty"), data.getString("ballcolor"),
					data.getString("handicap"), data.getString("openProfileFlag"), data.getString("openRoundFlag"));
			app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("completeroundflag", data.getString("completeroundflag"))
					.putString("loginState", "tupVision").commit();
			return data;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts a screen as the host does, with the extras of the intent. */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent());
	}

	/**
	 * The screen that the activity starts next, once it does (null on time-out). Unlike StandIn.follow it does not
	 * start that screen, so no loading of it runs on after the test.
	 */
	static Intent opened(Activity from, long millis) {
		Intent[] next = new Intent[1];
		StandIn.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, millis);
		return next[0];
	}

	static String openedClass(Activity from, long millis) {
		Intent next = opened(from, millis);
		return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
	}

	/** Lets the main looper's clock run on (delayed messages of the screens). */
	static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
