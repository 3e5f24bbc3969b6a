// Stand-in for LoadingBar (com.dyhdyh.loadingbar:loadingbar), which is not served on Maven Central.
package com.dyhdyh.widget.loading.bar;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A loading overlay: a dimmed, touch-eating layer with a spinning ProgressBar in its middle,
 * laid over the screen that holds the given view. make(parent).show() adds it, cancel(parent)
 * removes it. The layer goes into the nearest CoordinatorLayout or content frame above the view
 * (else the nearest FrameLayout, else the view itself when it is a ViewGroup).
 */
public class LoadingBar {
    private static final Object OVERLAY_TAG = new Object();

    private final ViewGroup parent;

    private LoadingBar(ViewGroup parent) {
        this.parent = parent;
    }

    public static LoadingBar make(View parent) {
        return new LoadingBar(findSuitableParent(parent));
    }

    public static void cancel(View parent) {
        ViewGroup group = findSuitableParent(parent);
        if (group == null) {
            return;
        }
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (group.getChildAt(i).getTag() == OVERLAY_TAG) {
                group.removeViewAt(i);
            }
        }
    }

    public void show() {
        if (parent == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getTag() == OVERLAY_TAG) {
                return;
            }
        }
        FrameLayout overlay = new FrameLayout(parent.getContext());
        overlay.setTag(OVERLAY_TAG);
        overlay.setBackgroundColor(Color.argb(0x40, 0, 0, 0));
        overlay.setClickable(true);
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        progressBar.setIndeterminate(true);
        overlay.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        parent.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.bringToFront();
    }

    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof CoordinatorLayout) {
                return (ViewGroup) current;
            }
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    return (ViewGroup) current;
                }
                if (fallback == null) {
                    fallback = (ViewGroup) current;
                }
            }
            ViewParent next = current.getParent();
            current = next instanceof View ? (View) next : null;
        }
        if (fallback == null && view instanceof ViewGroup) {
            fallback = (ViewGroup) view;
        }
        return fallback;
    }
}
