/*
 * Runs a character store screen: a grid of store items, a detail card for the chosen item with
 * animated previews, and server requests to buy an item, equip it, or switch its screen appearance
 * on or off. storeMyItemTask posts to the service URL and parses the reply into two lists that
 * share one index, the catalog entry and the user's ownership record. It then swaps them into the
 * adapter on the UI thread and renders one entry with setMyStoreUiView. That method stores the
 * shown index in viewPosition, which later clicks, dialogs and requests read when they fire. Each
 * successful change calls storeMyItemTask again, and isSuccess decides whether leaving reports
 * result code 34.
 */
package com.evronor.tupVision.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.evronor.tupVision.R;
import com.evronor.tupVision.data.FriendsStoreMyItem;
import com.evronor.tupVision.data.FriendsStoreTotalItem;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.utils.RecyclingImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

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
 * The nested dialogs and the grid adapter are inner, non-static classes. They read this activity's
 * lists, userPoint and viewPosition directly and call its request methods, so they cannot be moved
 * out without passing that state in.
 */
public class FriendsStoreActivity extends BaseAppCompatActivity {

    /**
     * Application object cast from getApplicationContext in onCreate; this class uses it for
     * dp-to-pixel conversion and for the empty-data check on store replies.
     */
    private ApplicationActivity App;
    private GridView friends_char_gridView;
    private AppCompatTextView friends_store_point;
    /**
     * Hidden on the first grid tap, when friends_char_imag is made visible in its place.
     */
    private SimpleDraweeView friends_char_preview_imae;
    /**
     * Main animated character image; setMyStoreUiView and the motion listener replace its
     * controller to play a different animation.
     */
    private SimpleDraweeView friends_char_imag;
    private AppCompatTextView friends_char_text;
    /**
     * Badge area that shows either the using or the have drawable, plus the remaining-days text
     * below it.
     */
    private RelativeLayout friends_char_mounting_img_layout;
    private AppCompatImageView friends_char_mounting_img;
    private AppCompatTextView friends_char_mounting_date;
    private RelativeLayout friends_char_motision1_layout;
    private SimpleDraweeView friends_char_motision1_imag;

    private RelativeLayout swing_open_card_top_layout1;
    private RelativeLayout swing_open_layout2;
    private RelativeLayout friends_char_motision2_layout;
    private SimpleDraweeView friends_char_motision2_imag;
    private RelativeLayout friends_char_motision3_layout;
    private SimpleDraweeView friends_char_motision3_imag;
    /**
     * Coloured line shown only for an equipped item, tinted with that item's storeColorLine.
     */
    private AppCompatImageView friends_char_line;
    /**
     * Screen-appearance label and toggle, visible only for an equipped item; the toggle icon
     * mirrors screenViewFlag.
     */
    private AppCompatTextView friends_char_screen_text;
    private AppCompatImageView friends_char_screen_check;
    /**
     * Action button area; its text view carries the click listener, which setMyStoreUiView
     * replaces on every render for equip or buy.
     */
    private RelativeLayout friends_char_btn_layout;
    private AppCompatTextView friends_char_btn_text;
    /**
     * Card whose background is replaced on each render by a rounded fill in the item's
     * storeColorBg.
     */
    private ConstraintLayout swing_open_card_layout;


    /**
     * Catalog entries and the user's ownership records kept index-aligned: entry i in one list
     * describes the same store item as entry i in the other. The adapter holds these same list
     * objects, so they are cleared and refilled rather than reassigned.
     */
    private ArrayList<FriendsStoreMyItem> friendsMyItemArrayList = new ArrayList<>();
    private ArrayList<FriendsStoreTotalItem> friendsTotalItemArrayList = new ArrayList<>();
    /**
     * Scratch objects assigned a new instance on every parse iteration before being added, so no
     * two list entries share an object.
     */
    private FriendsStoreMyItem friendsStoreMyItem;
    private FriendsStoreTotalItem friendsStoreTotalItem;

    /**
     * Filled once in onCreate and read both by the card sizing there and by the adapter's cell
     * sizing.
     */
    private DisplayMetrics metrics;
    /**
     * Intermediate JSON text from the last store reply; storeItem and myusedItem hold the array
     * element being parsed and are overwritten each iteration.
     */
    private String user = "";
    private String storeItemList = "";
    /**
     * Point balance from the last store reply, as text. The purchase dialog compares item prices
     * against it, so it is only as current as the latest storeMyItemTask.
     */
    private String userPoint = "";
    private String storeItem = "";
    private String myusedItem = "";
    /**
     * Store item id from the launching intent. While parsing, a value of "0" marks the first item
     * as checked; after a purchase it is overwritten with the bought item's id.
     */
    private String intentStoreItemId = "";
    /**
     * Account id from the launching intent, sent as accountid on the store, buy, equip and screen
     * requests; accountId below comes from saved account info instead.
     */
    private String intentAccountId = "";
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    /**
     * Instance used to read and write the stored exist flag that gates the buy button.
     */
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    private FriednsStoreAdapter friednsStoreAdapter;
    /**
     * Index of the item currently rendered on the card. setMyStoreUiView writes it, and every
     * listener, dialog and purchase reply reads it at the time it runs, not the index it was built
     * with.
     */
    private int viewPosition = 0;
    /**
     * Index of the last item whose slotSetFlag is "1" in the latest reply; reset to 0 at the start
     * of each load.
     */
    private int CheckSlot = 0;
    /**
     * True while the card shows a buyable item and false for an unowned group item; the buy click
     * and checkExisFlag read it to choose between a dialog and the cannot-buy toast.
     */
    private boolean isUseFlag = false;
    /**
     * Mode code handed to FriensStoreDialog: "1" normal purchase, "2" screen appearance off, "3"
     * screen appearance on, "4" trial or limited purchase, "5" shortage reported after a buy
     * request.
     */
    private String isPopFlag = "";
    /**
     * Point value from a Success buy reply, kept in a field so the UI Runnable can test it.
     */
    private String point;
    private String accountId = "";
    private String token = "";
    private String gender = "";
    private String nickNm = "";
    private String kakaokeyid = "";
    /**
     * Set after a successful purchase or representative change; when true, both back paths call
     * setResult with resultCode before finishing.
     */
    private boolean isSuccess = false;
    private String resultbuyMessage;
    /**
     * Result code passed to setResult when isSuccess is true; otherwise the activity finishes
     * without setting one.
     */
    private int resultCode = 34;
    /**
     * Last exist flag fetched by checkExisFlag; it keeps its value between calls.
     */
    private String existFlag = "";



    /**
     * Sets up the toolbar, reads intent and saved account info, finds views, sizes the card by
     * density, binds the adapter and starts the first load. The lists stay empty until
     * storeMyItemTask's reply fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Title and layout id are handed to the base class ahead of super.onCreate, and the view
        // lookups further down come after it.
        setTitle("캐릭터 설정");
        setContentResID(R.layout.layout_friendsstore);
        super.onCreate(savedInstanceState);
        // Fresco is initialized here, before any drawee controller is built by setMyStoreUiView or
        // the adapter.
        Fresco.initialize(this);
        final Toolbar toolbar = (Toolbar) findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        final RelativeLayout toolbar_back_btn = (RelativeLayout) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        AppCompatTextView toolbarTitle = (AppCompatTextView) toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);
        // After a successful purchase or representative change, result code 34 is set; otherwise
        // finish() leaves the default result, which the caller receives as RESULT_CANCELED.
        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSuccess) {
                    Intent intent = new Intent();
                    setResult(resultCode, intent);
                    finish();
                }else{
                    finish();
                }
            }
        });


        setSupportActionBar(toolbar);
        // ClassCastException would follow if the application object were not an
        // ApplicationActivity.
        App = (ApplicationActivity) getApplicationContext();
        Intent intent = getIntent();
        intentStoreItemId = intent.getStringExtra("storeItemId");
        intentAccountId = intent.getStringExtra("accountid");


        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Keys are read in order inside one try, so a missing key stops at that point and the
        // remaining fields keep their empty defaults. accountId and token are used only by
        // checkExisFlag, while nickNm, gender and kakaokeyid go into the buy request.
        JSONObject jsonObject = AccountInfoHelper.GetAccountInfo(this);
        try {
            accountId = jsonObject.getString("accountId");
            token = jsonObject.getString("token");
            gender = jsonObject.getString("gender");
            nickNm = jsonObject.getString("nickNm");
            kakaokeyid =  jsonObject.getString("kakaokeyid");



        } catch (JSONException e) {
            e.printStackTrace();
        }

        swing_open_layout2 = (RelativeLayout) findViewById(R.id.swing_open_layout2);
        swing_open_card_top_layout1 = (RelativeLayout) findViewById(R.id.swing_open_card_top_layout1);
        swing_open_card_layout = (ConstraintLayout) findViewById(R.id.swing_open_card_layout);
        friends_store_point = (AppCompatTextView) findViewById(R.id.friends_store_point);
        friends_char_preview_imae = (SimpleDraweeView) findViewById(R.id.friends_char_preview_imae);
        friends_char_imag = (SimpleDraweeView) findViewById(R.id.friends_char_imag);
        friends_char_text = (AppCompatTextView) findViewById(R.id.friends_char_text);
        friends_char_mounting_img_layout = (RelativeLayout) findViewById(R.id.friends_char_mounting_img_layout);
        friends_char_mounting_img = (AppCompatImageView) findViewById(R.id.friends_char_mounting_img);
        friends_char_mounting_date = (AppCompatTextView) findViewById(R.id.friends_char_mounting_date);
        friends_char_motision1_layout = (RelativeLayout) findViewById(R.id.friends_char_motision1_layout);
        friends_char_motision1_imag = (SimpleDraweeView) findViewById(R.id.friends_char_motision1_imag);
        friends_char_motision2_layout = (RelativeLayout) findViewById(R.id.friends_char_motision2_layout);
        friends_char_motision2_imag = (SimpleDraweeView) findViewById(R.id.friends_char_motision2_imag);
        friends_char_motision3_layout = (RelativeLayout) findViewById(R.id.friends_char_motision3_layout);
        friends_char_motision3_imag = (SimpleDraweeView) findViewById(R.id.friends_char_motision3_imag);
        friends_char_line = (AppCompatImageView) findViewById(R.id.friends_char_line);
        friends_char_screen_text = (AppCompatTextView) findViewById(R.id.friends_char_screen_text);
        friends_char_screen_check = (AppCompatImageView) findViewById(R.id.friends_char_screen_check);
        friends_char_btn_layout = (RelativeLayout) findViewById(R.id.friends_char_btn_layout);
        friends_char_btn_text = (AppCompatTextView) findViewById(R.id.friends_char_btn_text);
        friends_char_gridView = (GridView)findViewById(R.id.friends_char_gridView);

        // Card height by screen density: up to 420 dpi and from 481 to 560 dpi it is 235 dp, from
        // 421 to 480 dpi 200 dp. A 480 dpi screen fails the first test and gets 200 dp; a 640 dpi
        // screen matches none and keeps the layout file's size. Margins and the BELOW rule are the
        // same in every branch.
        if (metrics.densityDpi <= 420) {

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(235, FriendsStoreActivity.this));
            params1.setMargins(App.dpToPx(18, FriendsStoreActivity.this), App.dpToPx(16, FriendsStoreActivity.this), App.dpToPx(18, FriendsStoreActivity.this), App.dpToPx(0, FriendsStoreActivity.this));
            params1.addRule(RelativeLayout.BELOW, R.id.swing_open_imag_layout);
            swing_open_card_top_layout1.setLayoutParams(params1);



        } else if (metrics.densityDpi <= 480) {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(200, FriendsStoreActivity.this));
            params1.setMargins(App.dpToPx(18, FriendsStoreActivity.this), App.dpToPx(16, FriendsStoreActivity.this), App.dpToPx(18, FriendsStoreActivity.this), App.dpToPx(0, FriendsStoreActivity.this));
            params1.addRule(RelativeLayout.BELOW, R.id.swing_open_imag_layout);
            swing_open_card_top_layout1.setLayoutParams(params1);


        } else if (metrics.densityDpi <= 560) {

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(235, FriendsStoreActivity.this));
            params1.setMargins(App.dpToPx(18, FriendsStoreActivity.this), App.dpToPx(16, FriendsStoreActivity.this), App.dpToPx(18, FriendsStoreActivity.this), App.dpToPx(0, FriendsStoreActivity.this));
            params1.addRule(RelativeLayout.BELOW, R.id.swing_open_imag_layout);
            swing_open_card_top_layout1.setLayoutParams(params1);


        }



        // Created with empty lists, so the grid shows nothing until the first store reply fills
        // them.
        friednsStoreAdapter = new FriednsStoreAdapter(this, friendsTotalItemArrayList, friendsMyItemArrayList);
        friends_char_gridView.setAdapter(friednsStoreAdapter);
        // A tap moves the single check mark: every entry is cleared, the tapped one set, the grid
        // redrawn, then the card rendered for that index.
        friends_char_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                friends_char_preview_imae.setVisibility(View.GONE);
                friends_char_imag.setVisibility(View.VISIBLE);

                for (int i = 0; i < friendsTotalItemArrayList.size(); i++) {
                    friendsTotalItemArrayList.get(i).setChecked(0);
                }
                friendsTotalItemArrayList.get(position).setChecked(1);

                friednsStoreAdapter.notifyDataSetChanged();

                // The flag was set just above, so this test passes on every tap.
                if (friendsTotalItemArrayList.get(position).getChecked() == 1) {

                    setMyStoreUiView(position);

                }

            }
        });

        // Starts at index 0; the first reply then picks the equipped item or falls back to index
        // 0.
        viewPosition = 0;
        storeMyItemTask();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Passes this activity and the tag "charact" to the application's setCurrentEvent on every
        // resume.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this,"charact",null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears isSuccess as the activity is torn down; any setResult call has been made by the
        // back handlers before this.
        isSuccess = false;
    }

    /**
     * Runs the base handler first, then finishes with the same result rule as the toolbar back
     * button, so both exits report the same outcome.
     */
    @Override
    public boolean _onBackPressed() {
        super._onBackPressed();
        if(isSuccess){
            Intent intent = new Intent();
            setResult(resultCode, intent);
            finish();

        }else {
            finish();
        }
        return false;
    }


    /**
     * Loads the point balance and every store item with the user's ownership of it, rebuilds both
     * shared lists, and renders the equipped item or item 0. Every successful buy, equip and
     * screen change calls it again, so it is the single refresh path for grid and card.
     */
    private void storeMyItemTask() {


        // Reset so that a slot index from an earlier load does not carry over; if nothing in the
        // new reply is equipped it stays 0.
        CheckSlot = 0;

        // Form-encoded POST with mode tv2_storeuserinfo and the intent's account id.
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_storeuserinfo")
                .add("accountid", intentAccountId)
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();




        // The request runs asynchronously through the shared helper; onFailure only prints the
        // trace, so after a network error the screen keeps what it showed before.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                e.printStackTrace();

            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // OkHttp's string() reads the whole body and can be consumed only once, so the
                // text is kept in a local and parsed from there.
                final String responseBodyString = response.body().string();
                try {
                    final JSONObject jsonObject = new JSONObject(responseBodyString);
                    String resultMessage = jsonObject.getString("resultMessage");
                    // Any resultMessage other than "Success" falls through with no UI change; a
                    // missing key throws JSONException, which is caught and printed below.
                    if (resultMessage.equals("Success")) {
                        JSONObject resultData = jsonObject.getJSONObject("resultData");
                        String data = resultData.getString("data");


                        // Parsing continues only when App.DataNullCheck(data) returns false;
                        // otherwise lists and card stay as they were.
                        if (!App.DataNullCheck(data)) {
                            final ArrayList<FriendsStoreMyItem> myItemList = new ArrayList<>();
                            final ArrayList<FriendsStoreTotalItem> totalItemList = new ArrayList<>();
                            // The reply nests JSON as text: data is an object string whose "user"
                            // field is itself an object string holding "point", so each level is
                            // parsed again with new JSONObject.
                            final JSONObject storedata = new JSONObject(data);
                            user = storedata.getString("user");
                            final JSONObject userdata = new JSONObject(user);
                            userPoint = userdata.getString("point");

                            storeItemList = storedata.getString("storeItemList");

                            // storeItemList is likewise a string holding a JSON array; each
                            // element has a "storeItem" string with catalog fields and a "used"
                            // string with the user's copy.
                            JSONArray jsonItemListArray = new JSONArray(storeItemList);
                            for (int j = 0; j < jsonItemListArray.length(); j++) {
                                JSONObject storeItemListObj = jsonItemListArray.getJSONObject(j);
                                storeItem = storeItemListObj.getString("storeItem");

                                friendsStoreMyItem = new FriendsStoreMyItem();

                                // A "used" text longer than two characters counts as an ownership
                                // record. "{}" has length 2, so an empty object means not owned,
                                // and then no expiry or flag fields are filled.
                                if (storeItemListObj.getString("used").length() > 2) {

                                    myusedItem = storeItemListObj.getString("used");
                                    final JSONObject myusedItemdata = new JSONObject(myusedItem);
                                    friendsStoreMyItem.setExpiryDays(myusedItemdata.getString("expiryDays"));
                                    friendsStoreMyItem.setExpiryDt(myusedItemdata.getString("expiryDt"));
                                    friendsStoreMyItem.setSlotSetFlag(myusedItemdata.getString("slotSetFlag"));
                                    friendsStoreMyItem.setScreenViewFlag(myusedItemdata.getString("screenViewFlag"));
                                    // Only owned items get expiry days, expiry date, slot flag and
                                    // screen flag; these feed the card, the grid badge and the
                                    // expirydate sent with equip and screen requests.
                                    friendsStoreMyItem.setBuy(true);
                                } else {
                                    friendsStoreMyItem.setBuy(false);
                                }

                                // The ownership record is appended before the catalog entry for
                                // the same j, which keeps the two lists index-aligned.
                                myItemList.add(friendsStoreMyItem);

                                // CheckSlot ends on the last equipped item: with slot flags "1" at
                                // j = 1 and j = 3 the loop leaves it at 3.
                                if (myItemList.get(j).getSlotSetFlag().equals("1")) {
                                    CheckSlot = j;
                                }


                                final JSONObject storeItemdata = new JSONObject(storeItem);
                                friendsStoreTotalItem = new FriendsStoreTotalItem();

                                // Every catalog field is read with getString, so one missing key
                                // aborts the whole parse with JSONException before the swap, and
                                // the previous lists stay on screen.
                                friendsStoreTotalItem.setStoreItemId(storeItemdata.getString("storeItemId"));
                                friendsStoreTotalItem.setStoreItemNm(storeItemdata.getString("storeItemNm"));
                                friendsStoreTotalItem.setSalePoint(storeItemdata.getString("salePoint"));
                                friendsStoreTotalItem.setSaleType(storeItemdata.getString("saleType"));
                                friendsStoreTotalItem.setExpiryDays(storeItemdata.getString("expiryDays"));
                                friendsStoreTotalItem.setSaleTypeGroup(storeItemdata.getString("saleTypeGroup"));
                                friendsStoreTotalItem.setSaleOpenDt(storeItemdata.getString("saleOpenDt"));
                                friendsStoreTotalItem.setSaleCloseDt(storeItemdata.getString("saleCloseDt"));
                                friendsStoreTotalItem.setNewflag(storeItemdata.getString("newflag"));
                                friendsStoreTotalItem.setMainPageNm(storeItemdata.getString("mainPageNm"));
                                friendsStoreTotalItem.setPlayerProfileNm(storeItemdata.getString("playerProfileNm"));
                                friendsStoreTotalItem.setStoreButton1Nm(storeItemdata.getString("storeButton1Nm"));
                                friendsStoreTotalItem.setStoreButton2Nm(storeItemdata.getString("storeButton2Nm"));
                                friendsStoreTotalItem.setStoreButton3Nm(storeItemdata.getString("storeButton3Nm"));
                                friendsStoreTotalItem.setStoreButton1Motion1Nm(storeItemdata.getString("storeButton1Motion1Nm"));
                                friendsStoreTotalItem.setStoreButton1Motion2Nm(storeItemdata.getString("storeButton1Motion2Nm"));
                                friendsStoreTotalItem.setStoreButton2Motion1Nm(storeItemdata.getString("storeButton2Motion1Nm"));
                                friendsStoreTotalItem.setStoreButton2Motion2Nm(storeItemdata.getString("storeButton2Motion2Nm"));
                                friendsStoreTotalItem.setStoreButton3Motion1Nm(storeItemdata.getString("storeButton3Motion1Nm"));
                                friendsStoreTotalItem.setStoreButton3Motion2Nm(storeItemdata.getString("storeButton3Motion2Nm"));
                                friendsStoreTotalItem.setStoreColorBg(storeItemdata.getString("storeColorBg"));
                                friendsStoreTotalItem.setStoreColorLine(storeItemdata.getString("storeColorLine"));
                                friendsStoreTotalItem.setBuyGroupItem(storeItemdata.getString("buyGroupItem"));
                                totalItemList.add(friendsStoreTotalItem);

                                // Sets the grid highlight. Equipped items are checked; for the
                                // rest, an intent id of "0" checks item 0 on every such pass, and
                                // any other id unchecks the current item, so with id "5" and
                                // nothing equipped no cell is highlighted.
                                if (myItemList.get(j).getSlotSetFlag().equals("1")) {
                                    totalItemList.get(j).setChecked(1);
                                } else {
                                    if (intentStoreItemId.equals("0")) {
                                        totalItemList.get(0).setChecked(1);
                                    } else {
                                        totalItemList.get(j).setChecked(0);
                                    }

                                }

                            }

                            // Shared state the adapter reads is replaced only inside this Runnable
                            // on the UI thread; the parsed lists are final locals so the Runnable
                            // can capture them.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        swing_open_layout2.setVisibility(View.VISIBLE);

                                        // clear then addAll keeps the very list objects the
                                        // adapter holds; assigning new lists would leave the grid
                                        // showing the old ones.
                                        friendsTotalItemArrayList.clear();
                                        friendsMyItemArrayList.clear();
                                        friendsTotalItemArrayList.addAll(totalItemList);
                                        friendsMyItemArrayList.addAll(myItemList);

                                        friednsStoreAdapter.notifyDataSetChanged();

                                        // Shows the equipped item when CheckSlot points at one,
                                        // else item 0. With an empty store list get(CheckSlot)
                                        // throws IndexOutOfBoundsException into the catch below,
                                        // and the point label is then not updated either.
                                        if(friendsMyItemArrayList.get(CheckSlot).getSlotSetFlag().equals("1")){
                                            setMyStoreUiView(CheckSlot);
                                        }else{
                                            setMyStoreUiView(0);
                                        }

                                        // A balance of "0" is shown as is; any other value goes
                                        // through Integer.valueOf and toNumFormat, and non-numeric
                                        // text throws NumberFormatException into the catch below.
                                        if (userPoint.equals("0")) {
                                            friends_store_point.setText("0");
                                        } else {
                                            String currentNumString = ApplicationActivity.toNumFormat(Integer.valueOf(userPoint));
                                            friends_store_point.setText(currentNumString);

                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }



                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Turns screen appearance on for the item at selectPosition, sending its store id and the
     * owner's expiry date from the two aligned lists at that index. A Success reply with checkFlag
     * "0" switches the toggle icon on, shows a toast and reloads; any other reply changes nothing.
     */
    private void screenInsertItemTask(int selectPosition) {
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_insertscreenstoreitem")
                .add("accountid", intentAccountId)
                .add("storeitemid", friendsTotalItemArrayList.get(selectPosition).getStoreItemId())
                .add("expirydate", friendsMyItemArrayList.get(selectPosition).getExpiryDt())
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();



        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                e.printStackTrace();

            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String responseBodyString = response.body().string();
                try {
                    final JSONObject jsonObject = new JSONObject(responseBodyString);
                    String resultMessage = jsonObject.getString("resultMessage");
                    if (resultMessage.equals("Success")) {
                        JSONObject resultData = jsonObject.getJSONObject("resultData");
                        String data = resultData.getString("checkFlag");
                        // Only checkFlag "0" counts as done; other values are ignored without a
                        // message.
                        if (data.equals("0")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    friends_char_screen_check.setBackgroundResource(R.mipmap.check_on);
                                    Toast toast = Toast.makeText(getApplicationContext(), "선택하신 캐릭터가 장착되었습니다.", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    // The reload rebuilds the card, so the toggle's listener
                                    // switches to the turn-off dialog to match the new
                                    // screenViewFlag.
                                    storeMyItemTask();
                                }
                            });
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Counterpart of screenInsertItemTask: it sends only the store item id, and on checkFlag "0"
     * sets the icon off, shows a toast and reloads.
     */
    private void screenDeleteItemTask(int selectPosition) {
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_deletescreenstoreitem")
                .add("accountid", intentAccountId)
                .add("storeitemid", friendsTotalItemArrayList.get(selectPosition).getStoreItemId())
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();



        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                e.printStackTrace();

            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String responseBodyString = response.body().string();
                try {
                    final JSONObject jsonObject = new JSONObject(responseBodyString);
                    String resultMessage = jsonObject.getString("resultMessage");
                    if (resultMessage.equals("Success")) {
                        JSONObject resultData = jsonObject.getJSONObject("resultData");
                        String data = resultData.getString("checkFlag");
                        if (data.equals("0")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    friends_char_screen_check.setBackgroundResource(R.mipmap.check_off);
                                    Toast toast = Toast.makeText(getApplicationContext(), "장착하신 캐릭터가 해제되었습니다.", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    storeMyItemTask();
                                }
                            });
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }


    /**
     * Sends the set-representative request for the item at selectPosition with the owner's expiry
     * date; the equip button on the card is what calls it.
     */
    private void storeSeletedItemTask(int selectPosition) {
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_setrepresentativeitem")
                .add("accountid", intentAccountId)
                .add("storeitemid", friendsTotalItemArrayList.get(selectPosition).getStoreItemId())
                .add("expirydate", friendsMyItemArrayList.get(selectPosition).getExpiryDt())
                .build();


        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();



        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                e.printStackTrace();

            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String responseBodyString = response.body().string();
                try {
                    final JSONObject jsonObject = new JSONObject(responseBodyString);
                    String resultMessage = jsonObject.getString("resultMessage");
                    if (resultMessage.equals("Success")) {
                        JSONObject resultData = jsonObject.getJSONObject("resultData");
                        Log.i("log", "대표아이템 설정 : " + resultMessage);
                        // isSuccess is raised for any Success reply, whatever checkFlag holds, and
                        // is written here on the callback thread rather than inside the UI
                        // Runnable.
                        isSuccess = true;
                        String data = resultData.getString("checkFlag");
                        if (data.equals("0")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast toast = Toast.makeText(getApplicationContext(), "캐릭터를 교체했습니다.", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    // The reload makes the card show the newly equipped state and
                                    // moves the grid badges.
                                    storeMyItemTask();
                                }
                            });
                        }
                    }



                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Buys the item at selectPosition for its sale price. Item fields come from the catalog entry
     * at that index; the buyer's identity comes from saved account info.
     */
    private void storeBuyItemTask(int selectPosition) {

        RequestBody body;

        // The two bodies differ only in buyid: under the login mode named here it is the stored
        // key id read in onCreate, otherwise the value from AccountInfoHelper.GetUserId.
        if(AccountInfoHelper.GetLoginMode(this).equals("kakao")) {

            body = new FormBody.Builder()
                    .add("mode", "tv2_usergetstoreitem")
                    .add("accountid", intentAccountId)
                    .add("storeitemid", friendsTotalItemArrayList.get(selectPosition).getStoreItemId())
                    .add("usecashpoint", friendsTotalItemArrayList.get(selectPosition).getSalePoint())
                    .add("expirydays", friendsTotalItemArrayList.get(selectPosition).getExpiryDays())
                    .add("saletypegroup", friendsTotalItemArrayList.get(selectPosition).getSaleTypeGroup())
                    .add("buyid", kakaokeyid)
                    .add("nicknm", nickNm)
                    .add("gender", gender)
                    .add("storeitemnm", friendsTotalItemArrayList.get(selectPosition).getStoreItemNm())
                    .build();



        }else{

            body = new FormBody.Builder()
                    .add("mode", "tv2_usergetstoreitem")
                    .add("accountid", intentAccountId)
                    .add("storeitemid", friendsTotalItemArrayList.get(selectPosition).getStoreItemId())
                    .add("usecashpoint", friendsTotalItemArrayList.get(selectPosition).getSalePoint())
                    .add("expirydays", friendsTotalItemArrayList.get(selectPosition).getExpiryDays())
                    .add("saletypegroup", friendsTotalItemArrayList.get(selectPosition).getSaleTypeGroup())
                    .add("buyid", AccountInfoHelper.GetUserId(this))
                    .add("nicknm", nickNm)
                    .add("gender", gender)
                    .add("storeitemnm", friendsTotalItemArrayList.get(selectPosition).getStoreItemNm())
                    .build();


        }



        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();



        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                e.printStackTrace();

                // A network failure on a purchase is reported with a toast on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(getApplicationContext(), "캐릭터 구매가 실패했습니다.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });

            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String responseBodyString = response.body().string();
                try {
                    final JSONObject jsonObject = new JSONObject(responseBodyString);
                    // The message is kept in a field and the full reply is logged before the
                    // result is checked.
                    resultbuyMessage = jsonObject.getString("resultMessage");
                     Log.i("log","대표아이템 구매 json : " + jsonObject);

                    if (resultbuyMessage.equals("Success")) {
                        final JSONObject resultData = jsonObject.getJSONObject("resultData");
                        // point is read on the callback thread and tested inside the Runnable,
                        // which is why it lives in a field.
                        point = resultData.getString("point");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // "-110" is returned when the account lacks points for the purchase
                                if (!point.equals("-110")) {
                                    isSuccess = true;

                                        Toast toast = Toast.makeText(getApplicationContext(), "캐릭터 구매가 성공했습니다.", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();




                                    // The id is taken from viewPosition when the reply arrives,
                                    // which is the item shown at that moment; the reload then
                                    // rebuilds lists and card.
                                    intentStoreItemId = friendsTotalItemArrayList.get(viewPosition).getStoreItemId();

                                          storeMyItemTask();

                                } else {
                                    // Mode 5 opens the shortage dialog; that branch of
                                    // FriensStoreDialog never reads the empty strings passed here.
                                    isPopFlag = "5";
                                    FriensStoreDialog dialog = new FriensStoreDialog(FriendsStoreActivity.this, intentAccountId, "", "", "", "", viewPosition, isPopFlag);
                                    dialog.show();
                                }


                            }
                        });
                    } else {

                        // Any resultMessage other than "Success" gets the same failure toast as a
                        // network error.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast toast = Toast.makeText(getApplicationContext(), "캐릭터 구매가 실패했습니다.", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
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
     * Renders the card for index position from both aligned lists and rebinds the action
     * listeners. The state shown depends on saleTypeGroup, buyGroupItem, ownership and slot flag:
     * equipped, owned, buyable, or unowned group item. position must be valid for both lists; it
     * is stored in viewPosition, which the listeners read when clicked instead of capturing
     * position.
     */
    public void setMyStoreUiView(final int position) {

        viewPosition = position;


        // Resource names from the server are resolved at run time with getIdentifier, which
        // returns 0 for an unknown name; button 1's first motion is the default animation.
        String resName1 = "@raw/" + friendsTotalItemArrayList.get(position).getStoreButton1Motion1Nm();
        String packName1 = getPackageName();
        int resID = getResources().getIdentifier(resName1, "raw", packName1);

        Postprocessor postprocessor1 = null;
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithResourceId(resID)
                .setPostprocessor(postprocessor1)
                .build();

        // setOldController lets Fresco reuse the previous controller's resources on this view, and
        // auto-play starts an animated image as soon as it loads.
        PipelineDraweeController controller = (PipelineDraweeController)
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setOldController(friends_char_imag.getController())
                        .setAutoPlayAnimations(true)
                        .build();
        friends_char_imag.setController(controller);

        // The item name comes from the catalog entry, so it shows even when the user owns nothing.
        friends_char_text.setText(friendsTotalItemArrayList.get(position).getStoreItemNm());

        // saleTypeGroup must be numeric text, since Integer.valueOf throws NumberFormatException
        // otherwise; values above 0 mark group items, which then split on buyGroupItem.
        if (Integer.valueOf(friendsTotalItemArrayList.get(position).getSaleTypeGroup()) > 0) {
            // With buyGroupItem "1" an unowned item cannot be bought here; other group items
            // follow the same rules as ungrouped ones further down.
            if(friendsTotalItemArrayList.get(position).getBuyGroupItem().equals("1")) {

                // Owned and equipped: using badge, days left, coloured line and screen toggle,
                // with the action button hidden.
                if (friendsMyItemArrayList.get(position).isBuy()) {
                    if (friendsMyItemArrayList.get(position).getSlotSetFlag().equals("1")) {

                        friends_char_mounting_img_layout.setVisibility(View.VISIBLE);
                        friends_char_mounting_img.setBackground(getResources().getDrawable(R.drawable.using_btn));
                        friends_char_mounting_date.setVisibility(View.VISIBLE);
                        // Days left come from the ownership record, so expiryDays "7" shows as "7일
                        // 남음".
                        friends_char_mounting_date.setText(friendsMyItemArrayList.get(position).getExpiryDays() + "일 남음");

                        friends_char_line.setVisibility(View.VISIBLE);

                        String Colorline = friendsTotalItemArrayList.get(position).getStoreColorLine();
                        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and
                        // throws IllegalArgumentException otherwise, which stops the rest of this
                        // method.
                        friends_char_line.setBackgroundColor(Color.parseColor(Colorline));

                        friends_char_screen_text.setVisibility(View.VISIBLE);
                        friends_char_screen_check.setVisibility(View.VISIBLE);

                        friends_char_btn_layout.setVisibility(View.GONE);
                        friends_char_btn_text.setText("");


                        // The icon mirrors screenViewFlag and its click offers the opposite
                        // action: flag "1" opens release (mode 2), any other value opens accept
                        // (mode 3). Both listeners read viewPosition when clicked.
                        if (friendsMyItemArrayList.get(position).getScreenViewFlag().equals("1")) {
                            friends_char_screen_check.setBackgroundResource(R.mipmap.check_on);

                            friends_char_screen_check.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    isPopFlag = "2";
                                    final FriensStoreDialog dialog = new FriensStoreDialog(FriendsStoreActivity.this, intentAccountId, friendsTotalItemArrayList.get(viewPosition).getStoreItemId(), friendsTotalItemArrayList.get(viewPosition).getSalePoint(), friendsTotalItemArrayList.get(viewPosition).getStoreItemNm(), friendsTotalItemArrayList.get(viewPosition).getExpiryDays(), viewPosition, isPopFlag);
                                    dialog.show();
                                }
                            });
                        } else {
                            friends_char_screen_check.setBackgroundResource(R.mipmap.check_off);

                            friends_char_screen_check.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    isPopFlag = "3";
                                    final FriensStoreDialog dialog = new FriensStoreDialog(FriendsStoreActivity.this, intentAccountId, friendsTotalItemArrayList.get(viewPosition).getStoreItemId(), friendsTotalItemArrayList.get(viewPosition).getSalePoint(), friendsTotalItemArrayList.get(viewPosition).getStoreItemNm(), friendsTotalItemArrayList.get(viewPosition).getExpiryDays(), viewPosition, isPopFlag);
                                    dialog.show();
                                }
                            });
                        }

                    } else {
                        // Owned but not equipped: have badge and days left, no toggle, and the
                        // button offers to equip the item.
                        friends_char_mounting_img_layout.setVisibility(View.VISIBLE);
                        friends_char_mounting_img.setBackground(getResources().getDrawable(R.drawable.have_btn));
                        friends_char_mounting_date.setVisibility(View.VISIBLE);
                        friends_char_mounting_date.setText(friendsMyItemArrayList.get(position).getExpiryDays() + "일 남음");

                        friends_char_line.setVisibility(View.GONE);
                        friends_char_screen_text.setVisibility(View.GONE);
                        friends_char_screen_check.setVisibility(View.GONE);

                        friends_char_btn_layout.setVisibility(View.VISIBLE);
                        friends_char_btn_text.setText("프렌즈 스크린 T2에 장착하기");
                        friends_char_btn_text.setOnClickListener(new View.OnClickListener() {
                                                                     @Override
                                                                     public void onClick(View view) {
                                                                         // The slot flag is checked again at click time, so
                                                                         // tapping while the item is already equipped sends
                                                                         // nothing.
                                                                         if (!friendsMyItemArrayList.get(viewPosition).getSlotSetFlag().equals("1")) {

                                                                             storeSeletedItemTask(viewPosition);
                                                                         }
                                                                     }
                                                                 }
                        );
                    }
                } else {
                    // Unowned group item: badge, line and toggle hidden, date INVISIBLE so it
                    // keeps its space, and a one-time-trial notice in the button text.
                    friends_char_mounting_img_layout.setVisibility(View.GONE);
                    friends_char_mounting_date.setVisibility(View.INVISIBLE);
                    friends_char_line.setVisibility(View.GONE);
                    friends_char_screen_text.setVisibility(View.GONE);
                    friends_char_screen_check.setVisibility(View.GONE);
                    friends_char_btn_layout.setVisibility(View.VISIBLE);
                    friends_char_btn_text.setText("체험판 캐릭터는 1회만 구매할 수 있습니다.");
                    friends_char_btn_text.setTextColor(getResources().getColor(R.color.store_slot3_color));
                    // With isUseFlag false, the buy click and checkExisFlag show the cannot-buy
                    // toast instead of a dialog.
                    isUseFlag = false;
                }
            }else{
                // Group items whose buyGroupItem is not "1" use the same equipped, owned and
                // buyable states as ungrouped items.
                if (friendsMyItemArrayList.get(position).isBuy()) {
                    if (friendsMyItemArrayList.get(position).getSlotSetFlag().equals("1")) {

                        friends_char_mounting_img_layout.setVisibility(View.VISIBLE);
                        friends_char_mounting_img.setBackground(getResources().getDrawable(R.drawable.using_btn));
                        friends_char_mounting_date.setVisibility(View.VISIBLE);
                        friends_char_mounting_date.setText(friendsMyItemArrayList.get(position).getExpiryDays() + "일 남음");

                        friends_char_line.setVisibility(View.VISIBLE);

                        String Colorline = friendsTotalItemArrayList.get(position).getStoreColorLine();
                        friends_char_line.setBackgroundColor(Color.parseColor(Colorline));

                        friends_char_screen_text.setVisibility(View.VISIBLE);
                        friends_char_screen_check.setVisibility(View.VISIBLE);

                        friends_char_btn_layout.setVisibility(View.GONE);
                        friends_char_btn_text.setText("");


                        if (friendsMyItemArrayList.get(position).getScreenViewFlag().equals("1")) {
                            friends_char_screen_check.setBackgroundResource(R.mipmap.check_on);

                            friends_char_screen_check.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    isPopFlag = "2";
                                    final FriensStoreDialog dialog = new FriensStoreDialog(FriendsStoreActivity.this, intentAccountId, friendsTotalItemArrayList.get(viewPosition).getStoreItemId(), friendsTotalItemArrayList.get(viewPosition).getSalePoint(), friendsTotalItemArrayList.get(viewPosition).getStoreItemNm(), friendsTotalItemArrayList.get(viewPosition).getExpiryDays(), viewPosition, isPopFlag);
                                    dialog.show();
                                }
                            });
                        } else {
                            friends_char_screen_check.setBackgroundResource(R.mipmap.check_off);

                            friends_char_screen_check.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    isPopFlag = "3";
                                    final FriensStoreDialog dialog = new FriensStoreDialog(FriendsStoreActivity.this, intentAccountId, friendsTotalItemArrayList.get(viewPosition).getStoreItemId(), friendsTotalItemArrayList.get(viewPosition).getSalePoint(), friendsTotalItemArrayList.get(viewPosition).getStoreItemNm(), friendsTotalItemArrayList.get(viewPosition).getExpiryDays(), viewPosition, isPopFlag);
                                    dialog.show();
                                }
                            });
                        }

                    } else {
                        friends_char_mounting_img_layout.setVisibility(View.VISIBLE);
                        friends_char_mounting_img.setBackground(getResources().getDrawable(R.drawable.have_btn));
                        friends_char_mounting_date.setVisibility(View.VISIBLE);
                        friends_char_mounting_date.setText(friendsMyItemArrayList.get(position).getExpiryDays() + "일 남음");

                        friends_char_line.setVisibility(View.GONE);
                        friends_char_screen_text.setVisibility(View.GONE);
                        friends_char_screen_check.setVisibility(View.GONE);

                        friends_char_btn_layout.setVisibility(View.VISIBLE);
                        friends_char_btn_text.setText("프렌즈 스크린 T2에 장착하기");
                        friends_char_btn_text.setOnClickListener(new View.OnClickListener() {
                                                                     @Override
                                                                     public void onClick(View view) {
                                                                         if (!friendsMyItemArrayList.get(viewPosition).getSlotSetFlag().equals("1")) {

                                                                             storeSeletedItemTask(viewPosition);
                                                                         }
                                                                     }
                                                                 }
                        );
                    }
                } else {
                    // Buyable item: isUseFlag is raised before the listener is set, and the label
                    // shows the catalog's expiry days as a pass length, so "30" becomes "30일 이용권".
                    isUseFlag = true;
                    friends_char_mounting_img_layout.setVisibility(View.GONE);
                    friends_char_mounting_date.setVisibility(View.VISIBLE);
                    friends_char_mounting_date.setText(friendsTotalItemArrayList.get(viewPosition).getExpiryDays() + "일 이용권");
                    friends_char_line.setVisibility(View.GONE);
                    friends_char_screen_text.setVisibility(View.GONE);
                    friends_char_screen_check.setVisibility(View.GONE);
                    friends_char_btn_layout.setVisibility(View.VISIBLE);
                    // Button text is the sale price plus "P 구매하기"; salePoint "500" gives "500P
                    // 구매하기".
                    friends_char_btn_text.setText(friendsTotalItemArrayList.get(position).getSalePoint() + "P 구매하기");
                    friends_char_btn_text.setTextColor(getResources().getColor(R.color.store_slot3_color));
                    friends_char_btn_text.setOnClickListener(new View.OnClickListener() {
                                                                 @Override
                                                                 public void onClick(View view) {

                                                                     Log.i("log","GetExistFlagData1 : "+accountInfoHelper.GetExistFlagData(FriendsStoreActivity.this));
                                                                     // The buy tap is gated by the stored exist flag: "1"
                                                                     // goes straight to a dialog, any other value calls
                                                                     // checkExisFlag to fetch the flag from the server.
                                                                     if(accountInfoHelper.GetExistFlagData(FriendsStoreActivity.this).equals("1")) {

                                                                         if (isUseFlag) {

                                                                             // Dialog mode follows saleType: "normal" uses mode
                                                                             // 1, "trial" and "limit" both use mode 4, and any
                                                                             // other sale type opens nothing.
                                                                             if(friendsTotalItemArrayList.get(viewPosition).getSaleType().equals("normal")) {
                                                                                 isPopFlag = "1";
                                                                                 final FriensStoreDialog dialog = new FriensStoreDialog(FriendsStoreActivity.this, intentAccountId, friendsTotalItemArrayList.get(viewPosition).getStoreItemId(), friendsTotalItemArrayList.get(viewPosition).getSalePoint(), friendsTotalItemArrayList.get(viewPosition).getStoreItemNm(), friendsTotalItemArrayList.get(viewPosition).getExpiryDays(), viewPosition, isPopFlag);
                                                                                 dialog.show();
                                                                             }

                                                                             else if(friendsTotalItemArrayList.get(viewPosition).getSaleType().equals("trial")) {
                                                                                 isPopFlag = "4";
                                                                                 final FriensStoreDialog dialog = new FriensStoreDialog(FriendsStoreActivity.this, intentAccountId, friendsTotalItemArrayList.get(viewPosition).getStoreItemId(), friendsTotalItemArrayList.get(viewPosition).getSalePoint(), friendsTotalItemArrayList.get(viewPosition).getStoreItemNm(), friendsTotalItemArrayList.get(viewPosition).getExpiryDays(), viewPosition, isPopFlag);
                                                                                 dialog.show();
                                                                             }
                                                                             else if(friendsTotalItemArrayList.get(viewPosition).getSaleType().equals("limit")) {
                                                                                 isPopFlag = "4";
                                                                                 final FriensStoreDialog dialog = new FriensStoreDialog(FriendsStoreActivity.this, intentAccountId, friendsTotalItemArrayList.get(viewPosition).getStoreItemId(), friendsTotalItemArrayList.get(viewPosition).getSalePoint(), friendsTotalItemArrayList.get(viewPosition).getStoreItemNm(), friendsTotalItemArrayList.get(viewPosition).getExpiryDays(), viewPosition, isPopFlag);
                                                                                 dialog.show();
                                                                             }


                                                                         } else {
                                                                             // Reached when isUseFlag is false at click time.
                                                                             Toast toast = Toast.makeText(getApplicationContext(), "구매 불가합니다.", Toast.LENGTH_LONG);
                                                                             toast.setGravity(Gravity.CENTER, 0, 0);
                                                                             toast.show();
                                                                         }
                                                                     }else{
                                                                         // checkExisFlag runs the same saleType dispatch
                                                                         // itself once the flag arrives, so the user does not
                                                                         // tap again.
                                                                         checkExisFlag();


                                                                     }

                                                                 }
                                                             }
                    );

                }
            }
        } else {

            // Ungrouped items (saleTypeGroup 0 or below) use the same equipped, owned and buyable
            // states as the group branch above.
            if (friendsMyItemArrayList.get(position).isBuy()) {
                if (friendsMyItemArrayList.get(position).getSlotSetFlag().equals("1")) {

                    friends_char_mounting_img_layout.setVisibility(View.VISIBLE);
                    friends_char_mounting_img.setBackground(getResources().getDrawable(R.drawable.using_btn));
                    friends_char_mounting_date.setVisibility(View.VISIBLE);
                    friends_char_mounting_date.setText(friendsMyItemArrayList.get(position).getExpiryDays() + "일 남음");

                    friends_char_line.setVisibility(View.VISIBLE);

                    String Colorline = friendsTotalItemArrayList.get(position).getStoreColorLine();
                    friends_char_line.setBackgroundColor(Color.parseColor(Colorline));

                    friends_char_screen_text.setVisibility(View.VISIBLE);
                    friends_char_screen_check.setVisibility(View.VISIBLE);

                    friends_char_btn_layout.setVisibility(View.GONE);
                    friends_char_btn_text.setText("");


                    if (friendsMyItemArrayList.get(position).getScreenViewFlag().equals("1")) {
                        friends_char_screen_check.setBackgroundResource(R.mipmap.check_on);

                        friends_char_screen_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                isPopFlag = "2";
                                final FriensStoreDialog dialog = new FriensStoreDialog(FriendsStoreActivity.this, intentAccountId, friendsTotalItemArrayList.get(viewPosition).getStoreItemId(), friendsTotalItemArrayList.get(viewPosition).getSalePoint(), friendsTotalItemArrayList.get(viewPosition).getStoreItemNm(), friendsTotalItemArrayList.get(viewPosition).getExpiryDays(), viewPosition, isPopFlag);
                                dialog.show();
                            }
                        });
                    } else {
                        friends_char_screen_check.setBackgroundResource(R.mipmap.check_off);

                        friends_char_screen_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                isPopFlag = "3";
                                final FriensStoreDialog dialog = new FriensStoreDialog(FriendsStoreActivity.this, intentAccountId, friendsTotalItemArrayList.get(viewPosition).getStoreItemId(), friendsTotalItemArrayList.get(viewPosition).getSalePoint(), friendsTotalItemArrayList.get(viewPosition).getStoreItemNm(), friendsTotalItemArrayList.get(viewPosition).getExpiryDays(), viewPosition, isPopFlag);
                                dialog.show();
                            }
                        });
                    }

                } else {
                    friends_char_mounting_img_layout.setVisibility(View.VISIBLE);
                    friends_char_mounting_img.setBackground(getResources().getDrawable(R.drawable.have_btn));
                    friends_char_mounting_date.setVisibility(View.VISIBLE);
                    friends_char_mounting_date.setText(friendsMyItemArrayList.get(position).getExpiryDays() + "일 남음");

                    friends_char_line.setVisibility(View.GONE);
                    friends_char_screen_text.setVisibility(View.GONE);
                    friends_char_screen_check.setVisibility(View.GONE);

                    friends_char_btn_layout.setVisibility(View.VISIBLE);
                    friends_char_btn_text.setText("프렌즈 스크린 T2에 장착하기");
                    friends_char_btn_text.setOnClickListener(new View.OnClickListener() {
                                                                 @Override
                                                                 public void onClick(View view) {
                                                                     if (!friendsMyItemArrayList.get(viewPosition).getSlotSetFlag().equals("1")) {

                                                                         storeSeletedItemTask(viewPosition);
                                                                     }
                                                                 }
                                                             }
                    );
                }
            } else {
                // Same buy flow as the group branch: isUseFlag true, pass-length label, price
                // button, and the exist-flag gate on click.
                isUseFlag = true;
                friends_char_mounting_img_layout.setVisibility(View.GONE);
                friends_char_mounting_date.setVisibility(View.VISIBLE);
                friends_char_mounting_date.setText(friendsTotalItemArrayList.get(viewPosition).getExpiryDays() + "일 이용권");
                friends_char_line.setVisibility(View.GONE);
                friends_char_screen_text.setVisibility(View.GONE);
                friends_char_screen_check.setVisibility(View.GONE);
                friends_char_btn_layout.setVisibility(View.VISIBLE);
                friends_char_btn_text.setText(friendsTotalItemArrayList.get(position).getSalePoint() + "P 구매하기");
                friends_char_btn_text.setTextColor(getResources().getColor(R.color.store_slot3_color));
                friends_char_btn_text.setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View view) {

                                                                 Log.i("log","GetExistFlagData2 : "+accountInfoHelper.GetExistFlagData(FriendsStoreActivity.this));
                                                                 if(accountInfoHelper.GetExistFlagData(FriendsStoreActivity.this).equals("1")) {

                                                                     if (isUseFlag) {

                                                                         if(friendsTotalItemArrayList.get(viewPosition).getSaleType().equals("normal")) {
                                                                             isPopFlag = "1";
                                                                             final FriensStoreDialog dialog = new FriensStoreDialog(FriendsStoreActivity.this, intentAccountId, friendsTotalItemArrayList.get(viewPosition).getStoreItemId(), friendsTotalItemArrayList.get(viewPosition).getSalePoint(), friendsTotalItemArrayList.get(viewPosition).getStoreItemNm(), friendsTotalItemArrayList.get(viewPosition).getExpiryDays(), viewPosition, isPopFlag);
                                                                             dialog.show();
                                                                         }

                                                                         else if(friendsTotalItemArrayList.get(viewPosition).getSaleType().equals("trial")) {
                                                                             isPopFlag = "4";
                                                                             final FriensStoreDialog dialog = new FriensStoreDialog(FriendsStoreActivity.this, intentAccountId, friendsTotalItemArrayList.get(viewPosition).getStoreItemId(), friendsTotalItemArrayList.get(viewPosition).getSalePoint(), friendsTotalItemArrayList.get(viewPosition).getStoreItemNm(), friendsTotalItemArrayList.get(viewPosition).getExpiryDays(), viewPosition, isPopFlag);
                                                                             dialog.show();
                                                                         }
                                                                         else if(friendsTotalItemArrayList.get(viewPosition).getSaleType().equals("limit")) {
                                                                             isPopFlag = "4";
                                                                             final FriensStoreDialog dialog = new FriensStoreDialog(FriendsStoreActivity.this, intentAccountId, friendsTotalItemArrayList.get(viewPosition).getStoreItemId(), friendsTotalItemArrayList.get(viewPosition).getSalePoint(), friendsTotalItemArrayList.get(viewPosition).getStoreItemNm(), friendsTotalItemArrayList.get(viewPosition).getExpiryDays(), viewPosition, isPopFlag);
                                                                             dialog.show();
                                                                         }


                                                                     } else {
                                                                         Toast toast = Toast.makeText(getApplicationContext(), "구매 불가합니다.", Toast.LENGTH_LONG);
                                                                         toast.setGravity(Gravity.CENTER, 0, 0);
                                                                         toast.show();
                                                                     }
                                                                 }else{
                                                                     checkExisFlag();


                                                                 }

                                                             }
                                                         }
                );

            }

        }

        // The card background is a GradientDrawable whose two stops are the same colour, so it
        // paints a solid rounded rectangle; storeColorBg must also be a parseColor-readable
        // string.
        String Colorbg = friendsTotalItemArrayList.get(position).getStoreColorBg();

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(Colorbg), Color.parseColor(Colorbg)});
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        // setCornerRadius takes pixels, so 35 is not scaled by density.
        gradientDrawable.setCornerRadius(35);
        swing_open_card_layout.setBackgroundDrawable(gradientDrawable);

        // The three motion buttons get static drawables named by storeButton1Nm to storeButton3Nm,
        // resolved the same way as the default animation.
        String resName2 = "@drawable/" + friendsTotalItemArrayList.get(position).getStoreButton1Nm();
        String packName2 = getPackageName();
        int resID2 = getResources().getIdentifier(resName2, "drawable", packName2);

        String resName3 = "@drawable/" + friendsTotalItemArrayList.get(position).getStoreButton2Nm();
        String packName3 = getPackageName();
        int resID3 = getResources().getIdentifier(resName3, "drawable", packName3);

        String resName4 = "@drawable/" + friendsTotalItemArrayList.get(position).getStoreButton3Nm();
        String packName4 = getPackageName();
        int resID4 = getResources().getIdentifier(resName4, "drawable", packName4);



        // These thumbnails are built without auto-play, unlike the main image.
        ImageRequest request2 = ImageRequestBuilder
                .newBuilderWithResourceId(resID2)
                .build();

        PipelineDraweeController controller2 = (PipelineDraweeController)
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request2)
                        .setOldController(friends_char_motision1_imag.getController())
                        .build();

        friends_char_motision1_imag.setController(controller2);

        ImageRequest request3 = ImageRequestBuilder
                .newBuilderWithResourceId(resID3)
                .build();

        PipelineDraweeController controller3 = (PipelineDraweeController)
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request3)
                        .setOldController(friends_char_motision2_imag.getController())
                        .build();
        friends_char_motision2_imag.setController(controller3);

        ImageRequest request4 = ImageRequestBuilder
                .newBuilderWithResourceId(resID4)
                .build();

        PipelineDraweeController controller4 = (PipelineDraweeController)
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request4)
                        .setOldController(friends_char_motision3_imag.getController())
                        .build();
        friends_char_motision3_imag.setController(controller4);



        // One shared listener serves all three buttons and tells them apart by view id in its
        // switch.
        friends_char_motision1_layout.setOnClickListener(mositionListener);
        friends_char_motision2_layout.setOnClickListener(mositionListener);
        friends_char_motision3_layout.setOnClickListener(mositionListener);

    }

    // Plays one of the two motion animations of the tapped motion button, picked at random
    public View.OnClickListener mositionListener = new View.OnClickListener() {
        // A single Random lives with the listener and is reused across clicks.
        Random ran1 = new Random();
        int[] gggg1 = new int[1];



        int[] gggg5 = new int[1];
        int[] gggg6 = new int[1];
        @Override
        public void onClick(View v) {
            gggg1[0] = 0;

            gggg5[0] = 0;
            gggg6[0] = 0;

            // Names are read from the item at viewPosition at click time, so the listener follows
            // whatever item the card currently shows.
            String resName1 = "@raw/" + friendsTotalItemArrayList.get(viewPosition).getStoreButton1Motion1Nm();
            String resName2 = "@raw/" + friendsTotalItemArrayList.get(viewPosition).getStoreButton1Motion2Nm();
            String resName3 = "@raw/" + friendsTotalItemArrayList.get(viewPosition).getStoreButton2Motion1Nm();
            String resName4 = "@raw/" + friendsTotalItemArrayList.get(viewPosition).getStoreButton2Motion2Nm();
            String resName5 = "@raw/" + friendsTotalItemArrayList.get(viewPosition).getStoreButton3Motion1Nm();
            String resName6 = "@raw/" + friendsTotalItemArrayList.get(viewPosition).getStoreButton3Motion2Nm();

            int resID1 = getResources().getIdentifier(resName1, "raw", getApplication().getPackageName());
            int resID2 = getResources().getIdentifier(resName2, "raw", getApplication().getPackageName());
            int resID3 = getResources().getIdentifier(resName3, "raw", getApplication().getPackageName());
            int resID4 = getResources().getIdentifier(resName4, "raw", getApplication().getPackageName());
            int resID5 = getResources().getIdentifier(resName5, "raw", getApplication().getPackageName());
            int resID6 = getResources().getIdentifier(resName6, "raw", getApplication().getPackageName());

            // Each button has two animations, and nextInt(2) returns 0 or 1 to choose between
            // them. If it yields 1 for button 2, resID4 from storeButton2Motion2Nm plays.
            int[] button1Motions = {resID1, resID2};
            int[] button2Motions = {resID3, resID4};
            int[] button3Motions = {resID5, resID6};

            // All three picks are drawn on every click, though the switch uses only the one for
            // the tapped button.
            int imgstart1 = button1Motions[ran1.nextInt(button1Motions.length)];
            int imgstart2 = button2Motions[ran1.nextInt(button2Motions.length)];
            int imgstart3 = button3Motions[ran1.nextInt(button3Motions.length)];


            // Each case loads its pick into the main image with auto-play, passing the old
            // controller for reuse.
            switch (v.getId()) {
                case R.id.friends_char_motision1_layout:
                    friends_char_imag.setVisibility(View.VISIBLE);
                    Postprocessor postprocessor1 = null;
                    ImageRequest imageRequest1 = ImageRequestBuilder
                            .newBuilderWithResourceId(imgstart1)
                            .setPostprocessor(postprocessor1)
                            .build();

                    PipelineDraweeController controller1 = (PipelineDraweeController)
                            Fresco.newDraweeControllerBuilder()
                                    .setImageRequest(imageRequest1)
                                    .setOldController(friends_char_imag.getController())
                                    .setAutoPlayAnimations(true)
                                    .build();
                    friends_char_imag.setController(controller1);


                    break;
                case R.id.friends_char_motision2_layout:
                    Postprocessor postprocessor2 = null;
                    ImageRequest imageRequest2 = ImageRequestBuilder
                            .newBuilderWithResourceId(imgstart2)
                            .setPostprocessor(postprocessor2)
                            .build();

                    PipelineDraweeController controller2 = (PipelineDraweeController)
                            Fresco.newDraweeControllerBuilder()
                                    .setImageRequest(imageRequest2)
                                    .setOldController(friends_char_imag.getController())
                                    .setAutoPlayAnimations(true)
                                    .build();
                    friends_char_imag.setController(controller2);
                    break;
                case R.id.friends_char_motision3_layout:
                    Postprocessor postprocessor3 = null;
                    ImageRequest imageRequest3  = ImageRequestBuilder
                            .newBuilderWithResourceId(imgstart3)
                            .setPostprocessor(postprocessor3)
                            .build();

                    PipelineDraweeController controller3 = (PipelineDraweeController)
                            Fresco.newDraweeControllerBuilder()
                                    .setImageRequest(imageRequest3)
                                    .setOldController(friends_char_imag.getController())
                                    .setAutoPlayAnimations(true)
                                    .build();
                    friends_char_imag.setController(controller3);
                    break;
            }

        }
    };




    /**
     * Confirmation dialog for store actions, with the mode fixed by isPopFlag. Confirm buttons
     * call the outer request methods with selectPosition and then dismiss. A code outside "1" to
     * "5" matches no branch, leaving the layout's default texts and no listeners.
     */
    public class FriensStoreDialog extends Dialog {
        private Context context;
        private String accountid;
        private String storeitemid;
        private String storeItemNm;
        private String expiryDays;
        private String usecashpoint;
        private int selectPosition;
        private String isPopFlag;




        /**
         * All setup happens here, so mode, texts and listeners are fixed when the dialog is built
         * and show() only displays it.
         */
        public FriensStoreDialog(Context mContext, String mAccountid, String mStoreitemid, String mUsecashpoint, String mStoreItemNm, String mExpiryDays, int mSelectPosition, String mIsPopFlag) {
            super(mContext);

            // requestWindowFeature has to run before setContentView, which is why the window is
            // configured first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // ColorDrawable(0) is fully transparent, so only the layout's own shapes show while
            // FLAG_DIM_BEHIND darkens the screen behind.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setContentView(R.layout.friends_store_alert);



            context = mContext;
            accountid = mAccountid;
            storeitemid = mStoreitemid;
            storeItemNm = mStoreItemNm;
            expiryDays = mExpiryDays;
            usecashpoint = mUsecashpoint;
            selectPosition = mSelectPosition;
            isPopFlag = mIsPopFlag;



            // Back dismisses the dialog, but a touch outside does not.
            setCanceledOnTouchOutside(false);
            setCancelable(true);

            AppCompatTextView point_title_text = (AppCompatTextView) findViewById(R.id.point_title_text);
            AppCompatTextView point_text = (AppCompatTextView) findViewById(R.id.point_text);
            AppCompatTextView point_more_text = (AppCompatTextView) findViewById(R.id.point_more_text);


            AppCompatButton cancel = (AppCompatButton) findViewById(R.id.cancel);
            AppCompatButton confirm = (AppCompatButton) findViewById(R.id.confirm);

            if (isPopFlag.equals("1")) {


                // Affordability is checked locally against userPoint from the last load: price
                // "300" with balance "250" fails 300 <= 250 and shows the shortage view. The buy
                // reply can still lead to mode 5 afterwards.
                if (Integer.valueOf(usecashpoint) <= Integer.valueOf(userPoint)) {
                    point_title_text.setText(storeItemNm + " " + expiryDays + "일 이용권");
                    point_text.setText(usecashpoint + "P 에 구매하시겠습니까?");
                    point_more_text.setText(getResources().getString(R.string.friends_store_alrt_text1));
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });

                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request starts asynchronously and the dialog closes at once; the
                            // outcome arrives later as a toast or a new dialog.
                            storeBuyItemTask(selectPosition);
                            dismiss();
                        }
                    });
                } else {

                    point_title_text.setText("포인트부족");
                    point_text.setText("구매포인트가 부족합니다.");

                    point_more_text.setText(getResources().getString(R.string.friends_store_alrt_text5));

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });

                    // In the shortage view the confirm button leads to MissionLevelActivity
                    // instead of buying.
                    confirm.setText("미션&업적가기");

                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // getApplication, startActivity and finish resolve to the enclosing
                            // activity, as Dialog has none of them, so the store closes after
                            // launching the mission screen without any setResult call.
                            Intent intent5 = new Intent(getApplication(), MissionLevelActivity.class);
                            intent5.putExtra("notice_intent_flag", "");
                            intent5.putExtra("roundid", "");
                            startActivity(intent5);
                            finish();


                            dismiss();
                        }
                    });

                }
            } else if (isPopFlag.equals("2")) {

                // Mode 2 asks to release screen appearance and confirms with screenDeleteItemTask.
                point_title_text.setText(storeItemNm);
                point_text.setText("프렌즈 스크린 T2 등장을\n해제하시겠습니까?");

                point_more_text.setText(getResources().getString(R.string.friends_store_alrt_text2));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                confirm.setText("해제");
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        screenDeleteItemTask(selectPosition);
                        dismiss();
                    }
                });

            } else if (isPopFlag.equals("3")) {

                // Mode 3 asks to accept screen appearance and confirms with screenInsertItemTask.
                point_title_text.setText(storeItemNm);
                point_text.setText("프렌즈 스크린 T2 등장을\n수락하시겠습니까?");

                point_more_text.setText(getResources().getString(R.string.friends_store_alrt_text3));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                confirm.setText("수락");
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        screenInsertItemTask(selectPosition);
                        dismiss();
                    }
                });

            } else if (isPopFlag.equals("4")) {


                // Mode 4 uses the same balance check as mode 1, with a different explanatory
                // string.
                if (Integer.valueOf(usecashpoint) <= Integer.valueOf(userPoint)) {
                    point_title_text.setText(storeItemNm + " " + expiryDays + "일 이용권");
                    point_text.setText(usecashpoint + "P 에 구매하시겠습니까?");

                    point_more_text.setText(getResources().getString(R.string.friends_store_alrt_text4));
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });

                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            storeBuyItemTask(selectPosition);
                            dismiss();
                        }
                    });
                } else {

                    point_title_text.setText("포인트부족");
                    point_text.setText("구매포인트가 부족합니다.");

                    point_more_text.setText(getResources().getString(R.string.friends_store_alrt_text5));

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });

                    confirm.setText("미션&업적가기");

                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent5 = new Intent(getApplication(), MissionLevelActivity.class);
                            intent5.putExtra("notice_intent_flag", "");
                            intent5.putExtra("roundid", "");
                            startActivity(intent5);
                            finish();


                            dismiss();
                        }
                    });

                }
            }else if (isPopFlag.equals("5")) {

                    // Mode 5 has no balance check because the server has already refused; its
                    // mission link also passes the intent's account id.
                    point_title_text.setText("포인트부족");
                    point_text.setText("구매포인트가 부족합니다.");

                    point_more_text.setText(getResources().getString(R.string.friends_store_alrt_text5));

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });

                    confirm.setText("미션&업적가기");

                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent5 = new Intent(getApplication(), MissionLevelActivity.class);
                            intent5.putExtra("accountid", intentAccountId);
                            intent5.putExtra("notice_intent_flag", "");
                            intent5.putExtra("roundid", "");
                            startActivity(intent5);
                            finish();


                            dismiss();
                        }
                    });



            }


        }
    }

    /**
     * Grid adapter over the same two lists the activity fills. Row i reads entry i of both, so the
     * ownership list must be at least as long as the catalog list, which the lockstep parse
     * provides.
     */
    public class FriednsStoreAdapter extends BaseAdapter {
        private ArrayList<FriendsStoreTotalItem> totalItemArrayList;
        private ArrayList<FriendsStoreMyItem> myItemArrayList;
        private LayoutInflater layoutInflater;

        public FriednsStoreAdapter(Context mContext, ArrayList<FriendsStoreTotalItem> mList, ArrayList<FriendsStoreMyItem> mList2) {
            totalItemArrayList = mList;
            myItemArrayList = mList2;
            layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        /**
         * The count follows the catalog list only.
         */
        @Override
        public int getCount() {
            return totalItemArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalItemArrayList.get(position);
        }

        /**
         * Positions double as ids; the grid has no stable ids.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one cell: size by density, status badge from ownership, thumbnail, highlight for
         * the checked entry, new badge and sale-type badge.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Views are looked up once per inflated cell and cached in its tag; recycled cells
            // reuse that holder.
            if (convertView == null) {
                // Inflating with a null parent drops the root's XML layout params; the two box
                // layouts get explicit sizes below.
                convertView = layoutInflater.inflate(R.layout.friens_store_total_row, null);
                holder = new ViewHolder();

                holder.store_box_layout = (RelativeLayout) convertView.findViewById(R.id.store_box_layout);
                holder.store_box_layout2 = (RelativeLayout) convertView.findViewById(R.id.store_box_layout2);
                holder.store_list_text = (TextView) convertView.findViewById(R.id.store_list_text);
                holder.store_list_date = (TextView) convertView.findViewById(R.id.store_list_date);
                holder.store_list_img = (SimpleDraweeView) convertView.findViewById(R.id.store_list_img);
                holder.store_new_layout = (FrameLayout) convertView.findViewById(R.id.store_new_layout);
                holder.store_event_layout2 = (FrameLayout) convertView.findViewById(R.id.store_event_layout2);
                holder.store_event_new_icon = (RecyclingImageView) convertView.findViewById(R.id.store_event_new_icon);
                holder.store_event_img = (RecyclingImageView) convertView.findViewById(R.id.store_event_img);
                holder.store_list_text_in_layout = (RelativeLayout) convertView.findViewById(R.id.store_list_text_in_layout);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Cell size by density: up to 420 dpi and from 481 to 560 dpi it is 120 x 180 dp, from
            // 421 to 480 dpi 104 x 165 dp; above 560 the layout's sizes stay.
            if (metrics.densityDpi <= 420) {

                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(App.dpToPx(120, FriendsStoreActivity.this), App.dpToPx(180, FriendsStoreActivity.this));
                holder.store_box_layout.setLayoutParams(params1);

                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(App.dpToPx(120, FriendsStoreActivity.this), App.dpToPx(180, FriendsStoreActivity.this));
                holder.store_box_layout2.setLayoutParams(params2);


            } else if (metrics.densityDpi <= 480) {

                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(App.dpToPx(104, FriendsStoreActivity.this), App.dpToPx(165, FriendsStoreActivity.this));
                holder.store_box_layout.setLayoutParams(params1);

                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(App.dpToPx(104, FriendsStoreActivity.this), App.dpToPx(165, FriendsStoreActivity.this));
                holder.store_box_layout2.setLayoutParams(params2);


            }else if (metrics.densityDpi <= 560) {
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(App.dpToPx(120, FriendsStoreActivity.this), App.dpToPx(180, FriendsStoreActivity.this));
                holder.store_box_layout.setLayoutParams(params1);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(App.dpToPx(120, FriendsStoreActivity.this), App.dpToPx(180, FriendsStoreActivity.this));
                holder.store_box_layout2.setLayoutParams(params2);


            }

            // Reset on every bind because a recycled cell may still be INVISIBLE from an
            // unavailable group row.
            holder.store_list_date.setVisibility(View.VISIBLE);
            // Same decision tree as setMyStoreUiView: equipped, owned, unavailable group item, or
            // buyable, chosen from saleTypeGroup, buyGroupItem, isBuy and slotSetFlag.
            if (Integer.valueOf(totalItemArrayList.get(position).getSaleTypeGroup()) > 0 ) {
                if(totalItemArrayList.get(position).getBuyGroupItem().equals("1")) {
                    if (myItemArrayList.get(position).isBuy()) {
                        if (myItemArrayList.get(position).getSlotSetFlag().equals("1")) {

                            holder.store_list_text_in_layout.setBackground(getResources().getDrawable(R.drawable.input_store_box1));
                            holder.store_list_text.setText("장착중");
                            holder.store_list_text.setTextColor(getResources().getColor(R.color.white));
                            holder.store_list_date.setText(myItemArrayList.get(position).getExpiryDays() + "일 남음");
                            holder.store_list_date.setTextColor(getResources().getColor(R.color.main_record_red));
                        } else {

                            holder.store_list_text_in_layout.setBackground(getResources().getDrawable(R.drawable.input_store_box2));
                            holder.store_list_text.setText("보유중");
                            holder.store_list_text.setTextColor(getResources().getColor(R.color.white));
                            holder.store_list_date.setText(myItemArrayList.get(position).getExpiryDays() + "일 남음");
                            holder.store_list_date.setTextColor(getResources().getColor(R.color.main_record_red));

                        }

                    } else {
                        // Unowned group item: marked as not buyable, with the date hidden but its
                        // space kept.
                        holder.store_list_text_in_layout.setBackground(getResources().getDrawable(R.drawable.input_store_box2));
                        holder.store_list_text.setText("구매불가");
                        holder.store_list_text.setTextColor(getResources().getColor(R.color.white));
                        holder.store_list_date.setVisibility(View.INVISIBLE);
                    }
                }else{

                    if (myItemArrayList.get(position).isBuy()) {
                        if (myItemArrayList.get(position).getSlotSetFlag().equals("1")) {

                            holder.store_list_text_in_layout.setBackground(getResources().getDrawable(R.drawable.input_store_box1));
                            holder.store_list_text.setText("장착중");
                            holder.store_list_text.setTextColor(getResources().getColor(R.color.white));
                            holder.store_list_date.setText(myItemArrayList.get(position).getExpiryDays() + "일 남음");
                            holder.store_list_date.setTextColor(getResources().getColor(R.color.main_record_red));
                        } else {

                            holder.store_list_text_in_layout.setBackground(getResources().getDrawable(R.drawable.input_store_box2));
                            holder.store_list_text.setText("보유중");
                            holder.store_list_text.setTextColor(getResources().getColor(R.color.white));
                            holder.store_list_date.setText(myItemArrayList.get(position).getExpiryDays() + "일 남음");
                            holder.store_list_date.setTextColor(getResources().getColor(R.color.main_record_red));

                        }

                    } else {

                        // Buyable: the catalog's expiry days become the usage length, so "30"
                        // shows "30일 이용".
                        holder.store_list_text_in_layout.setBackground(getResources().getDrawable(R.drawable.input_store_box3));
                        holder.store_list_text.setText("구매가능");
                        holder.store_list_text.setTextColor(getResources().getColor(R.color.clear_blue));
                        holder.store_list_date.setVisibility(View.VISIBLE);
                        holder.store_list_date.setText(totalItemArrayList.get(position).getExpiryDays() + "일 이용");
                        holder.store_list_date.setTextColor(getResources().getColor(R.color.main_record_gray));
                    }

                }
            } else {

                if (myItemArrayList.get(position).isBuy()) {
                    if (myItemArrayList.get(position).getSlotSetFlag().equals("1")) {

                        holder.store_list_text_in_layout.setBackground(getResources().getDrawable(R.drawable.input_store_box1));
                        holder.store_list_text.setText("장착중");
                        holder.store_list_text.setTextColor(getResources().getColor(R.color.white));
                        holder.store_list_date.setText(myItemArrayList.get(position).getExpiryDays() + "일 남음");
                        holder.store_list_date.setTextColor(getResources().getColor(R.color.main_record_red));
                    } else {

                        holder.store_list_text_in_layout.setBackground(getResources().getDrawable(R.drawable.input_store_box2));
                        holder.store_list_text.setText("보유중");
                        holder.store_list_text.setTextColor(getResources().getColor(R.color.white));
                        holder.store_list_date.setText(myItemArrayList.get(position).getExpiryDays() + "일 남음");
                        holder.store_list_date.setTextColor(getResources().getColor(R.color.main_record_red));

                    }


                } else {
                    holder.store_list_text_in_layout.setBackground(getResources().getDrawable(R.drawable.input_store_box3));
                    holder.store_list_text.setText("구매가능");
                    holder.store_list_text.setTextColor(getResources().getColor(R.color.clear_blue));
                    holder.store_list_date.setVisibility(View.VISIBLE);
                    holder.store_list_date.setText(totalItemArrayList.get(position).getExpiryDays() + "일 이용");
                    holder.store_list_date.setTextColor(getResources().getColor(R.color.main_record_gray));
                }
            }

            // Thumbnail drawable named by mainPageNm and resolved with getIdentifier; the old
            // controller is passed so Fresco can reuse it on recycled cells.
            String resName = "@drawable/" + totalItemArrayList.get(position).getMainPageNm();
            String packName = getApplication().getPackageName();
            int resID = getResources().getIdentifier(resName, "drawable", packName);

            Postprocessor postprocessor2 = null;
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithResourceId(resID)
                    .setPostprocessor(postprocessor2)
                    .build();
            PipelineDraweeController controller2 = (PipelineDraweeController)
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .setOldController(holder.store_list_img.getController())
                            .build();
            holder.store_list_img.setController(controller2);





            // Both branches set the same box background; the checked flag only toggles the second
            // box layout, which marks the selected cell.
            if (totalItemArrayList.get(position).getChecked() == 1) {

                holder.store_box_layout.setBackground(getResources().getDrawable(R.drawable.input_box_11));
                holder.store_box_layout2.setVisibility(View.VISIBLE);

            } else {

                holder.store_box_layout.setBackground(getResources().getDrawable(R.drawable.input_box_11));
                holder.store_box_layout2.setVisibility(View.GONE);
            }

            // New badge only when newflag is "1".
            if (totalItemArrayList.get(position).getNewflag().equals("1")) {
                holder.store_new_layout.setVisibility(View.VISIBLE);
            } else {
                holder.store_new_layout.setVisibility(View.GONE);
            }

            // Sale-type badge: trial, limit and event each get their own image; any other value
            // hides the badge.
            if (totalItemArrayList.get(position).getSaleType().equals("nomal")) {
                holder.store_event_layout2.setVisibility(View.GONE);
            } else if (totalItemArrayList.get(position).getSaleType().equals("trial")) {
                holder.store_event_layout2.setVisibility(View.VISIBLE);
                holder.store_event_img.setBackground(getResources().getDrawable(R.drawable.gray_experiance));
            } else if (totalItemArrayList.get(position).getSaleType().equals("limit")) {
                holder.store_event_layout2.setVisibility(View.VISIBLE);
                holder.store_event_img.setBackground(getResources().getDrawable(R.drawable.limited_yellow));
            } else if (totalItemArrayList.get(position).getSaleType().equals("event")) {
                holder.store_event_layout2.setVisibility(View.VISIBLE);
                holder.store_event_img.setBackground(getResources().getDrawable(R.drawable.event_red));
            } else {
                holder.store_event_layout2.setVisibility(View.GONE);
            }



            return convertView;
        }

        /**
         * Cached child views of one grid cell, kept in the cell's tag.
         */
        class ViewHolder {
            public RelativeLayout store_box_layout;
            public RelativeLayout store_box_layout2;
            public FrameLayout store_new_layout;
            public TextView store_list_text;
            public TextView store_list_date;

            private SimpleDraweeView store_list_img;
            private FrameLayout store_event_layout2;
            private RecyclingImageView store_event_new_icon;
            private RecyclingImageView store_event_img;
            private RelativeLayout store_list_text_in_layout;
        }
    }


    // Asks the server whether the account has logged in at a store once, then continues the purchase flow
    public void checkExisFlag() {

        // Uses accountId and token from saved account info rather than the intent's account id,
        // with mode tv2_home and page 0.
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_home")
                .add("accountid", accountId)
                .add("token",token)
                .add("pageno","0")
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();

        // A network failure is only printed, so the buy tap that led here gets no visible
        // response.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String responseBodyString = response.body().string();

                try {

                    JSONObject jsonObject = new JSONObject(responseBodyString);
                   Log.i("log","checkExisFlag jsonObject : "+jsonObject);

                    // The flag is nested: resultData.existFlag is a JSON string whose own
                    // existFlag field holds the value.
                    if (jsonObject.getString("resultMessage").equals("Success")) {
                        JSONObject resultData = jsonObject.getJSONObject("resultData");
                        String isexistFlag = resultData.getString("existFlag");

                        final JSONObject isexistData = new JSONObject(isexistFlag);
                        existFlag = isexistData.getString("existFlag");
                    }




                    // This Runnable is posted whether or not the reply was Success; on a
                    // non-Success reply existFlag keeps its previous value, which is then stored
                    // and acted on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The fetched flag is saved, so the next buy tap reads it locally and
                            // skips this request once it is "1".
                            accountInfoHelper.PutExistFlagData(FriendsStoreActivity.this,existFlag);

                            // "0" shows the store-login notice, "1" continues to the same saleType
                            // dispatch as the buy button, and any other value shows nothing.
                            if(existFlag.equals("0")) {
                                ExistFlagDialog dialog = new ExistFlagDialog(FriendsStoreActivity.this);
                                dialog.show();
                            }else if(existFlag.equals("1")){


                                // isUseFlag is read after the reply arrives, so it reflects the
                                // card shown at that moment.
                                if (isUseFlag) {

                                    if(friendsTotalItemArrayList.get(viewPosition).getSaleType().equals("normal")) {
                                        isPopFlag = "1";
                                     FriensStoreDialog dialog = new FriensStoreDialog(FriendsStoreActivity.this, intentAccountId, friendsTotalItemArrayList.get(viewPosition).getStoreItemId(), friendsTotalItemArrayList.get(viewPosition).getSalePoint(), friendsTotalItemArrayList.get(viewPosition).getStoreItemNm(), friendsTotalItemArrayList.get(viewPosition).getExpiryDays(), viewPosition, isPopFlag);
                                        dialog.show();
                                    }
                                    else if(friendsTotalItemArrayList.get(viewPosition).getSaleType().equals("trial")) {
                                        isPopFlag = "4";
                                        FriensStoreDialog dialog = new FriensStoreDialog(FriendsStoreActivity.this, intentAccountId, friendsTotalItemArrayList.get(viewPosition).getStoreItemId(), friendsTotalItemArrayList.get(viewPosition).getSalePoint(), friendsTotalItemArrayList.get(viewPosition).getStoreItemNm(), friendsTotalItemArrayList.get(viewPosition).getExpiryDays(), viewPosition, isPopFlag);
                                        dialog.show();
                                    }
                                    else if(friendsTotalItemArrayList.get(viewPosition).getSaleType().equals("limit")) {
                                        isPopFlag = "4";
                                        FriensStoreDialog dialog = new FriensStoreDialog(FriendsStoreActivity.this, intentAccountId, friendsTotalItemArrayList.get(viewPosition).getStoreItemId(), friendsTotalItemArrayList.get(viewPosition).getSalePoint(), friendsTotalItemArrayList.get(viewPosition).getStoreItemNm(), friendsTotalItemArrayList.get(viewPosition).getExpiryDays(), viewPosition, isPopFlag);
                                        dialog.show();
                                    }


                                } else {
                                    Toast toast = Toast.makeText(getApplicationContext(), "구매 불가합니다.", Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Blocking notice shown when existFlag is "0"; only its confirm button closes it, since back
     * and outside touches are both disabled.
     */
    public class ExistFlagDialog extends Dialog {
        public ExistFlagDialog(Context mContext) {
            super(mContext);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setContentView(R.layout.inflate_update_alert2);

            setCanceledOnTouchOutside(false);
            setCancelable(false);

            AppCompatTextView textView = (AppCompatTextView) findViewById(R.id.text);
            AppCompatButton confirm = (AppCompatButton) findViewById(R.id.confirm);

            // Tells the user that a single login at the store is needed before buying.
            textView.setText("프렌즈 스크린 T2 매장에서 한 번\n로그인 한 후 구매할 수 있어요.");
            confirm.setText(getString(R.string.global_1_confirm));
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

}
