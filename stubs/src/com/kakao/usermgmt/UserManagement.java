// Stand-in for the Kakao SDK v1 (com.kakao.sdk usermgmt), which is not served on Maven Central.
package com.kakao.usermgmt;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.usermgmt.response.model.UserAccount;
import com.kakao.util.OptionalBoolean;

import java.util.List;
import java.util.Map;

/**
 * User requests on the open session. They work on the account held by Session (see
 * Session.setCurrentUser) and answer at once, on the calling thread.
 */
public class UserManagement {
    private static final int ALREADY_REGISTERED = -102;
    private static final int INVALID_TOKEN = -401;

    private static final UserManagement instance = new UserManagement();

    private UserManagement() {
    }

    public static UserManagement getInstance() {
        return instance;
    }

    private static ErrorResult sessionClosed() {
        return new ErrorResult(INVALID_TOKEN, "session is closed");
    }

    /**
     * Links the signed-in account to this app. An account that is already linked fails with
     * "already registered".
     */
    public void requestSignup(ApiResponseCallback<Long> callback, Map<String, String> properties) {
        Session.User user = Session.getCurrentSession().getOpenedUser();
        if (user == null) {
            callback.onSessionClosed(sessionClosed());
            return;
        }
        if (user.isSignedUp()) {
            callback.onFailure(new ErrorResult(ALREADY_REGISTERED, "already registered"));
            return;
        }
        user.setSignedUp(true);
        callback.onSuccess(user.getId());
    }

    /**
     * Answers the signed-in account's profile. The property keys are not used: every field is
     * always given.
     */
    public void me(List<String> propertyKeys, MeV2ResponseCallback callback) {
        Session.User user = Session.getCurrentSession().getOpenedUser();
        if (user == null) {
            callback.onSessionClosed(sessionClosed());
            return;
        }
        callback.onSuccess(new MeV2Response(user.getId(), user.getNickname(), user.getProfileImagePath(),
                user.getThumbnailImagePath(), new UserAccount(user.getEmail()), OptionalBoolean.getOptionalBoolean(user.isSignedUp())));
    }

    public void requestLogout(LogoutResponseCallback callback) {
        Session.User user = Session.getCurrentSession().getOpenedUser();
        Session.getCurrentSession().close();
        if (user == null) {
            callback.onFailure(sessionClosed());
        } else {
            callback.onSuccess(user.getId());
        }
    }

    /**
     * Removes the link between the signed-in account and this app and closes the session.
     */
    public void requestUnlink(UnLinkResponseCallback callback) {
        Session.User user = Session.getCurrentSession().getOpenedUser();
        if (user == null) {
            callback.onSessionClosed(sessionClosed());
            return;
        }
        if (!user.isSignedUp()) {
            callback.onNotSignedUp();
            return;
        }
        user.setSignedUp(false);
        Session.getCurrentSession().close();
        callback.onSuccess(user.getId());
    }
}
