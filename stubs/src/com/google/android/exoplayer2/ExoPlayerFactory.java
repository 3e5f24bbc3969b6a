// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer:exoplayer-core/-ui:2.9.6), which is not served on Maven Central.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Makes players.
 */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector,
            DefaultLoadControl loadControl) {
        return new SimpleExoPlayer(context);
    }
}
