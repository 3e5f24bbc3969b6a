package com.evronor.tupVision.dev_adapter;

/**
 * One row of the settings menu. Type 0 is a section header, 1 (the default) a menu row. A row
 * shows its arrow until setArrow(0); a non-empty version marks the version row and a non-empty
 * shake the shake row.
 */
public class SettingItems {
    private int type = 1;
    private String title = "";
    private String subTitle = "";
    private String text = "";
    private String version = "";
    private String shake = "";
    private int arrow = 1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getShake() {
        return shake;
    }

    public void setShake(String shake) {
        this.shake = shake;
    }

    public int getArrow() {
        return arrow;
    }

    public void setArrow(int arrow) {
        this.arrow = arrow;
    }
}
