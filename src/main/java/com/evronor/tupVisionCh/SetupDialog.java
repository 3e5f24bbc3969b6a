/*
 * Shows a single-choice list for one of eight setup options, picked by the itemPosition given to
 * the constructor, and saves the tapped choice to the shared "pref" store. The constructor builds
 * the title and the rows for that option. The inner adapter draws each row, checking the one whose
 * value matches the stored preference, and writes new values through setButton. After a tap,
 * options 0 to 3 are also posted to the server by updateTask and options 5 and 6 send the round
 * count through roundcount, while 4 and 7 close at once; each task closes the dialog when it ends.
 */
package com.evronor.tupVisionCh;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SetupDialog extends Dialog {
    private ListView setup_list;
    private Context setupDialogContext;
    /**
     * Row models behind the list; the adapter holds this same list object, so the rows added below
     * after setAdapter are the ones it draws.
     */
    private ArrayList<setupAdapter> setupItem = null;
    private setupListAdapter setupListA;
    /**
     * Scratch reference reused for each row as it is built; after the constructor it holds only
     * the last row added.
     */
    private setupAdapter setupA;
    private ApplicationActivity App;
    private SharedPreferences pref;
    /**
     * Which setting this dialog edits, 0 to 7; the click listener, getView and setupUpdate all
     * branch on it after construction.
     */
    private int itemPosition;

    public SetupDialog(final Context context,int mItemPosition) {
        super(context);
        setupDialogContext=context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setup_dialog);

        App = (ApplicationActivity) context.getApplicationContext();
        pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);

        itemPosition=mItemPosition;

        TextView setup_custom_title	= (TextView)findViewById(R.id.setup_custom_title);
        setup_list = (ListView) findViewById(R.id.setup_list);

        setupItem = new ArrayList<setupAdapter>();
        setupListA = new setupListAdapter(context, R.layout.setup_dialog_list,setupItem);
        setup_list.setAdapter(setupListA);
        // The checked look of each row comes from getView comparing the row against the stored
        // preference, not from the list's own checked state.
        setup_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Each branch sets the title and adds rows whose po is the value stored for that choice,
        // which need not be the row index; tee position uses 0, 1 and 2 in row order.
        if(itemPosition==0){
            // Near Tee
            // Mid Tee
            // Far Tee
            setup_custom_title.setText(context.getResources().getString(R.string.setup_teepos_setting));

            setupA=new setupAdapter(context.getResources().getString(R.string.near_tee),0,"");
            setupItem.add(setupA);
            setupA=new setupAdapter(context.getResources().getString(R.string.mid_tee),1,"");
            setupItem.add(setupA);
            setupA=new setupAdapter(context.getResources().getString(R.string.far_tee),2,"");
            setupItem.add(setupA);
        }else if(itemPosition==1){
            setup_custom_title.setText(context.getResources().getString(R.string.setup_height_setting));
            // Tee height rows store the millimetre number itself, so row 0 stores 35 and row 7
            // stores 70.
            setupA=new setupAdapter("35mm",35, "");
            setupItem.add(setupA);
            setupA=new setupAdapter("40mm",40, "");
            setupItem.add(setupA);
            setupA=new setupAdapter("45mm",45, "");
            setupItem.add(setupA);
            setupA=new setupAdapter("50mm",50, "");
            setupItem.add(setupA);
            setupA=new setupAdapter("55mm",55, "");
            setupItem.add(setupA);
            setupA=new setupAdapter("60mm",60, "");
            setupItem.add(setupA);
            setupA=new setupAdapter("65mm",65, "");
            setupItem.add(setupA);
            setupA=new setupAdapter("70mm",70, "");
            setupItem.add(setupA);
        }else if (itemPosition==2){
            setup_custom_title.setText(context.getResources().getString(R.string.setup_lr));
            setupA=new setupAdapter(context.getResources().getString(R.string.right_hand),0,"");
            setupItem.add(setupA);
            setupA=new setupAdapter(context.getResources().getString(R.string.left_hand),1,"");
            setupItem.add(setupA);
        }else if(itemPosition==3){
            setup_custom_title.setText(context.getResources().getString(R.string.setup_difficulty));
            // Rows are listed as diff_master, diff_pro, diff_ama, diff_beginner but store 3, 0, 1,
            // 2, so a tap on row 0 has to store 3, as the click listener does.
            setupA=new setupAdapter(context.getResources().getString(R.string.diff_master),3,"");
            setupItem.add(setupA);
            setupA=new setupAdapter(context.getResources().getString(R.string.diff_pro),0,"");
            setupItem.add(setupA);
            setupA=new setupAdapter(context.getResources().getString(R.string.diff_ama),1,"");
            setupItem.add(setupA);
            setupA=new setupAdapter(context.getResources().getString(R.string.diff_beginner),2,"");
            setupItem.add(setupA);
        }else if(itemPosition==4){
            setup_custom_title.setText(context.getResources().getString(R.string.push_setting));
            setupA=new setupAdapter(context.getResources().getString(R.string.push_off),0,"");
            setupItem.add(setupA);
            setupA=new setupAdapter(context.getResources().getString(R.string.push_on),1,"");
            setupItem.add(setupA);
        } else if(itemPosition==5){
            setup_custom_title.setText(context.getResources().getString(R.string.round_count));
            setupA=new setupAdapter(context.getResources().getString(R.string.setup_allround),0,"");
            setupItem.add(setupA);
            setupA=new setupAdapter(context.getResources().getString(R.string.setup_5round),5,"");
            setupItem.add(setupA);
            setupA=new setupAdapter(context.getResources().getString(R.string.setup_10round),10,"");
            setupItem.add(setupA);
            setupA=new setupAdapter(context.getResources().getString(R.string.setup_20round),20,"");
            setupItem.add(setupA);
        } else if(itemPosition==6){
            setup_custom_title.setText(context.getResources().getString(R.string.round_count));
            setupA=new setupAdapter(context.getResources().getString(R.string.setup_allround),0,"");
            setupItem.add(setupA);
            setupA=new setupAdapter(context.getResources().getString(R.string.setup_5round),5,"");
            setupItem.add(setupA);
            setupA=new setupAdapter(context.getResources().getString(R.string.setup_10round),10,"");
            setupItem.add(setupA);
            setupA=new setupAdapter(context.getResources().getString(R.string.setup_20round),20,"");
            setupItem.add(setupA);
        }else if(itemPosition==7){
            setup_custom_title.setText(context.getResources().getString(R.string.setting_dist));
            // Only the distance-unit option gives its rows a second text, which getView shows just
            // for this option; yard stores 0 and meter stores 1.
            setupA=new setupAdapter(context.getApplicationContext().getString(R.string.setup_yard_text),0,context.getApplicationContext().getString(R.string.setup_yard_message));
            setupItem.add(setupA);
            setupA=new setupAdapter(context.getApplicationContext().getString(R.string.setup_meter_text),1,context.getApplicationContext().getString(R.string.setup_meter_message));
            setupItem.add(setupA);
        }

        // A tap turns the row position into that row's stored value and saves it, redraws the list
        // so the radio buttons follow the new preference, then runs the follow-up for this option.
        setup_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(itemPosition==0){
                    // Tee position rows store their own index, so position is passed as it is; the
                    // hand branch below does the same.
                    setupListA.setButton(position,itemPosition);
                }else if(itemPosition==1){
                    // Maps rows 0 to 7 onto 35 to 70 mm in steps of 5, matching the rows built
                    // above; row 3, for example, saves 50.
                    if(position==0){
                        setupListA.setButton(35,itemPosition);
                    }else if(position==1){
                        setupListA.setButton(40,itemPosition);
                    }else if(position==2){
                        setupListA.setButton(45,itemPosition);
                    }else if(position==3){
                        setupListA.setButton(50,itemPosition);
                    }else if(position==4){
                        setupListA.setButton(55,itemPosition);
                    }else if(position==5){
                        setupListA.setButton(60,itemPosition);
                    }else if(position==6){
                        setupListA.setButton(65,itemPosition);
                    }else if(position==7){
                        setupListA.setButton(70,itemPosition);
                    }
                }else if (itemPosition==2){
                    setupListA.setButton(position,itemPosition);
                }else if(itemPosition==3){
                    // Turns the displayed order back into stored codes: row 0 saves 3, and rows 1
                    // to 3 save 0 to 2.
                    if(position==0){
                        setupListA.setButton(3,itemPosition);
                    }else if(position==1){
                        setupListA.setButton(0,itemPosition);
                    }else if(position==2){
                        setupListA.setButton(1,itemPosition);
                    }else if(position==3){
                        setupListA.setButton(2,itemPosition);
                    }
                }else if(itemPosition==4){
                    if(position==0){
                        setupListA.setButton(0,itemPosition);
                    }else if(position==1){
                        setupListA.setButton(1,itemPosition);
                    }
                }else if(itemPosition==5){
                    // Row 0 saves 0 for all rounds; rows 1 to 3 save 5, 10 and 20.
                    if(position==0){
                        setupListA.setButton(0,itemPosition);
                    }else if(position==1){
                        setupListA.setButton(5,itemPosition);
                    }else if(position==2){
                        setupListA.setButton(10,itemPosition);
                    }else if(position==3){
                        setupListA.setButton(20,itemPosition);
                    }
                }else if(itemPosition==6){
                    if(position==0){
                        setupListA.setButton(0,itemPosition);
                    }else if(position==1){
                        setupListA.setButton(5,itemPosition);
                    }else if(position==2){
                        setupListA.setButton(10,itemPosition);
                    }else if(position==3){
                        setupListA.setButton(20,itemPosition);
                    }
                }else if(itemPosition==7){
                    if(position==0){
                        setupListA.setButton(0,itemPosition);
                    }else if(position==1){
                        setupListA.setButton(1,itemPosition);
                    }
                }

                // The redraw has to come after setButton's commit, because getView reads the
                // checked state back from the preferences.
                setupListA.notifyDataSetChanged();
                // Options 0 to 3 are posted to the server using the value just committed, and 5
                // and 6 send the round count; those tasks close the dialog in onPostExecute.
                // Options 4 and 7 have no follow-up and close here.
                if(itemPosition==0||itemPosition==1||itemPosition==2||itemPosition==3){
                    new updateTask().execute();
                }else if(itemPosition==4){
                    dismiss();
                }else if(itemPosition==5){
                    new roundcount().execute();
                }else if(itemPosition==6){
                    new roundcount().execute();
                }else if(itemPosition==7){
                    dismiss();
                }

                // Started right after the tap, without waiting for the task above. It casts
                // whatever SetupActivity.setupContext holds to SetupActivity and starts that
                // instance's downloadTask; only option 6 skips it, so an itemPosition outside 0 to
                // 7 still runs it.
                if(itemPosition!=6) {
                    ((SetupActivity) SetupActivity.setupContext).new downloadTask().execute();
                }

            }
        });
    }

    /**
     * Posts the changed setting through setupUpdate in doInBackground, then closes the dialog
     * whether or not the post worked, since setupUpdate catches its own errors.
     */
    class updateTask extends AsyncTask<Void, Void, Void> {
        protected Void doInBackground(Void... unused) {
            setupUpdate();
            return null;
        }

        protected void onPostExecute(Void unused) {
            // Task is over
            dismiss();
        }
    }

    /**
     * Row model: textNm is the label, po is the value saved when the row is chosen and compared in
     * getView, and text2 is a second line shown only for option 7.
     */
    public class setupAdapter {
        int po;
        String textNm;
        String text2;

        public setupAdapter(String mTextNm,int mPo, String mText2) {
            textNm = mTextNm;
            po = mPo;
            text2 = mText2;
        }
    }

    /**
     * Adapter over the row models; it also writes choices to the dialog's preferences and reads
     * them back to check the matching radio button.
     */
    class setupListAdapter extends BaseAdapter {
        Context context = null;
        LayoutInflater inflater = null;
        ArrayList<setupAdapter> setup = null;
        int layout;

        public setupListAdapter(Context mContext, int mlayout,ArrayList<setupAdapter> mSetup) {
            context = mContext;
            inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            setup = mSetup;
            layout = mlayout;
        }

        @Override
        public int getCount() {
            return setup.size();
        }

        @Override
        public Object getItem(int position) {
            return setup.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Replaces the rows with a copy of the given list, so later changes to the caller's list
         * are not seen until this is called again.
         */
        public void setScoreData(ArrayList<setupAdapter> mSetup) {
            setup = new ArrayList<setupAdapter>(mSetup);
            notifyDataSetChanged();
        }

        /**
         * value is stored as given; it is not a row index. Settings 0..4 are
         * stored as ints and 5..7 as strings. Settings 5 and 6 write the same "roundcount" key.
         * Any other itemPosition commits an empty edit.
         */
        public void setButton(int value,int itemPosition) {
            // commit writes synchronously, so the value is in place before notifyDataSetChanged
            // and the update task read it back.
            SharedPreferences.Editor editor = pref.edit();
            if(itemPosition==0){
                editor.putInt("teetype",value);
            }else if(itemPosition==1){
                editor.putInt("teeheight",value);
            }else if(itemPosition==2){
                editor.putInt("handtype",value);
            }else if(itemPosition==3){
                editor.putInt("difficulty",value);
            }else if(itemPosition==4){
                editor.putInt("push",value);
            }else if(itemPosition==5){
                editor.putString("roundcount",String.valueOf(value));
            }else if(itemPosition==6){
                editor.putString("roundcount",String.valueOf(value));
            }else if(itemPosition==7){
                editor.putString("settingDist",String.valueOf(value));
            }

            editor.commit();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Always uses setup_dialog_list, overwriting the layout given to the constructor.
            layout= R.layout.setup_dialog_list;
            // A new row view is inflated on every call; convertView is not reused.
            final View view = inflater.inflate(layout, parent, false);

            TextView list_text = (TextView) view.findViewById(R.id.list_text);
            TextView list_text2 = (TextView) view.findViewById(R.id.list_text2);
            RadioButton list_btn = (RadioButton) view.findViewById(R.id.list_btn);

            // The second text is hidden by default and shown again only for option 7 below.
            list_text2.setVisibility(View.GONE);

            list_text.setText(setup.get(position).textNm);
            list_text2.setText(setup.get(position).text2);
            // The radio button is neither clickable nor focusable, so taps reach the list's item
            // click listener instead of toggling the button directly.
            list_btn.setClickable(false);
            list_btn.setFocusable(false);

            // Checks the row whose po equals the stored value. The int settings default to 0, so
            // for tee height (35 to 70) no row is checked until one is saved; round count defaults
            // to "5" and distance to "0".
            if(itemPosition==0){
                if (setup.get(position).po == pref.getInt("teetype",0)) {
                    list_btn.setChecked(true);
                }else{
                    list_btn.setChecked(false);
                }
            }else if (itemPosition==1){
                if (setup.get(position).po == pref.getInt("teeheight",0)) {
                    list_btn.setChecked(true);
                }else{
                    list_btn.setChecked(false);
                }
            }else if (itemPosition==2){
                if (setup.get(position).po == pref.getInt("handtype",0)) {
                    list_btn.setChecked(true);
                }else{
                    list_btn.setChecked(false);
                }
            }else if(itemPosition==3){
                if (setup.get(position).po == pref.getInt("difficulty",0)) {
                    list_btn.setChecked(true);
                }else{
                    list_btn.setChecked(false);
                }
            }else if(itemPosition==4){
                if (setup.get(position).po == pref.getInt("push",0)) {
                    list_btn.setChecked(true);
                }else{
                    list_btn.setChecked(false);
                }
            }else if(itemPosition==5){
                // The round count is stored as a string and parsed here; a stored value that is
                // not a number would make parseInt throw while the row is drawn.
                if (setup.get(position).po == Integer.parseInt(pref.getString("roundcount","5"))) {
                    list_btn.setChecked(true);
                }else{
                    list_btn.setChecked(false);
                }
            }else if(itemPosition==6){
                if (setup.get(position).po == Integer.parseInt(pref.getString("roundcount","5"))) {
                    list_btn.setChecked(true);
                }else{
                    list_btn.setChecked(false);
                }
            }else if(itemPosition==7){
                list_text2.setVisibility(View.VISIBLE);
                if (setup.get(position).po == Integer.parseInt(pref.getString("settingDist","0"))) {
                    list_btn.setChecked(true);
                }else{
                    list_btn.setChecked(false);
                }
            }

            return view;
        }
    }

    /**
     * Sends the one setting this dialog edits (options 0 to 3) as a form-encoded POST and logs the
     * resultMessage that comes back. The id is read from one of two preference keys, chosen by the
     * loginState value, which defaults to "tupVision".
     */
    public void setupUpdate() {
        String userid = "";
        if (pref.getString("loginState", "tupVision").equals("Kakao")) {
            userid = pref.getString("kakaoAccountId", "");
        } else {
            userid = pref.getString("user_id", "");
        }

        ArrayList<BasicNameValuePair> postParameters = new ArrayList<BasicNameValuePair>();
        postParameters.add(new BasicNameValuePair("mode", "tp_modifygameinfo"));
        postParameters.add(new BasicNameValuePair("id", userid));
        // The server field for tee position is "teedist" although the local key is "teetype"; each
        // value is read back from the preferences just committed. Any other option sends no
        // modifyfield or modifyvalue.
        if(itemPosition==0){
            postParameters.add(new BasicNameValuePair("modifyfield", "teedist"));
            postParameters.add(new BasicNameValuePair("modifyvalue", String.valueOf(pref.getInt("teetype", 0))));
        }else if(itemPosition==1){
            postParameters.add(new BasicNameValuePair("modifyfield", "teeheight"));
            postParameters.add(new BasicNameValuePair("modifyvalue", String.valueOf(pref.getInt("teeheight", 0))));
        }else if(itemPosition==2){
            postParameters.add(new BasicNameValuePair("modifyfield", "handtype"));
            postParameters.add(new BasicNameValuePair("modifyvalue", String.valueOf(pref.getInt("handtype", 0))));
        }else if(itemPosition==3){
            postParameters.add(new BasicNameValuePair("modifyfield", "difficulty"));
            postParameters.add(new BasicNameValuePair("modifyvalue", String.valueOf(pref.getInt("difficulty", 0))));
        }
        postParameters.add(new BasicNameValuePair("app", App.ko_AppString));
        HttpClient client = HttpHelper.getSSLHttpClient();
        HttpPost httpPost = new HttpPost(App.apiVersion1Url);
        UrlEncodedFormEntity entityRequest = null;
        try {
            entityRequest = new UrlEncodedFormEntity(postParameters, "UTF-8");
            httpPost.setEntity(entityRequest);
            // Execute HTTP Post Request
            HttpResponse response = client.execute(httpPost);
            HttpEntity entity2 = response.getEntity();
            // A response with no body is ignored; a body that is not JSON or has no resultMessage
            // throws and goes to the catch below.
            if (entity2 != null) {
                // Get response data
                String result = EntityUtils.toString(entity2);
                JSONObject jsonRoot = new JSONObject(result);
                String resultMessage = jsonRoot.getString("resultMessage");

                Log.i("log","설정 :"+resultMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored round count (default "5") together with the stored accountId and token
     * through App.sendDate, then closes the dialog.
     */
    class roundcount extends AsyncTask<Void, String, Void> {
        protected Void doInBackground(Void... unused) {
            // 라운드 수 보내기.
            App.sendDate(pref.getString("roundcount", "5"), pref.getString("accountId", ""), pref.getString("token", ""), setupDialogContext);
            return null;
        }

        protected void onPostExecute(Void unused) {
            // Task is over
            dismiss();
        }
    }
}
