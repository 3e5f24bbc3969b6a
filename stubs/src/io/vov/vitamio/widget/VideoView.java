// Stand-in for Vitamio (com.charonchui.vitamio:vitamio:4.2.2), which is not served on Maven Central.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

/**
 * Shows a MediaPlayer's video. start and seekTo made before the media is prepared are applied
 * once it is.
 */
public class VideoView extends SurfaceView {

    private static final String TAG = "VideoView";

    private MediaPlayer player;
    private boolean prepared;
    private boolean targetPlaying;
    private long seekWhenPrepared;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    // Only the display is detached and the player is kept, unlike Vitamio's
                    // VideoView, which releases the player when its surface is destroyed.
                    player.setDisplay(null);
                }
            }
        });
    }

    /** Opens the file at path in a new player, replacing the current one, and prepares it. */
    public void setVideoPath(String path) {
        if (player != null) {
            player.release();
            prepared = false;
        }
        seekWhenPrepared = 0;
        player = new MediaPlayer(getContext());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                if (targetPlaying) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                targetPlaying = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        try {
            player.setDataSource(path);
            SurfaceHolder holder = getHolder();
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                player.setDisplay(holder);
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Cannot open " + path, e);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void start() {
        if (prepared) {
            player.start();
        }
        targetPlaying = true;
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        targetPlaying = false;
    }

    public void seekTo(long msec) {
        if (prepared) {
            player.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /** Duration in ms, or -1 before the media is prepared. */
    public long getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : seekWhenPrepared;
    }
}
