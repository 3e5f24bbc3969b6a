package com.evronor.gc;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable for downloaded images. Callers pass null resources, so the bitmap is drawn at
 * its own density.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}
}
