// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer:exoplayer-core/-ui:2.9.6), which is not served on Maven Central.
// The stand-in player plays through android.media.MediaPlayer.
package com.google.android.exoplayer2;

/**
 * A media player: playback state, play-when-ready flag, position, speed, repeat mode and
 * listeners told about state changes.
 */
public interface Player {

    /** No media prepared, or preparing failed. */
    int STATE_IDLE = 1;
    /** Media is loading and cannot play yet. */
    int STATE_BUFFERING = 2;
    /** Media can play at once. */
    int STATE_READY = 3;
    /** Playback reached the end. */
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    /**
     * Told when the play-when-ready flag or the playback state changes.
     */
    interface EventListener {

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }

    /**
     * An EventListener to extend, overriding only what is needed.
     */
    abstract class DefaultEventListener implements EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    int getPlaybackState();

    /** Plays when ready if true, else pauses. */
    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void setRepeatMode(int repeatMode);

    int getRepeatMode();

    /** Seeks to positionMs in the current item. */
    void seekTo(long positionMs);

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    PlaybackParameters getPlaybackParameters();

    /** Duration of the current item in ms, or Long.MIN_VALUE + 1 while unknown. */
    long getDuration();

    long getCurrentPosition();

    long getContentPosition();

    void release();
}
