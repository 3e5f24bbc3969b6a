/*
 * Mutable holder for one package entry of a daily mission; its five string fields default to "",
 * while position starts at 0 and the parent reference starts null until their setters run.
 */
package com.evronor.tupVision.data;

/**
 * One entry of a daily mission's "list". position is the entry's index inside its own mission,
 * and the parent mission is kept so a row can show its title and point.
 */
public class MissionDailyListItem {
    private String missionId = "";
    private String indexNumPackage = "";
    private String packageMissionTitle = "";
    private String goalCnt = "";
    /**
     * These two counts describe this entry alone and are text; compare them only after parsing,
     * since as strings "10" sorts before "9".
     */
    private String successCnt = "";
    /**
     * The default 0 is also the index of a real first entry, so an entry whose position was never
     * set cannot be told apart from index 0.
     */
    private int position;
    /**
     * The setter stores the reference, not a copy, so many entries can share one MissionDailyItem
     * and see any change made to it; null until setMissionDailyItem runs.
     */
    private MissionDailyItem missionDailyItem;

    public String getMissionId() {
        return missionId;
    }

    public void setMissionId(String missionId) {
        this.missionId = missionId;
    }

    public String getIndexNumPackage() {
        return indexNumPackage;
    }

    public void setIndexNumPackage(String indexNumPackage) {
        this.indexNumPackage = indexNumPackage;
    }

    public String getPackageMissionTitle() {
        return packageMissionTitle;
    }

    public void setPackageMissionTitle(String packageMissionTitle) {
        this.packageMissionTitle = packageMissionTitle;
    }

    public String getGoalCnt() {
        return goalCnt;
    }

    public void setGoalCnt(String goalCnt) {
        this.goalCnt = goalCnt;
    }

    public String getSuccessCnt() {
        return successCnt;
    }

    public void setSuccessCnt(String successCnt) {
        this.successCnt = successCnt;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public MissionDailyItem getMissionDailyItem() {
        return missionDailyItem;
    }

    public void setMissionDailyItem(MissionDailyItem missionDailyItem) {
        this.missionDailyItem = missionDailyItem;
    }
}
