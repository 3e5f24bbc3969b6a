// Stand-in for DecoView (com.github.bmarrdev:android-DecoView-charting, JitPack), which is not served on Maven Central.
package com.hookedonplay.decoviewlib.charts;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of one arc of a DecoView: its colour and value range, plus listeners told as the arc
 * moves.
 */
public class SeriesItem {

    /**
     * Told about the movement of the arc.
     */
    public interface SeriesItemListener {

        /** percentComplete is the share of the move done, currentPosition the value reached. */
        void onSeriesItemAnimationProgress(float percentComplete, float currentPosition);

        /** Progress of a show or hide of the arc. */
        void onSeriesItemDisplayProgress(float percentComplete);
    }

    private final int mColor;
    private final float mMinValue;
    private final float mMaxValue;
    private final float mInitialValue;
    private final List<SeriesItemListener> mListeners = new ArrayList<>();

    private SeriesItem(Builder builder) {
        mColor = builder.mColor;
        mMinValue = builder.mMinValue;
        mMaxValue = builder.mMaxValue;
        mInitialValue = builder.mInitialValue;
    }

    public int getColor() {
        return mColor;
    }

    public float getMinValue() {
        return mMinValue;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public float getInitialValue() {
        return mInitialValue;
    }

    public void addArcSeriesItemListener(SeriesItemListener listener) {
        mListeners.add(listener);
    }

    public List<SeriesItemListener> getListeners() {
        return mListeners;
    }

    public static class Builder {

        private final int mColor;
        private float mMinValue = 0f;
        private float mMaxValue = 100f;
        private float mInitialValue = 0f;

        public Builder(int color) {
            mColor = color;
        }

        /** Value range of the arc and the value it shows before any event. */
        public Builder setRange(float minValue, float maxValue, float initialValue) {
            mMinValue = minValue;
            mMaxValue = maxValue;
            mInitialValue = initialValue;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
