package com.evronor.gc;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.util.Stack;

/**
 * Views of a screen whose images are let go when the screen is destroyed. The screen pushes its
 * views once they are found; pop() then takes every one of them off and drops its background and
 * image, so that their bitmaps can be freed.
 */
public class recycleStack {

	private final Stack<View> views = new Stack<View>();

	public void push(View view) {
		views.push(view);
	}

	public void pop() {
		while (!views.isEmpty()) {
			View view = views.pop();
			Drawable background = view.getBackground();
			if (background != null) {
				background.setCallback(null);
				view.setBackground(null);
			}
			if (view instanceof ImageView) {
				((ImageView) view).setImageDrawable(null);
			}
		}
	}
}
