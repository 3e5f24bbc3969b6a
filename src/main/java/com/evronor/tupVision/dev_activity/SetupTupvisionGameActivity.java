/*
 * Shows a list of game settings, loads their current values from a server and sends one changed
 * setting back at a time. onCreate builds a header row plus six setting rows, then starts two POST
 * requests. One fetches the ball color list and stores the distance and control of the stored
 * color. The other fetches the game settings, stores them through AccountInfoHelper and writes
 * them into the rows. Tapping a row either opens another activity or fills and shows one of four
 * pickers; a pick puts a field name and value into modUpdateld and modUpdateValue and calls
 * settingUpdate. A successful update reloads both requests so the rows and stored values follow
 * the server; a failed one shows a toast and closes the screen.
 */
package com.evronor.tupVision.dev_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_adapter.TupvisionGameAdapter;
import com.evronor.tupVision.dev_adapter.TupvisionGameItem;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen with one header row at position 0 and six tappable rows at positions 1 to 6; createMenu,
 * the click switch and the row-filling loop in infoHttp all rely on this same fixed order.
 */
public class SetupTupvisionGameActivity extends BaseAppCompatActivity {

    /**
     * Made visible in onCreate and hidden by whichever of the requests answers first, including
     * settingUpdate's reply.
     */
    private ProgressBar progressBar;
    /**
     * Hidden whenever a picker is picked from or cancelled.
     */
    private View vMasker;
    private RecyclerView info_recycler;
    private RecyclerView.LayoutManager info_layoutManager;
    private RecyclerView.Adapter info_adapter;
    /**
     * The adapter is built on this same list, so rows are changed by editing these items in place
     * and then calling notifyDataSetChanged.
     */
    private ArrayList<TupvisionGameItem> tupvisionGameItemList = null;
    /**
     * Titles of the six setting rows; entry i ends up at list position i + 1 because the header
     * takes position 0.
     */
    private String[] infoList;
    /**
     * Latest server values in the order teeheight, teebox, difficulty, islefthandedness,
     * ballcolor, ballcolorImgUrl, which the row loop in infoHttp indexes by position minus 2.
     */
    private ArrayList<String> valueArrayList = new ArrayList<>();
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    private TupvisionGamePickerView teeHeightPicker;
    /**
     * Each picker's entry list is appended to every time its row is tapped and is emptied on pick,
     * on cancel and at the start of infoHttp, so each opening starts from an empty list.
     */
    private ArrayList<String> teeheightitems = new ArrayList<>();
    private TupvisionGamePickerView teeBoxPicker;
    private ArrayList<String> teeboxitems = new ArrayList<>();
    private TupvisionGamePickerView handednessPicker;
    private ArrayList<String> handednessitems = new ArrayList<>();
    private TupvisionGamePickerView difficultyPicker;
    private ArrayList<String> difficultyitems = new ArrayList<>();
    /**
     * Written from the ball color response callback; after the loop colorId holds the id of the
     * last entry, while dist and control hold the values of the entry that matched the stored
     * color.
     */
    private String colorId;
    private String control;
    private String dist;
    /**
     * The parsed resultData object of the most recent game info response.
     */
    private JSONObject resultOptionData = null;
    private AccountInfo accountInfo;
    /**
     * Position of the last tapped row, used as the switch key.
     */
    private int typePosition = 0;
    /**
     * Start positions for the pickers, derived from the stored values each time a picker opens;
     * teeHeightPosition keeps its previous value when the stored height matches none of the
     * entries.
     */
    private int teeHeightPosition = 0;
    private int teeBoxPosition = 0;
    private int handednessPosition = 0;
    private int difficultyPosition = 0;

    /**
     * Field name and value that settingUpdate sends as modifyfield and modifyvalue; a picker sets
     * both just before calling it. They are "0" at start and after a cancel, and "" after any
     * finished update request.
     */
    private String modUpdateld = "0";
    private String modUpdateValue = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title and content layout are set before super.onCreate, so both are already in place
        // when the base class's onCreate runs.
        setTitle(getString(R.string.setting_t1) + " " + getString(R.string.setting_sectioin_2));
        setContentResID(R.layout.layout_account_info);
        super.onCreate(savedInstanceState);
        // Six row titles: club distance first, then the five picker types in the order the click
        // switch handles them.
        infoList = new String[]{
                getString(R.string.club_dist_title),
                getString(R.string.setting_picker_type_1),
                getString(R.string.setting_picker_type_2),
                getString(R.string.setting_picker_type_3),
                getString(R.string.setting_picker_type_4),
                getString(R.string.setting_picker_type_5),
        };

        progressBar = findViewById(R.id.setting_progress);
        // The spinner stays up until the first server response arrives.
        progressBar.setVisibility(View.VISIBLE);

        info_recycler = findViewById(R.id.info_recycler);
        vMasker = findViewById(R.id.vMasker);
        info_recycler.setHasFixedSize(true);
        info_layoutManager = new LinearLayoutManager(SetupTupvisionGameActivity.this);
        info_recycler.setLayoutManager(info_layoutManager);
        tupvisionGameItemList = new ArrayList<>();
        // The adapter gets the same list instance that createMenu and infoHttp fill and edit
        // later.
        info_adapter = new TupvisionGameAdapter(SetupTupvisionGameActivity.this, tupvisionGameItemList);
        info_recycler.setAdapter(info_adapter);
        // The four pickers are created once and reused; their entries and selected position are
        // filled each time their row is tapped.
        teeHeightPicker = new TupvisionGamePickerView(this);
        teeBoxPicker = new TupvisionGamePickerView(this);
        handednessPicker = new TupvisionGamePickerView(this);
        difficultyPicker = new TupvisionGamePickerView(this);

        // Maps a tapped position to an action. Position 0 is the header and has no case, so
        // tapping it only updates typePosition.
        info_recycler.addOnItemTouchListener(new RecyclerItemClickListener(this, info_recycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TupvisionGameItem gameItem = tupvisionGameItemList.get(position);

                typePosition = position;
                switch (typePosition) {

                    // Row 1 opens the club option screen with plain startActivity, so coming back
                    // from it does not reach onActivityResult and does not reload the values.
                    case 1: {
                        // Each case records a button event tag before acting.
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("t1setup_clubB");
                        Intent intent = new Intent(SetupTupvisionGameActivity.this, SettupTupvisionClubOptionActivity.class);
                        startActivity(intent);
                        break;
                    }

                    // show is called before teeheightType fills the entries; the entries, title
                    // and selected position are set right after, in the same click handler.
                    case 2: {//Tee Height
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("t1setup_teeB");
                        teeHeightPicker.show();
                        teeheightType();
                        break;
                    }

                    case 3: {//Tee Box
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("t1setup_teeboxB");
                        teeBoxPicker.show();
                        teeboxType();
                        break;
                    }

                    case 4: {//Difficulty
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("t1setup_levelB");
                        difficultyPicker.show();
                        difficultyitemsType();
                        break;
                    }

                    case 5: {//Swing Hand Preference
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("t1setup_golfboxB");
                        handednessPicker.show();
                        handednessType();
                        break;
                    }

                    // The ball color screen receives the currently stored color as the "ballColor"
                    // extra and is started with request code 1; a RESULT_OK return reloads both
                    // requests in onActivityResult.
                    case 6: {//ballcolor
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("t1setup_colorballB");
                        Intent intent = new Intent(SetupTupvisionGameActivity.this, SettupTupvisionBallColorOptionActivity.class);
                        intent.putExtra("ballColor", accountInfoHelper.GetballColor(SetupTupvisionGameActivity.this));
                        ApplicationActivity.setIntentBackFlag(intent);
                        startActivityForResult(intent, 1);
                        break;
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // createMenu runs before the requests so that the rows already exist when the infoHttp
        // response writes values into positions 2 to 6.
        createMenu();
        ballColorHttp();
        infoHttp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records "t1setup" as the current screen each time the activity comes back to the
        // foreground.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "t1setup", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked; any request returning RESULT_OK reloads, and the only
        // request started for a result here uses code 1.
        if (resultCode == RESULT_OK) {
            ballColorHttp();
            infoHttp();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts mode tv2_ballcolorlist and, on success, stores the distance and control of the entry
     * whose colorId equals the stored ball color.
     */
    private void ballColorHttp() {
        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "tv2_ballcolorlist")
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(requestBody)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged; no toast is shown and the stored dist and
                // control keep their old values.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // View changes go through runOnUiThread; the rest of the parsing
                            // continues in the callback.
                            progressBar.setVisibility(View.GONE);
                        }
                    });

                    // The response body is read once into a string and parsed as a JSON object
                    // with resultMessage and resultData keys.
                    JSONObject object = new JSONObject(response.body().string());
                    String resultMessage = object.getString("resultMessage");
                    String resultData = object.getString("resultData");

                    // Any message other than "Success" leaves the stored values untouched, and a
                    // JSONException is only logged.
                    if (resultMessage.equals("Success")) {
                        final JSONArray jsonArray = new JSONArray(resultData);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            colorId = jsonObj.getString("colorId");

                            // Only a matching colorId stores values. If several entries share the
                            // stored id, the last one wins; if none match, nothing is stored.
                            if (accountInfoHelper.GetballColor(SetupTupvisionGameActivity.this).equals(colorId)) {
                                dist = jsonObj.getString("dist");
                                control = jsonObj.getString("control");

                                accountInfoHelper.PutballDist(SetupTupvisionGameActivity.this, dist);
                                accountInfoHelper.PutballControl(SetupTupvisionGameActivity.this, control);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears all picker entry lists, then posts mode tv2_gameinfov1 with the user's login id,
     * nickname and gender. On success it stores each setting through AccountInfoHelper and writes
     * the values into rows 2 to 6.
     */
    private void infoHttp() {
        // 모든 변수값 초기화
        valueArrayList.clear();
        teeheightitems.clear();
        teeboxitems.clear();
        handednessitems.clear();
        difficultyitems.clear();

        // Account info is read from local storage, not from the server.
        JSONObject jsonObject = AccountInfoHelper.GetAccountInfo(SetupTupvisionGameActivity.this);
        String qrLoginId = "";
        String nickNm = "";
        String gender = "";

        try {
            // Accounts for country code CN keep the login id under "qrlogin", all others under
            // "qrLoginId".
            if (ApplicationActivity.countryCode.equals("CN"))
                qrLoginId = jsonObject.getString("qrlogin");
            else
                qrLoginId = jsonObject.getString("qrLoginId");
            // If the login id key is missing, the exception skips this line and the next, so the
            // nickname and gender are also sent as empty strings.
            nickNm = jsonObject.getString("nickNm");
            gender = jsonObject.getString("gender");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request;

        // All four values go as form fields in one POST to the service URL.
        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "tv2_gameinfov1")
                .add("qrloginid", qrLoginId)
                .add("nickname", nickNm)
                .add("gender", gender)
                .build();

        request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(requestBody)
                .build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure shows the load error toast and closes the screen.
                        Toast.makeText(SetupTupvisionGameActivity.this,
                                getResources().getString(R.string.gamesetting_erorr_message1), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                    JSONObject object = new JSONObject(response.body().string());
                    String resultMessage = object.getString("resultMessage");
                    // resultData is parsed before resultMessage is checked, so a resultData that
                    // is not a JSON object ends in the catch block and closes the screen whatever
                    // the message says.
                    resultOptionData = new JSONObject(object.getString("resultData"));

                    // A parseable reply whose message is not "Success" changes nothing and shows
                    // nothing; the rows keep their old text.
                    if (resultMessage.equals("Success")) {
                        final ArrayList<String> values = new ArrayList<>();
                        // The order here is the row order: values index k belongs to list position
                        // k + 2.
                        values.add(resultOptionData.getString("teeheight"));//1.Tee Height
                        values.add(resultOptionData.getString("teebox"));//2.Tee Box
                        values.add(resultOptionData.getString("difficulty"));//3.Difficulty(쉬움,중간,어려움,더어려움)
                        values.add(resultOptionData.getString("islefthandedness"));//4.Swing Hand Preference(오른손,왼손)
                        values.add(resultOptionData.getString("ballcolor")); //5.ball color
                        values.add(resultOptionData.getString("ballcolorImgUrl")); //6.ballcolorImgUrl

                        //tee_height
                        accountInfoHelper.PutTeeheight(SetupTupvisionGameActivity.this, resultOptionData.getString("teeheight"));
                        //tee_box
                        accountInfoHelper.PutTeebox(SetupTupvisionGameActivity.this, resultOptionData.getString("teebox"));
                        //swing_hand
                        accountInfoHelper.PutIslefthandedness(SetupTupvisionGameActivity.this, resultOptionData.getString("islefthandedness"));
                        //difficulty
                        accountInfoHelper.PutDifficulty(SetupTupvisionGameActivity.this, resultOptionData.getString("difficulty"));
                        //ball color
                        accountInfoHelper.PutballColor(SetupTupvisionGameActivity.this, resultOptionData.getString("ballcolor"));

                        // valueArrayList is replaced and the rows edited on the UI thread, where
                        // the adapter also reads the list.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                valueArrayList.clear();
                                valueArrayList.addAll(values);
                                // With seven rows, i runs 2 to 6: row 2 gets teeheight, row 3
                                // teebox, row 4 difficulty, row 5 islefthandedness and row 6
                                // ballcolor. Row 1 gets no text from this loop.
                                for (int i = 2; i < tupvisionGameItemList.size(); i++) {
                                    TupvisionGameItem gameItem = tupvisionGameItemList.get(i);
                                    gameItem.setText(valueArrayList.get(i - 2));
                                }
                                info_adapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A malformed reply shows the same load error toast and closes the screen.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SetupTupvisionGameActivity.this,
                                    getResources().getString(R.string.gamesetting_erorr_message1), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the single change held in modUpdateld and modUpdateValue. On success it reloads both
     * requests; on a failure, a non-success reply or unparseable JSON it shows a toast and closes
     * the screen. Every path resets both fields to "".
     */
    private void settingUpdate() {
        JSONObject jsonObject = AccountInfoHelper.GetAccountInfo(SetupTupvisionGameActivity.this);
        String qrloginid = "";

        try {
            // The login id is looked up the same way as in infoHttp; if the key is missing, an
            // empty id is sent.
            if (ApplicationActivity.countryCode.equals("CN"))
                qrloginid = jsonObject.getString("qrlogin");
            else
                qrloginid = jsonObject.getString("qrLoginId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request;

        // CN accounts post to the SMS URL with mode tp_modifygameinfo and the id in field "id";
        // others post to the service URL with mode tv2_modifygameinfo and field "qrloginid".
        if (ApplicationActivity.countryCode.equals("CN")) {
            RequestBody requestBody = new FormBody.Builder()
                    .add("mode", "tp_modifygameinfo")
                    .add("id", qrloginid)
                    .add("modifyfield", modUpdateld)
                    .add("modifyvalue", modUpdateValue)
                    .build();

            request = new Request.Builder()
                    .url(ApplicationActivity.getSmsUrl())
                    .post(requestBody)
                    .build();
        } else {
            RequestBody requestBody = new FormBody.Builder()
                    .add("mode", "tv2_modifygameinfo")
                    .add("qrloginid", qrloginid)
                    .add("modifyfield", modUpdateld)
                    .add("modifyvalue", modUpdateValue)
                    .build();

            request = new Request.Builder()
                    .url(ApplicationActivity.getServiceUrl())
                    .post(requestBody)
                    .build();
        }

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The error toast, the reset and the finish run together on the UI thread.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SetupTupvisionGameActivity.this,
                                getResources().getString(R.string.gamesetting_erorr_message2), Toast.LENGTH_SHORT).show();
                        modUpdateld = "";
                        modUpdateValue = "";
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
                    JSONObject object = new JSONObject(response.body().string());
                    String resultMessage = object.getString("resultMessage");

                    // After a saved change, ballColorHttp and infoHttp fetch fresh values, which
                    // refreshes the rows and the stored values that the pickers read to choose
                    // their start position.
                    if (resultMessage.equals("Success")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SetupTupvisionGameActivity.this,
                                        getResources().getString(R.string.gamesetting_success_message), Toast.LENGTH_SHORT).show();

                                modUpdateld = "";
                                modUpdateValue = "";
                                ballColorHttp();
                                infoHttp();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SetupTupvisionGameActivity.this,
                                        getResources().getString(R.string.gamesetting_erorr_message2), Toast.LENGTH_SHORT).show();

                                modUpdateld = "";
                                modUpdateValue = "";
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SetupTupvisionGameActivity.this,
                                    getResources().getString(R.string.gamesetting_erorr_message2), Toast.LENGTH_SHORT).show();

                            modUpdateld = "";
                            modUpdateValue = "";
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void activity_finish() {
        // Records the back button event before closing the screen.
        ApplicationActivity.getMainApplicationContext().setButtonEvent("t1setup_backB");
        finish();
    }

    @Override
    public boolean _onBackPressed() {
        // Records the back button event and returns false.
        ApplicationActivity.getMainApplicationContext().setButtonEvent("t1setup_backB");
        return false;
    }

    /**
     * Adds a type 0 header with empty text, then one type 1 row per infoList title, giving
     * positions 0 to 6; it appends, so a second call would duplicate the rows.
     */
    private void createMenu() {
        TupvisionGameItem tupvisionGameItem = new TupvisionGameItem();
        tupvisionGameItem.setType(0);
        tupvisionGameItem.setTitle(getString(R.string.setting_sectioin_2));
        tupvisionGameItem.setText("");
        tupvisionGameItemList.add(tupvisionGameItem);

        for (int i = 0; i < infoList.length; i++) {
            tupvisionGameItem = new TupvisionGameItem();
            tupvisionGameItem.setType(1);
            tupvisionGameItem.setTitle(infoList[i]);
            tupvisionGameItemList.add(tupvisionGameItem);
        }
        info_adapter.notifyDataSetChanged();
    }

    // 티 height 타입 선택 옵션
    private void teeheightType() {

        // Thirteen heights from 10 to 70 mm in steps of 5; entry k is (10 + 5k) mm.
        teeheightitems.add("10 mm");
        teeheightitems.add("15 mm");
        teeheightitems.add("20 mm");
        teeheightitems.add("25 mm");
        teeheightitems.add("30 mm");
        teeheightitems.add("35 mm");
        teeheightitems.add("40 mm");
        teeheightitems.add("45 mm");
        teeheightitems.add("50 mm");
        teeheightitems.add("55 mm");
        teeheightitems.add("60 mm");
        teeheightitems.add("65 mm");
        teeheightitems.add("70 mm");

        // The stored height is a bare number compared as text; a match picks position (value - 10)
        // / 5, for example "35" gives 5. A value like "37" matches nothing, and the previous
        // position is kept.
        if (accountInfoHelper.GetTeeheight(this).equals("10")) {
            teeHeightPosition = 0;
        } else if (accountInfoHelper.GetTeeheight(this).equals("15")) {
            teeHeightPosition = 1;
        } else if (accountInfoHelper.GetTeeheight(this).equals("20")) {
            teeHeightPosition = 2;
        } else if (accountInfoHelper.GetTeeheight(this).equals("25")) {
            teeHeightPosition = 3;
        } else if (accountInfoHelper.GetTeeheight(this).equals("30")) {
            teeHeightPosition = 4;
        } else if (accountInfoHelper.GetTeeheight(this).equals("35")) {
            teeHeightPosition = 5;
        } else if (accountInfoHelper.GetTeeheight(this).equals("40")) {
            teeHeightPosition = 6;
        } else if (accountInfoHelper.GetTeeheight(this).equals("45")) {
            teeHeightPosition = 7;
        } else if (accountInfoHelper.GetTeeheight(this).equals("50")) {
            teeHeightPosition = 8;
        } else if (accountInfoHelper.GetTeeheight(this).equals("55")) {
            teeHeightPosition = 9;
        } else if (accountInfoHelper.GetTeeheight(this).equals("60")) {
            teeHeightPosition = 10;
        } else if (accountInfoHelper.GetTeeheight(this).equals("65")) {
            teeHeightPosition = 11;
        } else if (accountInfoHelper.GetTeeheight(this).equals("70")) {
            teeHeightPosition = 12;
        }

        // The entries, title, non-cyclic scrolling and start position are all set after show, each
        // time the row is tapped.
        teeHeightPicker.setPicker(teeheightitems);
        teeHeightPicker.setTitle(getString(R.string.setting_picker_type_1));
        teeHeightPicker.setCyclic(false);
        teeHeightPicker.setSelectOptions(teeHeightPosition);
        teeHeightPicker.setOnoptionsSelectListener(new TupvisionGamePickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // Strips unit text from the chosen label, for example "35 mm" becomes "35 " after
                // removing "mm" and "35" after trim. The later removals find nothing in these
                // labels.
                String tx = teeheightitems.get(options1).toString()
                        .replace("mm", "")
                        .replace("yd", "")
                        .replace("cm", "")
                        .replace("c", "")
                        .replace("y", "")
                        .replace("d", "");

                tx = tx.trim();

                // The height is sent as its number without the unit.
                modUpdateld = "teeheight";
                modUpdateValue = tx;
                vMasker.setVisibility(View.GONE);
                // The update is sent first, and then the entries are cleared so the next opening
                // rebuilds exactly thirteen.
                settingUpdate();
                teeheightitems.clear();
            }
        });

        // Cancel restores the start position and empties the entries; unlike the other pickers it
        // leaves modUpdateld and modUpdateValue as they are.
        teeHeightPicker.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teeHeightPicker.dismiss();
                vMasker.setVisibility(View.GONE);
                teeHeightPicker.setSelectOptions(teeHeightPosition);
                teeheightitems.clear();
            }
        });
    }

    // 티 box 타입 선택 옵션
    private void teeboxType() {
        // Near, middle and far tee labels at indexes 0, 1 and 2, the same numbers the server uses
        // for this setting.
        teeboxitems.add(getResources().getString(R.string.tup1_near_tee)); //0
        teeboxitems.add(getResources().getString(R.string.tup1_mid_tee)); //1
        teeboxitems.add(getResources().getString(R.string.tup1_far_tee)); //2

        // Stored "0" and "1" select their own index; any other value, an empty string included,
        // selects the far tee at 2.
        if (accountInfoHelper.GetTeebox(this).equals("0")) {
            teeBoxPosition = 0;
        } else if (accountInfoHelper.GetTeebox(this).equals("1")) {
            teeBoxPosition = 1;
        } else {
            teeBoxPosition = 2;
        }

        teeBoxPicker.setPicker(teeboxitems);
        teeBoxPicker.setTitle(getString(R.string.setting_picker_type_2));
        teeBoxPicker.setCyclic(false);
        teeBoxPicker.setSelectOptions(teeBoxPosition);
        teeBoxPicker.setOnoptionsSelectListener(new TupvisionGamePickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The label is stripped the same way as for tee height, but the value sent comes
                // from the chosen index, not from the label.
                String tx = teeboxitems.get(options1).toString()
                        .replace("mm", "")
                        .replace("yd", "")
                        .replace("cm", "")
                        .replace("c", "")
                        .replace("y", "")
                        .replace("d", "");
                tx.trim();

                // The server field here is teedist, and the value is the chosen index as a string.
                modUpdateld = "teedist";
                if (options1 == 0) {
                    modUpdateValue = "0";
                } else if (options1 == 1) {
                    modUpdateValue = "1";
                } else {
                    modUpdateValue = "2";
                }
                vMasker.setVisibility(View.GONE);
                settingUpdate();
                teeboxitems.clear();
            }
        });

        // Cancel also resets the pending field and value to "0".
        teeBoxPicker.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teeBoxPicker.dismiss();
                vMasker.setVisibility(View.GONE);
                teeBoxPicker.setSelectOptions(teeBoxPosition);
                teeboxitems.clear();
                modUpdateld = "0";
                modUpdateValue = "0";
            }
        });
    }

    // 티 swing hand 타입 선택 옵션
    private void handednessType() {
        //0=오른손,1=왼손
        handednessitems.add(getResources().getString(R.string.right_hand));
        // Index 0 is right hand and index 1 is left hand, matching the stored codes 0 and 1.
        handednessitems.add(getResources().getString(R.string.left_hand));

        // Any stored value other than "0" or "1" opens the picker on right hand.
        if (accountInfoHelper.GetIslefthandedness(this).equals("0")) {
            handednessPosition = 0;
        } else if (accountInfoHelper.GetIslefthandedness(this).equals("1")) {
            handednessPosition = 1;
        } else {
            handednessPosition = 0;
        }

        handednessPicker.setPicker(handednessitems);
        handednessPicker.setTitle(getString(R.string.setting_picker_type_4));
        handednessPicker.setCyclic(false);
        handednessPicker.setSelectOptions(handednessPosition);
        handednessPicker.setOnoptionsSelectListener(new TupvisionGamePickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = handednessitems.get(options1).toString()
                        .replace("mm", "")
                        .replace("yd", "")
                        .replace("cm", "")
                        .replace("c", "")
                        .replace("y", "")
                        .replace("d", "");
                tx.trim();

                // Sent as field handtype; index 0 sends "0", index 1 sends "1", and any other
                // index falls back to "0".
                modUpdateld = "handtype";
                if (options1 == 0) {
                    modUpdateValue = "0";
                } else if (options1 == 1) {
                    modUpdateValue = "1";
                } else {
                    modUpdateValue = "0";
                }
                vMasker.setVisibility(View.GONE);
                settingUpdate();
                handednessitems.clear();
            }
        });

        handednessPicker.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handednessPicker.dismiss();
                vMasker.setVisibility(View.GONE);
                handednessPicker.setSelectOptions(handednessPosition);
                handednessitems.clear();
                // Cancel restores the start position, empties the entries and resets the pending
                // field and value.
                modUpdateld = "0";
                modUpdateValue = "0";
            }
        });
    }


    // difficulty 타입 선택 옵션
    private void difficultyitemsType() {
        // Labels are listed in the code order 2, 1, 0, 3, so a row index and its stored code
        // differ for the first three rows.
        difficultyitems.add(getResources().getString(R.string.tup1_difficultystatus_2)); //2
        difficultyitems.add(getResources().getString(R.string.tup1_difficultystatus_1)); //1
        difficultyitems.add(getResources().getString(R.string.tup1_difficultystatus_0)); //0
        difficultyitems.add(getResources().getString(R.string.tup1_difficultystatus_3)); //3

        // Maps the stored code to a row: "2" to 0, "1" to 1, "0" to 2, "3" to 3, and any other
        // value to row 1.
        if (accountInfoHelper.GetIsDifficulty(this).equals("2")) {
            difficultyPosition = 0;
        } else if (accountInfoHelper.GetIsDifficulty(this).equals("1")) {
            difficultyPosition = 1;
        } else if (accountInfoHelper.GetIsDifficulty(this).equals("0")) {
            difficultyPosition = 2;
        } else if (accountInfoHelper.GetIsDifficulty(this).equals("3")) {
            difficultyPosition = 3;
        } else {
            difficultyPosition = 1;
        }

        difficultyPicker.setPicker(difficultyitems);
        difficultyPicker.setTitle(getString(R.string.setting_picker_type_3));
        difficultyPicker.setCyclic(false);
        difficultyPicker.setSelectOptions(difficultyPosition);
        difficultyPicker.setOnoptionsSelectListener(new TupvisionGamePickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = difficultyitems.get(options1).toString()
                        .replace("mm", "")
                        .replace("yd", "")
                        .replace("cm", "")
                        .replace("c", "")
                        .replace("y", "")
                        .replace("d", "");
                tx.trim();

                modUpdateld = "difficulty";
                // Reverses the mapping above: picking the third row (index 2) sends "0" and
                // picking the first row sends "2"; an index outside 0 to 3 sends "1".
                if (options1 == 0) { //2
                    modUpdateValue = "2";
                } else if (options1 == 1) { //1
                    modUpdateValue = "1";
                } else if (options1 == 2) { //0
                    modUpdateValue = "0";
                } else if (options1 == 3) { //3
                    modUpdateValue = "3";
                } else {
                    modUpdateValue = "1";
                }
                vMasker.setVisibility(View.GONE);
                settingUpdate();
                difficultyitems.clear();
            }
        });

        difficultyPicker.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the server value unchanged, restores the start position and resets
                // the pending field and value to "0".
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
