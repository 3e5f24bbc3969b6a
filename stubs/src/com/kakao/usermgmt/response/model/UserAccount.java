// Stand-in for the Kakao SDK v1 (com.kakao.sdk usermgmt), which is not served on Maven Central.
package com.kakao.usermgmt.response.model;

/**
 * The Kakao account part of a /v2/user/me answer.
 */
public class UserAccount {
    private final String email;

    public UserAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
