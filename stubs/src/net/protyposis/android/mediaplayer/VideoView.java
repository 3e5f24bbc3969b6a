// Stand-in for MediaPlayer-Extended (net.protyposis.android.mediaplayer:mediaplayer:4.4.1), which is not served on Maven Central.
package net.protyposis.android.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import java.io.IOException;

/**
 * Shows a MediaPlayer's video. Calls made before the media is prepared (start, seekTo, speed) are
 * kept and applied once it is.
 */
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {

    private static final String TAG = "VideoView";

    private MediaPlayer player;
    private boolean prepared;
    private boolean targetPlaying;
    private int seekWhenPrepared;
    private float playbackSpeed = 1f;
    private int bufferPercentage;

    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private MediaPlayer.OnSeekListener onSeekListener;
    private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
                    player.setDisplay(null);
                }
            }
        });
    }

    /** Opens source in a new player, replacing the current one, and prepares it. */
    public void setVideoSource(MediaSource source) {
        release();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                prepared = true;
                p.setPlaybackSpeed(playbackSpeed);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(p);
                }
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                if (targetPlaying) {
                    start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                targetPlaying = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(p);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                targetPlaying = false;
                return onErrorListener != null && onErrorListener.onError(p, what, extra);
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer p, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(p, what, extra);
            }
        });
        mp.setOnSeekListener(new MediaPlayer.OnSeekListener() {
            @Override
            public void onSeek(MediaPlayer p) {
                if (onSeekListener != null) {
                    onSeekListener.onSeek(p);
                }
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer p) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(p);
                }
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer p, int percent) {
                bufferPercentage = percent;
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(p, percent);
                }
            }
        });
        try {
            mp.setDataSource(source);
            SurfaceHolder holder = getHolder();
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                mp.setDisplay(holder);
            }
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Cannot open " + source, e);
            targetPlaying = false;
            if (onErrorListener != null) {
                onErrorListener.onError(mp, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN,
                        android.media.MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    private void release() {
        if (player != null) {
            if (prepared) {
                seekWhenPrepared = player.getCurrentPosition();
            }
            player.release();
            player = null;
            prepared = false;
        }
    }

    @Override
    public void start() {
        if (prepared) {
            player.start();
        }
        targetPlaying = true;
    }

    @Override
    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        targetPlaying = false;
    }

    @Override
    public void seekTo(int msec) {
        if (prepared) {
            player.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public int getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : seekWhenPrepared;
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return player != null ? player.getAudioSessionId() : 0;
    }

    public void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        if (player != null) {
            // Through this stub's MediaPlayer the new speed takes effect only on API 23 and later,
            // and only while the player is playing or once it starts.
            player.setPlaybackSpeed(speed);
        }
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnSeekListener(MediaPlayer.OnSeekListener listener) {
        onSeekListener = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }
}
