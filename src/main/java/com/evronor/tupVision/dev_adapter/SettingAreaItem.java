package com.evronor.tupVision.dev_adapter;

/**
 * One area of the active-area list: its name and whether it is chosen (1) or not (0).
 */
public class SettingAreaItem {
    private String text = "";
    private int checked;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
