/*
 * Holds one match detail row as eight public String fields set in argument order; it mirrors
 * ScoreCardForSomeDetailData with scoreType added as the second argument.
 */
package com.evronor.tupVision.data;

public class ScoreCardMatchDetailData {
    public String player;
    public String scoreType;
    public String score;
    public String in;
    public String out;
    public String member;
    public String hole;
    public String playerKR;

    public ScoreCardMatchDetailData(String mPlayer, String mScoreType, String mScore, String mIn, String mOut, String mMember, String mHole, String mplayerKR) {
        this.player = mPlayer;
        this.scoreType = mScoreType;
        this.score = mScore;
        this.in = mIn;
        this.out = mOut;
        this.member = mMember;
        this.hole = mHole;
        this.playerKR = mplayerKR;
    }
}
