package com.evronor.tupVision.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * The same drawable under the name the newer screens use. ApplicationActivity.getBitmapFromURL
 * returns this class, so its result fits a variable of either name.
 */
public class RecyclingBitmapDrawable extends com.evronor.gc.RecyclingBitmapDrawable {

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
