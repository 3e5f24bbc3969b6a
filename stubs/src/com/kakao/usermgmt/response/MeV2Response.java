// Stand-in for the Kakao SDK v1 (com.kakao.sdk usermgmt), which is not served on Maven Central.
package com.kakao.usermgmt.response;

import com.kakao.usermgmt.response.model.UserAccount;
import com.kakao.util.OptionalBoolean;

/**
 * The signed-in user's profile, as UserManagement.me answers it.
 */
public class MeV2Response {
    private final long id;
    private final String nickname;
    private final String profileImagePath;
    private final String thumbnailImagePath;
    private final UserAccount kakaoAccount;
    private final OptionalBoolean hasSignedUp;

    public MeV2Response(long id, String nickname, String profileImagePath, String thumbnailImagePath,
            UserAccount kakaoAccount, OptionalBoolean hasSignedUp) {
        this.id = id;
        this.nickname = nickname;
        this.profileImagePath = profileImagePath;
        this.thumbnailImagePath = thumbnailImagePath;
        this.kakaoAccount = kakaoAccount;
        this.hasSignedUp = hasSignedUp;
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImagePath() {
        return profileImagePath;
    }

    public String getThumbnailImagePath() {
        return thumbnailImagePath;
    }

    public UserAccount getKakaoAccount() {
        return kakaoAccount;
    }

    public OptionalBoolean hasSignedUp() {
        return hasSignedUp;
    }

    @Override
    public String toString() {
        return "MeV2Response{id=" + id + ", nickname='" + nickname + "', email='" + kakaoAccount.getEmail()
                + "', profileImagePath='" + profileImagePath + "', hasSignedUp=" + hasSignedUp + "}";
    }
}
