/*
 * Mutable holder for one in-progress achievement; its four string fields start as "" and pass
 * through their getters and setters unchanged.
 */
package com.evronor.tupVision.data;

/**
 * One achievement in progress from tv2_achievelist, values as sent by the service.
 */
public class IngAchievementsItem {
    private String title = "";
    private String point = "";
    /**
     * Progress is two text counts; showing "2 / 5" as a fraction needs both parsed, and an unset
     * "" fails Integer.parseInt.
     */
    private String goalCnt = "";
    private String successCnt = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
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
}
