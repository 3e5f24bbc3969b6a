// Stand-in for the Kakao SDK v1 (com.kakao.sdk usermgmt), which is not served on Maven Central.
package com.kakao.usermgmt.callback;

import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

/**
 * Callback of UserManagement.requestLogout. The session is closed either way, so success and
 * failure both end in onCompleteLogout.
 */
public abstract class LogoutResponseCallback extends ResponseCallback<Long> {
    public abstract void onCompleteLogout();

    @Override
    public void onFailure(ErrorResult errorResult) {
        onCompleteLogout();
    }

    @Override
    public void onSuccess(Long result) {
        onCompleteLogout();
    }
}
