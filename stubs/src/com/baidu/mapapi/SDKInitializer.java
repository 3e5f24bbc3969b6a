// Stand-in for the Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), which is not served on Maven Central.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Starts the map SDK once per process. The stand-in draws its maps itself and needs no key check,
 * so it only keeps the application context.
 */
public final class SDKInitializer {

    private static Context sContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return sContext != null;
    }
}
