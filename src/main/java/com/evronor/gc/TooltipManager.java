package com.evronor.gc;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows short text bubbles (Tooltip) next to a view of an activity:
 * getInstance(activity).create(id).anchor(view, Gravity.TOP).text("..").show().
 * A bubble lies in a full-size layer over the activity's content. With ClosePolicy.TouchOutside
 * a touch outside the bubble closes it (the touch still reaches the views below), and so does
 * the close delay. A new bubble with the same id replaces the open one.
 */
public class TooltipManager {

	/** Where the bubble stands relative to its anchor. */
	public enum Gravity {
		TOP
	}

	/** What closes the bubble besides its close delay. */
	public enum ClosePolicy {
		TouchOutside
	}

	private static TooltipManager instance;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final SparseArray<TooltipView> tooltips = new SparseArray<TooltipView>();

	private TooltipManager(Activity activity) {
		this.activity = activity;
	}

	/** The manager of this activity; a manager made for an earlier activity is dropped. */
	public static synchronized TooltipManager getInstance(Activity activity) {
		if (instance == null || instance.activity != activity) {
			instance = new TooltipManager(activity);
		}
		return instance;
	}

	public Builder create(int id) {
		return new Builder(id);
	}

	public class Builder {
		private final int id;
		private View anchor;
		private Gravity gravity = Gravity.TOP;
		private ClosePolicy closePolicy;
		private long closeDelay;
		private long activateDelay;
		private String text = "";
		private int maxWidth;

		private Builder(int id) {
			this.id = id;
		}

		public Builder anchor(View view, Gravity gravity) {
			this.anchor = view;
			this.gravity = gravity;
			return this;
		}

		/** closeDelay in ms; 0 keeps the bubble until the policy closes it. */
		public Builder closePolicy(ClosePolicy policy, long closeDelay) {
			this.closePolicy = policy;
			this.closeDelay = closeDelay;
			return this;
		}

		/** How long (ms) after show() the bubble appears. */
		public Builder activateDelay(long delay) {
			this.activateDelay = delay;
			return this;
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		public Builder maxWidth(int maxWidth) {
			this.maxWidth = maxWidth;
			return this;
		}

		public Tooltip show() {
			TooltipView old = tooltips.get(id);
			if (old != null) {
				old.hide(true);
			}
			TooltipView tooltip = new TooltipView(this);
			tooltips.put(id, tooltip);
			tooltip.show();
			return tooltip;
		}
	}

	/** One bubble: a TextView in its own layer over the activity's content. */
	private class TooltipView implements Tooltip {
		private final Builder builder;
		private final FrameLayout layer;
		private final TextView textView;
		private boolean attached;
		private boolean shown;
		private int offsetX;
		private int offsetY;

		private final Runnable activateRunnable = new Runnable() {
			@Override
			public void run() {
				place();
				textView.setVisibility(View.VISIBLE);
				shown = true;
				if (builder.closeDelay > 0) {
					handler.postDelayed(closeRunnable, builder.closeDelay);
				}
			}
		};

		private final Runnable closeRunnable = new Runnable() {
			@Override
			public void run() {
				hide(true);
			}
		};

		TooltipView(Builder builder) {
			this.builder = builder;
			layer = new FrameLayout(activity);
			textView = new TextView(activity);
			textView.setText(builder.text);
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			int padding = dp(8);
			textView.setPadding(padding, padding / 2, padding, padding / 2);
			GradientDrawable background = new GradientDrawable();
			background.setColor(0xDD333333);
			background.setCornerRadius(dp(4));
			textView.setBackground(background);
			if (builder.maxWidth > 0) {
				textView.setMaxWidth(builder.maxWidth);
			}
			textView.setVisibility(View.INVISIBLE);
			layer.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			layer.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN
							&& TooltipView.this.builder.closePolicy == ClosePolicy.TouchOutside) {
						Rect bubble = new Rect();
						textView.getHitRect(bubble);
						if (!bubble.contains((int) event.getX(), (int) event.getY())) {
							hide(true);
						}
					}
					return false;
				}
			});
		}

		private int dp(int value) {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
					activity.getResources().getDisplayMetrics());
		}

		/**
		 * Centres the bubble over the anchor (Gravity.TOP), kept inside the layer. The layer fills
		 * the content view, which is already laid out, so its size and place are read from there.
		 */
		private void place() {
			View content = (View) layer.getParent();
			int layerWidth = content.getWidth();
			textView.measure(View.MeasureSpec.makeMeasureSpec(layerWidth, View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int width = textView.getMeasuredWidth();
			int height = textView.getMeasuredHeight();

			int[] anchorPos = new int[2];
			int[] layerPos = new int[2];
			builder.anchor.getLocationOnScreen(anchorPos);
			content.getLocationOnScreen(layerPos);
			int anchorX = anchorPos[0] - layerPos[0];
			int anchorY = anchorPos[1] - layerPos[1];

			int x = anchorX + (builder.anchor.getWidth() - width) / 2;
			int y = anchorY;
			if (builder.gravity == Gravity.TOP) {
				y = anchorY - height;
			}
			x = Math.max(0, Math.min(x, layerWidth - width));
			y = Math.max(0, y);
			offsetTo(x + offsetX, y + offsetY);
		}

		@Override
		public void show() {
			if (attached) {
				return;
			}
			ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
			content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			attached = true;
			handler.postDelayed(activateRunnable, builder.activateDelay);
		}

		@Override
		public void hide(boolean remove) {
			handler.removeCallbacks(activateRunnable);
			handler.removeCallbacks(closeRunnable);
			textView.setVisibility(View.INVISIBLE);
			shown = false;
			if (remove && attached) {
				((ViewGroup) layer.getParent()).removeView(layer);
				attached = false;
				if (tooltips.get(builder.id) == this) {
					tooltips.remove(builder.id);
				}
			}
		}

		@Override
		public void offsetTo(int x, int y) {
			textView.setX(x);
			textView.setY(y);
		}

		@Override
		public boolean isShown() {
			return shown;
		}

		@Override
		public boolean isAttached() {
			return attached;
		}

		@Override
		public void setOffsetX(int x) {
			offsetX = x;
		}

		@Override
		public void setOffsetY(int y) {
			offsetY = y;
		}
	}
}
