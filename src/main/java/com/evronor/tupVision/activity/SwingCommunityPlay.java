/*
 * Shows one community swing-video post: it fetches the post's details over HTTP, loops its video
 * in an ExoPlayer view with a seek bar and slow-motion speeds, and lists, adds, deletes and likes
 * its comments. onCreate reads ids, the video URL, status and hole number from the intent,
 * prepares the player, wires the views and starts swingCommPlayHttpTask. That task's success wires
 * the post buttons and starts swingCommPlayMessageHttpTask, which every like, add or delete
 * success reruns to refresh the list. Two background threads feed main-thread handlers: comment
 * length every 500 ms, playback position every 100 ms.
 */
package com.evronor.tupVision.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.utils.RecyclingImageView;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import net.protyposis.android.mediaplayer.MediaSource;
import net.protyposis.android.mediaplayer.UriSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwingCommunityPlay extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Application object taken from getApplicationContext. The activity calls it for HTTP requests
     * (sendHttp), showing and hiding the keyboard, JSON null checks, list sizing, relative dates,
     * metre-to-yard conversion and button-event logging.
     */
    private ApplicationActivity App;
    private File fileroot;
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    /**
     * httpResult is overwritten by whichever task's doInBackground runs, so each task parses it
     * right after its own sendHttp call. Each result-message field carries a task's resultMessage
     * from its worker step to its onPostExecute on the main thread.
     */
    private String httpResult = "", resultCommPlayMessage ,resultCommPlayLikeAddMessage, resultCommPlayCommentAddMessage,resultCommPlayCommentDeleteMessage;
    /**
     * Post fields filled by swingCommPlayHttpTask from the tv2_swingview data object; they stay
     * null until that task succeeds. status starts with the intent's extra and is then overwritten
     * by the server's value.
     */
    private String communityId,movieId, userAccountId,nickNm,title,likeCnt,replyCnt,dist,movieUrl,thumbnail,ccNm,shotKind,regDt,status;
    /**
     * Loop condition for editThread; threadKill sets it false, so the loop ends after its current
     * 500 ms sleep.
     */
    private boolean isEditRunningflag = true;
    private editThread thread = null;
    private boolean isFirstMovie = true;
    private MediaSource mMediaSource;
    private Uri mVideoUri;
    /**
     * Reply counts returned by the comment add and delete requests. Each is written on a worker
     * thread and shown by the matching onPostExecute.
     */
    private String CommentAddreplyCnt,CommentDelreplyCnt;
    /**
     * Position in milliseconds, the same unit as the seek bar progress, because the bar's max is
     * set to the player duration. It is also saved and restored with the instance state.
     */
    private int mVideoPosition;
    private boolean mVideoPlaying = false;
    private float mVideoPlaybackSpeed = 1.0f;
    private MediaPlayer mediaPlayer;
    /**
     * Last position, in ms, that mSwingHandler received.
     */
    private int progressWhat = 0;
    /**
     * Set by progressThread on each 100 ms tick to the player's content position in ms.
     */
    public int startTime = 0;
    /**
     * Loop condition for progressThread. threadKill clears it through setRunningState(false), and
     * nothing in this class sets it back to true.
     */
    private boolean isSwingRunningfalg = true;
    /**
     * isLikeCnt and isExist come from the like response's resultData. holeSeq comes from the
     * intent and is shown only next to the swing_video_hole text.
     */
    private String isLikeCnt, isExist, holeSeq;
    /**
     * The position-polling thread. It is null until the player first reports READY and becomes
     * null again after threadKill.
     */
    private progressThread swingthread = null;

    private FrameLayout comm_scroll,comm_swing_player_info_layout;
    private TextView comm_swing_player_tee, comm_swing_player_metter, comm_swing_player_nick, comm_swing_player_video_date, comm_swing_player_video_ccNm, comm_swing_player_video_hole;
    private RecyclingImageView comm_swing_player_img,comm_swing_player_play_tumailbtn, comm_swing_player_play_btn,comm_swing_player_stop_btn;
    private RelativeLayout comm_swing_player_swingVideo_layout;
    /**
     * commentAdapter holds the last row model parsed, commentItem is the list the message task
     * refills, and CommentListAdapter renders the rows.
     */
    private CommCommentAdapter commentAdapter;
    private ArrayList<CommCommentAdapter> commentItem;
    private commCommentListAdapter CommentListAdapter;
    private RelativeLayout progress_Rl,comm_swing_player_like_layout,comm_swing_player_speed_btn,comm_swing_player_compare_btn;
    private SeekBar seeker;
    private TextView comm_swing_player_title_text, comm_swing_player_like_cnt, comm_swing_player_message_cnt;
    private EditText comm_swing_player_edit_text;
    private RelativeLayout comm_swing_player_edit_text_layout;
    private Button  comm_swing_player_edit_text_btn,comm_swing_player_edit_text_btn2,playMode1,playMode2,playMode4,playMode8;
    private ListView comm_comment_list;
    private SimpleDraweeView comm_swing_player_edit_charimag;
    private TextView comm_swing_player_edit_text_length,comm_swing_player_textview;
    /**
     * One parameter map per request. Each task clears and refills its map in onPreExecute on the
     * main thread before doInBackground sends it, so a map never carries keys from an earlier
     * call.
     */
    private HashMap<String, String> swing_comm_play_map = new HashMap<String,String>();
    private HashMap<String, String> swing_comm_play_message_map = new HashMap<String,String>();
    private HashMap<String, String> swing_comm_play_comment_map = new HashMap<String,String>();
    private HashMap<String, String> swing_comm_play_commentDel_map = new HashMap<String,String>();
    /**
     * Speed last chosen from the speed buttons: 1.0, 0.5, 0.25 or 0.125.
     */
    private float speed = 1.0f;
    /**
     * Comment id set by a row's delete button before DeleteCommentDialog is shown. The delete task
     * reads it in onPreExecute once confirm is tapped.
     */
    private String delCommentId = "";
    /**
     * Raw data string of the post. It is reset to "" when App.DataNullCheck reports it empty,
     * which sends onPostExecute into the deleted-video branch.
     */
    private String CommunityObj = "";
    /**
     * Passed to setResult only when isNoResult is true, by the toolbar back button and by
     * _onBackPressed.
     */
    private int resultCode = 44;

    /**
     * The same ExoPlayer is reached both as exoPlayer and through playerView.getPlayer(); the
     * listeners below use the second form.
     */
    private PlayerView playerView;
    private ExoPlayer exoPlayer;

    private String intentCommunityid,intentmovieUrl,intentCommunityAccountId;
    /**
     * Shared bandwidth estimate that feeds AdaptiveTrackSelection when the player is built.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    /**
     * True while all four speed buttons are shown. The next tap on any of them picks that speed
     * and collapses the menu.
     */
    private boolean isPlayModeView = false;
    /**
     * Set true after a like that updates the count, after a comment add and after a comment
     * delete. Nothing in this class resets it.
     */
    private boolean isNoResult = false;

    private UniversalVideoView swing_videoview;
    private MediaSource source = null;
    private UniversalMediaController mMediaController;
    private UniversalMediaController.MediaPlayerControl mMediaPlayerControl;


    /**
     * Builds a progressive HTTP source for the clip. The user agent is the http.agent system
     * property, or a fixed fallback when that property is null or empty, since TextUtils.isEmpty
     * covers both. The single extractor source is wrapped in a ConcatenatingMediaSource that holds
     * just that one entry.
     */
    private com.google.android.exoplayer2.source.MediaSource buildMediaSourceVideo(Uri mp4VideoUri) {
        // Create an ExtractorMediaSource as we are playing a mp4 video.
        String userAgent = System.getProperty("http.agent");
        DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory(TextUtils.isEmpty(userAgent) ? "DefaultHttpDataSourceFactory" : userAgent);
        ExtractorMediaSource extractorMediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(mp4VideoUri);
        return new ConcatenatingMediaSource(extractorMediaSource);
    }


    /**
     * Setup runs in a fixed order: layout before super.onCreate, intent extras before the player
     * because it needs the URL, views before their listeners, and the post request last, so its
     * onPostExecute finds every view already looked up.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // The title and content layout are handed to the base class before super.onCreate. Every
        // findViewById below comes after super returns.
        this.setTitle(getResources().getString(R.string.commtitle));
        this.setContentResID(R.layout.fragment_swing_commplay_layout);
        super.onCreate(savedInstanceState);

        App = (ApplicationActivity) getApplicationContext();

        View toolbar_layout = findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        Toolbar toolbar = (Toolbar) toolbar_layout;
        RelativeLayout toolbar_back_btn = (RelativeLayout) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        AppCompatTextView toolbar_title = (AppCompatTextView) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);

        // Mirrors _onBackPressed without the button-event log. It closes the keyboard and, when a
        // like or comment changed something, sets resultCode as the activity result before
        // finishing.
        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.closeKeyboard(comm_swing_player_edit_text,getApplication());
                if (isNoResult) {
                    Intent resultIntent = new Intent();
                    setResult(resultCode, resultIntent);
                    Log.i("debug", "커뮤니티 finish: " + resultCode);
                    finish();
                } else {
                    finish();
                }
            }
        });
        toolbar_title.setText(getResources().getString(R.string.commtitle));
        setSupportActionBar(toolbar);

        // Precondition: the launching intent must carry extras, and movieUrl must be non-null
        // because Uri.parse is given it. getExtras() returns null when no extras were put, and
        // either case throws here.
        Intent intent = getIntent();
        intentCommunityid = intent.getExtras().getString("communityid");
        intentmovieUrl = intent.getExtras().getString("movieUrl");
        intentCommunityAccountId = intent.getExtras().getString("accountId");
        status = intent.getExtras().getString("status");
        holeSeq = intent.getExtras().getString("holeSeq");

        mVideoUri = Uri.parse(intentmovieUrl);

        playerView = findViewById(R.id.playerView);
        // Adaptive selection is fed by the shared BANDWIDTH_METER, and the player is built with a
        // default load control.
        TrackSelection.Factory adaptiveTrackSelection = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
        com.google.android.exoplayer2.source.MediaSource videoSource = buildMediaSourceVideo(mVideoUri);
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(adaptiveTrackSelection), new DefaultLoadControl());
        // Prepared with resetPosition true and resetState false. playWhenReady is not set here, so
        // the clip buffers but stays paused until the thumbnail button sets it.
        exoPlayer.prepare(videoSource, true, false);
        playerView.setPlayer(exoPlayer);
        // The built-in controller is hidden. Playback is driven by this activity's play and stop
        // buttons, speed buttons and seek bar.
        playerView.setUseController(false);
        exoPlayer.addListener(new Player.DefaultEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                super.onPlayerStateChanged(playWhenReady, playbackState);
                switch (playbackState) {
                    case com.google.android.exoplayer2.Player.STATE_ENDED: {
                        // 끝나면 처음부터 다시 재생
                        exoPlayer.seekTo(0);
                        exoPlayer.setPlayWhenReady(true);
                    }
                    break;
                    case com.google.android.exoplayer2.Player.STATE_READY: {
                        // The seek bar range is the clip duration in ms, so progress values and
                        // player positions share one unit; a 4,200 ms clip gives a range of 0 to
                        // 4200.
                        seeker.setMax((int) playerView.getPlayer().getDuration());
                        // mVideoPlaying must be true before the thread starts, because
                        // progressThread.run checks it once and returns without looping when it is
                        // false.
                        mVideoPlaying = true;
                        // A new progressThread is created on a transition to READY only when none
                        // is alive. It uses isSwingRunningfalg, so setRunningState(false) ends
                        // its loop.
                        if (swingthread == null || swingthread.isAlive() == false) {
                            swingthread = new progressThread(playerView);
                            swingthread.start();
                        }
                        // mMediaController is assigned further down in onCreate, so this line
                        // relies on READY arriving after onCreate has finished.
                        mMediaController.setEnabled(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        /*****************************************************************
         *  스크롤뷰
         ******************************************************************/
        comm_scroll = (ScrollView) findViewById(R.id.comm_scroll);

        /*****************************************************************
         *  스윙상세
         ******************************************************************/
        comm_swing_player_info_layout = (FrameLayout) findViewById(R.id.comm_swing_player_info_layout);
        comm_swing_player_tee = (TextView) findViewById(R.id.comm_swing_player_tee);
        comm_swing_player_metter = (TextView) findViewById(R.id.comm_swing_player_metter);
        comm_swing_player_nick = (TextView) findViewById(R.id.comm_swing_player_nick);

        comm_swing_player_img = (RecyclingImageView) findViewById(R.id.comm_swing_player_img);
        comm_swing_player_play_tumailbtn = (RecyclingImageView) findViewById(R.id.comm_swing_player_play_tumailbtn);
        comm_swing_player_video_date = (TextView) findViewById(R.id.comm_swing_player_video_date);
        comm_swing_player_video_ccNm = (TextView) findViewById(R.id.comm_swing_player_video_ccNm);
        comm_swing_player_video_hole = (TextView) findViewById(R.id.comm_swing_player_video_hole);

        /*****************************************************************
         *  스윙동영상레이아웃
         ******************************************************************/
        comm_swing_player_swingVideo_layout = (RelativeLayout) findViewById(R.id.comm_swing_player_swingVideo_layout);
        comm_swing_player_play_btn = (RecyclingImageView) findViewById(R.id.comm_swing_player_play_btn);
        comm_swing_player_stop_btn = (RecyclingImageView) findViewById(R.id.comm_swing_player_stop_btn);
        swing_videoview = (UniversalVideoView) findViewById(R.id.swing_videoview);
        progress_Rl = (RelativeLayout) findViewById(R.id.progress_Rl);
        seeker = (SeekBar) findViewById(R.id.seeker);
        comm_swing_player_speed_btn = (RelativeLayout) findViewById(R.id.comm_swing_player_speed_btn);

        /*****************************************************************
         *  좋아요,메세지
         ******************************************************************/
        comm_swing_player_like_layout = (RelativeLayout) findViewById(R.id.comm_swing_player_like_layout);
        comm_swing_player_title_text = (TextView) findViewById(R.id.comm_swing_player_title_text);
        comm_swing_player_like_cnt = (TextView) findViewById(R.id.comm_swing_player_like_cnt);
        comm_swing_player_message_cnt = (TextView) findViewById(R.id.comm_swing_player_message_cnt);
        comm_swing_player_compare_btn = (RelativeLayout) findViewById(R.id.comm_swing_player_compare_btn);

        /*****************************************************************
         *  메세지등록
         ******************************************************************/
        comm_swing_player_edit_text_layout = (RelativeLayout) findViewById(R.id.comm_swing_player_edit_text_layout);
        comm_swing_player_textview = (TextView) findViewById(R.id.comm_swing_player_textview);
        comm_swing_player_edit_text = (EditText) findViewById(R.id.comm_swing_player_edit_text);
        comm_swing_player_edit_charimag = (SimpleDraweeView) findViewById(R.id.comm_swing_player_edit_charimag);
        comm_swing_player_edit_text_length = (TextView) findViewById(R.id.comm_swing_player_edit_text_length);
        comm_swing_player_edit_text_btn = (Button) findViewById(R.id.comm_swing_player_edit_text_btn);
        comm_swing_player_edit_text_btn2 = (Button) findViewById(R.id.comm_swing_player_edit_text_btn2);
        /*****************************************************************
         *  스윙 코멘트리스트 리스트 및 어댑터
         ******************************************************************/
        comm_comment_list = (ListView) findViewById(R.id.comm_comment_list);

        /*****************************************************************
         *  재생 속도 버튼
         ******************************************************************/
        playMode1 = (Button) findViewById(R.id.btnSpeedX1);
        playMode2 = (Button) findViewById(R.id.btnSpeedX2);
        playMode4 = (Button) findViewById(R.id.btnSpeedX4);
        playMode8 = (Button) findViewById(R.id.btnSpeedX8);

        playMode1.setOnClickListener(this);
        playMode2.setOnClickListener(this);
        playMode4.setOnClickListener(this);
        playMode8.setOnClickListener(this);


        // When the intent's status extra is "2", the thumbnail button shows the l_replay_btn
        // image. Any other value, or none, keeps the layout's image.
        if (status != null && status.equals("2")){
            comm_swing_player_play_tumailbtn.setImageResource(R.drawable.l_replay_btn);
        }

        //입력창에 텍스트 길이 제한
        comm_swing_player_edit_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50), EMOJI_FILTER});
        // The 50-character cap set above matches the "/50" counter from mHandler, and EMOJI_FILTER
        // drops any insertion holding surrogate characters. IME_ACTION_DONE with a plain
        // TYPE_CLASS_TEXT raw type gives the keyboard a Done key instead of a newline key.
        comm_swing_player_edit_text.setImeOptions(EditorInfo.IME_ACTION_DONE);
        comm_swing_player_edit_text.setRawInputType(InputType.TYPE_CLASS_TEXT);

        /* 현재 프로필 사진 설정 */
        String resName1 = "@drawable/" + AccountInfoHelper.GetStoreProfileImag(SwingCommunityPlay.this);
        String packName1 = getPackageName();
        // The stored profile image name is turned into a drawable resource id by name lookup;
        // getIdentifier returns 0 when no drawable has that name. setOldController lets Fresco
        // reuse the view's existing controller.
        ImageRequest imageRequest1 = ImageRequestBuilder.newBuilderWithResourceId(getResources().getIdentifier(resName1, "drawable", packName1)).build();
        PipelineDraweeController controller1 = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest1).setOldController(comm_swing_player_edit_charimag.getController()).build();
        comm_swing_player_edit_charimag.setController(controller1);

        // The adapter starts out holding this same list object. setCommentData later swaps in a
        // copy, and after that, clearing commentItem no longer changes the rows.
        commentItem = new ArrayList<CommCommentAdapter>();
        CommentListAdapter = new commCommentListAdapter(getApplication(), R.layout.fragment_comm_list_row, commentItem);
        comm_comment_list.setAdapter(CommentListAdapter);


        // Starts the counter thread at once, so the length label updates every 500 ms until
        // threadKill.
        thread = new editThread();
        if (thread.isAlive() == false) {
            thread.start();
        }

        // Tapping the placeholder logs the comment button event, swaps the placeholder for the
        // input row, focuses the field and opens the keyboard. The scroll is posted 100 ms later
        // instead of running at once, so it happens after this handler has changed the
        // visibilities.
        comm_swing_player_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.getMainApplicationContext().setButtonEvent("swingMOV_commentB");
                comm_scroll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        comm_scroll.scrollTo(0, 1300);
                    }
                }, 100);
                comm_swing_player_textview.setVisibility(View.GONE);
                comm_swing_player_edit_text_layout.setVisibility(View.VISIBLE);
                comm_swing_player_edit_text.requestFocus();
                App.showKeyboard(v, getApplication());

            }
        });

        comm_swing_player_edit_text.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { //입력하기 전에

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) { //타이핑되고 있을때

            }

            public void afterTextChanged(Editable s) {


                // An emptied field collapses the input row back to the placeholder and hides the
                // keyboard. This fires when the user deletes the text and also on every
                // setText("") in this class: the cancel button, a successful comment add and each
                // comment-list refresh.
                if (s.length() <= 0) {
                    comm_swing_player_textview.setVisibility(View.VISIBLE);
                    comm_swing_player_edit_text_layout.setVisibility(View.GONE);
                    App.closeKeyboard(comm_swing_player_edit_text, getApplication());
                }
            }
        });

        // Send and cancel share one listener that branches on the clicked view's id.
        comm_swing_player_edit_text_btn.setOnClickListener(messageCilckListener);
        comm_swing_player_edit_text_btn2.setOnClickListener(messageCilckListener);





        /********************************************************************************************/
        /**************************** mediaplayer & VideoView 설정 ****************************/
        /********************************************************************************************/

        mMediaPlayerControl = swing_videoview;

        // Setup MediaController
        mMediaController = new UniversalMediaController(getApplication());
        // The UniversalVideoView serves as the controller's player control. The controller stays
        // disabled until ExoPlayer reports READY.
        mMediaController.setMediaPlayer(mMediaPlayerControl);
        mMediaController.setEnabled(false);
        mVideoPosition = 0;
        mVideoPlaying = false;

        // Seek bar values are milliseconds. Only user drags seek the player; progress updates from
        // mSwingHandler arrive with fromUser false and are ignored here, so they never cause a
        // seek.
        seeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //fromUser: 사용자가 조작을 했다면 true, 코드에 의한 변화면 false
                if (fromUser) { // 사용자가 직접 조작했다면
                    // A paused clip stays paused and jumps to the dragged position. A playing clip
                    // seeks and keeps playing.
                    if (playerView.getPlayer().getPlayWhenReady() == false) {
                        mVideoPlaying = false;
                        playerView.getPlayer().setPlayWhenReady(false);
                        mVideoPosition = progress;
                        playerView.getPlayer().seekTo(mVideoPosition);

                        Log.i("log", "onProgressChanged seekBar.getProgress() : " + mVideoPosition);

                    } else {
                        mVideoPlaying = true;
                        mVideoPosition = progress;
                        playerView.getPlayer().seekTo(mVideoPosition);

                        Log.i("log", "onProgressChanged seekBar.getProgress() else : " + mVideoPosition);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // At touch start a playing clip keeps playing while mVideoPlaying is cleared. A
                // paused clip stays paused and jumps to the bar's current value.
                if (playerView.getPlayer().getPlayWhenReady() == true) {
                    mVideoPlaying = false;
                    playerView.getPlayer().setPlayWhenReady(true);
                    Log.i("log", "onStartTrackingTouch seekBar.getProgress() : " + seekBar.getProgress());
                } else {
                    mVideoPlaying = false;
                    playerView.getPlayer().setPlayWhenReady(false);
                    mVideoPosition = seekBar.getProgress();
                    playerView.getPlayer().seekTo(mVideoPosition);
                    Log.i("log", "onStartTrackingTouch seekBar.getProgress() else : " + seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release only a paused clip is moved to the final bar value; a playing clip
                // was already moved on each drag step.
                if (playerView.getPlayer().getPlayWhenReady() == false) {
                    mVideoPlaying = false;
                    playerView.getPlayer().setPlayWhenReady(false);
                    mVideoPosition = seekBar.getProgress();
                    playerView.getPlayer().seekTo(seekBar.getProgress());
                    Log.i("log", "onStopTrackingTouch seekBar.getProgress() : " + seekBar.getProgress());
                }
            }
        });

        // Loads the post details; the comment list load is chained from this task's onPostExecute.
        new swingCommPlayHttpTask().execute();
    }

    /**
     * Stops both background loops. The interrupt wakes each thread from its sleep and the cleared
     * flag ends its while loop. The edit-thread branch runs only while that thread is alive.
     */
    public void threadKill() {
        if (thread.isAlive()) {
            thread.interrupt();
            isEditRunningflag = false;
            // removeMessages(0) drops only queued messages whose what value is 0.
            mHandler.removeMessages(0);
        }

        if(swingthread != null && swingthread.isAlive()) {
            swingthread.interrupt();
            setRunningState(false);
            mSwingHandler.removeMessages(0);
            // Clearing the reference lets a later READY create a fresh progressThread, but with
            // the flag now false its loop exits at once.
            swingthread = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports "swingMOV" as the current screen event to the main application context each time
        // the activity comes to the front.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "swingMOV", null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before the threads are stopped, and then the keyboard is closed
        // for the comment field.
        exoPlayer.release();
        threadKill();
        App.closeKeyboard(comm_swing_player_edit_text, getApplication());
    }

    /**
     * Logs the back-button event and finishes without setting a result, unlike _onBackPressed.
     */
    @Override
    public void activity_finish() {
        App.getMainApplicationContext().setButtonEvent("swingMOV_backB");
        finish();
    }

    /**
     * Back-key path: logs the back event, closes the keyboard and finishes, setting resultCode
     * first only when isNoResult is true.
     */
    @Override
    public boolean _onBackPressed() {
        App.getMainApplicationContext().setButtonEvent("swingMOV_backB");
        App.closeKeyboard(comm_swing_player_edit_text,getApplication());
        if (isNoResult) {
            Intent resultIntent = new Intent();
            setResult(resultCode, resultIntent);
            Log.i("debug", "커뮤니티 _onBackPressed: " + resultCode);
            finish();
        } else {
            finish();
        }
        return false;
    }


    /**
     * The four speed buttons work as one two-tap menu. With the menu collapsed, a tap on the
     * visible button shows all four. With the menu open, the tapped button sets its speed,
     * re-seeks to the seek bar position and stays visible in the highlight colour, while the
     * others are hidden with white text and the menu collapses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSpeedX1: {   //x1
                App.getMainApplicationContext().setButtonEvent("swingMOV_1xB");
                if (isPlayModeView == true) {
                    mVideoPlaying = true;
                    // 1.0 restores normal speed, so a 4 s clip takes 4 s.
                    speed = 1.0f;

                    PlaybackParameters param = new PlaybackParameters(speed);
                    playerView.getPlayer().setPlaybackParameters(param);
                    // The player is moved to the seek bar's current value, in ms, right after the
                    // new speed is applied.
                    playerView.getPlayer().seekTo(seeker.getProgress());

                    playMode1.setVisibility(View.VISIBLE);
                    playMode1.setTextColor(0xffffe400);
                    playMode2.setVisibility(View.GONE);
                    playMode2.setTextColor(0xffffffff);
                    playMode4.setVisibility(View.GONE);
                    playMode4.setTextColor(0xffffffff);
                    playMode8.setVisibility(View.GONE);
                    playMode8.setTextColor(0xffffffff);

                    isPlayModeView = false;
                } else {
                    // The first tap only opens the menu and leaves the speed unchanged.
                    isPlayModeView = true;
                    playMode1.setVisibility(View.VISIBLE);
                    playMode2.setVisibility(View.VISIBLE);
                    playMode4.setVisibility(View.VISIBLE);
                    playMode8.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.btnSpeedX2: {    // 1/2 x
                App.getMainApplicationContext().setButtonEvent("swingMOV_1/2xB");
                if (isPlayModeView == true) {
                    mVideoPlaying = true;
                    // At 0.5 a 4 s clip takes 8 s.
                    speed = 0.5f;

                    PlaybackParameters param = new PlaybackParameters(speed);
                    playerView.getPlayer().setPlaybackParameters(param);
                    playerView.getPlayer().seekTo(seeker.getProgress());

                    playMode1.setVisibility(View.GONE);
                    playMode1.setTextColor(0xffffffff);
                    playMode2.setVisibility(View.VISIBLE);
                    playMode2.setTextColor(0xffffe400);
                    playMode4.setVisibility(View.GONE);
                    playMode4.setTextColor(0xffffffff);
                    playMode8.setVisibility(View.GONE);
                    playMode8.setTextColor(0xffffffff);

                    isPlayModeView = false;
                } else {
                    isPlayModeView = true;
                    playMode1.setVisibility(View.VISIBLE);
                    playMode2.setVisibility(View.VISIBLE);
                    playMode4.setVisibility(View.VISIBLE);
                    playMode8.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.btnSpeedX4: {   //x1/4
                App.getMainApplicationContext().setButtonEvent("swingMOV_1/4xB");
                if (isPlayModeView == true) {
                    mVideoPlaying = true;
                    // At 0.25 a 4 s clip takes 16 s.
                    speed = 0.25f;

                    PlaybackParameters param = new PlaybackParameters(speed);
                    playerView.getPlayer().setPlaybackParameters(param);
                    playerView.getPlayer().seekTo(seeker.getProgress());

                    playMode1.setVisibility(View.GONE);
                    playMode1.setTextColor(0xffffffff);
                    playMode2.setVisibility(View.GONE);
                    playMode2.setTextColor(0xffffffff);
                    playMode4.setVisibility(View.VISIBLE);
                    playMode4.setTextColor(0xffffe400);
                    playMode8.setVisibility(View.GONE);
                    playMode8.setTextColor(0xffffffff);

                    isPlayModeView = false;
                } else {
                    isPlayModeView = true;
                    playMode1.setVisibility(View.VISIBLE);
                    playMode2.setVisibility(View.VISIBLE);
                    playMode4.setVisibility(View.VISIBLE);
                    playMode8.setVisibility(View.VISIBLE);
                }
            }
            break;
            case R.id.btnSpeedX8: {   //x1/8
                App.getMainApplicationContext().setButtonEvent("swingMOV_1/8xB");
                if (isPlayModeView == true) {
                    mVideoPlaying = true;
                    // At 0.125 a 4 s clip takes 32 s.
                    speed = 0.125f;
                    PlaybackParameters param = new PlaybackParameters(speed);
                    playerView.getPlayer().setPlaybackParameters(param);
                    playerView.getPlayer().seekTo(seeker.getProgress());

                    playMode1.setVisibility(View.GONE);
                    playMode1.setTextColor(0xffffffff);
                    playMode2.setVisibility(View.GONE);
                    playMode2.setTextColor(0xffffffff);
                    playMode4.setVisibility(View.GONE);
                    playMode4.setTextColor(0xffffffff);
                    playMode8.setVisibility(View.VISIBLE);
                    playMode8.setTextColor(0xffffe400);

                    isPlayModeView = false;
                } else {
                    isPlayModeView = true;
                    playMode1.setVisibility(View.VISIBLE);
                    playMode2.setVisibility(View.VISIBLE);
                    playMode4.setVisibility(View.VISIBLE);
                    playMode8.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
    }

    /**
     * Send checks for text, hides the input row and scrolls to the top before starting the add
     * task. The field is not cleared yet, so the task's onPreExecute still reads the typed text.
     */
    View.OnClickListener messageCilckListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.comm_swing_player_edit_text_btn:
                    if (comm_swing_player_edit_text.getText().length() > 0) {
                        comm_swing_player_textview.setVisibility(View.VISIBLE);
                        comm_swing_player_edit_text_layout.setVisibility(View.GONE);
                        App.closeKeyboard(v, getApplication());
                        comm_scroll.scrollTo(0, 0);
                        new swingCommPlayCommentAddHttpTask().execute();
                    } else {
                        // An empty field shows the swing_video_empty_comment toast and sends
                        // nothing.
                        Toast.makeText(getApplication(), getString(R.string.swing_video_empty_comment), Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.comm_swing_player_edit_text_btn2:
                    // Clearing the field also trips the TextWatcher, which repeats the collapse
                    // and keyboard close done below.
                    comm_swing_player_edit_text.setText("");
                    comm_swing_player_textview.setVisibility(View.VISIBLE);
                    comm_swing_player_edit_text_layout.setVisibility(View.GONE);
                    App.closeKeyboard(v, getApplication());
                    comm_scroll.scrollTo(0, 0);
                    break;
            }
        }
    };

    /**
     * Background ticker: every 500 ms it posts the field's current length to mHandler as the
     * message's what value, until isEditRunningflag is cleared.
     */
    class editThread extends Thread {

        public void run() {
            while (isEditRunningflag) {
                mHandler.sendEmptyMessage(comm_swing_player_edit_text.length());
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // An interrupt from threadKill lands here, and the loop then rechecks the
                    // flag, which threadKill also clears.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The no-argument Handler binds to the thread that creates it, the main thread for this
     * activity field. It turns the length into the counter label; for example, 12 characters gives
     * "12/50".
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            comm_swing_player_edit_text_length.setText(msg.what + "/50");
        }
    };


    // 스레드
    class progressThread extends Thread {
        private PlayerView video;

        public progressThread(PlayerView video) {
            this.video = video;
        }

        /**
         * Polls the player every 100 ms and posts the content position to mSwingHandler.
         * mVideoPlaying is checked once at the start, and if it is false the thread ends without
         * polling.
         */
        public void run() {
            if (mVideoPlaying == true) {
                while (isSwingRunningfalg) {

                    try {
                        Thread.sleep(100);


                        // Only positions within the duration are posted. The int cast keeps
                        // millisecond values, and an int holds up to about 24 days of
                        // milliseconds.
                        if ((int) playerView.getPlayer().getContentPosition() <= (int) playerView.getPlayer().getDuration()) {  //현재시간이 total시간 이하일 때만 셋팅
                            mSwingHandler.sendEmptyMessage((int) playerView.getPlayer().getContentPosition());
                            startTime = (int) playerView.getPlayer().getContentPosition();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }catch (IllegalStateException e) {
                        // An IllegalStateException from the player is caught inside the loop, so
                        // one failed read does not end the polling.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Main-thread side of progressThread: it stores the position and moves the seek bar. It also
     * builds an m:s string without zero padding; for example, 75,500 ms gives intTime 75, min 75 %
     * 3600 / 60 = 1 and sec 75 % 60 = 15, so "1:15", while 65,000 ms gives "1:5".
     */
    Handler mSwingHandler = new Handler() {
        public void handleMessage(Message msg) {
            progressWhat = msg.what;

            int intTime = progressWhat / 1000;
            int min = intTime % 3600 / 60;
            int sec = intTime % 3600 % 60 % 60;
            String progressTime = min + ":" + sec;

            // setProgress from code reports fromUser false, so this does not seek the player.
            seeker.setProgress(msg.what);

        }
    };

    /**
     * Sets the progressThread loop flag; false ends a running loop after its current sleep.
     */
    public void setRunningState(boolean state) {
        isSwingRunningfalg = state;
    }


    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into the largest whole unit elapsed since then, in
     * Korean. Integer division picks the unit: 90,000,000 ms is 1 day, giving "1 일 전"; 5,000,000
     * ms is 0 days and 1 hour, giving "1 시간 전"; 90,000 ms gives "1 분 전". A parse failure returns
     * the empty string.
     */
    public String relativeDate(String beginTime) {
        String printStr = "";

        try {
            // The pattern is parsed with Locale.KOREA in the device's default time zone, and the
            // difference is taken against the current time.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            Date beginDate = formatter.parse(beginTime);
            Calendar regDate = Calendar.getInstance();
            regDate.setTime(beginDate);
            Calendar today = Calendar.getInstance();
            //1000(1초)*60*60*24
            long diffMs = today.getTimeInMillis() - regDate.getTimeInMillis();  //밀리세컨초

            // 1분 전 = 60초
            // 1시간 전 = 60분
            // 1일 전 = 24시간

            if ((diffMs / (24 * 60 * 60 * 1000)) > 0) {
                printStr = (diffMs / (24 * 60 * 60 * 1000)) + " 일 전";
            } else if ((diffMs / (60 * 60 * 1000)) > 0) {
                printStr = (diffMs / (60 * 60 * 1000)) + " 시간 전";
            } else if ((diffMs / (60 * 1000)) > 0) {
                printStr = (diffMs / (60 * 1000)) + " 분 전";
            } else if ((diffMs / (1000)) > 0) {
                printStr = (diffMs / (1000)) + " 초 전";
            } else {
                // Reached when the difference is under one second either way, or negative. A
                // timestamp more than a second in the future logs the values and gives "방금 전". A
                // difference between -999 and 999 ms divides to 0 and leaves the empty string.
                if ((diffMs / (1000)) < 0) {
                    Log.i("log", "printStr : " + printStr + "/ " + diffMs + " / " + (diffMs / 1000));
                    printStr = "방금 전";
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return printStr;
    }


    /**
     * Plain row model for one comment, filled from a tv2_swingcomment item. Every field holds the
     * server's string as given.
     */
    public class CommCommentAdapter {


        String commentId = null, regDt = null, accountId = null, storeItemId = null, nickNm = null, replyDesc = null, badWordFlag = null;

        public CommCommentAdapter(String mCommentId, String mRegDt, String mAccountId, String mStoreItemId, String mNickNm, String mReplyDesc, String mBadWordFlag ) {

            commentId = mCommentId;
            regDt = mRegDt;
            accountId = mAccountId;
            storeItemId = mStoreItemId;
            nickNm = mNickNm;
            replyDesc = mReplyDesc;
            badWordFlag = mBadWordFlag;

        }
    }

    /**
     * ListView adapter over CommCommentAdapter rows. It uses the view-holder pattern so recycled
     * rows skip repeated findViewById calls.
     */
    class commCommentListAdapter extends BaseAdapter {
        LayoutInflater inflater;
        ArrayList<CommCommentAdapter> comment;
        int layout;

        public commCommentListAdapter(Context mcontext, int mlayout, ArrayList<CommCommentAdapter> mComment) {
            this.layout = mlayout;
            this.comment = mComment;
            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.comment.size();
        }

        @Override
        public Object getItem(int position) {
            return this.comment.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change whenever the list is refreshed.
            return position;
        }

        /**
         * The adapter keeps its own copy. The message task refills commentItem when its reply
         * arrives without touching the rows on screen. Only this call replaces what the list
         * shows.
         */
        public void setCommentData(ArrayList<CommCommentAdapter> mComment) {
            this.comment = new ArrayList<CommCommentAdapter>(mComment);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewholder;

            // A new row is inflated only when ListView has none to recycle. Its views are cached
            // in a ViewHolder tag so that reused rows skip findViewById.
            if (convertView == null) {
                this.layout = R.layout.fragment_comm_list_row;
                convertView = this.inflater.inflate(R.layout.fragment_comm_list_row, parent, false);
                viewholder = new ViewHolder();

                viewholder.comm_swing_player_list_edit_img = (SimpleDraweeView) convertView.findViewById(R.id.comm_swing_player_list_edit_img);
                viewholder.comm_swing_player_list_nick = (TextView) convertView.findViewById(R.id.comm_swing_player_list_nick);
                viewholder.comm_swing_player_list_message_time = (TextView) convertView.findViewById(R.id.comm_swing_player_list_message_time);
                viewholder.comm_swing_player_list_message_text = (TextView) convertView.findViewById(R.id.comm_swing_player_list_message_text);
                viewholder.comm_swing_player_list_message_del = (Button) convertView.findViewById(R.id.comm_swing_player_list_message_del);

                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }

            String time = this.comment.get(position).regDt;
            /* 현재 프로필 사진 설정 */
            String resName1 = "@drawable/" + this.comment.get(position).storeItemId;
            String packName1 = getPackageName();
            // The commenter's storeItemId is used as a drawable name, as with the activity's own
            // profile image; an unknown name resolves to id 0.
            ImageRequest imageRequest1 = ImageRequestBuilder.newBuilderWithResourceId(getResources().getIdentifier(resName1, "drawable", packName1)).build();
            PipelineDraweeController controller1 = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest1).setOldController(viewholder.comm_swing_player_list_edit_img.getController()).build();
            viewholder.comm_swing_player_list_edit_img.setController(controller1);

            /* 닉네임 */
            viewholder.comm_swing_player_list_nick.setText(this.comment.get(position).nickNm);
            // The row shows App.relativeDate of the comment's regDt, not this activity's
            // relativeDate.
            viewholder.comm_swing_player_list_message_time.setText(App.relativeDate(time));
            viewholder.comm_swing_player_list_message_text.setText(this.comment.get(position).replyDesc);
            viewholder.comm_swing_player_list_message_del.setTag(position);
            // The delete button is shown only on rows whose accountId equals the intent's
            // accountId. Both branches set visibility because the row view may be recycled from a
            // row in the other state.
            if(this.comment.get(position).accountId.equals(intentCommunityAccountId)) {
                viewholder.comm_swing_player_list_message_del.setVisibility(View.VISIBLE);
            } else {
                viewholder.comm_swing_player_list_message_del.setVisibility(View.GONE);
            }

            // The click reads the row's comment id from the adapter's current list at click time,
            // stores it in delCommentId and opens the confirmation dialog. Nothing is deleted
            // until confirm is tapped.
            viewholder.comm_swing_player_list_message_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delCommentId = commCommentListAdapter.this.comment.get(position).commentId;
                    new DeleteCommentDialog(SwingCommunityPlay.this).show();
                }
            });
            return convertView;
        }

        class ViewHolder {
            SimpleDraweeView comm_swing_player_list_edit_img;
            TextView comm_swing_player_list_nick;
            TextView comm_swing_player_list_message_time;
            TextView comm_swing_player_list_message_text;
            Button comm_swing_player_list_message_del;
        }
    }

    // 스윙 좋아요
    @SuppressLint("StaticFieldLeak")
    class swingCommPlayLikeAddHttpTask extends AsyncTask<Void, String, Void> {
        /**
         * Unlike the other tasks, this one keeps its parameters in its own map, so two like
         * requests never share one.
         */
        private final HashMap<String, String> likeMap = new HashMap<String, String>();

        protected void onPreExecute() {
            likeMap.clear();
            // tv2_recommendswingcommunity needs communityId from the post load, and the click
            // handler checks that it is non-empty before starting this task.
            likeMap.put("mode", "tv2_recommendswingcommunity");
            likeMap.put("accountid", intentCommunityAccountId);
            likeMap.put("writeid", userAccountId);
            likeMap.put("communityid", communityId);
        }

        protected Void doInBackground(Void... params) {

            // This task fills its own parameter map. The request
            // carries the intent's accountId as accountid and the post owner's id (userAccountId
            // from tv2_swingview) as writeid.
            httpResult = App.sendHttp(likeMap, ApplicationActivity.getServiceUrl());
            JSONObject jsonResultObj = null;
            try {
                jsonResultObj = new JSONObject(httpResult);
                resultCommPlayLikeAddMessage = jsonResultObj.getString("resultMessage");

                // On Success, likeCnt and isExist are read as strings from resultData. A missing
                // key throws JSONException and leaves both fields at their earlier values.
                if (resultCommPlayLikeAddMessage.equals("Success")) {
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                    Log.i("log", "swingCommPlayLikeAddHttpTask 추천 : " + resultData);
                    isLikeCnt = resultData.getString("likeCnt");
                    isExist = resultData.getString("isExist");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void param) {
            try {
                // isExist "1" and "100" each show their own toast without changing the count. Any
                // other value shows comm_upfinish, updates the like count and sets isNoResult.
                // Exceptions are caught and printed.
                if (resultCommPlayLikeAddMessage.equals("Success")) {
                    if (isExist.equals("1")) {
                        Toast.makeText(getApplication(), getResources().getString(R.string.comm_good), Toast.LENGTH_SHORT).show();
                    } else if (isExist.equals("100")) {
                        Toast.makeText(getApplication(), getResources().getString(R.string.comm_selfgood), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplication(), getResources().getString(R.string.comm_upfinish), Toast.LENGTH_SHORT).show();
                        comm_swing_player_like_cnt.setText(isLikeCnt);
                        isNoResult = true;
                    }
                    // The comment list is reloaded after any Success, whichever toast was shown.
                    new swingCommPlayMessageHttpTask().execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 스윙 코멘트삭제
    @SuppressLint("StaticFieldLeak")
    class swingCommPlayCommentDeleteHttpTask extends AsyncTask<Void, String, Void> {

        /**
         * Sends tv2_deleteswingcomment with the intent's accountId and the comment id chosen in
         * the list.
         */
        protected void onPreExecute() {
            Log.i("log", "swingCommPlayCommentDeleteHttpTask delCommentId : " + delCommentId);
            swing_comm_play_commentDel_map.clear();
            swing_comm_play_commentDel_map.put("mode", "tv2_deleteswingcomment");
            swing_comm_play_commentDel_map.put("accountid", intentCommunityAccountId);
            swing_comm_play_commentDel_map.put("commentid", delCommentId);
        }

        protected Void doInBackground(Void... params) {

            // Cleared first, so a reply that fails to parse leaves it null. onPostExecute then
            // throws on equals, and its catch skips every UI change.
            resultCommPlayCommentDeleteMessage = null;
            httpResult = App.sendHttp(swing_comm_play_commentDel_map, ApplicationActivity.getServiceUrl());
            JSONObject jsonResultObj = null;
            try {
                jsonResultObj = new JSONObject(httpResult);
                resultCommPlayCommentDeleteMessage = jsonResultObj.getString("resultMessage");

                if (resultCommPlayCommentDeleteMessage.equals("Success")) {
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                    Log.i("log", "swingCommPlayCommentDeleteHttpTask 댓글삭제 : " + resultData);
                    CommentDelreplyCnt = resultData.getString("replyCnt");
                }
            } catch (JSONException e) {
                resultCommPlayCommentDeleteMessage = null;
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void param) {
            try {
                // On Success the server's reply count replaces the shown count, and the list is
                // reloaded.
                if (resultCommPlayCommentDeleteMessage.equals("Success")) {
                    comm_swing_player_message_cnt.setText(CommentDelreplyCnt);
                    Toast.makeText(getApplication(), getResources().getString(R.string.comm_cancle), Toast.LENGTH_SHORT).show();
                    isNoResult = true;
                    new swingCommPlayMessageHttpTask().execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 스윙 코멘트등록
    @SuppressLint("StaticFieldLeak")
    class swingCommPlayCommentAddHttpTask extends AsyncTask<Void, String, Void> {
        /**
         * Builds the add request from the current field text, the item id from AccountInfoHelper,
         * the intent's accountId and the post owner's id as writeid.
         */
        protected void onPreExecute() {
            /*
                필수파라미터 accountid, communityid, storeitemid, replydesc

            */
            swing_comm_play_comment_map.clear();
            // 댓글 등록 처리
            swing_comm_play_comment_map.put("mode", "tv2_writeswingcomment");
            swing_comm_play_comment_map.put("accountid", intentCommunityAccountId);
            swing_comm_play_comment_map.put("communityid", intentCommunityid);
            swing_comm_play_comment_map.put("storeitemid", accountInfoHelper.GetStoreItemId(SwingCommunityPlay.this));
            swing_comm_play_comment_map.put("writeid", userAccountId);
            // The text is read here on the main thread before any clearing. The send handler
            // leaves it in place, and only a Success in onPostExecute empties it.
            swing_comm_play_comment_map.put("replydesc", comm_swing_player_edit_text.getText().toString());
        }

        protected Void doInBackground(Void... params) {

            // Reset so that a reply that is not JSON leaves the message null.
            resultCommPlayCommentAddMessage = null;
            httpResult = App.sendHttp(swing_comm_play_comment_map, ApplicationActivity.getServiceUrl());
            JSONObject jsonResultObj = null;
            try {
                jsonResultObj = new JSONObject(httpResult);
                resultCommPlayCommentAddMessage = jsonResultObj.getString("resultMessage");

                if (resultCommPlayCommentAddMessage.equals("Success")) {
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                    Log.i("log", "swingCommPlayCommentAddHttpTask 댓글 등록 : " + resultData);
                    CommentAddreplyCnt = resultData.getString("replyCnt");
                }
            } catch (JSONException e) {
                resultCommPlayCommentAddMessage = null;
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void param) {
            try {
                // A null message throws in equals, and the catch leaves the field and count
                // unchanged, so the typed text survives a failed send.
                if (resultCommPlayCommentAddMessage.equals("Success")) {
                    comm_swing_player_message_cnt.setText(CommentAddreplyCnt);
                    // Clearing the field also collapses the input row through the TextWatcher.
                    comm_swing_player_edit_text.setText("");
                    Toast.makeText(getApplication(), getResources().getString(R.string.comm_add), Toast.LENGTH_SHORT).show();
                    isNoResult = true;

                    new swingCommPlayMessageHttpTask().execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 스윙 코멘트
    @SuppressLint("StaticFieldLeak")
    class swingCommPlayMessageHttpTask extends AsyncTask<Void, String, Void> {
        /**
         * Items are collected here on the worker thread. commentItem itself changes only in
         * onPreExecute and onPostExecute, both on the main thread.
         */
        private final ArrayList<CommCommentAdapter> loadedItems = new ArrayList<CommCommentAdapter>();

        protected void onPreExecute() {
            /*
                필수파라미터 communityid
            */
            commentItem.clear();
            swing_comm_play_message_map.clear();
            // tv2_swingcomment needs only the post id from the intent.
            swing_comm_play_message_map.put("mode", "tv2_swingcomment");
            swing_comm_play_message_map.put("communityid", intentCommunityid);

        }

        protected Void doInBackground(Void... params) {

            httpResult = App.sendHttp(swing_comm_play_message_map, ApplicationActivity.getServiceUrl());
            JSONObject jsonResultObj = null;

            try {
                jsonResultObj = new JSONObject(httpResult);

                String Message = jsonResultObj.getString("resultMessage");

                if (Message.equals("Success")) {
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                    String CommunityMessageObj = resultData.getString("data");
                    // App.DataNullCheck gates parsing; when it reports no data, the task ends with
                    // an empty list.
                    if (!App.DataNullCheck(CommunityMessageObj)) {
                        JSONArray jsonArray = new JSONArray(CommunityMessageObj);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject swingMessageObj = jsonArray.getJSONObject(i);

                            // Each item must carry all seven keys. getString throws on a missing
                            // one, which ends the loop, so only the comments before that item are
                            // kept.
                            commentAdapter = new CommCommentAdapter(swingMessageObj.getString("commentId"), //코멘트 아이디
                                    swingMessageObj.getString("regDt"),  //등록날짜
                                    swingMessageObj.getString("accountId"),  //계정번호
                                    swingMessageObj.getString("storeItemId"),  //락커룸플레이어 번호
                                    swingMessageObj.getString("nickNm"),  //닉네임
                                    swingMessageObj.getString("replyDesc"),  //메세지
                                    swingMessageObj.getString("badWordFlag")); //욕설차단
                            loadedItems.add(commentAdapter);

                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void param) {
            try {
                // The list is replaced in full and the field is emptied, which also collapses the
                // input row through the TextWatcher.
                commentItem.clear();
                commentItem.addAll(loadedItems);
                comm_swing_player_edit_text.setText("");
                // With no comments the list is hidden and the adapter keeps its previous rows.
                // Otherwise the adapter gets a copy and App.getListViewSize is called on the list.
                if (commentItem.size() == 0 || commentItem.equals("null") || commentItem == null) {
                    comm_comment_list.setVisibility(View.GONE);
                } else {
                    comm_comment_list.setVisibility(View.VISIBLE);
                    CommentListAdapter.setCommentData(commentItem);
                    App.getListViewSize(comm_comment_list);
                }

            } catch (Exception e) {
            }
        }
    }

    // 스윙 비디오
    @SuppressLint("StaticFieldLeak")
    class swingCommPlayHttpTask extends AsyncTask<Void, String, Void> {

        /**
         * tv2_swingview is requested with the intent's community id.
         */
        protected void onPreExecute() {
            /*
                필수파라미터 communityid
            */

            swing_comm_play_map.clear();
            swing_comm_play_map.put("mode", "tv2_swingview");
            swing_comm_play_map.put("communityid", intentCommunityid);
        }

        protected Void doInBackground(Void... params) {

            httpResult = App.sendHttp(swing_comm_play_map, ApplicationActivity.getServiceUrl());
            JSONObject jsonResultObj = null;
            try {
                jsonResultObj = new JSONObject(httpResult);
                resultCommPlayMessage = jsonResultObj.getString("resultMessage");

                // On Success the data string is parsed as one object and each field is read with
                // getString. A missing key throws and leaves the later fields unset, while
                // CommunityObj keeps the non-empty string.
                if (resultCommPlayMessage.equals("Success")) {
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                    CommunityObj = resultData.getString("data");
                    if (!App.DataNullCheck(CommunityObj)) {
                        JSONObject commObj = new JSONObject(CommunityObj);

                        communityId = commObj.getString("communityId");
                        movieId = commObj.getString("movieId");
                        // userAccountId is the post owner's account id; the like and comment-add
                        // requests send it as writeid.
                        userAccountId = commObj.getString("accountId");
                        nickNm = commObj.getString("nickNm");
                        title = commObj.getString("title");
                        likeCnt = commObj.getString("likeCnt");
                        replyCnt = commObj.getString("replyCnt");
                        dist = commObj.getString("dist");
                        movieUrl = commObj.getString("movieUrl");
                        thumbnail = commObj.getString("thumbnail");
                        ccNm = commObj.getString("ccNm");
                        shotKind = commObj.getString("shotKind");
                        regDt = commObj.getString("regDt");
                        // The server's status overwrites the value read from the intent.
                        status = commObj.getString("status");

                    }else{
                        CommunityObj = "";
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void param) {
            // Calling equals on the constant tolerates a null message when the reply could not be
            // parsed.
            if ("Success".equals(resultCommPlayMessage)) {
                try {
                    // A non-empty post fills the header and wires every post button. An empty one
                    // hides the scroll view and shows a fixed Korean toast saying the video was
                    // deleted. Everything sits in one try block, so an exception partway through
                    // stops the remaining setup.
                    if (!App.DataNullCheck(CommunityObj)) {
                        /*****************************************************************
                         *  정보
                         ******************************************************************/
                        comm_scroll.setVisibility(View.VISIBLE);
                        comm_swing_player_like_layout.setVisibility(View.VISIBLE);
                        comm_swing_player_tee.setText(shotKind);
                        // dist is in metres and is shown with one decimal, so "152.36" becomes
                        // "152.4m". For any other unit setting the value goes through
                        // App.meter2yard with a "yd" suffix. String.format uses the default
                        // locale, so the decimal separator follows the device.
                        double numnber = Double.parseDouble(dist);
                        String str = String.format("%.1f", numnber);
                        if (AccountInfoHelper.GetUnit(SwingCommunityPlay.this).equals("meter")) {
                            comm_swing_player_metter.setText(str + "m");
                        } else {
                            comm_swing_player_metter.setText(String.format("%.1f",App.meter2yard(Double.parseDouble(dist))) + "yd");
                        }
                        comm_swing_player_nick.setText(nickNm);

                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .error(R.drawable.non_swing)
                                .priority(Priority.HIGH);

                        // Glide loads the thumbnail URL center-cropped at high priority and shows
                        // non_swing if loading fails.
                        Glide.with(getApplication()).load(thumbnail).apply(options).into(comm_swing_player_img);

                        // regDt must start with yyyy-MM-dd: characters 0-3, 5-6 and 8-9 become
                        // yyyy.MM.dd. A shorter string throws StringIndexOutOfBoundsException, and
                        // the catch ends the setup here.
                        String closeYear = regDt.substring(0, 4);
                        String closeMonth = regDt.substring(5, 7);
                        String closeDay = regDt.substring(8, 10);
                        comm_swing_player_video_date.setText(closeYear + "." + closeMonth + "." + closeDay);
                        comm_swing_player_video_ccNm.setText(ccNm);
                        // The hole number comes from the intent extra, not from the server reply.
                        comm_swing_player_video_hole.setText(holeSeq + getString(R.string.swing_video_hole));

                        /*****************************************************************
                         *  좋아요,메세지
                         ******************************************************************/
                        comm_swing_player_title_text.setText(title);
                        comm_swing_player_like_cnt.setText(likeCnt);
                        comm_swing_player_message_cnt.setText(replyCnt);

                        comm_swing_player_like_layout.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                App.getMainApplicationContext().setButtonEvent("swingMOV_likeB");
                                // The like request is sent only when the post load produced a
                                // non-empty communityId; otherwise a comm_abnormal toast is shown.
                                if (communityId != null && !(communityId.equals(""))) {
                                    new swingCommPlayLikeAddHttpTask().execute();
                                } else {
                                    Toast.makeText(getApplication(), getResources().getString(R.string.comm_abnormal), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        comm_swing_player_compare_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The compare button only shows the setting_description_24
                                // message.
                                ApplicationActivity.showToast(getApplication(),getString(R.string.setting_description_24));
                            }
                        });
                        // Tapping the thumbnail swaps the info panel for the video panel and
                        // starts playback by setting playWhenReady.
                        comm_swing_player_play_tumailbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                comm_swing_player_info_layout.setVisibility(View.GONE);

                                comm_swing_player_swingVideo_layout.setVisibility(View.VISIBLE);
                                mVideoPlaying = true;
                                playerView.getPlayer().setPlayWhenReady(true);


                                if (mVideoPlaying == true) {
                                    // Two seconds later the stop button, seek bar row and speed
                                    // buttons are hidden, leaving only the video.
                                    new android.os.Handler().postDelayed(
                                            new Runnable() {
                                                public void run() {
                                                    comm_swing_player_stop_btn.setVisibility(View.GONE);
                                                    progress_Rl.setVisibility(View.GONE);
                                                    comm_swing_player_speed_btn.setVisibility(View.GONE);
                                                }
                                            },
                                            2000);
                                } else {
                                    progress_Rl.setVisibility(View.VISIBLE);
                                    comm_swing_player_speed_btn.setVisibility(View.VISIBLE);
                                }
                                initPlayer();
                            }
                        });

                        // While playing, stop pauses the clip and swaps to the play button,
                        // keeping the seek bar and speed row visible.
                        comm_swing_player_stop_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (playerView.getPlayer().getPlayWhenReady()) {
                                    playerView.getPlayer().setPlayWhenReady(false);
                                    mVideoPlaying = false;
                                    comm_swing_player_stop_btn.setVisibility(View.GONE);
                                    comm_swing_player_play_btn.setVisibility(View.VISIBLE);
                                    progress_Rl.setVisibility(View.VISIBLE);
                                    comm_swing_player_speed_btn.setVisibility(View.VISIBLE);
                                } else {
                                    mVideoPlaying = true;
                                    comm_swing_player_stop_btn.setVisibility(View.VISIBLE);
                                    comm_swing_player_play_btn.setVisibility(View.GONE);
                                    progress_Rl.setVisibility(View.VISIBLE);
                                    comm_swing_player_speed_btn.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        // When paused, play resumes the player, shows the stop button and keeps
                        // the seek bar and speed row visible.
                        comm_swing_player_play_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (playerView.getPlayer().getPlayWhenReady()) {
                                    playerView.getPlayer().setPlayWhenReady(false);
                                    mVideoPlaying = false;
                                    comm_swing_player_stop_btn.setVisibility(View.VISIBLE);
                                    comm_swing_player_play_btn.setVisibility(View.GONE);
                                    progress_Rl.setVisibility(View.VISIBLE);
                                    comm_swing_player_speed_btn.setVisibility(View.VISIBLE);
                                } else {
                                    mVideoPlaying = true;
                                    playerView.getPlayer().setPlayWhenReady(true);
                                    comm_swing_player_stop_btn.setVisibility(View.VISIBLE);
                                    comm_swing_player_play_btn.setVisibility(View.GONE);
                                    progress_Rl.setVisibility(View.VISIBLE);
                                    comm_swing_player_speed_btn.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        swing_videoview.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Returning false leaves the touch unconsumed, so the view's own
                                // onTouchEvent still runs.
                                return false;
                            }
                        });

                        // Tapping the video area while playing toggles the overlay: shown controls
                        // are hidden, and hidden ones reappear with the stop button. While paused
                        // it always shows the play button with the seek bar and speed row.
                        comm_swing_player_swingVideo_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (playerView.getPlayer().getPlayWhenReady()) {

                                    if (progress_Rl.getVisibility() != View.VISIBLE) {
                                        comm_swing_player_stop_btn.setVisibility(View.VISIBLE);
                                        comm_swing_player_play_btn.setVisibility(View.GONE);
                                        progress_Rl.setVisibility(View.VISIBLE);
                                        comm_swing_player_speed_btn.setVisibility(View.VISIBLE);
                                    } else {
                                        comm_swing_player_stop_btn.setVisibility(View.GONE);
                                        comm_swing_player_play_btn.setVisibility(View.GONE);
                                        progress_Rl.setVisibility(View.GONE);
                                        comm_swing_player_speed_btn.setVisibility(View.GONE);
                                    }

                                } else {
                                    comm_swing_player_play_btn.setVisibility(View.VISIBLE);
                                    comm_swing_player_stop_btn.setVisibility(View.GONE);
                                    progress_Rl.setVisibility(View.VISIBLE);
                                    comm_swing_player_speed_btn.setVisibility(View.VISIBLE);
                                }
                            }
                        });


                        // Comments are loaded only after the post itself was found.
                        new swingCommPlayMessageHttpTask().execute();
                    }else{
                        comm_scroll.setVisibility(View.GONE);
                        Toast.makeText(getApplication(), "삭제된 동영상 입니다.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initPlayer() {

    }


    /**
     * Callback pair for LoadMediaSourceAsyncTask; onPostExecute calls one of the two per run on
     * the main thread.
     */
    public interface MediaSourceAsyncCallbackHandler {

        void onMediaSourceLoaded(MediaSource source);

        void onException(Exception e);

    }


    /**
     * Builds a UriSource for the activity's mVideoUri on a worker thread and stores it both in the
     * activity's source field and as this task's result.
     */
    private class LoadMediaSourceAsyncTask extends AsyncTask<File, Void, MediaSource> {

        private Context mContext;
        private MediaSource mMediaSource;
        private Exception mException;
        private MediaSourceAsyncCallbackHandler mCallbackHandler;
        private MediaSourceAsyncCallbackHandler mCallbackHandler2;

        public LoadMediaSourceAsyncTask(Context context, MediaSourceAsyncCallbackHandler callbackHandler) {
            mContext = context;
            mCallbackHandler = callbackHandler;
        }

        @Override
        protected MediaSource doInBackground(File... params) {
            try {
                source = null;
                source = new UriSource(mContext, mVideoUri);

                mMediaSource = source;

            } catch (Exception e) {
                // Any construction error is kept and reported through onException instead of being
                // thrown.
                mException = e;
            }

            return mMediaSource;
        }

        @Override
        protected void onPostExecute(MediaSource mediaSource) {
            // onException runs when construction failed; otherwise onMediaSourceLoaded receives
            // the built source.
            if (mException != null) {
                mCallbackHandler.onException(mException);
            } else {
                mCallbackHandler.onMediaSourceLoaded(mMediaSource);
            }
        }
    }

    /**
     * Starts the load task and blocks on get() until doInBackground returns. Failures from get()
     * are logged and not rethrown, and the handler receives the source later in onPostExecute.
     */
    public void uriToMediaSourceAsync(Context context, Uri uri, MediaSourceAsyncCallbackHandler callbackHandler) {
        LoadMediaSourceAsyncTask loadingTask = new LoadMediaSourceAsyncTask(context, callbackHandler);

        try {
            loadingTask.execute().get();
        } catch (Exception e) {
            Log.e("log", e.getMessage(), e);
        }
    }

    @SuppressLint("StaticFieldLeak")
    /** 댓글 삭제 확인 팝업 */
    public class DeleteCommentDialog extends Dialog {

        /**
         * Confirmation dialog for deleting the comment whose id is in delCommentId.
         * requestWindowFeature must come before setContentView, because Android rejects window
         * features once content has been added.
         */
        public DeleteCommentDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout shows, over a
            // dimmed activity.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setContentView(R.layout.inflate_kakao_alert);
            // Taps outside do not close it, but the back key cancels it without deleting anything.
            setCanceledOnTouchOutside(false);
            setCancelable(true);

            AppCompatTextView text = findViewById(R.id.text);
            AppCompatButton cancel = findViewById(R.id.cancel);
            AppCompatButton confirm = findViewById(R.id.confirm);

            text.setText(getString(R.string.swing_comment_delete_msg));
            confirm.setText(getString(R.string.global_1_confirm));

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Confirm starts the delete task, whose onPreExecute runs inside execute and reads
            // delCommentId at once, and then dismisses the dialog.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new swingCommPlayCommentDeleteHttpTask().execute();
                    dismiss();
                }
            });
        }
    }

    /**
     * Reads back the four values that onSaveInstanceState writes under the same keys.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        mVideoUri = savedInstanceState.getParcelable("uri");
        mVideoPosition = savedInstanceState.getInt("position");
        mVideoPlaybackSpeed = savedInstanceState.getFloat("playbackSpeed");
        mVideoPlaying = savedInstanceState.getBoolean("playing");
    }

    /**
     * State is saved only when the UniversalVideoView was found. The position comes from that view
     * and the playing flag from ExoPlayer's playWhenReady.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (swing_videoview != null) {
            mVideoPosition = swing_videoview.getCurrentPosition();
            // getPlaybackParams exists only from API 23 (M), and mediaPlayer must be set;
            // otherwise the previous mVideoPlaybackSpeed is saved.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer != null) {
                mVideoPlaybackSpeed = mediaPlayer.getPlaybackParams().getSpeed();
            }
            mVideoPlaying = playerView.getPlayer().getPlayWhenReady();

            outState.putParcelable("uri", mVideoUri);
            outState.putInt("position", mVideoPosition);
            outState.putFloat("playbackSpeed", mVideoPlaybackSpeed);
            outState.putBoolean("playing", mVideoPlaying);
        }
    }


    //숫자, 영문, 한글만 입력받기
    private InputFilter engFilter = new InputFilter() {
        // Accepts an insertion only when every character matches the class of digits, Latin
        // letters and Hangul ranges; otherwise the whole chunk is replaced by "". For example,
        // "ab1" passes unchanged (null), while "a b" is dropped because of the space.
        public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern ps = Pattern.compile("[0-9|a-z|A-Z|ㄱ-ㅎ|ㅏ-ㅣ|가-힝]+$");
            if (!ps.matcher(src).matches()) {
                return "";
            }
            return null;
        }
    };

    /**
     * Rejects any insertion containing a UTF-16 surrogate, which covers every character outside
     * the Basic Multilingual Plane, including most emoji. Returning "" discards the whole chunk,
     * so pasting "hi" followed by an emoji inserts nothing, while null keeps the source as typed.
     */
    public static InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the inserted span from start to end is scanned; text already in dest is not
            // checked.
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }
    };

/******************************************************************************************************/
    /*****************************************************************
     *  파일관련
     ******************************************************************/
    private String GetFilePath() {
        // Returns the path of SwingTemp.mp4 inside a SwingVideoTemp folder and creates the folder
        // if needed; the file itself is not created.
        String filePath, fileDir;
        File fileroot;

        // External storage is used when it is mounted, otherwise the system root directory.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileroot = Environment.getRootDirectory();
        } else {
            fileroot = Environment.getExternalStorageDirectory();
        }

        String fileString = "SwingTemp.mp4";

        // String.format with no arguments returns these literals unchanged, since they contain no
        // % signs.
        fileDir = fileroot.getAbsolutePath() + String.format("/SwingVideoTemp");

        filePath = fileroot.getAbsolutePath() + String.format("/SwingVideoTemp/" + fileString);

        // The mkdirs result is not checked, so a folder that cannot be created still yields the
        // path.
        File file = new File(fileDir);
        if (file.exists() == false) {
            file.mkdirs();
        }

        return filePath;
    }

    /**
     * File.delete returns false instead of throwing when the file is missing, and that result is
     * ignored here.
     */
    private void deletePathFile(String path) {
        File file;
        file = new File(path);
        file.delete();
    }

    /**
     * Removes the SwingVideoTemp folder under the same root rule as GetFilePath. File.delete
     * removes only an empty directory, so SwingTemp.mp4 has to be deleted first, for example with
     * deletePathFile(GetFilePath()).
     */
    private void deletePathDir() {
        File fileroot;
        String fileString;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileroot = Environment.getRootDirectory();
        } else {
            fileroot = Environment.getExternalStorageDirectory();
        }

        fileString = fileroot.getAbsolutePath() + String.format("/SwingVideoTemp");
        File dir = new File(fileString);
        dir.delete();
    }

}
