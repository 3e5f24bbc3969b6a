// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not served on Maven Central.
// Keeps the v2 setter setHoleColorTransparent next to the v3 setters.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Draws the slices of the data set as a ring (or full pie) over maxAngle degrees starting at the
 * rotation angle, with value and label text on each slice. A tap highlights the slice under it.
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    /** Radii in percent of the pie radius. */
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    /**
     * The centre text settings are only stored. drawChart never draws centre text, unlike
     * MPAndroidChart, whose PieChart draws it inside the hole.
     */
    private boolean mDrawCenterText = true;
    /**
     * This flag is only stored. Nothing here turns the pie on a drag, unlike MPAndroidChart, which
     * rotates the chart by touch when this is enabled.
     */
    private boolean mRotationEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private float mMaxAngle = 360f;
    /** Start of the first slice, in degrees clockwise from 3 o'clock. */
    private float mRotationAngle = 270f;
    private float mCenterTextOffsetX = 0f;
    private float mCenterTextOffsetY = 0f;
    private Typeface mCenterTextTypeface = Typeface.DEFAULT;
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.0");

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Slice values are shown as their percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** v2 form: a transparent hole lets the background show through. */
    public void setHoleColorTransparent(boolean enable) {
        mHoleColor = enable ? Color.TRANSPARENT : Color.WHITE;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /** Total angle the slices share; 180 draws a half pie. */
    public void setMaxAngle(float maxAngle) {
        mMaxAngle = Math.max(90f, Math.min(360f, maxAngle));
        invalidate();
    }

    public float getMaxAngle() {
        return mMaxAngle;
    }

    public void setRotationAngle(float angle) {
        // A negative angle stays negative here, so -90 stays -90. MPAndroidChart normalises it
        // into the 0 to 360 range, which would give 270.
        mRotationAngle = angle % 360f;
        invalidate();
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setCenterTextOffset(float x, float y) {
        mCenterTextOffsetX = dp(x);
        mCenterTextOffsetY = dp(y);
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    private float radius() {
        float shift = mData != null ? dp(mData.getDataSet().getSelectionShift()) : 0f;
        return Math.min(getWidth(), getHeight()) / 2f - shift - dp(2);
    }

    private float holeRadius(float radius) {
        return mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
    }

    private boolean isHighlighted(int index) {
        if (mIndicesToHighlight == null) {
            return false;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h != null && (int) h.getX() == index) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        if (total == 0f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = radius();
        float hole = holeRadius(radius);
        float sliceGapAngle = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
        float shift = dp(set.getSelectionShift());

        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = mMaxAngle * Math.abs(set.getEntryForIndex(i).getY()) / total;
            float drawSweep = sweep - sliceGapAngle;
            if (drawSweep > 0f) {
                float start = angle + sliceGapAngle / 2f;
                float ox = cx, oy = cy;
                if (isHighlighted(i)) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    ox += (float) Math.cos(mid) * shift;
                    oy += (float) Math.sin(mid) * shift;
                }
                Path slice = new Path();
                RectF outer = new RectF(ox - radius, oy - radius, ox + radius, oy + radius);
                if (hole > 0f) {
                    RectF inner = new RectF(ox - hole, oy - hole, ox + hole, oy + hole);
                    slice.arcTo(outer, start, drawSweep);
                    slice.arcTo(inner, start + drawSweep, -drawSweep);
                } else {
                    slice.moveTo(ox, oy);
                    slice.arcTo(outer, start, drawSweep);
                }
                slice.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawPath(slice, mPaint);
            }
            angle += sweep;
        }

        if (mDrawHole) {
            float ring = radius * mTransparentCircleRadiusPercent / 100f;
            if (ring > hole) {
                Path band = new Path();
                band.setFillType(Path.FillType.EVEN_ODD);
                band.addCircle(cx, cy, ring, Path.Direction.CW);
                band.addCircle(cx, cy, hole, Path.Direction.CW);
                mPaint.setColor(mTransparentCircleColor);
                mPaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawPath(band, mPaint);
            }
            if (Color.alpha(mHoleColor) != 0) {
                mPaint.setColor(mHoleColor);
                canvas.drawCircle(cx, cy, hole, mPaint);
            }
        }

        // Value and label text at the middle of each slice's ring.
        ValueFormatter formatter = set.getValueFormatter();
        float textRadius = (hole + radius) / 2f;
        angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float y = set.getEntryForIndex(i).getY();
            float sweep = mMaxAngle * Math.abs(y) / total;
            double mid = Math.toRadians(angle + sweep / 2f);
            float tx = cx + (float) Math.cos(mid) * textRadius;
            float ty = cy + (float) Math.sin(mid) * textRadius;
            float value = mUsePercentValues ? Math.abs(y) / total * 100f : y;
            if (set.getValueTextSize() > 0f) {
                String text = formatter != null ? formatter.getFormattedValue(value) : mDefaultFormat.format(value);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setTextSize(dp(set.getValueTextSize()));
                mTextPaint.setColor(set.getValueTextColor());
                canvas.drawText(text, tx, ty, mTextPaint);
            }
            String label = mData.getSliceLabel(i);
            if (label.length() > 0) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setTextSize(dp(mEntryLabelTextSize));
                mTextPaint.setColor(mEntryLabelColor);
                canvas.drawText(label, tx, ty + mTextPaint.getTextSize(), mTextPaint);
            }
            angle += sweep;
        }
    }

    /** Index of the slice under (x, y), or -1 when the point is on no slice. */
    public int getIndexForPoint(float x, float y) {
        if (mData == null || mData.getYValueSum() == 0f) {
            return -1;
        }
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        float radius = radius();
        if (dist > radius || dist < holeRadius(radius)) {
            return -1;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float rel = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        if (rel > mMaxAngle) {
            return -1;
        }
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            end += mMaxAngle * Math.abs(set.getEntryForIndex(i).getY()) / total;
            if (rel <= end) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return false;
        }
        // Any gesture that ends here counts as a tap, even after a drag. MPAndroidChart highlights
        // only on a recognised single tap.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mHighlightPerTapEnabled) {
            int index = getIndexForPoint(event.getX(), event.getY());
            if (index < 0 || isHighlighted(index)) {
                highlightValues(null);
            } else {
                highlightValues(new Highlight[] {new Highlight(index, 0)});
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
