package com.evronor.tupVision.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same view under the name the newer screens use. Layouts name this class, so a view found
 * in them can be cast to either name.
 */
public class RecyclingImageView extends com.evronor.gc.RecyclingImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
