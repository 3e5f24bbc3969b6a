// Stand-in for the Kakao SDK v1 (com.kakao.sdk util), which is not served on Maven Central.
package com.kakao.util.exception;

/**
 * Error handed to ISessionCallback.onSessionOpenFailed.
 */
public class KakaoException extends RuntimeException {
    public KakaoException(String message) {
        super(message);
    }
}
