// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer:exoplayer-core/-ui:2.9.6), which is not served on Maven Central.
package com.google.android.exoplayer2.source;

/**
 * Media a player can be prepared with. The stand-in player plays ExtractorMediaSource items,
 * alone or inside a ConcatenatingMediaSource.
 */
public interface MediaSource {
}
