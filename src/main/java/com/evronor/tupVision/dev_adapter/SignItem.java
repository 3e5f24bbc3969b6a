package com.evronor.tupVision.dev_adapter;

/**
 * One row of SignAdapter. type 0 is a header, 1 a row with two subtitles, 2 a row with an option
 * label and the second subtitle, any other a row with the title and the option label. option 0
 * is optional and 1 necessary; checked, divider and arrow are 0 for off and anything else for on.
 */
public class SignItem {
    private int type;
    private String title;
    private String subTitle1;
    private String subTitle2;
    private int option;
    private int checked;
    private int divider;
    private int arrow;

    public SignItem(int type, String title, String subTitle1, String subTitle2, int option, int checked, int divider, int arrow) {
        this.type = type;
        this.title = title;
        this.subTitle1 = subTitle1;
        this.subTitle2 = subTitle2;
        this.option = option;
        this.checked = checked;
        this.divider = divider;
        this.arrow = arrow;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle1() {
        return subTitle1;
    }

    public String getSubTitle2() {
        return subTitle2;
    }

    public int getOption() {
        return option;
    }

    public int getChecked() {
        return checked;
    }

    public int getDivider() {
        return divider;
    }

    public int getArrow() {
        return arrow;
    }
}
