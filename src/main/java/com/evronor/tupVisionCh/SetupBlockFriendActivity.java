/*
 * Shows the user's blocked friends and lets each one be unblocked. friendTask clears the shared
 * friend_array on the UI thread, then blockFriend fills it in the background from the version 3
 * API's Block relation list. onPostExecute hands the result to the list adapter and toggles
 * between the list and an empty-state text. Tapping a row's unblock button posts an UnBlock update
 * for that account, and once that finishes, friendTask runs again so the list is rebuilt from the
 * server. The adapter keeps its own copy of the list, so changes to friend_array appear only after
 * setScoreData.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AnimateFirstDisplayListener;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SetupBlockFriendActivity extends BaseFragmentActivity{

	private SharedPreferences pref;
	private ApplicationActivity App;
	private FriendBlockAdapter friend_adapter;
	private ArrayList<FriendBlockAdapter> friend_array;
	private FriendBlockListAdapter friend_listAdapter;
	
	private ListView block_list;
	private TextView block_non_text;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentResID(R.layout.activity_setupfriendblock);
		super.onCreate(savedInstanceState);
		
		setActionBarTitle(getApplication().getString(R.string.setup_block_myfriend_message));
		
		App = (ApplicationActivity) getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		
		block_list = (ListView) findViewById(R.id.block_list);
		block_non_text = (TextView) findViewById(R.id.block_non_text);
		
		friend_array = new ArrayList<SetupBlockFriendActivity.FriendBlockAdapter>();
		// The adapter copies friend_array at construction, so it starts empty and only sees rows
		// passed in later through setScoreData.
		friend_listAdapter = new FriendBlockListAdapter(SetupBlockFriendActivity.this ,friend_array);
		block_list.setAdapter(friend_listAdapter);
		// Initial load, which runs once per creation rather than on each resume.
		new friendTask().execute();
	}
	
	@Override
	public boolean _onBackPressed() {
		return false;
	}
	
	@Override
	public void _onResume() {
		// Flurry 로그 심기.
		App.startFlurry(this);
		String flurryEvent = "SetupBlockFriendActivity";

		FlurryAgent.logEvent(flurryEvent);
	}

	@Override
	public void _onDestroy() {
		// Removes this activity from App's tracked list and ends the Flurry session started in
		// _onResume.
		App.removeActivity(this);
		App.endFlurry(this);
	}
	
	/**
	 * One blocked friend: the account id sent when unblocking, the profile image address passed to
	 * the image loader, and the nickname.
	 */
	public class FriendBlockAdapter {
		String accountId;
		String profile;
		String nick;
		
		public FriendBlockAdapter(String mAccountId,
				String mProfile, String mNick) {
			accountId = mAccountId;
			profile = mProfile;
			nick = mNick;
		}
	}
	
	/**
	 * Runs in the background and appends one entry to friend_array for each element of resultData.
	 * It does not clear the list first, so it depends on friendTask.onPreExecute having done that.
	 * Any failure is swallowed, leaving whatever entries were added before it.
	 */
	private void blockFriend(){
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tv_friend_list"));
		apilist.add(new BasicNameValuePair("relationtype", "Block"));
		apilist.add(new BasicNameValuePair("accountid",pref.getString("accountId", "")));
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion3Url);

		try {
			UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(apilist, HTTP.UTF_8);
			post.setEntity(entityRequest);

			HttpResponse response = client.execute(post);
			HttpEntity resEntity = response.getEntity();

			if (resEntity != null) {
				String result = EntityUtils.toString(resEntity);
				
				JSONObject jsonResultObj = new JSONObject(result);
				String resultMessage = jsonResultObj.getString("resultMessage");
				if(resultMessage.equals("Success")){
					
					// resultData is fetched as text and then parsed again as an array.
					JSONArray friendJsonArray = new JSONArray(jsonResultObj.getString("resultData"));
					for(int i=0;i<friendJsonArray.length();i++){
						JSONObject friendObj = friendJsonArray.getJSONObject(i);
						// Each element must carry accountId, profile and nickNm. A missing key
						// throws, which ends the loop with the earlier entries kept.
						friend_adapter = new FriendBlockAdapter(friendObj.getString("accountId"), friendObj.getString("profile"), friendObj.getString("nickNm"));
						friend_array.add(friend_adapter);
					}
				}
			}
		} catch (Exception e) {}
	}
	
	class FriendBlockListAdapter extends BaseAdapter{
		
		Context context;
		LayoutInflater inflater;
		ArrayList<FriendBlockAdapter> friendArray;
		//이미지
		ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		DisplayImageOptions options;
		ImageLoader imageLoader = ImageLoader.getInstance();	
		
		public FriendBlockListAdapter(Context mContext, ArrayList<FriendBlockAdapter> mFriendArray) {
			context = mContext;
			
			// Reassigns the enclosing activity's App field from this context.
			App = (ApplicationActivity) context.getApplicationContext();
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Copies the list, so later changes to the caller's list are not seen until
			// setScoreData is called.
			friendArray = new ArrayList<SetupBlockFriendActivity.FriendBlockAdapter>(mFriendArray);
			options = App.GetRoundImageLoaderConfiguration(context);
		}

		@Override
		public int getCount() {
			return friendArray.size();
		}

		@Override
		public Object getItem(int position) {
			return friendArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Replaces the adapter's copy with a fresh copy of the given list and redraws. This is the
		 * only path by which loaded friends reach the screen.
		 */
		public void setScoreData (ArrayList<FriendBlockAdapter> mFriendArray) {
			friendArray = new ArrayList<SetupBlockFriendActivity.FriendBlockAdapter>(mFriendArray);
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are recycled. A row is inflated and its views cached in a ViewHolder tag only
			// when convertView is null; otherwise the cached holder is reused.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.friend_recommend_listrow, parent, false);
				
				viewHolder = new ViewHolder();
				viewHolder.friend_img = (RecyclingImageView) convertView.findViewById(R.id.friend_img);
				viewHolder.friend_nickNm = (TextView) convertView.findViewById(R.id.friend_nickNm);
				viewHolder.friend_recomment_btn_layout = (LinearLayout) convertView.findViewById(R.id.friend_recomment_btn_layout);
				viewHolder.friend_unblock_btn_layout = (LinearLayout) convertView.findViewById(R.id.friend_unblock_btn_layout);
				viewHolder.unblock = (Button) convertView.findViewById(R.id.unblock);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			imageLoader.displayImage(friendArray.get(position).profile, viewHolder.friend_img, options, animateFirstListener);
			viewHolder.friend_nickNm.setText(friendArray.get(position).nick);
			// The row layout also has recommend buttons, so every row here hides them and shows
			// the unblock button.
			viewHolder.friend_recomment_btn_layout.setVisibility(View.GONE);
			viewHolder.friend_unblock_btn_layout.setVisibility(View.VISIBLE);
			// A new listener is set on each bind, so a recycled row unblocks the friend now at
			// this position rather than the one it first showed.
			viewHolder.unblock.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					new friendChangeTask().execute(friendArray.get(position).accountId);
				}
			});
			return convertView;
		}
		
		/**
		 * Sends the unblock in the background, then reloads the whole list with friendTask instead
		 * of removing the row locally. The reload happens whether or not the update succeeded.
		 */
		class friendChangeTask extends AsyncTask<String, Void, Void>{

			@Override
			protected void onPreExecute() {
			}
			
			@Override
			protected Void doInBackground(String... params) {
				friendChange(params[0]);
				return null;
			}
			
			protected void onPostExecute(Void result) {
				new friendTask().execute();
			}
		}
		
		/**
		 * Posts an UnBlock update from the current user for the given account. The reply's
		 * resultMessage is only written to the log.
		 */
		private void friendChange(String useraccountid){
			ArrayList<BasicNameValuePair> sendDateList = new ArrayList<BasicNameValuePair>();
			sendDateList.add(new BasicNameValuePair("mode","tv_update_friend"));
			sendDateList.add(new BasicNameValuePair("updatetype","UnBlock"));
			sendDateList.add(new BasicNameValuePair("accountid",pref.getString("accountId", "")));
			sendDateList.add(new BasicNameValuePair("useraccountid",useraccountid));
			
			HttpClient client = HttpHelper.getSSLHttpClient();
			HttpPost post = new HttpPost(App.apiVersion3Url);
			
			try {
				UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(sendDateList, HTTP.UTF_8);
				post.setEntity(entityRequest);

				HttpResponse response = client.execute(post);
				HttpEntity resEntity = response.getEntity();

				if (resEntity != null) {
					String result = EntityUtils.toString(resEntity);
					
					JSONObject jsonObject = new JSONObject(result);
					Log.i("친구상태 변경", jsonObject.getString("resultMessage"));
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	
		/**
		 * Cached child views of one row, stored as that row's tag.
		 */
		class ViewHolder {
			RecyclingImageView friend_img;
			TextView friend_rank;
			TextView friend_nickNm;
			TextView friend_score_value;
			TextView friend_score_text;
			TextView friend_state;
			LinearLayout friend_recomment_btn_layout;
			LinearLayout friend_unblock_btn_layout;
			Button unblock;
			
		}
	}
	
	class friendTask extends AsyncTask<Void, String, Void>{
		
		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(SetupBlockFriendActivity.this);
			// Clears the list on the UI thread before the background fill, so a reload does not
			// append to earlier results. The adapter keeps showing its own copy until
			// onPostExecute.
			friend_array.clear();
		}

		@Override
		protected Void doInBackground(Void... params) {
			blockFriend();
			return null;
		}
		
		protected void onPostExecute(Void result) {
			// Passes the loaded rows to the adapter even when the list is empty, so rows from an
			// earlier load disappear.
			friend_listAdapter.setScoreData(friend_array);
			
			// An empty result, including one left by a failed request, shows the empty-state text
			// instead of the list.
			if(friend_array.size() == 0){
				block_list.setVisibility(View.GONE);
				block_non_text.setVisibility(View.VISIBLE);
			}else{
				block_list.setVisibility(View.VISIBLE);
				block_non_text.setVisibility(View.GONE);
			}
			LoadingDialog.hideLoading();
		}
	}

}
