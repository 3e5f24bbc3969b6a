// Stand-in for UniversalVideoView (com.linsea:universalvideoview:1.1.0), which is not served on Maven Central.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Playback controls for a player: a tap on the controller, while it is enabled, toggles play and
 * pause.
 */
public class UniversalMediaController extends FrameLayout {

    /**
     * What the controller needs from a player.
     */
    public interface MediaPlayerControl {

        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();
    }

    private MediaPlayerControl player;

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null || !isEnabled()) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
    }
}
