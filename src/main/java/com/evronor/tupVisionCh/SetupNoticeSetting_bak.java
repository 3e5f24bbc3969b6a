/*
 * Lists twelve notification switches in a ListView and keeps each switch's on/off state only in
 * the "pref" preferences, with no server calls. onCreate fills notice_array with twelve titled
 * rows and push_array with twelve preference flags, each defaulting to 1 when absent. Row i shows
 * the title notice_message(i+1) and the flag at push_array index i. When toggled, it writes the
 * key the listener picks for position i. The adapter binds each row's toggle from push_array and,
 * on change, stores the new value in both the preferences and push_array.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class SetupNoticeSetting_bak extends BaseFragmentActivity {
	private ApplicationActivity App;
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private NoticeSettingListAdapter noticeSettingListAdapter;
	private NoticeSettingAdapter noticeSettingAdapter;
	/**
	 * Rows in display order. Index i must line up with push_array index i and with the key chosen
	 * for position i in the row listener.
	 */
	private ArrayList<NoticeSettingAdapter> notice_array = new ArrayList<NoticeSettingAdapter>();
	/**
	 * One 0/1 flag per row. getView reads it by position, so it must hold twelve entries before
	 * the list draws its rows.
	 */
	private ArrayList<Integer> push_array = new ArrayList<Integer>();

	private ListView notice_List;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_noticesetting);//setContentView
		setVisibleDockBar(false);//비쥬얼 독바를 보여줄 것인가		
		setVisibleTimeBtn(false);
		setVisibleCloseBtn(true);
		super.onCreate(savedInstanceState);
		
		setActionBarTitle(getApplication().getString(R.string.actionbar_setup_title));
		App = (ApplicationActivity) getApplicationContext();
		// Mode 0 is MODE_PRIVATE. This is the same "pref" file that SetupNoticeSetting uses, so
		// push_notice_flag is shared by both screens.
		pref = getSharedPreferences("pref",0);
	    editor = pref.edit();
		App.addActivity(this);
				
		//목록
		notice_List = (ListView)findViewById(R.id.notice_List);
		// The constructor copies the list while it is still empty, so the rows added below reach
		// the adapter only through setData.
		noticeSettingListAdapter = new NoticeSettingListAdapter(this,notice_array);
		notice_List.setAdapter(noticeSettingListAdapter);
		
		notice_array.clear();
		noticeSettingAdapter = new NoticeSettingAdapter(getApplication().getString(R.string.notice_message1));
		notice_array.add(noticeSettingAdapter);
		noticeSettingAdapter = new NoticeSettingAdapter(getApplication().getString(R.string.notice_message2));
		notice_array.add(noticeSettingAdapter);
		noticeSettingAdapter = new NoticeSettingAdapter(getApplication().getString(R.string.notice_message3));
		notice_array.add(noticeSettingAdapter);
		noticeSettingAdapter = new NoticeSettingAdapter(getApplication().getString(R.string.notice_message4));
		notice_array.add(noticeSettingAdapter);
		noticeSettingAdapter = new NoticeSettingAdapter(getApplication().getString(R.string.notice_message5));
		notice_array.add(noticeSettingAdapter);
		noticeSettingAdapter = new NoticeSettingAdapter(getApplication().getString(R.string.notice_message6));
		notice_array.add(noticeSettingAdapter);
		noticeSettingAdapter = new NoticeSettingAdapter(getApplication().getString(R.string.notice_message7));
		notice_array.add(noticeSettingAdapter);
		noticeSettingAdapter = new NoticeSettingAdapter(getApplication().getString(R.string.notice_message8));
		notice_array.add(noticeSettingAdapter);
		noticeSettingAdapter = new NoticeSettingAdapter(getApplication().getString(R.string.notice_message9));
		notice_array.add(noticeSettingAdapter);
		noticeSettingAdapter = new NoticeSettingAdapter(getApplication().getString(R.string.notice_message10));
		notice_array.add(noticeSettingAdapter);
		noticeSettingAdapter = new NoticeSettingAdapter(getApplication().getString(R.string.notice_message11));
		notice_array.add(noticeSettingAdapter);
		noticeSettingAdapter = new NoticeSettingAdapter(getApplication().getString(R.string.notice_message12));
		notice_array.add(noticeSettingAdapter);
		// setData copies the twelve rows and calls notifyDataSetChanged. Later changes to
		// notice_array would not show without another setData call.
		noticeSettingListAdapter.setData(notice_array);
				
		// getInt defaults to 1, so a flag that was never written shows as on. The add order here
		// must match the position order of the keys in the row listener.
		push_array.add(pref.getInt("push_notice_flag", 1));				//공지사항
		push_array.add(pref.getInt("push_round_e_flag", 1));			//라운드종료
		push_array.add(pref.getInt("push_event_flag", 1));				//이벤트
		push_array.add(pref.getInt("push_course_flag", 1));				//코스알림
		push_array.add(pref.getInt("push_challenge_s_flag", 1));		//챌린지시작
		push_array.add(pref.getInt("push_challenge_e_flag", 1));		//챌린지종료
		push_array.add(pref.getInt("push_friend_add_flag", 1));			//친구추가알림
		push_array.add(pref.getInt("push_friend_addme_flag", 1));		//친구추가성공안내
		push_array.add(pref.getInt("push_round_fr_s_flag", 1));			//라운드시작알림
		push_array.add(pref.getInt("push_round_fr_e_flag", 1));			//라운드종료알림(친구가)
		push_array.add(pref.getInt("push_shop_flag", 1));				//샵알림
		push_array.add(pref.getInt("push_bestscore_flag", 1));			//최고기록갱신
		
	}

	@Override
	public void _onResume() {
		App.startFlurry(this);
		// Logs this screen's Flurry event on every resume, not only on first creation.
		FlurryAgent.logEvent("SetupNoticeSetting");
	}

	@Override
	public boolean _onBackPressed() {
		return false;
	}

	@Override
	public void _onDestroy() {		
		App.endFlurry(SetupNoticeSetting_bak.this);
	}	
	
	/**
	 * Holds only a row's title; the row's switch state lives in push_array.
	 */
	class NoticeSettingAdapter {
		String title;
		public NoticeSettingAdapter(String mTitle){
			title = mTitle;
		}		
	}
	
	/**
	 * Serves rows from its own copy of the list, so getCount is that copy's size, twelve once
	 * setData has run.
	 */
	class NoticeSettingListAdapter extends BaseAdapter {
		Context context;	
		LayoutInflater inflater;
		ArrayList<NoticeSettingAdapter> array;
		
		public NoticeSettingListAdapter(Context mContext, ArrayList<NoticeSettingAdapter> mArray) {
			context = mContext;
			// Also sets the activity's App field from the context's application.
			App = (ApplicationActivity)context.getApplicationContext();
			inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			array = new ArrayList<NoticeSettingAdapter>(mArray);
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
	
		public void setData(ArrayList<NoticeSettingAdapter> mArray){
			array = new ArrayList<NoticeSettingAdapter>(mArray);
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// pos is captured by the listener below, tying each listener to the position it was
			// bound for.
			final int pos = position;	
			if (convertView == null) {			
				// The ViewHolder stored as the tag saves the two findViewById calls when a row is
				// recycled.
				convertView = inflater.inflate(R.layout.setup_notice_setting_listrow, parent, false);
				viewHolder = new ViewHolder();	
				viewHolder.notice_title = (TextView)convertView.findViewById(R.id.notice_title);				
				viewHolder.notice_btn = (ToggleButton)convertView.findViewById(R.id.notice_btn);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();		
			}
							
			viewHolder.notice_title.setText(array.get(position).title);
			
			// a recycled row still carries the listener of its previous position
			viewHolder.notice_btn.setOnCheckedChangeListener(null);
			// push_array holds the values read in onCreate. Toggles write to preferences and to
			// push_array, so a rebound row reads its current value here.
			if(push_array.get(position) == 1){
				viewHolder.notice_btn.setChecked(true);
			}else{
				viewHolder.notice_btn.setChecked(false);
			}
			
			viewHolder.notice_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Example: toggling row 3 off writes push_course_flag = 0 and sets push_array
					// index 3 to 0.
					if(isChecked){
						if(pos == 0){
							editor.putInt("push_notice_flag", 1);
						}else if(pos == 1){
							editor.putInt("push_round_e_flag", 1);
						}else if(pos == 2){
							editor.putInt("push_event_flag", 1);
						}else if(pos == 3){
							editor.putInt("push_course_flag", 1);
						}else if(pos == 4){
							editor.putInt("push_challenge_s_flag", 1);
						}else if(pos == 5){
							editor.putInt("push_challenge_e_flag", 1);
						}else if(pos == 6){
							editor.putInt("push_friend_add_flag", 1);
						}else if(pos == 7){
							editor.putInt("push_friend_addme_flag", 1);
						}else if(pos == 8){
							editor.putInt("push_round_fr_s_flag", 1);
						}else if(pos == 9){
							editor.putInt("push_round_fr_e_flag", 1);
						}else if(pos == 10){
							editor.putInt("push_shop_flag", 1);
						}else if(pos == 11){
							editor.putInt("push_bestscore_flag", 1);
						}
					}else{
						if(pos == 0){
							editor.putInt("push_notice_flag", 0);
						}else if(pos == 1){
							editor.putInt("push_round_e_flag", 0);
						}else if(pos == 2){
							editor.putInt("push_event_flag", 0);
						}else if(pos == 3){
							editor.putInt("push_course_flag", 0);
						}else if(pos == 4){
							editor.putInt("push_challenge_s_flag", 0);
						}else if(pos == 5){
							editor.putInt("push_challenge_e_flag", 0);
						}else if(pos == 6){
							editor.putInt("push_friend_add_flag", 0);
						}else if(pos == 7){
							editor.putInt("push_friend_addme_flag", 0);
						}else if(pos == 8){
							editor.putInt("push_round_fr_s_flag", 0);
						}else if(pos == 9){
							editor.putInt("push_round_fr_e_flag", 0);
						}else if(pos == 10){
							editor.putInt("push_shop_flag", 0);
						}else if(pos == 11){
							editor.putInt("push_bestscore_flag", 0);
						}
					}
					push_array.set(pos, isChecked ? 1 : 0);
					// commit writes synchronously on the UI thread, once per toggle change.
					editor.commit();
				}
			});			
			return convertView;
		}
		class ViewHolder {
			TextView notice_title;
			ToggleButton notice_btn;
		}
	}	
}
