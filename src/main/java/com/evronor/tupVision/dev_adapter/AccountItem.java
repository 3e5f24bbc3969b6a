package com.evronor.tupVision.dev_adapter;

/**
 * One row of the account info list. Type 0 is the section header, 1 a value row; a row stays
 * clickable until setClickable(false).
 */
public class AccountItem {
    private int type;
    private String title = "";
    private String text = "";
    private boolean clickable = true;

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
