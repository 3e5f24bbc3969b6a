package com.evronor.tupVision.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of page dots under the home banner. createDotPanel builds one dot per page from the two
 * drawables, and selectDot shows the "on" drawable on one dot and the "off" one on the rest.
 */
public class CircleIndicator extends LinearLayout {

    private ImageView[] dots = new ImageView[0];
    private int offRes;
    private int onRes;

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Replaces any earlier dots with count new ones and selects the dot at start.
     */
    public void createDotPanel(int count, int offRes, int onRes, int start) {
        this.offRes = offRes;
        this.onRes = onRes;
        removeAllViews();

        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        dots = new ImageView[count];
        for (int i = 0; i < count; i++) {
            dots[i] = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dots[i].setLayoutParams(params);
            addView(dots[i]);
        }
        selectDot(start);
    }

    public void selectDot(int position) {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setImageResource(i == position ? onRes : offRes);
        }
    }
}
