/*
 * Mutable holder for one swing video; ten string fields plus an int flag, each read and written
 * directly through its getter and setter. The string fields have no initializer, so they start as
 * null and a getter can return null until its setter runs.
 */
package com.evronor.tupVision.data;

/**
 * One swing video of a round in SwingShareMyPlay's grid. checked is 1 for the video now playing,
 * 0 for the others.
 */
public class MySwingItem {
    private String communityId;
    private String movieId;
    /**
     * movieUrl is stored as given, with no check that it is a link; null or "" passes straight
     * through.
     */
    private String movieUrl;
    private String title;
    private String dist;
    private String shotKind;
    private String status;
    private String thumbnail;
    /**
     * likeCnt and replyCnt are counts as text; changing one means parsing it first, and
     * Integer.parseInt throws on a null or empty count.
     */
    private String likeCnt;
    private String replyCnt;
    /**
     * checked starts at 0; setChecked accepts any int, so keeping only the playing video at 1
     * depends on the caller clearing the others.
     */
    private int checked;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getMovieUrl() {
        return movieUrl;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getReplyCnt() {
        return replyCnt;
    }

    public void setReplyCnt(String replyCnt) {
        this.replyCnt = replyCnt;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
