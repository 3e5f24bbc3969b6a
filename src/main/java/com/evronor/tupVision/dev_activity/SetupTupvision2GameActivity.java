/*
 * Shows the game settings screen for tee height, tee box, difficulty and handedness, plus a row
 * that opens the club option screen, and keeps these settings in step with a remote service. On
 * creation it builds a fixed six-row menu. infoHttp then posts the account's login id, nickname
 * and gender, saves the returned option values through AccountInfoHelper and writes them into rows
 * 2 to 5. Tapping a row opens one of four wheel pickers, whose start position comes from the saved
 * value. Confirming a choice sets the modUpdateld/modUpdateValue pair and calls settingUpdate,
 * which posts that one change and, on success, reloads everything through infoHttp. Network
 * callbacks make every view change through runOnUiThread; a network failure, a non-Success reply
 * or a JSON parse error shows a toast and closes the screen.
 */
package com.evronor.tupVision.dev_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_adapter.Tupvision2GameAdapter;
import com.evronor.tupVision.dev_adapter.Tupvision2GameItem;
import com.evronor.tupVision.dev_parcelable.AccountInfo;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.dev_util.RecyclerItemClickListener;
import com.evronor.tupVision.dev_util.TupvisionGamePickerView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses BaseAppCompatActivity hooks: the title and content layout are set before super.onCreate,
 * and activity_finish and _onBackPressed are overridden to report the "t2setup_backB" button
 * event.
 */
public class SetupTupvision2GameActivity extends BaseAppCompatActivity {
    private ProgressBar progressBar;
    /**
     * Titles of the five tappable rows in row order; createMenu puts them after the header, so a
     * row's adapter position is its index here plus one.
     */
    private String[] infoList;
    private RecyclerView info_recycler;
    /**
     * Adapter over tupvisionGameItemList; the list is changed in place and this adapter is then
     * notified, so the list must stay the same instance.
     */
    private RecyclerView.Adapter info_adapter;
    private ArrayList<Tupvision2GameItem> tupvisionGameItemList;
    private RecyclerView.LayoutManager info_layoutManager;
    private AccountInfo accountInfo;
    private TupvisionGamePickerView teeHeightPicker;
    private TupvisionGamePickerView teeBoxPicker;
    private TupvisionGamePickerView handednessPicker;
    private TupvisionGamePickerView difficultyPicker;
    /**
     * Overlay view that is hidden whenever a picker is confirmed or cancelled.
     */
    private View vMasker;
    private String control;
    private String dist;
    private String colorId;
    /**
     * Values from the last successful info reply, in server order: teeheight, teebox, difficulty,
     * islefthandedness, ballcolor, ballcolorImgUrl. The list stays empty until a reply arrives;
     * the click handler reads index 0 as the tee height.
     */
    private ArrayList<String> valueArrayList = new ArrayList<>();
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    private ArrayList<String> teeheightitems = new ArrayList<>();
    private ArrayList<String> teeboxitems = new ArrayList<>();
    private ArrayList<String> handednessitems = new ArrayList<>();
    private ArrayList<String> difficultyitems = new ArrayList<>();
    /**
     * Parsed resultData of the latest info reply; it is written on the network callback and read
     * again on the UI thread to check the tee height.
     */
    private JSONObject resultOptionData = null;
    private int typePosition = 0;
    /**
     * Picker index for the saved tee height; teeheightType leaves it unchanged when the saved
     * value is not one of 25 to 60, so before any match it stays 0.
     */
    private int teeHeightPosition = 0;
    private int teeBoxPosition = 0;
    private int handednessPosition = 0;
    private int difficultyPosition = 0;
    /**
     * Pending change that settingUpdate sends as the form fields modifyfield and modifyvalue. The
     * pickers set both just before calling settingUpdate; every reply path resets them to empty
     * strings, while the tee box, handedness and difficulty cancel buttons reset them to "0".
     */
    private String modUpdateld = "0";
    private String modUpdateValue = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title and content layout are handed to the base activity before super.onCreate runs.
        setTitle(getString(R.string.setting_t2) + " " + getString(R.string.setting_sectioin_2));
        setContentResID(R.layout.layout_account_info);
        super.onCreate(savedInstanceState);

        // Index 0 of this array becomes adapter row 1 (club options) and index 4 becomes row 5
        // (handedness), matching the switch in the click listener below.
        infoList = new String[]{getString(R.string.setting_sub_title_1), getString(R.string.setting_picker_type_1), getString(R.string.setting_picker_type_2)
                , getString(R.string.setting_picker_type_3), getString(R.string.setting_picker_type_4)};

        progressBar = this.findViewById(R.id.setting_progress);
        // The spinner stays visible until the first info reply arrives; the response callbacks
        // hide it.
        progressBar.setVisibility(View.VISIBLE);
        TextView info_text = findViewById(R.id.info_text);
        info_text.setVisibility(View.VISIBLE);
        info_recycler = (RecyclerView) findViewById(R.id.info_recycler);
        vMasker = this.findViewById(R.id.vMasker);
        info_recycler.setHasFixedSize(true);
        info_layoutManager = new LinearLayoutManager(this);
        info_recycler.setLayoutManager(info_layoutManager);
        tupvisionGameItemList = new ArrayList<>();
        info_adapter = new Tupvision2GameAdapter(this,tupvisionGameItemList);
        info_recycler.setAdapter(info_adapter);
        // One picker per editable setting, created once and reused; its item list is filled afresh
        // each time its row is tapped.
        teeHeightPicker = new TupvisionGamePickerView(this);
        teeBoxPicker = new TupvisionGamePickerView(this);
        handednessPicker = new TupvisionGamePickerView(this);
        difficultyPicker = new TupvisionGamePickerView(this);

        info_recycler.addOnItemTouchListener(new RecyclerItemClickListener(this, info_recycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Until a reply has arrived, valueArrayList is empty, so get(0) throws and the
                    // catch below swallows the tap. A loaded tee height of "0" only makes the list
                    // unclickable and opens nothing.
                    if (valueArrayList.get(0).equals("0")) {
                        info_recycler.setClickable(false);
                    } else {
                        // Row positions follow createMenu: 0 is the header (no case), 1 club
                        // options, 2 tee height, 3 tee box, 4 difficulty, 5 handedness. Each case
                        // reports its button event before acting.
                        typePosition = position;
                        switch (position) {
                            case 1:
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("t2setup_clubB");
                                Intent intent = new Intent(SetupTupvision2GameActivity.this, SettupTupvision2ClubOptionActivity.class);
                                startActivity(intent);
                                break;

                            case 2:
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("t2setup_teeB");
                                // The picker is shown first and then filled by teeheightType,
                                // which sets its items, start position and both listeners.
                                teeHeightPicker.show();
                                teeheightType();
                                break;
                            case 3:
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("t2setup_teeboxB");
                                teeBoxPicker.show();
                                teeboxType();
                                break;
                            case 4:
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("t2setup_levelB");
                                difficultyPicker.show();
                                difficultyitemsType();
                                break;
                            case 5:
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("t2setup_golfboxB");
                                handednessPicker.show();
                                handednessType();
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }

        }));

        // Menu rows must exist before infoHttp, because its reply writes values into rows 2 to 5
        // of tupvisionGameItemList.
        createMenu();
        infoHttp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen as the current one on every resume, including returns from the club
        // option screen.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "t2setup", null);
    }

    @Override
    public void activity_finish() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("t2setup_backB");
        finish();
    }

    @Override
    public boolean _onBackPressed() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("t2setup_backB");
        // Only records the back event; it returns false to the base activity's back handling.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any RESULT_OK result reloads the settings from the server; other results leave the rows
        // as they are.
        if (resultCode == RESULT_OK) {
            infoHttp();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    private void infoHttp() {
        // All cached values and picker item lists are emptied first, so a reload starts from
        // nothing and row taps are swallowed until the new reply lands.
        valueArrayList.clear();
        teeheightitems.clear();
        teeboxitems.clear();
        handednessitems.clear();
        difficultyitems.clear();
        String qrLoginId = "";
        String nickNm = "";
        String gender = "";
        // Account details come from local storage. If a key is missing, the JSONException is only
        // printed, and the failing field and every field read after it go out as empty strings.
        JSONObject jsonObject = AccountInfoHelper.GetAccountInfo(this);

        try {
            // For country code CN the login id is stored under "qrlogin", elsewhere under
            // "qrLoginId"; both are sent as the same qrloginid form field.
            if( ApplicationActivity.countryCode.equals("CN") ) {
                qrLoginId = jsonObject.getString("qrlogin");
            } else {
                qrLoginId = jsonObject.getString("qrLoginId");
            }


            nickNm = jsonObject.getString("nickNm");
            gender = jsonObject.getString("gender");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Form-encoded POST; the reply must be JSON with resultMessage and resultData, and
        // resultData is read as text and parsed a second time.
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_gameinfov2")
                .add("qrloginid", qrLoginId)
                .add("nickname", nickNm)
                .add("gender", gender)
                .build();
        Request request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(body).build();


        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the screen has no settings to show, so it shows a toast and
                // closes.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SetupTupvision2GameActivity.this, getResources().getString(R.string.gamesetting_erorr_message1), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The spinner is hidden as soon as any reply arrives, before parsing,
                            // so it is gone even when parsing then fails.
                            progressBar.setVisibility(View.GONE);


                        }
                    });

                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");

                    // resultData is parsed before resultMessage is checked, so a reply without
                    // resultData goes to the JSONException branch rather than the non-Success
                    // branch.
                    resultOptionData = new JSONObject(jsonObject.getString("resultData"));

                    if (resultMessage.equals("Success")) {

                        // Values are gathered in a local list and copied into valueArrayList only
                        // on the UI thread, so the click handler there never sees a half-filled
                        // list.
                        final ArrayList<String> loadedValues = new ArrayList<>();
                        loadedValues.add(resultOptionData.getString("teeheight"));
                        loadedValues.add(resultOptionData.getString("teebox"));
                        loadedValues.add(resultOptionData.getString("difficulty"));
                        loadedValues.add(resultOptionData.getString("islefthandedness"));
                        loadedValues.add(resultOptionData.getString("ballcolor"));
                        loadedValues.add(resultOptionData.getString("ballcolorImgUrl"));

                        // Saved locally so the picker setup methods can derive their start
                        // positions from them; ballcolorImgUrl is kept only in loadedValues.
                        accountInfoHelper.PutTeeheight2(SetupTupvision2GameActivity.this, resultOptionData.getString("teeheight"));
                        accountInfoHelper.PutTeebox2(SetupTupvision2GameActivity.this, resultOptionData.getString("teebox"));
                        accountInfoHelper.PutIslefthandedness2(SetupTupvision2GameActivity.this, resultOptionData.getString("islefthandedness"));
                        accountInfoHelper.PutDifficulty2(SetupTupvision2GameActivity.this, resultOptionData.getString("difficulty"));
                        accountInfoHelper.PutballColor2(SetupTupvision2GameActivity.this, resultOptionData.getString("ballcolor"));

                        runOnUiThread(new Runnable() {
                            public void run() {
                                valueArrayList.clear();
                                valueArrayList.addAll(loadedValues);

                                try {
                                    // A tee height of "0" ends the screen: the user sees a toast
                                    // and the activity closes instead of the rows being filled.
                                    if (resultOptionData.getString("teeheight").equals("0")) {

                                        // This block already runs on the UI thread, so
                                        // runOnUiThread runs it at once.
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                Toast.makeText(SetupTupvision2GameActivity.this, getResources().getString(R.string.gamesetting_erorr_message3), Toast.LENGTH_SHORT).show();

                                                // A Handler created on the UI thread posts to the
                                                // main looper; the 1500 ms delay lets the toast
                                                // appear before finish.
                                                Handler delayHandler = new Handler();
                                                delayHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        finish();
                                                    }
                                                }, 1500L);
                                            }
                                        });
                                    } else {
                                        // With six rows, rows 2 to 5 receive values 0 to 3: row 2
                                        // gets teeheight, row 3 teebox, row 4 difficulty and row 5
                                        // islefthandedness. The header and the club options row
                                        // are not touched, and the ballcolor values are not shown.
                                        for (int i = 2; i < tupvisionGameItemList.size(); i++) {
                                            Tupvision2GameItem gameItem = tupvisionGameItemList.get(i);
                                            gameItem.setText(valueArrayList.get(i - 2));
                                        }
                                        info_adapter.notifyDataSetChanged();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                    } else {
                        // Any resultMessage other than "Success" gets the same toast-and-close
                        // handling as a network failure.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SetupTupvision2GameActivity.this, getResources().getString(R.string.gamesetting_erorr_message1), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });

                    }

                } catch (JSONException e) {
                    // Malformed JSON, or a missing key in either object, lands here with the same
                    // toast-and-close handling.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SetupTupvision2GameActivity.this, getResources().getString(R.string.gamesetting_erorr_message1), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the single pending change held in modUpdateld/modUpdateValue; callers must set both
     * before calling.
     */
    private void settingUpdate() {
        String qrloginid = "";
        JSONObject jsonObject = AccountInfoHelper.GetAccountInfo(this);

        try {
            if( ApplicationActivity.countryCode.equals("CN") ) {
                qrloginid = jsonObject.getString("qrlogin");
            } else {
                qrloginid = jsonObject.getString("qrLoginId");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike infoHttp, only the login id and the one field/value pair are posted.
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_modifygameinfov2")
                .add("qrloginid", qrloginid)
                .add("modifyfield", modUpdateld)
                .add("modifyvalue", modUpdateValue)
                .build();
        Request request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(body).build();


        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SetupTupvision2GameActivity.this, getResources().getString(R.string.gamesetting_erorr_message2), Toast.LENGTH_SHORT).show();
                        // The pending pair is cleared on every reply outcome, not only on success.
                        modUpdateld = "";
                        modUpdateValue ="";
                        finish();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });

                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");

                    if (resultMessage.equals("Success")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SetupTupvision2GameActivity.this, getResources().getString(R.string.gamesetting_success_message), Toast.LENGTH_SHORT).show();
                                modUpdateld ="";
                                modUpdateValue = "";
                                // On success the screen reloads from the server instead of
                                // patching the row locally, so the rows and the saved
                                // AccountInfoHelper values come from the same reply.
                                infoHttp();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SetupTupvision2GameActivity.this, getResources().getString(R.string.gamesetting_erorr_message2), Toast.LENGTH_SHORT).show();
                                modUpdateld ="";
                                modUpdateValue = "";
                                finish();
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    modUpdateld ="";
                    modUpdateValue = "";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SetupTupvision2GameActivity.this, getResources().getString(R.string.gamesetting_erorr_message2), Toast.LENGTH_SHORT).show();
                            modUpdateld ="";
                            modUpdateValue = "";
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the fixed row list: one header (type 0, empty text) followed by one type-1 row per
     * infoList entry, six rows in total. Row values stay unset until infoHttp fills them.
     */
    private void createMenu() {
        Tupvision2GameItem headerItem = new Tupvision2GameItem();
        headerItem.setType(0);
        headerItem.setTitle(getString(R.string.setting_sectioin_2));
        headerItem.setText("");
        tupvisionGameItemList.add(headerItem);

        for (int i = 0; i < infoList.length; i++) {
            Tupvision2GameItem infoItem = new Tupvision2GameItem();
            infoItem.setType(1);
            infoItem.setTitle(infoList[i]);

            tupvisionGameItemList.add(infoItem);
        }

        info_adapter.notifyDataSetChanged();

    }

    /**
     * Tee height options run from 25 to 60 mm in 5 mm steps, so a saved "40" maps to index 3 ((40
     * - 25) / 5). Items are added on every call, which is why both the select and cancel handlers
     * clear the list afterwards.
     */
    private void teeheightType() {
        Log.i("log", "typePosition : " + typePosition);
        teeheightitems.add("25 mm");
        teeheightitems.add("30 mm");
        teeheightitems.add("35 mm");
        teeheightitems.add("40 mm");
        teeheightitems.add("45 mm");
        teeheightitems.add("50 mm");
        teeheightitems.add("55 mm");
        teeheightitems.add("60 mm");
        // Each branch reads the saved value again; a value outside 25 to 60 leaves
        // teeHeightPosition at its previous setting.
        if (AccountInfoHelper.GetTeeheight2(this).equals("25")) {
            teeHeightPosition = 0;
        } else if (AccountInfoHelper.GetTeeheight2(this).equals("30")) {
            teeHeightPosition = 1;
        } else if (AccountInfoHelper.GetTeeheight2(this).equals("35")) {
            teeHeightPosition = 2;
        } else if (AccountInfoHelper.GetTeeheight2(this).equals("40")) {
            teeHeightPosition = 3;
        } else if (AccountInfoHelper.GetTeeheight2(this).equals("45")) {
            teeHeightPosition = 4;
        } else if (AccountInfoHelper.GetTeeheight2(this).equals("50")) {
            teeHeightPosition = 5;
        } else if (AccountInfoHelper.GetTeeheight2(this).equals("55")) {
            teeHeightPosition = 6;
        } else if (AccountInfoHelper.GetTeeheight2(this).equals("60")) {
            teeHeightPosition = 7;
        }
        teeHeightPicker.setPicker(teeheightitems);
        teeHeightPicker.setTitle(getString(R.string.setting_picker_type_1));
        teeHeightPicker.setCyclic(false);
        teeHeightPicker.setSelectOptions(teeHeightPosition);
        teeHeightPicker.setOnoptionsSelectListener(new TupvisionGamePickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {


                // strip unit suffixes so only the number is sent
                String replaceStr = teeheightitems.get(options1).toString().replace("mm", "");
                // For "45 mm" the first replace leaves "45 " and trim gives "45"; the other
                // replacements find nothing in these items.
                replaceStr = replaceStr.replace("yd","");
                replaceStr = replaceStr.replace("cm","");
                replaceStr = replaceStr.replace("c","");
                replaceStr = replaceStr.replace("y","");
                replaceStr = replaceStr.replace("d","");
                replaceStr = replaceStr.trim();
                // Field name and value are set before settingUpdate reads them; the list is
                // cleared only afterwards, once options1 has been used to read it.
                modUpdateld = "teeheight";
                modUpdateValue = replaceStr;
                vMasker.setVisibility(View.GONE);
                settingUpdate();
                teeheightitems.clear();
            }
        });


        // Cancel restores the picker to the saved position and clears the items; it leaves
        // modUpdateld/modUpdateValue as they are.
        teeHeightPicker.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teeHeightPicker.dismiss();
                vMasker.setVisibility(View.GONE);
                teeHeightPicker.setSelectOptions(teeHeightPosition);
                teeheightitems.clear();
            }
        });

    }

    private void teeboxType() {

        Log.i("log", "typePosition : " + typePosition);
        // Items run from the red tee (server value 5) to the black tee (1), so picker index i
        // corresponds to server value 5 - i.
        teeboxitems.add(getResources().getString(R.string.tup2_red_tee_5));
        teeboxitems.add(getResources().getString(R.string.tup2_yellow_tee_4));
        teeboxitems.add(getResources().getString(R.string.tup2_white_tee_3));
        teeboxitems.add(getResources().getString(R.string.tup2_blue_tee_2));
        teeboxitems.add(getResources().getString(R.string.tup2_black_tee_1));

        // Unknown or empty saved values fall back to index 2, which is server value "3".
        if (AccountInfoHelper.GetTeebox2(this).equals("5")) {
            teeBoxPosition = 0;
        } else if (AccountInfoHelper.GetTeebox2(this).equals("4")) {
            teeBoxPosition = 1;
        } else if (AccountInfoHelper.GetTeebox2(this).equals("3")) {
            teeBoxPosition = 2;
        } else if (AccountInfoHelper.GetTeebox2(this).equals("2")) {
            teeBoxPosition = 3;
        } else if (AccountInfoHelper.GetTeebox2(this).equals("1")) {
            teeBoxPosition = 4;
        } else {
            //기본 티-박스 설정
            teeBoxPosition = 2;
        }


        teeBoxPicker.setPicker(teeboxitems);
        teeBoxPicker.setTitle(getString(R.string.setting_picker_type_2));
        teeBoxPicker.setCyclic(false);
        teeBoxPicker.setSelectOptions(teeBoxPosition);
        teeBoxPicker.setOnoptionsSelectListener(new TupvisionGamePickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                String replaceStr = teeboxitems.get(options1).toString().replace("mm", "");
                replaceStr = replaceStr.replace("yd","");
                replaceStr = replaceStr.replace("cm","");
                replaceStr = replaceStr.replace("c","");
                replaceStr = replaceStr.replace("y","");
                replaceStr = replaceStr.replace("d","");

                replaceStr = replaceStr.trim();
                modUpdateld = "teedist";
                // Reverses the item order: index 0 sends "5" and index 4 sends "1". For example,
                // choosing the blue tee (index 3) sends "2" under the field name teedist.
                if (options1 == 0) {
                    modUpdateValue = "5";
                } else if (options1 == 1) {
                    modUpdateValue = "4";
                } else if (options1 == 2) {
                    modUpdateValue = "3";
                } else if (options1 == 3) {
                    modUpdateValue = "2";
                } else if (options1 == 4) {
                    modUpdateValue = "1";
                } else {
                    //기본 뒤에서 3번째 티박스 기본 설정
                    modUpdateValue = "3";
                }

                vMasker.setVisibility(View.GONE);
                settingUpdate();
                teeboxitems.clear();
            }
        });

        // Cancel dismisses the picker, restores the start position, clears the items and resets
        // the pending pair to "0".
        teeBoxPicker.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teeBoxPicker.dismiss();
                vMasker.setVisibility(View.GONE);
                teeBoxPicker.setSelectOptions(teeBoxPosition);
                teeboxitems.clear();
                modUpdateld = "0";
                modUpdateValue = "0";
            }
        });
    }

    private void handednessType() {
        Log.i("log", "typePosition : " + typePosition);

        // Index 0 is right hand (server "0") and index 1 is left hand ("1"); any other saved value
        // opens the picker on right hand.
        handednessitems.add(getResources().getString(R.string.right_hand));
        handednessitems.add(getResources().getString(R.string.left_hand));

        if (AccountInfoHelper.GetIslefthandedness2(this).equals("0")) {
            handednessPosition = 0;
        } else if (AccountInfoHelper.GetIslefthandedness2(this).equals("1")) {
            handednessPosition = 1;
        } else {
            //기본 오른손 설정
            handednessPosition = 0;
        }


        handednessPicker.setPicker(handednessitems);
        handednessPicker.setTitle(getString(R.string.setting_picker_type_4));
        handednessPicker.setCyclic(false);
        handednessPicker.setSelectOptions(handednessPosition);
        handednessPicker.setOnoptionsSelectListener(new TupvisionGamePickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {


                String replaceStr = handednessitems.get(options1).toString().replace("mm", "");
                replaceStr = replaceStr.replace("yd", "");
                replaceStr = replaceStr.replace("cm", "");
                replaceStr = replaceStr.replace("c", "");
                replaceStr = replaceStr.replace("y", "");
                replaceStr = replaceStr.replace("d", "");

                replaceStr = replaceStr.trim();
                // Sent under the field name handtype; the index and the server value are the same
                // number.
                modUpdateld = "handtype";
                if (options1 == 0) {
                    modUpdateValue = "0";
                } else if (options1 == 1) {
                    modUpdateValue = "1";
                } else {
                    //기본 오른손 설정
                    modUpdateValue = "0";
                }

                vMasker.setVisibility(View.GONE);
                settingUpdate();
                handednessitems.clear();
            }
        });

        // Same cancel handling as the tee box picker: dismiss, restore the position, clear the
        // items and reset the pending pair to "0".
        handednessPicker.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handednessPicker.dismiss();
                vMasker.setVisibility(View.GONE);
                handednessPicker.setSelectOptions(handednessPosition);
                handednessitems.clear();
                modUpdateld = "0";
                modUpdateValue = "0";
            }
        });
    }

    private void difficultyitemsType() {

        Log.i("log", "typePosition : " + typePosition);
        difficultyitems.add(getResources().getString(R.string.tup2_difficultystatus_0));
        difficultyitems.add(getResources().getString(R.string.tup2_difficultystatus_1));
        difficultyitems.add(getResources().getString(R.string.tup2_difficultystatus_2));

        // server values "1", "0", "3" map to picker positions 0, 1, 2
        if (AccountInfoHelper.GetIsDifficulty2(this).equals("1")) {
            difficultyPosition = 0;
        } else if (AccountInfoHelper.GetIsDifficulty2(this).equals("0")) {
            difficultyPosition = 1;
        } else if (AccountInfoHelper.GetIsDifficulty2(this).equals("3")) {
            difficultyPosition = 2;
        } else {
            // An unrecognised saved value opens the picker at index 1, which is server value "0".
            difficultyPosition = 1;
        }


        difficultyPicker.setPicker(difficultyitems);
        difficultyPicker.setTitle(getString(R.string.setting_picker_type_3));
        difficultyPicker.setCyclic(false);
        difficultyPicker.setSelectOptions(difficultyPosition);
        difficultyPicker.setOnoptionsSelectListener(new TupvisionGamePickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String replaceStr = difficultyitems.get(options1).toString().replace("mm", "");
                replaceStr = replaceStr.replace("yd", "");
                replaceStr = replaceStr.replace("cm", "");
                replaceStr = replaceStr.replace("c", "");
                replaceStr = replaceStr.replace("y", "");
                replaceStr = replaceStr.replace("d", "");

                replaceStr = replaceStr.trim();
                modUpdateld = "difficulty";
                // Reverse of the start-position mapping: picking the third item (index 2) sends
                // difficulty=3, and the else branch sends "0".
                if (options1 == 0) {
                    modUpdateValue = "1";
                } else if (options1 == 1) {
                    modUpdateValue = "0";
                } else if (options1 == 2) {
                    modUpdateValue = "3";
                } else {
                    modUpdateValue = "0";
                }

                vMasker.setVisibility(View.GONE);
                settingUpdate();
                difficultyitems.clear();
            }
        });

        // Cancel resets the picker to the position derived when it opened and discards the pending
        // pair.
        difficultyPicker.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                difficultyPicker.dismiss();
                vMasker.setVisibility(View.GONE);
                difficultyPicker.setSelectOptions(difficultyPosition);
                difficultyitems.clear();
                modUpdateld = "0";
                modUpdateValue = "0";
            }
        });
    }
}
