package com.evronor.tupVision.dev_util;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One OkHttp client shared by the whole app. Every request goes out asynchronously, and the
 * callback runs on an OkHttp worker thread, so callers touch views only through runOnUiThread.
 */
public class HttpConnectionHelper {
    private static HttpConnectionHelper instance;

    private final OkHttpClient client;

    private HttpConnectionHelper() {
        client = new OkHttpClient();
    }

    public static synchronized HttpConnectionHelper getInstance() {
        if (instance == null) {
            instance = new HttpConnectionHelper();
        }
        return instance;
    }

    /**
     * Queues the request and returns at once. onFailure gets network errors; onResponse gets every
     * answer, whatever its HTTP status.
     */
    public void requestHttp(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }
}
