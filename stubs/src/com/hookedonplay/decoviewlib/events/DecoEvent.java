// Stand-in for DecoView (com.github.bmarrdev:android-DecoView-charting, JitPack), which is not served on Maven Central.
package com.hookedonplay.decoviewlib.events;

/**
 * A move of one series of a DecoView to a new value, after a delay.
 */
public class DecoEvent {

    private final float mEndPosition;
    private final int mIndex;
    private final long mDelay;

    private DecoEvent(Builder builder) {
        mEndPosition = builder.mEndPosition;
        mIndex = builder.mIndex;
        mDelay = builder.mDelay;
    }

    public float getEndPosition() {
        return mEndPosition;
    }

    public int getIndex() {
        return mIndex;
    }

    public long getDelay() {
        return mDelay;
    }

    public static class Builder {

        private final float mEndPosition;
        private int mIndex = 0;
        private long mDelay = 0;

        /** The value the series moves to. */
        public Builder(float endPosition) {
            mEndPosition = endPosition;
        }

        /** The series index returned by DecoView.addSeries. */
        public Builder setIndex(int index) {
            mIndex = index;
            return this;
        }

        /** Milliseconds from addEvent until the move starts. */
        public Builder setDelay(long delay) {
            mDelay = delay;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
