// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not served on Maven Central.
package com.github.mikephil.charting.components;

/**
 * The small text drawn in the lower right corner of a chart.
 */
public class Description extends ComponentBase {

    private String mText = "";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
