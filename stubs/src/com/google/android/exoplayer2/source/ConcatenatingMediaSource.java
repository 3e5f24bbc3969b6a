// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer:exoplayer-core/-ui:2.9.6), which is not served on Maven Central.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Several media sources played one after another.
 */
public final class ConcatenatingMediaSource implements MediaSource {

    private final List<MediaSource> mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = new ArrayList<>(Arrays.asList(mediaSources));
    }

    public int getSize() {
        return mediaSources.size();
    }

    public MediaSource getMediaSource(int index) {
        return mediaSources.get(index);
    }
}
