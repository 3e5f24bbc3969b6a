/*
 * Holds one match member entry as five public String fields, copied unchanged in argument order by
 * the constructor; flags stay as text rather than booleans.
 */
package com.evronor.tupVision.data;

public class ScoreCardMatchMemberData {
    public String accountId;
    public String storeItemId;
    public String myRoundFlag;
    public String nickNm;
    public String friendFlag;

    public ScoreCardMatchMemberData(String mAccountId, String mStoreItemId, String mMyRoundFlag, String mNickNm, String mFriendFlag) {
        this.accountId = mAccountId;
        this.storeItemId = mStoreItemId;
        this.myRoundFlag = mMyRoundFlag;
        this.nickNm = mNickNm;
        this.friendFlag = mFriendFlag;
    }
}
