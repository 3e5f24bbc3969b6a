/*
 * Shows the user's golf clubs in a grid and lets them edit each club's distance in a dialog. On
 * creation the activity builds an empty list, attaches the list adapter and calls clubInfo.
 * clubInfo posts the account id and gender to a server chosen by country code and rebuilds the
 * list from the JSON reply on the main thread. Tapping a row's value area logs a button event and
 * opens ClubDialog, whose confirm button strips unit text, checks the number against a per-type
 * range and calls updateclubHttp. A successful update reloads the list through clubInfo, while a
 * failed request or a non-Success reply shows a toast and closes the activity.
 */
package com.evronor.tupVision.dev_activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.utils.RecyclingImageView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that owns the club list; the inner dialog and adapter classes are non-static, so they
 * reach this activity's updateclubHttp, clubInfo and fields directly.
 */
public class SettupTupvisionClubOptionActivity extends BaseAppCompatActivity {

    private LinearLayout wood_Ll,iron_Ll, wedge_Ll;
    private ApplicationActivity App;

    /**
     * Grid bound to woodListAdapter; each cell is one club from the server list.
     */
    private GridView woodList;
    /**
     * Source list filled by clubInfo; the adapter works on its own copy made in setClubData, so
     * changes here show only after setClubData runs.
     */
    private ArrayList<SetupClubAdapter> woodItem;
    private SetupClubAdapter woodAdapter;
    /**
     * Created once in onCreate and reused for every reload, so later reloads only swap its data
     * instead of replacing the adapter.
     */
    private setupClubListAdapter woodListAdapter;

    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    /**
     * Scratch fields that the clubInfo loop overwrites for each JSON entry before building a
     * SetupClubAdapter; after a load they hold the values of the last entry.
     */
    private String clubId = "";
    private String clubType = "";
    private String clubNm = "";
    private String clubNum = "";
    private String clubNickNm = "";
    private String distance = "";
    private String activeFlag = "";
    private String createDt = "";
    private String modifyDt = "";
    /**
     * Always passed as the unit of every loaded club; the server reply is not read for a unit.
     */
    private String unitType = "meter";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is set before super.onCreate and before any findViewById call below.
        setContentResID(R.layout.layout_club_option);
        super.onCreate(savedInstanceState);

        // Toolbar view ids come from com.evronor.tupVisionCh.R, a different R class from the
        // layout and list ids used elsewhere in this file.
        Toolbar actionBar = (Toolbar) findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        RelativeLayout rl = (RelativeLayout) actionBar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        AppCompatTextView toolbar_title = (AppCompatTextView) actionBar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);
        // The toolbar back button sends the same button event as the system back path in
        // _onBackPressed, then closes the screen.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("t1club_backB");
                finish();
            }
        });
        toolbar_title.setText(getString(R.string.setting_t1) + " " + getString(R.string.setting_sectioin_2));
        setSupportActionBar(actionBar);

        App = (ApplicationActivity) getApplicationContext();

        woodList = (GridView) findViewById(R.id.wood_list);

        woodItem = new ArrayList<SetupClubAdapter>();
        // The adapter starts with the still empty list; the grid stays blank until the server
        // reply arrives and setClubData is called.
        woodListAdapter = new setupClubListAdapter(SettupTupvisionClubOptionActivity.this, R.layout.club_listrow , woodItem);
        woodList.setAdapter(woodListAdapter);
        // Starts the first asynchronous load; nothing is shown until its callback posts the
        // results to the main thread.
        clubInfo();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * System back path; it logs the same "t1club_backB" event as the toolbar button before
     * finishing.
     */
    @Override
    public boolean _onBackPressed() {
        super._onBackPressed();
        ApplicationActivity.getMainApplicationContext().setButtonEvent("t1club_backB");
        finish();
        return false;
    }


    /**
     * Loads the club list. It reads account id and gender from the stored account info, posts them
     * with a list mode, and on a Success reply parses resultData into SetupClubAdapter items and
     * hands them to the adapter.
     */
    private void clubInfo(){
        JSONObject jsonObject = AccountInfoHelper.GetAccountInfo(this);
        String accountid = "";
        String gender = "";
        // Cleared before the request so a reload, such as the one after a successful update,
        // rebuilds the list instead of appending to it.
        woodItem.clear();

        // If either key is missing, the JSONException is only logged and the request still goes
        // out with an empty string for that value.
        try {
            accountid = jsonObject.getString("accountId");
            gender = jsonObject.getString("gender");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request request;
        // Country code "CN" selects the SMS URL and the "tp_" mode name; every other code uses the
        // service URL and the "tv2_" mode, with the same form fields.
        if (ApplicationActivity.countryCode.equals("CN")) {
            RequestBody body =

                    new FormBody.Builder()
                            .add("mode", "tp_clubbaglist")
                            .add("accountid",accountid)
                            .add("gender",gender)
                            .build();
            request = new Request.Builder()
                    .url(ApplicationActivity.getSmsUrl())
                    .post(body)
                    .build();

        } else {
            RequestBody body =

                    new FormBody.Builder()
                            .add("mode", "tv2_clubbaglist")
                            .add("accountid",accountid)
                            .add("gender",gender)
                            .build();
            request = new Request.Builder()
                    .url(ApplicationActivity.getServiceUrl())
                    .post(body)
                    .build();
        }


        // The reply may come on a non-UI thread, so every toast, finish and list change below is
        // posted with runOnUiThread.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A network failure ends the screen, since there is no list to show; the toast is
                // raised before finish so the user sees why.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SettupTupvisionClubOptionActivity.this,getResources().getString(R.string.gamesetting_erorr_message1),Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read once here; a reply that is not a JSON object, or has no
                    // resultMessage, goes to the JSONException branch, which shows the same toast
                    // and finishes.
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");
                    Log.i("log", "clubInfo json : "+ jsonObject);
                    // Only the exact string "Success" counts as success; any other message, even
                    // with data present, closes the screen.
                    if(resultMessage.equals("Success")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // resultData is read as a string and parsed again as an array,
                                    // so the server may send it either as a JSON array or as a
                                    // string holding one.
                                    JSONArray jArr = new JSONArray(jsonObject.getString("resultData"));
                                    JSONObject infoDataObj;

                                    // Entries are added in server order, and that order fixes grid
                                    // positions; the click handler in getView maps positions 0 to
                                    // 12 to fixed event names.
                                    for (int i = 0; i < jArr.length(); i++) {
                                        infoDataObj = jArr.getJSONObject(i);
                                        // json 오브젝트 안에 문자형식으로 key 와 value형태로 리스트정보가 담겨져있다.
                                        // 한개의 리스트정보를 트리형식에서 찾아서 가저오는 것임.
                                         clubId = infoDataObj.getString("clubId");
                                         clubType = infoDataObj.getString("clubType");
                                         clubNm = infoDataObj.getString("clubNm");
                                         clubNum = infoDataObj.getString("clubNum");
                                         clubNickNm = infoDataObj.getString("clubNickNm");
                                         distance = infoDataObj.getString("distance");
                                         activeFlag = infoDataObj.getString("activeFlag");
                                         createDt = infoDataObj.getString("createDt");
                                         modifyDt = infoDataObj.getString("modifyDt");
                                        // Each item gets a new SetupClubAdapter holding copies of
                                        // the field values, so overwriting the shared fields on
                                        // the next pass leaves earlier items unchanged.
                                        woodAdapter = new SetupClubAdapter(clubId,clubType,clubNm,clubNum, clubNickNm, distance,  activeFlag,  createDt, modifyDt, unitType);
                                        woodItem.add(woodAdapter);

                                    }
                                    // Hands the filled list to the adapter, which copies it and
                                    // refreshes the grid; if one entry lacks a key, the loop stops
                                    // and setClubData is skipped.
                                    woodListAdapter.setClubData(woodItem);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SettupTupvisionClubOptionActivity.this,getResources().getString(R.string.gamesetting_erorr_message1),Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SettupTupvisionClubOptionActivity.this,getResources().getString(R.string.gamesetting_erorr_message1),Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the club's new distance to the server
     * */
    private void updateclubHttp(final String mClubId, final String mDistance){
        // Reads the account id the same way clubInfo does; a missing key is logged and an empty id
        // is sent.
        JSONObject jsonObject = AccountInfoHelper.GetAccountInfo(this);
        String accountid = "";
        Log.i("log", "updateclub data : " + mClubId + " / "+mDistance);
        try {
            accountid = jsonObject.getString("accountId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request request;
        // Same country split as clubInfo: "CN" posts "tp_updateclubdist" to the SMS URL, anything
        // else posts "tv2_updateclubdist" to the service URL.
        if (ApplicationActivity.countryCode.equals("CN")) {
            RequestBody body =

                    new FormBody.Builder()
                            .add("mode", "tp_updateclubdist")
                            .add("accountid",accountid)
                            .add("clubid",mClubId)
                            .add("distance",mDistance)
                            .build();
            request = new Request.Builder()
                    .url(ApplicationActivity.getSmsUrl())
                    .post(body)
                    .build();

        } else {
            RequestBody body =

                    new FormBody.Builder()
                            .add("mode", "tv2_updateclubdist")
                            .add("accountid",accountid)
                            .add("clubid",mClubId)
                            .add("distance",mDistance)
                            .build();
            request = new Request.Builder()
                    .url(ApplicationActivity.getServiceUrl())
                    .post(body)
                    .build();
        }

        // Any failure here, whether network, a non-Success reply or bad JSON, shows
        // gamesetting_erorr_message2 and closes the whole activity, not just the dialog.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SettupTupvisionClubOptionActivity.this,getResources().getString(R.string.gamesetting_erorr_message2),Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");
                    Log.i("log", "updateclubHttp : "+jsonObject);
                    if(resultMessage.equals("Success")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SettupTupvisionClubOptionActivity.this,getResources().getString(R.string.gamesetting_success_message),Toast.LENGTH_SHORT).show();
                                // After a confirmed save the full list is fetched again, so the
                                // grid shows the server's stored distance rather than the typed
                                // text.
                                clubInfo();
                            }
                        });
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SettupTupvisionClubOptionActivity.this,getResources().getString(R.string.gamesetting_erorr_message2),Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SettupTupvisionClubOptionActivity.this,getResources().getString(R.string.gamesetting_erorr_message2),Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });

    }


    /**
     * Plain holder for one club row as strings, read by the list adapter and passed field by field
     * into ClubDialog; despite its name it is the data type, not an adapter.
     */
    public class SetupClubAdapter {

        String adapter_clubId = "";             //	클럽 ID
        String adapter_clubType = "";        //	클럽타입
        String adapter_clubNm = "";             //	클럽이름
        String adapter_clubNum = "";            //	클럽번호
        String adapter_clubNickNm = "";         //	클럽사용자설정명
        String adapter_distance = "";           //	비거리
        String adapter_activeFlag = "";         //	활성화
        String adapter_createDt = "";           //	생성
        String adapter_modifyDt = "";           //	수정
        String adapter_unitType = "";           //	단위



        /**
         * Stores each argument in order as given, so the caller's argument order must match the
         * field order; no value is checked or converted.
         */
        public SetupClubAdapter(String mClubId, String mClubType, String mClubNm, String mClubNum, String mClubNickNm, String mDistance, String mActiveFlag, String mCreateDt, String mModifyDt, String mUnitType) {

                adapter_clubId = mClubId;
                adapter_clubType = mClubType;
                adapter_clubNm = mClubNm;
                adapter_clubNum = mClubNum;
                adapter_clubNickNm = mClubNickNm;
                adapter_distance = mDistance;
                adapter_activeFlag = mActiveFlag;
                adapter_createDt = mCreateDt;
                adapter_modifyDt = mModifyDt;
                adapter_unitType = mUnitType;

        }

    }

    /**
     * Modal dialog for editing one club's distance; it can be closed only by its own buttons, and
     * confirm validates the input and calls updateclubHttp on the activity.
     */
    public class ClubDialog extends Dialog {

        private Context dialog_context;
        private String dialog_clubId = "";
        private String dialog_club = "";
        private String dialog_clubNum = "";
        private String dialog_distance = "";
        private String dialog_clubType = "";
        private String dialog_unitType = "";

        /**
         * Typed text after unit letters are removed and spaces trimmed; this is the value sent as
         * the new distance.
         */
        private String replaceStr;

        private EditText club_value;
        private TextView club_name, club_title_more;
        /**
         * Input method service taken from the caller's context in the constructor and used to
         * request the soft keyboard for club_value.
         */
        private InputMethodManager imm=null;

        public ClubDialog(Context mcontext, String mClubId, String mClub, String mNum,String mDistance,String mClubType,String mUnitType) {
            // 다이얼로그 배경을 투명 처리 해준다.
            super(mcontext);
            // Must run before setContentView, because Android does not accept window feature
            // requests once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            setContentView(R.layout.inflate_club_alert);
            // Both touch-outside and back cancel are off, so cancel and confirm are the only ways
            // this dialog closes.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            dialog_context =  mcontext;
            imm = (InputMethodManager)mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);

            dialog_clubId = mClubId;
            dialog_club = mClub;
            dialog_clubNum = mNum;
            dialog_distance = mDistance;
            dialog_clubType = mClubType;
            dialog_unitType = mUnitType;

            club_title_more = (TextView) findViewById(R.id.club_title_more);
            club_name = (TextView) findViewById(R.id.club_name);
            club_value = (EditText) findViewById(R.id.club_value);

            final AppCompatButton cancel = (AppCompatButton) findViewById(R.id.cancel);
            final AppCompatButton confirm = (AppCompatButton) findViewById(R.id.confirm);

            try {
                // Club numbers 48, 52, 56 and 60 are shown as PW, AW, SW and LW whatever the club
                // type, matching the labels the list adapter uses for wedges.
                if(dialog_clubNum.equals("48")){
                    club_name.setText("PW");
                    club_title_more.setText("PW " + getString(R.string.setting_club_dist_msg));
                }else if(dialog_clubNum.equals("52")){
                    club_title_more.setText("AW " + getString(R.string.setting_club_dist_msg));
                    club_name.setText("AW");
                }else if(dialog_clubNum.equals("56")){
                    club_title_more.setText("SW " + getString(R.string.setting_club_dist_msg));
                    club_name.setText("SW");
                }else if(dialog_clubNum.equals("60")){
                    club_title_more.setText("LW " + getString(R.string.setting_club_dist_msg));
                    club_name.setText("LW");
                }else{
                    // Type "D" shows the name alone; other types put the number in front, so
                    // number "7" with a name N gives the title "7 N " followed by the message
                    // string.
                    if(dialog_clubType.equals("D")) {
                        club_title_more.setText(dialog_club + " " + getString(R.string.setting_club_dist_msg));
                    }else {
                        club_title_more.setText(dialog_clubNum + " " + dialog_club + " " + getString(R.string.setting_club_dist_msg));
                    }
                    club_name.setText(dialog_club);
                }

                // The distance is shown with " m" appended; the confirm handler strips that suffix
                // again before parsing.
                club_value.setText(dialog_distance+" m");

                // Selecting all the text lets the first keystroke replace the whole prefilled
                // value.
                club_value.selectAll();
                // Asks for the keyboard right away, and the soft input mode below keeps it visible
                // while this dialog window has focus.
                imm.showSoftInputFromInputMethod(club_value.getWindowToken(), InputMethodManager.SHOW_FORCED);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                // Confirm strips units, rejects empty or non-integer text, checks the per-type
                // range, and closes the dialog in every case once this handler runs.
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The replacements run in order, so "30 cm" becomes "30 c" after "m" is
                        // removed and "30 " after "c" is removed, and "250 yd" becomes "250 " once
                        // "yd" is removed.
                        replaceStr = club_value.getText().toString().replace("m","").replace("yd","").replace("cm","").replace("c","").replace("y","").replace("d","");
                        replaceStr = replaceStr.trim();/*하지만 trim()은 "String 안에 있는 모든 space"를 제거해 주지는 않습니다.
                                            오직 leading과 trailing white spaces만을 제거해 주지요*/

                        if(replaceStr.equals("") || replaceStr.length() == 0){
                            // Shown when nothing but unit letters and spaces was entered, for
                            // example "m" or " m ".
                            Toast.makeText(dialog_context,dialog_context.getResources().getString(R.string.club_text_non),Toast.LENGTH_SHORT).show();
                        }else{
                            // Integer.valueOf throws NumberFormatException for text such as "12.5"
                            // or "1 2", which lands in the catch below with the same empty-input
                            // toast.
                            try {
                            // Each type has inclusive bounds: D 100 to 400, W and H 50 to 300, I
                            // 30 to 300, WG 10 to 200, P 50 to 80; a type matching none of these
                            // sends nothing and shows no toast.
                            if(dialog_clubType.equals("D")) {
                                // For a driver, "450" fails the upper bound and shows
                                // driver_check, while "100" and "400" both pass and are sent.
                                if ((Integer.valueOf(replaceStr) > 400) || (Integer.valueOf(replaceStr) < 100)) {
                                    Toast.makeText(dialog_context, dialog_context.getResources().getString(R.string.driver_check), Toast.LENGTH_SHORT).show();
                                }else{
                                    updateclubHttp(dialog_clubId,replaceStr);
                                }
                            }else if(dialog_clubType.equals("W")){
                                // Woods and hybrids below share the range 50 to 300 but show
                                // different toasts.
                                if((Integer.valueOf(replaceStr) > 300) || (Integer.valueOf(replaceStr) < 50)){
                                    Toast.makeText(dialog_context,dialog_context.getResources().getString(R.string.wood_check),Toast.LENGTH_SHORT).show();
                                }else{
                                    updateclubHttp(dialog_clubId,replaceStr);
                                }
                            }else if(dialog_clubType.equals("H")){
                                if((Integer.valueOf(replaceStr) > 300) || (Integer.valueOf(replaceStr) < 50)){
                                    Toast.makeText(dialog_context,dialog_context.getResources().getString(R.string.hybrid_check),Toast.LENGTH_SHORT).show();
                                }else{
                                    updateclubHttp(dialog_clubId,replaceStr);
                                }
                            }else if(dialog_clubType.equals("I")){
                                // Irons accept a lower minimum, 30, than woods and hybrids.
                                if((Integer.valueOf(replaceStr) > 300) || (Integer.valueOf(replaceStr) < 30)){
                                    Toast.makeText(dialog_context,dialog_context.getResources().getString(R.string.iron_check),Toast.LENGTH_SHORT).show();
                                }else{
                                    updateclubHttp(dialog_clubId,replaceStr);
                                }
                            }else if(dialog_clubType.equals("WG")){
                                // Wedges accept 10 to 200; "205" shows wedge_check and nothing is
                                // sent.
                                if((Integer.valueOf(replaceStr) > 200) || (Integer.valueOf(replaceStr) < 10)){
                                    Toast.makeText(dialog_context,dialog_context.getResources().getString(R.string.wedge_check),Toast.LENGTH_SHORT).show();
                                }else{
                                    updateclubHttp(dialog_clubId,replaceStr);
                                }
                            }else if(dialog_clubType.equals("P") ){
                                // Putter values are taken as 50 to 80 with no unit conversion; the
                                // list shows this type with " cm" instead of " m".
                                if((Integer.valueOf(replaceStr) > 80) || (Integer.valueOf(replaceStr) < 50)){
                                    Toast.makeText(dialog_context,dialog_context.getResources().getString(R.string.step_check),Toast.LENGTH_SHORT).show();
                                }else{
                                    updateclubHttp(dialog_clubId,replaceStr);
                                }

                            }
                            } catch (NumberFormatException e) {
                                Toast.makeText(dialog_context,dialog_context.getResources().getString(R.string.club_text_non),Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Runs after any outcome, valid or not, so a rejected value closes the
                        // dialog after its toast, and the user has to tap the row again.
                        dismiss();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }


    /**
     * Grid adapter that renders each club's label and distance and opens a ClubDialog when a row's
     * value area is tapped.
     */
    class setupClubListAdapter extends BaseAdapter {
        Context context;
        int layout;
        String club = "";
        /**
         * Starts as the activity's woodItem list and is replaced by a copy on each setClubData
         * call.
         */
        ArrayList<SetupClubAdapter> array;
        LayoutInflater inflater;
        ApplicationActivity App;


        public setupClubListAdapter(Context mContext,
                                  int mlayout,
                                  ArrayList<SetupClubAdapter> mArray){

            context = mContext;
            // The inflater and the application object are both taken from the passed context,
            // which must be an activity whose application is an ApplicationActivity.
            inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            array = mArray;
            layout = mlayout;
            App = (ApplicationActivity) mContext.getApplicationContext();

        }

        @Override
        public int getCount() {
            // Counts the adapter's own list, so a newly added club appears only after setClubData
            // replaces that list.
            return array.size();
        }
        @Override
        public Object getItem(int position) {
            return array.get(position);
        }
        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so an id names no particular club once the list is
            // reloaded in another order.
            return position;
        }

        //데이터 변경해주는 메서드
        public void setClubData( ArrayList<SetupClubAdapter> mArray) {
            // The copy keeps later clear or add calls on woodItem from changing what the grid
            // holds until the next setClubData call.
            array = new ArrayList<>(mArray);
            notifyDataSetChanged();
        }


        /**
         * Builds or reuses one row, sets its label from the club type and number, shows the
         * distance with its unit, and binds a click handler for that position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewHolder holder;

            // A new row view gets a holder with its child views stored in the tag, so recycled
            // rows skip the findViewById lookups.
            if (convertView == null) {
                layout = R.layout.club_listrow;
                convertView = inflater.inflate(R.layout.club_listrow, parent, false);
                holder = new viewHolder();

                holder.club_Total_Ll = (RelativeLayout) convertView.findViewById(R.id.club_Total_Ll);
                holder.club_value_Fl = (FrameLayout) convertView.findViewById(R.id.club_value_Fl);
                holder.club_value = (TextView) convertView.findViewById(R.id.club_value);
                holder.club_name  = (TextView) convertView.findViewById(R.id.club_name);
                holder.club_list_Rl  = (RelativeLayout) convertView.findViewById(R.id.club_list_Rl);
                holder.btn_layout_line = (RecyclingImageView) convertView.findViewById(R.id.btn_layout_line);

                convertView.setTag(holder);

            } else {
                holder = (viewHolder) convertView.getTag();
            }

            try{

                // Labels by type: "D" and "P" show the name only, "W", "H" and "I" show number
                // then name, and "WG" uses a short wedge name or the number with a ring mark.
                if(array.get(position).adapter_clubType.equals("D")){
                    club = array.get(position).adapter_clubNm;

                }else if(array.get(position).adapter_clubType.equals("W")){
                    club = array.get(position).adapter_clubNum + " " + array.get(position).adapter_clubNm;

                }else if(array.get(position).adapter_clubType.equals("H")){
                    club = array.get(position).adapter_clubNum + " " + array.get(position).adapter_clubNm;

                }else if(array.get(position).adapter_clubType.equals("I")){
                    club = array.get(position).adapter_clubNum + " " + array.get(position).adapter_clubNm;

                }else if(array.get(position).adapter_clubType.equals("WG")){
                    // Wedge numbers 48, 52, 56 and 60 map to PW, AW, SW and LW, the same mapping
                    // ClubDialog uses for its title.
                    if(array.get(position).adapter_clubNum.equals("48")){
                        club = "PW";
                    }else if(array.get(position).adapter_clubNum.equals("52")){
                        club = "AW";
                    }else if(array.get(position).adapter_clubNum.equals("56")){
                        club = "SW";
                    }else if(array.get(position).adapter_clubNum.equals("60")){
                        club = "LW";
                    }else {
                        // Any other wedge number, for example "50", is shown as the number, a ring
                        // mark, a space and the name.
                        club = array.get(position).adapter_clubNum + "\u02da " + array.get(position).adapter_clubNm;
                    }
                }else if(array.get(position).adapter_clubType.equals("P")){
                    club = array.get(position).adapter_clubNm;

                }

                holder.club_name.setText(club);

                // For type "P" the club_Total_Ll section is hidden; each other type sets it
                // visible again, since recycled views may carry the hidden state.
                if(array.get(position).adapter_clubType.equals("P")){
                    holder.club_Total_Ll.setVisibility(View.GONE);
                }else{
                    holder.club_Total_Ll.setVisibility(View.VISIBLE);
                }

                holder.btn_layout_line.setVisibility(View.VISIBLE);

                // Putter distances are labelled in cm and all other types in m, while the number
                // is the stored string unchanged.
                if(array.get(position).adapter_clubType.equals("P")){
                    holder.club_value.setText(array.get(position).adapter_distance + " cm");
                }else {
                    holder.club_value.setText(array.get(position).adapter_distance + " m");
                }

            }catch(Exception e){
                e.printStackTrace();
            }

            // The listener is rebound on every getView call so that a recycled view captures its
            // current position and opens the matching club.
            holder.club_value_Fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Event names follow fixed positions 0 to 12 in server order; a tap at
                    // position 13 or above logs no event but still opens the dialog.
                    switch (position) {
                        case 0:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("t1club_driverB");
                            break;
                        case 1:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("t1club_3woodB");
                            break;
                        case 2:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("t1club_5woodB");
                            break;
                        case 3:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("t1club_4hybridB");
                            break;
                        case 4:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("t1club_5ironB");
                            break;
                        case 5:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("t1club_6ironB");
                            break;
                        case 6:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("t1club_7ironB");
                            break;
                        case 7:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("t1club_8ironB");
                            break;
                        case 8:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("t1club_9ironB");
                            break;
                        case 9:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("t1club_pwB");
                            break;
                        case 10:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("t1club_awB");
                            break;
                        case 11:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("t1club_swB");
                            break;
                        case 12:
                            ApplicationActivity.getMainApplicationContext().setButtonEvent("t1club_lwB");
                            break;
                    }

                    // The dialog gets the row's values as they are now; it reads no later change
                    // to the list.
                    ClubDialog dialog = new ClubDialog(context, array.get(position).adapter_clubId,array.get(position).adapter_clubNm, array.get(position).adapter_clubNum, array.get(position).adapter_distance, array.get(position).adapter_clubType, array.get(position).adapter_unitType);
                    dialog.show();
                }
            });
            return convertView;
        }

        /**
         * Caches one row's child views; club_list_Rl is looked up and stored but not read in
         * getView.
         */
        class viewHolder {
            RecyclingImageView btn_layout_line;

            RelativeLayout club_Total_Ll, club_list_Rl;
            FrameLayout club_value_Fl;
            TextView club_value, club_name;
        }

    }

    /**
     * Marks "t1club" as the current screen on every resume, including the return from this
     * screen's own dialog or from background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "t1club", null);
    }
}
