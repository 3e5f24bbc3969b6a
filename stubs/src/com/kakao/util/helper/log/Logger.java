// Stand-in for the Kakao SDK v1 (com.kakao.sdk util), which is not served on Maven Central.
package com.kakao.util.helper.log;

import android.util.Log;

/**
 * The SDK's log helper; writes to logcat under the tag "KakaoSDK".
 */
public final class Logger {
    private static final String TAG = "KakaoSDK";

    private Logger() {
    }

    public static int e(String message) {
        return Log.e(TAG, String.valueOf(message));
    }
}
