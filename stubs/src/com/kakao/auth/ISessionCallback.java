// Stand-in for the Kakao SDK v1 (com.kakao.sdk auth), which is not served on Maven Central.
package com.kakao.auth;

import com.kakao.util.exception.KakaoException;

/**
 * Told when a login opens the session or fails to.
 */
public interface ISessionCallback {
    void onSessionOpened();

    void onSessionOpenFailed(KakaoException exception);
}
