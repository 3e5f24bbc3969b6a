// Stand-in for the Kakao SDK v1 (com.kakao.sdk auth), which is not served on Maven Central.
package com.kakao.auth;

import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

/**
 * Callback of a request that needs an open session. onSessionClosed is called instead of the
 * request when no session is open; onNotSignedUp when the user is not linked to the app.
 */
public abstract class ApiResponseCallback<T> extends ResponseCallback<T> {
    public abstract void onSessionClosed(ErrorResult errorResult);

    public void onNotSignedUp() {
    }
}
