/*
 * Binds friend rows to a list in one of three row layouts (ranking, friend list, recommendation or
 * search), picked by the layout id fixed at construction. getView inflates a row only when none is
 * recycled, keeps its child views in a ViewHolder stored as the view tag, then fills the name,
 * profile image, state and buttons from one FriendManagedAdapter item. The Add and UnBlock buttons
 * start friendChangeTask, which calls friendChange off the UI thread to post the update and adjust
 * "pref_cut_phone". It then shows a toast and asks FriendManagedActivity to reload its lists.
 * friendAddFlag and taskFlag are shared between getView and that task.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronor.gc.AnimateFirstDisplayListener;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

class FriendManagedListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	int layout;
	/**
	 * Holds a copy made in the constructor and in setScoreData, so changes to the caller's list
	 * show only after another setScoreData call.
	 */
	ArrayList<FriendManagedAdapter> friendArray;
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	DisplayImageOptions options;
	/**
	 * 1 makes onPostExecute reload the recommend list and 2 the search list. Every recommendation
	 * row bound in getView overwrites it, so it holds the searchFlag of the row bound most
	 * recently, not that of the row that was clicked.
	 */
	int taskFlag = 1;
	/**
	 * Cleared in onPreExecute and set again when the task finishes; only the Add button checks it,
	 * so a second Add is ignored while a change is running.
	 */
	boolean friendAddFlag = true;
	private SharedPreferences pref;
	private Editor editor;
	ApplicationActivity App;

	ImageLoader imageLoader = ImageLoader.getInstance();

	public FriendManagedListAdapter(Context context, int layout, ArrayList<FriendManagedAdapter> friendArray) {
		this.context = context;
		// The cast throws ClassCastException unless the application object is an
		// ApplicationActivity.
		this.App = ((ApplicationActivity) context.getApplicationContext());
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.friendArray = new ArrayList<FriendManagedAdapter>(friendArray);
		this.layout = layout;
		// These rounded-image options are passed to every displayImage call below.
		options = App.GetRoundImageLoaderConfiguration(context);
		pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		editor = this.pref.edit();
	}

	public int getCount() {
		return friendArray.size();
	}

	public Object getItem(int position) {
		return friendArray.get(position);
	}

	public long getItemId(int position) {
		// The position is the id, so an id names a different friend once setScoreData changes the
		// order.
		return position;
	}

	public void setScoreData(ArrayList<FriendManagedAdapter> friendArray) {
		this.friendArray = new ArrayList<FriendManagedAdapter>(friendArray);

		// Makes the list call getView again for visible rows, which then read the new copy.
		notifyDataSetChanged();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;

		if (convertView == null) {
			// Passing false attaches no view here; the parent is used only for layout params.
			convertView = inflater.inflate(layout, parent, false);

			viewHolder = new ViewHolder();

			// Only the views of the current layout are looked up and the rest stay null. This is
			// consistent because layout never changes, so a recycled row always matches the fill
			// branch below.
			if (layout == R.layout.friend_rank_listrow) {

				viewHolder.friend_rank_layout = (RelativeLayout) convertView
						.findViewById(R.id.friend_rank_layout);
				viewHolder.friend_rank_top = (TextView) convertView.findViewById(R.id.friend_rank_top);
				viewHolder.friend_rank_bottom = (TextView) convertView.findViewById(R.id.friend_rank_bottom);

				viewHolder.friend_img = (RecyclingImageView) convertView
						.findViewById(R.id.friend_img);

				viewHolder.friend_nickNm = (TextView) convertView
						.findViewById(R.id.friend_nickNm);

				viewHolder.friend_state = (TextView) convertView
						.findViewById(R.id.friend_state);

				viewHolder.friend_score_value = (TextView) convertView
						.findViewById(R.id.friend_score_value);
				
				viewHolder.friend_score_text = (TextView) convertView
						.findViewById(R.id.friend_score_text);

			} else if (layout == R.layout.friend_list_listrow) {

				viewHolder.friend_img = (RecyclingImageView) convertView
						.findViewById(R.id.friend_img);

				viewHolder.friend_nickNm = (TextView) convertView
						.findViewById(R.id.friend_nickNm);

				viewHolder.friend_state = (TextView) convertView
						.findViewById(R.id.friend_state);

				viewHolder.friend_change_btn = (Button) convertView
						.findViewById(R.id.friend_change_btn);

			} else if (layout == R.layout.friend_recommend_listrow) {

				viewHolder.friend_img = (RecyclingImageView) convertView
						.findViewById(R.id.friend_img);

				viewHolder.friend_nickNm = (TextView) convertView
						.findViewById(R.id.friend_nickNm);

				viewHolder.friend_recomment_btn_layout = (LinearLayout) convertView
						.findViewById(R.id.friend_recomment_btn_layout);

				viewHolder.friend_unblock_btn_layout = (LinearLayout) convertView
						.findViewById(R.id.friend_unblock_btn_layout);

				viewHolder.add = (LinearLayout) convertView
						.findViewById(R.id.add);

				viewHolder.other = (Button) convertView
						.findViewById(R.id.other);

				viewHolder.unblock = (Button) convertView
						.findViewById(R.id.unblock);

			}

			// Recycled rows take the holder from the tag and skip the findViewById calls.
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}

		// convertView의 형태 체크해서 그에 맞는 데이터 삽입
		if (layout == R.layout.friend_rank_listrow) {

			
			// A score of null, "", "-" or "null" shows "-" instead of the rank in the bottom text.
			if(friendArray.get(position).score == null || friendArray.get(position).score.equals("-") || friendArray.get(position).score.equals("") || friendArray.get(position).score.equals("null")){
				viewHolder.friend_rank_bottom.setText("-");
			}
			else {
				viewHolder.friend_rank_bottom.setText(friendArray.get(position).rank);
			}
			
			// Integer.valueOf throws NumberFormatException if rank is not a whole number. Rank "2"
			// gets the rank_top background and colored top text with the bottom text hidden. Rank
			// "4" clears the background and shows the bottom text in black.
			if(Integer.valueOf(friendArray.get(position).rank) <= 3){
				viewHolder.friend_rank_layout.setBackgroundResource(R.drawable.rank_top);
				viewHolder.friend_rank_top.setTextColor(Color.parseColor("#FE797E"));
				viewHolder.friend_rank_top.setText(friendArray.get(position).rank);
				viewHolder.friend_rank_bottom.setVisibility(View.GONE);
				viewHolder.friend_rank_top.setVisibility(View.VISIBLE);
			}
			else {
				viewHolder.friend_rank_layout.setBackgroundResource(0);
				viewHolder.friend_rank_top.setVisibility(View.GONE);
				viewHolder.friend_rank_bottom.setVisibility(View.VISIBLE);
				viewHolder.friend_rank_bottom.setTextColor(Color.BLACK);
			}

			// 프로필 이미지는 라운드로 표현
			viewHolder.friend_img.setImageDrawable(
					App.getRoundedCornerBitmapDrawable(context,
							BitmapFactory.decodeResource(convertView
									.getResources(), R.drawable.web_error)));

			// The placeholder set just above replaces any image left from a recycled row until the
			// loader delivers the profile image asynchronously.
			imageLoader.displayImage(friendArray.get(position).profile,
					viewHolder.friend_img, options, animateFirstListener);

			// A score of at least zero gets a plus sign, so "3" shows "+3" and "-2.5" stays
			// "-2.5". A null or non-numeric score makes Double.valueOf throw, and the catch shows
			// "-".
			if (friendArray.get(position).ranktype.equals("Thandi")) {
				try {
					if (0.0 <= Double
							.valueOf(friendArray.get(position).score)) {
						viewHolder.friend_score_value.setText("+"
								+ friendArray.get(position).score);
					} else {
						viewHolder.friend_score_value
								.setText(friendArray.get(position).score);
					}
				} catch (Exception e) {
					viewHolder.friend_score_value.setText("-");
				}
			} else if (friendArray.get(position).ranktype.equals("DrDist")
					|| friendArray.get(position).ranktype.equals("GIR")
					|| friendArray.get(position).ranktype.equals("FIR")) {
				if (friendArray.get(position).score == null
						|| friendArray.get(position).score.equals("null")
						|| friendArray.get(position).score.equals("-")
						|| friendArray.get(position).score.equals("")) {
					viewHolder.friend_score_value.setText("-");
				} else {
					if (friendArray.get(position).ranktype.equals("DrDist")) {
						// With settingDist "0" (also the default) meters become yards and are
						// rounded to one decimal by the format. Any other setting keeps meters and
						// truncates instead, so "123.46" shows "123.4".
						if (pref.getString("settingDist", "0").equals("0")) {
							viewHolder.friend_score_value.setText(String.format(
									"%.1f",
									App.meter2yard(Double
											.valueOf(friendArray.get(position).score))));
						} else {
							viewHolder.friend_score_value
									.setText(underMinoritySecondValue(friendArray
											.get(position).score));
						}
					} else {
						viewHolder.friend_score_value
								.setText(underMinoritySecondValue(friendArray
										.get(position).score));
					}
				}
			} else {
				// Any other rank type, such as BestScore, shows the score string unchanged.
				viewHolder.friend_score_value
						.setText(friendArray.get(position).score);
			}

			if (friendArray.get(position).roundFlag.equals("1")) { // 라운드 중이면
																	// 중계
																	// 표시
				viewHolder.friend_state.setVisibility(View.VISIBLE);

				// Only while in a round, a nick longer than 10 characters is cut to 7 plus "...",
				// so an 11-character nick shows its first 7 characters and "...". Outside a round
				// the full nick is shown.
				if (friendArray.get(position).nick.length() > 10) {
					viewHolder.friend_nickNm
							.setText(friendArray.get(position).nick.substring(
									0, 7)
									+ "...");
				} else {
					viewHolder.friend_nickNm
							.setText(friendArray.get(position).nick);
				}
			} else { // 라운드 중이 아니면 중계 표시 해제
				viewHolder.friend_state.setVisibility(View.GONE);

				viewHolder.friend_nickNm.setText(friendArray.get(position).nick);
			}

			// Sets the unit label after the value. The yd or m choice uses the same settingDist
			// check as the value, and for any rank type not listed the label is left as it was.
			if (friendArray.get(position).ranktype.equals("BestScore")) {
				viewHolder.friend_score_text.setText(context.getResources().getString(R.string.score_count));
			} else if (friendArray.get(position).ranktype.equals("DrDist")) {
				if (pref.getString("settingDist", "0").equals("0")) {
					viewHolder.friend_score_text.setText("yd");
				} else {
					viewHolder.friend_score_text.setText("m");
				}
			} else if (friendArray.get(position).ranktype.equals("Thandi")) {
				viewHolder.friend_score_text.setText("");
			} else if (friendArray.get(position).ranktype.equals("GIR")) {
				viewHolder.friend_score_text.setText("%");
			} else if (friendArray.get(position).ranktype.equals("FIR")) {
				viewHolder.friend_score_text.setText("%");
			} 

		} else if (layout == R.layout.friend_list_listrow) {

			viewHolder.friend_img.setImageDrawable(
					App.getRoundedCornerBitmapDrawable(context,
							BitmapFactory.decodeResource(convertView
									.getResources(), R.drawable.web_error)));

			imageLoader.displayImage(friendArray.get(position).profile,
					viewHolder.friend_img, options, animateFirstListener);

			if (friendArray.get(position).roundFlag.equals("1")) { // 라운드 중이면
																	// 중계
																	// 표시
				viewHolder.friend_state.setVisibility(View.VISIBLE);

				if (friendArray.get(position).nick.length() > 10) {
					viewHolder.friend_nickNm
							.setText(friendArray.get(position).nick.substring(
									0, 7)
									+ "...");
				} else {
					viewHolder.friend_nickNm
							.setText(friendArray.get(position).nick);
				}
			} else { // 라운드 중이 아니면 중계 표시 해제
				viewHolder.friend_state.setVisibility(View.GONE);

				viewHolder.friend_nickNm.setText(friendArray.get(position).nick);
			}

			// Listeners are set again on every bind so the captured position matches the row
			// shown. FriendManagedActivity.friendContext must hold a FriendManagedActivity or the
			// cast throws.
			viewHolder.friend_change_btn
					.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							((FriendManagedActivity) FriendManagedActivity.friendContext)
									.itemClickAlert(friendArray.get(position).accountId);
						}

					});

		} else if (layout == R.layout.friend_recommend_listrow) {

			viewHolder.friend_img.setImageDrawable(
					App.getRoundedCornerBitmapDrawable(context,
							BitmapFactory.decodeResource(convertView
									.getResources(), R.drawable.web_error)));

			imageLoader.displayImage(friendArray.get(position).profile,
					viewHolder.friend_img, options, animateFirstListener);

			viewHolder.friend_nickNm.setText(friendArray.get(position).nick);

			// Sets the shared flag that onPostExecute reads to choose between the search reload
			// and the recommend reload.
			if (friendArray.get(position).searchFlag)
				taskFlag = 2;
			else
				taskFlag = 1;

			// Relation "100" shows only the unblock buttons. "1" shows the recommend buttons
			// without Add, and any other value shows them with Add.
			if (friendArray.get(position).relation.equals("100")) {
				viewHolder.friend_recomment_btn_layout.setVisibility(View.GONE);
				viewHolder.friend_unblock_btn_layout.setVisibility(View.VISIBLE);
			} else if (friendArray.get(position).relation.equals("1")) {
				viewHolder.friend_recomment_btn_layout.setVisibility(View.VISIBLE);
				viewHolder.friend_unblock_btn_layout.setVisibility(View.GONE);
				viewHolder.add.setVisibility(View.GONE);
			} else {
				viewHolder.friend_recomment_btn_layout.setVisibility(View.VISIBLE);
				viewHolder.friend_unblock_btn_layout.setVisibility(View.GONE);
				viewHolder.add.setVisibility(View.VISIBLE);
			}

			viewHolder.add.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (friendAddFlag) {
						// execute takes the friend's account id first and the update type second,
						// matching params[0] and params[1] in doInBackground.
						new friendChangeTask().execute(
								friendArray.get(position).accountId, "Add");
					}
				}
			});
			viewHolder.other.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					((FriendManagedActivity) FriendManagedActivity.friendContext)
							.itemClickAlert(friendArray.get(position).accountId);
				}
			});
			viewHolder.unblock.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Unlike Add, this does not check friendAddFlag, so it can start while another
					// change is running.
					new friendChangeTask().execute(
							friendArray.get(position).accountId, "UnBlock");
				}
			});
		} 

		return convertView;
	}

	/**
	 * Called from doInBackground, so this runs off the UI thread. On a "Success" reply, "Cut"
	 * records the returned phone number in pref_cut_phone with the value "Cut", and "Add" removes
	 * that entry. Any failure is printed and rethrown as a RuntimeException.
	 */
	private void friendChange(String useraccountid, String updatetype) {
		// This local pref hides the field of the same name; an absent accountId is sent as an
		// empty string.
		SharedPreferences pref = context.getSharedPreferences(
				"pref", Context.MODE_PRIVATE);

		ArrayList<BasicNameValuePair> sendDateList = new ArrayList<BasicNameValuePair>();
		sendDateList.add(new BasicNameValuePair("mode", "tv_update_friend"));
		sendDateList.add(new BasicNameValuePair("updatetype", updatetype));

		sendDateList.add(new BasicNameValuePair("accountid", pref.getString(
				"accountId", ""))); // 내 계정
		sendDateList.add(new BasicNameValuePair("useraccountid", useraccountid));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion3Url);

		String json = "";

		JSONObject resultDataObj = null;
		JSONObject jsonResultObj = null;
		HttpEntity entity = null;

		try {
			// The parameters are sent form-encoded in UTF-8.
			post.setEntity(new UrlEncodedFormEntity(sendDateList, "UTF-8"));
			HttpResponse response = client.execute(post);
			entity = response.getEntity();

			// A null entity skips all parsing and throws nothing, so the task treats the call as
			// done.
			if (entity != null) {
				json = EntityUtils.toString(entity);
				jsonResultObj = new JSONObject(json);
				// A missing key makes getString throw a JSONException, which the catch turns into
				// a RuntimeException. A message other than "Success" changes no preferences but is
				// not a failure, so the toast and reloads still happen.
				if (jsonResultObj.getString("resultMessage").equals("Success")) {
					// resultData arrives as a string that holds JSON, so it is parsed a second
					// time.
					resultDataObj = new JSONObject(
							jsonResultObj.getString("resultData"));
					
					if(updatetype.equals("Cut")){
						Editor pref_cut_editor = this.context.getSharedPreferences("pref_cut_phone", Context.MODE_PRIVATE).edit();
						// The map holds a single entry, so the loop writes just the returned phone
						// number as the key.
						HashMap<String, String> cutPhoneMap = new HashMap<String, String>();  
						cutPhoneMap.put(resultDataObj.getString("userPhonenumber") , "Cut");
						Set<String> keySet = cutPhoneMap.keySet();  
						for (String s : keySet){  
							pref_cut_editor.putString(s, cutPhoneMap.get(s));
						}
						// commit writes synchronously, which is allowed here because this method
						// runs in doInBackground.
						pref_cut_editor.commit();
					}
					else if(updatetype.equals("Add")){
						Editor pref_cut_editor = this.context.getSharedPreferences("pref_cut_phone", Context.MODE_PRIVATE).edit();
						pref_cut_editor.remove(resultDataObj.getString("userPhonenumber"));
						pref_cut_editor.commit();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}


	/**
	 * Started with an account id and an update type. doInBackground runs friendChange and returns
	 * the type, or null on failure, and onPostExecute uses that value to pick a toast and reload
	 * the activity's lists.
	 */
	class friendChangeTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			// This runs on the UI thread before the request starts. The flag is set back to true
			// only in onPostExecute.
			friendAddFlag = false;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// friendChange wraps every failure in a RuntimeException, so this catch handles
				// all request errors.
				friendChange(params[0], params[1]);
			} catch (RuntimeException e) {
				return null;
			}
			// The update type is handed to onPostExecute to choose the toast. A failed call
			// returns null, so no toast is shown and the lists are not reloaded.
			return params[1];
		}

		@Override
		protected void onPostExecute(String updateType) {
			// Failure only re-enables Add; no toast is shown and no list is reloaded.
			if (updateType == null) {
				friendAddFlag = true;
				return;
			}
			// Each known type has its own string resource; any other type shows no toast but still
			// reloads.
			if (updateType.equals("Add")) {
				Toast.makeText(
						context,
						context.getApplicationContext().getString(
								R.string.friend_add_toast), Toast.LENGTH_SHORT)
						.show();
			} else if (updateType.equals("Block")) {
				Toast.makeText(
						context,
						context.getApplicationContext().getString(
								R.string.friend_block_toast),
						Toast.LENGTH_SHORT).show();
			} else if (updateType.equals("UnBlock")) { // 차단해제
				Toast.makeText(
						context,
						context.getApplicationContext().getString(
								R.string.friend_unblock_toast),
						Toast.LENGTH_SHORT).show();
			} else if (updateType.equals("Cut")) {
				Toast.makeText(
						context,
						context.getApplicationContext().getString(
								R.string.friend_cut_toast), Toast.LENGTH_SHORT)
						.show();
			}

			// taskFlag is read at this point, so its value comes from the row bound most recently,
			// not necessarily the clicked one.
			if (taskFlag == 1) {
				((FriendManagedActivity) FriendManagedActivity.friendContext).new friendRecommendTask()
						.execute();
			} else {
				((FriendManagedActivity) FriendManagedActivity.friendContext).new friendSearchTask().execute();
			}

			((FriendManagedActivity) FriendManagedActivity.friendContext).new friendRankTask().execute();
			((FriendManagedActivity) FriendManagedActivity.friendContext).new friendListTask().execute();
			// The flag is set back after the reload tasks are queued; those tasks run on their own
			// and are not awaited.
			friendAddFlag = true;

		}
	}
	
	// 소수점 이하 둘째 자리까지 남기고 버림
	private String underMinorityValue(String original) {
		// Null or "null" returns the text "null", and a non-numeric string makes Double.valueOf
		// throw NumberFormatException. Casting to int truncates toward zero: "3.456" gives 345 and
		// then "3.45". "3.4" prints "3.4" and gets a trailing "0" added.
		String temp = "null";
		if (original != null && !original.equals("null")) {
			double r = Double.valueOf(original);

			r = ((int) (r * 100)) / 100.0d;

			temp = String.valueOf(r);
			if (temp.substring(temp.length() - 1, temp.length()).equals("0"))
				temp = temp + "0";
		}
		return temp;
	}

	// 소수점 이하 첫째 자리까지 남기고 버림
	private String underMinoritySecondValue(String original) {
		// Null or "null" returns "null". "123.46" times 10 is 1234.6, cast to 1234, giving
		// "123.4". "-2.57" gives -25 and "-2.5", because the cast truncates toward zero.
		String temp = "null";
		if (original != null && !original.equals("null")) {
			double r = Double.valueOf(original);

			r = ((int) (r * 10)) / 10.0d;

			temp = String.valueOf(r);
			// When the printed number has no decimal point, ".0" is added so the value always
			// shows one decimal.
			if (temp.indexOf(".") == -1)
				temp = temp + ".0";
		}
		return temp;
	}

	/**
	 * Caches child views per row; only the fields for the adapter's layout are set, and the rest
	 * stay null.
	 */
	class ViewHolder {
		RelativeLayout friend_rank_layout;
		TextView friend_rank_top;
		TextView friend_rank_bottom;
		RecyclingImageView friend_img;
		TextView friend_nickNm, friend_score_value, friend_score_text;
		TextView friend_state;

		Button friend_change_btn;

		LinearLayout friend_recomment_btn_layout;
		LinearLayout friend_unblock_btn_layout;

		LinearLayout add;
		Button other;
		Button unblock;
	}
}
