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
import android.widget.Button;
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
import com.evronor.tupVision.dev_util.TupvisionGamePickerView;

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
 * The HTTP callbacks below write these fields only inside runOnUiThread runnables, so the grids,
 * labels and distance strings are changed on the UI thread.
 */
public class SettupTupvision2ClubOptionActivity extends BaseAppCompatActivity {
    private GridView woodList, ironList, wedgeList;
    private TextView club_driver_value, club_iron_value;
    private FrameLayout club_driver_value_Fl, club_iron_value_Fl;
    /**
     * Each holds only the last row built for its type; the rows that are shown live in the item
     * lists below.
     */
    private SetupClubAdapter woodAdapter;
    private SetupClubAdapter ironAdapter;
    private SetupClubAdapter wedgeAdapter;
    private ArrayList<SetupClubAdapter> woodItem;
    private ArrayList<SetupClubAdapter> ironItem;
    private ArrayList<SetupClubAdapter> wedgeItem;
    private LinearLayout wood_Ll, iron_Ll, wedge_Ll;
    private setupClubListAdapter woodListAdapter;
    private setupClubListAdapter ironListAdapter;
    private setupClubListAdapter wedgeListAdapter;
    /**
     * Shared HTTP helper from getInstance; all three requests in this class go through its
     * requestHttp.
     */
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    /**
     * Current driver and 7-iron distances as bare number strings such as "200". They are filled
     * from the server, replaced after a successful update and sent back by clubInfo2.
     */
    private String distDriver = "", dist7Iron = "";
    /**
     * Scratch fields overwritten for each club row while a reply is parsed; unitType stays "meter"
     * and is copied into every row.
     */
    private String clubType = "", clubNm = "", distance = "", unitType = "meter";
    /**
     * modUpdateld and modUpdateValue hold the field name and value of the latest picker choice;
     * updateclubHttp's success handler reads them back to pick the label to update.
     */
    private String accountid = "", gender = "", qrLoginId = "", nickNm = "", modUpdateld = "0", modUpdateValue = "0";
    private ApplicationActivity App;
    private TupvisionGamePickerView driverPicker, ironPicker;
    /**
     * Picker choice lists of nine "N m" labels each. Only the pair matching gender is filled, and
     * each entry's index equals the position that driverType or ironType computes for that
     * distance.
     */
    private ArrayList<String> driver_man_items = new ArrayList<>();
    private ArrayList<String> iron_man_items = new ArrayList<>();
    private ArrayList<String> driver_woman_items = new ArrayList<>();
    private ArrayList<String> iron_woman_items = new ArrayList<>();
    /**
     * Indexes into the nine-entry picker lists. When a distance matches no entry, the index keeps
     * its previous value, starting at 0.
     */
    private int driverPosition = 0, ironPosition = 0;
    /**
     * Set only after a successful update, so the next list reload shows the success toast once;
     * the reload then resets it to false.
     */
    private boolean isClubFlag = false;
    /**
     * Overlay view that is hidden again whenever a picker is confirmed or cancelled.
     */
    private View vMasker;
    private Button club_ok_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is passed to the base activity before super.onCreate runs, ahead of every
        // findViewById below.
        setContentResID(R.layout.layout_club2_option);
        super.onCreate(savedInstanceState);

        // The toolbar ids come from the com.evronor.tupVisionCh R class, unlike the layout ids
        // from com.evronor.tupVision.R used elsewhere.
        Toolbar toolbar = findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        RelativeLayout toolbar_back_btn = toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        AppCompatTextView toolbar_title = toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);
        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar back button closes the screen directly, without recording the
                // t2club_backB event that activity_finish and _onBackPressed record.
                finish();
            }
        });
        toolbar_title.setText(getString(R.string.setting_t2) + " " + getString(R.string.setting_sectioin_2));
        setSupportActionBar(toolbar);

        // The application object must be an ApplicationActivity; otherwise the cast throws
        // ClassCastException.
        App = (ApplicationActivity) getApplicationContext();




        // If a getString call throws, the catch only logs, so every field after the failing key
        // stays "". For example, a missing gender key leaves gender empty, and the else branch
        // below then fills the second pair of lists.
        JSONObject jsonObject = accountInfoHelper.GetAccountInfo(this);
        try {
            accountid = jsonObject.getString("accountId");
            gender = jsonObject.getString("gender");
            // When countryCode is CN the QR login id is read from "qrlogin", otherwise from
            // "qrLoginId". clubInfo and updateclubHttp post it as qrloginid.
            if (ApplicationActivity.countryCode.equals("CN")){
                qrLoginId = jsonObject.getString("qrlogin");
            } else {
                qrLoginId = jsonObject.getString("qrLoginId");
            }
            nickNm = jsonObject.getString("nickNm");
        } catch (JSONException e) {
            e.printStackTrace();
        }




        // gender "1" fills the driver_man_items and iron_man_items lists; any other value,
        // including "", fills the woman lists. gender is set only in onCreate, and driverType and
        // ironType branch on the same test, so they always read the pair that was filled.
        if (gender.equals("1")) {
            // Driver choices run from 170 to 250 in steps of 10 and iron choices from 120 to 160
            // in steps of 5. driverType maps "170" to 0 through "250" to 8.
            driver_man_items.add("170 m");
            driver_man_items.add("180 m");
            driver_man_items.add("190 m");
            driver_man_items.add("200 m");
            driver_man_items.add("210 m");
            driver_man_items.add("220 m");
            driver_man_items.add("230 m");
            driver_man_items.add("240 m");
            driver_man_items.add("250 m");

            iron_man_items.add("120 m");
            iron_man_items.add("125 m");
            iron_man_items.add("130 m");
            iron_man_items.add("135 m");
            iron_man_items.add("140 m");
            iron_man_items.add("145 m");
            iron_man_items.add("150 m");
            iron_man_items.add("155 m");
            iron_man_items.add("160 m");
        } else {
            // Driver choices run from 130 to 210 in steps of 10 and iron choices from 80 to 120 in
            // steps of 5, nine entries each.
            driver_woman_items.add("130 m");
            driver_woman_items.add("140 m");
            driver_woman_items.add("150 m");
            driver_woman_items.add("160 m");
            driver_woman_items.add("170 m");
            driver_woman_items.add("180 m");
            driver_woman_items.add("190 m");
            driver_woman_items.add("200 m");
            driver_woman_items.add("210 m");

            iron_woman_items.add("80 m");
            iron_woman_items.add("85 m");
            iron_woman_items.add("90 m");
            iron_woman_items.add("95 m");
            iron_woman_items.add("100 m");
            iron_woman_items.add("105 m");
            iron_woman_items.add("110 m");
            iron_woman_items.add("115 m");
            iron_woman_items.add("120 m");
        }


        woodList = findViewById(R.id.wood_list);
        ironList = findViewById(R.id.iron_list);
        wedgeList = findViewById(R.id.wedge_list);
        club_driver_value = findViewById(R.id.club_driver_value);
        club_iron_value = findViewById(R.id.club_iron_value);
        club_driver_value_Fl = findViewById(R.id.club_driver_value_Fl);
        club_iron_value_Fl = findViewById(R.id.club_iron_value_Fl);
        club_ok_btn = findViewById(R.id.club_ok_btn);

        // Tapping either distance frame opens its picker through clubClickListener.
        club_driver_value_Fl.setOnClickListener(clubClickListener);
        club_iron_value_Fl.setOnClickListener(clubClickListener);
        club_ok_btn.setOnClickListener(clubClickListener);

        vMasker = findViewById(R.id.vMasker);


        // Each adapter starts out sharing its empty item list; after the first setClubData it
        // holds its own copy.
        woodItem = new ArrayList<SetupClubAdapter>();
        woodListAdapter = new setupClubListAdapter(this, R.layout.club_listrow, woodItem);
        woodList.setAdapter(woodListAdapter);



        ironItem = new ArrayList<SetupClubAdapter>();
        ironListAdapter = new setupClubListAdapter(this, R.layout.club_listrow, ironItem);
        ironList.setAdapter(ironListAdapter);



        wedgeItem = new ArrayList<SetupClubAdapter>();
        wedgeListAdapter = new setupClubListAdapter(this, R.layout.club_listrow, wedgeItem);
        wedgeList.setAdapter(wedgeListAdapter);

        // The pickers are built once here and reconfigured each time driverType or ironType runs.
        driverPicker = new TupvisionGamePickerView(this);
        ironPicker = new TupvisionGamePickerView(this);
        // The first load: clubInfo fills the grids and the two distance labels from the server.
        clubInfo();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void activity_finish() {
        // Records the t2club_backB event before closing; _onBackPressed below records the same
        // event on its path.
        ApplicationActivity.getMainApplicationContext().setButtonEvent("t2club_backB");
        finish();
    }


    @Override
    public boolean _onBackPressed() {
        // Runs the base handling first, then records the same event as activity_finish and closes.
        super._onBackPressed();
        ApplicationActivity.getMainApplicationContext().setButtonEvent("t2club_backB");
        finish();
        return false;
    }

    private void clubInfo() {
        // Clearing runs on the calling UI thread before the request goes out. The grids keep
        // showing their copied rows until setClubData replaces them.
        woodItem.clear();
        ironItem.clear();
        wedgeItem.clear();

        // Posts mode tv2_gameinfov2 with the QR login id, nickname and gender. The reply carries
        // both headline distances plus the full club list.
        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "tv2_gameinfov2")
                .add("qrloginid", qrLoginId)
                .add("nickname", nickNm)
                .add("gender", gender)
                .build();

        final Request request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(requestBody).build();
        // An OkHttp Callback may run off the UI thread, so every view change in these handlers is
        // posted with runOnUiThread.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure on the first load shows error message 1 and closes the
                        // screen.
                        Toast.makeText(SettupTupvision2ClubOptionActivity.this, getResources().getString(R.string.gamesetting_erorr_message1), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read in full as a string. A reply that is not a JSON object, or
                    // that lacks resultMessage, lands in the outer catch and closes the screen.
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getString("resultMessage").equals("Success")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // resultData is read as a string and parsed again into an
                                    // object holding distDriver, dist7Iron and clubList; clubList
                                    // is then parsed as an array.
                                    String resultData = jsonObject.getString("resultData");
                                    JSONObject jsonObject2 = new JSONObject(resultData);

                                    distDriver = jsonObject2.getString("distDriver");
                                    dist7Iron = jsonObject2.getString("dist7Iron");
                                    String clubList = jsonObject2.getString("clubList");


                                    JSONArray jArr = new JSONArray(clubList);
                                    for (int i = 0; i < jArr.length(); i++) {
                                        JSONObject infoDataObj = jArr.getJSONObject(i);
                                        Log.i("log", "infoDataObj: " + infoDataObj);

                                        clubType = infoDataObj.getString("clubType");
                                        clubNm = infoDataObj.getString("clubNm");
                                        distance = infoDataObj.getString("distance");

                                        if (clubType.equals("D")) {
                                            woodAdapter = new SetupClubAdapter(clubType, clubNm, distance, unitType);
                                            woodItem.add(woodAdapter);
                                        } else if (clubType.equals("I")) {
                                            ironAdapter = new SetupClubAdapter(clubType, clubNm, distance, unitType);
                                            ironItem.add(ironAdapter);
                                        } else if (clubType.equals("W")) {
                                            wedgeAdapter = new SetupClubAdapter(clubType, clubNm, distance, unitType);
                                            wedgeItem.add(wedgeAdapter);
                                        }
                                    }

                                    // setClubData copies each list and refreshes its grid, so the
                                    // item lists can be cleared on the next reload without
                                    // touching the rows on screen.
                                    woodListAdapter.setClubData(woodItem);
                                    ironListAdapter.setClubData(ironItem);
                                    wedgeListAdapter.setClubData(wedgeItem);

                                    // This code already runs on the UI thread, so
                                    // Activity.runOnUiThread runs the runnable at once instead of
                                    // queueing it.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // clubInfo runs only from onCreate, before any update,
                                            // so the flag is false here and no success toast
                                            // appears on the first load.
                                            if (isClubFlag) {
                                                Toast.makeText(SettupTupvision2ClubOptionActivity.this, getResources().getString(R.string.gamesetting_success_message), Toast.LENGTH_SHORT).show();
                                            }
                                            // Labels show the bare number with "m" appended:
                                            // distDriver "200" becomes "200m".
                                            club_driver_value.setText(distDriver + "m");
                                            club_iron_value.setText(dist7Iron + "m");
                                            isClubFlag = false;
                                        }
                                    });

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A malformed resultData or club row shows error message 1 and
                                    // closes. Rows parsed before the failing one never reach the
                                    // grids, because setClubData is not reached.
                                    Toast.makeText(SettupTupvision2ClubOptionActivity.this, getResources().getString(R.string.gamesetting_erorr_message1), Toast.LENGTH_SHORT).show();
                                    finish();
                                }

                            }
                        });
                    } else {
                        ///리스트 실패

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SettupTupvision2ClubOptionActivity.this, getResources().getString(R.string.gamesetting_erorr_message1), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                    ///리스트 실패
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SettupTupvision2ClubOptionActivity.this, getResources().getString(R.string.gamesetting_erorr_message1), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Reloads the club list after a distance change. It posts the current distDriver and dist7Iron
     * with gender under mode tv2_clublist, and the reply's resultData is the club array itself
     * rather than an object wrapping it.
     */
    private void clubInfo2() {
        // Called from updateclubHttp's UI runnable, so the clear runs on the UI thread; the grids
        // keep their copied rows until the reply arrives.
        woodItem.clear();
        ironItem.clear();
        wedgeItem.clear();
        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "tv2_clublist")
                .add("driver", distDriver)
                .add("iron", dist7Iron)
                .add("gender", gender)
                .build();

        final Request request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(requestBody).build();
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ///리스트 실패
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SettupTupvision2ClubOptionActivity.this, getResources().getString(R.string.gamesetting_erorr_message1), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try{
                    // The reply follows the same parse and close-on-error rules as clubInfo's
                    // reply.
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getString("resultMessage").equals("Success")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Unlike in clubInfo, resultData is parsed straight into an
                                    // array. The headline distances are not read from this reply;
                                    // they keep the values stored by updateclubHttp.
                                    JSONArray jArr = new JSONArray(jsonObject.getString("resultData"));

                                    for (int i = 0; i < jArr.length(); i++) {
                                        JSONObject infoDataObj = jArr.getJSONObject(i);
                                        clubType = infoDataObj.getString("clubType");
                                        clubNm = infoDataObj.getString("clubNm");
                                        distance = infoDataObj.getString("distance");

                                        if (clubType.equals("D")) {
                                            woodAdapter = new SetupClubAdapter(clubType, clubNm, distance, unitType);
                                            woodItem.add(woodAdapter);
                                        } else if (clubType.equals("I")) {
                                            ironAdapter = new SetupClubAdapter(clubType, clubNm, distance, unitType);
                                            ironItem.add(ironAdapter);
                                        } else if (clubType.equals("W")) {
                                            wedgeAdapter = new SetupClubAdapter(clubType, clubNm, distance, unitType);
                                            wedgeItem.add(wedgeAdapter);
                                        }
                                    }

                                    woodListAdapter.setClubData(woodItem);
                                    ironListAdapter.setClubData(ironItem);
                                    wedgeListAdapter.setClubData(wedgeItem);


                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // updateclubHttp sets isClubFlag just before calling
                                            // clubInfo2, so after a change the success toast shows
                                            // here once and the flag resets.
                                            if (isClubFlag) {
                                                Toast.makeText(SettupTupvision2ClubOptionActivity.this, getResources().getString(R.string.gamesetting_success_message), Toast.LENGTH_SHORT).show();
                                            }
                                            // distDriver and dist7Iron already hold the updated
                                            // value, so these labels repeat what updateclubHttp
                                            // wrote.
                                            club_driver_value.setText(distDriver + "m");
                                            club_iron_value.setText(dist7Iron + "m");
                                            isClubFlag = false;
                                        }
                                    });

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(SettupTupvision2ClubOptionActivity.this, getResources().getString(R.string.gamesetting_erorr_message1), Toast.LENGTH_SHORT).show();
                                    finish();
                                }

                            }
                        });
                    } else {
                        ///리스트 실패
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SettupTupvision2ClubOptionActivity.this, getResources().getString(R.string.gamesetting_erorr_message1), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });


                    }

                }catch (JSONException e){
                    e.printStackTrace();
                    ///리스트 실패
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SettupTupvision2ClubOptionActivity.this, getResources().getString(R.string.gamesetting_erorr_message1), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Configures driverPicker after it is shown. It maps the current distDriver to its list index,
     * loads the gender's list, preselects that index and wires confirm and cancel. For example,
     * gender "1" with distDriver "200" gives driverPosition 3, the "200 m" entry.
     */
    private void driverType() {

        Log.i("log", "driverPosition : " + driverPosition + " / " + dist7Iron);
        if (gender.equals("1")) {
            // A value outside the list, such as "205", matches no branch and leaves driverPosition
            // at its previous value.
            if (distDriver.equals("170")) {
                driverPosition = 0;
            } else if (distDriver.equals("180")) {
                driverPosition = 1;
            } else if (distDriver.equals("190")) {
                driverPosition = 2;
            } else if (distDriver.equals("200")) {
                driverPosition = 3;
            } else if (distDriver.equals("210")) {
                driverPosition = 4;
            } else if (distDriver.equals("220")) {
                driverPosition = 5;
            } else if (distDriver.equals("230")) {
                driverPosition = 6;
            } else if (distDriver.equals("240")) {
                driverPosition = 7;
            } else if (distDriver.equals("250")) {
                driverPosition = 8;
            }

            driverPicker.setPicker(driver_man_items);
        } else {
            if (distDriver.equals("130")) {
                driverPosition = 0;
            } else if (distDriver.equals("140")) {
                driverPosition = 1;
            } else if (distDriver.equals("150")) {
                driverPosition = 2;
            } else if (distDriver.equals("160")) {
                driverPosition = 3;
            } else if (distDriver.equals("170")) {
                driverPosition = 4;
            } else if (distDriver.equals("180")) {
                driverPosition = 5;
            } else if (distDriver.equals("190")) {
                driverPosition = 6;
            } else if (distDriver.equals("200")) {
                driverPosition = 7;
            } else if (distDriver.equals("210")) {
                driverPosition = 8;
            }

            driverPicker.setPicker(driver_woman_items);
        }

        driverPicker.setTitle("Driver");//标题
        driverPicker.setCyclic(false);//禁用循环
        //设置默认选中的三级项目
        driverPicker.setSelectOptions(driverPosition);
        //监听确定选择按钮
        driverPicker.setOnoptionsSelectListener(new TupvisionGamePickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置

                if (gender.equals("1")) {
                    // options1 indexes the list passed to setPicker, so it is read from the same
                    // gender's list. The replace chain strips unit letters and trim drops the
                    // space: "220 m" becomes "220".
                    String replaceStr = driver_man_items.get(options1).toString();
                    replaceStr = replaceStr.replace("m", "");
                    replaceStr = replaceStr.replace("yd", "");
                    replaceStr = replaceStr.replace("cm", "");
                    replaceStr = replaceStr.replace("c", "");
                    replaceStr = replaceStr.replace("y", "");
                    replaceStr = replaceStr.replace("d", "");
                    replaceStr = replaceStr.trim();
                    // The field name and value are stored so that updateclubHttp's success handler
                    // can tell which label and distance to update.
                    modUpdateld = "driver";
                    modUpdateValue = replaceStr;

                    // Hides the overlay right away; the update result arrives later through
                    // updateclubHttp's callbacks.
                    vMasker.setVisibility(View.GONE);

                    updateclubHttp(modUpdateld, modUpdateValue);
                } else {
                    // The second list gets the same stripping: "150 m" becomes "150", which is
                    // sent as field "driver".
                    String replaceStr = driver_woman_items.get(options1).toString();
                    replaceStr = replaceStr.replace("m", "");
                    replaceStr = replaceStr.replace("yd", "");
                    replaceStr = replaceStr.replace("cm", "");
                    replaceStr = replaceStr.replace("c", "");
                    replaceStr = replaceStr.replace("y", "");
                    replaceStr = replaceStr.replace("d", "");
                    replaceStr = replaceStr.trim();
                    modUpdateld = "driver";
                    modUpdateValue = replaceStr;

                    vMasker.setVisibility(View.GONE);

                    updateclubHttp(modUpdateld, modUpdateValue);
                }


            }
        });


        // Cancel dismisses the picker, hides the overlay and resets the picker to driverPosition,
        // dropping the unconfirmed choice.
        driverPicker.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                driverPicker.dismiss();
                vMasker.setVisibility(View.GONE);
                driverPicker.setSelectOptions(driverPosition);
            }
        });
    }

    /**
     * Same steps as driverType, keyed on dist7Iron. With gender "1", "120" through "160" in steps
     * of 5 map to 0 through 8, so "145" gives ironPosition 5.
     */
    private void ironType() {
        Log.i("log", "ironPosition : " + ironPosition + " / " + dist7Iron);
        if (gender.equals("1")) {
            if (dist7Iron.equals("120")) {
                ironPosition = 0;
            } else if (dist7Iron.equals("125")) {
                ironPosition = 1;
            } else if (dist7Iron.equals("130")) {
                ironPosition = 2;
            } else if (dist7Iron.equals("135")) {
                ironPosition = 3;
            } else if (dist7Iron.equals("140")) {
                ironPosition = 4;
            } else if (dist7Iron.equals("145")) {
                ironPosition = 5;
            } else if (dist7Iron.equals("150")) {
                ironPosition = 6;
            } else if (dist7Iron.equals("155")) {
                ironPosition = 7;
            } else if (dist7Iron.equals("160")) {
                ironPosition = 8;
            }

            ironPicker.setPicker(iron_man_items);
        } else {

            // Second list: "80" through "120" in steps of 5 map to 0 through 8, so "100" gives 4.
            if (dist7Iron.equals("80")) {
                ironPosition = 0;
            } else if (dist7Iron.equals("85")) {
                ironPosition = 1;
            } else if (dist7Iron.equals("90")) {
                ironPosition = 2;
            } else if (dist7Iron.equals("95")) {
                ironPosition = 3;
            } else if (dist7Iron.equals("100")) {
                ironPosition = 4;
            } else if (dist7Iron.equals("105")) {
                ironPosition = 5;
            } else if (dist7Iron.equals("110")) {
                ironPosition = 6;
            } else if (dist7Iron.equals("115")) {
                ironPosition = 7;
            } else if (dist7Iron.equals("120")) {
                ironPosition = 8;
            }

            ironPicker.setPicker(iron_woman_items);

        }

        ironPicker.setTitle("7 Iron");//标题
        ironPicker.setCyclic(false);//禁用循环
        //设置默认选中的三级项目

        ironPicker.setSelectOptions(ironPosition);
        //监听确定选择按钮
        ironPicker.setOnoptionsSelectListener(new TupvisionGamePickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置

                if (gender.equals("1")) {
                    // The picked label is stripped to its number ("135 m" becomes "135") and sent
                    // as field "iron".
                    String replaceStr = iron_man_items.get(options1).toString();
                    replaceStr = replaceStr.replace("m", "");
                    replaceStr = replaceStr.replace("yd", "");
                    replaceStr = replaceStr.replace("cm", "");
                    replaceStr = replaceStr.replace("c", "");
                    replaceStr = replaceStr.replace("y", "");
                    replaceStr = replaceStr.replace("d", "");
                    replaceStr = replaceStr.trim();
                    modUpdateld = "iron";
                    modUpdateValue = replaceStr;

                    vMasker.setVisibility(View.GONE);

                    updateclubHttp(modUpdateld, modUpdateValue);
                } else {
                    String replaceStr = iron_woman_items.get(options1).toString();
                    replaceStr = replaceStr.replace("m", "");
                    replaceStr = replaceStr.replace("yd", "");
                    replaceStr = replaceStr.replace("cm", "");
                    replaceStr = replaceStr.replace("c", "");
                    replaceStr = replaceStr.replace("y", "");
                    replaceStr = replaceStr.replace("d", "");
                    replaceStr = replaceStr.trim();
                    modUpdateld = "iron";
                    modUpdateValue = replaceStr;

                    vMasker.setVisibility(View.GONE);

                    updateclubHttp(modUpdateld, modUpdateValue);
                }


            }
        });


        // Cancel resets the picker to ironPosition, so an unconfirmed choice is dropped.
        ironPicker.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ironPicker.dismiss();
                vMasker.setVisibility(View.GONE);
                ironPicker.setSelectOptions(ironPosition);
            }
        });
    }

    /**
     * Sends one changed distance with mode tv2_modifygameinfov2. modifyfield names what changed
     * ("driver" or "iron" from the pickers, or a club id from ClubDialog) and modifyvalue holds
     * its bare number. Success updates a label and field, then reloads through clubInfo2; a
     * network failure, non-Success result or unparsable reply shows error message 2 and closes the
     * screen.
     */
    private void updateclubHttp(final String mModifyfield, final String mModifyvalue) {
        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "tv2_modifygameinfov2")
                .add("qrloginid", qrLoginId)
                .add("modifyfield", mModifyfield)
                .add("modifyvalue", mModifyvalue)
                .build();

        final Request request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(requestBody).build();
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                ///변경 실패
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SettupTupvision2ClubOptionActivity.this, getResources().getString(R.string.gamesetting_erorr_message2), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    // A missing resultMessage throws JSONException and takes the same close path
                    // as a network failure.
                    final String resultMessage = jsonObject.getString("resultMessage");
                    Log.i("log", "updateclubHttp : "+jsonObject);
                    if (resultMessage.equals("Success")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The label and distance are chosen from the stored modUpdateld
                                // and modUpdateValue; any value other than "driver" goes to the
                                // iron label. For example, after picking "220 m" for the driver,
                                // the label reads "220m" and distDriver becomes "220".
                                if (modUpdateld.equals("driver")) {
                                    club_driver_value.setText(modUpdateValue + "m");
                                    distDriver = modUpdateValue;
                                } else {
                                    club_iron_value.setText(modUpdateValue + "m");
                                    dist7Iron = modUpdateValue;
                                }
                                // Set before clubInfo2 runs, so its reload shows the success toast
                                // once.
                                isClubFlag = true;
                                // clubInfo2 posts the distances just stored, so the club list is
                                // rebuilt from the new value.
                                clubInfo2();

                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SettupTupvision2ClubOptionActivity.this, getResources().getString(R.string.gamesetting_erorr_message2), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ///변경 실패
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SettupTupvision2ClubOptionActivity.this, getResources().getString(R.string.gamesetting_erorr_message2), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Routes taps by view id. The driver frame records t2club_driverB and the iron frame records
     * t2club_7ironB; each then shows its picker first, and driverType or ironType configures it
     * afterwards.
     */
    private View.OnClickListener clubClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.club_driver_value_Fl:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("t2club_driverB");
                    driverPicker.show();
                    driverType();
                    break;
                case R.id.club_iron_value_Fl:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("t2club_7ironB");
                    ironPicker.show();
                    ironType();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Grid adapter for one club group. Rows come from the list passed to the constructor or from
     * the copy made by setClubData, and each row shows a club label plus its distance with "m"
     * appended.
     */
    class setupClubListAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        /**
         * getView sets this to club2_listrow whenever it inflates a row, so inflation always uses
         * club2_listrow instead of the id given to the constructor.
         */
        int layout;
        ArrayList<SetupClubAdapter> array;
        ///club
        String club;
        ApplicationActivity App;


        public setupClubListAdapter(Context mContext, int mlayout, ArrayList<SetupClubAdapter> mArray) {
            context = mContext;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            array = mArray;
            layout = mlayout;
            App = (ApplicationActivity) mContext.getApplicationContext();
        }

        @Override
        public int getCount() {
            return array.size();
        }

        @Override
        public Object getItem(int position) {
            return array.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Copies the given list, so later clear() or add() calls on the activity's item lists do
         * not reach this adapter until the next setClubData; notifyDataSetChanged then redraws the
         * grid.
         */
        public void setClubData(ArrayList<SetupClubAdapter> mArray)
        {
            array = new ArrayList<SetupClubAdapter>(mArray);
            notifyDataSetChanged();
        }
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final viewHolder holder;
            // View-holder reuse: a new row is inflated and its four child views are cached in its
            // tag, while a recycled row gets them back from the tag.
            if (view == null) {
                layout = R.layout.club2_listrow;
                view = inflater.inflate(layout, parent, false);
                holder = new viewHolder();
                holder.club2_value_Fl = view.findViewById(R.id.club2_value_Fl);
                holder.club2_value = view.findViewById(R.id.club2_value);
                holder.club2_name = view.findViewById(R.id.club2_name);
                holder.club2_list_Rl = view.findViewById(R.id.club2_list_Rl);
                view.setTag(holder);

            } else {
                holder = (viewHolder) view.getTag();
            }

            try {

                if (array.get(position).adapter_clubType.equals("D")) {
                    club = array.get(position).adapter_clubNm;
                } else if (array.get(position).adapter_clubType.equals("I")) {
                    club = array.get(position).adapter_clubNm;
                } else if (array.get(position).adapter_clubType.equals("W")) {
                    // For "W" rows the label is "PW" or "SW" for those names, else the club name.
                    if (array.get(position).adapter_clubNm.equals("PW")) {
                        club = "PW";
                    } else if (array.get(position).adapter_clubNm.equals("SW")) {
                        club = "SW";
                    } else {
                        club = array.get(position).adapter_clubNm;
                    }
                }
                Log.i("log", "club data : "+club);
                holder.club2_name.setText(club);
                // The distance string is shown as received with "m" appended, so "140" gives
                // "140m".
                holder.club2_value.setText(array.get(position).adapter_distance + "m");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        class viewHolder {
            RelativeLayout club2_list_Rl;
            FrameLayout club2_value_Fl;
            TextView club2_value;
            TextView club2_name;
        }
    }


    /**
     * Plain holder for one club row: type code, name, distance string and unit, stored exactly as
     * passed by the loaders.
     */
    public class SetupClubAdapter {
        String adapter_clubType;
        String adapter_clubNm;
        String adapter_distance;
        String adapter_unitType;

        public SetupClubAdapter(String clubType, String clubNm, String mDistance, String mUnitType) {
            adapter_clubType = clubType;
            adapter_clubNm = clubNm;
            adapter_distance = mDistance;
            adapter_unitType = mUnitType;
        }
    }

    /**
     * Modal edit box for one club's distance that cannot be dismissed by an outside touch or by
     * back. It shows the club label and the current distance with the text selected. On confirm it
     * checks the typed number against a range for the club type and calls updateclubHttp with the
     * club id as the field name.
     */
    public class ClubDialog extends Dialog {
        String replaceStr;
        private TextView club_title_more, club_name;
        private EditText club_value;
        private Context dialog_context;
        private String dialog_clubId = "", dialog_club = "", dialog_clubNum = "", dialog_distance = "";
        private String dialog_clubType = "", dialog_unitType = "";
        InputMethodManager imm = null;

        public ClubDialog(final Context mcontext, final String mClubId, final String mClub, final String mNum, final String mDistance, final String mClubType, final String mUnitType) {
            super(mcontext);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background plus FLAG_DIM_BEHIND leaves only the layout's own
            // shape visible over a dimmed screen.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setContentView(R.layout.inflate_club_alert);
            setCanceledOnTouchOutside(false);
            setCancelable(false);


            dialog_context = mcontext;
            imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
            dialog_clubId = mClubId;
            dialog_club = mClub;
            dialog_clubNum = mNum;
            dialog_distance = mDistance;
            dialog_clubType = mClubType;
            dialog_unitType = mUnitType;

            club_title_more = findViewById(R.id.club_title_more);
            club_name = findViewById(R.id.club_name);
            club_value = findViewById(R.id.club_value);

            AppCompatButton cancel = findViewById(R.id.cancel);
            AppCompatButton confirm = findViewById(R.id.confirm);




            // Club numbers 48, 52, 56 and 60 get the fixed labels PW, AW, SW and LW for both title
            // and name. Other numbers use the club name, and the title puts the number in front
            // except for type D; for example, number "7" with club "I" gives the title "7 I "
            // followed by the message.
            if (dialog_clubNum.equals("48")) {
                club_name.setText("PW");
                club_title_more.setText("PW " + getString(R.string.setting_club_dist_msg));
            } else if (dialog_clubNum.equals("52")) {
                club_title_more.setText("AW " + getString(R.string.setting_club_dist_msg));
                club_name.setText("AW");
            } else if (dialog_clubNum.equals("56")) {
                club_title_more.setText("SW " + getString(R.string.setting_club_dist_msg));
                club_name.setText("SW");
            } else if (dialog_clubNum.equals("60")) {
                club_title_more.setText("LW " + getString(R.string.setting_club_dist_msg));
                club_name.setText("LW");
            } else {
                if (dialog_clubType.equals("D")) {
                    club_title_more.setText(dialog_club + " " + getString(R.string.setting_club_dist_msg));
                } else {
                    club_title_more.setText(dialog_clubNum + " " + dialog_club + " " + getString(R.string.setting_club_dist_msg));
                }
                club_name.setText(dialog_club);
            }
            // The current distance is shown with " m" and fully selected, so typing replaces it.
            club_value.setText(dialog_distance + " m");
            club_value.selectAll();
            // Asks for the keyboard now and also sets the window to keep the soft input visible
            // while the dialog is up.
            imm.showSoftInputFromInputMethod(club_value.getWindowToken(), InputMethodManager.SHOW_FORCED);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same unit stripping as the pickers: "150 m" becomes "150". Input
                    // that ends up empty shows club_text_non and sends nothing.
                    replaceStr = club_value.getText().toString();
                    replaceStr = replaceStr.replace("m", "");
                    replaceStr = replaceStr.replace("yd", "");
                    replaceStr = replaceStr.replace("cm", "");
                    replaceStr = replaceStr.replace("c", "");
                    replaceStr = replaceStr.replace("y", "");
                    replaceStr = replaceStr.replace("d", "");
                    replaceStr = replaceStr.trim();
                    if (replaceStr.equals("") && replaceStr.length() == 0) {
                        Toast.makeText(dialog_context, dialog_context.getResources().getString(R.string.club_text_non), Toast.LENGTH_SHORT).show();
                    } else {
                        // Inclusive ranges by type: D 100–400, W and H 50–300, I 30–200, WG 10–200
                        // and P 50–80. For type I, "35" is sent and "25" shows iron_check. A type
                        // outside these six sends nothing and shows no message.
                        if (dialog_clubType.equals("D")) {
                            if (Integer.valueOf(replaceStr) <= 400 && Integer.valueOf(replaceStr) >= 100) {
                                updateclubHttp(dialog_clubId, replaceStr);
                            } else {
                                Toast.makeText(dialog_context, dialog_context.getResources().getString(R.string.driver_check), Toast.LENGTH_SHORT).show();

                            }

                        } else if (dialog_clubType.equals("W")) {
                            if (Integer.valueOf(replaceStr) <= 300 && Integer.valueOf(replaceStr) >= 50) {
                                updateclubHttp(dialog_clubId, replaceStr);
                            } else {
                                Toast.makeText(dialog_context, dialog_context.getResources().getString(R.string.wood_check), Toast.LENGTH_SHORT).show();
                            }
                        } else if (dialog_clubType.equals("H")) {
                            if (Integer.valueOf(replaceStr) <= 300 && Integer.valueOf(replaceStr) >= 50) {
                                updateclubHttp(dialog_clubId, replaceStr);
                            } else {
                                Toast.makeText(dialog_context, dialog_context.getResources().getString(R.string.hybrid_check), Toast.LENGTH_SHORT).show();
                            }
                        } else if (dialog_clubType.equals("I")) {
                            if (Integer.valueOf(replaceStr) <= 200 && Integer.valueOf(replaceStr) >= 30) {
                                updateclubHttp(dialog_clubId, replaceStr);
                            } else {
                                Toast.makeText(dialog_context, dialog_context.getResources().getString(R.string.iron_check), Toast.LENGTH_SHORT).show();
                            }
                        } else if (dialog_clubType.equals("WG")) {
                            if (Integer.valueOf(replaceStr) <= 200 && Integer.valueOf(replaceStr) >= 10) {
                                updateclubHttp(dialog_clubId, replaceStr);
                            } else {
                                Toast.makeText(dialog_context, dialog_context.getResources().getString(R.string.wedge_check), Toast.LENGTH_SHORT).show();
                            }
                        } else if (dialog_clubType.equals("P")) {
                            if (Integer.valueOf(replaceStr) <= 80 && Integer.valueOf(replaceStr) >= 50) {
                                updateclubHttp(dialog_clubId, replaceStr);
                            } else {
                                Toast.makeText(dialog_context, dialog_context.getResources().getString(R.string.step_check), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    // The dialog closes after every confirm, including empty or out-of-range
                    // input, so a rejected value has to be entered again in a new dialog.
                    dismiss();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen as the current t2club event each time it comes to the foreground.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "t2club", null);
    }
}
