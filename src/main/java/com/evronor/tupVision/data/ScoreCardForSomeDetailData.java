/*
 * Holds one detail row as seven public String fields set in argument order; it matches
 * ScoreCardDetailData's six fields plus playerKR, which comes from the last argument.
 */
package com.evronor.tupVision.data;

public class ScoreCardForSomeDetailData {
    public String player;
    public String score;
    public String in;
    public String out;
    public String member;
    public String hole;
    public String playerKR;

    public ScoreCardForSomeDetailData(String mPlayer, String mScore, String mIn, String mOut, String mMember, String mHole, String mplayerKR) {
        this.player = mPlayer;
        this.score = mScore;
        this.in = mIn;
        this.out = mOut;
        this.member = mMember;
        this.hole = mHole;
        this.playerKR = mplayerKR;
    }
}
