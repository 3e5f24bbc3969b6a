// Stand-in for BottomSheetBehaviorGoogleMapsLike (com.mahc.custombottomsheetbehavior:googlemaps-like),
// which is not served on Maven Central.
package com.mahc.custombottomsheetbehavior;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet with an anchor point between collapsed and expanded. It keeps the sheet's state
 * and places the sheet for it: expanded at the top (or as high as its height lets it), anchored
 * anchorPoint px above the bottom (half the parent when not set), collapsed with peekHeight
 * (64dp) showing, hidden below the parent. setState moves it at once (no animation, no dragging)
 * and tells the callbacks. The layout gives the sheet
 * app:layout_behavior="com.mahc.custombottomsheetbehavior.BottomSheetBehaviorGoogleMapsLike".
 */
public class BottomSheetBehaviorGoogleMapsLike<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_ANCHOR_POINT = 3;
    public static final int STATE_EXPANDED = 4;
    public static final int STATE_COLLAPSED = 5;
    public static final int STATE_HIDDEN = 6;

    /**
     * Told when the sheet's state changes and where it moved.
     */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    private static final int PEEK_HEIGHT_DP = 64;

    private final List<BottomSheetCallback> callbacks = new ArrayList<>();
    private int state = STATE_COLLAPSED;
    private int anchorPoint = -1;
    private int peekHeight = -1;
    private V sheet;
    private int parentHeight;

    public BottomSheetBehaviorGoogleMapsLike() {
    }

    public BottomSheetBehaviorGoogleMapsLike(Context context, AttributeSet attrs) {
        super(context, attrs);
        peekHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PEEK_HEIGHT_DP, context.getResources().getDisplayMetrics());
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehaviorGoogleMapsLike<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehaviorGoogleMapsLike)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehaviorGoogleMapsLike");
        }
        BottomSheetBehaviorGoogleMapsLike<V> sheetBehavior = (BottomSheetBehaviorGoogleMapsLike<V>) behavior;
        sheetBehavior.sheet = view;
        return sheetBehavior;
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        callbacks.add(callback);
    }

    public void setAnchorPoint(int anchorPoint) {
        this.anchorPoint = anchorPoint;
        if (state == STATE_ANCHOR_POINT) {
            placeSheet();
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Moves the sheet to one of STATE_ANCHOR_POINT, STATE_EXPANDED, STATE_COLLAPSED, STATE_HIDDEN.
     */
    public void setState(int newState) {
        if (newState != STATE_ANCHOR_POINT && newState != STATE_EXPANDED
                && newState != STATE_COLLAPSED && newState != STATE_HIDDEN) {
            throw new IllegalArgumentException("Illegal state argument: " + newState);
        }
        if (newState == state) {
            return;
        }
        state = newState;
        placeSheet();
        if (sheet == null) {
            return;
        }
        List<BottomSheetCallback> targets = new ArrayList<>(callbacks);
        if (parentHeight > 0) {
            float slideOffset = slideOffset(sheet.getTop());
            for (BottomSheetCallback callback : targets) {
                callback.onSlide(sheet, slideOffset);
            }
        }
        for (BottomSheetCallback callback : targets) {
            callback.onStateChanged(sheet, newState);
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        sheet = child;
        parentHeight = parent.getHeight();
        if (peekHeight < 0) {
            peekHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PEEK_HEIGHT_DP, parent.getResources().getDisplayMetrics());
        }
        placeSheet();
        return true;
    }

    private int expandedTop() {
        return Math.max(0, parentHeight - sheet.getHeight());
    }

    private int collapsedTop() {
        return parentHeight - Math.max(peekHeight, 0);
    }

    private int topFor(int forState) {
        switch (forState) {
            case STATE_EXPANDED:
                return expandedTop();
            case STATE_ANCHOR_POINT:
                int anchor = anchorPoint >= 0 ? anchorPoint : parentHeight / 2;
                return Math.max(expandedTop(), parentHeight - anchor);
            case STATE_HIDDEN:
                return parentHeight;
            default:
                return collapsedTop();
        }
    }

    private float slideOffset(int top) {
        int range = collapsedTop() - expandedTop();
        return range == 0 ? 0f : (collapsedTop() - top) / (float) range;
    }

    /** Offsets the laid-out sheet to the top of the current state. */
    private void placeSheet() {
        if (sheet == null || parentHeight <= 0) {
            return;
        }
        ViewCompat.offsetTopAndBottom(sheet, topFor(state) - sheet.getTop());
    }
}
