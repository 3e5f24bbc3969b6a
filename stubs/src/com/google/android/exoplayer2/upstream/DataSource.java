// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer:exoplayer-core/-ui:2.9.6), which is not served on Maven Central.
package com.google.android.exoplayer2.upstream;

/**
 * Where media bytes are read from.
 */
public interface DataSource {

    /**
     * Makes data sources; the stand-in player reads its request settings.
     */
    interface Factory {
    }
}
