package com.evronor.gc;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fades an image in the first time its URI is shown in this process. Later loads of the same URI
 * (list rows scrolled back into view) appear at once.
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	private static final int FADE_DURATION_MS = 500;

	/** URIs already faded in; shared by every listener. */
	private static final Set<String> shownUris = Collections.synchronizedSet(new HashSet<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage == null || !(view instanceof ImageView)) {
			return;
		}
		if (shownUris.add(imageUri)) {
			FadeInBitmapDisplayer.animate(view, FADE_DURATION_MS);
		}
	}
}
