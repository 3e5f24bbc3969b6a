/*
 * Plain holder for one reply's author id, text, int profile image, registration date and profile
 * string, all set once in the constructor.
 */
package com.evronor.tupVisionCh;

public class CommCommentAdapter {
    int profileImg;
    String id=null, recomment=null, replyRegDt, replyProfile;

    public CommCommentAdapter(String mId, String mRecomment, int mProfileImg, String mReplyRegDt, String mReplyProfile) {
        id = mId;
        recomment = mRecomment;
        profileImg = mProfileImg;
        replyRegDt = mReplyRegDt;
        replyProfile = mReplyProfile;
    }
}
