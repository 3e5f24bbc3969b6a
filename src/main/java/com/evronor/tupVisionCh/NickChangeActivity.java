/*
 * Lets the user change a nickname and an activity area and replace a profile photo, under a
 * profile header filled from shared preferences. A non-empty nickname goes through nickTask
 * (server check), then a confirm dialog, then nickChangeTask, which also chains areaChangeTask; an
 * empty field runs only areaChangeTask. LocaleListTask fills the parallel areaCd/areaNm lists,
 * which LocaleDialog and the two radio listeners index by fixed offsets. The photo path runs from
 * cameraDialog through camera or gallery to a crop request (code 1), then decoding, saving and
 * upload (code 11), with mImageCaptureUri and ResultUri carrying state between the two results.
 */
package com.evronor.tupVisionCh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class NickChangeActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Application object used for the activity registry, keyboard closing, image loading,
     * analytics and uploads.
     */
    private ApplicationActivity     App;
    private SharedPreferences       pref;
    /**
     * One editor shared by areaChange (background thread) and nickChangeTask (UI thread), each
     * committing its own keys.
     */
    private SharedPreferences.Editor editor;

    private RelativeLayout          nickchange_layout;
    // profile
    private TextView location_value;
    /**
     * Tapping it opens cameraDialog; it is reloaded after each upload finishes.
     */
    private RecyclingImageView profile_image;
    /**
     * Shown only while the stored id is greater than 0, both in ProfileInit and after a nickname
     * change.
     */
    private LinearLayout kakaoid_layout;
    private TextView kakao_id;
    private TextView user_nick;
    // profile end

    private EditText                nick_edit_text;
    private Button                  nickchange_btn;
    private RelativeLayout          nick_locale_btn;
    private TextView                nick_locale_value;
    /**
     * The two groups act as one choice: each listener clears the other group's check when a button
     * is picked.
     */
    private RadioGroup              radio_group1;
    private RadioGroup              radio_group2;
    private RadioButton             selectedRadio;

    /**
     * Locale dialog from the last LocaleDialog call; null until the first one, and onClick checks
     * it to avoid stacking dialogs.
     */
    private AlertDialog           alert;
    /**
     * True from LocaleListTask.onPreExecute until its onPostExecute, so taps during a fetch are
     * ignored.
     */
    private boolean                 localeLoading = false;

    /**
     * Written by nickCheck on the background thread and read in nickTask.onPostExecute, which runs
     * after it.
     */
    private String                  nickCheck_Flag = "";
    
    /**
     * Cache file the crop screen writes to; set at request code 1 and decoded when request code 11
     * returns.
     */
    private Uri                     ResultUri = null;
    /**
     * Holds the camera thumbnail or the decoded crop; recycled in _onDestroy.
     */
    private Bitmap                  captureBitmap = null;
    /**
     * Set by camera and cleared by gallery, so onActivityResult knows whether the photo is in this
     * file or in the returned data.
     */
    private Uri                     mImageCaptureUri;
    
    /**
     * Index of the checked button inside its own group, before the group's offset into the area
     * lists is added.
     */
    private int                     selectedRadioNum = 0;
    /**
     * Code sent by areaChange; stays "" until a radio is picked, so saving with no pick sends an
     * empty activearea.
     */
    private String                  selected_areaCd = "";
    private String                  selected_areaNm = "";
    /**
     * Parallel lists in server order: entry 0 backs the last button of group 2, entries from 1
     * label group 1 and entries from 10 label group 2.
     */
    private ArrayList<String>       areaCd = new ArrayList<String>();
    private ArrayList<String>       areaNm = new ArrayList<String>();
    
    /**
     * Read from the launching intent; the value "Setup" makes the upload tasks notify
     * SetupActivity afterwards.
     */
    private String                  intentNickFlag = "";
    
    /**
     * Name used to pre-check the matching radio when the dialog opens; updated on each pick so a
     * reopened dialog shows the latest choice.
     */
    private String                  activeAreaNm = "";
    /**
     * Root view of the latest locale dialog; both listeners look the checked button up in it, so
     * they only work after LocaleDialog ran.
     */
    private View                    innerView = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentResID(R.layout.activity_nickchange);
        setVisibleTimeBtn(false);
        setVisibleCloseBtn(true);
        super.onCreate(savedInstanceState);
        
        setActionBarTitle(getApplication().getString(R.string.actionbar_setup_title));
        
        App     = (ApplicationActivity)getApplicationContext();
        pref    = getSharedPreferences("pref",MODE_PRIVATE);
        editor  = pref.edit();
        
        // Falls back to a fixed placeholder literal when no area name is stored, so the pre-check
        // in LocaleDialog matches no real area.
        activeAreaNm = pref.getString("activeAreaNm", "없음");
        
        // Registered with App here and removed again in _onDestroy.
        App.addActivity(this);
        
        Intent intent = getIntent();
        // The launching intent must carry extras, since getExtras() is dereferenced directly.
        intentNickFlag      = intent.getExtras().getString("intentNickFlag");
        
        // Runs before this activity's own views are looked up; it fills the profile_layout
        // container with the inflated header.
        ProfileInit();
        
        nickchange_layout   = (RelativeLayout)findViewById(R.id.nickchange_layout);
        nick_edit_text      = (EditText) findViewById(R.id.nick_edit_text);
        nickchange_btn      = (Button) findViewById(R.id.nickchange_btn);
        nick_locale_btn     = (RelativeLayout) findViewById(R.id.nick_locale_btn);
        nick_locale_value = (TextView)findViewById(R.id.nick_locale_value);
        // An empty string, "-" or the text "null" all count as no stored area and show the prompt
        // string instead.
        selected_areaNm = pref.getString("activeAreaNm", "");
        if(selected_areaNm.equals("") || selected_areaNm.equals("-") || selected_areaNm.equals("null"))
            nick_locale_value.setText(getApplication().getString(R.string.nick_position));
        else
            nick_locale_value.setText(selected_areaNm);

        // Tapping the background only closes the soft keyboard.
        nickchange_layout.setOnClickListener(this);
        nickchange_btn.setOnClickListener(this);
        nick_locale_btn.setOnClickListener(this);
    }

    @Override
    public void 
    _onResume() {
        // Analytics session started here is ended in _onDestroy.
        App.startFlurry(this);
        FlurryAgent.logEvent("NickChangeActivity");
    }
    @Override
    public void
    _onDestroy() {
        App.removeActivity(this);
        // Frees whichever bitmap was last held; it may still be null if no photo was taken.
        App.recycleBitmap(captureBitmap);
        App.endFlurry(this);
    }

    @Override
    public boolean 
    _onBackPressed() {
        return false;
    }
    @Override
    public void 
    _finishBtnClick() {
        finish();
    }
    
    @Override
    public void 
    onClick(View v) {
        switch (v.getId()){
            case R.id.nickchange_layout :
                App.closeKeyboard(v,this);
            break;
            case R.id.nick_locale_btn :
                // A new fetch and dialog start only when no fetch is running and no locale dialog
                // is on screen, so repeated taps do not stack dialogs.
                if(!localeLoading && alert == null){
                    new LocaleListTask().execute();
                }else if(!localeLoading && !alert.isShowing()){
                    new LocaleListTask().execute();
                }
            break;
            case R.id.nickchange_btn :
                App.closeKeyboard(nickchange_layout,this);
            
                // Any text, whitespace included, takes the check/confirm path, which also saves
                // the area at the end; empty text saves only the area.
                if(nick_edit_text.getText().toString().length() > 0)
                    new nickTask().execute();
                else
                    new areaChangeTask().execute();
            break;
        }
    }
    
    private void 
    ProfileInit(){
        
        RelativeLayout profile_layout = (RelativeLayout)findViewById(R.id.profile_layout);

        // Inflated without a parent and attached at the end of ProfileInit, after every field is
        // filled.
        View profile_view = getLayoutInflater().inflate(R.layout.profile_layout, null);

        location_value = (TextView)profile_view.findViewById(R.id.location_value);
        profile_image  = (RecyclingImageView)profile_view.findViewById(R.id.profile_image);
        RecyclingImageView user_handi_img = (RecyclingImageView)profile_view.findViewById(R.id.user_handi_img);
        kakaoid_layout = (LinearLayout) profile_view.findViewById(R.id.kakaoid_layout);
        kakao_id       = (TextView) profile_view.findViewById(R.id.kakao_id);
        user_nick      = (TextView) profile_view.findViewById(R.id.user_nick);
        RelativeLayout round_layout = (RelativeLayout) profile_view.findViewById(R.id.round_layout);
        TextView handi_value = (TextView) profile_view.findViewById(R.id.handi_value);
        LinearLayout avg_layout      = (LinearLayout) profile_view.findViewById(R.id.avg_layout);
        
        user_nick.setVisibility(View.VISIBLE);
        round_layout.setVisibility(View.GONE);
        avg_layout.setVisibility(View.GONE);
        
        // The handicap is stored as a string with default "40.0"; parseDouble throws if the stored
        // text is not numeric.
        double loginHandi = Double.parseDouble((pref.getString("loginHandi", "40.0")));
        // The level icon depends on 72 plus the handicap: 108 and up is level_5, above 90 up to
        // 108 is level_4, 82 to 90 is level_3, 72 up to 82 is level_2, below 72 is level_1. For
        // example 40 gives 112 (level_5), 18 gives 90 (level_3), and -2 gives 70 (level_1).
        if(108 <= 72+loginHandi) {
            user_handi_img.setBackgroundResource(R.drawable.level_5);
        }else if((90 < 72+loginHandi) && (72+loginHandi < 108)) {
            user_handi_img.setBackgroundResource(R.drawable.level_4);
        }else if((82 <= 72+loginHandi) && (72+loginHandi <= 90)) {
            user_handi_img.setBackgroundResource(R.drawable.level_3);
        }else if((72 <= 72+loginHandi) && (72+loginHandi < 82)) {
            user_handi_img.setBackgroundResource(R.drawable.level_2);
        }else
            user_handi_img.setBackgroundResource(R.drawable.level_1);

        // The same load call is repeated after each upload to refresh this image.
        App.LoadUserImage(profile_image,NickChangeActivity.this,1);
        
        location_value.setText(pref.getString("activeAreaNm", "-"));

        if(pref.getLong("kakaoId", 0) > 0){
            kakaoid_layout.setVisibility(View.VISIBLE);
            kakao_id.setText(""+pref.getLong("kakaoId", 0));
        }else
            kakaoid_layout.setVisibility(View.GONE);
            
        user_nick.setText(pref.getString("nicknm", ""));
        // Shown in Java's double format, so the default reads "40.0".
        handi_value.setText(loginHandi+"");
        
        profile_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cameraDialog();
            }
        });

        profile_layout.addView(profile_view);
    
    }
    
    /**
     * Group 1's child i maps to area entry i+1, the same offset LocaleDialog uses for its labels;
     * e.g. the third button (index 2) gives areaCd.get(3).
     */
    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if(checkedId!=-1) {
                // Detaching the other group's listener around clearCheck keeps its callback from
                // running during the reset; it is reattached at once.
                radio_group2.setOnCheckedChangeListener(null);
                radio_group2.clearCheck();
                radio_group2.setOnCheckedChangeListener(listener2);
                selectedRadio = (RadioButton)(innerView.findViewById(checkedId));
                nick_locale_value.setText(selectedRadio.getText().toString());
                location_value.setText(selectedRadio.getText().toString());
                selectedRadioNum = group.indexOfChild(selectedRadio);
                selected_areaCd = areaCd.get(selectedRadioNum+1);
                selected_areaNm = areaNm.get(selectedRadioNum+1);
                // Kept in step with the pick so a reopened dialog pre-checks this button.
                activeAreaNm=selectedRadio.getText().toString();
            }
        }
    };

    private RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if(checkedId!=-1) {
                radio_group1.setOnCheckedChangeListener(null);
                radio_group1.clearCheck();
                radio_group1.setOnCheckedChangeListener(listener1);
                selectedRadio = (RadioButton)(innerView.findViewById(checkedId));
                nick_locale_value.setText(selectedRadio.getText().toString());
                location_value.setText(selectedRadio.getText().toString());
                // Group 2's child i maps to area entry i+10, e.g. index 0 gives areaCd.get(10),
                // matching LocaleDialog's labels.
                selectedRadioNum = group.indexOfChild(selectedRadio);
                
                // the last button ("none") maps to the first area entry
                if(checkedId != R.id.radio_18){
                    selected_areaCd = areaCd.get(selectedRadioNum+10);
                    selected_areaNm = areaNm.get(selectedRadioNum+10);
                }
                else {
                    selected_areaCd = areaCd.get(0);
                    selected_areaNm = areaNm.get(0);
                }
                
                activeAreaNm=selectedRadio.getText().toString();
            }
        }
    };
    
    /**
     * Posts the list request to the version-2 URL and appends each item's areaCd and areaNm in
     * server order; LocaleListTask clears both lists first. On any failure the lists stay empty or
     * partial, and LocaleDialog's index lookups then throw, which LocaleListTask catches.
     */
    private void
    LocaleList(){
        ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
        apilist.add(new BasicNameValuePair("mode"       ,  "tv_activearea_list"));
        
        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion2Url);
        
        try {
            post.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
        
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                String json = EntityUtils.toString(entity);
                JSONObject jsonResultObj = new JSONObject(json);
                // resultData is read as a string and parsed again as a JSON array.
                JSONArray resultData = new JSONArray(jsonResultObj.getString("resultData"));
                
                for(int i = 0 ; i < resultData.length() ; i++){
                    JSONObject  resultDataObj   = resultData.getJSONObject(i);
                    areaCd.add(resultDataObj.getString("areaCd"));
                    areaNm.add(resultDataObj.getString("areaNm"));
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void
    LocaleDialog(){
        
        AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
        
        // A new view is inflated on each call, so listeners and innerView always refer to the
        // current dialog.
        innerView =  getLayoutInflater().inflate(R.layout.dialog_locale, null);

        gsDialog.setView(innerView);
        
        radio_group1 = (RadioGroup)innerView.findViewById(R.id.radio_group1);
        radio_group2 = (RadioGroup)innerView.findViewById(R.id.radio_group2);
        
        // Both groups are reset and pre-checked before the listeners are attached below, so the
        // pre-check does not change the selected code or name.
        radio_group1.clearCheck();
        radio_group2.clearCheck();

        // Throws IndexOutOfBoundsException if the server sent fewer names than group 1 has
        // buttons.
        for(int i = 0 ; i < radio_group1.getChildCount() ; i++){
            ((RadioButton)radio_group1.getChildAt(i)).setText(areaNm.get(i+1));
            if(((RadioButton)radio_group1.getChildAt(i)).getText().toString().equals(activeAreaNm))
                ((RadioButton)radio_group1.getChildAt(i)).setChecked(true);
            else
                ((RadioButton)radio_group1.getChildAt(i)).setChecked(false);
        }
        
        // The last button of group 2 is skipped here; it gets the fixed string below and maps to
        // entry 0 in listener2.
        for(int i = 0 ; i < radio_group2.getChildCount()-1 ; i++){
            ((RadioButton)radio_group2.getChildAt(i)).setText(areaNm.get(i+10)); 
            if(((RadioButton)radio_group2.getChildAt(i)).getText().toString().equals(activeAreaNm))
                ((RadioButton)radio_group2.getChildAt(i)).setChecked(true);
            else
                ((RadioButton)radio_group2.getChildAt(i)).setChecked(false);
        }
            
        ((RadioButton)radio_group2.getChildAt(8)).setText(getApplication().getString(R.string.radio_btn)); 
        
        radio_group1.setOnCheckedChangeListener(listener1);
        radio_group2.setOnCheckedChangeListener(listener2);

        gsDialog.setPositiveButton(getApplication().getString(R.string.dialog_btn_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        
        // Kept in the field so onClick can tell whether the dialog is still on screen.
        alert = gsDialog.create();
        alert.show();
    }
    
    
    private void
    nickCheck(){
        ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
        apilist.add(new BasicNameValuePair("mode"       ,  "tp_checknickname"));
        apilist.add(new BasicNameValuePair("nickname"   ,  nick_edit_text.getText().toString()));
        // Reset before the request, so a failed request leaves "" instead of an earlier result.
        nickCheck_Flag = "";
        
        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion1Url);
        
        try {
            post.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
        
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                String json = EntityUtils.toString(entity);
                JSONObject jsonResultObj = new JSONObject(json);
                String msg = jsonResultObj.getString("resultMessage");
                // The flag is written only for one of these three messages. Any other message, or
                // a failure, leaves it as "", and then nothing is shown.
                if(msg.equals("Duplicated"))
                    nickCheck_Flag= "Duplicated";
                else if(msg.equals("Success"))
                    nickCheck_Flag= "Success";
                else if(msg.equals("Bad Request"))
                    nickCheck_Flag= "Bad Request";
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sends the account id and the new nickname to the version-1 URL; the response is only logged,
     * and nickChangeTask updates local state after it whatever the reply was.
     */
    private void
    nickChange(){
        ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
        apilist.add(new BasicNameValuePair("mode"      , "tp_modifynickname"));
        apilist.add(new BasicNameValuePair("accountid" ,  pref.getString("accountId", "")));
        apilist.add(new BasicNameValuePair("nickname"  ,  nick_edit_text.getText().toString()));
        
        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion1Url);
        
        try {
            post.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
        
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                String json = EntityUtils.toString(entity);
                Log.i("log - 닉네임 변경",json);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sends the account id, token and selected_areaCd; only a "Success" reply writes both the area
     * name and code to preferences.
     */
    private void
    areaChange(){
        ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
        apilist.add(new BasicNameValuePair("mode"      , "tv_modify_activearea"));
        apilist.add(new BasicNameValuePair("accountid" ,  pref.getString("accountId", "")));
        apilist.add(new BasicNameValuePair("token"     ,  pref.getString("token", "")));
        apilist.add(new BasicNameValuePair("activearea" ,  selected_areaCd));
        
        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost post = new HttpPost(App.apiVersion2Url);
        
        try {
            post.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
        
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                String json = EntityUtils.toString(entity);    
                JSONObject  jsonResultObj   = new JSONObject(json);
                String msg = jsonResultObj.getString("resultMessage");
                if(msg.equals("Success")){
                    Log.i("log - 활동지역 변경",json);
                    editor.putString("activeAreaNm" ,selected_areaNm);
                    editor.putString("activeArea"   ,selected_areaCd);
                    // commit() is synchronous, which is allowed here because this runs on the
                    // background thread.
                    editor.commit();
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Keyboard closed on the UI thread, request on a background thread, then a toast that shows
     * whether or not the server accepted the change.
     */
    class areaChangeTask extends AsyncTask<Void,String,Void> {
        @Override 
        protected void onPreExecute() {
            App.closeKeyboard(nick_edit_text,NickChangeActivity.this);
        }   
        @Override 
        protected Void doInBackground(Void... params) {
            areaChange();        
            return null; 
        }    
        @Override 
        protected void onPostExecute(Void v) {
            Toast.makeText(NickChangeActivity.this, getApplication().getString(R.string.nick_setting_toast), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Runs only after the user confirms in nickTask's dialog.
     */
    class nickChangeTask extends AsyncTask<Void,String,Void> {
        @Override 
        protected void onPreExecute() {
            App.closeKeyboard(nick_edit_text,NickChangeActivity.this);
        }   
        @Override 
        protected Void doInBackground(Void... params) {
            nickChange();        
            return null; 
        }    
        @Override 
        protected void onPostExecute(Void v) {
                // Starting the area save before the nickname commit is fine, since areaChange
                // reads only accountId and token from preferences.
                new areaChangeTask().execute();
                editor.putString("nicknm",nick_edit_text.getText().toString());
                editor.commit();
                
                if(pref.getLong("kakaoId", 0) > 0){
                    kakaoid_layout.setVisibility(View.VISIBLE);
                    kakao_id.setText(""+pref.getLong("kakaoId", 0));
                }else
                    kakaoid_layout.setVisibility(View.GONE);
                // The header shows the field's text directly, matching what was just stored under
                // "nicknm".
                user_nick.setText(nick_edit_text.getText().toString());
        }
    }
    
    /**
     * Acts on the check result: "Success" opens a confirm dialog whose positive button starts
     * nickChangeTask, "Duplicated" and "Bad Request" show their toasts, and "" shows nothing.
     */
    class nickTask extends AsyncTask<Void,String,Void> {
        @Override 
        protected Void doInBackground(Void... params) {
            nickCheck();        
            return null; 
        }    
        @Override 
        protected void onPostExecute(Void v) {
            
            if(nickCheck_Flag.equals("Success")){
                
                AlertDialog.Builder gsDialog = new AlertDialog.Builder(NickChangeActivity.this);
                gsDialog.setMessage(getApplication().getString(R.string.nick_change_message));
                gsDialog.setPositiveButton(getApplication().getString(R.string.nick_change_btn),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                new nickChangeTask().execute();
                            }
                        }).setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                            }
                        });
                // A local dialog shadowing the field, so the locale-dialog tracking in onClick is
                // not affected.
                AlertDialog alert = gsDialog.create();
                alert.show();
                alert.setCancelable(true);
                
            }else if(nickCheck_Flag.equals("Duplicated"))
                Toast.makeText(NickChangeActivity.this, getApplication().getString(R.string.nick_use_toast), Toast.LENGTH_SHORT).show();
            else if(nickCheck_Flag.equals("Bad Request"))
                Toast.makeText(NickChangeActivity.this, getApplication().getString(R.string.nick_unuse_toast), Toast.LENGTH_SHORT).show();
        }
    }
    
    class LocaleListTask extends AsyncTask<Void,String,Void> {
        @Override 
        protected void onPreExecute() {
            App.closeKeyboard(nick_edit_text,NickChangeActivity.this);
            // Set on the UI thread before the fetch starts, so taps during the fetch are ignored
            // in onClick.
            localeLoading = true;
            // Cleared so a repeated fetch does not append a second copy and break the fixed
            // offsets used by the dialog and listeners.
            areaCd.clear();
            areaNm.clear();
        }   
        @Override 
        protected Void doInBackground(Void... params) {
            LocaleList();        
            return null; 
        }    
        @Override 
        protected void onPostExecute(Void v) {
            // Cleared before building the dialog, so a failed build still allows another tap to
            // retry.
            localeLoading = false;
            try {
                LocaleDialog();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
    
    
    private void 
    cameraDialog() {
        int arrId = 0;
        
        // camera_unconn is used only when the connect flag is "0" and loginState differs from the
        // compared value; every other case gets R.array.camera.
        if(pref.getString("kakaoConnectFlag", "0").equals("0")){  // 카카오 연동 여부
            if(pref.getString("loginState", "tupVision").equals("Kakao")) // 카카오 가입자인지 일반 가입자인지 구별
                arrId = R.array.camera;
            else
                arrId = R.array.camera_unconn;
        }
        else{
            
            arrId = R.array.camera;
        }
        
        
        new AlertDialog.Builder(this)
                        .setSingleChoiceItems(arrId, -1, 
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        FlurryAgent.logEvent("setup_camera");
                                          // Item 0 opens the camera and item 1 the gallery; any
                                          // other item only closes the dialog.
                                          if(which==0) {
                                              camera();
                                          }
                                          else if(which==1)  {
                                              gallery();
                                          }
                                          
                                          dialog.cancel();
                                    }
                        })
                        .show();
    }
    
    private void 
    camera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        
        // The capture is written to this cache file, which onActivityResult then crops; request
        // code 1 is shared with gallery.
        mImageCaptureUri = App.createCacheFile();
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

        startActivityForResult(cameraIntent, 1);
        
    }
    
    
    private void 
    gallery() {
            // Cleared so onActivityResult takes the image URI from the returned data instead of a
            // stale camera file.
            mImageCaptureUri = null;
            // Before KitKat a GET_CONTENT chooser is used; from KitKat on, a PICK on external
            // images.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);

                startActivityForResult(intent, 1);
            }
            else{
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            }
        FlurryAgent.logEvent("setup_gallery");
    }
    
    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri mPicImageURI;
        
        // Any non-OK result is ignored, including the call to super below.
        if(resultCode == RESULT_OK) {

            if(requestCode == 1){
                
                // Camera results use the file passed as EXTRA_OUTPUT; gallery results carry the
                // URI in the returned data.
                if(mImageCaptureUri != null)
                    mPicImageURI = mImageCaptureUri;
                else
                    mPicImageURI = data.getData();  
                
                Intent intent = new Intent("com.android.camera.action.CROP");
                
                // With no URI, the thumbnail bitmap in the "data" extra is saved to a cache file
                // and that file is cropped.
                if( mPicImageURI==null ){ // uri 가 존재하지 않는다는 것은 비트맵의 값을 이용한다는 의미일수도 있도 없을 수도 있기에
                    Log.d("bitmap","bitmap");
                    captureBitmap = (Bitmap) data.getExtras().get("data");
                    
                    ResultUri = App.createCacheFile();
                    App.BitmapSaveToFileCach(NickChangeActivity.this,ResultUri,captureBitmap,100);
                    
                    intent.setDataAndType(ResultUri,"image/*");
                }
                else{
                    Log.d("URI","URI");
                    // A fresh cache file receives the crop output in both branches.
                    ResultUri = App.createCacheFile();
                    intent.setDataAndType(mPicImageURI,"image/*");   
                }
                
                // The crop is requested as a 200x200 square with a 1:1 aspect ratio.
                intent.putExtra("outputX", 200);
                intent.putExtra("outputY", 200);
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("scale", true);
                
                /* 
                bitmap 값을 받아야 할 때는 return-data 값을 주고, 
                사진을 다른 곳에서 사용할땐 setDataAndType 으로 설정한 뒤 output만 설정 해주면 된다, 
                만약 setDataAndType 을 설정하면 return-data를 사용할 수 없기 때문에 returndata값은 false가 되거나 아예 설정하지 말아야 한다 
                */
                intent.putExtra("output", ResultUri);
                
                // Code 11 brings the cropped file back to the branch below.
                startActivityForResult(intent, 11);
            }
            else if(requestCode == 11){
                if(ResultUri != null) {
                     BitmapFactory.Options options = new BitmapFactory.Options();
                        int sampleSize = 1;
                        // decode with a growing sample size until it fits in memory
                        while (true) {
                            try {
                                options.inSampleSize = sampleSize;
                                captureBitmap = BitmapFactory.decodeFile(ResultUri.getPath(), options);
                                break;
                            }catch (OutOfMemoryError error) {
                                error.printStackTrace();
                                sampleSize++;
                            }
                        } 
                        // 비트맵을 저장
                        FileOutputStream fos = null;
                        try {
                            fos = openFileOutput("profile.jpg", MODE_PRIVATE);
                            // Written as PNG, for which the quality value 100 has no effect
                            // because PNG is lossless.
                            boolean isCompress = captureBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            if(isCompress){
                                Log.i("photo.compress", "profile.jpg saved");
                            }else{
                                Log.i("photo.compress FAIL", "profile.jpg save FAIL");
                            }
                            fos.flush();
                            // Also closed again in finally; the second close has its own catch.
                            fos.close();
                            // The upload starts only when the local copy was written.
                            if(isCompress){
                                new uploadTask().execute();
                            }
                        }catch (Exception e) {
                         e.printStackTrace();
                        }finally{
                            if(fos != null) {
                                try {
                                    fos.close();
                                } catch (Exception ce) {
                                    ce.printStackTrace();
                                }
                            }
                        }
                }
            }
            else
                Log.i("null","null");
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    
    /**
     * Forwards its one string argument with the stored account id to App's upload call; then the
     * header image is reloaded, SetupActivity is notified if the launch flag was "Setup", and the
     * loading overlay shown in onPreExecute is hidden.
     */
    class kakaoUploadTask extends AsyncTask<String,Void,Void>{
        @Override
        protected void onPreExecute(){
            LoadingDialog.showLoading(NickChangeActivity.this);
        }
        @Override
        protected Void doInBackground(String... type){
            App.kakaoProfileUpload(pref.getString("accountId", ""),type[0]);
            return null;
        }
        
        @Override
        protected void onPostExecute(Void v){
            App.LoadUserImage(profile_image,NickChangeActivity.this,1);
            // SetupActivity.setupContext must hold a SetupActivity whenever this screen was
            // launched with "Setup", or the cast fails.
            if(intentNickFlag.equals("Setup"))
                ((SetupActivity)SetupActivity.setupContext).UserImgNoti();
            LoadingDialog.hideLoading();
        }
    }
        
    /**
     * Started from onActivityResult once profile.jpg is saved; uploads for the stored account id,
     * then reloads the header image and notifies SetupActivity in the same way.
     */
    class uploadTask extends AsyncTask<Void,String,Void>{
        @Override
        protected void onPreExecute(){
            LoadingDialog.showLoading(NickChangeActivity.this);
        }
        @Override
        protected Void doInBackground(Void... type){
            App.photoUpload(pref.getString("accountId", ""));
            return null;
        }
        
        @Override
        protected void onPostExecute(Void v){
            App.LoadUserImage(profile_image,NickChangeActivity.this,1);
            if(intentNickFlag.equals("Setup"))
                ((SetupActivity)SetupActivity.setupContext).UserImgNoti();
            LoadingDialog.hideLoading();
        }
    }
}
