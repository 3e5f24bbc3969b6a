package com.evronor.gc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Helpers for the Baidu push service of the older screens.
 */
public class BaiduUtils {

	/** The push log text that MyPushMessageReceiver keeps adding to. */
	public static String logStringCache = "";

	/**
	 * Reads a meta-data value of the application tag in the manifest (for example the Baidu
	 * "api_key"). Returns null when the key is not there.
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			if (metaData != null) {
				return metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
