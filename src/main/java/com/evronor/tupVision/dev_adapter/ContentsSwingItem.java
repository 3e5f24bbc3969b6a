/*
 * Mutable holder whose seven string fields all start empty instead of null; each setter stores its
 * value unchanged, with no parsing or checking, so date, distance and shot kind keep whatever form
 * they were given in.
 */
package com.evronor.tupVision.dev_adapter;

/**
 * One swing video of the open list, values as sent by the service.
 */
public class ContentsSwingItem {
    private String type = "";
    private String movieId = "";
    private String title = "";
    private String date = "";
    /**
     * Distance stays a string; nothing here converts it to a number or attaches a unit.
     */
    private String dist = "";
    private String shotKind = "";
    /**
     * Held apart from type; the two fields are set and read on their own and are never derived
     * from each other.
     */
    private String serviceNm = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getShotKind() {
        return shotKind;
    }

    public void setShotKind(String shotKind) {
        this.shotKind = shotKind;
    }

    public String getServiceNm() {
        return serviceNm;
    }

    public void setServiceNm(String serviceNm) {
        this.serviceNm = serviceNm;
    }
}
