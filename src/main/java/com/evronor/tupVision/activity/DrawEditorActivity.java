/*
 * Plays a video from the "movieUrl" intent extra in ExoPlayer and lets the user draw line, circle,
 * rectangle and angle shapes on a DrawView overlay, with a colour picker, undo and clear.
 * Scrubbing works through a SeekBar and a RulerValuePicker that share one scale, where one unit is
 * 10 ms. Each control's listener updates the other while its own listener is briefly detached, so
 * the two never call back into each other in a loop. While playing, playRunnable polls the player
 * every 100 ms and moves both controls, and isPlaying plus the play button's tag (0 paused, 1
 * playing) gate seeking and syncing. onCreate builds the player, onPause stores the position,
 * onResume seeks back to it, and onDestroy releases everything and stops the polling loop.
 */
package com.evronor.tupVision.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kevalpatel2106.rulerpicker.RulerValuePicker;
import com.kevalpatel2106.rulerpicker.RulerValuePickerListener;
import com.evronor.tupVision.R;
import com.evronor.tupVision.data.DrawItem;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.utils.DrawUtil;
import com.evronor.tupVision.utils.DrawView;
import com.evronor.tupVision.utils.IDrawItemListener;

import java.util.Locale;

/**
 * Handles every toolbar, colour, speed and play button through one onClick switch, and the
 * ImageViews built in getFrames use the same handler.
 */
public class DrawEditorActivity extends Activity implements View.OnClickListener {

    /**
     * Message code checked by MyHandler.handleMessage, whose case does nothing.
     */
    private static final int MSG_LOADING = 1001;
    /**
     * View id given to every frame thumbnail built in getFrames, so all of them share it.
     */
    private static final int imgId = 505055;
    /**
     * Count of shapes started since the last clear. It is static and public, is reset in onCreate
     * and btnClear, and is compared with drawView.getItemCount() to decide when a finished shape
     * should start the next one.
     */
    public static int drawCount = 0;

    ImageView preview;

    /**
     * Runs playRunnable, the delayed listener re-attachments and the icon resets. onPause and
     * onDestroy remove playRunnable from this handler.
     */
    private MyHandler m_Handler = new MyHandler();
    /**
     * Separate handler used only by videoSeekTo, so its seek posts are kept apart from the polling
     * runnable's queue.
     */
    private MyHandler m_Handler2 = new MyHandler();

    private HttpConnectionHelper httpConnectionHelper = null;
    private FirebaseAnalytics firebaseAnalytics = null;

    // ---------- toolbar ----------
    private TextView btnClose = null;
    private ImageButton btnLine = null;
    private ImageButton btnCircle = null;
    private ImageButton btnRect = null;
    private ImageButton btnAngle = null;
    private ImageButton btnColor = null;
    private ImageButton btnClear = null;
    private ImageButton btnDelete = null;
    private RelativeLayout layoutColor = null;
    private ImageButton pickRed = null;
    private ImageButton pickYellow = null;
    private ImageButton pickGreen = null;
    private ImageButton pickBlue = null;
    // -----------------------------------

    private DrawView drawView = null;
    private PlayerView videoView = null;
    private Button btnSpeedX1 = null;
    private Button btnSpeedX2 = null;
    private Button btnSpeedX4 = null;
    private Button btnSpeedX8 = null;
    private ExoPlayer exoPlayer;

    private ImageButton btnPlay = null;
    private MediaPlayer mediaPlayer = null;

    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    // frame for video
    private LinearLayout scrollViewFrames = null;
    private int imageSize = 0;

    // view Overlay
    private View viewOverlay = null;

    // seekbar
    private SeekBar seekBar = null;
    private RulerValuePicker rulerValuePicker = null;

    /**
     * Colour given to each new DrawItem. It starts at the same yellow that pickYellow sets.
     */
    private int selectedColor = Color.parseColor("#ffca00");
    private String movieUrl = "";
    /**
     * Set only in onDestroy. Once true, playRunnable stops posting itself again.
     */
    private boolean isFinish = false;
    private boolean isPlaying = false;
    /**
     * Playback position in ms, saved on pause or onPause and sought back to in onResume when it is
     * greater than 0.
     */
    private int currentPosition = 0;
    /**
     * Speed applied to ExoPlayer by the speed buttons: 1, 0.5, 0.25 or 0.125.
     */
    private float playSpeed = 1f;
    /**
     * Tool last picked: 0 line, 1 circle, 2 rectangle, 3 angle, -1 none yet. A finished shape
     * starts another one only while this still names its own tool.
     */
    private int drawType = -1;

    /**
     * True while the speed menu is expanded to show all four buttons. In that state the next speed
     * tap picks a speed and collapses the menu.
     */
    private boolean isPlayModeView = false;

    /**
     * Returning false from a MediaPlayer error callback tells MediaPlayer the error was not
     * handled.
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            String log = String.format(Locale.getDefault(), "current position:%d", mp.getCurrentPosition());
            Log.d("onSeekComplete", log);
        }
    };

    /**
     * Returning false leaves touches on the draw view to DrawView's own handling.
     */
    private View.OnTouchListener drawViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    /**
     * Attached to both the overlay and the ruler. Any touch logs an event and pauses playback
     * through the play button's click path. Returning false lets the ruler still receive the touch
     * and scroll.
     */
    private View.OnTouchListener layoutTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ApplicationActivity.getMainApplicationContext().setButtonEvent("drawing_scrollB");
            // btnPlay.performClick() goes through onClick's 400 ms debounce, so a touch that
            // follows another click too closely will not pause.
            if (isPlaying == true) {
                btnPlay.performClick();
            }
            return false;
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progressValue, boolean b) {
            // Progress is in 10 ms units. For example, progress 123 seeks to 1230 ms.
            int nextPosition = 0;
            nextPosition = seekBar.getProgress() * 10;
            videoSeekTo(nextPosition);
            // While paused, the ruler is moved to match with its listener detached. Without that,
            // selectValue could fire onIntermediateValueChange and seek and set the seek bar
            // again. The listener is re-attached 100 ms later.
            if (isPlaying == false) {
                rulerValuePicker.setValuePickerListener(null);
                rulerValuePicker.selectValue(nextPosition / 10);
                m_Handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rulerValuePicker.setValuePickerListener(rulerValuePickerListener);
                    }
                }, 100);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Grabbing the thumb pauses playback first, because videoSeekTo only seeks while
            // isPlaying is false.
            if (isPlaying == true) {
                btnPlay.performClick();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Same sync as onProgressChanged, but the ruler listener comes back only after 600 ms,
            // which leaves time for the ruler's own scroll to settle after the drag ends.
            int nextPosition = 0;
            nextPosition = seekBar.getProgress() * 10;
            videoSeekTo(nextPosition);
            if (isPlaying == false) {
                rulerValuePicker.setValuePickerListener(null);
                rulerValuePicker.selectValue(nextPosition / 10);
                m_Handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rulerValuePicker.setValuePickerListener(rulerValuePickerListener);
                    }
                }, 600);
            }
        }
    };

    private RulerValuePickerListener rulerValuePickerListener = new RulerValuePickerListener() {
        @Override
        public void onValueChange(int selectedValue) {
            // Only logs the final value in ms. Seeking is done in onIntermediateValueChange as the
            // ruler scrolls.
            int nextPosition = 0;
            nextPosition = selectedValue * 10;
            String log = String.format("%d", nextPosition);
            Log.d("onValueChange", log);
        }

        @Override
        public void onIntermediateValueChange(int selectedValue) {
            int nextPosition = 0;
            // Ruler values share the seek bar's 10 ms scale, so a value of 250 seeks to 2500 ms.
            nextPosition = selectedValue * 10;
            videoSeekTo(nextPosition);
            String log = String.format("%d", nextPosition);
            Log.d("IntermediateValueChange", log);

            // While paused, the seek bar follows the ruler with its listener removed, so
            // setProgress does not fire onProgressChanged and seek or move the ruler back.
            if (isPlaying == false) {
                seekBar.setOnSeekBarChangeListener(null);
                seekBar.setProgress(selectedValue);
                seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
            }
        }
    };

    /**
     * Polling loop started by the play button. While playing, it reads the content position every
     * 100 ms and mirrors it onto the ruler and seek bar. It re-posts itself from finally, so an
     * exception in one pass does not end the loop. Only isFinish stops the re-posting, and
     * removeCallbacks takes out the pending run.
     */
    private Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isPlaying == true) {
                    int position = (int) videoView.getPlayer().getContentPosition();
                    // Once the position reaches 2900 ms the player is sent back to 0, so playback
                    // cycles through the first 2.9 s, which fits the 0 to 300 control range (0 to
                    // 3000 ms). Below that, for example at 1234 ms, both controls are set to 123.
                    if (position >= 2900) {
                        videoView.getPlayer().seekTo(0);
                    } else {
                        rulerValuePicker.selectValue(position / 10);
                        seekBar.setProgress(position / 10);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (isFinish == false) {
                    m_Handler.postDelayed(playRunnable, 100);
                }
            }
        }
    };

    /**
     * Builds an HTTP extractor source for the URI. It uses the system "http.agent" property as the
     * user agent, or a fixed string when that is empty, and wraps the single source in a
     * ConcatenatingMediaSource.
     */
    private MediaSource buildMediaSourceVideo(Uri uri) {
        String userAgent = System.getProperty("http.agent");
        ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory(TextUtils.isEmpty(userAgent) ? "DefaultHttpDataSourceFactory" : userAgent)).createMediaSource(uri);
        return new ConcatenatingMediaSource(videoSource);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_editor);

        // drawCount is static, so it keeps its value between activity instances and has to be
        // zeroed here.
        drawCount = 0;

        preview = (ImageView) findViewById(R.id.preview);

        btnClose = (TextView) findViewById(com.evronor.tupVisionCh.R.id.btnClose);
        btnClose.setOnClickListener(this);

        btnLine = (ImageButton) findViewById(R.id.btnLine);
        btnLine.setOnClickListener(this);

        btnCircle = (ImageButton) findViewById(R.id.btnCircle);
        btnCircle.setOnClickListener(this);

        btnRect = (ImageButton) findViewById(R.id.btnRect);
        btnRect.setOnClickListener(this);

        btnAngle = (ImageButton) findViewById(R.id.btnAngle);
        btnAngle.setOnClickListener(this);

        btnColor = (ImageButton) findViewById(R.id.btnColor);
        btnColor.setOnClickListener(this);

        btnClear = (ImageButton) findViewById(R.id.btnClear);
        btnClear.setOnClickListener(this);

        btnDelete = (ImageButton) findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(this);

        layoutColor = (RelativeLayout) findViewById(R.id.layoutColor);
        pickRed = (ImageButton) findViewById(R.id.pickRed);
        pickRed.setOnClickListener(this);
        pickYellow = (ImageButton) findViewById(R.id.pickYellow);
        pickYellow.setOnClickListener(this);
        pickGreen = (ImageButton) findViewById(R.id.pickGreen);
        pickGreen.setOnClickListener(this);
        pickBlue = (ImageButton) findViewById(R.id.pickBlue);
        pickBlue.setOnClickListener(this);

        viewOverlay = (View) findViewById(R.id.viewOverlay);
        viewOverlay.setOnTouchListener(layoutTouchListener);

        // seekbar
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        // ruler value picker
        rulerValuePicker = (RulerValuePicker) findViewById(R.id.rulerValuePicker);
        rulerValuePicker.setValuePickerListener(rulerValuePickerListener);
        rulerValuePicker.setOnTouchListener(layoutTouchListener);
        rulerValuePicker.setTextColor(Color.parseColor("#1e1e1e"));

        videoView = (PlayerView) this.findViewById(R.id.videoView);

        drawView = (DrawView) this.findViewById(R.id.drawView);
        drawView.setOnTouchListener(drawViewTouchListener);

        btnSpeedX1 = (Button) findViewById(R.id.btnSpeedX1);
        btnSpeedX1.setOnClickListener(this);
        btnSpeedX2 = (Button) findViewById(R.id.btnSpeedX2);
        btnSpeedX2.setOnClickListener(this);
        // Only the 1x button shows at first. The other speeds appear when the speed menu is
        // expanded in onClick.
        btnSpeedX2.setVisibility(View.GONE);
        btnSpeedX4 = (Button) findViewById(R.id.btnSpeedX4);
        btnSpeedX4.setOnClickListener(this);
        btnSpeedX4.setVisibility(View.GONE);
        btnSpeedX8 = (Button) findViewById(R.id.btnSpeedX8);
        btnSpeedX8.setOnClickListener(this);
        btnSpeedX8.setVisibility(View.GONE);

        btnPlay = (ImageButton) findViewById(R.id.btnPlay);
        // The tag holds the play state read by onClick: 0 means paused and the next tap plays, 1
        // means playing.
        btnPlay.setTag(0);
        btnPlay.setOnClickListener(this);

        if (getIntent() != null) {
            movieUrl = getIntent().getStringExtra("movieUrl");
            Uri VideoURL = Uri.parse(movieUrl);
            TrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);

            MediaSource mediaSource = buildMediaSourceVideo(VideoURL);

            // Trims the allocator on reset and uses 64 KiB segments.
            DefaultAllocator allocator = new DefaultAllocator(true, 1024 * 64);

            // Minimum and maximum buffer of 360000 ms and 600000 ms (6 and 10 minutes), other
            // values left at library defaults. The final true puts time thresholds ahead of the
            // byte target, so the player keeps loading up to the time limits.
            final DefaultLoadControl loadControl = new DefaultLoadControl(
                    allocator,
                    360000,
                    600000,
                    DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                    DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
                    DefaultLoadControl.DEFAULT_TARGET_BUFFER_BYTES,
                    true
            );

            exoPlayer = ExoPlayerFactory.newSimpleInstance(
                    DrawEditorActivity.this,
                    new DefaultTrackSelector(adaptiveTrackSelectionFactory),
                    loadControl
            );

            // resetPosition true starts at the default position, and resetState false keeps the
            // player's state.
            exoPlayer.prepare(mediaSource, true, false);
            videoView.setPlayer(exoPlayer);
            videoView.getPlayer().setRepeatMode(Player.REPEAT_MODE_ALL);
            videoView.setUseController(false);
            // Once the player is ready, both scrubbing controls get the range 0 to 300, which in
            // 10 ms units covers 0 to 3000 ms. The seek bar's max is then left at 300, not the
            // duration.
            exoPlayer.addListener(new Player.DefaultEventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    super.onPlayerStateChanged(playWhenReady, playbackState);
                    if (playbackState == exoPlayer.STATE_READY) {
                        seekBar.setMax((int) exoPlayer.getDuration());
                        rulerValuePicker.setMinMaxValue(0, 300);
                        seekBar.setMax(300);
                    }
                }
            });
        }
    }

    /**
     * Pauses the video and the polling loop, puts the play button back in its paused state (icon
     * and tag 0), and saves the position for onResume. Nothing here runs when exoPlayer was never
     * created.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (exoPlayer != null) {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                exoPlayer.setPlayWhenReady(false);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            m_Handler.removeCallbacks(playRunnable);
            isPlaying = false;
            btnPlay.setImageResource(R.drawable.draw_icon_play);
            btnPlay.setTag(0);
            currentPosition = (int) videoView.getPlayer().getContentPosition();
        }
    }

    /**
     * Reports the "drawing" screen, seeks back to the position saved in onPause (position 0 is not
     * sought), and passes the stored speed to changePlaySpeed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "drawing", null);
        try {
            if (videoView != null) {
                if (currentPosition > 0) {
                    videoView.getPlayer().seekTo(currentPosition);
                }
                if (playSpeed > 0) {
                    changePlaySpeed(playSpeed);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the seek instead of running it inline, so calls that arrive quickly from scrubbing run
     * in order on the handler's thread. The seek happens only while paused and only when the
     * requested ms value differs from the current content position.
     */
    protected void videoSeekTo(final int position) {

        m_Handler2.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (videoView != null) {
                        if (isPlaying == false) {
                            int currPosition = (int) videoView.getPlayer().getContentPosition();
                            if (currPosition != position) {
                                currPosition = position;
                                videoView.getPlayer().seekTo(currPosition);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads thumbnails on a worker thread and adds each one to scrollViewFrames on the UI thread.
     * The duration metadata is in ms, and getFrameAtTime takes microseconds. For a 3000 ms clip,
     * clipDuration is 3,000,000 µs and frames are taken every 100,000 µs (0.1 s), giving 30
     * requests. A null bitmap is skipped.
     */
    protected void getFrames(final Uri uri) {
        try {

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(getApplicationContext(), uri);

                        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        // Long.parseLong throws when the duration metadata is missing or not a
                        // number, and the catch below rethrows that on the worker thread.
                        long duration = Long.parseLong(time);

                        final long frameStart = 0;
                        final long frameStep = 100000;

                        long clipDuration = 0;

                        clipDuration = duration * 1000;

                        long position = 0;

                        for (position = frameStart; position < clipDuration; position += frameStep) {
                            Bitmap bitmap = retriever.getFrameAtTime(position, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            if (bitmap != null) {

                                final Bitmap resizeBmp = DrawUtil.resizeBitmapImage(bitmap, imageSize);
                                final long final_position = position;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);

                                        ImageView imgFrame = new ImageView(DrawEditorActivity.this);
                                        imgFrame.setId(imgId);
                                        imgFrame.setLayoutParams(imageParams);
                                        imgFrame.setImageBitmap(resizeBmp);
                                        imgFrame.setScaleType(ImageView.ScaleType.FIT_XY);

                                        // The tag is final_position / 1000. For the frame at
                                        // 300,000 µs that gives 300.
                                        int second = (int) (final_position / 1000);
                                        imgFrame.setTag(second);

                                        imgFrame.setOnClickListener(DrawEditorActivity.this);

                                        scrollViewFrames.addView(imgFrame);
                                    }
                                });
                            }
                        }

                        // Release runs only when the loop finishes without throwing. A thrown
                        // error skips it and goes to rethrow.
                        retriever.release();

                    } catch (Throwable t) {
                        throw rethrow(t);
                    }

                }

                // rethrows any throwable, checked ones included, unchanged
                @SuppressWarnings("unchecked")
                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    // Casting to the type parameter is unchecked and erased, so the original
                    // throwable leaves unchanged without being wrapped. The RuntimeException
                    // return type only lets the caller write "throw rethrow(t)".
                    throw (T) thrown;
                }
            });
            thread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Releases the player first, then sets isFinish so a playRunnable already queued does not
     * re-post. It detaches the ruler listener and drops pending polls. mediaPlayer is released in
     * finally whether or not the stop step throws.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            exoPlayer.release();
            isFinish = true;
            rulerValuePicker.setValuePickerListener(null);
            m_Handler.removeCallbacks(playRunnable);
            if (mediaPlayer != null) {
                if (isPlaying == true) {
                    mediaPlayer.stop();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Debounce shared across the app through ApplicationActivity.lastClickTime, which is
        // updated even when the click is dropped. Any click within 400 ms of the previous one is
        // ignored. This includes the performClick calls that shape listeners and the touch
        // listener make.
        long now = SystemClock.uptimeMillis();
        long passTime = now - ApplicationActivity.lastClickTime;
        ApplicationActivity.lastClickTime = now;

        if (passTime <= 400) {
            return;
        }

        switch (v.getId()) {
            case com.evronor.tupVisionCh.R.id.btnClose: // close
                ApplicationActivity.getMainApplicationContext().setButtonEvent("drawing_closeB");
                finish();
                break;

            // Clears every shape, resets the counter and turns all tool icons off. The clear and
            // undo icons go back to their idle images after 100 ms, so the "on" clear icon shows
            // briefly.
            case R.id.btnClear: // clear
                ApplicationActivity.getMainApplicationContext().setButtonEvent("drawing_clearB");
                btnLine.setImageResource(R.drawable.draw_line_off);
                btnCircle.setImageResource(R.drawable.draw_circle_off);
                btnRect.setImageResource(R.drawable.draw_rect_off);
                btnAngle.setImageResource(R.drawable.draw_angle_off);
                btnClear.setImageResource(R.drawable.refresh_ccw_on);
                drawView.clear();
                drawCount = 0;
                m_Handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnClear.setImageResource(R.drawable.refresh_ccw);
                        btnDelete.setImageResource(R.drawable.rotate_ccw);
                    }
                }, 100);
                break;

            // Starts a new line shape (shape 1) in the current colour and in edit mode 1, then
            // adds it to the draw view.
            case R.id.btnLine: // line
                ApplicationActivity.getMainApplicationContext().setButtonEvent("drawing_lineB");
                drawType = 0;
                drawCount++;
                btnClear.setImageResource(R.drawable.refresh_ccw_on);
                btnDelete.setImageResource(R.drawable.rotate_ccw_on);
                btnCircle.setImageResource(R.drawable.draw_circle_off);
                btnRect.setImageResource(R.drawable.draw_rect_off);
                btnAngle.setImageResource(R.drawable.draw_angle_off);
                btnLine.setImageResource(R.drawable.draw_linc_on);
                final DrawItem drawItem = new DrawItem(this);
                drawItem.setShape(1);
                drawItem.setColor(selectedColor);
                // When this item leaves edit mode (mode 0), it is the newest item (drawCount
                // equals the view's item count) and the line tool is still selected, the tool is
                // clicked again so another line starts at once. Choosing another tool in between
                // breaks this chain.
                drawItem.setListener(new IDrawItemListener() {
                    @Override
                    public void onDrawItemChanged() {
                        if (drawItem.getEditMode() == 0) {
                            if (drawCount == drawView.getItemCount()) {
                                if (drawType == 0) {
                                    btnLine.performClick();
                                }
                            }
                        }
                    }
                });
                drawItem.setEditMode(1);
                drawView.addItem(drawItem);
                break;

            // Same flow as the line tool, using shape 2 and drawType 1. A finished circle starts
            // another circle while the circle tool stays selected.
            case R.id.btnCircle: // circle
                ApplicationActivity.getMainApplicationContext().setButtonEvent("drawing_circleB");
                drawType = 1;
                drawCount++;
                btnClear.setImageResource(R.drawable.refresh_ccw_on);
                btnDelete.setImageResource(R.drawable.rotate_ccw_on);
                btnLine.setImageResource(R.drawable.draw_line_off);
                btnRect.setImageResource(R.drawable.draw_rect_off);
                btnAngle.setImageResource(R.drawable.draw_angle_off);
                btnCircle.setImageResource(R.drawable.draw_circle_on);
                final DrawItem drawItem2 = new DrawItem(this);
                drawItem2.setShape(2);
                drawItem2.setColor(selectedColor);
                drawItem2.setListener(new IDrawItemListener() {
                    @Override
                    public void onDrawItemChanged() {
                        if (drawItem2.getEditMode() == 0) {
                            if (drawCount == drawView.getItemCount()) {
                                if (drawType == 1) {
                                    btnCircle.performClick();
                                }
                            }
                        }
                    }
                });
                drawItem2.setEditMode(1);
                drawView.addItem(drawItem2);
                break;

            // Same flow with shape 3 and drawType 2. Edit mode is set here before the listener is
            // attached, unlike the line and circle cases.
            case R.id.btnRect: // rectangle
                ApplicationActivity.getMainApplicationContext().setButtonEvent("drawing_squareB");
                drawType = 2;
                drawCount++;
                btnClear.setImageResource(R.drawable.refresh_ccw_on);
                btnDelete.setImageResource(R.drawable.rotate_ccw_on);
                btnLine.setImageResource(R.drawable.draw_line_off);
                btnCircle.setImageResource(R.drawable.draw_circle_off);
                btnAngle.setImageResource(R.drawable.draw_angle_off);
                btnRect.setImageResource(R.drawable.draw_rect_on);
                final DrawItem drawItem3 = new DrawItem(this);
                drawItem3.setShape(3);
                drawItem3.setColor(selectedColor);
                drawItem3.setEditMode(1);
                drawItem3.setListener(new IDrawItemListener() {
                    @Override
                    public void onDrawItemChanged() {
                        if (drawItem3.getEditMode() == 0) {
                            if (drawCount == drawView.getItemCount()) {
                                if (drawType == 2) {
                                    btnRect.performClick();
                                }
                            }
                        }
                    }
                });
                drawView.addItem(drawItem3);
                break;

            // Same flow with shape 4 and drawType 3. As with the rectangle, edit mode is set
            // before the listener is attached.
            case R.id.btnAngle: // angle
                ApplicationActivity.getMainApplicationContext().setButtonEvent("drawing_angleB");
                drawType = 3;
                drawCount++;
                btnClear.setImageResource(R.drawable.refresh_ccw_on);
                btnDelete.setImageResource(R.drawable.rotate_ccw_on);
                btnLine.setImageResource(R.drawable.draw_line_off);
                btnCircle.setImageResource(R.drawable.draw_circle_off);
                btnRect.setImageResource(R.drawable.draw_rect_off);
                btnAngle.setImageResource(R.drawable.draw_angle_on);
                final DrawItem drawItem4 = new DrawItem(this);
                drawItem4.setShape(4);
                drawItem4.setColor(selectedColor);
                drawItem4.setEditMode(1);
                drawItem4.setListener(new IDrawItemListener() {
                    @Override
                    public void onDrawItemChanged() {
                        if (drawItem4.getEditMode() == 0) {
                            if (drawCount == drawView.getItemCount()) {
                                if (drawType == 3) {
                                    btnAngle.performClick();
                                }
                            }
                        }
                    }
                });
                drawView.addItem(drawItem4);
                break;

            // Toggles the colour palette. The pick buttons below hide it again.
            case R.id.btnColor: // color
                ApplicationActivity.getMainApplicationContext().setButtonEvent("drawing_colorB");
                if (layoutColor.getVisibility() == View.VISIBLE) {
                    layoutColor.setVisibility(View.GONE);
                } else {
                    layoutColor.setVisibility(View.VISIBLE);
                }
                break;

            // Removes the newest shape. The counter never drops below 0. When it reaches 0, the
            // clear and undo icons return to their idle images after 100 ms.
            case R.id.btnDelete: // delete
                ApplicationActivity.getMainApplicationContext().setButtonEvent("drawing_backB");
                btnLine.setImageResource(R.drawable.draw_line_off);
                btnCircle.setImageResource(R.drawable.draw_circle_off);
                btnRect.setImageResource(R.drawable.draw_rect_off);
                btnAngle.setImageResource(R.drawable.draw_angle_off);
                btnDelete.setImageResource(R.drawable.rotate_ccw_on);
                drawView.removeLastItem();
                if (drawCount > 0) {
                    drawCount--;
                }
                if (drawCount <= 0) {
                    m_Handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnClear.setImageResource(R.drawable.refresh_ccw);
                            btnDelete.setImageResource(R.drawable.rotate_ccw);
                        }
                    }, 100);
                }
                break;

            // Sets the colour for later shapes. The newest shape is recoloured only while its
            // second point is still null, so shapes that already have both points keep their
            // colour. The three other pick cases below follow the same rule.
            case R.id.pickRed: // red : color
                layoutColor.setVisibility(View.GONE);
                selectedColor = Color.parseColor("#ff0000");
                if (drawView.getItemCount() > 0) {
                    DrawItem draw = drawView.getLastItem();
                    PointF point2 = draw.getPoint2();
                    if (point2 == null) {
                        drawView.getLastItem().setColor(selectedColor);
                    }
                }
                btnColor.setImageResource(R.drawable.draw_color_select_red);
                break;

            case R.id.pickYellow: // yellow : color
                layoutColor.setVisibility(View.GONE);
                selectedColor = Color.parseColor("#ffca00");
                if (drawView.getItemCount() > 0) {
                    DrawItem draw = drawView.getLastItem();
                    PointF point2 = draw.getPoint2();
                    if (point2 == null) {
                        drawView.getLastItem().setColor(selectedColor);
                    }
                }
                btnColor.setImageResource(R.drawable.draw_color_select_yellow);
                break;

            case R.id.pickGreen: // green : color
                layoutColor.setVisibility(View.GONE);
                selectedColor = Color.parseColor("#39ff00");
                if (drawView.getItemCount() > 0) {
                    DrawItem draw = drawView.getLastItem();
                    PointF point2 = draw.getPoint2();
                    if (point2 == null) {
                        drawView.getLastItem().setColor(selectedColor);
                    }
                }
                btnColor.setImageResource(R.drawable.draw_color_select_green);
                break;

            case R.id.pickBlue: // blue : color
                layoutColor.setVisibility(View.GONE);
                selectedColor = Color.parseColor("#0022ff");
                if (drawView.getItemCount() > 0) {
                    DrawItem draw = drawView.getLastItem();
                    PointF point2 = draw.getPoint2();
                    if (point2 == null) {
                        drawView.getLastItem().setColor(selectedColor);
                    }
                }
                btnColor.setImageResource(R.drawable.draw_color_select_blue);
                break;

            // Play/pause toggle keyed on the button tag. Playing applies playSpeed through
            // changePlaySpeed, starts the player and starts the polling loop.
            case R.id.btnPlay: // play
                try {
                    int btnTag = (int) btnPlay.getTag();

                    if (btnTag == 0) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("drawing_playB");
                        isPlaying = true;
                        changePlaySpeed(playSpeed);
                        videoView.getPlayer().setPlayWhenReady(true);
                        m_Handler.post(playRunnable);
                        btnPlay.setImageResource(R.drawable.draw_icon_pause);
                        btnPlay.setTag(1);
                    } else {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("drawing_stopB");
                        isPlaying = false;
                        m_Handler.removeCallbacks(playRunnable);
                        // Pausing saves the position and pushes it onto both controls in 10 ms
                        // units, so 1234 ms gives 123.
                        currentPosition = (int) videoView.getPlayer().getContentPosition();
                        videoView.getPlayer().setPlayWhenReady(false);
                        btnPlay.setImageResource(R.drawable.draw_icon_play);
                        btnPlay.setTag(0);
                        int position = currentPosition;
                        position /= 10;
                        rulerValuePicker.selectValue(position);
                        // setProgress runs with the seek bar listener attached, so
                        // onProgressChanged can detach the ruler listener. The 500 ms re-attach
                        // below makes sure it comes back.
                        seekBar.setProgress(position);
                        m_Handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rulerValuePicker.setValuePickerListener(rulerValuePickerListener);
                            }
                        }, 500);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Speed menu rule for all four buttons. When the menu is collapsed, any tap just
            // expands it. When it is expanded, a tap applies that button's speed to ExoPlayer,
            // highlights it in yellow, shows only that button and collapses the menu. This button
            // sets 1x.
            case R.id.btnSpeedX1:
                ApplicationActivity.getMainApplicationContext().setButtonEvent("drawing_1xB");
                if (isPlayModeView == true) {
                    playSpeed = 1f;
                    PlaybackParameters playbackParameters = new PlaybackParameters(playSpeed);
                    exoPlayer.setPlaybackParameters(playbackParameters);
                    btnSpeedX1.setVisibility(View.VISIBLE);
                    btnSpeedX1.setTextColor(Color.parseColor("#ffe400"));
                    btnSpeedX2.setVisibility(View.GONE);
                    btnSpeedX2.setTextColor(Color.parseColor("#ffffff"));
                    btnSpeedX4.setVisibility(View.GONE);
                    btnSpeedX4.setTextColor(Color.parseColor("#ffffff"));
                    btnSpeedX8.setVisibility(View.GONE);
                    btnSpeedX8.setTextColor(Color.parseColor("#ffffff"));
                    isPlayModeView = false;
                } else {
                    isPlayModeView = true;
                    btnSpeedX1.setVisibility(View.VISIBLE);
                    btnSpeedX2.setVisibility(View.VISIBLE);
                    btnSpeedX4.setVisibility(View.VISIBLE);
                    btnSpeedX8.setVisibility(View.VISIBLE);
                }
                break;
            // Applies 0.5x through the same expand-then-pick flow.
            case R.id.btnSpeedX2:
                ApplicationActivity.getMainApplicationContext().setButtonEvent("drawing_1/2xB");

                if (isPlayModeView == true) {
                    playSpeed = 0.5f;
                    PlaybackParameters playbackParameters = new PlaybackParameters(playSpeed);
                    exoPlayer.setPlaybackParameters(playbackParameters);
                    btnSpeedX1.setVisibility(View.GONE);
                    btnSpeedX1.setTextColor(Color.parseColor("#ffffff"));
                    btnSpeedX2.setVisibility(View.VISIBLE);
                    btnSpeedX2.setTextColor(Color.parseColor("#ffe400"));
                    btnSpeedX4.setVisibility(View.GONE);
                    btnSpeedX4.setTextColor(Color.parseColor("#ffffff"));
                    btnSpeedX8.setVisibility(View.GONE);
                    btnSpeedX8.setTextColor(Color.parseColor("#ffffff"));
                    isPlayModeView = false;
                } else {
                    isPlayModeView = true;
                    btnSpeedX1.setVisibility(View.VISIBLE);
                    btnSpeedX2.setVisibility(View.VISIBLE);
                    btnSpeedX4.setVisibility(View.VISIBLE);
                    btnSpeedX8.setVisibility(View.VISIBLE);
                }
                break;
            // Applies 0.25x through the same flow.
            case R.id.btnSpeedX4:
                ApplicationActivity.getMainApplicationContext().setButtonEvent("drawing_1/4xB");

                if (isPlayModeView == true) {
                    playSpeed = 0.25f;
                    PlaybackParameters playbackParameters = new PlaybackParameters(playSpeed);
                    exoPlayer.setPlaybackParameters(playbackParameters);
                    btnSpeedX1.setVisibility(View.GONE);
                    btnSpeedX1.setTextColor(Color.parseColor("#ffffff"));
                    btnSpeedX2.setVisibility(View.GONE);
                    btnSpeedX2.setTextColor(Color.parseColor("#ffffff"));
                    btnSpeedX4.setVisibility(View.VISIBLE);
                    btnSpeedX4.setTextColor(Color.parseColor("#ffe400"));
                    btnSpeedX8.setVisibility(View.GONE);
                    btnSpeedX8.setTextColor(Color.parseColor("#ffffff"));
                    isPlayModeView = false;
                } else {
                    isPlayModeView = true;
                    btnSpeedX1.setVisibility(View.VISIBLE);
                    btnSpeedX2.setVisibility(View.VISIBLE);
                    btnSpeedX4.setVisibility(View.VISIBLE);
                    btnSpeedX8.setVisibility(View.VISIBLE);
                }
                break;
            // Applies 0.125x through the same flow.
            case R.id.btnSpeedX8:
                ApplicationActivity.getMainApplicationContext().setButtonEvent("drawing_1/8xB");

                if (isPlayModeView == true) {
                    playSpeed = 0.125f;
                    PlaybackParameters playbackParameters = new PlaybackParameters(playSpeed);
                    exoPlayer.setPlaybackParameters(playbackParameters);
                    btnSpeedX1.setVisibility(View.GONE);
                    btnSpeedX1.setTextColor(Color.parseColor("#ffffff"));
                    btnSpeedX2.setVisibility(View.GONE);
                    btnSpeedX2.setTextColor(Color.parseColor("#ffffff"));
                    btnSpeedX4.setVisibility(View.GONE);
                    btnSpeedX4.setTextColor(Color.parseColor("#ffffff"));
                    btnSpeedX8.setVisibility(View.VISIBLE);
                    btnSpeedX8.setTextColor(Color.parseColor("#ffe400"));
                    isPlayModeView = false;
                } else {
                    isPlayModeView = true;
                    btnSpeedX1.setVisibility(View.VISIBLE);
                    btnSpeedX2.setVisibility(View.VISIBLE);
                    btnSpeedX4.setVisibility(View.VISIBLE);
                    btnSpeedX8.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    // -------------------------------------------------------------------
    protected void modeDisable() {
        // Hides all four speed buttons, including the one for the current speed.
        btnSpeedX1.setVisibility(View.GONE);
        btnSpeedX2.setVisibility(View.GONE);
        btnSpeedX4.setVisibility(View.GONE);
        btnSpeedX8.setVisibility(View.GONE);
    }

    /**
     * Acts only on mediaPlayer, not on ExoPlayer, and returns at once when mediaPlayer is null.
     * When playing, the player is paused around the change. The speed itself is set only on API 23
     * (M) and above, because PlaybackParams needs it. Any exception is logged and swallowed.
     */
    protected void changePlaySpeed(final float speed) {
        try {
            if (mediaPlayer == null) {
                return;
            }
            if (isPlaying == true) {
                mediaPlayer.pause();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
            }
            if (isPlaying == true) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // -------------------------------------------------------------------

    private class MyHandler extends Handler {
        /**
         * The no-argument Handler constructor binds to the Looper of the thread creating it. Both
         * handlers are built as field initialisers while the activity is constructed.
         */
        public MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING:

                    break;
            }
        }
    }
}
