// Stand-in for the Kakao SDK v1 (com.kakao.sdk util), which is not served on Maven Central.
package com.kakao.util;

/**
 * A boolean that may also be absent (NONE).
 */
public enum OptionalBoolean {
    TRUE,
    FALSE,
    NONE;

    public static OptionalBoolean getOptionalBoolean(boolean value) {
        return value ? TRUE : FALSE;
    }
}
