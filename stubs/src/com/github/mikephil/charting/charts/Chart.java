// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not served on Maven Central.
// Holds the chart data and settings and draws them plainly with Canvas; no renderer classes.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Base of all charts: the data, description, legend, highlights and the x animation phase.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected boolean mTouchEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected Highlight[] mIndicesToHighlight;
    /** Share of the entries drawn, raised from 0 to 1 by animateX. */
    protected float mPhaseX = 1f;

    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    /** v2 form: sets the description text; null or "" shows none. */
    public void setDescription(String text) {
        mDescription.setText(text);
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    /** Highlights the given entries; null removes every highlight. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    /** Reveals the entries from left to right over durationMillis. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseX = 0f;
        animator.start();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mInfoPaint.setColor(Color.rgb(247, 189, 51));
            mInfoPaint.setTextSize(dp(12));
            mInfoPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        drawChart(canvas);
        String text = mDescription.getText();
        if (mDescription.isEnabled() && text != null && text.length() > 0) {
            mInfoPaint.setColor(Color.BLACK);
            mInfoPaint.setTextSize(dp(8));
            mInfoPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, getWidth() - dp(5), getHeight() - dp(5), mInfoPaint);
        }
    }

    /** Draws the data; called only when there is at least one entry. */
    protected abstract void drawChart(Canvas canvas);
}
