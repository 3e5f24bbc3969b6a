package com.evronor.tupVision.data;

/**
 * One ball colour row: the colour code as text and whether it is the chosen one (1) or not (0).
 */
public class TupVisionBallColorItem {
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
