/*
 * Shows one community swing video with its details, like count and reply list, and lets the user
 * play it, like it or open the reply editor. onCreate reads the movie id, owner account id and
 * counts from the launching intent, then starts commDetailTask. On a background thread that task
 * calls commDetail, then commentApi, then RecycleThumbnail, and its onPostExecute fills the views
 * from the fields they wrote. The communityId that commDetail fills gates the like and comment
 * actions, and movieUrl gates playback. Playback first asks for a data-usage confirmation until a
 * flag in shared preferences records that the user accepted.
 */
package com.evronor.tupVisionCh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AnimateFirstDisplayListener;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingBitmapDrawable;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommVideoActivity extends BaseFragmentActivity implements View.OnClickListener {

    //메인클래스
    private ApplicationActivity App;
    /**
     * Private "pref" store; the code reads "commVideoFlag", "settingDist" and "accountId" from it
     * and writes "commVideoFlag" after the playback confirmation.
     */
    private SharedPreferences pref;
    /**
     * Set to this activity in onCreate; it is the Context passed to Flurry, to the image loader
     * options and to the cache trimming in _onDestroy.
     */
    public static Context commVideoActivity;

    private RecyclingImageView commvideo_img = null; // 스윙비디오 썸네일 이미지
    /**
     * Filled by commDetail; onClick treats both null and the literal text "null" as no video.
     */
    private String movieUrl = null;//동영상 url
    private String thumbnail = null;// 스윙DB 조회 썸네일 이미지 값

    private String holeNo; //홀
    private String shotNo; //샷
    private String club; //클럽

    private String communityId; //커뮤니티아이디
    private String createTime; //생성일

    private String ballFlight; //방향
    private String branchNm; //매장명
    /**
     * startrow and endrow are sent as the requested row range to the reply list API, so a request
     * covers rows 1 to 1000; the shown code never changes them.
     */
    private int startrow = 1; //출력 시작
    private int endrow = 1000; //출력 마지막
    private String titleNm; //영상타이틀(한줄로 쓰는 부분)
    private String titleDesc; //영상타이틀(내용)
    private String accountNickNm; //임시 닉네임
    private String clickCnt;
    private String commDate; //등록일

    private String replyRegDt; //등록일
    private String likeCnt; // 추천
    /**
     * Reset to null at the start of each commLike, so a failed or non-Success like request leaves
     * it null, and commLikeTask then shows the abnormal-state message.
     */
    private String isExist; // 업데이트 여부 확인

    private String distance; //거리

    private String commLikeCnt; // 리스트 추천숫자
    private String commReplyCnt; // 리스트 코멘트
    private String commAccountId; // 리스트 계정 아이디
    private String commMovieId; //커멘 무비아이디

    private String ccNm; //장소명
    private String courseNm; //코스명
    private String ccLogo; //장소로고

    /**
     * Built on the background thread by RecycleThumbnail and read on the UI thread in
     * commDetailTask.onPostExecute; null there means no thumbnail could be made.
     */
    private RecyclingBitmapDrawable imgBm = null;// bg 이미지 리소스

    /**
     * Stored confirmation flag read once in onCreate; any value other than "0" counts as already
     * confirmed.
     */
    private String videoFlag = null;
    /**
     * In-memory copy of the confirmation, set to 1 after the dialog's confirm button, so later
     * taps in this screen skip the dialog without rereading preferences.
     */
    private int videoFlagInt = 0;

    //new
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    //coment
    private String replyCommunityReplyId;
    private String replyCommunityId;
    private String replyAccountId;
    private String replyAccountNickNm;
    private String replyGender;
    private String replyDesc;
    private String replyIsMe;
    private String replyProfile;
    private String replyTotalCnt;

    //profile
    private String profile;

    //task cancel
    private boolean taskCancelFlag = false;

    //XML
    private RelativeLayout commvideo_Rl;
    private TextView comm_video_name;
    private RecyclingImageView comm_user_img;
    private TextView comm_user_nick;
    private TextView comm_info_date;
    private ListView comm_comment_list;
    private TextView comm_user_recomment_value;
    private LinearLayout commvideo_comment_Ll;
    private LinearLayout commvideo_recommend_Ll;
    private TextView comm_user_comment_value;
    public TextView comm_recomment_value;
    private TextView comm_video_text;
    private Button comm_video_text_more;
    private TextView commvideo_info_cc;
    private TextView commvideo_info_cc_hole;
    private TextView commvideo_info_screen;
    private RecyclingImageView commvideo_logo;
    private TextView commvideo_info_club;
    private TextView commvideo_info_club_detail;
    private RecyclingImageView comm_user_line3;
    private FrameLayout commvideo_img_Fl;

    // 리스트
    private commCommentListAdapter CommentListAdapter;
    /**
     * Backing list of reply rows shared with CommentListAdapter; commentApi appends to it and
     * commDetailTask.onPreExecute clears it, so each detail load starts from an empty list.
     */
    private ArrayList<CommCommentAdapter> commentItem;
    private CommCommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentResID(R.layout.activity_commvideo);
        setVisibleDockBar(true);
        setVisibleTimeBtn(true);
        super.onCreate(savedInstanceState);
        setActionBarTitle(getApplication().getString(R.string.actionbar_commvideo_title));

        // The loading indicator stays up until the end of commDetailTask.onPostExecute hides it.
        LoadingDialog.showLoading(this);
        commVideoActivity = this;
        App = (ApplicationActivity) this.getApplicationContext();
        pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
        App.addActivity(this);

        options = App.GetImageLoaderConfiguration(commVideoActivity);

        // For example, a stored "1" gives videoFlagInt 1, while a missing key reads as "0" and
        // gives 0, which makes the first video tap show the data notice.
        videoFlag = pref.getString("commVideoFlag", "0");
        if (!videoFlag.equals("0")) {
            videoFlagInt = 1;
        } else {
            videoFlagInt = 0;
        }

        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the launching intent must carry extras; missing
        // keys simply leave these fields null.
        commMovieId = intent.getExtras().getString("commMovieId");
        commLikeCnt = intent.getExtras().getString("commLikeCnt");
        commReplyCnt = intent.getExtras().getString("commReplyCnt");
        commAccountId = intent.getExtras().getString("commAccountId");

        comm_video_text = (TextView) findViewById(R.id.comm_video_text);
        comm_video_text_more = (Button) findViewById(R.id.comm_video_text_more);
        comm_comment_list = (ListView) findViewById(R.id.comm_comment_list);
        commvideo_comment_Ll = (LinearLayout) findViewById(R.id.commvideo_comment_Ll);
        commvideo_recommend_Ll = (LinearLayout) findViewById(R.id.commvideo_recommend_Ll);
        commvideo_img = (RecyclingImageView) findViewById(R.id.commvideo_img);
        comm_user_comment_value = (TextView) findViewById(R.id.comm_user_comment_value);

        comm_info_date = (TextView) findViewById(R.id.comm_info_date);
        commvideo_info_club = (TextView) findViewById(R.id.commvideo_info_club);
        commvideo_info_club_detail = (TextView) findViewById(R.id.commvideo_info_club_detail);
        commvideo_info_cc = (TextView) findViewById(R.id.commvideo_info_cc);
        commvideo_info_cc_hole = (TextView) findViewById(R.id.commvideo_info_cc_hole);
        commvideo_info_screen = (TextView) findViewById(R.id.commvideo_info_screen);
        comm_recomment_value = (TextView) findViewById(R.id.comm_recomment_value);
        commvideo_Rl = (RelativeLayout) findViewById(R.id.commvideo_Rl);

        comm_user_recomment_value = (TextView) findViewById(R.id.comm_user_recomment_value);
        commvideo_logo = (RecyclingImageView) findViewById(R.id.commvideo_logo);
        comm_user_img = (RecyclingImageView) findViewById(R.id.comm_user_img);
        comm_user_nick = (TextView) findViewById(R.id.comm_user_nick);
        comm_video_name = (TextView) findViewById(R.id.comm_video_name);
        commvideo_img_Fl = (FrameLayout) findViewById(R.id.commvideo_img_Fl);
        comm_user_line3 = (RecyclingImageView) findViewById(R.id.comm_user_line3);

        commvideo_comment_Ll.setOnClickListener(this);
        commvideo_recommend_Ll.setOnClickListener(this);
        commvideo_img_Fl.setOnClickListener(this);

        // The adapter is created over the empty list now and is given the filled list again in
        // onPostExecute.
        commentItem = new ArrayList<CommCommentAdapter>();
        CommentListAdapter = new commCommentListAdapter(this, R.layout.comm_comment_listrow, commentItem);
        comm_comment_list.setAdapter(CommentListAdapter);

        // Starts the load; the views under commvideo_Rl stay hidden until that task finishes.
        new commDetailTask().execute();
    }

    @Override
    public boolean _onBackPressed() {
        return false;
    }

    @Override
    public void _onResume() {
        App.startFlurry(commVideoActivity);
        FlurryAgent.logEvent("commVideoActivity");
    }

    @Override
    public void _onStop() {
        App.endFlurry(commVideoActivity);
    }

    @Override
    public void _onDestroy() {
        //taskCancel
        taskCancelFlag = true;
        //FLurry End
        App.endFlurry(commVideoActivity);
        //캐쉬삭제
        try {
            // Cache trimming errors are printed and swallowed so that removeActivity below still
            // runs.
            App.trimCache(commVideoActivity, "/replyCache/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        App.removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commvideo_img_Fl:
                // movieUrl comes from the JSON response, so a JSON null can arrive as the text
                // "null", and that text is rejected here too.
                if (movieUrl != null && !movieUrl.equals("null")) {
                    // Either the value stored at startup or the in-memory flag set by an earlier
                    // confirmation in this screen lets playback start at once.
                    if (videoFlag.equals("1") || videoFlagInt == 1) {
                        Intent intentVideo = new Intent(this, SwingVideoFullActivity.class);
                        intentVideo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intentVideo.putExtra("videoUrl", movieUrl);
                        intentVideo.putExtra("holeNo", holeNo);
                        intentVideo.putExtra("courseNm", courseNm);
                        startActivity(intentVideo);
                    } else {
                        // The confirm button starts playback with the same extras as the direct
                        // path and also saves the flag, so the notice is not shown again.
                        AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
                        gsDialog.setTitle(R.string.data_notify);
                        gsDialog.setMessage(R.string.data_notify_wifi);
                        gsDialog.setPositiveButton(R.string.dialog_btn_confirm,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intentVideo = new Intent(CommVideoActivity.this, SwingVideoFullActivity.class);
                                        intentVideo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intentVideo.putExtra("videoUrl", movieUrl);
                                        intentVideo.putExtra("holeNo", holeNo);
                                        intentVideo.putExtra("courseNm", courseNm);
                                        startActivity(intentVideo);
                                        // commit() writes the preference synchronously;
                                        // videoFlagInt is updated as well because videoFlag itself
                                        // is not reread.
                                        SharedPreferences.Editor editor = pref.edit();
                                        editor.putString("commVideoFlag", "1");
                                        videoFlagInt = 1;
                                        editor.commit();
                                    }
                                }).setNegativeButton(R.string.dialog_btn_cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alert = gsDialog.create();
                        alert.show();
                        alert.setCancelable(true);
                    }
                } else {
                    Toast.makeText(this, "movieUrl Could not be found.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.commvideo_recommend_Ll:
                // communityId is only known after commDetail succeeds, so liking is refused until
                // the detail load has filled it.
                if (communityId != null && !communityId.equals("null")) {
                    new commLikeTask().execute();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.comm_abnormal), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.commvideo_comment_Ll:
                if (communityId != null && !communityId.equals("null")) {
                    //상세화면
                    Intent intent = new Intent(this, CommentEditActivity.class);
                    // The reply editor receives the community id under "commentId" with type
                    // "community".
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("commentId", communityId);
                    intent.putExtra("type", "community");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.comm_abnormal), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // 코멘트 목록을 가져와 리스트에 담는다.
    private void commentApi() {
        // Requests the replies of this community post for the owner account taken from the intent,
        // using the row range in startrow and endrow.
        ArrayList<BasicNameValuePair> replyList = new ArrayList<BasicNameValuePair>();
        replyList.add(new BasicNameValuePair("mode", "tp_swingmovieinsertreplylist"));
        replyList.add(new BasicNameValuePair("accountid", commAccountId));
        replyList.add(new BasicNameValuePair("communityid", communityId));
        replyList.add(new BasicNameValuePair("startrow", String.valueOf(startrow)));
        replyList.add(new BasicNameValuePair("endrow", String.valueOf(endrow)));

        HttpClient httpclient = HttpHelper.getSSLHttpClient();
        HttpPost httppost = new HttpPost(App.apiVersion2Url);

        try {
            httppost.setEntity(new UrlEncodedFormEntity(replyList, "UTF-8"));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity resEntityGet = response.getEntity();

            if (resEntityGet != null) {
                String json = EntityUtils.toString(resEntityGet);
                // resultData arrives as a string that is parsed again as an object; a parse
                // failure or a missing key jumps to the catch and adds no rows.
                JSONObject jsonResultObj = new JSONObject(json);
                String msg = jsonResultObj.getString("resultMessage");
                String resultData = jsonResultObj.getString("resultData");

                JSONObject resultDataObj = new JSONObject(resultData);

                if (msg.equals("Success")) {
                    replyTotalCnt = resultDataObj.getString("totalCnt");
                    String data = resultDataObj.getString("data");

                    JSONArray jsonArray = new JSONArray(data);

                    // Each reply becomes one CommCommentAdapter row built from nickname, text,
                    // date and profile; the reply id, gender and isMe values are stored in fields
                    // but not put into the row.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject replyObj = jsonArray.getJSONObject(j);
                        replyCommunityReplyId = replyObj.getString("communityReplyId");
                        replyCommunityId = replyObj.getString("communityId");
                        replyAccountId = replyObj.getString("accountId");
                        replyAccountNickNm = replyObj.getString("accountNickNm");
                        replyGender = replyObj.getString("gender");
                        replyDesc = replyObj.getString("replyDesc");
                        replyRegDt = replyObj.getString("regDt");
                        replyIsMe = replyObj.getString("isMe");
                        replyProfile = replyObj.getString("profile");
                        //comment에 뿌린다.
                        commentAdapter = new CommCommentAdapter(replyAccountNickNm, replyDesc, 0, replyRegDt, replyProfile);
                        // Appends without clearing, which relies on commDetailTask.onPreExecute
                        // having emptied the list first.
                        commentItem.add(commentAdapter);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 디테일 정보를 가져온다
    private void commDetail() {
        String swingInfoJson;

        ArrayList<BasicNameValuePair> swingInfoList = new ArrayList<BasicNameValuePair>();
        // Asks for the movie's details with movie type "commu", using the movie id and owner
        // account id from the intent.
        swingInfoList.add(new BasicNameValuePair("mode", "tp_swingmovieinfo"));
        swingInfoList.add(new BasicNameValuePair("accountid", commAccountId)); // 사용자
        swingInfoList.add(new BasicNameValuePair("movietype", "commu"));
        swingInfoList.add(new BasicNameValuePair("movieid", commMovieId));

        HttpClient httpclient = HttpHelper.getSSLHttpClient();
        HttpPost httppost = new HttpPost(App.apiVersion2Url);

        try {
            httppost.setEntity(new UrlEncodedFormEntity(swingInfoList, "UTF-8"));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity resEntityGet = response.getEntity();

            if (resEntityGet != null) {
                swingInfoJson = EntityUtils.toString(resEntityGet);
                JSONObject jsonResultObj = new JSONObject(swingInfoJson);
                String msg = jsonResultObj.getString("resultMessage");

                // Fields are set only on a "Success" message; otherwise they keep their earlier
                // values, null on the first load.
                if (msg.equals("Success")) {
                    //스윙정보
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");

                    // Fields are assigned one by one, so if a key is missing the exception stops
                    // the sequence and only the fields read before it are set.
                    profile = resultData.getString("profile");
                    movieUrl = resultData.getString("movieUrl");
                    thumbnail = resultData.getString("thumbnail");
                    ccLogo = resultData.getString("ccLogo");
                    ccNm = resultData.getString("ccNm_E");
                    courseNm = resultData.getString("courseNm_E");
                    holeNo = resultData.getString("holeNo");
                    shotNo = resultData.getString("shotNo");
                    club = resultData.getString("club");
                    distance = resultData.getString("distance");
                    branchNm = resultData.getString("branchNm");
                    //커뮤니티 아이디
                    communityId = resultData.getString("communityId");
                    // createDt is read twice: once in full into createTime and once cut to its
                    // first ten characters for commDate; a value shorter than ten characters
                    // throws, which the catch below prints, and commDate stays unset.
                    createTime = resultData.getString("createDt");
                    //공이 날라가는 방향
                    ballFlight = resultData.getString("ballFlight");
                    // 타이틀 (한줄쓰기)
                    titleNm = resultData.getString("titleNm");
                    // 타이틀 설명 (여러줄)
                    titleDesc = resultData.getString("titleDesc");
                    //닉네임
                    accountNickNm = resultData.getString("accountNickNm");
                    clickCnt = resultData.getString("clickCnt");
                    //등록일
                    commDate = resultData.getString("createDt").substring(0, 10);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 추천
    private void commLike() {
        // The like is sent for the account stored in preferences, which can differ from
        // commAccountId, the owner of the video.
        String accountId = pref.getString("accountId", "");
        isExist = null;

        String UpdateData = "", resultCode = "";
        ArrayList<BasicNameValuePair> likeList = new ArrayList<BasicNameValuePair>();
        likeList.add(new BasicNameValuePair("mode", "tp_swingmovieupdatelike"));
        likeList.add(new BasicNameValuePair("accountid", accountId));
        likeList.add(new BasicNameValuePair("communityid", communityId));

        HttpClient httpclient = HttpHelper.getSSLHttpClient();
        HttpPost httppost = new HttpPost(App.apiVersion2Url);

        try {
            httppost.setEntity(new UrlEncodedFormEntity(likeList, "UTF-8"));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity resEntityGet = response.getEntity();

            if (resEntityGet != null) {
                UpdateData = EntityUtils.toString(resEntityGet);
                JSONObject jsonResultObj = new JSONObject(UpdateData);
                resultCode = jsonResultObj.getString("resultMessage");

                // Only a "Success" response sets likeCnt and isExist; any other message leaves
                // isExist null.
                if (resultCode.equals("Success")) {
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                    likeCnt = resultData.getString("likeCnt");
                    isExist = resultData.getString("isExist");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 썸네일 이미지 메서드
    private RecyclingBitmapDrawable RecycleThumbnail(String thumb_url) {
        // Downloads the thumbnail URL and returns a drawable of a cropped region, or null on any
        // failure, including a null URL.
        HttpURLConnection con = null;
        RecyclingBitmapDrawable d = null;
        try {
            URL url = new URL(thumb_url);

            con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.connect();
            InputStream is = con.getInputStream();

            BitmapFactory.Options opt = new BitmapFactory.Options();
            // inPurgeable is set only on KitKat and older.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) opt.inPurgeable = true;
            opt.inDither = true;
            Bitmap bmTemp = null;
            bmTemp = BitmapFactory.decodeStream(is, null, opt);

            // 원본에서 (20, 20) 위치의 220x220 영역을 잘라낸다
            Bitmap bm = Bitmap.createBitmap(bmTemp, 20, 20, 220, 220);
            // The 220 by 220 crop starting at (20, 20) needs a decoded image at least 240 pixels
            // wide and high; a smaller image or a failed decode makes createBitmap throw, and the
            // catch returns null.
            d = new RecyclingBitmapDrawable(null, bm);
        } catch (Exception e) {
            e.printStackTrace();
            d = null;
        } finally {
            // The connection is closed in finally so that both the success and failure paths
            // release it.
            if (con != null) con.disconnect();
        }
        return d;
    }

    // 소수점 둘째 자리까지 남긴다
    private String underSwingValue(String value) {
        // Keeps two decimals by formatting to three and then cutting after the second; for example
        // "12.3456" formats to "12.346" and is cut to "12.34".
        String changeValue = value;
        if (value != null && !value.equals("null")) {
            double dValue = Double.parseDouble(value);
            changeValue = String.format(Locale.US, "%.3f", dValue);
            changeValue = changeValue.substring(0, changeValue.indexOf(".") + 3);
        } else {
            // Both a null input and the text "null" come back as the text "null", while a
            // non-numeric string throws NumberFormatException to the caller.
            changeValue = "null";
        }
        return changeValue;
    }

    /***** click more *****/
    private View.OnClickListener moreClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Lifts the five-line limit set in onPostExecute, allowing up to 500 lines, and hides
            // the more button.
            comm_video_text.setSingleLine(false);
            comm_video_text.setMaxLines(500);
            comm_video_text_more.setVisibility(View.GONE);
        }
    };

    // AsyncTask
    class commDetailTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
            // Hides the content while it loads and empties the reply list so that commentApi
            // starts from no rows.
            commvideo_Rl.setVisibility(View.INVISIBLE);
            commentItem.clear();
        }

        @Override
        protected Void doInBackground(Void... unused) {
            // The cancel flag is checked only once, before the requests start; setting it later
            // does not stop requests already running.
            if (!taskCancelFlag) {
                // The order matters: commentApi needs the communityId that commDetail sets, and
                // RecycleThumbnail needs the thumbnail URL from the same call.
                commDetail();
                commentApi();
                imgBm = RecycleThumbnail(thumbnail);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            try {
                // A missing thumbnail is sent through the catch on purpose, which shows a message
                // and paints the image area black instead.
                if (imgBm == null) throw new NullPointerException("thumbnail");
                commvideo_img.setImageDrawable(imgBm);

                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int deviceWidth = displaymetrics.widthPixels;
                // The image height is set to the screen width, so on a 1080-pixel-wide screen the
                // thumbnail gets a 1080 by 1080 square area.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, deviceWidth);
                commvideo_img.setLayoutParams(layoutParams);
            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(CommVideoActivity.this, "thumbnail Could not be found.", Toast.LENGTH_SHORT).show();
                commvideo_img.setBackgroundColor(Color.parseColor("#000000"));
            }

            try {
                // The like count comes from the intent, not from the detail response; commLikeTask
                // replaces it after a successful like.
                comm_user_comment_value.setText("" + commLikeCnt);
                comm_info_date.setText("" + commDate);
                commvideo_info_club.setText("" + club);

                // A "settingDist" of "0", also the default, shows the distance converted by
                // App.meter2yard with no decimals and "yd"; any other value shows meters cut to
                // two decimals.
                if (pref.getString("settingDist", "0").equals("0")) {
                    // If distance is null or not numeric, parseDouble throws here and the catch
                    // skips all the text fields below, so course, nickname and title stay unset.
                    double distance4Yard = App.meter2yard(Double.parseDouble(distance));
                    commvideo_info_club_detail.setText(getResources().getString(R.string.swingvideo_dist) + " " +
                            String.format("%.0f", distance4Yard) + "yd" + " / " +
                            getResources().getString(R.string.swingvideo_ballQ) + " " + ballFlight);
                } else {
                    commvideo_info_club_detail.setText(getResources().getString(R.string.swingvideo_dist) + " " +
                            underSwingValue(distance) + "m / " +
                            getResources().getString(R.string.swingvideo_ballQ) + " " + ballFlight);
                }

                commvideo_info_cc.setText(ccNm + " / " + courseNm);
                commvideo_info_cc_hole.setText("[" + holeNo + "Hole]");
                commvideo_info_screen.setText("" + branchNm);

                comm_user_nick.setText("" + accountNickNm);
                comm_video_name.setText("" + titleNm);
                comm_video_text.setText("" + titleDesc);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                imageLoader.displayImage(ccLogo, commvideo_logo, options, animateFirstListener);
                imageLoader.displayImage(profile, comm_user_img, options, animateFirstListener);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            commvideo_Rl.setVisibility(View.VISIBLE);

            // Descriptions shorter than 100 characters are shown in full with no more button;
            // longer ones are limited to five lines until the button is tapped.
            if (comm_video_text.length() < 100) {
                comm_video_text_more.setVisibility(View.GONE);
            } else {
                comm_video_text.setMaxLines(5);
                // The end ellipsis is added only above HONEYCOMB_MR1, that is from API level 13
                // up.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
                    comm_video_text.setEllipsize(TextUtils.TruncateAt.END);
                }
                comm_video_text_more.setOnClickListener(moreClick);
                comm_video_text_more.setVisibility(View.VISIBLE);
            }

            // Hands the filled list to the adapter, then App.getListViewSize is called on the list
            // after its data has changed.
            CommentListAdapter.setCommentData(commentItem);
            App.getListViewSize(comm_comment_list);
            comm_recomment_value.setText(replyTotalCnt + getResources().getString(R.string.score_ga));

            try {
                // The reply list and its divider line are shown only when the total count is known
                // and not "0"; null, "0" and "null" hide both.
                if (replyTotalCnt != null && !replyTotalCnt.equals("0") && !replyTotalCnt.equals("null")) {
                    comm_user_line3.setVisibility(View.VISIBLE);
                    comm_comment_list.setVisibility(View.VISIBLE);
                } else {
                    comm_user_line3.setVisibility(View.GONE);
                    comm_comment_list.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            comm_user_recomment_value.setText("" + replyTotalCnt);

            // Hides the indicator shown in onCreate; this runs after every try block above,
            // whatever failed in them.
            LoadingDialog.hideLoading();
        }
    }

    // AsyncTask
    class commLikeTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... unused) {
            // The request runs off the UI thread; the result reaches onPostExecute only through
            // the likeCnt and isExist fields.
            commLike();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Null means the request failed or did not return "Success".
            if (isExist == null) {
                Toast.makeText(CommVideoActivity.this, getResources().getString(R.string.comm_abnormal), Toast.LENGTH_SHORT).show();
                return;
            }
            // "1" shows the comm_good message and "100" the comm_selfgood message; any other value
            // shows comm_upfinish.
            if (isExist.equals("1")) {
                //좋아요
                Toast.makeText(CommVideoActivity.this, getResources().getString(R.string.comm_good), Toast.LENGTH_SHORT).show();
            } else if (isExist.equals("100")) {
                //본인꺼
                Toast.makeText(CommVideoActivity.this, getResources().getString(R.string.comm_selfgood), Toast.LENGTH_SHORT).show();
            } else {
                //성공
                Toast.makeText(CommVideoActivity.this, getResources().getString(R.string.comm_upfinish), Toast.LENGTH_SHORT).show();
                // Only this branch updates the displayed count, using the likeCnt returned with
                // the response.
                comm_user_comment_value.setText(likeCnt);
            }
        }
    }
}
