/*
 * Mutable holder for one event row; nine string fields, each starting as "" and read or written
 * directly through its getter and setter without validation.
 */
package com.evronor.tupVision.data;

/**
 * One event of tv2_eventlist. stats is "end" for a finished event; appUrl is the page it opens.
 */
public class EventListData {
    private String boardNo = "";
    private String title = "";
    /**
     * Nothing here checks that appUrl is a well-formed link; an unset value reads as "".
     */
    private String appUrl = "";
    private String fileUrl = "";
    /**
     * A row whose stats was never set reads as "", so it does not match "end".
     */
    private String stats = "";
    /**
     * The read count is kept as text, so sorting by it or incrementing it needs parsing first.
     */
    private String readCnt = "";
    private String creatDt = "";
    /**
     * Start and end dates are strings in the service's format; checking whether an event is
     * running means comparing them as text or parsing them into dates.
     */
    private String eventStartDt = "";
    private String eventEndDt = "";

    public String getBoardNo() {
        return boardNo;
    }

    public void setBoardNo(String boardNo) {
        this.boardNo = boardNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getStats() {
        return stats;
    }

    public void setStats(String stats) {
        this.stats = stats;
    }

    public String getReadCnt() {
        return readCnt;
    }

    public void setReadCnt(String readCnt) {
        this.readCnt = readCnt;
    }

    public String getCreatDt() {
        return creatDt;
    }

    public void setCreatDt(String creatDt) {
        this.creatDt = creatDt;
    }

    public String getEventStartDt() {
        return eventStartDt;
    }

    public void setEventStartDt(String eventStartDt) {
        this.eventStartDt = eventStartDt;
    }

    public String getEventEndDt() {
        return eventEndDt;
    }

    public void setEventEndDt(String eventEndDt) {
        this.eventEndDt = eventEndDt;
    }
}
