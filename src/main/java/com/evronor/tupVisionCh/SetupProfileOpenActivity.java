/*
 * Shows and changes a user's visibility settings: one single-choice profile level and three on/off
 * toggles for round data. onCreate seeds the four flag fields from the "pref" store and runs
 * profileSimpleTask. That task's profile() posts tv_myprofile and, on "Success", overwrites the
 * flags and starts profileTask to build the rows. Picking a profile row sets openProfileFlag and
 * runs clickTask, whose profileFlag() posts all four flags; its onPostExecute reverts the level on
 * failure and redraws. Both ListViews read the activity's flag fields directly inside getView, so
 * a flag change shows only after notifyDataSetChanged.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;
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

public class SetupProfileOpenActivity extends BaseFragmentActivity{
	private SharedPreferences pref; 
	private SharedPreferences.Editor editor;
	
	private ApplicationActivity App;
	
	/**
	 * Scratch references: listInit reassigns each one for every row it builds, while the row
	 * objects themselves live on in profile_array and round_array.
	 */
	private ProfileOpenAdapter profileOpenAdapter;
	private ProfileOpenListAdapter profileOpenListAdapter;
	private ListView profile_list;
	
	private ProfileOpenAdapter roundOpenAdapter;
	private ProfileOpenListAdapter roundOpenListAdapter;
	private ListView round_list;
	/**
	 * Overlay over the round list, shown while the profile level is "0"; a tap on it only shows a
	 * toast, and the toggles beneath are made unclickable as well.
	 */
	private RecyclingImageView round_list_disable;
	
	/**
	 * Flag codes as strings: openProfileFlag is "1", "2", "3" or "0" for profile rows 0 to 3, and
	 * the other three are "1" for on and "0" for off, each tied to one round row.
	 */
	private String openProfileFlag = "";
	private String openScoreCardFlag = "";
	private String openSwingVideoFlag = "";
	private String openRoundFlag = "";
	/** The profile level the server holds: loaded by profile(), then each one it saved. */
	private String savedProfileFlag = "";
	/**
	 * Result of the last profileFlag() call; it is reset to false before each request, so a thrown
	 * exception, a null body or a non-"Success" reply all read as not saved.
	 */
	private boolean flagSaved = false;
	
	/**
	 * Row lists shared by reference with the two list adapters; they stay empty until profileTask
	 * fills them, and _onDestroy reads an empty profile_array as no successful load.
	 */
	private ArrayList<ProfileOpenAdapter> profile_array = new ArrayList<ProfileOpenAdapter>();
	private ArrayList<ProfileOpenAdapter> round_array = new ArrayList<ProfileOpenAdapter>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_setupprofileopen);
		super.onCreate(savedInstanceState);
		
		setActionBarTitle(getApplication().getString(R.string.setup_profile_title_text));
		
		App = (ApplicationActivity) getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		editor = pref.edit();
		App.addActivity(this);
		
		// Cached values shown until the server answers, with "1" on first run; profileFlag()
		// writes back only the profile and round flags to this store.
		openProfileFlag = pref.getString("openProfileFlag", "1");
		openScoreCardFlag = pref.getString("openScoreCardFlag", "1");
		openSwingVideoFlag = pref.getString("openSwingVideoFlag", "1");
		openRoundFlag = pref.getString("openRoundFlag", "1");
		
		profile_list = (ListView) findViewById(R.id.profile_list);
		profileOpenListAdapter = new ProfileOpenListAdapter(this, profile_array);
		profile_list.setAdapter(profileOpenListAdapter);
		
		round_list = (ListView) findViewById(R.id.round_list);
		roundOpenListAdapter = new ProfileOpenListAdapter(this, round_array);
		round_list.setAdapter(roundOpenListAdapter);
		
		round_list_disable = (RecyclingImageView) findViewById(R.id.round_list_disable);
		
		// Until this load succeeds the rows are empty, so no profile click can start an upload.
		new profileSimpleTask().execute();
		
		profile_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row position maps to a level code, with "0" on the last row; tapping row 2 sets
				// "3", and getView then marks row 2. Any other position leaves the flag as it was
				// but still uploads.
				switch (position) {
				case 0:
					openProfileFlag = "1";
					break;
				case 1:
					openProfileFlag = "2";
					break;
				case 2:
					openProfileFlag = "3";
					break;
				case 3:
					openProfileFlag = "0";
					break;
				default:
					break;
				}
				// Each click uploads at once, carrying the three toggle values as they stand.
				new clickTask().execute();
			}
		});
		
		round_list_disable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Toast.makeText(SetupProfileOpenActivity.this, getApplication().getString(R.string.round_non_profile_toast), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Only runs profile(); its onPostExecute is empty because profile() itself starts profileTask
	 * on success.
	 */
	class profileSimpleTask extends AsyncTask<Void, String, Void>{
		@Override
		protected void onPreExecute() {
			
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			profile();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
		}
	}
	
	public void _onResume() {
		App.startFlurry(this); 
		FlurryAgent.logEvent("SetupProfileOpenActivity");
	}

	public boolean _onBackPressed() {
		return false;
	}

	/**
	 * Checkbox toggles change only the fields and send nothing themselves, so the flags are
	 * uploaded once more here on leaving, provided the server values were loaded.
	 */
	public void _onDestroy() {
		if(!profile_array.isEmpty()){
			new clickTask().execute();
		}
		App.endFlurry(this);
	}
	
	/**
	 * Posts the four flags to apiVersion1Url; the form keys differ from those profile() reads:
	 * round carries openRoundFlag, roundlist openScoreCardFlag and swingmovie openSwingVideoFlag.
	 * On "Success" it caches the profile and round flags, moves savedProfileFlag forward and sets
	 * flagSaved for clickTask to read.
	 */
	@SuppressLint("CommitPrefEdits")
	private void profileFlag(){
		Log.i("log", "openProfileFlag!!!! : " + openProfileFlag);
		Log.i("log", "openRoundFlag : " + openRoundFlag);
		Log.i("log", "openScoreCardFlag : " + openScoreCardFlag);
		Log.i("log", "openSwingVideoFlag : " + openSwingVideoFlag);
		ArrayList<BasicNameValuePair> applist = new ArrayList<BasicNameValuePair>();
		applist.add(new BasicNameValuePair("mode","tv_modify_openflag"));
		applist.add(new BasicNameValuePair("accountid",pref.getString("accountId", "")));
		applist.add(new BasicNameValuePair("token",pref.getString("token", "")));
		applist.add(new BasicNameValuePair("profile",openProfileFlag));
		applist.add(new BasicNameValuePair("round",openRoundFlag));	
		applist.add(new BasicNameValuePair("roundlist",openScoreCardFlag));
		applist.add(new BasicNameValuePair("swingmovie",openSwingVideoFlag));
		
		flagSaved = false;
		HttpClient SSLHttpClient = HttpHelper.getSSLHttpClient();
		HttpPost httpost = new HttpPost(App.apiVersion1Url);
		try {
			httpost.setEntity(new UrlEncodedFormEntity(applist, "UTF-8"));
			HttpResponse response = SSLHttpClient.execute(httpost);

			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				String resultMessage = jsonResultObj.getString("resultMessage");
				if (resultMessage.equals("Success")) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("openProfileFlag", openProfileFlag);
					editor.putString("openRoundFlag", openRoundFlag);
					editor.commit();
					savedProfileFlag = openProfileFlag;
					flagSaved = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uploads through profileFlag(), then brings the screen in line with the outcome and calls the
	 * setup screen's friendNoti() whether or not the save succeeded.
	 */
	class clickTask extends AsyncTask<Void, String, Void>{
		@Override
		protected void onPreExecute() {
			
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			profileFlag();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// A level the server did not save is told, and the level it holds is drawn again.
			if(flagSaved == false){
				// Only the level is reverted; the three toggles keep their unsent local values and
				// go out again with the next upload.
				openProfileFlag = savedProfileFlag;
				Toast.makeText(SetupProfileOpenActivity.this, getApplication().getString(R.string.connection_failed_message), Toast.LENGTH_SHORT).show();
			}
			// Lock rule: level "0" shows the overlay and makes every round toggle unclickable,
			// while any other code, even an unknown one, unlocks them.
			if(openProfileFlag.equals("0")){
				round_list_disable.setVisibility(View.VISIBLE);
				roundOpenListAdapter.setCheckBox(false);
			}else{
				round_list_disable.setVisibility(View.GONE);
				roundOpenListAdapter.setCheckBox(true);
			}
			
			// Example: saved level "1", the user taps row 3 ("0"), the save fails; the level
			// returns to "1", so row 0 is marked again and the overlay is hidden.
			profileOpenListAdapter.notifyDataSetChanged();
			roundOpenListAdapter.notifyDataSetChanged();
			((SetupActivity)SetupActivity.setupContext).friendNoti();
		}
	}
	
	/**
	 * Does no background work; its onPostExecute, reached only from a successful profile(),
	 * rebuilds both row lists and applies the same lock rule as clickTask.
	 */
	class profileTask extends AsyncTask<Void, String, Void>{
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Clearing first keeps a repeated load from appending a second set of rows.
			profile_array.clear();
			round_array.clear(); 
			listInit();
			if(openProfileFlag.equals("0")){
				round_list_disable.setVisibility(View.VISIBLE);
				roundOpenListAdapter.setCheckBox(false);
			}else{
				round_list_disable.setVisibility(View.GONE);
				roundOpenListAdapter.setCheckBox(true);
			}
			profileOpenListAdapter.notifyDataSetChanged();
			roundOpenListAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Row order is a contract: profile rows 0 to 3 must match the codes in onItemClick and
	 * getView, and getView binds round rows 0, 1 and 2 to the score card, swing video and round
	 * flags. Profile rows carry flag 0 and round rows flag 1.
	 */
	private void listInit(){
		profileOpenAdapter = new ProfileOpenAdapter(getApplication().getString(R.string.setup_profile_open), 0);
		profile_array.add(profileOpenAdapter);
		profileOpenAdapter = new ProfileOpenAdapter(getApplication().getString(R.string.setup_profile_friend_open), 0);
		profile_array.add(profileOpenAdapter);
		profileOpenAdapter = new ProfileOpenAdapter(getApplication().getString(R.string.setup_profile_myfriend_open), 0);
		profile_array.add(profileOpenAdapter);
		profileOpenAdapter = new ProfileOpenAdapter(getApplication().getString(R.string.setup_profile_non_open), 0);
		profile_array.add(profileOpenAdapter);
		
		roundOpenAdapter = new ProfileOpenAdapter(getApplication().getString(R.string.setup_profile_round_list), 1);
		round_array.add(roundOpenAdapter);
		roundOpenAdapter = new ProfileOpenAdapter(getApplication().getString(R.string.setup_profile_swing_video), 1);
		round_array.add(roundOpenAdapter);
		roundOpenAdapter = new ProfileOpenAdapter(getApplication().getString(R.string.setup_profile_round_wc), 1);
		round_array.add(roundOpenAdapter);
	}
	
	/**
	 * Loads the settings from apiVersion2Url and, on "Success", copies profileUseFlag,
	 * roundlistSeeFlag, movielistSeeFlag and roundSeeFlag into the fields, making the level the
	 * revert point. A missing key throws inside the try, so profileTask never runs and the rows
	 * stay empty, though flags read before that key keep their new values.
	 */
	public void profile(){
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tv_myprofile"));
		apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		apilist.add(new BasicNameValuePair("token", pref.getString("token", "")));
		apilist.add(new BasicNameValuePair("profiletype", "setting"));
		HttpClient SSLHttpClient = HttpHelper.getSSLHttpClient();
		HttpPost httpost = new HttpPost(App.apiVersion2Url);
		
		try {
			httpost.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
			HttpResponse response = SSLHttpClient.execute(httpost);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				String resultMessage = jsonResultObj.getString("resultMessage");
				if (resultMessage.equals("Success")) {
					JSONObject resultData = jsonResultObj.getJSONObject("resultData");
					openProfileFlag = resultData.getString("profileUseFlag");
					openScoreCardFlag = resultData.getString("roundlistSeeFlag");
					openSwingVideoFlag = resultData.getString("movielistSeeFlag");
					openRoundFlag = resultData.getString("roundSeeFlag");
					savedProfileFlag = openProfileFlag;
					new profileTask().execute();
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Row model: text is the label, and flag picks the row style in getView, 0 for the
	 * single-choice check image and 1 for a toggle checkbox.
	 */
	class ProfileOpenAdapter{
		String text;
		int flag;
		public ProfileOpenAdapter(String mText, int mFlag) {
			text = mText;
			flag = mFlag;
		}
		
	}
	/**
	 * Serves both ListViews without per-item state: marks and checked states come from the
	 * activity's flag fields, and toggle clickability comes from check_array.
	 */
	class ProfileOpenListAdapter extends BaseAdapter {
		LayoutInflater inflater;
		Context context;
		ArrayList<ProfileOpenAdapter> array;
		/**
		 * Clickability of round rows 0 to 2, set through setCheckBox; profile rows ignore it.
		 */
		boolean[] check_array = {true, true, true};
		public ProfileOpenListAdapter(Context mContext, ArrayList<ProfileOpenAdapter> mArray) {
			context = mContext;
			inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			array = mArray;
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
		 * true unlocks and false locks all three toggles; the change shows on the next getView.
		 */
		public void setCheckBox(boolean flag){
			if(flag){
				for(int i=0 ; i < check_array.length ; i++){
					check_array[i] = true;
				}
			}else{
				for(int i=0 ; i < 3 ; i++){
					check_array[i] = false;
				}
			}
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			// Inflates only when no view is recycled and caches the three child views in its tag,
			// so later binds skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.setup_profileopen_listrow, parent, false);

				viewHolder = new ViewHolder();
				viewHolder.text_value = (TextView) convertView.findViewById(R.id.text_value);
				viewHolder.checkbox = (RecyclingImageView) convertView.findViewById(R.id.checkbox);
				viewHolder.checkbox_2 = (CheckBox) convertView.findViewById(R.id.checkbox_2);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.text_value.setText(array.get(position).text);
			
			// The image check is drawn only on the row matching the level, and every other row
			// clears its background with resource 0.
			if(array.get(position).flag == 0){
				viewHolder.checkbox.setVisibility(View.VISIBLE);
				viewHolder.checkbox_2.setVisibility(View.GONE);
				if(openProfileFlag.equals("0")){
					if(position == 3){
						viewHolder.checkbox.setBackgroundResource(R.drawable.check);
					}else{
						viewHolder.checkbox.setBackgroundResource(0);
					}
				}else if(openProfileFlag.equals("1")){
					if(position == 0){
						viewHolder.checkbox.setBackgroundResource(R.drawable.check);
					}else{
						viewHolder.checkbox.setBackgroundResource(0);
					}
				}else if(openProfileFlag.equals("2")){
					if(position == 1){
						viewHolder.checkbox.setBackgroundResource(R.drawable.check);
					}else{
						viewHolder.checkbox.setBackgroundResource(0);
					}
				}else if(openProfileFlag.equals("3")){
					if(position == 2){
						viewHolder.checkbox.setBackgroundResource(R.drawable.check);
					}else{
						viewHolder.checkbox.setBackgroundResource(0);
					}
				}
			}else{
				viewHolder.checkbox.setVisibility(View.GONE);
				viewHolder.checkbox_2.setVisibility(View.VISIBLE);
				// Each toggle shows its flag and writes "1" or "0" back on change; nothing is sent
				// here, since the value goes out with the next profile click or on leaving the
				// screen.
				if(position == 0){
					if(openScoreCardFlag.equals("1")){
						viewHolder.checkbox_2.setChecked(true);
					}else{
						viewHolder.checkbox_2.setChecked(false);
					}
					viewHolder.checkbox_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(isChecked){
								openScoreCardFlag = "1";
							}else{
								openScoreCardFlag = "0";
							}
						}
					});
					// Index equals position, so row 0 uses check_array[0]; at level "0" all three
					// are false and the box stops responding to taps.
					viewHolder.checkbox_2.setClickable(check_array[position]);
				}else if(position == 1){
					if(openSwingVideoFlag.equals("1")){
						viewHolder.checkbox_2.setChecked(true);
					}else{
						viewHolder.checkbox_2.setChecked(false);
					}
					viewHolder.checkbox_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(isChecked){
								openSwingVideoFlag = "1";
							}else{
								openSwingVideoFlag = "0";
							}
						}
					});
					viewHolder.checkbox_2.setClickable(check_array[position]);
				}else if(position == 2){
					if(openRoundFlag.equals("1")){
						viewHolder.checkbox_2.setChecked(true);
					}else{
						viewHolder.checkbox_2.setChecked(false);
					}
					viewHolder.checkbox_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if(isChecked){
								openRoundFlag = "1";
							}else{
								openRoundFlag = "0";
							}
						}
					});
					viewHolder.checkbox_2.setClickable(check_array[position]);
				}
			}
			return convertView;
		}
		class ViewHolder {
			TextView text_value;
			RecyclingImageView checkbox;
			CheckBox checkbox_2;
		}
	}
	
}
