/*
 * Screen where the user opens one of their swing videos to others: they enter a title of up to 20
 * characters, pick one of five category tiles, and submit both to the service as a form POST.
 * Intent extras supply the video id, its thumbnail and a status that decides the preview image. A
 * background thread samples the title length every half second and hands it to a main-thread
 * Handler that updates the counter label. The submit button's style depends on two pieces of
 * shared state, the title text and whether a tile was tapped, and is refreshed from the text
 * watcher and from every tile click. A server reply of "Success" returns RESULT_OK to the caller
 * and closes the screen.
 */
package com.evronor.tupVision.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SwingShareMyOpenActivity extends BaseAppCompatActivity {

    /**
     * Values taken from the launching Intent in onCreate; select_type stays "" until a category
     * tile is tapped, and that empty value is what the submit handler checks to reject a
     * submission with no category.
     */
    private String thumbnail = "", movieid = "", select_type = "", status;
    private ConstraintLayout swing_open_layout;
    private AppCompatImageView swing_open_img;

    /**
     * Loop condition of the length-polling thread; it is cleared only in threadKill, after which
     * the loop exits at its next check.
     */
    private boolean isEditRunningflag = true;
    private editThread thread = null;
    private EditText myShare_swing_player_edit_text;
    private TextView myShare_swing_player_edit_text_length;

    private RelativeLayout tye1, tye2, tye3, tye4, tye5;
    private TextView text_tye1, text_tye2, text_tye3, text_tye4, text_tye5;

    private AppCompatButton finish_button;

    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    private ApplicationActivity App;
    /**
     * isClickflag becomes true on the first tile tap and is never set back while the screen is
     * open, so the submit button can look active only when this is true and the title is
     * non-empty.
     */
    private boolean flag, isClickflag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before anything else because status is needed later to pick the preview
        // image; a missing "status" extra leaves the field null.
        Intent intent = getIntent();
        thumbnail       = intent.getStringExtra("thumbnail");
        movieid         = intent.getStringExtra("movieid");
        status         = intent.getStringExtra("status");

        // 키보드가 올라오면 화면을 밀어 올려 입력창이 보이도록
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Title and layout resource are handed to the base class before its onCreate runs, so they
        // are in place when that setup happens.
        setTitle(getString(R.string.open_ok));
        setContentResID(R.layout.layout_openswingmine);
        super.onCreate(savedInstanceState);
        // The toolbar and its child views are looked up through the R class of the
        // com.evronor.tupVisionCh package, not the activity's own R.
        Toolbar toolbar = findViewById(com.evronor.tupVisionCh.R.id.inflate_backtoolbar);
        RelativeLayout toolbar_back_btn;
        AppCompatTextView toolbar_title;
        toolbar_back_btn = toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_back_btn);
        toolbar_title = toolbar.findViewById(com.evronor.tupVisionCh.R.id.toolbar_title);

        toolbar_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar_title.setText(getString(R.string.open_ok));
        setSupportActionBar(toolbar);

        App = (ApplicationActivity) getApplicationContext();

        swing_open_layout = (ConstraintLayout) findViewById(R.id.content_layout);
        swing_open_img = (AppCompatImageView) findViewById(R.id.swing_open_img);
        myShare_swing_player_edit_text = (EditText) findViewById(R.id.myShare_swing_player_edit_text);
        // Each time the title field gains focus, a "swingOPEN_titleB" button event is recorded on
        // the application object.
        myShare_swing_player_edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               if(hasFocus){
                   ApplicationActivity.getMainApplicationContext().setButtonEvent("swingOPEN_titleB");
               }
            }
        });
        myShare_swing_player_edit_text_length = (TextView) findViewById(R.id.myShare_swing_player_edit_text_length);

        // 입력값 내용 & 글자 수 제한
        myShare_swing_player_edit_text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20), EMOJI_FILTER} );

        tye1 = (RelativeLayout) findViewById(R.id.tye1);
        tye2 = (RelativeLayout) findViewById(R.id.tye2);
        tye3 = (RelativeLayout) findViewById(R.id.tye3);
        tye4 = (RelativeLayout) findViewById(R.id.tye4);
        tye5 = (RelativeLayout) findViewById(R.id.tye5);

        text_tye1 = (TextView) findViewById(R.id.text_tye1);
        text_tye2 = (TextView) findViewById(R.id.text_tye2);
        text_tye3 = (TextView) findViewById(R.id.text_tye3);
        text_tye4 = (TextView) findViewById(R.id.text_tye4);
        text_tye5 = (TextView) findViewById(R.id.text_tye5);

        // A freshly constructed thread is never alive, so this check always passes and the counter
        // thread starts once per onCreate.
        if (!(thread = new editThread()).isAlive()) {
            thread.start();
        }

        finish_button = (AppCompatButton) findViewById(R.id.finish_button);

        swing_open_layout.setOnClickListener(onClickListener);
        finish_button.setOnClickListener(onClickListener);

        // Applies the submit button's starting style with the same rule the text watcher uses:
        // active colours only when the title is non-empty and a tile was tapped. On first creation
        // isClickflag is still false, so this takes the inactive branch.
        if (myShare_swing_player_edit_text.getText().toString().length() > 0) {
            if (isClickflag) {
                finish_button.setTextColor(Color.parseColor("#222222"));
                finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
            } else {
                finish_button.setTextColor(Color.parseColor("#777777"));
                finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
            }
        } else {
            finish_button.setTextColor(Color.parseColor("#777777"));
            finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
        }

        tye1.setOnClickListener(onTypeClickListener);
        tye2.setOnClickListener(onTypeClickListener);
        tye3.setOnClickListener(onTypeClickListener);
        tye4.setOnClickListener(onTypeClickListener);
        tye5.setOnClickListener(onTypeClickListener);

        // Status "2" shows a fixed replay background instead of the thumbnail; any other status
        // loads the thumbnail URL centre-cropped at high priority, falling back to non_swing if
        // loading fails.
        RequestOptions options = new RequestOptions().centerCrop().error(R.drawable.non_swing).priority(Priority.HIGH);
        if(status.equals("2")){
            Glide.with(this).load(R.drawable.replay_background).into(swing_open_img);
        }else{
            Glide.with(this).load(thumbnail).apply(options).into(swing_open_img);
        }

        myShare_swing_player_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Re-evaluates the submit button style on every edit so typing the first character
            // after a tile was chosen switches it to the active style, and deleting the last one
            // switches it back.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (myShare_swing_player_edit_text.getText().toString().length() > 0) {
                    if (isClickflag) {
                        finish_button.setTextColor(Color.parseColor("#222222"));
                        finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                    } else {
                        finish_button.setTextColor(Color.parseColor("#777777"));
                        finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                    }
                } else {
                    finish_button.setTextColor(Color.parseColor("#777777"));
                    finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                }
            }

            // When the field is emptied, for example by deleting the last character, the keyboard
            // is hidden.
            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() <= 0) {
                    ApplicationActivity.hideKeyboard(SwingShareMyOpenActivity.this);
                }
            }
        });

    }

    /**
     * Stops the counter thread so it no longer posts length updates to this screen, and resets the
     * tile flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        threadKill();
        isClickflag = false;
    }


    /**
     * Both exit paths record the same "swingOPEN_backB" event; this one also closes the activity
     * itself.
     */
    @Override
    public void activity_finish() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("swingOPEN_backB");
        finish();
    }

    /**
     * Records the back event and returns false, leaving the back handling to the caller of this
     * hook.
     */
    @Override
    public boolean _onBackPressed() {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("swingOPEN_backB");
        return false;
    }

    /**
     * Shared click handler for the content layout and the submit button, dispatched on the clicked
     * view's id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.swing_open_layout:
                    ApplicationActivity.hideKeyboard(SwingShareMyOpenActivity.this);
                    break;
                // The submit event is recorded on every tap, before validation. The title is
                // checked before the category, so when both are missing only the empty-title toast
                // appears; with a title and a category the request is sent.
                case R.id.finish_button:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("swingOPEN_openB");
                    if (myShare_swing_player_edit_text.getText().length() > 0 && !select_type.equals("")) {
                         swingOpenUpdate();
                    }else if( myShare_swing_player_edit_text.getText().length() == 0 ){
                        Toast.makeText(getApplication(), getString(R.string.swing_video_description_4), Toast.LENGTH_SHORT).show();
                    }else if( select_type.equals("") ){
                        Toast.makeText(getApplication(), getString(R.string.swing_video_description_5), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Each tile stores its category label in select_type, marks isClickflag, highlights itself
     * with input_blue_box and white2 text, and resets the other four to input_swing_like_box and
     * warm_gray, so exactly one tile looks selected. Tapping tye3 after tye1, for example, moves
     * the highlight and replaces the stored label. Every case also records its own button event
     * and reapplies the submit style from the current title length.
     */
    private View.OnClickListener onTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tye1:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("swingOPEN_niceshotB");
                    select_type = "나이스샷";
                    isClickflag = true;
                    tye1.setBackground(getResources().getDrawable(R.drawable.input_blue_box));
                    tye2.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    tye3.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    tye4.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    tye5.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    text_tye1.setTextColor(getResources().getColor(R.color.white2));
                    text_tye2.setTextColor(getResources().getColor(R.color.warm_gray));
                    text_tye3.setTextColor(getResources().getColor(R.color.warm_gray));
                    text_tye4.setTextColor(getResources().getColor(R.color.warm_gray));
                    text_tye5.setTextColor(getResources().getColor(R.color.warm_gray));
                    if (myShare_swing_player_edit_text.getText().toString().length() > 0) {
                        finish_button.setTextColor(Color.parseColor("#222222"));
                        finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                    } else {
                        finish_button.setTextColor(Color.parseColor("#777777"));
                        finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                    }
                    break;
                case R.id.tye2:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("swingOPEN_longestB");
                    select_type = "롱기스트";
                    isClickflag = true;
                    tye1.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    tye2.setBackground(getResources().getDrawable(R.drawable.input_blue_box));
                    tye3.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    tye4.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    tye5.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    text_tye1.setTextColor(getResources().getColor(R.color.warm_gray));
                    text_tye2.setTextColor(getResources().getColor(R.color.white2));
                    text_tye3.setTextColor(getResources().getColor(R.color.warm_gray));
                    text_tye4.setTextColor(getResources().getColor(R.color.warm_gray));
                    text_tye5.setTextColor(getResources().getColor(R.color.warm_gray));
                    if (myShare_swing_player_edit_text.getText().toString().length() > 0) {
                        finish_button.setTextColor(Color.parseColor("#222222"));
                        finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                    } else {
                        finish_button.setTextColor(Color.parseColor("#777777"));
                        finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                    }
                    break;
                case R.id.tye3:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("swingOPEN_nearB");
                    select_type = "니어핀";
                    isClickflag = true;
                    tye1.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    tye2.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    tye3.setBackground(getResources().getDrawable(R.drawable.input_blue_box));
                    tye4.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    tye5.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    text_tye1.setTextColor(getResources().getColor(R.color.warm_gray));
                    text_tye2.setTextColor(getResources().getColor(R.color.warm_gray));
                    text_tye3.setTextColor(getResources().getColor(R.color.white2));
                    text_tye4.setTextColor(getResources().getColor(R.color.warm_gray));
                    text_tye5.setTextColor(getResources().getColor(R.color.warm_gray));
                    if (myShare_swing_player_edit_text.getText().toString().length() > 0) {
                        finish_button.setTextColor(Color.parseColor("#222222"));
                        finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                    } else {
                        finish_button.setTextColor(Color.parseColor("#777777"));
                        finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                    }
                    break;
                case R.id.tye4:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("swingOPEN_poseB");
                    select_type = "자세교정";
                    isClickflag = true;
                    tye1.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    tye2.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    tye3.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    tye4.setBackground(getResources().getDrawable(R.drawable.input_blue_box));
                    tye5.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    text_tye1.setTextColor(getResources().getColor(R.color.warm_gray));
                    text_tye2.setTextColor(getResources().getColor(R.color.warm_gray));
                    text_tye3.setTextColor(getResources().getColor(R.color.warm_gray));
                    text_tye4.setTextColor(getResources().getColor(R.color.white2));
                    text_tye5.setTextColor(getResources().getColor(R.color.warm_gray));
                    if (myShare_swing_player_edit_text.getText().toString().length() > 0) {
                        finish_button.setTextColor(Color.parseColor("#222222"));
                        finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                    } else {
                        finish_button.setTextColor(Color.parseColor("#777777"));
                        finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                    }
                    break;
                // Same steps as the other tiles, except the button style is refreshed before the
                // tile backgrounds are changed; the end state is identical.
                case R.id.tye5:
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("swingOPEN_beginnerB");
                    select_type = "입문";
                    isClickflag = true;
                    if (myShare_swing_player_edit_text.getText().toString().length() > 0) {
                        finish_button.setTextColor(Color.parseColor("#222222"));
                        finish_button.setBackgroundColor(Color.parseColor("#ffe400"));
                    } else {
                        finish_button.setTextColor(Color.parseColor("#777777"));
                        finish_button.setBackgroundColor(Color.parseColor("#d8d8d8"));
                    }
                    tye1.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    tye2.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    tye3.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    tye4.setBackground(getResources().getDrawable(R.drawable.input_swing_like_box));
                    tye5.setBackground(getResources().getDrawable(R.drawable.input_blue_box));
                    text_tye1.setTextColor(getResources().getColor(R.color.warm_gray));
                    text_tye2.setTextColor(getResources().getColor(R.color.warm_gray));
                    text_tye3.setTextColor(getResources().getColor(R.color.warm_gray));
                    text_tye4.setTextColor(getResources().getColor(R.color.warm_gray));
                    text_tye5.setTextColor(getResources().getColor(R.color.white2));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds and sends the publish request. Account fields start as "" and are replaced only as
     * far as the JSON reads succeed, because all three reads share one try block.
     */
    private void swingOpenUpdate(){
        JSONObject accountObj = AccountInfoHelper.GetAccountInfo(this);
        String accountId = "";
        String gender ="";
        try {
            accountId = accountObj.getString("accountId");
            // The token is read and discarded, but getString throws when the key is missing, so a
            // missing token skips the gender read and gender is sent as "".
            accountObj.getString("token");
            gender = accountObj.getString("gender");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The form carries the video id from the Intent, the current title text, an empty
        // description and the category label chosen on a tile.
        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_openswingmine")
                .add("accountid", accountId)
                .add("gender", gender)
                .add("movieid", movieid)
                .add("titleNm", myShare_swing_player_edit_text.getText().toString())
                .add("titleDesc", "")
                .add("category", select_type)
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(body)
                .build();

        // Runs asynchronously through the shared helper; a network failure is only printed, so the
        // screen stays open and the user can tap submit again.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The response body is parsed as JSON; only a resultMessage equal to "Success"
                    // returns RESULT_OK with an empty Intent and closes the screen, while any
                    // other message leaves it open.
                    JSONObject responseObj = new JSONObject(response.body().string());
                    String resultMessage = responseObj.getString("resultMessage");
                    Log.i("log", "resultMessage : >>>>> " + resultMessage);

                    if (resultMessage.equals("Success")) {
                        Intent resultintent = new Intent();
                        setResult(RESULT_OK,resultintent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rejects an entire insertion if any char in it is a UTF-16 surrogate, which covers characters
     * outside the Basic Multilingual Plane such as most emoji. Returning "" drops the inserted
     * text, returning null accepts it as typed. Pasting "hi" followed by an emoji therefore
     * inserts nothing, not "hi".
     */
    public static InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Registers this screen as the current "swingOPEN" event each time it comes to the foreground,
     * including returns from other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this,
                "swingOPEN", null);
    }

    /**
     * Polls the title length every 500 ms and sends it as the message's what value; the thread
     * does not touch views itself, the Handler applies the text on the main thread.
     */
    class editThread extends Thread{
        @Override
        public void run() {
            while (isEditRunningflag){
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
     * Created during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper and handleMessage runs where the TextView may be updated. A length of 7
     * shows "7/ 20".
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            myShare_swing_player_edit_text_length.setText( msg.what + "/ 20" );
        }
    };

    /**
     * Interrupts a sleeping thread and clears the loop flag so it stops; removeMessages(0) removes
     * only pending messages whose what is 0, that is, queued updates for an empty title.
     */
    public void threadKill(){
        if(thread.isAlive()){
            thread.interrupt();
            isEditRunningflag = false;
            mHandler.removeMessages(0);
        }
    }
}
