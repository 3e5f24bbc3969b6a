// Stand-in for the Baidu Cloud Push SDK (vendor jar, com.baidu.android.pushservice), which is not served on Maven Central.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

/**
 * Starts Baidu push work. There is no Baidu push service in this build: the calls are only
 * remembered, and no bind answer (onBind) follows.
 */
public final class PushManager {
    private static final String TAG = "BaiduPush";

    private static boolean lbsEnabled = true;

    private PushManager() {
    }

    public static synchronized void disableLbs(Context context) {
        lbsEnabled = false;
    }

    public static synchronized void startWork(Context context, int loginType, String apiKey) {
        Log.i(TAG, "startWork loginType=" + loginType + " apiKey=" + apiKey + " lbs=" + lbsEnabled
                + ": no push service, no bind answer follows");
    }
}
