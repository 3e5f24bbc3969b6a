// Stand-in for the Kakao SDK v1 (com.kakao.sdk auth), which is not served on Maven Central.
package com.kakao.auth;

import android.content.Intent;

import com.kakao.util.exception.KakaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * The Kakao login session. No Kakao server is reached: the account that a login signs in is the
 * one set with {@link #setCurrentUser(User)} (a test or the start command takes it from the
 * service stand-in's data). With no account set, a login fails like a login the user cancelled.
 * The session stays open in memory until close(), logout or unlink, so a later
 * checkAndImplicitOpen finds it like a stored token.
 */
public class Session {

    /**
     * A Kakao account as this stand-in knows it. signedUp tells whether the account is linked to
     * this app (requestSignup sets it, requestUnlink clears it). The image paths are URLs; either
     * may be null (no profile image).
     */
    public static final class User {
        private final long id;
        private final String nickname;
        private final String email;
        private final String profileImagePath;
        private final String thumbnailImagePath;
        private boolean signedUp;

        public User(long id, String nickname, String email, String profileImagePath, String thumbnailImagePath, boolean signedUp) {
            this.id = id;
            this.nickname = nickname;
            this.email = email;
            this.profileImagePath = profileImagePath;
            this.thumbnailImagePath = thumbnailImagePath;
            this.signedUp = signedUp;
        }

        /**
         * An account whose thumbnail is its profile image.
         */
        public User(long id, String nickname, String email, String profileImagePath, boolean signedUp) {
            this(id, nickname, email, profileImagePath, profileImagePath, signedUp);
        }

        public long getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getEmail() {
            return email;
        }

        public String getProfileImagePath() {
            return profileImagePath;
        }

        public String getThumbnailImagePath() {
            return thumbnailImagePath;
        }

        public boolean isSignedUp() {
            return signedUp;
        }

        public void setSignedUp(boolean signedUp) {
            this.signedUp = signedUp;
        }
    }

    private static final Session currentSession = new Session();
    private static volatile User currentUser;

    private final List<ISessionCallback> callbacks = new ArrayList<>();
    private User openedUser;

    private Session() {
    }

    /**
     * Sets the account that the next login signs in; null means nobody (login is cancelled).
     */
    public static void setCurrentUser(User user) {
        currentUser = user;
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static Session getCurrentSession() {
        return currentSession;
    }

    public void addCallback(ISessionCallback callback) {
        synchronized (callbacks) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public void removeCallback(ISessionCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /**
     * Returns whether a session from an earlier login is still there. It is already open, so no
     * callback is called.
     */
    public boolean checkAndImplicitOpen() {
        return isOpened();
    }

    /**
     * The stand-in's login starts no activity, so there is never a result of its own to take.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean isOpened() {
        return openedUser != null;
    }

    public void close() {
        openedUser = null;
    }

    /**
     * Logs in the account set with setCurrentUser and tells the callbacks. Called by LoginButton.
     */
    public void open() {
        User user = currentUser;
        List<ISessionCallback> targets;
        synchronized (callbacks) {
            targets = new ArrayList<>(callbacks);
        }
        if (user == null) {
            openedUser = null;
            KakaoException exception = new KakaoException("CANCELED_OPERATION: the user cancelled the login");
            for (ISessionCallback callback : targets) {
                callback.onSessionOpenFailed(exception);
            }
            return;
        }
        openedUser = user;
        for (ISessionCallback callback : targets) {
            callback.onSessionOpened();
        }
    }

    /**
     * The account of the open session, or null when the session is closed.
     */
    public User getOpenedUser() {
        return openedUser;
    }
}
