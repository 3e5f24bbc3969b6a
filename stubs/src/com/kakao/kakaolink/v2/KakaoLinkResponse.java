// Stand-in for the Kakao SDK v1 (com.kakao.sdk kakaolink), which is not served on Maven Central.
package com.kakao.kakaolink.v2;

import android.content.Intent;

/**
 * Answer of a sent KakaoLink message: the intent that handed it to KakaoTalk.
 */
public class KakaoLinkResponse {
    private final Intent intent;

    public KakaoLinkResponse(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
