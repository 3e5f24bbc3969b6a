// Stand-in for the Kakao SDK v1 (com.kakao.sdk usermgmt), which is not served on Maven Central.
package com.kakao.usermgmt.callback;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;

/**
 * Callback of UserManagement.me.
 */
public abstract class MeV2ResponseCallback extends ApiResponseCallback<MeV2Response> {
}
