/*
 * Holds one not-yet-completed achievement as seven string fields, all starting empty, each with a
 * getter and setter. Points, counts and the completion flag all stay text, so any arithmetic or
 * comparison is left to the caller after parsing.
 */
package com.evronor.tupVision.data;

/**
 * One achievement not yet completed from tv2_achievelist, values as sent by the service.
 */
public class NoCompletedAchievementsItem {
    private String title = "";
    private String point = "";
    /**
     * Progress such as 3 of 10 needs goalCnt and successCnt parsed first, and an empty value makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String goalCnt = "";
    private String successCnt = "";
    private String achieveType = "";
    private String completeDt = "";
    private String completed = "";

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

    public String getAchieveType() {
        return achieveType;
    }

    public void setAchieveType(String achieveType) {
        this.achieveType = achieveType;
    }

    public String getCompleteDt() {
        return completeDt;
    }

    public void setCompleteDt(String completeDt) {
        this.completeDt = completeDt;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }
}
