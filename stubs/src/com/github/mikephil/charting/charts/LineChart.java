// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not served on Maven Central.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Draws each data set as a line through its entries, with optional fill, circles and value labels.
 * Each y axis side scales the sets that depend on it.
 */
public class LineChart extends Chart<LineData> {

    private static final int GRID_COUNT = 5;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDrawBorders = false;
    private boolean mDrawGridBackground = true;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.0");

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * Draws no axis labels, legend or highlight indicators, all of which MPAndroidChart's
     * LineChart renders, and uses a fixed 15 dp inset instead of offsets sized to the labels.
     */
    @Override
    protected void drawChart(Canvas canvas) {
        float inset = dp(15);
        RectF content = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);

        // x range over all sets, y range per axis side; 10% space above and below.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float[] yMin = {Float.MAX_VALUE, Float.MAX_VALUE};
        float[] yMax = {-Float.MAX_VALUE, -Float.MAX_VALUE};
        for (ILineDataSet set : mData.getDataSets()) {
            int side = set.getAxisDependency().ordinal();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin[side] = Math.min(yMin[side], e.getY());
                yMax[side] = Math.max(yMax[side], e.getY());
            }
        }
        if (xMin == xMax) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        for (int side = 0; side < 2; side++) {
            if (yMin[side] == yMax[side]) {
                yMin[side] -= 1f;
                yMax[side] += 1f;
            }
            float space = (yMax[side] - yMin[side]) * 0.1f;
            yMin[side] -= space;
            yMax[side] += space;
        }

        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(Color.rgb(160, 160, 163));
        // Grid lines split the content area into fixed fifths, unlike the library, which places
        // them at the computed axis label values.
        for (int i = 0; i <= GRID_COUNT; i++) {
            if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
                float x = content.left + content.width() * i / GRID_COUNT;
                canvas.drawLine(x, content.top, x, content.bottom, mPaint);
            }
            if ((mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled())
                    || (mAxisRight.isEnabled() && mAxisRight.isDrawGridLinesEnabled())) {
                float y = content.top + content.height() * i / GRID_COUNT;
                canvas.drawLine(content.left, y, content.right, y, mPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, mPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, mPaint);
        }
        if (mDrawBorders) {
            canvas.drawRect(content, mPaint);
        }

        for (ILineDataSet set : mData.getDataSets()) {
            int side = set.getAxisDependency().ordinal();
            int count = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            if (count == 0) {
                continue;
            }
            float[] px = new float[count];
            float[] py = new float[count];
            Path line = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                px[i] = content.left + (e.getX() - xMin) / (xMax - xMin) * content.width();
                py[i] = content.bottom - (e.getY() - yMin[side]) / (yMax[side] - yMin[side]) * content.height();
                if (i == 0) {
                    line.moveTo(px[i], py[i]);
                } else {
                    line.lineTo(px[i], py[i]);
                }
            }

            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(px[count - 1], content.bottom);
                fill.lineTo(px[0], content.bottom);
                fill.close();
                mPaint.setPathEffect(null);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                // Fixed at 85, the library's default fill alpha, whereas MPAndroidChart uses the
                // set's own fill alpha.
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }

            mPaint.setStyle(Paint.Style.STROKE);
            // Always 1 dp; MPAndroidChart strokes with the set's line width instead.
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(set.getColor(0));
            float[] dash = set.getDashPattern();
            mPaint.setPathEffect(dash != null ? new DashPathEffect(dash, set.getDashPhase()) : null);
            canvas.drawPath(line, mPaint);
            mPaint.setPathEffect(null);

            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                for (int i = 0; i < count; i++) {
                    // Fixed 4 dp radius, whereas MPAndroidChart uses the set's circle radius.
                    canvas.drawCircle(px[i], py[i], dp(4), mPaint);
                }
            }

            // Labels show whenever the text size is positive, whereas MPAndroidChart shows them by
            // the set's draw-values flag.
            if (set.getValueTextSize() > 0) {
                ValueFormatter formatter = set.getValueFormatter();
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < count; i++) {
                    float y = set.getEntryForIndex(i).getY();
                    String text = formatter != null ? formatter.getFormattedValue(y) : mDefaultFormat.format(y);
                    canvas.drawText(text, px[i], py[i] - dp(6), mTextPaint);
                }
            }
        }
    }
}
