/*
 * Plays one of the signed-in user's own swing videos from a round and lets them manage it: change
 * playback speed, seek, open it to or close it from the community, download it, share it, and read
 * or write comments. onCreate reads the intent extras and starts swingTopPlayHttpTask, which fills
 * a set of parallel lists (one entry per swing in the round) and, on success, builds a new
 * ExoPlayer, binds every button listener and installs a fresh two-page pager adapter. Page 0 of
 * the pager runs swingTask to list the round's swings, and tapping one reruns the top task for
 * that swing. Page 1 loads comments for addCommunityId. All of this hangs on intentSwipePosition,
 * which indexes every parallel list, and on isNoResult, which makes the activity return resultCode
 * to its caller when it finishes.
 */
package com.evronor.tupVision.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.StatFs;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.evronor.tupVision.R;
import com.evronor.tupVision.data.MySwingItem;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.utils.ExpandableHeightGridView;
import com.evronor.tupVision.utils.HeightWrappingViewPager;
import com.evronor.tupVision.utils.RecyclingImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.protyposis.android.mediaplayer.MediaSource;
import net.protyposis.android.mediaplayer.UriSource;
import net.protyposis.android.mediaplayer.VideoView;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 내가 공유한 스윙 비디오 일때
 */
public class SwingShareMyPlay extends BaseAppCompatActivity implements View.OnClickListener{
    /**
     * OkHttp-backed helper used only by swingCloseUpdate; every other request in this activity
     * goes through App.sendHttp inside an AsyncTask.
     */
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    /**
     * Assigned in onCreate from the application context before the first HTTP task starts, and
     * used for sending requests, keyboard control, unit conversion, list sizing and relative
     * dates.
     */
    private ApplicationActivity App;
    /**
     * Shared by every HTTP AsyncTask: each task assigns it in doInBackground and parses it
     * straight away in the same method.
     */
    private String httpResult = "";
    MediaSource source = null;
    /**
     * Created anew by each successful swingTopPlayHttpTask after the previous one is released, and
     * null until the first load succeeds, which is why onPause and onDestroy check it before use.
     */
    private SimpleExoPlayer exoPlayer;

    private PlayerView playerView;
    private Button playMode1, playMode2, playMode4, playMode8;

    /**
     * Single static meter handed to AdaptiveTrackSelection.Factory each time a player is built.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    /**
     * Only read in this class; while it is true, every visibility branch that tests it shows the
     * draw-editor button.
     */
    private boolean isFirstMovie = true;

    /**
     * Filled from the default display in onCreate and read by MySwingListAdapter.getView to choose
     * thumbnail sizes by densityDpi.
     */
    private DisplayMetrics metrics;
    private ScrollView myShare_scroll;

    private RelativeLayout myShare_swing_player_swingVideo_layout;
    private RecyclingImageView myShare_swing_player_play_btn;
    private TextView myShare_swing_player_tee;
    private TextView myShare_swing_player_metter;
    private TextView myShare_swing_player_nick;
    private RecyclingImageView myShare_swing_player_img, myShare_swing_player_play_tumailbtn, myShare_swing_player_stop_btn;
    private RelativeLayout progress_Rl;
    private SeekBar seeker;
    private VideoView swing_videoview;
    private TextView myShare_swing_player_video_date;
    private TextView myShare_swing_player_video_ccNm;
    private TextView myShare_swing_player_video_hole;
    private TextView myShare_swing_player_title_text1;

    private RelativeLayout myShare_swing_player_share_btn;
    private RelativeLayout myShare_swing_player_open_layout;
    private RecyclingImageView myShare_swing_player_open_img;
    private TextView myShare_swing_player_open_text;
    private RelativeLayout myShare_swing_player_down_btn;
    private RelativeLayout myShare_swing_player_like_layout;
    private TextView myShare_swing_player_like_cnt;
    private EditText myShare_swing_player_edit_text;
    private TextView myShare_swing_player_edit_text_length;
    private SimpleDraweeView myShare_swing_player_edit_charimag;
    private ExpandableHeightGridView swingList;
    private HeightWrappingViewPager viewPager;
    private Button swing_comm_button;

    private RelativeLayout speedBtn, myShare_swing_player_edit_text_layout;
    private RelativeLayout myShare_comment_list_layout, non_movie_layout;
    private RelativeLayout myShare_swing_player_editTotal_layout;
    private ListView myShare_comment_list;
    private FrameLayout myShare_swing_player_info_layout;
    private TextView myShare_swing_player_textview;

    private RelativeLayout tab_btn1;
    private RelativeLayout tab_btn2;
    private TextView tab_btn1_text;
    private TextView tab_btn2_text;

    private Button myShare_swing_player_edit_text_btn;
    private Button myShare_swing_player_edit_text_btn2;
    /**
     * Loop condition of editThread; threadKill sets it to false so the loop ends after its current
     * sleep.
     */
    private boolean isEditRunningflag = true;
    private editThread thread = null;
    private myCommentListAdapter CommentListAdapter;
    private MyCommentAdapter commentAdapter;
    private TextView btnDrawEditor;

    /**
     * Position, speed, URI and playing state are written to and restored from the instance-state
     * bundle; mVideoPosition also receives seek bar progress in milliseconds.
     */
    private int mVideoPosition;
    private float mVideoPlaybackSpeed = 1.0f;
    private Uri mVideoUri;
    private boolean mVideoPlaying = false;
    private MediaController mMediaController;
    private MediaController.MediaPlayerControl mMediaPlayerControl;
    private MediaSource mMediaSource;
    /**
     * Latest content position in milliseconds delivered to mSwingHandler by progressThread.
     */
    private int progressWhat = 0;
    public int startTime = 0;
    /**
     * Loop condition of progressThread, changed only through setRunningState.
     */
    private boolean isSwingRunningfalg = true;
    private progressThread swingthread = null;

    /**
     * One request-parameter map per kind of call; each task clears its map and refills it in
     * onPreExecute, so a map never carries a previous call's keys.
     */
    private HashMap<String, String> swing_myShare_play_map = new HashMap<String, String>();
    private HashMap<String, String> swing_myShare_play_video_map = new HashMap<String, String>();
    private HashMap<String, String> swing_myShare_play_message_map = new HashMap<String, String>();
    private HashMap<String, String> swing_myShare_play_comment_map = new HashMap<String, String>();
    private HashMap<String, String> swing_myShare_play_commentDel_map = new HashMap<String, String>();

    private float speed = 1.0f;

    /**
     * Rebuilt as an empty list each time pager page 0 is created and then filled by swingTask on
     * its background thread; the grid adapter only ever receives copies of it.
     */
    public ArrayList<MySwingItem> swingItem = null;
    private MySwingAdapter swing_my_Adapter = null;
    private MySwingListAdapter swingListA = null;
    private ArrayList<MyCommentAdapter> commentItem;
    /**
     * Parallel lists: index i of each list describes the same element of the server's "swing"
     * array. swingTopPlayHttpTask clears them all and appends to all of them in the same loop, so
     * they always have equal length, and intentSwipePosition selects one swing across all of them.
     */
    private ArrayList<String> communityIdArray = new ArrayList<String>();
    private ArrayList<String> movieIdArray = new ArrayList<String>();
    private ArrayList<String> likeCntArray = new ArrayList<String>();
    private ArrayList<String> replyCntArray = new ArrayList<String>();
    private ArrayList<String> distArray = new ArrayList<String>();
    private ArrayList<String> movieUrlArray = new ArrayList<String>();
    private ArrayList<String> titleArray = new ArrayList<String>();
    private ArrayList<String> thumbnailmArray = new ArrayList<String>();
    private ArrayList<String> shotKindArray = new ArrayList<String>();
    private ArrayList<String> replayYnArray = new ArrayList<String>();
    private ArrayList<String> holeSeqArray = new ArrayList<String>();
    /**
     * Starts as the intent's "status" extra and is then replaced by the selected swing's status;
     * the value "2" switches the thumbnail button to the replay image in onCreate.
     */
    private String status;
    private String holeSeq;
    private String intentMovieId;
    private String myVideolist;
    private String myTotalVideoCnt;
    private String accountId = "";
    private String token = "";
    private String nickNm = "";
    private String gender = "1";
    private String intentAccountId;
    private String intentRoundId;
    /**
     * Starts from the intent's "swipePosition" extra (0 when absent) and is replaced by the index
     * of intentMovieId after each successful load, or by the tapped grid position.
     */
    private int intentSwipePosition;

    private String resultMyBottomPlayMessage;
    private String bottomRoundId;
    private String bottomCreateDt;
    private String bottomCcNm;
    private String bottomSwing;

    private String resultMyTopPlayMessage;
    private String topRoundId;
    private String topCreateDt;
    private String topCcNm;
    private String topSwing;

    private String resultCommPlayCommentAddMessage;
    private String resultCommPlayCommentDeleteMessage;
    private String addCommunityId;
    private String CommentAddreplyCnt;
    private String delCommentId;
    private String CommentDelreplyCnt;

    private String resultCommPlayLikeAddMessage;
    private String isLikeCnt;
    private String isExist;

    String date1;

    /**
     * Code returned through setResult when the activity finishes with isNoResult set.
     */
    private int resultCode = 55;
    /**
     * Mode string for VideoDownLoadDialog: "0" closes it at once, "1" offers a re-download and "2"
     * offers sharing; both download buttons reset it to "0".
     */
    private String isPopFlag = "0";
    private String fileURL = "";

    private File fileroot;
    private long _exStAllMemory;
    private long _exStAvailableMemory;
    private File path;
    private File outputFile;
    private String timeStamp;
    private long minFreeSpace = 200000000;
    private String timedumpStamp;
    /**
     * Set after SwingShareMyOpenActivity returns OK and after a comment is added or deleted, so
     * both back paths report resultCode to the caller.
     */
    private boolean isNoResult = false;
    /**
     * False while the speed row shows only the active speed; the first tap on any speed button
     * expands all four and the second tap applies that speed and collapses the row again.
     */
    private boolean isPlayModeView = false;


    /**
     * Builds the ExoPlayer source for one remote video: the user agent comes from the http.agent
     * system property, with a fixed fallback when it is null or empty, and the single extractor
     * source is wrapped in a ConcatenatingMediaSource; the annotation silences the deprecation
     * warnings these factory calls raise.
     */
    @SuppressWarnings("deprecation")
    private com.google.android.exoplayer2.source.MediaSource buildMediaSourceVideo(Uri uri) {
        String userAgent = System.getProperty("http.agent");
        ExtractorMediaSource videoSource = new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory(TextUtils.isEmpty(userAgent)
                ? "DefaultHttpDataSourceFactory" : userAgent))
                .createMediaSource(uri);
        return new ConcatenatingMediaSource(videoSource);
    }

    /**
     * Title and content resource id are handed to the base class before super.onCreate runs, and
     * every findViewById call comes after that call. The first data load is started here; its
     * onPostExecute runs on the main thread only after onCreate returns, so the pager and tab
     * views assigned further down already exist when it uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.mytitle));
        setContentResID(R.layout.fragment_swing_share_my_layout);
        super.onCreate(savedInstanceState);

        playerView = (PlayerView) findViewById(R.id.playerView);

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The toolbar ids come from com.evronor.tupVisionCh.R, not from the R of this package.
        Toolbar toolbar = findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        RelativeLayout toolbar_back_btn = toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        AppCompatTextView toolbar_title = toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);
        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment box exists only once a load has succeeded.
                if (myShare_swing_player_edit_text != null) {
                    App.closeKeyboard(myShare_swing_player_edit_text, getApplication());
                }
                // With isNoResult set, the caller gets resultCode and an empty intent; otherwise
                // finish leaves the platform's default result, RESULT_CANCELED.
                if(isNoResult == true){
                    Intent sendIntent = new Intent();
                    setResult(resultCode,sendIntent);
                    Log.i("debug", "나의스윙 finish: "+resultCode);
                    finish();
                }else{
                    finish();
                }
            }
        });
        toolbar_title.setText(getResources().getString(R.string.mytitle));
        setSupportActionBar(toolbar);

        // All four speed buttons share this activity's onClick, which tells them apart by view id.
        playMode1 = (Button)findViewById(R.id.btnSpeedX1);
        playMode2 = (Button)findViewById(R.id.btnSpeedX2);
        playMode4 = (Button)findViewById(R.id.btnSpeedX4);
        playMode8 = (Button)findViewById(R.id.btnSpeedX8);
        playMode1.setOnClickListener(this);
        playMode2.setOnClickListener(this);
        playMode4.setOnClickListener(this);
        playMode8.setOnClickListener(this);

        // If the stored account JSON has no "nickNm" key, the exception is only printed and the
        // nickname stays "", which is what the nickname view later shows.
        JSONObject object = AccountInfoHelper.GetAccountInfo(this);
        try {
            nickNm = object.getString("nickNm");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        App = (ApplicationActivity) getApplicationContext();
        Intent intent = getIntent();
        // getExtras must not be null here; missing string extras come back as null, and a missing
        // "swipePosition" becomes 0.
        intentAccountId = intent.getExtras().getString("accountid");
        intentRoundId = intent.getExtras().getString("roundId");
        intentMovieId = intent.getExtras().getString("movieId");
        intentSwipePosition = intent.getExtras().getInt("swipePosition");
        status = intent.getExtras().getString("status");
        holeSeq = intent.getExtras().getString("holeSeq");

        myShare_scroll = (ScrollView)findViewById(R.id.myShare_scroll);
        myShare_swing_player_info_layout = (FrameLayout)findViewById(R.id.myShare_swing_player_info_layout);
        myShare_swing_player_tee = (TextView)findViewById(R.id.myShare_swing_player_tee);
        myShare_swing_player_metter = (TextView)findViewById(R.id.myShare_swing_player_metter);
        myShare_swing_player_nick = (TextView)findViewById(R.id.myShare_swing_player_nick);
        myShare_swing_player_img = (RecyclingImageView)findViewById(R.id.myShare_swing_player_img);
        myShare_swing_player_play_tumailbtn = (RecyclingImageView)findViewById(R.id.myShare_swing_player_play_tumailbtn);
        myShare_swing_player_video_date = (TextView)findViewById(R.id.myShare_swing_player_video_date);
        myShare_swing_player_video_ccNm = (TextView)findViewById(R.id.myShare_swing_player_video_ccNm);
        myShare_swing_player_video_hole = (TextView)findViewById(R.id.myShare_swing_player_video_hole);
        myShare_swing_player_swingVideo_layout = (RelativeLayout)findViewById(R.id.myShare_swing_player_swingVideo_layout);
        myShare_swing_player_play_btn = (RecyclingImageView)findViewById(R.id.myShare_swing_player_play_btn);
        myShare_swing_player_stop_btn = (RecyclingImageView)findViewById(R.id.myShare_swing_player_stop_btn);
        swing_videoview = (VideoView)findViewById(R.id.swing_videoview);
        progress_Rl = (RelativeLayout)findViewById(R.id.progress_Rl);
        seeker = (SeekBar)findViewById(R.id.seeker);
        btnDrawEditor = findViewById(R.id.myShare_swing_draw_btn);
        speedBtn = (RelativeLayout)findViewById(R.id.myShare_swing_player_speed_btn);
        myShare_swing_player_like_layout = (RelativeLayout)findViewById(R.id.myShare_swing_player_like_layout);
        myShare_swing_player_open_layout = (RelativeLayout)findViewById(R.id.myShare_swing_player_open_layout);
        myShare_swing_player_title_text1 = (TextView)findViewById(R.id.myShare_swing_player_title_text1);
        myShare_swing_player_like_cnt = (TextView)findViewById(R.id.myShare_swing_player_like_cnt);
        myShare_swing_player_open_img = (RecyclingImageView)findViewById(R.id.myShare_swing_player_open_img);
        myShare_swing_player_open_text = (TextView)findViewById(R.id.myShare_swing_player_open_text);
        myShare_swing_player_down_btn = (RelativeLayout)findViewById(R.id.myShare_swing_player_down_btn);
        myShare_swing_player_share_btn = (RelativeLayout)findViewById(R.id.myShare_swing_player_share_btn);

        // The VideoView doubles as the MediaPlayerControl for a MediaController that stays
        // disabled until the video is prepared or the ExoPlayer reports READY.
        mMediaPlayerControl = swing_videoview;
        mMediaController = new MediaController(getApplication());
        mMediaController.setMediaPlayer(mMediaPlayerControl);
        mMediaController.setEnabled(false);
        mVideoPosition = 0;
        mVideoPlaying = false;

        new swingTopPlayHttpTask().execute();

        viewPager = findViewById(R.id.fragment_swing_Viewpager);
        // Measured right after lookup, before any adapter is set; the adapter is only installed
        // once the first load succeeds.
        viewPager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tab_btn1 = findViewById(R.id.tab_btn1);
        tab_btn2 = findViewById(R.id.tab_btn2);
        tab_btn1_text = findViewById(R.id.tab_btn1_text);
        tab_btn2_text = findViewById(R.id.tab_btn2_text);

        // Status "2" swaps the thumbnail play button image for the replay image before any data
        // has loaded.
        if(status != null){
            if(status.equals("2")){
                myShare_swing_player_play_tumailbtn.setImageResource(R.drawable.l_replay_btn);
            }
        }

        tab_btn1.setOnClickListener(this);
        tab_btn2.setOnClickListener(this);
    }

    /**
     * Request 1 is SwingShareMyOpenActivity, started from the open/lock layout; an OK result
     * reloads the swing so the new sharing state shows and marks the activity to report a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 1) {
            isNoResult = true;
            new swingTopPlayHttpTask().execute();
        }

        // Request 100 is the share chooser started by DownloadFilesShareTask; whatever its result,
        // the downloaded share file named from timeStamp is deleted and the media scanner is told
        // about the removal.
        if (requestCode == 100) {
            File file = new File(GetFilePath(), timeStamp + ".mp4");
            file.delete();

            //삭제된 파일을 미디어 스캐너에 알림
            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            i.setData(Uri.fromFile(file));
            sendBroadcast(i);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Tags this screen with an event name through the application object on every resume.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "myswingMOV", null);
    }

    /**
     * Pausing stops both the VideoView and the ExoPlayer and puts the overlay into its paused
     * layout: play button visible, stop button hidden, progress bar and speed control shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        mVideoPlaying = false;
        swing_videoview.pause();
        // The player exists only once a load has succeeded.
        if (exoPlayer != null) {
            playerView.getPlayer().setPlayWhenReady(false);
        }

        myShare_swing_player_stop_btn.setVisibility(View.GONE);
        myShare_swing_player_play_btn.setVisibility(View.VISIBLE);
        progress_Rl.setVisibility(View.VISIBLE);
        if(isFirstMovie){
            btnDrawEditor.setVisibility(View.VISIBLE);
        }else{
            btnDrawEditor.setVisibility(View.GONE);
        }
        speedBtn.setVisibility(View.VISIBLE);

        Log.i("debug", "onPause :"+mVideoPlaying+" / "+swing_videoview.isPlaying());
    }

    /**
     * Releases the current player, stops the two polling threads and closes the keyboard if the
     * comment page was ever built.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (exoPlayer != null) {
            exoPlayer.release();
        }

        threadKill();
        Log.i("debug", "onDestroy :"+mVideoPlaying);
        if (myShare_swing_player_edit_text != null) {
            App.closeKeyboard(myShare_swing_player_edit_text, getApplication());
        }
    }

    @Override
    public void activity_finish(){
        ApplicationActivity.getMainApplicationContext().setButtonEvent("swingMOV_backB");
        finish();
    }

    /**
     * Same result handling as the toolbar back button; the button event is recorded after finish
     * is called, and returning false is handed back to the base class's back handling.
     */
    @Override
    public boolean _onBackPressed() {
        if (myShare_swing_player_edit_text != null) {
            App.closeKeyboard(myShare_swing_player_edit_text, getApplication());
        }
        if(isNoResult){
            Intent sendIntent = new Intent();
            setResult(resultCode,sendIntent);
            finish();
        }else{
            finish();
        }
        ApplicationActivity.getMainApplicationContext().setButtonEvent("swingMOV_backB");
        return false;
    }

    /**
     * Tab taps switch the pager page, restyle both tabs and scroll to the top. Speed taps follow
     * the two-step isPlayModeView rule: expand the row first, then apply the chosen speed and
     * leave only that button visible in the highlight color.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_btn1:
                ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingMOV_swingmovTB");
                viewPager.setCurrentItem(0);
                tab_btn1_text.setTextColor(Color.parseColor("#222222"));
                tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn2_text.setTextColor(Color.parseColor("#777777"));
                tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
                myShare_scroll.scrollTo(0, 0);
                break;
            case R.id.tab_btn2:
                ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingMOV_commentTB");
                viewPager.setCurrentItem(1);
                tab_btn2_text.setTextColor(Color.parseColor("#222222"));
                tab_btn2.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn1_text.setTextColor(Color.parseColor("#777777"));
                tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));
                myShare_scroll.scrollTo(0, 0);
                break;
            case R.id.btnSpeedX1:
                ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingMOV_1xB");
                if (!isPlayModeView) {
                    isPlayModeView = true;
                    playMode1.setVisibility(View.VISIBLE);
                    playMode2.setVisibility(View.VISIBLE);
                    playMode4.setVisibility(View.VISIBLE);
                    playMode8.setVisibility(View.VISIBLE);
                } else {
                    // Applies 1x to the ExoPlayer and seeks to the seek bar's progress, which
                    // holds milliseconds because progressThread feeds it the content position; for
                    // example, progress 3200 resumes at 3.2 s.
                    mVideoPlaying = true;
                    mVideoPlaybackSpeed = 1.0f;
                    speed = 1.0f;
                    PlaybackParameters param = new PlaybackParameters(1f);
                    playerView.getPlayer().setPlaybackParameters(param);
                    playerView.getPlayer().seekTo(seeker.getProgress());

                    playMode1.setVisibility(View.VISIBLE);
                    playMode1.setTextColor(0xFFFFE400);
                    playMode2.setVisibility(View.GONE);
                    playMode2.setTextColor(0xffffffff);
                    playMode4.setVisibility(View.GONE);
                    playMode4.setTextColor(0xffffffff);
                    playMode8.setVisibility(View.GONE);
                    playMode8.setTextColor(0xffffffff);
                    isPlayModeView = false;
                }
                break;
            case R.id.btnSpeedX2:
                ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingMOV_1/2xB");
                if (!isPlayModeView) {
                    isPlayModeView = true;
                    playMode1.setVisibility(View.VISIBLE);
                    playMode2.setVisibility(View.VISIBLE);
                    playMode4.setVisibility(View.VISIBLE);
                    playMode8.setVisibility(View.VISIBLE);
                } else {
                    mVideoPlaying = true;
                    // Half speed: PlaybackParameters(0.5f) makes one second of video take two
                    // seconds of wall time.
                    mVideoPlaybackSpeed = 0.5f;
                    speed = 0.5f;
                    PlaybackParameters param = new PlaybackParameters(0.5f);
                    playerView.getPlayer().setPlaybackParameters(param);
                    playerView.getPlayer().seekTo(seeker.getProgress());

                    playMode1.setVisibility(View.GONE);
                    playMode1.setTextColor(0xffffffff);
                    playMode2.setVisibility(View.VISIBLE);
                    playMode2.setTextColor(0xFFFFE400);
                    playMode4.setVisibility(View.GONE);
                    playMode4.setTextColor(0xffffffff);
                    playMode8.setVisibility(View.GONE);
                    playMode8.setTextColor(0xffffffff);
                    isPlayModeView = false;
                }
                break;
            case R.id.btnSpeedX4:
                ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingMOV_1/4xB");
                if (!isPlayModeView) {
                    isPlayModeView = true;
                    playMode1.setVisibility(View.VISIBLE);
                    playMode2.setVisibility(View.VISIBLE);
                    playMode4.setVisibility(View.VISIBLE);
                    playMode8.setVisibility(View.VISIBLE);
                } else {
                    mVideoPlaying = true;
                    // Quarter speed, so a 2-second swing plays over 8 seconds.
                    mVideoPlaybackSpeed = 0.25f;
                    speed = 0.25f;
                    PlaybackParameters param = new PlaybackParameters(0.25f);
                    playerView.getPlayer().setPlaybackParameters(param);
                    playerView.getPlayer().seekTo(seeker.getProgress());

                    playMode1.setVisibility(View.GONE);
                    playMode1.setTextColor(0xffffffff);
                    playMode2.setVisibility(View.GONE);
                    playMode2.setTextColor(0xffffffff);
                    playMode4.setVisibility(View.VISIBLE);
                    playMode4.setTextColor(0xFFFFE400);
                    playMode8.setVisibility(View.GONE);
                    playMode8.setTextColor(0xffffffff);
                    isPlayModeView = false;
                }
                break;
            case R.id.btnSpeedX8:
                ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingMOV_1/8xB");
                if (!isPlayModeView) {
                    isPlayModeView = true;
                    playMode1.setVisibility(View.VISIBLE);
                    playMode2.setVisibility(View.VISIBLE);
                    playMode4.setVisibility(View.VISIBLE);
                    playMode8.setVisibility(View.VISIBLE);
                } else {
                    mVideoPlaying = true;
                    // Eighth speed: this branch also sets the VideoView's speed alongside the
                    // ExoPlayer's, so a 2-second swing plays over 16 seconds.
                    swing_videoview.setPlaybackSpeed(0.125f);
                    mVideoPlaybackSpeed = 0.125f;
                    playerView.getPlayer();
                    speed = 0.125f;
                    PlaybackParameters param = new PlaybackParameters(0.125f);
                    playerView.getPlayer().setPlaybackParameters(param);
                    playerView.getPlayer().seekTo(seeker.getProgress());

                    playMode1.setVisibility(View.GONE);
                    playMode1.setTextColor(0xffffffff);
                    playMode2.setVisibility(View.GONE);
                    playMode2.setTextColor(0xffffffff);
                    playMode4.setVisibility(View.GONE);
                    playMode4.setTextColor(0xffffffff);
                    playMode8.setVisibility(View.VISIBLE);
                    playMode8.setTextColor(0xFFFFE400);
                    isPlayModeView = false;
                }
                break;
        }
    }

    /**
     * Stops each polling thread only if it is still alive: it interrupts the thread, clears its
     * loop flag, drops queued handler messages whose what is 0 and forgets the thread so a later
     * start creates a new one.
     */
    public void threadKill(){
        if (thread != null) {
            if(thread.isAlive()){
                thread.interrupt();
                isEditRunningflag = false;
                mHandler.removeMessages(0);
                thread = null;
            }
        }

        if(swingthread != null){
            if(swingthread.isAlive()){
                swingthread.interrupt();
                setRunningState(false);
                mSwingHandler.removeMessages(0);
                swingthread = null;
            }
        }
    }

    /**
     * Posts the close request for the swing at intentSwipePosition through OkHttp; a "Success"
     * reply reloads the swing on the UI thread, while network failures and unparsable bodies are
     * only printed.
     */
    private void swingCloseUpdate() {
        RequestBody formBody = new FormBody.Builder()
                .add("mode", "tv2_closeswingmine")
                .add("accountid", intentAccountId)
                .add("movieid", movieIdArray.get(intentSwipePosition))
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(formBody)
                .build();

        httpConnectionHelper.requestHttp(request, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject responseJson = new JSONObject(response.body().string());
                    String resultMessage = responseJson.getString("resultMessage");
                    Log.i("log", "resultMessage : >>>>> " + resultMessage);
                    if (resultMessage.equals("Success")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new swingTopPlayHttpTask().execute();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wires the VideoView's callbacks and then loads its media source asynchronously from
     * mVideoUri. It runs every time the thumbnail play button is tapped, so each call replaces the
     * listeners set by the previous one.
     */
    private void initPlayer() {
        swing_videoview.setOnPreparedListener(new net.protyposis.android.mediaplayer.MediaPlayer.OnPreparedListener() {
            public void onPrepared(net.protyposis.android.mediaplayer.MediaPlayer vp) {
                Log.i("debug", "setOnPreparedListener onPrepared : "+mVideoPlaying);
                seeker.setMax(swing_videoview.getDuration());

                mVideoPlaying = true;
                // Starts at most one progressThread; another is created only when none exists or
                // the last one has ended.
                if(swingthread == null || !swingthread.isAlive()){
                    swingthread = new progressThread(swing_videoview);
                    swingthread.start();
                }
                mMediaController.setEnabled(true);
            }
        });
        swing_videoview.setOnErrorListener(new net.protyposis.android.mediaplayer.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(net.protyposis.android.mediaplayer.MediaPlayer mp, int what, int extra) {
                Toast.makeText(getApplication(), "동영상 플레이 에러", Toast.LENGTH_LONG).show();
                mMediaController.setEnabled(false);
                // Returning true marks the error as handled after the toast is shown and the
                // controller is disabled.
                return true;
            }
        });
        swing_videoview.setOnCompletionListener(new net.protyposis.android.mediaplayer.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(net.protyposis.android.mediaplayer.MediaPlayer mp) {
                Log.i("debug", "setOnCompletionListener onCompletion : "+mVideoPlaying);
                // Restarts from the beginning on completion while mVideoPlaying is set, giving a
                // loop.
                if (mVideoPlaying) {
                    swing_videoview.start();
                }
            }
        });
        swing_videoview.setOnInfoListener(new net.protyposis.android.mediaplayer.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(net.protyposis.android.mediaplayer.MediaPlayer mp, int what, int extra) {
                // The names serve only the debug log; codes not listed log an empty name, and
                // returning false leaves the event unhandled.
                String whatName = "";
                switch (what) {
                    case -1004:
                        whatName = "MEDIA_ERROR_IO";
                        break;
                    case -1007:
                        whatName = "MEDIA_ERROR_MALFORMED";
                        break;
                    case 100:
                        whatName = "MEDIA_ERROR_SERVER_DIED";
                        break;
                    case -110:
                        whatName = "MEDIA_ERROR_TIMED_OUT";
                        break;
                    case 200:
                        whatName = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                        break;
                    case 701:
                        whatName = "MEDIA_INFO_BUFFERING_START";
                        break;
                    case 702:
                        whatName = "MEDIA_INFO_BUFFERING_END";
                        break;
                    case 700:
                        whatName = "MEDIA_INFO_VIDEO_TRACK_LAGGING";
                        break;
                    case 3:
                        whatName = "MEDIA_INFO_VIDEO_RENDERING_START";
                        break;
                }
                Log.d("debug", "onInfo " + whatName+" / "+mVideoPlaying);
                return false;
            }
        });
        swing_videoview.setOnSeekListener(new net.protyposis.android.mediaplayer.MediaPlayer.OnSeekListener() {
            @Override
            public void onSeek(net.protyposis.android.mediaplayer.MediaPlayer mp) {
                Log.d("debug", "onSeek");
                // Keeps the position reported at seek time so a later source load can resume
                // there.
                mVideoPosition = mp.getCurrentPosition();
            }
        });
        swing_videoview.setOnSeekCompleteListener(new net.protyposis.android.mediaplayer.MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(net.protyposis.android.mediaplayer.MediaPlayer mp) {
                Log.d("debug", "onSeekComplete "+mVideoPlaying);
            }
        });
        swing_videoview.setOnBufferingUpdateListener(new net.protyposis.android.mediaplayer.MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(net.protyposis.android.mediaplayer.MediaPlayer mp, int percent) {
            }
        });
        uriToMediaSourceAsync(getApplication(), mVideoUri, mMediaSourceAsyncCallbackHandler);
    }

    /**
     * Receives the loaded source on the UI thread, attaches it, seeks to mVideoPosition and sets
     * mVideoPlaybackSpeed. Because mVideoPlaying is set true just before the test, the block below
     * always runs, so the later setPlaybackSpeed(speed) is the one that stays in effect and
     * playback starts.
     */
    MediaSourceAsyncCallbackHandler mMediaSourceAsyncCallbackHandler = new MediaSourceAsyncCallbackHandler() {
        @Override
        public void onMediaSourceLoaded(MediaSource mediaSource) {
            Log.d("log", "MediaSourceAsyncCallbackHandler mVideoPosition : " + mVideoPosition + " / " + mVideoPlaying);
            mVideoPlaying = true;
            mMediaSource = mediaSource;
            swing_videoview.setVideoSource(mediaSource);
            swing_videoview.seekTo(mVideoPosition);
            swing_videoview.setPlaybackSpeed(mVideoPlaybackSpeed);
            if (mVideoPlaying) {
                swing_videoview.setPlaybackSpeed(speed);
                swing_videoview.start();
            }
        }

        @Override
        public void onException(Exception e) {
            Log.e("log", "error loading video", e);
        }
    };

    /**
     * Callback that ignores the loaded source and only logs loading errors.
     */
    MediaSourceAsyncCallbackHandler mMediaSourceAsyncCallbackHandler2 = new MediaSourceAsyncCallbackHandler() {
        @Override
        public void onMediaSourceLoaded(MediaSource mediaSource) {
        }

        @Override
        public void onException(Exception e) {
            Log.e("log", "error loading video", e);
        }
    };

    /**
     * Receives the comment text length as msg.what from editThread every 500 ms and shows it
     * against the 50-character limit set by the LengthFilter; 12 characters show as "12/ 50".
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            myShare_swing_player_edit_text_length.setText(msg.what+"/ 50");
        }
    };


    public void setRunningState(boolean state)
    {
        isSwingRunningfalg = state;
    }

    /**
     * Polls the ExoPlayer every 100 ms and posts the content position, in milliseconds, to
     * mSwingHandler as the message's what. If mVideoPlaying is false when the thread starts, run
     * returns at once; otherwise it loops until isSwingRunningfalg is cleared. The VideoView
     * passed in is stored but the position comes from the PlayerView's player.
     */
    class progressThread extends Thread {
        private VideoView video;

        public progressThread(VideoView vv){
            video = vv;
        }

        public void run () {
            if(mVideoPlaying){
                while (isSwingRunningfalg) {
                    try {
                        Thread.sleep(100);
                        // A position is posted only while it does not exceed the duration;
                        // IllegalStateException from the player is printed and polling continues.
                        if ((int)playerView.getPlayer().getContentPosition() <= (int)playerView.getPlayer().getDuration()) {
                            mSwingHandler.sendEmptyMessage((int)playerView.getPlayer().getContentPosition());
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }catch (IllegalStateException e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Moves the seek bar to the posted position. The time string is split from milliseconds:
     * 75,400 ms gives toSec 75, so min is 1 and sec is 15, producing "1:15".
     */
    Handler mSwingHandler = new Handler() {
        public void handleMessage(Message msg) {
            progressWhat = msg.what;
            int toSec = progressWhat / 1000;
            int min = (toSec % 3600) / 60;
            int sec = (toSec % 3600) % 60 % 60;
            String time = min+":"+sec;
            seeker.setProgress(msg.what);
        }
    };

    /**
     * Main loader for the selected swing: it fetches the round's swings for the account and round,
     * refills the parallel lists and, on success, rebuilds the player, the detail views, every
     * listener and the pager.
     */
    class swingTopPlayHttpTask extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {
            // Lists are cleared on the UI thread before doInBackground appends to them, so each
            // load starts from empty lists.
            communityIdArray.clear();
            movieIdArray.clear();
            likeCntArray.clear();
            replyCntArray.clear();
            distArray.clear();
            movieUrlArray.clear();
            titleArray.clear();
            thumbnailmArray.clear();
            shotKindArray.clear();
            replayYnArray.clear();
            holeSeqArray.clear();

            swing_myShare_play_map.clear();
            swing_myShare_play_map.put("mode", "tv2_swingmineview");
            swing_myShare_play_map.put("accountid", intentAccountId);
            swing_myShare_play_map.put("roundid", intentRoundId);
        }

        protected Void doInBackground(Void... unused) {
            // When parsing fails, the message is set to "" so onPostExecute skips every UI update.
            // On "Success", each element of the swing array appends one value to each of the
            // eleven lists in the same pass, which keeps their indices aligned.
            httpResult = App.sendHttp(swing_myShare_play_map, ApplicationActivity.getServiceUrl());

            try {
                JSONObject jsonResultObj = new JSONObject(httpResult);
                resultMyTopPlayMessage = jsonResultObj.getString("resultMessage");
                Log.i("log", "resultMyTopPlayMessage : "+resultMyTopPlayMessage);
                if (resultMyTopPlayMessage.equals("Success")) {
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                    topRoundId = resultData.getString("roundId");
                    topCreateDt = resultData.getString("createDt");
                    topCcNm = resultData.getString("ccNm");
                    topSwing = resultData.getString("swing");

                    JSONArray jsonVidoeArray = new JSONArray(topSwing);
                    for (int j = 0; j < jsonVidoeArray.length(); j++) {
                        JSONObject swingVideoObj = jsonVidoeArray.getJSONObject(j);
                        communityIdArray.add(swingVideoObj.getString("communityId"));
                        movieIdArray.add(swingVideoObj.getString("movieId"));
                        likeCntArray.add(swingVideoObj.getString("likeCnt"));
                        replyCntArray.add(swingVideoObj.getString("replyCnt"));
                        distArray.add(swingVideoObj.getString("dist"));
                        movieUrlArray.add(swingVideoObj.getString("movieUrl"));
                        titleArray.add(swingVideoObj.getString("title"));
                        thumbnailmArray.add(swingVideoObj.getString("thumbnail"));
                        shotKindArray.add(swingVideoObj.getString("shotKind"));
                        replayYnArray.add(swingVideoObj.getString("status"));
                        holeSeqArray.add(swingVideoObj.getString("holeSeq"));
                    }
                }
            } catch (JSONException e) {
                resultMyTopPlayMessage = "";
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Only a "Success" load touches the UI; any other reply leaves the previous screen and
         * player as they were.
         */
        protected void onPostExecute(Void unused) {
            if (resultMyTopPlayMessage.equals("Success")) {
                myShare_scroll.scrollTo(0, 0);

                // Moves intentSwipePosition to the swing whose movieId matches intentMovieId; for
                // movie ids "31", "45", "52" and intentMovieId "45", the index becomes 1. With no
                // match, the previous index stays.
                for(int i = 0; i < movieIdArray.size(); i++){
                    if(movieIdArray.get(i).equals(intentMovieId)){
                        intentSwipePosition = i;
                        break;
                    }
                }

                // addCommunityId is the id the comment load, add and delete tasks send, so it
                // always follows the selected swing.
                addCommunityId = communityIdArray.get(intentSwipePosition);
                mVideoUri = Uri.parse(movieUrlArray.get(intentSwipePosition));

                TrackSelection.Factory adaptiveTrackSelectionFactory =
                        new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);

                com.google.android.exoplayer2.source.MediaSource mediaSource = buildMediaSourceVideo(mVideoUri);

                // The earlier player is released before a new one replaces it, so reloading after
                // a grid tap or a comment change leaves only one player.
                if (exoPlayer != null) {
                    exoPlayer.release();
                }
                exoPlayer =
                        ExoPlayerFactory.newSimpleInstance(
                                SwingShareMyPlay.this,
                                new DefaultTrackSelector(adaptiveTrackSelectionFactory),
                                new DefaultLoadControl());

                // Prepared with resetPosition true and resetState false; playWhenReady is not set
                // here, so the video waits paused until the thumbnail play button is tapped.
                exoPlayer.prepare(mediaSource, true, false);
                playerView.setPlayer(exoPlayer);
                // Built-in controls are hidden; play, stop, seek bar and speed controls are this
                // activity's own overlay views.
                playerView.setUseController(false);

                // ENDED seeks to 0 and plays again, so the swing loops. READY, which also follows
                // a seek or rebuffer, sets the seek bar's max to the duration in milliseconds,
                // starts progressThread unless one is alive and enables the MediaController.
                exoPlayer.addListener(new Player.DefaultEventListener() {
                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        super.onPlayerStateChanged(playWhenReady, playbackState);
                        switch (playbackState) {
                            case Player.STATE_BUFFERING:
                                break;

                            case Player.STATE_ENDED:
                                exoPlayer.seekTo(0);
                                exoPlayer.setPlayWhenReady(true);
                                break;

                            case Player.STATE_IDLE:
                                break;
                            case Player.STATE_READY:
                                seeker.setMax((int) exoPlayer.getDuration());
                                mVideoPlaying = true;
                                if (swingthread == null || !swingthread.isAlive()) {
                                    swingthread = new progressThread(swing_videoview);
                                    swingthread.start();
                                }
                                mMediaController.setEnabled(true);
                                break;

                            default:
                                break;
                        }
                    }
                });

                status = replayYnArray.get(intentSwipePosition);
                holeSeq = holeSeqArray.get(intentSwipePosition);
                myShare_swing_player_tee.setText(shotKindArray.get(intentSwipePosition));
                // Distance is formatted with one decimal: "152.36" becomes "152.4m" when the
                // stored unit is "meter"; otherwise the meters are converted by App.meter2yard and
                // shown with a "yd" suffix.
                String tmpDist = distArray.get(intentSwipePosition).trim();
                double numnber = Double.parseDouble(distArray.get(intentSwipePosition));
                String result = String.format ("%.1f", numnber);

                if(accountInfoHelper.GetUnit(SwingShareMyPlay.this).equals("meter")){
                    myShare_swing_player_metter.setText(result+"m");
                }else{
                    myShare_swing_player_metter.setText(String.format ("%.1f", App.meter2yard(Double.parseDouble(distArray.get(intentSwipePosition))))+"yd");
                }

                myShare_swing_player_nick.setText(nickNm);
                RequestOptions options_photo = new RequestOptions().centerCrop().error(R.drawable.non_swing).priority(Priority.HIGH);
                Glide.with(getApplication()).load(thumbnailmArray.get(intentSwipePosition)).apply(options_photo).into(myShare_swing_player_img);

                // createDt must start with a "yyyy-MM-dd" layout: characters 0–3, 5–6 and 8–9 are
                // joined with dots into "yyyy.MM.dd", and a value shorter than 10 characters
                // throws.
                String closeYear = topCreateDt.substring(0, 4);
                String closeMonth = topCreateDt.substring(5, 7);
                String closeDay = topCreateDt.substring(8, 10);
                myShare_swing_player_video_date.setText(closeYear + "." + closeMonth + "." + closeDay);
                myShare_swing_player_video_ccNm.setText(topCcNm);
                myShare_swing_player_video_hole.setText(holeSeq + getString(R.string.swing_video_hole));
                myShare_swing_player_title_text1.setVisibility(View.VISIBLE);

                // A communityId of "0" marks a swing with no community entry: the like box is
                // hidden, the lock-closed styling and fixed description are shown, and tapping the
                // lock opens SwingShareMyOpenActivity for request 1. Any other id shows the like
                // count and title, and tapping the lock opens CloseDialog, whose confirm button
                // posts the close request.
                if (!(communityIdArray.get(intentSwipePosition).equals("0"))) {
                    myShare_swing_player_like_layout.setVisibility(View.VISIBLE);
                    myShare_swing_player_like_cnt.setText(likeCntArray.get(intentSwipePosition));
                    myShare_swing_player_open_layout.setBackground(getResources().getDrawable(R.drawable.input_lock_open_box));
                    myShare_swing_player_open_img.setImageDrawable(getResources().getDrawable(R.drawable.lock_icon_open));
                    myShare_swing_player_open_text.setText(getString(R.string.swing_video_open));

                    myShare_swing_player_title_text1.setText(titleArray.get(intentSwipePosition));
                    myShare_swing_player_open_text.setTextColor(getResources().getColor(R.color.clear_blue));

                    myShare_swing_player_open_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingMOV_notlikeB");
                            CloseDialog closeDialog = new CloseDialog(SwingShareMyPlay.this);
                            closeDialog.show();
                        }
                    });
                } else {
                    myShare_swing_player_like_layout.setVisibility(View.GONE);
                    myShare_swing_player_like_cnt.setText(likeCntArray.get(intentSwipePosition));
                    myShare_swing_player_open_layout.setBackground(getResources().getDrawable(R.drawable.input_lock_close_box));
                    myShare_swing_player_open_img.setImageDrawable(getResources().getDrawable(R.drawable.lock_btn));
                    myShare_swing_player_open_text.setText(getString(R.string.swing_video_close));
                    myShare_swing_player_title_text1.setText(getString(R.string.swing_video_description_2));
                    myShare_swing_player_open_text.setTextColor(getResources().getColor(R.color.warm_gray));

                    myShare_swing_player_open_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingMOV_openB");
                            Intent newIntent = new Intent(getApplication(), SwingShareMyOpenActivity.class);
                            ApplicationActivity.setIntentBackFlag(newIntent);
                            newIntent.putExtra("thumbnail", thumbnailmArray.get(intentSwipePosition));
                            newIntent.putExtra("movieid", movieIdArray.get(intentSwipePosition));
                            newIntent.putExtra("status", status);

                            startActivityForResult(newIntent, 1);
                        }
                    });
                }

                // The comment tab shows the bare label for "0" replies and the label plus the
                // count in parentheses otherwise, e.g. " (3)" for "3".
                if(replyCntArray.get(intentSwipePosition).equals("0")){
                    tab_btn2_text.setText(getString(R.string.swing_video_comment));
                }else{
                    tab_btn2_text.setText(getString(R.string.swing_video_comment)+" ("+replyCntArray.get(intentSwipePosition)+")");
                }

                // The like box never sends a like: a null or empty community id shows the
                // abnormal-state message and any other id shows a refusal toast for liking one's
                // own video.
                myShare_swing_player_like_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingMOV_likeB");
                        if(communityIdArray.get(intentSwipePosition) == null || communityIdArray.get(intentSwipePosition).equals("")){
                            Toast.makeText(getApplication(), getResources().getString(R.string.comm_abnormal), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getApplication(), "자신의 동영상은 추천할 수 없습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // The share button is disabled at once so repeated taps cannot start parallel
                // downloads; it is enabled again when space is short or when
                // DownloadFilesShareTask finishes.
                myShare_swing_player_share_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myShare_swing_player_share_btn.setEnabled(false);
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingMOV_sharedB");
                        PermissionListener permissionlistener = new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // After storage permission is granted, the space checks and the
                                // download start run on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkExternalStorageAllMemory();
                                        checkExternalAvailableMemory();
                                        Log.i("log", "totla : " + (_exStAllMemory - _exStAvailableMemory));
                                        // minFreeSpace is 200,000,000 bytes (about 200 MB) of
                                        // required free space. If external storage is not mounted,
                                        // the checks leave _exStAvailableMemory at its last value,
                                        // which is 0 at first, so the download is refused.
                                        if (_exStAvailableMemory < minFreeSpace) {
                                            myShare_swing_player_share_btn.setEnabled(true);
                                            Toast.makeText(SwingShareMyPlay.this, "다운로드 저장공간이 부족합니다.", Toast.LENGTH_LONG).show();
                                        } else {
                                            // Sharing always writes to the fixed name
                                            // "share_my_swing.mp4", so each share overwrites the
                                            // previous file, and the file is deleted again when
                                            // the chooser returns with request 100.
                                            fileURL = movieUrlArray.get(intentSwipePosition);
                                            String closeYear = topCreateDt.substring(0, 4);
                                            String closeMonth = topCreateDt.substring(5, 7);
                                            String closeDay = topCreateDt.substring(8, 10);
                                            timedumpStamp = closeYear+closeMonth+closeDay;
                                            timeStamp = "share_my_swing";
                                            outputFile = new File(GetFilePath(), timeStamp + ".mp4");
                                            Log.i("log", "dataUri : " + String.valueOf(path) + "  |  " + String.valueOf(mVideoUri) + "| " + timeStamp);

                                            isPopFlag = "0";
                                            DownloadFilesShareTask downloadTask = new DownloadFilesShareTask(SwingShareMyPlay.this);
                                            downloadTask.execute(fileURL);
                                        }
                                    }
                                });
                            }
                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                Toast.makeText(SwingShareMyPlay.this, "동영상을 공유하려면 저장소 권한이 필요합니다.", Toast.LENGTH_LONG).show();
                            }
                        };
                        TedPermission.with(SwingShareMyPlay.this)
                                .setPermissionListener(permissionlistener)
                                .setDeniedTitle(getString(R.string.permission_setting_title))
                                .setDeniedMessage(getString(R.string.permission_description_storage))
                                .setGotoSettingButtonText(getString(R.string.global_1_confirm))
                                .setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                .check();
                    }
                });

                // Download keeps a permanent copy under a name built from the round date and movie
                // id; for a createDt starting "yyyy-MM-dd" and movie id 45, the file is
                // "yyyyMMdd_45.mp4" in the folder from GetFilePath. The same free-space threshold
                // applies.
                myShare_swing_player_down_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingMOV_downloadB");
                        PermissionListener permissionlistener = new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkExternalStorageAllMemory();
                                        checkExternalAvailableMemory();
                                        Log.i("log", "totla : " + (_exStAllMemory - _exStAvailableMemory));
                                        if (_exStAvailableMemory < minFreeSpace) {
                                            Toast.makeText(SwingShareMyPlay.this, "다운로드 저장공간이 부족합니다.", Toast.LENGTH_LONG).show();
                                        } else {
                                            fileURL = movieUrlArray.get(intentSwipePosition);
                                            String closeYear = topCreateDt.substring(0, 4);
                                            String closeMonth = topCreateDt.substring(5, 7);
                                            String closeDay = topCreateDt.substring(8, 10);
                                            timedumpStamp = closeYear+closeMonth+closeDay;
                                            timeStamp = timedumpStamp + "_" + movieIdArray.get(intentSwipePosition);
                                            outputFile = new File(GetFilePath(), timeStamp + ".mp4");
                                            Log.i("log", "dataUri : " + String.valueOf(path) + "  |  " + String.valueOf(mVideoUri) + "| " + timeStamp);

                                            isPopFlag = "0";
                                            DownloadFilesTask downloadTask = new DownloadFilesTask(SwingShareMyPlay.this);
                                            downloadTask.execute(fileURL);
                                        }
                                    }
                                });
                            }
                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                Toast.makeText(SwingShareMyPlay.this, "동영상을 저장하려면 저장소 권한이 필요합니다.", Toast.LENGTH_LONG).show();
                            }
                        };
                        TedPermission.with(SwingShareMyPlay.this)
                                .setPermissionListener(permissionlistener)
                                .setDeniedTitle(getString(R.string.permission_setting_title))
                                .setDeniedMessage(getString(R.string.permission_description_storage))
                                .setGotoSettingButtonText(getString(R.string.global_1_confirm))
                                .setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                                .check();
                    }
                });

                // Switches from the info card to the video area and starts the ExoPlayer.
                // mVideoPlaying is set true just before it is tested, so the delayed branch always
                // runs and hides the overlay controls 2 seconds later; initPlayer then prepares
                // the VideoView for the same URI.
                myShare_swing_player_play_tumailbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingMOV_playB");
                        myShare_swing_player_info_layout.setVisibility(View.GONE);
                        myShare_swing_player_swingVideo_layout.setVisibility(View.VISIBLE);
                        mVideoPlaying = true;
                        exoPlayer.setPlayWhenReady(true);

                        if(mVideoPlaying){
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    myShare_swing_player_stop_btn.setVisibility(View.GONE);
                                    progress_Rl.setVisibility(View.GONE);
                                    btnDrawEditor.setVisibility(View.GONE);
                                    speedBtn.setVisibility(View.GONE);
                                }
                            }, 2000);
                        }else{
                            progress_Rl.setVisibility(View.VISIBLE);
                            if(isFirstMovie){
                                btnDrawEditor.setVisibility(View.VISIBLE);
                            }else{
                                btnDrawEditor.setVisibility(View.GONE);
                            }
                            speedBtn.setVisibility(View.VISIBLE);
                        }
                        initPlayer();
                    }
                });

                // Toggles on the ExoPlayer's playWhenReady: while playing it pauses both players
                // and shows the play button, otherwise it only sets mVideoPlaying and shows the
                // stop button, leaving playWhenReady unchanged.
                myShare_swing_player_stop_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(playerView.getPlayer().getPlayWhenReady()){
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingMOV_stopB");
                            swing_videoview.pause();

                            mVideoPlaying = false;
                            playerView.getPlayer().setPlayWhenReady(false);

                            myShare_swing_player_stop_btn.setVisibility(View.GONE);
                            myShare_swing_player_play_btn.setVisibility(View.VISIBLE);
                            progress_Rl.setVisibility(View.VISIBLE);
                            if(isFirstMovie){
                                btnDrawEditor.setVisibility(View.VISIBLE);
                            }else{
                                btnDrawEditor.setVisibility(View.GONE);
                            }
                            speedBtn.setVisibility(View.VISIBLE);
                        } else {
                            mVideoPlaying = true;

                            myShare_swing_player_stop_btn.setVisibility(View.VISIBLE);
                            myShare_swing_player_play_btn.setVisibility(View.GONE);
                            progress_Rl.setVisibility(View.VISIBLE);
                            if(isFirstMovie){
                                btnDrawEditor.setVisibility(View.VISIBLE);
                            }else{
                                btnDrawEditor.setVisibility(View.GONE);
                            }
                            speedBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Toggles on the ExoPlayer's playWhenReady: pausing shows the stop button, and
                // resuming sets playWhenReady true; in both cases the progress bar and speed
                // control are shown.
                myShare_swing_player_play_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(playerView.getPlayer().getPlayWhenReady()){
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingMOV_stopB");
                            playerView.getPlayer().setPlayWhenReady(false);
                            mVideoPlaying = false;

                            myShare_swing_player_stop_btn.setVisibility(View.VISIBLE);
                            myShare_swing_player_play_btn.setVisibility(View.GONE);
                            progress_Rl.setVisibility(View.VISIBLE);
                            if(isFirstMovie){
                                btnDrawEditor.setVisibility(View.VISIBLE);
                            }else{
                                btnDrawEditor.setVisibility(View.GONE);
                            }
                            speedBtn.setVisibility(View.VISIBLE);
                        } else {
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingMOV_playB");
                            mVideoPlaying = true;
                            playerView.getPlayer().setPlayWhenReady(true);

                            myShare_swing_player_stop_btn.setVisibility(View.VISIBLE);
                            myShare_swing_player_play_btn.setVisibility(View.GONE);
                            progress_Rl.setVisibility(View.VISIBLE);
                            if(isFirstMovie){
                                btnDrawEditor.setVisibility(View.VISIBLE);
                            }else{
                                btnDrawEditor.setVisibility(View.GONE);
                            }
                            speedBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // A tap on the video while it plays toggles the overlay: shown if hidden, all
                // hidden if shown. While paused, a tap always shows the play button and the
                // overlay.
                myShare_swing_player_swingVideo_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playerView.getPlayer().getPlayWhenReady()) {
                            if (progress_Rl.getVisibility() != View.VISIBLE) {
                                myShare_swing_player_stop_btn.setVisibility(View.VISIBLE);
                                myShare_swing_player_play_btn.setVisibility(View.GONE);
                                progress_Rl.setVisibility(View.VISIBLE);
                                if(isFirstMovie){
                                    btnDrawEditor.setVisibility(View.VISIBLE);
                                }else{
                                    btnDrawEditor.setVisibility(View.GONE);
                                }
                                speedBtn.setVisibility(View.VISIBLE);
                            } else {
                                myShare_swing_player_stop_btn.setVisibility(View.GONE);
                                myShare_swing_player_play_btn.setVisibility(View.GONE);
                                progress_Rl.setVisibility(View.GONE);
                                btnDrawEditor.setVisibility(View.GONE);
                                speedBtn.setVisibility(View.GONE);
                            }
                        } else {
                            myShare_swing_player_play_btn.setVisibility(View.VISIBLE);
                            myShare_swing_player_stop_btn.setVisibility(View.GONE);
                            progress_Rl.setVisibility(View.VISIBLE);
                            if(isFirstMovie){
                                btnDrawEditor.setVisibility(View.VISIBLE);
                            }else{
                                btnDrawEditor.setVisibility(View.GONE);
                            }
                            speedBtn.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Opens DrawEditorActivity with the current movie URL as a string extra and clears
                // mVideoPlaying.
                btnDrawEditor.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingMOV_drawingB");
                        mVideoPlaying = false;

                        Intent intent = new Intent(SwingShareMyPlay.this, DrawEditorActivity.class);
                        intent.putExtra("movieUrl", mVideoUri.toString());
                        startActivity(intent);
                    }
                }));

                // Progress, max and every seek here are in milliseconds. While playing,
                // onProgressChanged seeks on each user move; while paused, the start of a drag,
                // each move and the release all seek the still-paused player to the thumb
                // position.
                seeker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if(!playerView.getPlayer().getPlayWhenReady()){
                            mVideoPlaying = false;
                            swing_videoview.pause();
                            playerView.getPlayer().setPlayWhenReady(false);

                            mVideoPosition = seekBar.getProgress();
                            playerView.getPlayer().seekTo(mVideoPosition);
                            Log.i("log", "onStopTrackingTouch seekBar.getProgress() : "+seekBar.getProgress());
                        }
                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        if(playerView.getPlayer().getPlayWhenReady()){
                            mVideoPlaying = false;
                            swing_videoview.start();
                            Log.i("log", "onStartTrackingTouch seekBar.getProgress() : "+seekBar.getProgress());
                        }else{
                            mVideoPlaying = false;
                            swing_videoview.pause();
                            playerView.getPlayer().setPlayWhenReady(false);
                            mVideoPosition = seekBar.getProgress();
                            exoPlayer.seekTo(mVideoPosition);
                            Log.i("log", "onStartTrackingTouch seekBar.getProgress() else : "+seekBar.getProgress());
                        }
                    }
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if(fromUser){
                            if(!playerView.getPlayer().getPlayWhenReady()){
                                mVideoPlaying = false;
                                swing_videoview.pause();
                                playerView.getPlayer().setPlayWhenReady(false);

                                mVideoPosition = progress;
                                exoPlayer.seekTo(mVideoPosition);
                                Log.i("log", "onProgressChanged seekBar.getProgress() : "+mVideoPosition);
                            }else{
                                mVideoPlaying = true;
                                mVideoPosition = progress;
                                exoPlayer.seekTo(mVideoPosition);
                                Log.i("log", "onProgressChanged seekBar.getProgress() else : "+mVideoPosition);
                            }
                        }
                    }
                });

                // A new adapter is installed on every successful load, so both pages are rebuilt:
                // page 0 reloads the swing grid and page 1 reloads the comments for the selected
                // swing. The offscreen limit of 1 keeps both pages built at once.
                viewPager.setAdapter(new swingPagerAdapter(getApplication()));
                tab_btn1_text.setTextColor(Color.parseColor("#222222"));
                tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn2_text.setTextColor(Color.parseColor("#777777"));
                tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
                viewPager.setCurrentItem(0);
                viewPager.setOffscreenPageLimit(1);
                viewPager.setOnPageChangeListener(pager);
            }
        }
    }

    /**
     * Two-page adapter built on the View-based PagerAdapter callbacks: page 0 is the round's swing
     * grid and page 1 is the comment area. Each page is inflated on demand in instantiateItem, and
     * the shared field v holds whichever page was built last.
     */
    public class swingPagerAdapter extends PagerAdapter {
        private LayoutInflater mInflater;
        private View v = null;

        public swingPagerAdapter(Context c) {
            super();
            mInflater = LayoutInflater.from(c);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(View pager, int position) {
            // Page 0: the grid expands to full height inside the outer scroll view and gets an
            // empty adapter at once, so it has an adapter before swingTask finishes.
            if (position == 0) {
                v = mInflater.inflate(R.layout.fragment_swing_myvideo_list_item, null);
                v.setTag(position);

                swingList = (ExpandableHeightGridView)v.findViewById(R.id.swing_list);
                swingList.setExpanded(true);
                swing_comm_button = (Button) v.findViewById(R.id.swing_comm_button);
                // Each time page 0 is built, it gets a fresh list and adapter. swingTask fills the
                // list in the background, and the adapter gets a copy in onPostExecute.
                swingItem = new ArrayList<MySwingItem>();
                swingListA = new MySwingListAdapter(getApplication(), R.layout.fragment_swing_comm_row, new ArrayList<MySwingItem>(swingItem));
                swingList.setAdapter(swingListA);

                swingItem.clear();
                new swingTask().execute();

                // A grid tap resets speed to 1x with the speed row collapsed, marks only the
                // tapped swing as checked, selects it by position and movie id, shows the info
                // card and reloads; the reload then recomputes the index from the movie id and
                // rebuilds the pager.
                swingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View slot, int position, long id) {
                        swing_videoview.setPlaybackSpeed(1.0f);
                        mVideoPlaybackSpeed = 1.0f;
                        playMode1.setVisibility(View.VISIBLE);
                        playMode1.setTextColor(0xFFFFE400);
                        playMode2.setVisibility(View.GONE);
                        playMode2.setTextColor(0xffffffff);
                        playMode4.setVisibility(View.GONE);
                        playMode4.setTextColor(0xffffffff);
                        playMode8.setVisibility(View.GONE);
                        playMode8.setTextColor(0xffffffff);
                        isPlayModeView = false;

                        for (int i = 0; i < swingItem.size(); i++) {
                            swingItem.get(i).setChecked(0);
                        }

                        swingItem.get(position).setChecked(1);
                        swingListA.notifyDataSetChanged();

                        if(swingItem.get(position).getChecked() == 1){
                            intentSwipePosition = position;
                            intentMovieId = swingItem.get(position).getMovieId();

                            mVideoPlaying = true;
                            myShare_swing_player_info_layout.setVisibility(View.VISIBLE);
                            myShare_swing_player_swingVideo_layout.setVisibility(View.GONE);

                            new swingTopPlayHttpTask().execute();
                        }
                    }
                });
            }else if (position == 1) {
                // Page 1 reads the parallel lists at intentSwipePosition; this page is only built
                // after a successful load has installed the adapter, so the lists are filled by
                // then.
                v = mInflater.inflate(R.layout.fragment_swingshare_mylist_item, null);
                v.setTag(position);

                myShare_swing_player_editTotal_layout = (RelativeLayout)v.findViewById(R.id.myShare_swing_player_editTotal_layout);
                myShare_swing_player_edit_text_layout = (RelativeLayout)v.findViewById(R.id.myShare_swing_player_edit_text_layout);
                myShare_comment_list_layout = (RelativeLayout)v.findViewById(R.id.myShare_comment_list_layout);
                non_movie_layout = (RelativeLayout)v.findViewById(R.id.non_movie_layout);
                myShare_swing_player_textview = (TextView) v.findViewById(R.id.myShare_swing_player_textview);
                myShare_swing_player_edit_text = (EditText) v.findViewById(R.id.myShare_swing_player_edit_text);
                myShare_swing_player_edit_charimag = (SimpleDraweeView) v.findViewById(R.id.myShare_swing_player_edit_charimag);
                myShare_swing_player_edit_text_length = (TextView) v.findViewById(R.id.myShare_swing_player_edit_text_length);
                myShare_swing_player_edit_text_btn = (Button) v.findViewById(R.id.myShare_swing_player_edit_text_btn);
                myShare_swing_player_edit_text_btn2 = (Button) v.findViewById(R.id.myShare_swing_player_edit_text_btn2);
                myShare_comment_list = (ListView)v.findViewById(R.id.myShare_comment_list);
                // Comments are capped at 50 characters and filtered by EMOJI_FILTER; the keyboard
                // shows a Done action.
                myShare_swing_player_edit_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50), EMOJI_FILTER});
                myShare_swing_player_edit_text.setImeOptions(EditorInfo.IME_ACTION_DONE);
                myShare_swing_player_edit_text.setRawInputType(InputType.TYPE_CLASS_TEXT);
                myShare_swing_player_edit_text_btn.setOnClickListener(messageCilckListener);
                myShare_swing_player_edit_text_btn2.setOnClickListener(messageCilckListener);

                // For a swing with community id "0", the comment editor and list are hidden and
                // the placeholder layout is shown instead.
                if (communityIdArray.get(intentSwipePosition).equals("0")) {
                    myShare_swing_player_editTotal_layout.setVisibility(View.GONE);
                    myShare_comment_list_layout.setVisibility(View.GONE);
                    non_movie_layout.setVisibility(View.VISIBLE);
                } else {
                    myShare_swing_player_editTotal_layout.setVisibility(View.VISIBLE);
                    myShare_comment_list_layout.setVisibility(View.VISIBLE);
                    non_movie_layout.setVisibility(View.GONE);

                    Log.i("log", "img : "+accountInfoHelper.GetStoreProfileImag(SwingShareMyPlay.this));
                    // The avatar is found by resource name: "@drawable/" plus the stored profile
                    // image name, resolved with getIdentifier in this package.
                    String resName1 = "@drawable/"+accountInfoHelper.GetStoreProfileImag(SwingShareMyPlay.this);
                    String packName1 = getPackageName();
                    ImageRequest imageRequest1 = ImageRequestBuilder.newBuilderWithResourceId(getResources().getIdentifier(resName1, "drawable", packName1)).build();
                    PipelineDraweeController controller1 = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest1)
                            .setOldController(myShare_swing_player_edit_charimag.getController())
                            .build();
                    myShare_swing_player_edit_charimag.setController(controller1);

                    // The adapter starts out holding commentItem itself, so the clear at the start
                    // of each comment load empties the visible rows until setCommentData hands
                    // over a copy.
                    commentItem = new ArrayList<MyCommentAdapter>();
                    CommentListAdapter = new myCommentListAdapter(getApplication(), R.layout.fragment_myshare_list_row, commentItem);
                    myShare_comment_list.setAdapter(CommentListAdapter);

                    new swingCommPlayMessageHttpTask().execute();

                    // One editThread per page build feeds the character counter; a new one starts
                    // only when none is running.
                    if (thread == null || thread.isAlive() == false) {
                        thread = new editThread();
                        thread.start();
                    }

                    // Tapping the prompt reveals the editor and focuses it, then scrolls down 100
                    // ms later. It reloads the comments when the community id parses to a number
                    // above 0 and otherwise shows a toast; parseInt throws on a non-numeric id.
                    myShare_swing_player_textview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("myswingMOV_commentB");

                            myShare_scroll.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    myShare_scroll.scrollTo(0, 1500);
                                }
                            }, 100L);

                            myShare_swing_player_textview.setVisibility(View.GONE);
                            myShare_swing_player_edit_text_layout.setVisibility(View.VISIBLE);
                            myShare_swing_player_edit_text.requestFocus();

                            int commint = Integer.parseInt(communityIdArray.get(intentSwipePosition));
                            if(commint > 0){
                                new swingCommPlayMessageHttpTask().execute();
                            }else{
                                Toast.makeText(getApplication(), "스윙영상을 커뮤니티에 공유해주세요", Toast.LENGTH_SHORT).show();
                            }
                            App.showKeyboard(v, getApplication());
                        }
                    });

                    // Once the text becomes empty (after the cancel button clears it, for
                    // example), the editor collapses back to the prompt, the keyboard closes and
                    // the list is refreshed from commentItem.
                    myShare_swing_player_edit_text.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                        @Override
                        public void afterTextChanged(Editable editable) {
                            if(editable.length() <= 0){
                                myShare_swing_player_textview.setVisibility(View.VISIBLE);
                                myShare_swing_player_edit_text_layout.setVisibility(View.GONE);
                                App.closeKeyboard(v, getApplication());

                                CommentListAdapter.setCommentData(commentItem);
                            }
                        }
                    });
                }
            }
            ((ViewPager) pager).addView(v, 0);
            return v;
        }

        /**
         * Removes the page's view; because instantiateItem returns the view itself,
         * isViewFromObject below matches by identity.
         */
        @Override
        public void destroyItem(View pager, int position, Object view) {
            ((ViewPager) pager).removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View pager, Object obj) {
            return pager == obj;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {}

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {}
    }

    /**
     * Keeps the tab styling in step with swipes, using the same colors and scroll reset as the tab
     * taps in onClick.
     */
    public ViewPager.OnPageChangeListener pager = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int position) { }
        public void onPageScrolled(int arg0, float arg1, int arg2) { }
        public void onPageSelected(int position) {
            if(position == 0){
                tab_btn1_text.setTextColor(Color.parseColor("#222222"));
                tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn2_text.setTextColor(Color.parseColor("#777777"));
                tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
                myShare_scroll.scrollTo(0, 0);
            }else if(position ==1){
                tab_btn2_text.setTextColor(Color.parseColor("#222222"));
                tab_btn2.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn1_text.setTextColor(Color.parseColor("#777777"));
                tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));
                myShare_scroll.scrollTo(0, 0);
            }
        }
    };

    /**
     * Plain holder for one swing's server fields, filled only through its constructor.
     */
    public class MySwingAdapter {
        String communityId = null;
        String movieId = null;
        String likeCnt = null;
        String replyCnt = null;
        String dist = null;
        String movieUrl = null;
        String thumbnail = null;
        String shotKind = null;

        public MySwingAdapter(String mCommunityId, String mMovieId, String mLikeCnt, String mReplyCnt, String mDist, String mMovieUrl, String mThumbnail, String mShotKind){
            this.communityId = mCommunityId;
            this.movieId = mMovieId;
            this.likeCnt = mLikeCnt;
            this.replyCnt = mReplyCnt;
            this.dist = mDist;
            this.movieUrl = mMovieUrl;
            this.thumbnail = mThumbnail;
            this.shotKind = mShotKind;
        }
    }

    /**
     * Plain holder for one comment; myCommentListAdapter reads its fields directly when binding
     * rows.
     */
    public class MyCommentAdapter {
        String commentId = null;
        String regDt = null;
        String accountId = null;
        String storeItemId = null;
        String nickNm = null;
        String replyDesc = null;
        String badWordFlag = null;

        public MyCommentAdapter(String mCommentId, String mRegDt, String mAccountId, String mStoreItemId, String mNickNm, String mReplyDesc, String mBadWordFlag){
            this.commentId = mCommentId;
            this.regDt = mRegDt;
            this.accountId = mAccountId;
            this.storeItemId = mStoreItemId;
            this.nickNm = mNickNm;
            this.replyDesc = mReplyDesc;
            this.badWordFlag = mBadWordFlag;
        }
    }

    /**
     * Sends the same request as swingTopPlayHttpTask but turns the swing array into MySwingItem
     * rows for the page 0 grid. Rows are appended to swingItem without clearing it, relying on the
     * page build having emptied it just before.
     */
    class swingTask extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {
            swing_myShare_play_video_map.clear();
            swing_myShare_play_video_map.put("mode", "tv2_swingmineview");
            swing_myShare_play_video_map.put("accountid", intentAccountId);
            swing_myShare_play_video_map.put("roundid", intentRoundId);
        }

        protected Void doInBackground(Void... unused) {
            httpResult = App.sendHttp(swing_myShare_play_video_map, ApplicationActivity.getServiceUrl());

            try {
                JSONObject jsonResultObj = new JSONObject(httpResult);
                resultMyBottomPlayMessage = jsonResultObj.getString("resultMessage");
                if (resultMyBottomPlayMessage.equals("Success")) {
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                    bottomRoundId = resultData.getString("roundId");
                    bottomCreateDt = resultData.getString("createDt");
                    bottomCcNm = resultData.getString("ccNm");
                    bottomSwing = resultData.getString("swing");

                    JSONArray jsonVidoeArray = new JSONArray(bottomSwing);
                    for (int j = 0; j < jsonVidoeArray.length(); j++) {
                        JSONObject swingVideoObj = jsonVidoeArray.getJSONObject(j);

                        MySwingItem mySwingItem = new MySwingItem();
                        mySwingItem.setCommunityId(swingVideoObj.getString("communityId"));
                        mySwingItem.setMovieId(swingVideoObj.getString("movieId"));
                        mySwingItem.setLikeCnt(swingVideoObj.getString("likeCnt"));
                        mySwingItem.setReplyCnt(swingVideoObj.getString("replyCnt"));
                        mySwingItem.setDist(swingVideoObj.getString("dist"));
                        mySwingItem.setMovieUrl(swingVideoObj.getString("movieUrl"));
                        mySwingItem.setThumbnail(swingVideoObj.getString("thumbnail"));
                        mySwingItem.setShotKind(swingVideoObj.getString("shotKind"));
                        mySwingItem.setTitle(swingVideoObj.getString("title"));
                        mySwingItem.setStatus(swingVideoObj.getString("status"));

                        // The row whose movie id equals intentMovieId is flagged, so the grid
                        // shows the check mark on the swing currently loaded.
                        if(mySwingItem.getMovieId().equals(intentMovieId)){
                            mySwingItem.setChecked(1);
                        }else{
                            mySwingItem.setChecked(0);
                        }

                        swingItem.add(mySwingItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Any exception while handing the rows over is printed, and a non-"Success" reply leaves
         * the grid empty.
         */
        protected void onPostExecute(Void unused) {
            try{
                if (resultMyBottomPlayMessage.equals("Success")) {
                    swingListA.setMySwingData(swingItem);
                    viewPager.resizePager(0);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads comments for addCommunityId: commentItem is cleared on the UI thread, rebuilt in the
     * background, and onPostExecute sizes the list and passes a copy to the adapter.
     */
    class swingCommPlayMessageHttpTask extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {
            commentItem.clear();

            swing_myShare_play_message_map.clear();
            swing_myShare_play_message_map.put("mode", "tv2_swingcomment");
            swing_myShare_play_message_map.put("communityid", addCommunityId);
        }

        protected Void doInBackground(Void... unused) {
            httpResult = App.sendHttp(swing_myShare_play_message_map, ApplicationActivity.getServiceUrl());

            try {
                JSONObject jsonResultObj = new JSONObject(httpResult);
                String resultCommPlayMessage = jsonResultObj.getString("resultMessage");
                if (resultCommPlayMessage.equals("Success")) {
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                    String CommunityMessageObj = resultData.getString("data");
                    // Parsing of the "data" field is skipped when App.DataNullCheck reports it as
                    // empty, which leaves no comments.
                    if (!App.DataNullCheck(CommunityMessageObj)) {
                        JSONArray jsonArray = new JSONArray(CommunityMessageObj);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject swingMessageObj = jsonArray.getJSONObject(i);
                            commentAdapter = new MyCommentAdapter(swingMessageObj.getString("commentId"), swingMessageObj.getString("regDt"), swingMessageObj.getString("accountId"), swingMessageObj.getString("storeItemId"), swingMessageObj.getString("nickNm"), swingMessageObj.getString("replyDesc"), swingMessageObj.getString("badWordFlag"));
                            commentItem.add(commentAdapter);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * With no comments the list is hidden; otherwise App.getListViewSize sizes it inside the
         * outer scroll view before the adapter receives the data. Exceptions are only printed.
         */
        protected void onPostExecute(Void unused) {
            try{
                if (commentItem.size() == 0 || commentItem.equals("null") || commentItem == null) {
                    myShare_comment_list.setVisibility(View.GONE);
                } else {
                    myShare_comment_list.setVisibility(View.VISIBLE);
                    App.getListViewSize(myShare_comment_list);
                    CommentListAdapter.setCommentData(commentItem);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The send button posts only non-empty text and otherwise shows a toast; the cancel button
     * clears the text, which also makes the TextWatcher collapse the editor.
     */
    View.OnClickListener messageCilckListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.myShare_swing_player_edit_text_btn:
                    if (myShare_swing_player_edit_text.getText().length() > 0) {
                        myShare_swing_player_textview.setVisibility(View.VISIBLE);
                        myShare_swing_player_edit_text_layout.setVisibility(View.GONE);
                        App.closeKeyboard(v, getApplication());
                        new swingCommPlayCommentAddHttpTask().execute();
                    } else {
                        Toast.makeText(getApplication(), getString(R.string.swing_video_empty_comment), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.myShare_swing_player_edit_text_btn2:
                    myShare_swing_player_edit_text.setText("");
                    myShare_swing_player_textview.setVisibility(View.VISIBLE);
                    myShare_swing_player_edit_text_layout.setVisibility(View.GONE);
                    App.closeKeyboard(v, getApplication());
                    break;
            }
        }
    };

    /**
     * Comment list adapter using the view-holder pattern. The constructor keeps the caller's list,
     * while setCommentData keeps a copy, so later changes to commentItem reach the rows only
     * through another setCommentData call.
     */
    class myCommentListAdapter extends BaseAdapter {
        Context context;
        int layout;
        ArrayList<MyCommentAdapter> comment;
        LayoutInflater inflater;

        public myCommentListAdapter(Context mcontext, int mlayout, ArrayList<MyCommentAdapter> mComment) {
            context = mcontext;
            layout = mlayout;
            comment = mComment;
            inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return comment.size();
        }

        @Override
        public Object getItem(int position) {
            return comment.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public void setCommentData(ArrayList<MyCommentAdapter> mComment) {
            comment = new ArrayList<MyCommentAdapter>(mComment);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                layout = R.layout.fragment_myshare_list_row;
                convertView = inflater.inflate(layout, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.myShare_swing_player_list_edit_img = (SimpleDraweeView) convertView.findViewById(R.id.myShare_swing_player_list_edit_img);
                viewHolder.myShare_swing_player_list_nick = (TextView) convertView.findViewById(R.id.myShare_swing_player_list_nick);
                viewHolder.myShare_swing_player_list_message_time = (TextView) convertView.findViewById(R.id.myShare_swing_player_list_message_time);
                viewHolder.myShare_swing_player_list_message_text = (TextView) convertView.findViewById(R.id.myShare_swing_player_list_message_text);
                viewHolder.myShare_swing_player_list_message_del = (Button) convertView.findViewById(R.id.myShare_swing_player_list_message_del);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Each row's avatar comes from the drawable whose name is the comment's storeItemId,
            // and its time text from App.relativeDate on regDt.
            final String time = comment.get(position).regDt;
            String resName1 = "@drawable/" +comment.get(position).storeItemId;
            String packName1 = getPackageName();
            ImageRequest imageRequest1 = ImageRequestBuilder.newBuilderWithResourceId(getResources().getIdentifier(resName1, "drawable", packName1)).build();
            PipelineDraweeController controller1 = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest1)
                    .setOldController(viewHolder.myShare_swing_player_list_edit_img.getController())
                    .build();
            viewHolder.myShare_swing_player_list_edit_img.setController(controller1);

            viewHolder.myShare_swing_player_list_nick.setText(comment.get(position).nickNm);
            viewHolder.myShare_swing_player_list_message_time.setText(App.relativeDate(time));
            viewHolder.myShare_swing_player_list_message_text.setText(comment.get(position).replyDesc);

            // The delete button appears only on comments written by intentAccountId. A tap stores
            // the comment id in delCommentId before showing the dialog, because the delete task
            // reads that field and not a parameter.
            if (comment.get(position).accountId.equals(intentAccountId)) {
                viewHolder.myShare_swing_player_list_message_del.setVisibility(View.VISIBLE);
            } else {
                viewHolder.myShare_swing_player_list_message_del.setVisibility(View.GONE);
            }

            viewHolder.myShare_swing_player_list_message_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delCommentId = comment.get(position).commentId;
                    DeleteCommentDialog deleteCommentDialog = new DeleteCommentDialog(SwingShareMyPlay.this);
                    deleteCommentDialog.show();
                }
            });

            return convertView;
        }

        class ViewHolder {
            SimpleDraweeView myShare_swing_player_list_edit_img;
            TextView myShare_swing_player_list_nick, myShare_swing_player_list_message_time, myShare_swing_player_list_message_text;
            Button myShare_swing_player_list_message_del;
        }
    }

    /**
     * Grid adapter for the round's swings, with the same copy-on-set rule as the comment adapter.
     */
    class MySwingListAdapter extends BaseAdapter {
        Context context;
        int layout;
        ArrayList<MySwingItem> swing;
        LayoutInflater inflater;

        public MySwingListAdapter(Context mcontext, int mlayout, ArrayList<MySwingItem> mSwing) {
            context = mcontext;
            layout = mlayout;
            swing = mSwing;
            inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return swing.size();
        }

        @Override
        public Object getItem(int position) {
            return swing.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public void setMySwingData(ArrayList<MySwingItem> mSwing) {
            swing = new ArrayList<MySwingItem>(mSwing);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                layout = R.layout.fragment_swing_comm_row;
                convertView = inflater.inflate(layout, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.fragment_swing_comm_video_view_layout = (RelativeLayout) convertView.findViewById(R.id.fragment_swing_comm_video_view_layout);
                viewHolder.fragment_swing_comm_video_like_layout = (RelativeLayout) convertView.findViewById(R.id.fragment_swing_comm_video_like_layout);
                viewHolder.fragment_swing_comm_video_like_lock_layout = (RelativeLayout) convertView.findViewById(R.id.fragment_swing_comm_video_like_lock_layout);
                viewHolder.fragment_swing_comm_video_view = (RecyclingImageView) convertView.findViewById(R.id.fragment_swing_comm_video_view);
                viewHolder.fragment_swing_comm_video_tee = (TextView) convertView.findViewById(R.id.fragment_swing_comm_video_tee);
                viewHolder.fragment_swing_comm_video_metter = (TextView) convertView.findViewById(R.id.fragment_swing_comm_video_metter);
                viewHolder.fragment_swing_comm_video_like_text = (TextView) convertView.findViewById(R.id.fragment_swing_comm_video_like_text);
                viewHolder.fragment_swing_comm_video_message_text = (TextView) convertView.findViewById(R.id.fragment_swing_comm_video_message_text);
                viewHolder.fragment_swing_comm_video_check = (RecyclingImageView) convertView.findViewById(R.id.fragment_swing_comm_video_check);
                viewHolder.fragment_swing_comm_video_like_lock_img = (RecyclingImageView) convertView.findViewById(R.id.fragment_swing_comm_video_like_lock_img);
                viewHolder.replayIcon = (ImageView) convertView.findViewById(R.id.replay_icon);
                viewHolder.replayIcon2 = (ImageView) convertView.findViewById(R.id.replay_icon2);
                viewHolder.comm_row_frame = (RecyclingImageView) convertView.findViewById(R.id.comm_row_frame);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // 화면 밀도에 따라 썸네일 영역 크기 지정
            if (metrics.densityDpi <= 420) {
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(App.dpToPx(140, SwingShareMyPlay.this), App.dpToPx(180, SwingShareMyPlay.this));
                viewHolder.fragment_swing_comm_video_view_layout.setLayoutParams(params1);
            } else if (metrics.densityDpi <= 480) {
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(App.dpToPx(120, SwingShareMyPlay.this), App.dpToPx(166, SwingShareMyPlay.this));
                viewHolder.fragment_swing_comm_video_view_layout.setLayoutParams(params1);
            } else if (metrics.densityDpi <= 560) {
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(App.dpToPx(140, SwingShareMyPlay.this), App.dpToPx(180, SwingShareMyPlay.this));
                viewHolder.fragment_swing_comm_video_view_layout.setLayoutParams(params1);
            } else {
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(App.dpToPx(120, SwingShareMyPlay.this), App.dpToPx(166, SwingShareMyPlay.this));
                viewHolder.fragment_swing_comm_video_view_layout.setLayoutParams(params1);
            }

            RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.non_swing_list).priority(Priority.HIGH);
            // Status "2" rows show the replay background and both replay icons without the frame;
            // other rows load the thumbnail, falling back to the empty-swing image on error.
            if (swing.get(position).getStatus().equals("2")) {
                viewHolder.replayIcon.setVisibility(View.VISIBLE);
                viewHolder.replayIcon2.setVisibility(View.VISIBLE);
                viewHolder.comm_row_frame.setVisibility(View.GONE);
                Glide.with(getApplication()).load(R.drawable.replay_background).into(viewHolder.fragment_swing_comm_video_view);
            } else {
                viewHolder.replayIcon.setVisibility(View.GONE);
                viewHolder.replayIcon2.setVisibility(View.GONE);
                viewHolder.comm_row_frame.setVisibility(View.VISIBLE);
                Glide.with(getApplication()).load(swing.get(position).getThumbnail()).apply(options).into(viewHolder.fragment_swing_comm_video_view);
            }

            double numnber = Double.parseDouble(swing.get(position).getDist());
            String result = String.format("%.1f", numnber);
            viewHolder.fragment_swing_comm_video_tee.setText(swing.get(position).getShotKind());

            // Only the unit "yard" switches a row to yards; every other stored unit shows meters
            // with one decimal.
            if (AccountInfoHelper.GetUnit(SwingShareMyPlay.this).equals("yard")) {
                viewHolder.fragment_swing_comm_video_metter.setText(String.format("%.1f", Double.valueOf(App.meter2yard(Double.parseDouble(swing.get(position).getDist())))) + "yd");
            } else {
                viewHolder.fragment_swing_comm_video_metter.setText(result + "m");
            }

            // A community id of "0" shows the lock box in place of the like box; both branches
            // still fill the like and reply counts.
            if (!swing.get(position).getCommunityId().equals("0")) {
                viewHolder.fragment_swing_comm_video_like_layout.setVisibility(View.VISIBLE);
                viewHolder.fragment_swing_comm_video_like_lock_layout.setVisibility(View.GONE);
                viewHolder.fragment_swing_comm_video_like_text.setText(swing.get(position).getLikeCnt());
                viewHolder.fragment_swing_comm_video_message_text.setText(swing.get(position).getReplyCnt());
            } else {
                viewHolder.fragment_swing_comm_video_like_layout.setVisibility(View.GONE);
                viewHolder.fragment_swing_comm_video_like_lock_layout.setVisibility(View.VISIBLE);
                viewHolder.fragment_swing_comm_video_like_text.setText(swing.get(position).getLikeCnt());
                viewHolder.fragment_swing_comm_video_message_text.setText(swing.get(position).getReplyCnt());
            }

            if (swing.get(position).getChecked() == 1) {
                viewHolder.fragment_swing_comm_video_check.setVisibility(View.VISIBLE);
            } else {
                viewHolder.fragment_swing_comm_video_check.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            RecyclingImageView comm_row_frame;
            RecyclingImageView fragment_swing_comm_video_check;
            RelativeLayout fragment_swing_comm_video_like_layout;
            RecyclingImageView fragment_swing_comm_video_like_lock_img;
            RelativeLayout fragment_swing_comm_video_like_lock_layout;
            TextView fragment_swing_comm_video_like_text;
            TextView fragment_swing_comm_video_message_text;
            TextView fragment_swing_comm_video_metter;
            TextView fragment_swing_comm_video_tee;
            RecyclingImageView fragment_swing_comm_video_view;
            RelativeLayout fragment_swing_comm_video_view_layout;
            ImageView replayIcon;
            ImageView replayIcon2;
        }
    }

    /**
     * Sends the comment field's length to mHandler every 500 ms until isEditRunningflag is false;
     * an interrupt during sleep is printed and the loop continues while the flag stays set.
     */
    class editThread extends Thread {
        public void run() {
            while (isEditRunningflag == true) {
                mHandler.sendEmptyMessage(myShare_swing_player_edit_text.length());
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the typed comment under the current account and community id; on "Success" the
     * activity is marked to report a result and the whole swing is reloaded, which rebuilds page 1
     * and refetches its comments.
     */
    class swingCommPlayCommentAddHttpTask extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {
            swing_myShare_play_comment_map.clear();
            swing_myShare_play_comment_map.put("mode", "tv2_writeswingcomment");
            swing_myShare_play_comment_map.put("accountid", intentAccountId);

            swing_myShare_play_comment_map.put("communityid", addCommunityId);
            swing_myShare_play_comment_map.put("storeitemid", accountInfoHelper.GetStoreItemId(SwingShareMyPlay.this));
            swing_myShare_play_comment_map.put("writeid", intentAccountId);
            swing_myShare_play_comment_map.put("replydesc", myShare_swing_player_edit_text.getText().toString());
        }

        protected Void doInBackground(Void... unused) {
            httpResult = App.sendHttp(swing_myShare_play_comment_map, ApplicationActivity.getServiceUrl());

            try {
                JSONObject jsonResultObj = new JSONObject(httpResult);
                resultCommPlayCommentAddMessage = jsonResultObj.getString("resultMessage");
                if (resultCommPlayCommentAddMessage.equals("Success")) {
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                    Log.i("log", "swingCommPlayCommentAddHttpTask 댓글 등록 : " + resultData);
                    CommentAddreplyCnt = resultData.getString("replyCnt");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * If parsing failed before the message was assigned, the resulting exception is caught
         * here and nothing is reloaded.
         */
        protected void onPostExecute(Void unused) {
            try{
                if (resultCommPlayCommentAddMessage.equals("Success")) {
                    isNoResult = true;
                    new swingTopPlayHttpTask().execute();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the comment whose id is in delCommentId; on "Success" it updates the tab label from
     * the returned reply count, marks the activity to report a result and reloads only the comment
     * list.
     */
    class swingCommPlayCommentDeleteHttpTask extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {
            Log.i("log", "delCommentId : " + delCommentId);
            swing_myShare_play_commentDel_map.clear();
            swing_myShare_play_commentDel_map.put("mode", "tv2_deleteswingcomment");
            swing_myShare_play_commentDel_map.put("accountid", intentAccountId);
            swing_myShare_play_commentDel_map.put("commentid", delCommentId);
        }

        protected Void doInBackground(Void... unused) {
            httpResult = App.sendHttp(swing_myShare_play_commentDel_map, ApplicationActivity.getServiceUrl());

            try {
                JSONObject jsonResultObj = new JSONObject(httpResult);
                resultCommPlayCommentDeleteMessage = jsonResultObj.getString("resultMessage");
                if (resultCommPlayCommentDeleteMessage.equals("Success")) {
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                    Log.i("log", "swingCommPlayCommentDeleteHttpTask 댓글삭제 : " + resultData);
                    CommentDelreplyCnt = resultData.getString("replyCnt");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void unused) {
            try{
                if (resultCommPlayCommentDeleteMessage.equals("Success")) {
                    if(CommentDelreplyCnt.equals("0")){
                        tab_btn2_text.setText(getString(R.string.swing_video_comment));
                    }else{
                        tab_btn2_text.setText(getString(R.string.swing_video_comment)+" ("+CommentDelreplyCnt+")");
                    }

                    isNoResult = true;
                    new swingCommPlayMessageHttpTask().execute();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback for LoadMediaSourceAsyncTask; both methods run on the UI thread from onPostExecute.
     */
    public interface MediaSourceAsyncCallbackHandler {
        void onMediaSourceLoaded(MediaSource mediaSource);
        void onException(Exception e);
    }

    /**
     * Each call creates a new task, so a single task is never executed twice; the File array is
     * empty because the task reads mVideoUri directly.
     */
    public void uriToMediaSourceAsync(Context context, Uri uri, MediaSourceAsyncCallbackHandler callback) {
        LoadMediaSourceAsyncTask loadingTask = new LoadMediaSourceAsyncTask(context, callback);

        try {
            // The callback arrives through onPostExecute once doInBackground finishes.
            loadingTask.execute(new File[0]);
        } catch (Exception e) {
            Log.e("log", e.getMessage(), e);
        }
    }

    /**
     * Builds a UriSource for the activity's current mVideoUri in the background, also storing it
     * in the outer source field, and passes either the source or the caught exception to the
     * callback on the UI thread.
     */
    private class LoadMediaSourceAsyncTask extends AsyncTask<File, Void, MediaSource> {
        private Context mContext;
        private MediaSourceAsyncCallbackHandler mCallbackHandler;
        private MediaSource mMediaSource;
        private Exception mException;

        public LoadMediaSourceAsyncTask(Context context, MediaSourceAsyncCallbackHandler callbackHandler) {
            mContext = context;
            mCallbackHandler = callbackHandler;
        }

        @Override
        protected MediaSource doInBackground(File... params) {
            try {
                source = new UriSource(mContext, mVideoUri);
                mMediaSource = source;

                return mMediaSource;
            } catch (Exception e) {
                mException = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(MediaSource mediaSource) {
            if (mException != null) {
                mCallbackHandler.onException(mException);
            } else {
                mCallbackHandler.onMediaSourceLoaded(mMediaSource);
            }
        }
    }

    /**
     * Restores the four playback fields saved below; the bundle holds them only if
     * onSaveInstanceState found the VideoView.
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
     * Position and speed come from the VideoView, while the playing flag comes from the ExoPlayer
     * and is false when no player exists yet.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (swing_videoview != null) {
            mVideoPosition = swing_videoview.getCurrentPosition();
            mVideoPlaybackSpeed = swing_videoview.getPlaybackSpeed();
            mVideoPlaying = exoPlayer != null && playerView.getPlayer().getPlayWhenReady();

            outState.putParcelable("uri", mVideoUri);
            outState.putInt("position", mVideoPosition);
            outState.putFloat("playbackSpeed", swing_videoview.getPlaybackSpeed());
            outState.putBoolean("playing", mVideoPlaying);
        }
    }

    /**
     * Parses end_date with the same pattern as a fixed start timestamp and prints the gap three
     * times, each unit taken from the total milliseconds rather than as a remainder: 90,061,000 ms
     * prints 1 day, 1501 minutes and 90061 seconds.
     */
    public void doDiffOfDate(String end_date) {
        String start_date = "2015-09-09 16:06:29";
        Date beginDate = null;
        Date endDate = null;

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            beginDate = formatter.parse(start_date);
            endDate = formatter.parse(end_date);

            long diff = endDate.getTime() - beginDate.getTime();

            long second = diff / 1000;
            long minute = diff / 60000;
            long diffDays2 = diff / 86400000;

            System.out.println("날짜차이=" +diffDays2+" 일"+minute+" 분"+second+" 초");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the largest unit with a non-zero count, in the order days, hours, minutes, seconds:
     * 3,700,000 ms gives 0 days, then 1 hour. Gaps under one second, future dates and parse
     * failures all return "".
     */
    public String relativeDate(String date) {
        Date beginDate = null;
        String printStr = "";

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            beginDate = formatter.parse(date);

            Calendar regDate = Calendar.getInstance();
            regDate.setTime(beginDate);
            Calendar currentCalendar = Calendar.getInstance();
            long diffTimeMillis = currentCalendar.getTimeInMillis() - regDate.getTimeInMillis();

            if (diffTimeMillis / (1000 * 60 * 60 * 24) > 0) {
                printStr = (diffTimeMillis / (1000 * 60 * 60 * 24)) + " 일 전";
            } else if (diffTimeMillis / (1000 * 60 * 60) > 0) {
                printStr = (diffTimeMillis / (1000 * 60 * 60)) + " 시간 전";
            } else if (diffTimeMillis / (1000 * 60) > 0) {
                printStr = (diffTimeMillis / (1000 * 60)) + " 분 전";
            } else if (diffTimeMillis / (1000) > 0) {
                printStr = (diffTimeMillis / (1000)) + " 초 전";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return printStr;
    }

    /**
     * Returns the save folder with a trailing slash: the movies directory of external storage when
     * it is mounted, otherwise the system root directory, plus "tupVisionVideo". The folder is
     * created when missing, and the result of mkdirs is not checked.
     */
    private String GetFilePath() {
        final String dirName = "tupVisionVideo";
        String dirPath;
        File file;
        if (!isExternalMemoryAvailable())
            file = Environment.getRootDirectory();
        else
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);

        dirPath = file.getAbsolutePath() + String.format("/%s/", dirName);
        file = new File(dirPath);
        if (!file.exists())
            file.mkdirs();
        return dirPath;
    }

    /**
     *  외장메모리 여부 체크
     * */
    private boolean isExternalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     *  외장메모리 전체 용량 조회
     **/
    private void checkExternalStorageAllMemory() {
        // Total bytes are blocks times block size; 1,000,000 blocks of 4096 bytes give
        // 4,096,000,000. Nothing is written when storage is not mounted.
        if (isExternalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            _exStAllMemory = totalBlocks * blockSize;
            Log.i("log", "_exStAllMemory : "+_exStAllMemory);
        }
    }

    /**
     *  외장메모리 가용 용량 조회
     **/
    private void checkExternalAvailableMemory() {
        // Free bytes use the same product; 50,000 available blocks of 4096 bytes give 204,800,000,
        // which meets the 200,000,000-byte threshold, so a download may start.
        if (isExternalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            _exStAvailableMemory = availableBlocks * blockSize;
            Log.i("log", "_exStAvailableMemory : "+_exStAvailableMemory);
        }
    }

    /**
     * Prompt whose content depends on the mode flag: "0" dismisses straight away, "1" asks whether
     * to download again and on confirm deletes outputFile and reruns DownloadFilesTask, and "2"
     * offers to share outputFile. Its own isPopFlag field hides the activity's field of the same
     * name, so cancel resets only the dialog's copy.
     */
    public class VideoDownLoadDialog extends Dialog {
        private String isPopFlag;
        public VideoDownLoadDialog(final Context context, final String mIsPopFlag) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            setContentView(R.layout.inflate_kakao_alert);

            setCanceledOnTouchOutside(false);
            setCancelable(false);

            isPopFlag = mIsPopFlag;

            final AppCompatTextView textView = findViewById(R.id.text);
            final AppCompatButton cancel = findViewById(R.id.cancel);
            final AppCompatButton confirm = findViewById(R.id.confirm);

            if (isPopFlag.equals("0")) {
                dismiss();
            } else if (isPopFlag.equals("1")) {
                textView.setText("이미 저장된 동영상이 존재합니다.\n다시 다운로드 받을까요?");
                confirm.setText(getString(R.string.global_1_confirm));
                cancel.setText(getString(R.string.global_1_cancel));

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        isPopFlag = "0";
                    }
                });

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        outputFile.delete();
                        DownloadFilesTask downloadTask = new DownloadFilesTask(SwingShareMyPlay.this);
                        downloadTask.execute(fileURL);

                        dismiss();
                    }
                });
            } else if (isPopFlag.equals("2")) {
                textView.setText("다운로드된 영상을\n공유 하시겠습니까?");
                confirm.setText(getString(R.string.global_1_confirm));
                cancel.setText(getString(R.string.global_1_cancel));

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        isPopFlag = "0";
                    }
                });

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("video/mp4");

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri _VideoURL = FileProvider.getUriForFile(getApplicationContext(), "com.evronor.tupVisionCh.provider", outputFile);
                                sharingIntent.putExtra(Intent.EXTRA_STREAM, _VideoURL);
                            }else {
                                sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
                            }

                            startActivity(Intent.createChooser(sharingIntent,
                                    "스윙영상 공유하기"));
                        }catch (ActivityNotFoundException ex){
                            Toast.makeText(getApplicationContext()
                                    , "문제가 발생했습니다. 다시 시도해주세요."
                                    ,Toast.LENGTH_SHORT).show();
                        }
                        dismiss();
                        isPopFlag = "0";
                    }
                });
            }
        }
    }

    /**
     * Non-cancelable confirmation; confirm posts the close request through swingCloseUpdate and
     * dismisses without waiting for the reply.
     */
    public class CloseDialog extends Dialog {
        public CloseDialog(final Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            setContentView(R.layout.inflate_kakao_alert);

            setCanceledOnTouchOutside(false);
            setCancelable(false);

            final AppCompatTextView textView = findViewById(R.id.text);
            final AppCompatButton cancel = findViewById(R.id.cancel);
            final AppCompatButton confirm = findViewById(R.id.confirm);

            textView.setText(getString(R.string.swing_video_alert_video_close));
            confirm.setText(getString(R.string.global_1_confirm));
            cancel.setText(getString(R.string.global_1_cancel));

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swingCloseUpdate();
                    dismiss();
                }
            });
        }
    }

    /**
     * Can be closed with back but not by touching outside; confirm starts the delete task for the
     * id already stored in delCommentId.
     */
    public class DeleteCommentDialog extends Dialog {
        public DeleteCommentDialog(final Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            setContentView(R.layout.inflate_kakao_alert);

            setCanceledOnTouchOutside(false);
            setCancelable(true);

            final AppCompatTextView text = findViewById(R.id.text);
            final AppCompatButton cancel = findViewById(R.id.cancel);
            final AppCompatButton confirm = findViewById(R.id.confirm);

            text.setText(getString(R.string.swing_comment_delete_msg));
            confirm.setText(getString(R.string.points_cash_confrim));

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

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
     * Downloads fileURL into the file named from timeStamp. The length comes from one connection,
     * while the bytes are read through a second stream opened by url.openStream. The result is the
     * Content-Length, not the bytes written: a response without a length returns -1 and is
     * reported as a failure even after the file is written. Cancellation also returns -1, and
     * finally closes both streams on every path.
     */
    private class DownloadFilesTask extends AsyncTask<String, String, Long> {
        private Context context;
        public DownloadFilesTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Long doInBackground(String... string_url) {
            InputStream input = null;
            OutputStream output = null;
            long FileSize = -1;

            try {
                URL url = new URL(string_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                FileSize = connection.getContentLength();
                input = new BufferedInputStream(url.openStream(),8192);
                outputFile = new File(GetFilePath(), timeStamp + ".mp4");
                output = new FileOutputStream(outputFile);

                byte[] data = new byte[1024];
                long downloadedSize = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        return -1L;
                    }
                    downloadedSize += count;
                    if (FileSize > 0) {
                        // Percent for the progress update: 512,000 of 2,048,000 bytes gives 25;
                        // the computation is skipped when the length is unknown.
                        float per = ((float)downloadedSize/FileSize) * 100;
                        String str = "Downloaded " + downloadedSize + "KB / " + FileSize + "KB (" + (int)per + "%)" ;
                        publishProgress("" + (int) ((downloadedSize * 100) / FileSize), str);
                    }

                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
                Log.i("log", "scaner : " + String.valueOf(path) + " / " + timeStamp);

                // The media scanner broadcast lets gallery apps find the new file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+GetFilePath()+"/"+timeStamp+".mp4")));
            } catch (Exception e) {
                FileSize = -1;
                Log.e("Error: ", e.getMessage());
            } finally {
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {}
            }
            return FileSize;
        }

        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }
        @Override
        protected void onPostExecute(Long size) {
            super.onPostExecute(size);
            if(size > 0) {
                Toast.makeText(getApplicationContext()
                        , "다운로드 완료되었습니다."
                        ,Toast.LENGTH_LONG).show();

                isPopFlag = "0";
            }else{
                Toast.makeText(getApplicationContext()
                        , "저장하기가 실패했습니다. 네트워크환경을 확인해주세요."
                        ,Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same download steps as DownloadFilesTask, writing to the fixed share file. On success it
     * opens a share chooser for request 100 so onActivityResult can delete the file afterwards;
     * every outcome re-enables the share button.
     */
    private class DownloadFilesShareTask extends AsyncTask<String, String, Long> {
        private Context context;
        public DownloadFilesShareTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Long doInBackground(String... string_url) {
            InputStream input = null;
            OutputStream output = null;
            long FileSize = -1;

            try {
                URL url = new URL(string_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                FileSize = connection.getContentLength();
                input = new BufferedInputStream(url.openStream(),8192);
                outputFile = new File(GetFilePath(), timeStamp + ".mp4");
                output = new FileOutputStream(outputFile);

                byte[] data = new byte[1024];
                long downloadedSize = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        return -1L;
                    }
                    downloadedSize += count;
                    if (FileSize > 0) {
                        float per = ((float)downloadedSize/FileSize) * 100;
                        String str = "Downloaded " + downloadedSize + "KB / " + FileSize + "KB (" + (int)per + "%)" ;
                        publishProgress("" + (int) ((downloadedSize * 100) / FileSize), str);
                    }

                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

                Log.i("log", "scaner : " + String.valueOf(path) + " / " + timeStamp);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+GetFilePath()+"/"+timeStamp+".mp4")));
            } catch (Exception e) {
                FileSize = -1;
                Log.e("Error: ", e.getMessage());
            } finally {
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {}
            }
            return FileSize;
        }

        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }
        @Override
        protected void onPostExecute(Long size) {
            super.onPostExecute(size);
            if(size > 0) {
                isPopFlag = "0";

                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("video/mp4");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri _VideoURL = FileProvider.getUriForFile(getApplicationContext(), "com.evronor.tupVisionCh.provider", outputFile);
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, _VideoURL);
                    }else {
                        sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
                    }
                    startActivityForResult(Intent.createChooser(sharingIntent, "스윙영상 공유하기"), 100);
                }catch (ActivityNotFoundException ex){
                    Toast.makeText(getApplicationContext()
                            , "문제가 발생했습니다. 다시 시도해주세요."
                            ,Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(getApplicationContext()
                        , "문제가 발생했습니다. 다시 시도해주세요."
                        ,Toast.LENGTH_LONG).show();
            }
            myShare_swing_player_share_btn.setEnabled(true);
        }
    }

    /**
     * Rejects the whole inserted text when any of its characters is a UTF-16 surrogate, i.e. half
     * of a character outside the Basic Multilingual Plane, where most emoji live. Pasting "hi"
     * followed by such an emoji inserts nothing, while returning null accepts the input unchanged.
     */
    public static InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }
    };
}
