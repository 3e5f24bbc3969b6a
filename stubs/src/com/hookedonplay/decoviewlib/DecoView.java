// Stand-in for DecoView (com.github.bmarrdev:android-DecoView-charting, JitPack), which is not served on Maven Central.
package com.hookedonplay.decoviewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring chart: each added series is an arc that starts at the top and runs clockwise, filled to
 * the share of its range that its current value reaches. Events move a series' value with an
 * animation and tell the series' listeners on every step.
 */
public class DecoView extends View {

    /** How long one move takes. */
    private static final long MOVE_DURATION_MS = 1000;

    private final List<SeriesItem> mSeries = new ArrayList<>();
    private final List<Float> mPositions = new ArrayList<>();
    private final List<ValueAnimator> mAnimators = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DecoView(Context context) {
        super(context);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds an arc at its initial value and returns its index for events. */
    public int addSeries(SeriesItem item) {
        mSeries.add(item);
        mPositions.add(item.getInitialValue());
        mAnimators.add(null);
        invalidate();
        return mSeries.size() - 1;
    }

    /** Current value of the series at index. */
    public float getPosition(int index) {
        return mPositions.get(index);
    }

    /** Moves the event's series to its end value once the event's delay has passed. */
    public void addEvent(final DecoEvent event) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                move(event.getIndex(), event.getEndPosition());
            }
        }, event.getDelay());
    }

    private void move(final int index, float end) {
        final SeriesItem item = mSeries.get(index);
        ValueAnimator running = mAnimators.get(index);
        if (running != null) {
            running.cancel();
        }
        float target = Math.max(item.getMinValue(), Math.min(item.getMaxValue(), end));
        ValueAnimator animator = ValueAnimator.ofFloat(mPositions.get(index), target);
        animator.setDuration(MOVE_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float position = (Float) animation.getAnimatedValue();
                mPositions.set(index, position);
                for (SeriesItem.SeriesItemListener listener : new ArrayList<>(item.getListeners())) {
                    listener.onSeriesItemAnimationProgress(animation.getAnimatedFraction(), position);
                }
                invalidate();
            }
        });
        mAnimators.set(index, animator);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineWidth = 10 * getResources().getDisplayMetrics().density;
        float inset = lineWidth / 2f;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        RectF bounds = new RectF(left, top, left + size - lineWidth, top + size - lineWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        for (int i = 0; i < mSeries.size(); i++) {
            SeriesItem item = mSeries.get(i);
            float range = item.getMaxValue() - item.getMinValue();
            float share = range == 0f ? 0f : (mPositions.get(i) - item.getMinValue()) / range;
            if (share <= 0f) {
                continue;
            }
            mPaint.setColor(item.getColor());
            canvas.drawArc(bounds, -90f, 360f * share, false, mPaint);
        }
    }
}
