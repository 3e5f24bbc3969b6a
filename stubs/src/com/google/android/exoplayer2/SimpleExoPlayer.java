// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer:exoplayer-core/-ui:2.9.6), which is not served on Maven Central.
// Plays through android.media.MediaPlayer (under Robolectric: ShadowMediaPlayer, which needs the
// media registered with ShadowMediaPlayer.addMediaInfo).
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An ExoPlayer that plays its items one after another through a platform MediaPlayer, and renders
 * video on the surface a PlayerView gives it.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private static final String TAG = "SimpleExoPlayer";
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ExtractorMediaSource> items = new ArrayList<>();
    private int itemIndex;

    private volatile MediaPlayer mediaPlayer;
    private volatile boolean prepared;
    /** Position to start from once prepared; after a release, the last position. */
    private volatile long pendingPositionMs;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;

    private SurfaceHolder surfaceHolder;
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        long startMs = resetPosition ? 0 : getCurrentPosition();
        if (resetState) {
            repeatMode = REPEAT_MODE_OFF;
            playbackParameters = PlaybackParameters.DEFAULT;
        }
        items.clear();
        collect(mediaSource);
        itemIndex = 0;
        openItem(startMs);
    }

    private void collect(MediaSource source) {
        if (source instanceof ConcatenatingMediaSource) {
            ConcatenatingMediaSource list = (ConcatenatingMediaSource) source;
            for (int i = 0; i < list.getSize(); i++) {
                collect(list.getMediaSource(i));
            }
        } else if (source instanceof ExtractorMediaSource) {
            items.add((ExtractorMediaSource) source);
        } else {
            // Any other MediaSource throws here, whereas ExoPlayer prepares any MediaSource
            // implementation.
            throw new IllegalArgumentException("Unsupported MediaSource: " + source);
        }
    }

    /** Opens the item at itemIndex in a new MediaPlayer and starts preparing it. */
    private void openItem(long startMs) {
        releasePlayer();
        pendingPositionMs = startMs;
        if (items.isEmpty()) {
            setPlaybackState(STATE_ENDED);
            return;
        }
        ExtractorMediaSource item = items.get(itemIndex);
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    onPlayerPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    onPlayerCompleted();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    // Listeners learn of the failure only as a change to STATE_IDLE; ExoPlayer
                    // also reports it through onPlayerError with an ExoPlaybackException.
                    Log.w(TAG, "Playback error " + what + "/" + extra);
                    releasePlayer();
                    setPlaybackState(STATE_IDLE);
                }
                return true;
            }
        });
        try {
            player.setDataSource(context, item.getUri(), requestHeaders(item.getDataSourceFactory()));
            if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                player.setDisplay(surfaceHolder);
            }
            player.prepareAsync();
            setPlaybackState(STATE_BUFFERING);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Cannot open " + item.getUri(), e);
            releasePlayer();
            setPlaybackState(STATE_IDLE);
        }
    }

    private static Map<String, String> requestHeaders(DataSource.Factory factory) {
        Map<String, String> headers = new HashMap<>();
        if (factory instanceof DefaultHttpDataSourceFactory) {
            headers.put("User-Agent", ((DefaultHttpDataSourceFactory) factory).getUserAgent());
        }
        return headers;
    }

    private void onPlayerPrepared() {
        prepared = true;
        if (pendingPositionMs > 0) {
            mediaPlayer.seekTo((int) pendingPositionMs);
        }
        if (playWhenReady) {
            startPlayback();
        }
        setPlaybackState(STATE_READY);
    }

    private void onPlayerCompleted() {
        if (repeatMode == REPEAT_MODE_ONE || (repeatMode == REPEAT_MODE_ALL && items.size() == 1)) {
            mediaPlayer.seekTo(0);
            startPlayback();
        } else if (itemIndex + 1 < items.size()) {
            // Moving on opens a new MediaPlayer and reports no position discontinuity, unlike
            // ExoPlayer, which tells its listeners through onPositionDiscontinuity.
            itemIndex++;
            openItem(0);
        } else if (repeatMode == REPEAT_MODE_ALL) {
            itemIndex = 0;
            openItem(0);
        } else {
            setPlaybackState(STATE_ENDED);
        }
    }

    private void startPlayback() {
        mediaPlayer.start();
        applySpeed();
    }

    /** The platform changes the speed only while playing; a paused player gets it on start. */
    private void applySpeed() {
        // Below API 23 the speed is ignored, and pitch is never applied, unlike ExoPlayer, which
        // changes both speed and pitch in its own audio processing on any API level.
        if (Build.VERSION.SDK_INT >= 23 && mediaPlayer.isPlaying()) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playbackParameters.speed));
        }
    }

    private void releasePlayer() {
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            if (prepared) {
                pendingPositionMs = player.getCurrentPosition();
            }
            mediaPlayer = null;
            prepared = false;
            player.release();
        }
    }

    private void setPlaybackState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyListeners();
        }
    }

    private void notifyListeners() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    /** Renders video on the holder's surface; null detaches it. */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        surfaceHolder = holder;
        if (holder != null) {
            holder.addCallback(surfaceCallback);
        }
        if (mediaPlayer != null) {
            boolean valid = holder != null && holder.getSurface() != null && holder.getSurface().isValid();
            mediaPlayer.setDisplay(valid ? holder : null);
        }
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (prepared && playbackState == STATE_READY) {
            if (playWhenReady) {
                startPlayback();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        notifyListeners();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        // The new mode is not announced; ExoPlayer calls onRepeatModeChanged on its listeners.
        this.repeatMode = repeatMode;
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    /** Seeking an ended player makes it ready again. */
    @Override
    public void seekTo(long positionMs) {
        pendingPositionMs = positionMs;
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
            if (playbackState == STATE_ENDED) {
                if (playWhenReady) {
                    startPlayback();
                }
                setPlaybackState(STATE_READY);
            }
        }
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters != null ? playbackParameters : PlaybackParameters.DEFAULT;
        if (prepared) {
            applySpeed();
        }
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public long getDuration() {
        MediaPlayer player = mediaPlayer;
        if (!prepared || player == null) {
            return TIME_UNSET;
        }
        int duration = player.getDuration();
        return duration < 0 ? TIME_UNSET : duration;
    }

    @Override
    public long getCurrentPosition() {
        MediaPlayer player = mediaPlayer;
        if (prepared && player != null) {
            return player.getCurrentPosition();
        }
        return pendingPositionMs;
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    /** Frees the platform player; the listeners are not told. */
    @Override
    public void release() {
        releasePlayer();
        setVideoSurfaceHolder(null);
        playbackState = STATE_IDLE;
        listeners.clear();
    }
}
