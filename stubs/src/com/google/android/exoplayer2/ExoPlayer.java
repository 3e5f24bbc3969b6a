// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer:exoplayer-core/-ui:2.9.6), which is not served on Maven Central.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * A Player that is given its media as a MediaSource.
 */
public interface ExoPlayer extends Player {

    /**
     * Loads mediaSource. resetPosition starts it at 0 instead of the current position;
     * resetState also clears the repeat mode and speed.
     */
    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);
}
