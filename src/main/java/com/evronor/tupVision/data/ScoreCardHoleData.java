/*
 * Pairs an int holeSeq with an int score, both set by the constructor.
 */
package com.evronor.tupVision.data;

public class ScoreCardHoleData {
    public int holeSeq;
    public int score;

    public ScoreCardHoleData(int mHoleSeq, int mScore) {
        this.holeSeq = mHoleSeq;
        this.score = mScore;
    }
}
