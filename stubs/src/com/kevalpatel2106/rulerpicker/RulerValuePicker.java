// Stand-in for RulerPicker (com.kevalpatel2106:ruler-picker), which is not served on Maven Central.
package com.kevalpatel2106.rulerpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler from min to max (default 0..100) with the selected value under a fixed
 * indicator in the middle. Dragging moves the ruler one value per tick spacing; selectValue moves
 * it from code. Every tick is one value, a longer tick every 5 and a label every 10.
 */
public class RulerValuePicker extends View {
    private int minValue = 0;
    private int maxValue = 100;
    private int value = 0;
    private RulerValuePickerListener listener;

    private final float tickSpacing;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float touchStartX;
    private int touchStartValue;

    public RulerValuePicker(Context context) {
        this(context, null);
    }

    public RulerValuePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerValuePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tickSpacing = dp(8);
        tickPaint.setStrokeWidth(dp(1));
        indicatorPaint.setStrokeWidth(dp(3));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        setTextColor(Color.WHITE);
        setMinimumHeight((int) dp(60));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setValuePickerListener(RulerValuePickerListener listener) {
        this.listener = listener;
    }

    public void setTextColor(int color) {
        tickPaint.setColor(color);
        indicatorPaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the range; the selected value is moved into it.
     */
    public void setMinMaxValue(int minValue, int maxValue) {
        this.minValue = Math.min(minValue, maxValue);
        this.maxValue = Math.max(minValue, maxValue);
        value = clamp(value);
        invalidate();
    }

    /**
     * Moves the ruler to the value (kept within min..max) and tells the listener when it changed.
     */
    public void selectValue(int selectedValue) {
        if (moveTo(selectedValue) && listener != null) {
            listener.onValueChange(value);
        }
    }

    private int clamp(int v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    /** Sets the value, reports it as intermediate and returns whether it changed. */
    private boolean moveTo(int newValue) {
        newValue = clamp(newValue);
        if (newValue == value) {
            return false;
        }
        value = newValue;
        invalidate();
        if (listener != null) {
            listener.onIntermediateValueChange(value);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrap_content height takes the ruler's own 60dp instead of all the room it is offered.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                touchStartValue = value;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(touchStartValue + Math.round((touchStartX - event.getX()) / tickSpacing));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(touchStartValue + Math.round((touchStartX - event.getX()) / tickSpacing));
                if (listener != null) {
                    listener.onValueChange(value);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float height = getHeight();
        int visible = (int) (centerX / tickSpacing) + 1;
        int from = Math.max(minValue, value - visible);
        int to = Math.min(maxValue, value + visible);
        for (int i = from; i <= to; i++) {
            float x = centerX + (i - value) * tickSpacing;
            float tickHeight;
            if (i % 10 == 0) {
                tickHeight = height * 0.5f;
                canvas.drawText(String.valueOf(i), x, height - dp(4), textPaint);
            } else if (i % 5 == 0) {
                tickHeight = height * 0.35f;
            } else {
                tickHeight = height * 0.2f;
            }
            canvas.drawLine(x, 0, x, tickHeight, tickPaint);
        }
        canvas.drawLine(centerX, 0, centerX, height * 0.6f, indicatorPaint);
    }
}
