/*
 * Builds and runs the settings screen: a RecyclerView list of section headers and rows, with
 * titles from string resources and right-hand values from account data kept through
 * AccountInfoHelper. Each onResume posts a login request; its response refreshes the stored
 * account info and rebuilds the list in createMenu. A second request fills the certified flag that
 * the identity row reads. A row tap is dispatched by its list position to a sub-screen, a
 * preference toggle or the Kakao linking flow. That flow runs through SessionCallback,
 * kakaoIdCheck, kakakRequestMe and connetKakao in that order, sharing state through instance
 * fields.
 */
package com.evronor.tupVision.dev_activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.LoginButton;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.OptionalBoolean;
import com.kakao.util.exception.KakaoException;
import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_adapter.SettingAdapter;
import com.evronor.tupVision.dev_adapter.SettingItems;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.dev_util.KakaoInfoHelper;
import com.evronor.tupVision.dev_util.KakaoLinkDialog;
import com.evronor.tupVision.dev_util.RecyclerItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the base class hooks activity_finish and _onBackPressed, next to the usual lifecycle
 * methods, so that every exit path records the back event.
 */
public class SettingActivity extends BaseAppCompatActivity {
    /**
     * Title arrays for the menu, one per section, plus headerList with the five section titles.
     * Their lengths fix the positions the click switch relies on: header 0, profile 1–3, header 4,
     * game 5–6, header 7, account 8–15, header 16, preferences 17–19, header 20, information
     * 21–23. Adding or reordering an entry shifts every later position, so the switch cases must
     * move with it. Each array is paired index by index with a value array in createMenu.
     */
    private String[] gameList, headerList, accountList, peferencesList, profileList, informationList;
    private AppCompatButton logout_button;
    private RecyclerView setting_recyclerView;
    /**
     * Holds the same list object as settingItemList, so createMenu refills that list in place and
     * then only has to notify this adapter.
     */
    public RecyclerView.Adapter setting_adapter;
    /**
     * Cleared and refilled by createMenu; the click listener reads it by the tapped position, so
     * its order must match the switch cases.
     */
    private ArrayList<SettingItems> settingItemList;
    private RecyclerView.LayoutManager setting_layoutManager;
    /**
     * Registered on the current Kakao session in onCreate and removed in onDestroy, so the session
     * stops calling back into a destroyed activity.
     */
    private ISessionCallback callback;     //세션 콜백 구현
    /**
     * Row 8 clicks this button from code to start Kakao login when the account is not yet linked.
     */
    private LoginButton kakao_login;
    /**
     * Used here for DataNullCheck on server fields; the cast in onCreate requires the application
     * object to be an ApplicationActivity.
     */
    private ApplicationActivity App;
    /**
     * All requests in this class go through this helper's requestHttp; their callbacks may run off
     * the UI thread, so UI work inside them is posted with runOnUiThread.
     */
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private KakaoInfoHelper kakaoInfoHelper;
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    /**
     * Read from the stored account info in createMenu, where "1" labels the account as linked. It
     * stays "" until the first rebuild, so a tap on row 8 before the login response arrives takes
     * the login path, because "" is not "1".
     */
    private String kakaoConnectFlag = "";

    /**
     * The existFlag from the tv2_checkkakaoid response: "1", "2" and "0" each pick a branch in
     * kakakRequestMe, and connetKakao sends the value back as isexist.
     */
    private String kakaoexistFlag;
    /**
     * Only row 8 sets this. SessionCallback starts the linking chain only while it is true and
     * clears it first, so the implicit session open in onCreate or any later reopen does not start
     * linking again.
     */
    private boolean kakaoLoginFlag = false;
    /**
     * Set by rows 1 and 18 and by a Kakao-handled activity result. While it is true, the toolbar
     * back and _onBackPressed return resultCode to the caller before finishing.
     */
    private boolean isSuccess = false;
    /**
     * The result code sent back when isSuccess is set. Inside onActivityResult the parameter of
     * the same name hides this field.
     */
    private int resultCode  = 34;
    /**
     * Filled from infoHttp's response. When it is "1", row 9 shows a toast instead of opening
     * AuthorizationActivity, and row 10 passes it on as an extra. It stays "" until that response
     * arrives.
     */
    private String certified = "";

    /**
     * Consolidation result of tv2_connectkakao_v2. These are fields so that the runnables posted
     * with runOnUiThread can read the code and message after the network callback has returned.
     */
    private String resutlConsolidation = "";
    private String resutlConsolidation_code = "";
    private String resutlConsolidation_codeMsg = "";

    /**
     * Cash result of the same response; only its code decides resultCashFlag.
     */
    private String resultCash = "";
    private String resultCash_code = "";
    private String resultCash_codeMsg = "";

    /**
     * Copied from the stored account info at the start of connetKakao; qrLoginId and kakaokeyid go
     * to the inactive-account screens when the code is "1005".
     */
    private String accountId = "";
    private String qrLoginId = "";
    private String kakaokeyid = "";
    private String consolidation = "";
    /**
     * Taken from the consolidation object of the tv2_checkkakaoid response; only the code "1005"
     * is acted on.
     */
    private String checkCode = "";
    private String checkCodeMsg = "";

    /**
     * True only when the cash code is "1"; it picks CashInfoWebView over a plain login refresh
     * once consolidation succeeds.
     */
    private boolean resultCashFlag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(getString(R.string.setting_title_1));
        setContentResID(R.layout.layout_setting);
        super.onCreate(savedInstanceState);

        gameList = new String[] {
                getString(R.string.setting_t1),
                getString(R.string.main_home_game_type2)
        };

        headerList = new String[] {
                getString(R.string.setting_sectioin_1),
                getString(R.string.setting_sectioin_2),
                getString(R.string.setting_sectioin_3),
                getString(R.string.setting_sectioin_4),
                getString(R.string.setting_sectioin_5)
        };

        profileList = new String[] {
                getString(R.string.setting_my_profile),
                getString(R.string.setting_open_list),
                getString(R.string.setting_friends)
        };

        // The first entry is a literal string, not a resource. It sits at list position 8, which
        // the click switch treats as the Kakao link row.
        accountList = new String[] {
                "카카오 계정연동",
                getString(R.string.setting_identity_verification),
                getString(R.string.setting_other_info),
                getString(R.string.setting_description_1),
                getString(R.string.setting_description_2),
                getString(R.string.setting_description_3),
                getString(R.string.setting_description_4),
                getString(R.string.setting_terms)
        };

        peferencesList = new String[] {
                getString(R.string.setting_notice),
                getString(R.string.setting_unit),
                getString(R.string.setting_shake)
        };

        informationList = new String[] {
                getString(R.string.setting_version),
                getString(R.string.setting_survey),
                getString(R.string.setting_invite)
        };

        // Throws ClassCastException if the application object is not an ApplicationActivity.
        App = (ApplicationActivity) getApplicationContext();

        Toolbar toolBar = findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);

        RelativeLayout toolbar_back_btn = toolBar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        AppCompatTextView toolbar_title = toolBar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);

        // Same exit as _onBackPressed but without recording a button event: when isSuccess is set,
        // it returns resultCode with an empty intent, and in every case it finishes.
        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSuccess) {
                    Intent intent = new Intent();
                    setResult(resultCode, intent);
                    finish();
                }
                else {
                    finish();
                }
            }
        });

        toolbar_title.setText(getString(R.string.setting_title_1));
        setSupportActionBar(toolBar);

        // Kept as a field because LogoutDialog's confirm button calls logout on it.
        kakaoInfoHelper = new KakaoInfoHelper(this);

        setting_recyclerView = findViewById(R.id.setting_recycler);
        logout_button = findViewById(R.id.logout_button);

        kakao_login = findViewById(R.id.kakao_login);
        /*
       recyclerView의 사이즈가 일정하다면, setHasFixedSize 옵션을 켬으로써 좀 더 효율적으로 RecyclerView를 동작하게 할 수 있습니다.
     */
        setting_recyclerView.setHasFixedSize(true);
        setting_layoutManager = new LinearLayoutManager(this);

        /*
        settingItemList 아이템 정보를 담기위해 객체 초기화
         */
        settingItemList = new ArrayList<>();

        /*
        RecyclerView Adapter 생성
         */
        setting_adapter = new SettingAdapter(SettingActivity.this, settingItemList);

        setting_recyclerView.setLayoutManager(setting_layoutManager);
        setting_recyclerView.setAdapter(setting_adapter);

        // The callback is registered before checkAndImplicitOpen, so a session opened from cached
        // tokens reaches SessionCallback while kakaoLoginFlag is still false, and linking does not
        // start.
        callback = new SettingActivity.SessionCallback();
        Session.getCurrentSession().addCallback(callback);
        Session.getCurrentSession().checkAndImplicitOpen();

        // Positions are raw indexes into settingItemList, headers included; see the layout traced
        // at the title arrays.
        setting_recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, setting_recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {

                // The item is only checked for its type in cases 3, 22 and the default.
                SettingItems data = settingItemList.get(position);

                // Positions with no case (0, 4, 7, 16 and 20) are exactly the headers, so they
                // fall to the default.
                switch (position) {
                    // 내프로필 정보
                    case 1:
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_myinfoB");

                        // Opening the profile editor marks the screen as changed, so going back
                        // later returns resultCode.
                        isSuccess = true;
                        Intent myProfileIntent = new Intent(SettingActivity.this, SettingMyProfileActivity.class);
                        ApplicationActivity.setIntentBackFlag(myProfileIntent);
                        startActivity(myProfileIntent);

                        break;

                    // 정보공개 교체 정보
                    case 2:
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_openB");

                        Intent blockIntent = new Intent(SettingActivity.this, ContentsBlockActivity.class);
                        ApplicationActivity.setIntentBackFlag(blockIntent);
                        startActivity(blockIntent);

                        break;
                    // 친구설정
                    case 3:
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_friendB");

                        // A toast appears only when the row's type is 1; whether a profile row has
                        // that type depends on SettingItems' default, since createMenu does not
                        // set it for these rows.
                        if(data.getType() == 1) {
                            ApplicationActivity.showToast(getApplication(), getString(R.string.setting_description_24));
                        }
                        break;

                    // 티원 게임설정
                    case 5:
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_t1setupB");

                        Intent t1SetupIntent = new Intent(SettingActivity.this, SetupTupvisionGameActivity.class);
                        ApplicationActivity.setIntentBackFlag(t1SetupIntent);
                        startActivity(t1SetupIntent);
                        break;
                    // T2 게임설정
                    case 6:
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_t2setupB");

                        Intent t2SetupIntent = new Intent(SettingActivity.this, SetupTupvision2GameActivity.class);
                        ApplicationActivity.setIntentBackFlag(t2SetupIntent);
                        startActivity(t2SetupIntent);
                        break;

                    // 카카오톡계정 연동
                    case 8:
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_kakaoB");

                        // "1" opens the management screen for a linked account. Otherwise any open
                        // session is closed, and kakaoLoginFlag is raised before the click, so the
                        // session open that follows is the one SessionCallback acts on.
                        if(kakaoConnectFlag.equals("1")) {
                            Intent connetKakaoIntent = new Intent(SettingActivity.this, SettingKakaoActivity.class);
                            ApplicationActivity.setIntentBackFlag(connetKakaoIntent);
                            startActivity(connetKakaoIntent);
                        } else {
                            if (Session.getCurrentSession().isOpened()) {
                                Session.getCurrentSession().close();
                            }

                            kakaoLoginFlag = true;
                            kakao_login.performClick();
                        }
                        break;

                    // 본인인증
                    case 9:
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_confirmB");

                        // certified comes from infoHttp. Until that response arrives it is "", so
                        // the tap opens the verification screen.
                        if(certified.equals("1")) {
                            Toast.makeText(SettingActivity.this, "이미 본인인증을 하였습니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent confirmIntent = new Intent(SettingActivity.this, AuthorizationActivity.class);
                            ApplicationActivity.setIntentBackFlag(confirmIntent);
                            startActivity(confirmIntent);
                        }
                        break;

                    // 기타계정 정보
                    case 10:
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_addinfoB");

                        Intent accountIntent = new Intent(SettingActivity.this, AccountInfoActivity.class);
                        // Passes on the value last returned by infoHttp, possibly "".
                        accountIntent.putExtra("certified", certified);
                        ApplicationActivity.setIntentBackFlag(accountIntent);
                        startActivity(accountIntent);
                        break;

                    // 개인정보 제3자 제공 약관
                    case 11:
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_perinfo3B");

                        Intent perinfo3Intent = new Intent(SettingActivity.this, SettingAgreeActivity.class);
                        // Rows 11 to 15 all open SettingAgreeActivity and differ only in
                        // agreeString; rows 11, 12 and 14 pass literals, rows 13 and 15 pass
                        // resource strings.
                        perinfo3Intent.putExtra("agreeString", "개인정보 제3자 제공 동의");
                        ApplicationActivity.setIntentBackFlag(perinfo3Intent);
                        startActivity(perinfo3Intent);
                        break;

                    // 마케팅 동의 현황
                    case 12:
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_marketingB");

                        Intent marketingIntent = new Intent(SettingActivity.this, SettingAgreeActivity.class);
                        marketingIntent.putExtra("agreeString", "마케팅 광고 활용 동의");
                        ApplicationActivity.setIntentBackFlag(marketingIntent);
                        startActivity(marketingIntent);
                        break;

                    // 개인정보 동의 현황
                    case 13:
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_perinfoB");

                        Intent perinfoIntent = new Intent(SettingActivity.this, SettingAgreeActivity.class);
                        perinfoIntent.putExtra("agreeString", getString(R.string.setting_description_3));
                        ApplicationActivity.setIntentBackFlag(perinfoIntent);
                        startActivity(perinfoIntent);
                        break;
                    // 위치기반 서비스 동의 현황
                    case 14:
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_locationB");

                        Intent positionIntent = new Intent(SettingActivity.this, SettingAgreeActivity.class);
                        positionIntent.putExtra("agreeString", "위치 기반 서비스 이용약관");
                        ApplicationActivity.setIntentBackFlag(positionIntent);
                        startActivity(positionIntent);
                        break;
                    // 서비스 이용약관
                    case 15:
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_termsB");

                        Intent termsIntent = new Intent(SettingActivity.this, SettingAgreeActivity.class);
                        termsIntent.putExtra("agreeString", getString(R.string.setting_terms));
                        ApplicationActivity.setIntentBackFlag(termsIntent);
                        startActivity(termsIntent);
                        break;

                    // 푸시알림설정
                    case 17:
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_pushB");

                        Intent pushIntent = new Intent(SettingActivity.this, SettingPushActivity.class);
                        ApplicationActivity.setIntentBackFlag(pushIntent);
                        startActivity(pushIntent);
                        break;

                    // 거리표시설정
                    case 18:
                        // Unlike the other rows, this one records no button event. It sets
                        // isSuccess so the unit change is reported to the caller on exit.
                        isSuccess = true;

                        Intent unitIntent = new Intent(SettingActivity.this, SettingUnitActivity.class);
                        ApplicationActivity.setIntentBackFlag(unitIntent);
                        startActivity(unitIntent);
                        break;

                    // 흔들기 기능 설정
                    case 19:
                        // A stored value other than "true" counts as off, so the first tap sets it
                        // to "true".
                        if(accountInfoHelper.GetShakeFlagData(SettingActivity.this).equals("true")) {
                            accountInfoHelper.PutShakeFlagData(SettingActivity.this, "false");
                        } else {
                            accountInfoHelper.PutShakeFlagData(SettingActivity.this, "true");
                        }
                        // Only redraws the rows; the list is not rebuilt, so the adapter is
                        // expected to read the stored shake flag itself.
                        setting_adapter.notifyDataSetChanged();
                        break;

                    // 버전 정보
                    case 21:

                        // The version row has no action; its arrow is hidden in createMenu.
                        break;

                    // 설문조사
                    case 22:
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_surveyB");

                        if(data.getType() == 1) {
                            ApplicationActivity.showToast(getApplication(), getString(R.string.setting_description_24));
                        }
                        break;

                    // 카카오톡으로 초대
                    case 23:
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_inviteB");

                        KakaoLinkDialog dialog = new KakaoLinkDialog(SettingActivity.this);
                        dialog.show();

                        // Records the "invite" event right after the share dialog is shown,
                        // whatever the user then does in it.
                        ApplicationActivity.getMainApplicationContext().setCurrentEvent(SettingActivity.this, "invite", null);

                        break;

                    default :
                        // Information rows are given type 1 in createMenu, so a tap on them
                        // reaches this toast; headers have type 0 and do nothing.
                        if(data.getType() == 1) {
                            ApplicationActivity.showToast(getApplication(), getString(R.string.setting_description_24));
                        }
                        break;
                }
            }

            @Override public void onLongItemClick(View view, int position) {
            }
        }));

        logout_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_logoutB");

                // Confirming in this dialog clears the login state; cancelling only dismisses it.
                SettingActivity.LogoutDialog dialog = new SettingActivity.LogoutDialog(SettingActivity.this);
                dialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // The Kakao SDK sees every result first. When it consumes one, isSuccess is set and super
        // is skipped.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            isSuccess = true;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume, including returns from sub-screens, and before both requests.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(SettingActivity.this, "setup", null);

        // Both requests run on every resume, so values changed in a sub-screen (unit, link state,
        // verification) show once the responses arrive.
        login();
        infoHttp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addCallback in onCreate.
        Session.getCurrentSession().removeCallback(callback);
    }

    @Override
    public void activity_finish() {
        // This path finishes without setting a result, even when isSuccess is true.
        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_backB");

        finish();
    }

    @Override
    public boolean _onBackPressed() {
        // The base handler runs first; this override then always finishes and returns false.
        super._onBackPressed();

        ApplicationActivity.getMainApplicationContext().setButtonEvent("setup_backB");

        if(isSuccess) {
            Intent intent = new Intent();
            setResult(resultCode, intent);
            finish();
        }
        else {
            finish();
        }

        return false;
    }

    /**
     * Posts one of three login requests, chosen by login mode and package name, then rebuilds the
     * menu from stored account info. In Kakao mode it sends tv2_kakaologin with the stored Kakao
     * id to the service URL; otherwise it sends the stored user id and token, as tp_applogin to
     * the SMS URL for the com.evronor.tupVisionCh package and as tv2_tokenlogin to the service URL
     * for any other package.
     */
    public void login() {

        Request request;

        // Kakao login mode is checked first, so in that mode the package name plays no part.
        if(AccountInfoHelper.GetLoginMode(SettingActivity.this).equals("kakao")) {
            HashMap<String, String> kakaoMap = AccountInfoHelper.GetKakaoInfo(SettingActivity.this);

            RequestBody body = new FormBody.Builder()
                    .add("mode", "tv2_kakaologin")
                    .add("kakaokeyid", kakaoMap.get("id"))
                    .build();
            request = new Request.Builder()
                    .url(ApplicationActivity.getServiceUrl())
                    .post(body)
                    .build();
        } else if (getPackageName().equals("com.evronor.tupVisionCh")) {
            RequestBody body = new FormBody.Builder()
                    .add("mode", "tp_applogin")
                    .add("id", AccountInfoHelper.GetUserId(SettingActivity.this))
                    .add("token", AccountInfoHelper.GetToken(SettingActivity.this))
                    .build();
            request = new Request.Builder()
                    .url(ApplicationActivity.getSmsUrl())
                    .post(body)
                    .build();
        } else {
            RequestBody body = new FormBody.Builder()
                    .add("mode", "tv2_tokenlogin")
                    .add("id", AccountInfoHelper.GetUserId(SettingActivity.this))
                    .add("token", AccountInfoHelper.GetToken(SettingActivity.this))
                    .build();
            request = new Request.Builder()
                    .url(ApplicationActivity.getServiceUrl())
                    .post(body)
                    .build();
        }

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the list is not rebuilt; on the first resume it stays
                // empty.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Reading the body as a string consumes it, so it can be parsed only once.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");

                    // Only a "Success" reply overwrites the stored account info; createMenu still
                    // runs otherwise, using whatever was stored before.
                    if (resultMessage.equals("Success")) {
                        JSONObject resultData = new JSONObject(jsonObject.getString("resultData"));
                        accountInfoHelper.PutAccountInfo(SettingActivity.this, resultData);
                    }
                    // The rebuild runs on the UI thread so that the list shared with the adapter
                    // is only changed on the thread that draws it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            createMenu();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Rebuilds settingItemList from stored account info and local preferences. The HTTP callback
     * posts it to the UI thread, and the adapter is notified through runOnUiThread.
     */
    private void createMenu() {
        // Default right-hand values, index-matched to the title arrays; profile and game rows show
        // no value.
        String[] profileValueList = new String[] {"", "", ""};
        String[] gameValueList = new String[] {"", ""};

        // Index 0 is the Kakao link state, 1 and 2 stay blank, 3 and 4 default to the disagree
        // string, and 5 to 7 start blank but are always set to agree below.
        String[] accountValueList = new String[] {
                getString(R.string.setting_unlinked),
                "",
                "",
                getString(R.string.setting_disagree),
                getString(R.string.setting_disagree),
                "","","",
        };
        // Unit defaults to the meter string and switches to the yard string only when the stored
        // unit is exactly "yard".
        String[] peferencesValueList = new String[] {"", getString(R.string.setting_meter_2), ""};
        // Only the first entry, the app version, is shown; the loop below runs over
        // informationList's three titles, so the fourth entry is never read.
        String[] informationValueList = new String[] {ApplicationActivity.getAppVersion(this), "", "", ""};

        // Stored account info, written by login when the server replies "Success".
        JSONObject jsonObject = accountInfoHelper.GetAccountInfo(SettingActivity.this);

        // The first two flags default to "0" and may be overwritten from the account info; the
        // last three are fixed at "1", so their rows always show the agree string.
        String agreeInfoFlag = "0";
        String agreeMarketingFlag = "0";
        String agreePositionInfoFlag = "1";
        String agreePrivateInfoFlag = "1";
        String agreePrivateInfoFlag2 = "1";

        SettingItems item;

        try {
            // When the country code is "CN", nothing is read: kakaoConnectFlag keeps its previous
            // value and both agree flags stay "0".
            if(!ApplicationActivity.countryCode.equals("CN")) {
                // getString throws on a missing key and ends the block: if agreeInfoFlag is
                // absent, kakaoConnectFlag is already set, but agreeMarketingFlag keeps "0".
                kakaoConnectFlag = jsonObject.getString("kakaoConnectFlag");
                agreeInfoFlag = jsonObject.getString("agreeInfoFlag");
                agreeMarketingFlag = jsonObject.getString("agreeMarketingFlag");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Kakao login mode always shows the primary-account label ("주계정"); otherwise the linked
        // label ("연결됨") shows only when kakaoConnectFlag is "1", and the unlinked default stays.
        if(AccountInfoHelper.GetLoginMode(SettingActivity.this).equals("kakao")) {
            accountValueList[0] = "주계정";
        } else {
            if (kakaoConnectFlag.equals("1")) {
                accountValueList[0] = "연결됨";
            }
        }

         if (agreeInfoFlag.equals("1")) {
             accountValueList[3] = getString(R.string.setting_agree);
         }
         if (agreeMarketingFlag.equals("1")) {
             accountValueList[4] = getString(R.string.setting_agree);
         }
         if (agreePrivateInfoFlag.equals("1")) {
             accountValueList[5] = getString(R.string.setting_agree);
         }
         if (agreePositionInfoFlag.equals("1")) {
             accountValueList[6] = getString(R.string.setting_agree);
         }
         if (agreePrivateInfoFlag2.equals("1")) {
             accountValueList[7] = getString(R.string.setting_agree);
         }
        if(accountInfoHelper.GetUnit(SettingActivity.this).equals("yard")) {
            peferencesValueList[1] = getString(R.string.setting_yard_2);
        }

        // Cleared in place rather than replaced, because the adapter holds this same list object.
        settingItemList.clear();

        // Type 0 marks a header row; headers are added between the sections so positions match the
        // click switch.
        item = new SettingItems();
        item.setType(0);
        item.setTitle(headerList[0]);

        settingItemList.add(item);

        // Profile, game, account and preference rows never call setType, so they keep
        // SettingItems' default type.
        for(int i = 0; i < profileList.length; i++){

            item = new SettingItems();
            item.setTitle(profileList[i]);

            item.setText(profileValueList[i]);

            settingItemList.add(item);
        }

        item = new SettingItems();
        item.setType(0);
        item.setTitle(headerList[1]);

        settingItemList.add(item);

        for(int i = 0; i < gameList.length; i++){
            item = new SettingItems();
            item.setTitle(gameList[i]);

            item.setText(gameValueList[i]);

            settingItemList.add(item);
        }

        item = new SettingItems();
        item.setType(0);
        item.setTitle(headerList[2]);

        settingItemList.add(item);

        for(int i = 0; i < accountList.length; i++){
            item = new SettingItems();
            item.setTitle(accountList[i]);

            item.setText(accountValueList[i]);

            settingItemList.add(item);
        }

        item = new SettingItems();
        item.setType(0);
        item.setTitle(headerList[3]);

        settingItemList.add(item);

        for(int i = 0; i < peferencesList.length; i++){
            item = new SettingItems();
            item.setTitle(peferencesList[i]);

            item.setText(peferencesValueList[i]);

            // The shake row is found by title, not by index; it gets no arrow, a subtitle and a
            // "true" shake marker.
            if(peferencesList[i].equals(getString(R.string.setting_shake))){
                item.setArrow(0);
                item.setShake("true");

                item.setSubTitle(getString(R.string.setting_description_5));
            }

            settingItemList.add(item);
        }

        item = new SettingItems();
        item.setType(0);
        item.setTitle(headerList[4]);

        settingItemList.add(item);

        // Each information row has type 1. The first, the version row, has no arrow and carries
        // the version string.
        for(int i = 0; i < informationList.length; i++){
            item = new SettingItems();
            item.setType(1);
            item.setTitle(informationList[i]);

            item.setText(informationValueList[i]);

            if(i == 0) {
                item.setArrow(0);
                item.setVersion(informationValueList[i]);
            }
            settingItemList.add(item);
        }

        // login already calls createMenu inside runOnUiThread; in that case Activity.runOnUiThread
        // runs this runnable at once rather than queueing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setting_adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Runs the Kakao linking chain only for logins started from row 8; a failed open is only
     * logged.
     */
    private class SessionCallback implements ISessionCallback {
        @Override
        public void onSessionOpened() {
            if(kakaoLoginFlag) {
                // The flag is cleared before the chain starts, so one login request triggers one
                // check even if the session opens again.
                kakaoLoginFlag = false;
                kakaoIdCheck();
            }
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {
            if (exception != null) {
                Log.i("debugLog", "kakao onSessionOpenFailed : " + exception);
            }
        }
    }

    /**
     * Asks Kakao to sign the user up for the app. Both a fresh signup and an "already registered"
     * failure lead to kakakRequestMe; any other failure is logged and ends the flow, and
     * onNotSignedUp does nothing.
     */
    private void kakaoIdCheck() {
        UserManagement.getInstance().requestSignup(new ApiResponseCallback<Long>() {
            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                Log.i("debugLog", "onSessionClosed : " + errorResult);
            }

            @Override
            public void onNotSignedUp() {
            }

            @Override
            public void onSuccess(Long userId) { // 가입 성공
                kakakRequestMe();
            }

            @Override
            public void onFailure(ErrorResult errorResult) { // 가입 실패
                // The match is on the exact error message text; any other wording is treated as a
                // real failure.
                if (errorResult.getErrorMessage().equals("already registered")) {
                    // 이미 가입된 회원인 경우
                    kakakRequestMe();
                }
                else {
                    Log.e("debugLog", "카카오 회원가입 실패  / " + errorResult);
                }
            }
        }, null);
    }

    /**
     * Fetches the Kakao profile, stores it through accountInfoHelper, then asks the server with
     * tv2_checkkakaoid whether that Kakao id already has an account. Depending on the reply it
     * shows a toast, opens SettingKakaoConnetActivity, or calls connetKakao to link.
     */
    private void kakakRequestMe() {
        UserManagement.getInstance().me(null, new MeV2ResponseCallback() {
            @Override
            public void onFailure(ErrorResult errorResult) {
                Log.i("debugLog", "onFailure : " + errorResult);
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                Log.i("debugLog", "onSessionClosed : " + errorResult);
            }

            @Override
            public void onSuccess(MeV2Response result) {

                // The map holds id, nickName and email; profileImagePath is added only when Kakao
                // returns one, and connetKakao sends "" in its place.
                HashMap<String, String> kakaoInfoMap = new HashMap<>();
                kakaoInfoMap.put("id", String.valueOf(result.getId()));
                kakaoInfoMap.put("nickName", result.getNickname());
                kakaoInfoMap.put("email", result.getKakaoAccount().getEmail());
                if(result.getProfileImagePath() != null) {
                    kakaoInfoMap.put("profileImagePath", result.getProfileImagePath());
                }

                accountInfoHelper.PutKakaoInfo(SettingActivity.this, kakaoInfoMap);

                // The id check runs only when hasSignedUp is TRUE; any other value only shows an
                // error toast with that value.
                if (result.hasSignedUp() == OptionalBoolean.TRUE) {
                    // The id sent is read back from the stored copy just written, not from the
                    // response.
                    HashMap<String, String> kakaoMap = accountInfoHelper.GetKakaoInfo(SettingActivity.this);

                    RequestBody body = new FormBody.Builder()
                            .add("mode", "tv2_checkkakaoid")
                            .add("kakaokeyid", kakaoMap.get("id"))
                            .build();
                    Request request = new Request.Builder()
                            .url(ApplicationActivity.getServiceUrl())
                            .post(body)
                            .build();

                    httpConnectionHelper.requestHttp(request, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                if (jsonObject.getString("resultMessage").equals("Success")) {
                                    // resultData arrives as a JSON string inside the reply and is
                                    // parsed a second time.
                                    JSONObject resultData = new JSONObject(jsonObject.getString("resultData"));
                                    kakaoexistFlag = resultData.getString("existFlag");

                                    // checkCode and checkCodeMsg are instance fields. They are
                                    // cleared for each response, so a code from an earlier
                                    // attempt is not tested below.
                                    checkCode = "";
                                    checkCodeMsg = "";
                                    // The code is read only when consolidation is present and
                                    // App.DataNullCheck rejects it; otherwise checkCode stays "",
                                    // cleared just above.
                                    if(resultData.has("consolidation")) {
                                        consolidation = resultData.getString("consolidation");

                                        if(!App.DataNullCheck(consolidation)) {
                                            JSONObject Consolidationata = new JSONObject(consolidation);
                                            checkCode = Consolidationata.getString("code");
                                            checkCodeMsg = Consolidationata.getString("msg");
                                        }
                                    }

                                    // The server's notice, event and competition versions are
                                    // compared with the stored ones, and each badge flag is set
                                    // when they differ. A missing key among the three throws and
                                    // skips everything after it here, including the checkCode and
                                    // existFlag branches.
                                    if (resultData.has("noticelist")) {
                                        String checkNoticeVersion = resultData.getString("noticelist");
                                        if (!App.DataNullCheck(checkNoticeVersion)) {
                                            String noticeList = resultData.getString("noticelist");
                                            JSONObject noticeObject = new JSONObject(noticeList);

                                            /**
                                             * 공지사항 버전을 비교하여 RED dot 설정
                                             */
                                            String noticeVersion = noticeObject.getString("notice");
                                            String noticeOldVersion = AccountInfoHelper.GetNoticeVersion(SettingActivity.this);
                                            if (noticeOldVersion.equals(noticeVersion)) {
                                                ApplicationActivity.isNoticeBadge = false;
                                            } else {
                                                ApplicationActivity.isNoticeBadge = true;
                                            }

                                            // The server version is only kept in a static field
                                            // here; it is not written to storage by this code.
                                            ApplicationActivity.noticeVersion = noticeVersion;

                                            /**
                                             * 이벤트 버전을 비교하여 RED dot 설정
                                             */
                                            String eventVersion = noticeObject.getString("event");
                                            String eventOldVersion = AccountInfoHelper.GetEventVersion(SettingActivity.this);
                                            if (eventOldVersion.equals(eventVersion)) {
                                                ApplicationActivity.isEventBadge = false;
                                            } else {
                                                ApplicationActivity.isEventBadge = true;
                                            }

                                            ApplicationActivity.eventViersion = eventVersion;

                                            /**
                                             * 대회 버전을 비교하여 RED dot 설정
                                             */
                                            String competitionVersion = noticeObject.getString("competition");
                                            String competitionOldVersion = AccountInfoHelper.GetCompetitionVersion(SettingActivity.this);
                                            if (competitionOldVersion.equals(competitionVersion)) {
                                                ApplicationActivity.isCompetitionBadge = false;
                                            } else {
                                                ApplicationActivity.isCompetitionBadge = true;
                                            }
                                            ApplicationActivity.competitionVersion = competitionVersion;
                                        }
                                    }

                                    // "1005" is checked before existFlag, so with that code no
                                    // linking screen opens and connetKakao does not run.
                                    if(checkCode.equals("1005")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(SettingActivity.this, "연동하려는 카카오 계정이 휴면 상태입니다. 카카오 계정으로 로그인해주세요.", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        // "1" opens the connect screen, "2" shows the
                                        // already-linked toast and "0" links in place; any other
                                        // value does nothing.
                                        if (kakaoexistFlag.equals("1")) {
                                            Intent intent = new Intent(SettingActivity.this, SettingKakaoConnetActivity.class);
                                            ApplicationActivity.setIntentBackFlag(intent);
                                            startActivity(intent);
                                        } else if (kakaoexistFlag.equals("2")) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(SettingActivity.this, "이미 카카오 계정 연동이 되어있습니다.", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                        else if (kakaoexistFlag.equals("0")) {
                                            connetKakao();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Reached when hasSignedUp is FALSE or NONE; the toast text includes that
                    // value.
                    Toast.makeText(SettingActivity.this, "설정 카카오 계정 연동 에러 " + result.hasSignedUp(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the stored account and Kakao profile to tv2_connectkakao_v2. The reply's consolidation
     * and cash results then pick the next step: the cash screen, a login refresh, a logout for
     * some codes, an inactive-account screen for "1005", a toast, or the splash screen.
     */
    private void connetKakao() {
        JSONObject jsonObject = accountInfoHelper.GetAccountInfo(SettingActivity.this);

        try {
            // A missing key throws here, so the request is never sent and the outer catch shows
            // the generic link error toast.
            accountId = jsonObject.getString("accountId");
            qrLoginId = jsonObject.getString("qrLoginId");
            kakaokeyid = jsonObject.getString("kakaokeyid");

            HashMap<String, String> kakaoMap = accountInfoHelper.GetKakaoInfo(SettingActivity.this);

            String profileImagePath = "";

            // kakaokeyid above comes from the account info, and the id posted below comes from the
            // stored Kakao map; the two need not match.
            if(kakaoMap.get("profileImagePath") == null) {
                profileImagePath = "";
            } else {
                profileImagePath = kakaoMap.get("profileImagePath");
            }

            // isexist repeats the existFlag from the earlier check, which is "0" on this path.
            RequestBody body = new FormBody.Builder()
                    .add("mode", "tv2_connectkakao_v2")
                    .add("accountid", accountId)
                    .add("tid", accountInfoHelper.GetUserId(SettingActivity.this))
                    .add("kakaokeyid", kakaoMap.get("id"))
                    .add("kakaophotourl", profileImagePath)
                    .add("kakaoprofilenm", kakaoMap.get("nickName"))
                    .add("isexist", kakaoexistFlag)
                    .build();

            Request request = new Request.Builder()
                    .url(ApplicationActivity.getServiceUrl())
                    .post(body)
                    .build();

            httpConnectionHelper.requestHttp(request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.getString("resultMessage").equals("Success")) {

                            // resultData and its "data" member are both JSON strings, so each is
                            // parsed in turn.
                            JSONObject object = new JSONObject(jsonObject.getString("resultData"));
                            String data = object.getString("data");

                            JSONObject dataData = new JSONObject(data);

                            // resutlConsolidation
                            if(dataData.has("resutlConsolidation")) {
                                // The code and message are refreshed only when the value passes
                                // App.DataNullCheck.
                                if(!App.DataNullCheck(dataData.getString("resutlConsolidation"))) {
                                    resutlConsolidation = dataData.getString("resutlConsolidation");

                                    JSONObject resutConsolidationata = new JSONObject(resutlConsolidation);
                                    resutlConsolidation_code = resutConsolidationata.getString("code");
                                    resutlConsolidation_codeMsg = resutConsolidationata.getString("msg");
                                }
                            } else {
                                resutlConsolidation = "";
                            }

                            // resultCash
                            if(dataData.has("resultCash")) {
                                if(!App.DataNullCheck(dataData.getString("resultCash"))) {
                                    resultCash = dataData.getString("resultCash");

                                    JSONObject resultCashData = new JSONObject(resultCash);
                                    resultCash_code = resultCashData.getString("code");
                                    resultCash_codeMsg = resultCashData.getString("msg");

                                    // Only the code "1" sets the flag; any other code clears it.
                                    if(resultCash_code.equals("1")) {
                                        resultCashFlag = true;
                                    } else {
                                        resultCashFlag = false;
                                    }
                                } else {
                                    resultCash = "";
                                    resultCashFlag = false;
                                }
                            }
                            else {
                                resultCash = "";
                            }

                            // An empty or "null" consolidation skips all code checks and goes to
                            // the splash screen.
                            if(resutlConsolidation != null && !resutlConsolidation.equals("") && !resutlConsolidation.equals("null")) {
                                if (resutlConsolidation_code.equals("1"))  {
                                    // Example: consolidation code "1" with cash code "1" opens
                                    // CashInfoWebView with the clear flag; with cash code "0",
                                    // login runs again instead.
                                    if(resultCashFlag) {
                                        Intent intent = new Intent(SettingActivity.this, CashInfoWebView.class);
                                        ApplicationActivity.setIntentClearFlag(intent);
                                        startActivity(intent);
                                    }
                                    else {
                                        // Refreshes the stored account info, and createMenu then
                                        // shows the new link state on row 8.
                                        login();
                                    }
                                } else {
                                    if (resutlConsolidation_code.equals("1000") || resutlConsolidation_code.equals("1003")) {

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(SettingActivity.this, "삭제된 계정입니다. 신규가입부탁드립니다. [ " + resutlConsolidation_code + " ]", Toast.LENGTH_SHORT).show();

                                                // New helper instances are made inside the runnable;
                                                // the Kakao session is logged out and stored account
                                                // info removed before the splash screen starts.
                                                KakaoInfoHelper kakaoInfoHelper = new KakaoInfoHelper(SettingActivity.this);
                                                kakaoInfoHelper.logout();

                                                AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
                                                accountInfoHelper.RemoveAccountInfo(SettingActivity.this);

                                                Intent intent = new Intent(SettingActivity.this, SplashActivity.class);
                                                ApplicationActivity.setIntentClearFlag(intent);
                                                startActivity(intent);
                                            }
                                        });

                                    } else if (resutlConsolidation_code.equals("1005")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(SettingActivity.this, "휴면 계정입니다. [ " + resutlConsolidation_code + " ]", Toast.LENGTH_SHORT).show();

                                                // Both inactive-account screens get the same extras;
                                                // the login mode only decides which one opens.
                                                if(AccountInfoHelper.GetLoginMode(SettingActivity.this).equals("kakao")) {
                                                    Intent intent = new Intent(SettingActivity.this, InactiveKakaoAccountActivity.class);
                                                    intent.putExtra("id", qrLoginId);
                                                    intent.putExtra("kakaoid", kakaokeyid);
                                                    ApplicationActivity.setIntentClearFlag(intent);
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(SettingActivity.this, InactiveAccountActivity.class);
                                                    intent.putExtra("id", qrLoginId);
                                                    intent.putExtra("kakaoid", kakaokeyid);
                                                    ApplicationActivity.setIntentClearFlag(intent);
                                                    startActivity(intent);
                                                }
                                            }
                                        });

                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Any other consolidation code shows the server's
                                                // message, not the code.
                                                Toast.makeText(SettingActivity.this, "카카오 연동 오류 [ " + resutlConsolidation_codeMsg + " ]", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                            } else {
                                // Unlike the other exits, this one starts SplashActivity without
                                // the clear flag, with a fade transition, and then finishes this
                                // screen.
                                Intent intent = new Intent(SettingActivity.this, SplashActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SettingActivity.this, "카카오 연동 오류", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Asks the server for this account's extra info with execflag SELECT and keeps only the
     * certified value, which row 9 and row 10 read later.
     */
    private void infoHttp() {
        JSONObject jsonObject = accountInfoHelper.GetAccountInfo(SettingActivity.this);
        String accountId = "";
        try {
            // If accountId is missing, the request is still sent, with an empty account id.
            accountId = jsonObject.getString("accountId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_modifysubinfo")
                .add("accountid", accountId)
                .add("execflag", "SELECT")
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage  = jsonObject.getString("resultMessage");
                    // resultData is parsed before resultMessage is checked, so a reply without it
                    // throws and leaves certified unchanged.
                    JSONObject resultData = new JSONObject(jsonObject.getString("resultData"));

                    if(resultMessage.equals("Success")) {
                        // Written on the callback thread and read on the UI thread when row 9 or
                        // 10 is tapped.
                        certified = resultData.getString("certified");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Inner class, so the confirm button can reach the activity's kakaoInfoHelper and
     * accountInfoHelper.
     */
    public class LogoutDialog extends Dialog {

        public LogoutDialog(Context context) {
            super(context);
            // Android requires requestWindowFeature to come before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setContentView(R.layout.inflate_kakao_alert);
            // Neither an outside touch nor the back key dismisses it; only the two buttons do.
            setCanceledOnTouchOutside(false);
            setCancelable(false);

            AppCompatTextView text = findViewById(R.id.text);
            AppCompatButton cancel = findViewById(R.id.cancel);
            AppCompatButton confirm = findViewById(R.id.confirm);

            text.setText(getString(R.string.setting_description_20));
            confirm.setText(getString(R.string.global_1_confirm));
            cancel.setText(getString(R.string.global_1_cancel));

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The Kakao session is logged out and stored account info removed before
                    // LoginActivity starts with the clear flag; the dialog is dismissed last.
                    kakaoInfoHelper.logout();
                    accountInfoHelper.RemoveAccountInfo(SettingActivity.this);

                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    ApplicationActivity.setIntentClearFlag(intent);
                    startActivity(intent);

                    dismiss();
                }
            });
        }
    }
}
