/*
 * Holds one entry of a video list as ten public String fields set in argument order by the only
 * constructor. likeCnt, replyCnt and holeSeq stay text, unlike the int holeSeq in
 * ScoreCardHoleData, so comparing the two needs a conversion.
 */
package com.evronor.tupVision.data;

public class ScoreCardVideoListData {
    public String movieId;
    public String movieUrl;
    public String dist;
    public String communityId;
    public String likeCnt;
    public String replyCnt;
    public String shotKind;
    public String thumbnail;
    public String status;
    public String holeSeq;

    public ScoreCardVideoListData(String mMovieId, String mMovieUrl, String mDist, String mCommunityId, String mLikeCnt, String mReplyCnt, String mShotKind, String mThumbnail, String mStatus, String mHoleSeq) {
        this.movieId = mMovieId;
        this.movieUrl = mMovieUrl;
        this.dist = mDist;
        this.communityId = mCommunityId;
        this.likeCnt = mLikeCnt;
        this.replyCnt = mReplyCnt;
        this.shotKind = mShotKind;
        this.thumbnail = mThumbnail;
        this.status = mStatus;
        this.holeSeq = mHoleSeq;
    }
}
