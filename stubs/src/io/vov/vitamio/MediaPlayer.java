// Stand-in for Vitamio (com.charonchui.vitamio:vitamio:4.2.2), which is not served on Maven Central.
// Plays through android.media.MediaPlayer and adds the playback speed setting.
package io.vov.vitamio;

import android.content.Context;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * A media player with speed control; times are in milliseconds.
 */
public class MediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    private final android.media.MediaPlayer player = new android.media.MediaPlayer();
    private float playbackSpeed = 1f;

    public MediaPlayer(Context ctx) {
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
        applySpeed();
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** Playback speed, 1 is normal. */
    public void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        applySpeed();
    }

    /** The platform changes the speed only while playing; a paused player gets it on start. */
    private void applySpeed() {
        // Below API 23 the speed is stored but never applied, so playback runs at normal speed
        // there, whereas Vitamio changes speed in its own decoder on any Android version.
        if (Build.VERSION.SDK_INT >= 23 && player.isPlaying()) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(playbackSpeed));
        }
    }

    public void release() {
        player.release();
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                listener.onPrepared(MediaPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                listener.onCompletion(MediaPlayer.this);
            }
        });
    }
}
