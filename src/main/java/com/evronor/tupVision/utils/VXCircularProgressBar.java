/*
 * Draws a ring-shaped progress indicator. Every constructor calls init(), which sets up two stroke
 * paints of equal width. The setters only store a value and call invalidate(), and onDraw works
 * out the ring's bounds again from the current size and padding on each pass.
 */
package com.evronor.tupVision.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows progress / progressMax as a clockwise arc starting at the top, over a grey
 * track. The achievement rows use it to show how far an achievement has come.
 */
public class VXCircularProgressBar extends View {
    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private float progressMax = 100f;
    private float progress = 0f;

    public VXCircularProgressBar(Context context) {
        super(context);
        init();
    }

    public VXCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VXCircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The stroke is 4 dp in pixels: at density 3.0 it is 12 px.
        float stroke = 4 * getResources().getDisplayMetrics().density;

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#e0e0e0"));

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#ff6c00"));
    }

    public void setProgressMax(float progressMax) {
        this.progressMax = progressMax;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The stroke is centred on the oval's edge, so insetting by half its width keeps it inside
        // the padding: a 100 px wide view with no padding and a 12 px stroke gives an oval from 6
        // to 94.
        float half = progressPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);

        canvas.drawArc(oval, 0, 360, false, trackPaint);

        if(progressMax > 0) {
            // Progress above the maximum is clamped to a full ring, and 30 of 120 gives a 90°
            // sweep. A maximum of zero or less draws only the track, and the check also avoids a
            // division by zero.
            float sweep = 360f * Math.min(progress, progressMax) / progressMax;
            canvas.drawArc(oval, -90, sweep, false, progressPaint);
        }
    }
}
