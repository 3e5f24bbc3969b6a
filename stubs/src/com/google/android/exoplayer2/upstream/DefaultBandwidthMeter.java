// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer:exoplayer-core/-ui:2.9.6), which is not served on Maven Central.
package com.google.android.exoplayer2.upstream;

/**
 * Bandwidth estimate for adaptive track selection. The stand-in player streams through the
 * platform, which does its own estimate, so this meter takes no samples.
 */
public final class DefaultBandwidthMeter {

    public DefaultBandwidthMeter() {
    }
}
