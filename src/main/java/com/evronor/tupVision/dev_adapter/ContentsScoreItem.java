/*
 * Plain holder whose five string fields start empty rather than null, so a list cell can read them
 * before any setter runs; each setter stores its argument as given, so passing null makes the
 * matching getter return null.
 */
package com.evronor.tupVision.dev_adapter;

/**
 * One score card of the open list: service name, round id, course, end time and total shots.
 */
public class ContentsScoreItem {
    private String type = "";
    private String scoreId = "";
    private String course = "";
    private String date = "";
    /**
     * Total shots are kept as text, and nothing here parses or checks them as a number.
     */
    private String score = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScoreId() {
        return scoreId;
    }

    public void setScoreId(String scoreId) {
        this.scoreId = scoreId;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
