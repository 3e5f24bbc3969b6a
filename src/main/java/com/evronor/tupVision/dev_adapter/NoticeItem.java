package com.evronor.tupVision.dev_adapter;

/**
 * One notice of the notice list: the service name, subject, date and the notice number that its
 * page is opened with.
 */
public class NoticeItem {
    private String type = "";
    private String title = "";
    private String date = "";
    private String url = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
