// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer:exoplayer-core/-ui:2.9.6), which is not served on Maven Central.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * Track selection that follows the measured bandwidth.
 */
public class AdaptiveTrackSelection {

    /**
     * Makes adaptive selections that read one bandwidth meter.
     */
    public static final class Factory implements TrackSelection.Factory {

        private final DefaultBandwidthMeter bandwidthMeter;

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
            this.bandwidthMeter = bandwidthMeter;
        }

        public DefaultBandwidthMeter getBandwidthMeter() {
            return bandwidthMeter;
        }
    }
}
