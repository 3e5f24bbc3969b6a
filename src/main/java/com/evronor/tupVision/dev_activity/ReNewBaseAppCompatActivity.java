/*
 * Base activity that wraps each subclass's layout with a navigation drawer on the end side. The
 * drawer shows the user's point and cash balances, a profile image and a list of recent alarms,
 * and its buttons open other screens. A subclass configures it through the setters before
 * super.onCreate, which then inflates the chosen layout, reads stored account info and wires every
 * drawer button to one shared click listener. On each resume, when drag mode is on and an account
 * id is known, two POST requests to the service URL refresh the balances and the alarm list, and
 * their callbacks update the drawer views through runOnUiThread. The alarm rows live in one list
 * shared with the inner adapter, so the list is changed together with notifyDataSetChanged.
 * Subclasses can hook into stop and back handling through _onStop and _onBackPressed.
 */
package com.evronor.tupVision.dev_activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.ChallageWebView;
import com.evronor.tupVision.activity.ConnectKakaoWebActivity;
import com.evronor.tupVision.activity.EventPageActivity;
import com.evronor.tupVision.activity.MissionLevelActivity;
import com.evronor.tupVision.activity.PointMenuHistory;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.data.NewAlarmItem;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReNewBaseAppCompatActivity extends AppCompatActivity {
    /**
     * Application object cast in onCreate; it supplies the badge flags, the service URL and the
     * number and date formatters used by the drawer.
     */
    private ApplicationActivity App;


    /**
     * Root container holding the content layout and the drawer panel; onStop and onBackPressed
     * close the drawer through it.
     */
    private DrawerLayout rootLayout;
    private ConstraintLayout contentLayout;
    /**
     * Drawer panel itself; the drawer listener swaps its clickable flag with contentLayout's, so
     * touches go only to the side that is showing.
     */
    private FrameLayout drawerLayout;

    private RelativeLayout golfBtn,noticeBtn,noticeBtnCn,eventBtn,challengeBtn,eventBtnCn,challengeBtnCn,missionBtn;
    /**
     * Shared request helper obtained once per activity; both refresh tasks send their POSTs
     * through it.
     */
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    private RelativeLayout store_info_layout;
    private LinearLayout moreFirst,moreSecond,moreChina;
    private TextView setting_button;
    private LinearLayout point_info_layout,cash_info_layout;
    private TextView friends_point,friends_cash,friends_cash_text;
    private ImageView noticeBadge,noticeBadgeCn;
    private ImageView eventBadge,eventBadgeCn;
    private ImageView competitionBadge,competitionBadgeCn;
    private ListView listView;
    private ScrollView scrollView;
    private TextView non_text;

    private SimpleDraweeView textcard_user_img;
    /**
     * Scratch reference reassigned for each parsed alarm; the parsed items are gathered in a local
     * list, not through this field.
     */
    private NewAlarmItem newAlarmItem;
    private NavListMenuAdapter navListMenuAdapter;
    /**
     * Backing list handed to NavListMenuAdapter by reference, so any change here must be followed
     * by notifyDataSetChanged on the main thread.
     */
    private ArrayList<NewAlarmItem> newAlarmItemArrayList = new ArrayList<NewAlarmItem>();
    private TextView nev_nick_name_text;

    /**
     * Layout inflated in onCreate; it stays 0 unless a subclass calls setContentResID before
     * super.onCreate, and the chosen layout must contain every drawer view id looked up there.
     */
    private int mContentViewResID = 0;
    private String mTitle = "";
    /**
     * Read in onCreate to choose the drawer lock mode and in onResume to decide whether balances
     * and alarms are fetched, so it must be set before super.onCreate.
     */
    private boolean dragMode = false;

    private boolean menuVisible = false;
    private boolean backVisible = true;
    private boolean logoVisible = true;
    private String point ="";
    private String cash ="";
    /**
     * Filled from stored account info in onCreate and again on each resume; while it is empty,
     * onResume skips both network refreshes.
     */
    private String accountId ="";
    /**
     * Read only in onCreate; an empty value or the text null counts as no linked account, both for
     * the cash button and for the cash label.
     */
    private String kakaoKeyId ="";
    private String qrLoginId="";
    private String token ="";
    private String nickNm ="";
    /**
     * Profile drawable name; openDrawer and the point refresh both overwrite it from
     * ReNewMainActivity.storeIdx before using it.
     */
    private String storeItemId ="";
    private String storeitemIdx ="";
    private boolean resultCashFlag = false;

    /**
     * Must be called before super.onCreate, since onCreate inflates this id at once.
     */
    public void setContentResID(int contentResID) {
        mContentViewResID = contentResID;
    }

    /**
     * Takes a String, so it overloads rather than overrides Activity.setTitle(CharSequence); a
     * call with a String argument only stores mTitle and leaves the window title unchanged.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Takes effect only if called before super.onCreate, where the lock mode is chosen once.
     */
    public void setDragMode(boolean dragMode) {
        this.dragMode = dragMode;
    }

    public void setMenuVisible(boolean menuVisible) {
        this.menuVisible = menuVisible;
    }

    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
    }

    public void setLogoVisible(boolean logoVisible) {
        this.logoVisible = logoVisible;
    }


    /**
     * Reapplies the Chinese locale each time the activity becomes visible, before super.onStart,
     * when the app runs under the package name checked below; other packages keep the system
     * locale.
     */
    @Override
    protected void onStart() {
        if(getApplicationContext().getPackageName().equals("com.evronor.tupVisionCh")) {
            Locale newLocale = new Locale("zh");
            Locale.setDefault(newLocale);
            Configuration configuration = getBaseContext().getResources().getConfiguration();
            // Updating both the base context's and the application's resources makes strings
            // fetched through either context resolve in Chinese.
            configuration.locale = newLocale;
            getBaseContext().getResources().updateConfiguration(configuration,getBaseContext().getResources().getDisplayMetrics());
            getApplicationContext().getResources().updateConfiguration(configuration,getApplicationContext().getResources().getDisplayMetrics());

        }

        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Applied before setContentView so the inflated drawer text already resolves against the
        // Chinese resources.
        if(getApplicationContext().getPackageName().equals("com.evronor.tupVisionCh")) {
            Locale newLocale = new Locale("zh");
            Locale.setDefault(newLocale);
            Configuration configuration = getBaseContext().getResources().getConfiguration();
            configuration.locale = newLocale;
            getBaseContext().getResources().updateConfiguration(configuration,getBaseContext().getResources().getDisplayMetrics());
            getApplicationContext().getResources().updateConfiguration(configuration,getApplicationContext().getResources().getDisplayMetrics());

        }

        // Fresco must be initialized before the layout is inflated, because the SimpleDraweeView
        // in the drawer needs the image pipeline when it is created.
        Fresco.initialize(this);
        super.onCreate(savedInstanceState);
        // Inflates the subclass layout; every findViewById below expects its drawer id to exist in
        // it, and the calls that follow use each result directly.
        setContentView(mContentViewResID);
        // Throws ClassCastException unless the application class is ApplicationActivity.
        App = ((ApplicationActivity) getApplicationContext());

        rootLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        contentLayout =(ConstraintLayout) findViewById(R.id.content_layout);
        drawerLayout = (FrameLayout) findViewById(R.id.right_drawer);
        drawerLayout.setVisibility(View.VISIBLE);

        textcard_user_img = (SimpleDraweeView)findViewById(R.id.textcard_user_img);
        golfBtn = (RelativeLayout) findViewById(R.id.golfBtn);
        noticeBtn = (RelativeLayout) findViewById(R.id.noticeBtn);
        // Each badge view is looked up only while still null and starts hidden until onResume
        // applies the application flags.
        if(noticeBadge == null) {
            noticeBadge = (ImageView) findViewById(R.id.notice_badge);
        }
        noticeBadge.setVisibility(View.INVISIBLE);
        noticeBtnCn = (RelativeLayout) findViewById(R.id.noticeBtnCn);
        eventBtnCn = (RelativeLayout) findViewById(R.id.eventBtnCn);
        challengeBtnCn = (RelativeLayout) findViewById(R.id.challengeBtnCn);
        moreFirst = (LinearLayout) findViewById(R.id.linear_more_first);
        moreSecond = (LinearLayout) findViewById(R.id.linear_more_second);
        moreChina = (LinearLayout) findViewById(R.id.linear_more_china);
        // With countryCode CN the China-only row of drawer buttons replaces the two regular rows;
        // paired buttons share matching cases in intentClickListener.
        if (ApplicationActivity.countryCode.equals("CN")) {
            moreFirst.setVisibility(View.GONE);
            moreSecond.setVisibility(View.GONE);
            moreChina.setVisibility(View.VISIBLE);
        }else {
            moreFirst.setVisibility(View.VISIBLE);
            moreSecond.setVisibility(View.VISIBLE);
            moreChina.setVisibility(View.GONE);
        }



        eventBtn = (RelativeLayout) findViewById(R.id.eventBtn);
        if(eventBadge == null) {
            eventBadge = (ImageView) findViewById(R.id.event_badge);
        }
        eventBadge.setVisibility(View.INVISIBLE);

        if(competitionBadge == null) {
            competitionBadge = (ImageView) findViewById(R.id.competition_badge);
        }
        competitionBadge.setVisibility(View.INVISIBLE);


        friends_point = (TextView) findViewById(R.id.friends_point);
        friends_cash = (TextView) findViewById(R.id.friends_cash);
        friends_cash_text = (TextView) findViewById(R.id.friends_cash_text);
        missionBtn = (RelativeLayout) findViewById(R.id.missionBtn);
        challengeBtn = (RelativeLayout) findViewById(R.id.challengeBtn);
        setting_button = (TextView) findViewById(R.id.setting_button);
        store_info_layout = (RelativeLayout) findViewById(R.id.store_info_layout);
        point_info_layout = (LinearLayout) findViewById(R.id.point_info_layout);
        cash_info_layout = (LinearLayout) findViewById(R.id.cash_info_layout);
        // The store info block is also hidden for CN.
        if (ApplicationActivity.countryCode.equals("CN")) {
            store_info_layout.setVisibility(View.GONE);
        }

        // Sets the drawer's gravity in code to END, which must agree with the GravityCompat.END
        // used by openDrawer, closeDrawer and isDrawerOpen.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) drawerLayout.getLayoutParams();
        params.gravity = GravityCompat.END;

        // A missing key throws JSONException at that getString, so the fields after it keep their
        // earlier values; for example, with no nickNm key, qrLoginId and kakaoKeyId stay empty.
        JSONObject resultJson = AccountInfoHelper.GetAccountInfo(this);
        if (resultJson !=null) {
            try {
                accountId = resultJson.getString("accountId");
                token = resultJson.getString("token");
                nickNm = resultJson.getString("nickNm");
                qrLoginId =  resultJson.getString("qrLoginId");
                kakaoKeyId =  resultJson.getString("kakaokeyid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open, but openDrawer can
        // still open it from code.
        if(dragMode) {
            rootLayout.setDrawerLockMode(rootLayout.LOCK_MODE_UNLOCKED);
        }
        else {
            rootLayout.setDrawerLockMode(rootLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        rootLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // While open, the drawer takes clicks and the content beneath it does not, so taps
                // on the drawer do not fall through.
                drawerLayout.setClickable(true);
                contentLayout.setClickable(false);

                Log.i("log", "onDrawerOpened " + dragMode);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Reverses the swap and records the menu_backB button event each time the drawer
                // finishes closing.
                drawerLayout.setClickable(false);
                contentLayout.setClickable(true);
                ApplicationActivity.getMainApplicationContext().setButtonEvent("menu_backB");
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Every drawer button shares one listener that dispatches on the view id, so a new button
        // needs both a registration here and a case there.
        setting_button.setOnClickListener(intentClickListener);
        point_info_layout.setOnClickListener(intentClickListener);
        cash_info_layout.setOnClickListener(intentClickListener);
        missionBtn.setOnClickListener(intentClickListener);
        challengeBtn.setOnClickListener(intentClickListener);
        golfBtn.setOnClickListener(intentClickListener);
        noticeBtn.setOnClickListener(intentClickListener);
        eventBtn.setOnClickListener(intentClickListener);
        eventBtnCn.setOnClickListener(intentClickListener);
        noticeBtnCn.setOnClickListener(intentClickListener);
        challengeBtnCn.setOnClickListener(intentClickListener);
        listView = (ListView) findViewById(R.id.nav__body__menu_list);
        scrollView = (ScrollView) findViewById(R.id.nav__body_scroll);
        non_text = (TextView) findViewById(R.id.non_text);
        if (accountId != null) {

            // The adapter starts on the still-empty alarm list, so the height computed next is 0
            // until newAlarmItemTask fills it.
            navListMenuAdapter = new NavListMenuAdapter(this, newAlarmItemArrayList);

            listView.setAdapter(navListMenuAdapter);
            setListViewHeightBasedOnChildren(listView);
        }

    }

    /**
     * Gives a ListView an explicit height equal to all its rows plus dividers, so that a list
     * inside a ScrollView shows every row instead of scrolling on its own. Each row is built
     * through the adapter and measured with the list's width as an upper bound and no height
     * limit. For example, three rows of 48 px with a 2 px divider give 3 × 48 + 2 × 2 = 148 px,
     * and an empty adapter gives 0.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter there is nothing to measure, and the current height is left as it is.
        if (listAdapter == null) {
            return;
        }

        // Before the first layout pass getWidth returns 0, which makes AT_MOST a zero-width bound
        // for each row.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null as convertView makes the adapter inflate a fresh row each time, so this
            // loop costs one inflation per item.
            view = listAdapter.getView(i, null, listView);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Math.max keeps the divider count at 0 for an empty list instead of -1.
        layoutParams.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(layoutParams);
        listView.requestLayout();
    }



    /**
     * Listener that does nothing but open the drawer.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openDrawer();
        }
    };

    /**
     * Opens the drawer and picks the profile drawable from ReNewMainActivity.storeIdx: values 1 to
     * 7 select their own names, and anything else falls back to app_con_profile_000. For example,
     * storeIdx 3 gives app_frodo_profile_000, which getIdentifier resolves by name to a resource
     * id; the image is loaded into textcard_user_img and the name saved with PutStoreProfileImag.
     */
    protected void openDrawer(){
        rootLayout.openDrawer(GravityCompat.END);
        if (ReNewMainActivity.storeIdx.equals("1")) {
            storeItemId = "app_ryan_profile_000";
        }else if (ReNewMainActivity.storeIdx.equals("2")) {
            storeItemId = "app_apeach_profile_000";
        }else if (ReNewMainActivity.storeIdx.equals("3")) {
            storeItemId = "app_frodo_profile_000";
        }else if (ReNewMainActivity.storeIdx.equals("4")) {
            storeItemId = "app_neo_profile_000";
        }else if (ReNewMainActivity.storeIdx.equals("5")) {
            storeItemId = "app_tube_profile_000";
        }else if (ReNewMainActivity.storeIdx.equals("6")) {
            storeItemId = "app_muzi_profile_000";
        }else if (ReNewMainActivity.storeIdx.equals("7")) {
            storeItemId = "app_jayg_profile_000";
        }else {
            storeItemId = "app_con_profile_000";
        }
        String imageUri1 = "@drawable/"+storeItemId;
        String packageName1 = getPackageName();
        // getIdentifier returns 0 when no drawable of that name is packaged, so every name chosen
        // above needs a matching drawable.
        int imageResource1 = getResources().getIdentifier(imageUri1,"drawable", packageName1);
        ImageRequest imageRequest1 = ImageRequestBuilder.newBuilderWithResourceId(imageResource1).build();
        PipelineDraweeController controller1 = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest1)
                .setOldController(textcard_user_img.getController())
                .build();
        textcard_user_img.setController(controller1);
        accountInfoHelper.PutStoreProfileImag(this,storeItemId);

    }

    /**
     * Routes each drawer button to its screen after recording a button event name; the regular and
     * CN variants of a button share one case.
     */
    private View.OnClickListener intentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch(v.getId()) {
                case R.id.setting_button:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("menu_setupB");
                    intent = new Intent(getApplication(), SettingActivity.class);
                    ApplicationActivity.setIntentBackFlag(intent);
                    intent.putExtra("accountid",accountId);
                    startActivity(intent);
                    break;
                case R.id.point_info_layout:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("menu_pointB");
                    intent = new Intent(getApplication(), PointMenuHistory.class);
                    ApplicationActivity.setIntentBackFlag(intent);
                    intent.putExtra("accountid",accountId);
                    // tabSelect picks the history tab: 0 for points here, 1 for cash in the
                    // linked-account branch below.
                    intent.putExtra("tabSelect","0");
                    startActivity(intent);
                    break;
                case R.id.cash_info_layout:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("menu_cashB");
                        // Null, empty and the literal text null all count as no linked account and
                        // open the linking screen; the literal text is what getString returns when
                        // the stored JSON value was null.
                        if ( kakaoKeyId == null || kakaoKeyId.equals("") || kakaoKeyId.equals("null")) {
                            intent = new Intent(getApplication(), ConnectKakaoWebActivity.class);
                            startActivity(intent);

                        }
                        else
                        {
                            intent = new Intent(getApplication(), PointMenuHistory.class);
                            ApplicationActivity.setIntentBackFlag(intent);
                            intent.putExtra("accountid",accountId);
                            intent.putExtra("tabSelect","1");
                            startActivity(intent);

                        }
                    break;
                case R.id.golfBtn:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("menu_onlinestoreB");
                    intent = new Intent(getApplication(), KakaoGolfWebView.class);
                    // Opens a web view on the URL from string resources with an empty sub-URL and
                    // the flag value basemenu.
                    intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                    intent.putExtra("kakao_Suburl", "");
                    intent.putExtra("notice_intent_flag","basemenu");
                    startActivity(intent);
                    break;
                case R.id.noticeBtn:
                case R.id.noticeBtnCn:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("menu_noticeB");
                    intent = new Intent(getApplication(), NoticeActivity.class);
                    intent.putExtra("notice_intent_flag","menu");
                    ApplicationActivity.setIntentBackFlag(intent);
                    // Besides the button event, the notice button also logs a Firebase Analytics
                    // click event whose name parameter is notice.
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "notice");
                    ApplicationActivity.getMainApplicationContext().getFirebaseAnalytics().logEvent("click", bundle);
                    startActivity(intent);
                    break;
                case R.id.eventBtn:
                case R.id.eventBtnCn:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("menu_eventB");
                    intent = new Intent(getApplication(), EventPageActivity.class);
                    ApplicationActivity.setIntentBackFlag(intent);
                    startActivity(intent);
                    break;
                case R.id.challengeBtn:
                case R.id.challengeBtnCn:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("menu_champB");
                    // The challenge page opens on the competition URL from resources with empty
                    // competition, plan, status and type extras.
                    intent = new Intent(getApplication(), ChallageWebView.class);
                    intent.putExtra("web_url", getString(R.string.competitionUrl));
                    intent.putExtra("notice_intent_flag","chanllage");
                    intent.putExtra("competitionId","");
                    intent.putExtra("competitionPlanId","");
                    intent.putExtra("status","");
                    intent.putExtra("type","");
                    startActivity(intent);
                    break;
                case R.id.missionBtn:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("menu_missionB");
                    // The mission screen opens with an empty notice flag and an empty round id.
                    intent = new Intent(getApplication(), MissionLevelActivity.class);
                    intent.putExtra("notice_intent_flag","");
                    intent.putExtra("roundid","");
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Syncs the notice and event badges with the flags on the application object, then refreshes
     * balances, alarms and the nickname line.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(App.isNoticeBadge) {
            noticeBadge.setVisibility(View.VISIBLE);
        }
        else {
            noticeBadge.setVisibility((View.INVISIBLE));
        }




        if(App.isEventBadge) {
            eventBadge.setVisibility(View.VISIBLE);
        }
        else {
            eventBadge.setVisibility((View.INVISIBLE));
        }

        // Looked up on every resume rather than once in onCreate.
        nev_nick_name_text = (TextView) findViewById(R.id.nev_nick_name_text);
        if (accountId != null) {

            Log.i("log", "onResume " + dragMode);
            // The network refreshes need drag mode and a non-empty account id; they use the
            // account values read earlier, before the re-read below.
            if(dragMode && !accountId.equals("")) {
                newPointItemTask();
                newAlarmItemTask();
            }

            // Re-reads only accountId, token and nickNm, so kakaoKeyId keeps its value from
            // onCreate; the nickname text is set only when all three keys parse.
            JSONObject resultJson = AccountInfoHelper.GetAccountInfo(this);
            if (resultJson !=null) {
                try {
                    accountId = resultJson.getString("accountId");
                    token = resultJson.getString("token");
                    nickNm = resultJson.getString("nickNm");
                    nev_nick_name_text.setText(nickNm + " " + getString(R.string.more_menu_sir)  );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Closing here means the drawer is shut when the activity is shown again.
        rootLayout.closeDrawer(GravityCompat.END);

        _onStop();
    }

    /**
     * Empty hook called at the end of onStop for subclasses to fill in.
     */
    public void _onStop(){

    }

    public void activity_finish(){
        finish();
    }

    /**
     * Back first closes an open drawer; otherwise a subclass can consume it by returning true from
     * _onBackPressed, and only a false result lets the default back handling run.
     */
    @Override
    public void onBackPressed() {
        if (rootLayout.isDrawerOpen(GravityCompat.END))
            rootLayout.closeDrawer(GravityCompat.END);
        else {
            if (!_onBackPressed()) {
                super.onBackPressed();
            }
        }
    }
    /**
     * The default returns false, so back falls through to AppCompatActivity.
     */
    public boolean _onBackPressed() {
        return false;
    }


    /**
     * Fetches the point and cash balances with a POST form of mode tv2_emoney, the account id and
     * the linked key id. Only a resultMessage of Success changes anything; on a failure or a parse
     * error the stack trace is printed and the drawer keeps its previous numbers.
     */
    private void newPointItemTask(){
        RequestBody body = new FormBody.Builder()
                .add("mode","tv2_emoney")
                .add("accountid",accountId)
                .add("kakaoid",kakaoKeyId)
                .build();
        Request request = new Request.Builder().url(App.getServiceUrl()).post(body).build();
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // resultData arrives as a string holding a JSON object, and its emoney entry
                    // is again a string holding an object with point and cash, so both levels are
                    // parsed from text.
                    JSONObject resultJson = new JSONObject(response.body().string());
                    String resultMessage = resultJson.getString("resultMessage");
                    if (resultMessage.equals("Success")) {
                        String resultData = resultJson.getString("resultData");
                        final JSONObject dataData = new JSONObject(resultData);

                        Log.i("log", "newPointItemTask " + resultData);
                        if(dataData.has("storeItemId")) {
                            storeItemId = dataData.getString("storeItemId");
                        }else {
                            storeItemId = "";
                        }
                        // itemIdx is required: if it is missing, JSONException skips the rest of
                        // the balance update.
                        storeitemIdx = dataData.getString("itemIdx");
                        // Saves the static ReNewMainActivity.storeIdx, not the storeItemId parsed
                        // just above.
                        accountInfoHelper.PutStoreItemId(ReNewBaseAppCompatActivity.this,ReNewMainActivity.storeIdx);
                        String emoney =  dataData.getString("emoney");
                        JSONObject emoneyData = new JSONObject(emoney);
                        point = emoneyData.getString("point");
                        cash = emoneyData.getString("cash");
                        // Balances are saved before the view update, so they are stored even if
                        // the views are never refreshed.
                        accountInfoHelper.PutPoint(ReNewBaseAppCompatActivity.this,point);
                        accountInfoHelper.PutCash(ReNewBaseAppCompatActivity.this,cash);

                        // Only this block touches views; the parsing and saving above stay on the
                        // callback's thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // point and cash must be whole numbers in int range for
                                // Integer.valueOf; for example, point 12500 reaches
                                // App.toNumFormat as the int 12500.
                                friends_point.setText(App.toNumFormat(Integer.valueOf(point)));
                                // Same no-link test as the cash button: the cash field shows a
                                // linking prompt and its label is hidden in place of a number.
                                if ( kakaoKeyId == null || kakaoKeyId.equals("") || kakaoKeyId.equals("null")) {
                                    friends_cash.setText(getString(R.string.more_menu_linking));
                                    friends_cash_text.setVisibility(View.GONE);
                                } else {
                                    friends_cash.setText(App.toNumFormat(Integer.valueOf(cash)));
                                    friends_cash_text.setVisibility(View.VISIBLE);
                                }

                                // The profile drawable is chosen again from storeIdx with the same
                                // mapping as openDrawer, replacing the storeItemId read from the
                                // response.
                                if (ReNewMainActivity.storeIdx.equals("1")) {
                                    storeItemId = "app_ryan_profile_000";
                                }else if (ReNewMainActivity.storeIdx.equals("2")) {
                                    storeItemId = "app_apeach_profile_000";
                                }else if (ReNewMainActivity.storeIdx.equals("3")) {
                                    storeItemId = "app_frodo_profile_000";
                                }else if (ReNewMainActivity.storeIdx.equals("4")) {
                                    storeItemId = "app_neo_profile_000";
                                }else if (ReNewMainActivity.storeIdx.equals("5")) {
                                    storeItemId = "app_tube_profile_000";
                                }else if (ReNewMainActivity.storeIdx.equals("6")) {
                                    storeItemId = "app_muzi_profile_000";
                                }else if (ReNewMainActivity.storeIdx.equals("7")) {
                                    storeItemId = "app_jayg_profile_000";
                                }else {
                                    storeItemId = "app_con_profile_000";
                                }
                                if(storeItemId != null && !storeItemId.equals("")) {
                                    String imageUri1 = "@drawable/"+storeItemId;
                                    String packageName1 = getPackageName();
                                    int imageResource1 = getResources().getIdentifier(imageUri1,"drawable", packageName1);
                                    ImageRequest imageRequest1 = ImageRequestBuilder.newBuilderWithResourceId(imageResource1).build();
                                    PipelineDraweeController controller1 = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                            .setImageRequest(imageRequest1)
                                            .setOldController(textcard_user_img.getController())
                                            .build();
                                    textcard_user_img.setController(controller1);
                                    accountInfoHelper.PutStoreProfileImag(ReNewBaseAppCompatActivity.this,storeItemId);
                                }
                                else {
                                    String imageUri1 = "@drawable/app_con_profile_000";
                                    String packageName1 = getPackageName();
                                    int imageResource1 = getResources().getIdentifier(imageUri1,"drawable", packageName1);
                                    ImageRequest imageRequest1 = ImageRequestBuilder.newBuilderWithResourceId(imageResource1).build();
                                    PipelineDraweeController controller1 = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                            .setImageRequest(imageRequest1)
                                            .setOldController(textcard_user_img.getController())
                                            .build();
                                    textcard_user_img.setController(controller1);
                                    accountInfoHelper.PutStoreProfileImag(ReNewBaseAppCompatActivity.this,"app_con_profile_000");
                                }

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
     * Reloads the drawer's alarm list with a POST form of mode tv2_alarm_list. The shown list is
     * cleared first, so old alarms are not visible while the request is pending.
     */
    private void newAlarmItemTask(){
        newAlarmItemArrayList.clear();
        // notifyDataSetChanged right after clear keeps the adapter's count in step with the shared
        // list.
        navListMenuAdapter.notifyDataSetChanged();
        RequestBody body = new FormBody.Builder()
                .add("mode","tv2_alarm_list")
                .add("accountid",accountId)
                .build();
        Request request = new Request.Builder().url(App.getServiceUrl()).post(body).build();
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A network failure hides the list and shows the empty-state text.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.setVisibility(View.GONE);
                        non_text.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject resultJson = new JSONObject(response.body().string());
                    String resultMessage = resultJson.getString("resultMessage");
                    if (resultMessage.equals("Success")) {
                        String resultData = resultJson.getString("resultData");
                        JSONArray jsonItemListArray = new JSONArray(resultData);
                        // Items are gathered in a local list and copied into the shared list only
                        // on the UI thread, so the adapter's data changes on the main thread
                        // alone.
                        final ArrayList<NewAlarmItem> items = new ArrayList<NewAlarmItem>();

                        for (int j = 0; j < jsonItemListArray.length(); j++) {
                            final JSONObject ItemListObj = jsonItemListArray.getJSONObject(j);

                            newAlarmItem = new NewAlarmItem();
                            // Each element needs all four keys; one missing key throws
                            // JSONException, which aborts the whole parse and leaves the list
                            // cleared from the start of the task with its visibility unchanged.
                            newAlarmItem.setAlarmType(ItemListObj.getString("alarmType"));
                            newAlarmItem.setMessage(ItemListObj.getString("message"));
                            newAlarmItem.setAlarmTime(ItemListObj.getString("alarmTime"));
                            newAlarmItem.setAccountId(ItemListObj.getString("accountId"));
                            items.add(newAlarmItem);

                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                newAlarmItemArrayList.clear();
                                newAlarmItemArrayList.addAll(items);
                                navListMenuAdapter.notifyDataSetChanged();
                                listView.setVisibility(View.VISIBLE);
                                non_text.setVisibility(View.GONE);
                                // The height is re-measured after new rows arrive because the
                                // ListView sits in a ScrollView and is sized by
                                // setListViewHeightBasedOnChildren; the scroll view then returns
                                // to the top.
                                setListViewHeightBasedOnChildren(listView);
                                scrollView.scrollTo(0,0);

                            }
                        });

                    } else if (resultMessage.equals("Empty Data")) {
                        // Empty Data and any other message both fall back to the empty-state text.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listView.setVisibility(View.GONE);
                                non_text.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listView.setVisibility(View.GONE);
                                non_text.setVisibility(View.VISIBLE);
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
     * Adapter over the shared alarm list, one row per item, showing the message and the text
     * App.relativeDate gives for the alarm time. It reads the list it was given by reference and
     * keeps no copy.
     */
    public class NavListMenuAdapter extends BaseAdapter {
        private ArrayList<NewAlarmItem> listMenu;
        private LayoutInflater inflater;

        public NavListMenuAdapter(Context context, ArrayList<NewAlarmItem> list) {
            this.listMenu = list;
            inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return listMenu.size();
        }

        @Override
        public Object getItem(int position) {
            return listMenu.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id does not follow its item across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and tagged only when no recycled view is offered; recycled
            // rows reuse their tagged ViewHolder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment__navigation_drawer_menu__list_item, null);
                holder = new ViewHolder();

                holder.nav__menu_list_item__title = (TextView) convertView.findViewById(R.id.nav__menu_list_item__title);
                holder.nav__menu_list_item__title2 = (TextView) convertView.findViewById(R.id.nav__menu_list_item__title2);
                holder.nav_list_top_divider = convertView.findViewById(R.id.nav_list_top_divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //상단 디바이더 숨김
            holder.nav_list_top_divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.nav__menu_list_item__title.setText(listMenu.get(position).getMessage());
            holder.nav__menu_list_item__title2.setText(App.relativeDate(listMenu.get(position).getAlarmTime()));
            return convertView;
        }

        /**
         * Caches a row's two text views and its top divider so getView avoids findViewById on
         * recycled rows.
         */
        public class ViewHolder {
            TextView nav__menu_list_item__title, nav__menu_list_item__title2;
            View nav_list_top_divider;

        }
    }

}
