/*
 * Holds one set of statistics as eight public String fields assigned in argument order; every
 * value stays text, so readers parse it and deal with null or empty values themselves.
 */
package com.evronor.tupVision.data;

public class ScoreCardStatisticsData {
    public String code;
    public String drivingMaxdistance;
    public String drivingDistance;
    public String fairwayHit;
    public String gir;
    public String sandSave;
    public String parSave;
    public String averagePutts;

    public ScoreCardStatisticsData(String mCode, String mDrivingMaxdistance, String mDrivingDistance, String mFairwayHit, String mGir, String mSandSave, String mParSave, String mAveragePutts) {
        this.code = mCode;
        this.drivingMaxdistance = mDrivingMaxdistance;
        this.drivingDistance = mDrivingDistance;
        this.fairwayHit = mFairwayHit;
        this.gir = mGir;
        this.sandSave = mSandSave;
        this.parSave = mParSave;
        this.averagePutts = mAveragePutts;
    }
}
