// Stand-in for the Kakao SDK v1 (com.kakao.sdk network), which is not served on Maven Central.
package com.kakao.network;

/**
 * An API error: a Kakao error code (negative numbers, e.g. -102 already registered, -401 no valid
 * session, -602 upload size exceeded) and its message.
 */
public class ErrorResult {
    private final int errorCode;
    private final String errorMessage;

    public ErrorResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorResult{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
