package com.evronor.gc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * A ScrollView that takes over a touch only when it moves more up or down than sideways, so
 * that sideways swipes stay with the pagers and lists inside it.
 */
public class interceptScrollView extends ScrollView {

	private final int touchSlop;
	private float downX;
	private float downY;

	public interceptScrollView(Context context) {
		this(context, null);
	}

	public interceptScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			super.onInterceptTouchEvent(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			float dy = Math.abs(ev.getY() - downY);
			if (dy <= touchSlop || dx > dy) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
