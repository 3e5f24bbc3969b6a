package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.SharedPreferences;

import com.evronor.tupVision.StandIn;

import org.json.JSONObject;

/** Test helper: signs an account of the stand-in's data in as the older LoginActivity does (tp_applogin, "pref" store). */
final class OldSignIn {
	private OldSignIn() {
	}

	static JSONObject as(Context context, String id, String password) {
		try {
			JSONObject account = new JSONObject(StandIn.post("/v1", "mode=tp_applogin&id=" + id + "&password=" + password))
					.getJSONObject("resultData");
			ApplicationActivity app = (ApplicationActivity) context.getApplicationContext();
			app.saveUser(id, account.getString("activeFlag"), account.getString("accountId"), account.getString("token"),
					account.getString("nickNm"), account.getString("gender"), account.getString("profile"),
					account.getString("nicknameAutoFlag"), account.getString("teebox"), account.getString("teeheight"),
					account.getString("islefthandedness"), account.getString("difficulty"), account.getString("ballcolor"),
					account.getString("handicap"), account.getString("openProfileFlag"), account.getString("openRoundFlag"));
			SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
			editor.putInt("clauseFlag", 1);
			editor.putString("loginState", "tupVision");
			editor.putString("roundcount", "5");
			editor.commit();
			return account;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
