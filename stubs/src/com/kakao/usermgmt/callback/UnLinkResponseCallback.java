// Stand-in for the Kakao SDK v1 (com.kakao.sdk usermgmt), which is not served on Maven Central.
package com.kakao.usermgmt.callback;

import com.kakao.auth.ApiResponseCallback;

/**
 * Callback of UserManagement.requestUnlink; onSuccess gets the unlinked user's id.
 */
public abstract class UnLinkResponseCallback extends ApiResponseCallback<Long> {
}
