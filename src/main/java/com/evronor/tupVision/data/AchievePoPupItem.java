/*
 * Mutable holder for one achievement line of the popup; each field starts as an empty string, so a
 * getter returns "" rather than null until its setter runs.
 */
package com.evronor.tupVision.data;

/**
 * One achievement line of the result popup (the "Achieve" array of tv2_successmissionlist).
 */
public class AchievePoPupItem {
    private String category = "";
    private String title = "";
    private String point = "";

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPoint() {
        return point;
    }

    /**
     * The setter stores the argument as given, so passing null replaces the empty default with
     * null.
     */
    public void setPoint(String point) {
        this.point = point;
    }
}
