package com.evronor.tupVision.dev_adapter;

/**
 * One push category (notice, event, shop, store, competition, mission) and whether it is on (1).
 */
public class PushItem {
    private String title = "";
    private int checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
