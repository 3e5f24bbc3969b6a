/*
 * Holds one scorecard detail row as six public String fields, copied unchanged from the
 * constructor arguments in order with no parsing or checks.
 */
package com.evronor.tupVision.data;

public class ScoreCardDetailData {
    public String player;
    public String score;
    public String in;
    public String out;
    public String member;
    public String hole;

    public ScoreCardDetailData(String mPlayer, String mScore, String mIn, String mOut, String mMember, String mHole) {
        this.player = mPlayer;
        this.score = mScore;
        this.in = mIn;
        this.out = mOut;
        this.member = mMember;
        this.hole = mHole;
    }
}
