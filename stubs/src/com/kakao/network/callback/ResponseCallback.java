// Stand-in for the Kakao SDK v1 (com.kakao.sdk network), which is not served on Maven Central.
package com.kakao.network.callback;

import com.kakao.network.ErrorResult;

/**
 * Result of an SDK request: either onSuccess with the result or onFailure with the error.
 */
public abstract class ResponseCallback<T> {
    public abstract void onFailure(ErrorResult errorResult);

    public abstract void onSuccess(T result);
}
