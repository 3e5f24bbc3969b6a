/*
 * Shows a three-page pager of friend ranking, friend list and recommended friends, each page
 * backed by a list filled from the server with a form-encoded POST. Each FriendPageFragment
 * inflates its page and stores its views, row array and list adapter in the hosting activity's
 * fields. The activity's tasks then use those fields: each clears its array in onPreExecute, fills
 * it in doInBackground and hands it to the adapter in onPostExecute, so a page's task can only run
 * once that page's view has been built. A login request starts from onCreate and, on certain
 * answers, wipes the stored preferences and returns to MainActivity. Removing or blocking a friend
 * goes through itemClickAlert and friendChange, after which the lists are loaded again.
 */
package com.evronor.tupVisionCh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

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

public class FriendManagedActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Holds the "pref" preferences file; accountId, nicknm and settingDist are read from it, and
     * the row click handlers write profile_intent_flag through editor before opening a profile.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    public static Context friendContext;
    
    private ApplicationActivity App;
    
    private ViewPager viewPager;
    /**
     * Its length, three, is the pager's page count through getCount, and index order matches the
     * pages: 0 ranking, 1 friend list, 2 recommendations.
     */
    private String[] mTabTitles = {"好友排名","好友目录","推荐好友"};
    
    private RelativeLayout btn1,btn2,btn3;
    private TextView btn1_text,btn2_text,btn3_text;
    
    private TextView my_rank_text,my_nickNm_text,my_score_text,my_score_value_text,friend_rank_title;
    
    private EditText search_edit1, search_edit2;
    
    private RecyclingImageView my_img;
    private ListView friend_list_listview,friend_rank_listview,friend_recommend_listview;
    private TextView friend_non_list_text,friend_non_rank_text,friend_non_recommend_text;
    
    private FriendManagedListAdapter friendList_listAdapter,friendRecommend_listAdapter,friendRank_listAdapter;
    private ArrayList<FriendManagedAdapter> friendList_array,friendRecommend_array,friendRank_array;
    private FriendManagedAdapter friendList_adapter,friendRecommend_adapter,friendRank_adapter;
    
    private FrameLayout friend_rank_sort_btn_layout;
    private LinearLayout friend_sort_layout;
    private TextView friend_recommend_text;
    
    /**
     * Chosen by the sort radio buttons, sent as the ranktype parameter, and used to pick which
     * JSON field becomes each row's score. Being static, it keeps the last choice for the whole
     * process, also across new instances of this activity.
     */
    private static String ranktype = "Thandi";
    /**
     * Set by friendRank only from the row whose isMe is "1"; nothing resets them, so if no row
     * matches they keep their earlier values.
     */
    private String my_rank = "",my_shotCnt = "",my_roundFlag = "";
    
    /**
     * Written by friendListTask ("Friend") or friendRecommendTask ("Ready") just before friendList
     * runs; it decides which array friendList fills.
     */
    private String relationtype;
    /**
     * 1 means a search from the friend list page (search_edit1, friendList_array), 2 a search from
     * the recommendation page (search_edit2, friendRecommend_array). With 0, friendSearch sends no
     * keyword and adds no rows.
     */
    private int friendSearchFlag = 0;
    private String search_relationtype = "";
    
    /**
     * A notice_intent_flag of "push" makes onCreate call allFinishActivity and makes back go to
     * HomeActivity.
     */
    private String notice_intent_flag = "",friend_tab_select = "";
    
    /**
     * Either "Cut" or "Block", set by itemClickAlert right before a friendChangeTask starts, and
     * read by friendChange and by that task's toast.
     */
    private String updatetype = "";
    
    /**
     * Set only in _onDestroy; only friendListTask and friendRecommendTask check it, and only
     * before their request starts.
     */
    private boolean taskCancelFlag = false;
	
    /**
     * Written by apiLogin from the reply's resultMessage and read in apiLoginTask.onPostExecute;
     * it stays "" if the request throws first.
     */
    private String loginResultFlag = "",profile = "";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentResID(R.layout.activity_friendmanaged); 
		super.onCreate(savedInstanceState);
		
		setActionBarTitle(getApplication().getString(R.string.actionbar_friend_manage_title));
		
		App = (ApplicationActivity)getApplicationContext();
		pref =  getSharedPreferences("pref", MODE_PRIVATE);
        editor = pref.edit();
        // FriendManagedListAdapter and friendRankTask reach this screen through the static
        // friendContext. Each FriendPageFragment takes its activity in its own onCreate.
        friendContext = this;
        
        // This loading dialog is hidden by friendRankTask.onPostExecute or by friendRank's
        // unknown-host branch; the list and recommendation tasks never hide it.
        LoadingDialog.showLoading(FriendManagedActivity.this);
		
		viewPager = (ViewPager) findViewById(R.id.friendViewpager);
        // The adapter must be set before the setCurrentItem calls below, which need the page
        // count.
        viewPager.setAdapter(new FriendFragmentPagerAdapter(getSupportFragmentManager()));
        
        Intent intent = getIntent();
        // Both extras are required: a missing extras bundle, or a null notice_intent_flag or
        // friend_tab_select, throws on the equals calls below.
        notice_intent_flag = intent.getExtras().getString("notice_intent_flag");
        friend_tab_select = intent.getExtras().getString("friend_tab_select");
        
        if(intent.getExtras().getString("notice_intent_flag").equals("push")){
        	// Runs before App.addActivity below, so this activity is not yet in App's list when
        	// allFinishActivity is called.
        	App.allFinishActivity(FriendManagedActivity.this);
		}
        
        App.addActivity(this);
        
        btn1 = (RelativeLayout)findViewById(R.id.btn1);
        btn2 = (RelativeLayout)findViewById(R.id.btn2);
        btn3 = (RelativeLayout)findViewById(R.id.btn3);
        
        btn1_text = (TextView)findViewById(R.id.btn1_text);
        btn2_text = (TextView)findViewById(R.id.btn2_text);
        btn3_text = (TextView)findViewById(R.id.btn3_text);
        
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        
        // With three pages and a limit of 2, every page stays built from any position, so all
        // three onCreateView calls, and their first loads, happen no matter which tab is shown
        // first.
        viewPager.setOffscreenPageLimit(2);
        
        // "recommend" opens page 2, "friend" page 1, and any other value, "" included, page 0. The
        // chosen tab gets the highlight color, the sub_menu_bg background and size 16; the others
        // get black on white at 14.
        if(friend_tab_select.equals("recommend")){
    		btn1_text.setTextColor(Color.parseColor("#000000"));
    		btn1.setBackgroundColor(Color.parseColor("#ffffff"));
    		
    		btn2_text.setTextColor(Color.parseColor("#000000"));
    		btn2.setBackgroundColor(Color.parseColor("#ffffff"));
    		
    		btn3_text.setTextColor(Color.parseColor("#ff5f53"));
    		btn3.setBackgroundResource(R.drawable.sub_menu_bg);
    		
    		btn1_text.setTextSize(14);
    		btn2_text.setTextSize(14);
    		btn3_text.setTextSize(16);
    		viewPager.setCurrentItem(2);
        } else if(friend_tab_select.equals("friend")){
    		btn1_text.setTextColor(Color.parseColor("#000000"));
    		btn1.setBackgroundColor(Color.parseColor("#ffffff"));
    		
    		btn2_text.setTextColor(Color.parseColor("#ff5f53"));
    		btn2.setBackgroundResource(R.drawable.sub_menu_bg);
    		
    		btn3_text.setTextColor(Color.parseColor("#000000"));
    		btn3.setBackgroundColor(Color.parseColor("#ffffff"));
    		
    		btn1_text.setTextSize(14);
    		btn2_text.setTextSize(16);
    		btn3_text.setTextSize(14);
    		viewPager.setCurrentItem(1);
        } else {
    		btn1_text.setTextColor(Color.parseColor("#ff5f53"));
    		btn1.setBackgroundResource(R.drawable.sub_menu_bg);
    		
    		btn2_text.setTextColor(Color.parseColor("#000000"));
    		btn2.setBackgroundColor(Color.parseColor("#ffffff"));
    		
    		btn3_text.setTextColor(Color.parseColor("#000000"));
    		btn3.setBackgroundColor(Color.parseColor("#ffffff"));
    		
    		btn1_text.setTextSize(16);
    		btn2_text.setTextSize(14);
    		btn3_text.setTextSize(14);
    		viewPager.setCurrentItem(0);
        }
        
        // Attached after setCurrentItem, so the first selection is styled by the branches above
        // and not by onPageSelected.
        viewPager.setOnPageChangeListener(pager);
    		
    	// The login check runs on its own, alongside the page loads started by the fragments.
    	new apiLoginTask().execute();
	}	
	
	
	/**
	 * Styles the tabs when the page changes. It uses sizes 18 and 16, while onCreate and onClick
	 * use 16 and 14, so a swiped tab ends larger than a tapped one.
	 */
	public ViewPager.OnPageChangeListener pager = new ViewPager.OnPageChangeListener(){
		@Override
		public void onPageScrollStateChanged(int state) {}
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}
		@Override
		public void onPageSelected(int position) {
			// Position 0 is the ranking tab, 1 the friend list; any other position falls to the
			// else branch and styles the third tab.
			if(position == 0){
	    		btn1_text.setTextColor(Color.parseColor("#ff5f53"));
	    		btn1.setBackgroundResource(R.drawable.sub_menu_bg);
	    		
	    		btn2_text.setTextColor(Color.parseColor("#000000"));
	    		btn2.setBackgroundColor(Color.parseColor("#ffffff"));
	    		
	    		btn3_text.setTextColor(Color.parseColor("#000000"));
	    		btn3.setBackgroundColor(Color.parseColor("#ffffff"));
	    		
	    		btn1_text.setTextSize(18);
	    		btn2_text.setTextSize(16);
	    		btn3_text.setTextSize(16);
	    		
		  	} else if(position == 1){
		  		btn2_text.setTextColor(Color.parseColor("#ff5f53"));
		  		btn2.setBackgroundResource(R.drawable.sub_menu_bg);
	    		
		  		btn1_text.setTextColor(Color.parseColor("#000000"));
		  		btn1.setBackgroundColor(Color.parseColor("#ffffff"));
	    		
		  		btn3_text.setTextColor(Color.parseColor("#000000"));
		  		btn3.setBackgroundColor(Color.parseColor("#ffffff"));
	    		
		  		btn1_text.setTextSize(16);
	    		btn2_text.setTextSize(18);
	    		btn3_text.setTextSize(16);
		  		
		  	} else {
		  		btn3_text.setTextColor(Color.parseColor("#ff5f53"));
		  		btn3.setBackgroundResource(R.drawable.sub_menu_bg);
	    		
		  		btn2_text.setTextColor(Color.parseColor("#000000"));
		  		btn2.setBackgroundColor(Color.parseColor("#ffffff"));
	    		
		  		btn1_text.setTextColor(Color.parseColor("#000000"));
		  		btn1.setBackgroundColor(Color.parseColor("#ffffff"));
	    		
		  		btn1_text.setTextSize(16);
	    		btn2_text.setTextSize(16);
	    		btn3_text.setTextSize(18);
		  	}
		}	
	};

	@Override
	public void onClick(View view) {
		// setCurrentItem fires onPageSelected when the page actually changes, which sets sizes
		// 18/16; the lines after it then set them again to 16/14, so a tap ends at 16/14.
		switch(view.getId()){
  		case R.id.btn1:
  			viewPager.setCurrentItem(0);
  			btn1_text.setTextColor(Color.parseColor("#ff5f53"));
  			btn1.setBackgroundResource(R.drawable.sub_menu_bg);
    		
  			btn2_text.setTextColor(Color.parseColor("#000000"));
  			btn2.setBackgroundColor(Color.parseColor("#ffffff"));
    		
  			btn3_text.setTextColor(Color.parseColor("#000000"));
  			btn3.setBackgroundColor(Color.parseColor("#ffffff"));
    		
  			btn1_text.setTextSize(16);
    		btn2_text.setTextSize(14);
    		btn3_text.setTextSize(14);
  			break;
  		case R.id.btn2:
  			viewPager.setCurrentItem(1);
  			btn2_text.setTextColor(Color.parseColor("#ff5f53"));
  			btn2.setBackgroundResource(R.drawable.sub_menu_bg);
    		
  			btn1_text.setTextColor(Color.parseColor("#000000"));
  			btn1.setBackgroundColor(Color.parseColor("#ffffff"));
    		
  			btn3_text.setTextColor(Color.parseColor("#000000"));
  			btn3.setBackgroundColor(Color.parseColor("#ffffff"));
    		
  			btn1_text.setTextSize(14);
    		btn2_text.setTextSize(16);
    		btn3_text.setTextSize(14);
  			break;
  		case R.id.btn3:
  			viewPager.setCurrentItem(2);
  			btn3_text.setTextColor(Color.parseColor("#ff5f53"));
  			btn3.setBackgroundResource(R.drawable.sub_menu_bg);
    		
  			btn2_text.setTextColor(Color.parseColor("#000000"));
  			btn2.setBackgroundColor(Color.parseColor("#ffffff"));
    		
  			btn1_text.setTextColor(Color.parseColor("#000000"));
  			btn1.setBackgroundColor(Color.parseColor("#ffffff"));
    		
  			btn1_text.setTextSize(14);
    		btn2_text.setTextSize(14);
    		btn3_text.setTextSize(16);
  			break;
  		}
	}
	
	/**
	 * One page class for all three tabs, picked by the ARG_PAGE argument. It is static so the
	 * system can rebuild it; the link to the activity is taken again in onCreate.
	 */
	public static class FriendPageFragment extends Fragment implements View.OnClickListener {
        public static final String friendPage = "ARG_PAGE";
        /**
         * The activity this page is attached to, set in onCreate, also when the system rebuilds the
         * page for a new activity. Every page writes its views and lists into that activity's
         * fields, so the activity's tasks can reach them.
         */
        FriendManagedActivity context;
 
        /**
         * The page index goes into the fragment's arguments, which the system keeps when it
         * rebuilds the fragment, so onCreateView can still read it.
         */
        static FriendPageFragment newInstance(int num) {
        	FriendPageFragment f = new FriendPageFragment();
            Bundle args = new Bundle();
            args.putInt(friendPage, num);
            f.setArguments(args);
            return f;
        }
 
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The cast requires this fragment to be hosted by a FriendManagedActivity.
            context = (FriendManagedActivity)getActivity();
        }
 
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        	
            Bundle args = getArguments();
            View view;
            
            // Page 0, the ranking: binds the own-score header, the sort panel and the ranking
            // list.
            if(args.getInt(friendPage) == 0){
            	view = inflater.inflate(R.layout.friend_rank, container, false);
            	
            	context.my_rank_text = (TextView)view.findViewById(R.id.my_rank);
            	context.my_img = (RecyclingImageView)view.findViewById(R.id.my_img);
            	context.my_nickNm_text = (TextView)view.findViewById(R.id.my_nickNm);
            	context.my_score_value_text = (TextView)view.findViewById(R.id.my_score_value);
            	context.my_score_text = (TextView)view.findViewById(R.id.my_score_text);
            	
            	context.friend_rank_title = (TextView)view.findViewById(R.id.friend_rank_title);
            	
            	context.friend_rank_listview = (ListView)view.findViewById(R.id.friend_rank_listview);
            	context.friend_non_rank_text = (TextView)view.findViewById(R.id.friend_non_rank_text);
            	context.friend_rank_sort_btn_layout =  (FrameLayout)view.findViewById(R.id.friend_rank_sort_btn_layout);
            	context.friend_sort_layout = (LinearLayout)view.findViewById(R.id.friend_sort_layout);
            	
            	FrameLayout friend_sort_close_btn = (FrameLayout)view.findViewById(R.id.friend_sort_close_btn);
            	RadioButton sort_radio_1 =(RadioButton)view.findViewById(R.id.sort_radio_1);
            	RadioButton sort_radio_2 =(RadioButton)view.findViewById(R.id.sort_radio_2);
            	RadioButton sort_radio_3 =(RadioButton)view.findViewById(R.id.sort_radio_3);
            	RadioButton sort_radio_4 =(RadioButton)view.findViewById(R.id.sort_radio_4);
            	RadioButton sort_radio_5 =(RadioButton)view.findViewById(R.id.sort_radio_5);
            	
            	// The first radio and the matching title are set on each build of this page,
            	// before any rank load finishes.
            	sort_radio_1.setChecked(true);
            	context.friend_rank_title.setText(context.getApplicationContext().getString(R.string.friend_thandi));
            	
            	//스코어 정렬 정보 on-off
            	context.friend_rank_sort_btn_layout.setOnClickListener(this);
            	
            	//스코어 정렬부 close
            	friend_sort_close_btn.setOnClickListener(this);
            	
            	sort_radio_1.setOnClickListener(this);
            	sort_radio_2.setOnClickListener(this);
            	sort_radio_3.setOnClickListener(this);
            	sort_radio_4.setOnClickListener(this);
            	sort_radio_5.setOnClickListener(this);
            	
            	// This array object stays owned by the list adapter; friendRankTask clears and
            	// refills the same list and then passes it to setScoreData.
            	context.friendRank_array = new ArrayList<FriendManagedAdapter>();
            	context.friendRank_listAdapter = new FriendManagedListAdapter(context, R.layout.friend_rank_listrow,context.friendRank_array);
            	context.friend_rank_listview.setAdapter(context.friendRank_listAdapter);
            	// An inner task bound to the activity, since the request uses the activity's
            	// fields and views.
            	context.new friendRankTask().execute();     
            	
            	context.friend_rank_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
    					Intent intent;
    					intent = new Intent(context, ProfileActivity.class);
    					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    					
    					// The tapped row's accountId is compared with the stored accountId. Your
    					// own row opens ProfileActivity as "my" with no account extra; any other
    					// row opens it as "other" with useraccountid. The same flag is also
    					// committed to preferences before startActivity.
    					if(context.friendRank_listAdapter.friendArray.get(position).accountId.equals(context.pref.getString("accountId", ""))){
    						intent.putExtra("profileFlag", "my");
    						context.editor.putString("profile_intent_flag","my");
    						context.editor.commit();
    					} else {
    						intent.putExtra("profileFlag", "other");
    						intent.putExtra("useraccountid", context.friendRank_listAdapter.friendArray.get(position).accountId);
    						context.editor.putString("profile_intent_flag","other");
    						context.editor.commit();
    					}
    					
    					startActivity(intent);
    				}
    			});
            }
            else if(args.getInt(friendPage) == 1){
            	// Page 1, the friend list with its search box.
            	view = inflater.inflate(R.layout.friend_list, container, false);
            	
           		context.friend_list_listview = (ListView)view.findViewById(R.id.friend_list_listview);
           		context.friend_non_list_text = (TextView)view.findViewById(R.id.friend_non_list_text);
           		context.search_edit1 = (EditText)view.findViewById(R.id.search_edit);
        		final Button search_clear = (Button)view.findViewById(R.id.search_clear);
        		// The clear button stays hidden until the box has text; the TextWatcher below
        		// keeps it in step.
        		search_clear.setVisibility(Button.INVISIBLE);
        		
        		context.friendList_array = new ArrayList<FriendManagedAdapter>();
            	context.friendList_listAdapter = new FriendManagedListAdapter(context, R.layout.friend_list_listrow,context.friendList_array);
            	context.friend_list_listview.setAdapter(context.friendList_listAdapter);
            	context.new friendListTask().execute();
        		
        		context.search_edit1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                	@Override
                	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                		
                		// Only the IME done action searches. Empty text shows a toast and starts
                		// no request. Returning false leaves the event unconsumed, so the default
                		// editor action still runs.
                		if(actionId == EditorInfo.IME_ACTION_DONE){
                			if(v.getText().toString().equals("")){
                				Toast.makeText(context,context.getApplicationContext().getString(R.string.friend_search_toast) , Toast.LENGTH_SHORT).show();
                			} else {
                				// The flag must be set before execute, since onPreExecute reads it
                				// to clear friendList_array and friendSearch reads it to use
                				// search_edit1's text.
                				context.friendSearchFlag = 1;
            	            	context.new friendSearchTask().execute();
                			}
                		}
                		return false;
                	}
        		});
        		
        		context.search_edit1.addTextChangedListener(new TextWatcher(){
        		    @Override
        		    public void onTextChanged(CharSequence s, int start, int before,int count){
        		      if(s.length()>0)
        		    	  search_clear.setVisibility(Button.VISIBLE);
        		      else
        		    	  search_clear.setVisibility(Button.INVISIBLE);
        		    }
        		    @Override
        		    public void beforeTextChanged(CharSequence s, int start, int count, int after){

        		    }
        		       
        		    @Override
        		    public void afterTextChanged(Editable s){

        		    }
        		});
        		
        		search_clear.setOnClickListener(new View.OnClickListener(){
        			@Override
        			public void onClick(View view) {
        				// Clearing the text fires onTextChanged, which hides the button, and then
        				// the full friend list is loaded again.
        				context.search_edit1.setText("");
        				context.new friendListTask().execute(); 
        			}
        		});
        		
        		context.friend_list_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
    					Intent intent;
    					intent = new Intent(context, ProfileActivity.class);
    					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    					
    					if(context.friendList_listAdapter.friendArray.get(position).accountId.equals(context.pref.getString("accountId", ""))){
    						intent.putExtra("profileFlag", "my");
    						context.editor.putString("profile_intent_flag","my");
    						context.editor.commit();
    					} else {
    						intent.putExtra("profileFlag", "other");
    						intent.putExtra("useraccountid", context.friendList_listAdapter.friendArray.get(position).accountId);
    						context.editor.putString("profile_intent_flag","other");
    						context.editor.commit();
    					}
    					
    					startActivity(intent);
    				}
    			});            	
            }
            else {
            	// Any index other than 0 or 1 builds the recommendation page.
            	view = inflater.inflate(R.layout.friend_recommend, container, false);
            	
            	context.friend_recommend_listview = (ListView)view.findViewById(R.id.friend_recommend_listview);
            	context.friend_non_recommend_text = (TextView)view.findViewById(R.id.friend_non_recommend_text);
            	
            	context.friend_recommend_text = (TextView)view.findViewById(R.id.friend_recommend_text);
            	
            	// The id is the same as page 1's search box, but it is looked up in this page's
            	// own view, so it is a separate EditText.
            	context.search_edit2 = (EditText)view.findViewById(R.id.search_edit);
        		final Button search_clear = (Button)view.findViewById(R.id.search_clear);
        		search_clear.setVisibility(Button.INVISIBLE);
            	
            	context.friendRecommend_array = new ArrayList<FriendManagedAdapter>();
            	context.friendRecommend_listAdapter = new FriendManagedListAdapter(context, R.layout.friend_recommend_listrow,context.friendRecommend_array);
            	context.friend_recommend_listview.setAdapter(context.friendRecommend_listAdapter);
            	context.new friendRecommendTask().execute();
            	
            	context.search_edit2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            		
                	@Override
                	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                		
                		// Unlike page 1, done on an empty box reloads the recommendations instead
                		// of showing a toast.
                		if(actionId == EditorInfo.IME_ACTION_DONE){
                			if(v.getText().toString().equals("")){
                				context.new friendRecommendTask().execute(); 
                			} else {
                				// Flag 2 makes the search use search_edit2 and fill
                				// friendRecommend_array.
                				context.friendSearchFlag = 2;
                				context.new friendSearchTask().execute();
                			}
                		}
                		return false;
                	}
            	});
            	
            	context.search_edit2.addTextChangedListener(new TextWatcher(){
            		
            		@Override
            		public void onTextChanged(CharSequence s, int start, int before,int count){
            			if(s.length()>0)
            				search_clear.setVisibility(Button.VISIBLE);
            			else
            				search_clear.setVisibility(Button.INVISIBLE);
            		}
            		@Override
            		public void beforeTextChanged(CharSequence s, int start, int count, int after){
     
            		}
            		@Override
            		public void afterTextChanged(Editable s){
          
            		}
            	});
            	
            	search_clear.setOnClickListener(new View.OnClickListener(){
            		@Override
            		public void onClick(View view) {
            			context.search_edit2.setText("");
            			context.new friendRecommendTask().execute(); 
            		}
            	});
        		
            	context.friend_recommend_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
        				Intent intent;
        				intent = new Intent(context, ProfileActivity.class);
        				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        				
        				if(context.friendRecommend_listAdapter.friendArray.get(position).accountId.equals(context.pref.getString("accountId", ""))){
        					intent.putExtra("profileFlag", "my");
        					context.editor.putString("profile_intent_flag","my");
        					context.editor.commit();
        				} else {
        					intent.putExtra("profileFlag", "other");
        					intent.putExtra("useraccountid", context.friendRecommend_listAdapter.friendArray.get(position).accountId);
        					context.editor.putString("profile_intent_flag","other");
        					context.editor.commit();
        				}
    					
        				startActivity(intent);
        			}
        		});
            }
 
            return view;
        }

		@Override
		public void onClick(View view) {
			// Handles only the ranking page's sort controls, which are the only views that use
			// this fragment as their listener.
			switch(view.getId()){
			case R.id.friend_rank_sort_btn_layout:
				// The sort button toggles the panel between GONE and VISIBLE; the close button
				// only hides it.
				if(context.friend_sort_layout.getVisibility() == LinearLayout.GONE){
	            	context.friend_sort_layout.setVisibility(View.VISIBLE);
	            } else {
	            	context.friend_sort_layout.setVisibility(View.GONE);
	            }
				break;
			case R.id.friend_sort_close_btn:
				context.friend_sort_layout.setVisibility(View.GONE);
				break;
			// Each radio writes the static ranktype and then reloads the ranking.
			// friendRankTask.onPostExecute hides the panel once the load is done.
			case R.id.sort_radio_1:
				ranktype = "Thandi";
				context.new friendRankTask().execute();
				break;
			case R.id.sort_radio_2:
				ranktype = "BestScore";
				context.new friendRankTask().execute();
				break;
			case R.id.sort_radio_3:
				ranktype = "DrDist";
				context.new friendRankTask().execute();
				break;
			case R.id.sort_radio_4:
				ranktype = "GIR";
				context.new friendRankTask().execute();
				break;
			case R.id.sort_radio_5:
				ranktype = "FIR";
				context.new friendRankTask().execute();
				break;
			}

		}
    }
	
	/**
	 * An inner class, because it reads mTabTitles from the activity.
	 */
	public class FriendFragmentPagerAdapter extends FragmentPagerAdapter {
        public FriendFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
 
        @Override
        public int getCount() {
            return mTabTitles.length;
        }
 
        @Override
        public Fragment getItem(int position) {
            // A fresh fragment for the position. FragmentPagerAdapter calls getItem only when no
            // fragment for that position is already held.
            return FriendPageFragment.newInstance(position);
        }
 
        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
        
        @Override
        public int getItemPosition(Object object) {
        	// POSITION_NONE makes ViewPager treat every page as changed whenever the adapter's
        	// notifyDataSetChanged is called.
        	return POSITION_NONE;
        }
    }

	@Override
	public void _onResume() {
		// Starts the Flurry session and logs the screen event on each resume.
		App.startFlurry(this);
		FlurryAgent.logEvent("FriendManagedActivity");
	}

	@Override
	public void _onDestroy() {
		// Stops only list and recommendation tasks that have not yet reached their flag check;
		// requests already running go on.
		taskCancelFlag = true;
		App.removeActivity(this);
		App.clearImageCache();
		App.endFlurry(this);
	}

	@Override
	public boolean _onBackPressed() {
		 boolean returnFlag = false;
		
		if(notice_intent_flag.equals("push")){
			Intent intent = new Intent(this, HomeActivity.class);
    		startActivity(intent);
    		finish();
    		
    		returnFlag = true;
		}
		 
		return returnFlag;
	}
	
	
	/**
	 * The local pref and editor hide the fields of the same name. A "baidu" loginState sends the
	 * stored kakaoId long (0 if missing) as kakaokeyid; any other value, the default "tupVision"
	 * included, sends id and token.
	 */
	private void apiLogin(){
		SharedPreferences pref =  getSharedPreferences("pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tp_applogin"));
		
		if(pref.getString("loginState", "tupVision").equals("baidu")){
			apilist.add(new BasicNameValuePair("idtype", "baidu"));
			apilist.add(new BasicNameValuePair("kakaokeyid", String.valueOf(pref.getLong("kakaoId", 0))));
		} else {
			apilist.add(new BasicNameValuePair("id", pref.getString("user_id", "")));
			apilist.add(new BasicNameValuePair("token", pref.getString("token", "")));
			apilist.add(new BasicNameValuePair("idtype", "tupvs"));
		}
		
		// Only apiLogin and friendRank set expect-continue off and 5000 ms connection and socket
		// timeouts; the other requests keep the client's own settings.
		HttpClient client = HttpHelper.getSSLHttpClient();
        client.getParams().setParameter("http.protocol.expect-continue", false);
        //연결 타임아웃
        client.getParams().setParameter("http.connection.timeout", 5000);
        client.getParams().setParameter("http.socket.timeout", 5000);
        HttpPost post = new HttpPost(App.apiVersion1Url);
		try {
			post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			HttpResponse response = client.execute(post);    		
	        HttpEntity entity = response.getEntity();
	        
	        if(entity != null){
	        	String json = EntityUtils.toString(entity);
	        	JSONObject jsonResultObj = new JSONObject(json);

	        	// The flag is set before resultData is parsed, so if a key is missing and an
	        	// exception is thrown, onPostExecute still sees "Success".
	        	loginResultFlag = jsonResultObj.getString("resultMessage");
	        	
	        	if(loginResultFlag.equals("Success")){
	        		JSONObject resultData = jsonResultObj.getJSONObject("resultData");
		          	
		        	profile  = resultData.getString("profile");
		    		
		          	App.getProfileSave(profile);
		          	// user_id comes from preferences, not from the reply; all the other values
		          	// come from resultData.
		          	App.saveUser(pref.getString("user_id", ""), resultData.getString("activeFlag"), resultData.getString("accountId"), resultData.getString("token"), resultData.getString("nickNm"), resultData.getString("gender"), resultData.getString("profile"), resultData.getString("nicknameAutoFlag"), resultData.getString("teebox"), 
		          			resultData.getString("teeheight"), resultData.getString("islefthandedness"), resultData.getString("difficulty"), resultData.getString("ballcolor"), resultData.getString("handicap"), resultData.getString("openProfileFlag"), resultData.getString("openRoundFlag"));
		          	
	        	} else if(loginResultFlag.equals("Not Exist Required Parameter")
						|| loginResultFlag.equals("Non-existent ID")
						|| loginResultFlag.equals("Invalid Token")) {
					// clear removes every key in "pref", accountId and user_id included;
					// onPostExecute then sends the user to MainActivity for these same three
					// messages.
					editor.clear();
					editor.commit();
       	        }
	        }
		} catch(UnknownHostException e) {
			Log.i("log timeout", "timeout");
			e.printStackTrace();
        } catch(Exception e){
        	e.printStackTrace();
        }     
	}	
	
	
	/**
	 * apiLogin runs in doInBackground, and onPostExecute acts on the loginResultFlag it left
	 * behind.
	 */
	class apiLoginTask extends AsyncTask<Void, String, Void>{
		
		@Override
		protected Void doInBackground(Void... params) {
			
			apiLogin();
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// "Success" needs no action. "Asleep Account" opens SleepAccountActivity. The three
			// parameter, ID and token errors open MainActivity and finish this screen. Any other
			// value, "" after a failed request included, leaves the screen as it is.
			if(loginResultFlag.equals("Success")){
				
			} else if(loginResultFlag.equals("Asleep Account")) {
				Intent intent;
				intent = new Intent(FriendManagedActivity.this, SleepAccountActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("sleepFlag", "HomeActivity");
				// The field pref still holds user_id here, since only the three error messages
				// clear it.
				intent.putExtra("sleepId", pref.getString("user_id", ""));
				
				startActivity(intent);
			} else if(loginResultFlag.equals("Not Exist Required Parameter")
					|| loginResultFlag.equals("Non-existent ID")
					|| loginResultFlag.equals("Invalid Token")) {
				Intent intent;
				intent = new Intent(FriendManagedActivity.this, MainActivity.class);
				
				startActivity(intent);		
                overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
				finish();
			}
		}
	}
	
	/**
	 * ranktype picks the score field, for example "DrDist" reads distance and "FIR" reads fir; an
	 * unknown ranktype leaves the score "". Rows go into friendRank_array, which friendRankTask
	 * emptied just before.
	 */
	private void friendRank(){
    	ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tv_friend_rank"));
		apilist.add(new BasicNameValuePair("ranktype", ranktype));
		apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		
		HttpClient client = HttpHelper.getSSLHttpClient();
        client.getParams().setParameter("http.protocol.expect-continue", false);
        //연결 타임아웃
        client.getParams().setParameter("http.connection.timeout", 5000);
        client.getParams().setParameter("http.socket.timeout", 5000);
        HttpPost post = new HttpPost(App.apiVersion3Url);
		try {
			post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			HttpResponse response = client.execute(post);    		
	        HttpEntity entity = response.getEntity();
	        
	        if(entity != null){
	        	String json = EntityUtils.toString(entity);
	        	JSONObject jsonResultObj = new JSONObject(json);

	        	if(jsonResultObj.getString("resultMessage").equals("Success")){
	        		JSONArray friendRankArray = new JSONArray(jsonResultObj.getString("resultData"));
	        		
		          	for(int i=0; i<friendRankArray.length(); i++){
		          		JSONObject friendRankObj = friendRankArray.getJSONObject(i);
		          		String score = "";
		          		
		          		if(ranktype.equals("BestScore")){
			        		score = friendRankObj.getString("shotCnt");
			        	} else if(ranktype.equals("DrDist")){
			        		score = friendRankObj.getString("distance");
			        	} else if(ranktype.equals("Thandi")){
			        		score = friendRankObj.getString("thandicap");			        		
			        	} else if(ranktype.equals("GIR")){
			        		score = friendRankObj.getString("gir");			        		
			        	} else if(ranktype.equals("FIR")){
			        		score = friendRankObj.getString("fir");			        		
			        	}
		          		
		          		// The isMe row feeds the header fields, and it is also added to the list
		          		// like every other row.
		          		if(friendRankObj.getString("isMe").equals("1")){
		          			my_rank = friendRankObj.getString("rank");
		          			my_shotCnt = score;
		          			my_roundFlag = friendRankObj.getString("roundFlag");
		          		}
		          		
		          		friendRank_adapter = new FriendManagedAdapter(friendRankObj.getString("rank"),friendRankObj.getString("accountId"),
		          				friendRankObj.getString("profile"),friendRankObj.getString("nickNm"),score,friendRankObj.getString("roundFlag"),ranktype,"", false);
		          		friendRank_array.add(friendRank_adapter);
		          	}
	        	}
	        }
		} catch(UnknownHostException e) {
			// This code is not on the UI thread, so the retry dialog is posted through
			// runOnUiThread. Retry starts a new friendRankTask, and the other button calls
			// App.allFinishActivity(null). onPostExecute still runs afterwards and shows the
			// empty-list text.
			e.printStackTrace();
			LoadingDialog.hideLoading();
			runOnUiThread(new Runnable(){
    			public void run(){
    				AlertDialog.Builder gsDialog = new AlertDialog.Builder(FriendManagedActivity.this);
        		    gsDialog.setTitle(FriendManagedActivity.this.getApplication().getString(R.string.connection_failed));
        		    gsDialog.setMessage(FriendManagedActivity.this.getApplication().getString(R.string.connection_failed_message));
        		    gsDialog.setPositiveButton(FriendManagedActivity.this.getApplication().getString(R.string.connection_failed_btn1),new DialogInterface.OnClickListener() {
        		    	public void onClick(DialogInterface dialog, int which) {
        		    		new friendRankTask().execute();
        		    	}
        			}).setNegativeButton(FriendManagedActivity.this.getApplication().getString(R.string.connection_failed_btn2),new DialogInterface.OnClickListener() {
        				public void onClick(DialogInterface dialog, int which) {
        					App.allFinishActivity(null);
        				} 
        			}); 
    				
        		    AlertDialog alert = gsDialog.create();
        		    alert.show();
    			}
    		});
        } catch(Exception e){	}
	}
	
	/**
	 * relationtype "Friend" fills friendList_array with each row's roundFlag; "Ready" fills
	 * friendRecommend_array without it; any other value adds nothing.
	 */
	private void friendList(){
		
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tv_friend_list"));
		apilist.add(new BasicNameValuePair("relationtype", relationtype));
		apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion3Url);
        try {
			post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			HttpResponse response = client.execute(post);    		
	        HttpEntity entity = response.getEntity();
	        
	        if(entity != null){
	        	String json = EntityUtils.toString(entity);
	        	JSONObject jsonResultObj = new JSONObject(json);
	        	
	        	if(jsonResultObj.getString("resultMessage").equals("Success")){
	        		JSONArray friendListArray = new JSONArray(jsonResultObj.getString("resultData"));

		          	for(int i=0; i<friendListArray.length(); i++){
		          		JSONObject friendListObj = friendListArray.getJSONObject(i);
		          		
		          		if(relationtype.equals("Friend")){
		          			friendList_adapter = new FriendManagedAdapter("",friendListObj.getString("accountId"),friendListObj.getString("profile"),friendListObj.getString("nickNm"),"",friendListObj.getString("roundFlag"),"","", false);
		          			friendList_array.add(friendList_adapter);
		          		} else if(relationtype.equals("Ready")){
		          			friendRecommend_adapter = new FriendManagedAdapter("",friendListObj.getString("accountId"),friendListObj.getString("profile"),friendListObj.getString("nickNm"),"","","","", false);
		          			friendRecommend_array.add(friendRecommend_adapter);
		          		}

		          	}	        		
	        	}
	        }
		} catch(Exception e){ }
	}
	
	/**
	 * Flag 1 sends search_edit1's text with relationtype "Friend", and flag 2 sends search_edit2's
	 * text with "TupVision"; both are set by friendSearchTask.onPreExecute. Search rows are built
	 * with a final true, and flag 2 rows also carry the reply's relation value.
	 */
	private void friendSearch(){
		
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tv_search_friend"));
		apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		
		if(friendSearchFlag == 1){
			apilist.add(new BasicNameValuePair("relationtype", search_relationtype));
			apilist.add(new BasicNameValuePair("searchkeyword", search_edit1.getText().toString()));
		} else if(friendSearchFlag == 2){
			apilist.add(new BasicNameValuePair("relationtype", search_relationtype));
			apilist.add(new BasicNameValuePair("searchkeyword", search_edit2.getText().toString()));
		}

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion3Url);
        try {
			post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			HttpResponse response = client.execute(post);    		
	        HttpEntity entity = response.getEntity();
	        
	        if(entity != null){
	        	String json = EntityUtils.toString(entity);
	        	JSONObject jsonResultObj = new JSONObject(json);
	        	
	        	if(jsonResultObj.getString("resultMessage").equals("Success")){
	        		JSONArray friendListArray = new JSONArray(jsonResultObj.getString("resultData"));

		          	for(int i=0; i<friendListArray.length(); i++){
		          		JSONObject friendListObj = friendListArray.getJSONObject(i);
		          		
		          		if(friendSearchFlag == 1){
		          			friendList_adapter = new FriendManagedAdapter("",friendListObj.getString("accountId"),friendListObj.getString("profile"),friendListObj.getString("nickNm"),"","","","", true);
		          			friendList_array.add(friendList_adapter);
		          		} else if(friendSearchFlag == 2){
		          			friendRecommend_adapter = new FriendManagedAdapter("",friendListObj.getString("accountId"),friendListObj.getString("profile"),friendListObj.getString("nickNm"),"","","",friendListObj.getString("relation"), true);
		          			friendRecommend_array.add(friendRecommend_adapter);
		          		}

		          	}	        		
	        	}
	        }
		} catch(Exception e){ }
	}
	
	/**
	 * Shows the loading dialog in onPreExecute and hides it at the end of onPostExecute.
	 */
	class friendSearchTask extends AsyncTask<Void, String, Void>{

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(FriendManagedActivity.this);
			// Only the array of the page that searched is cleared; the other page keeps its rows.
			if(friendSearchFlag == 1){//친구 검색
				search_relationtype = "Friend";
				friendList_array.clear();
			} else if(friendSearchFlag == 2){//추천 검색
				search_relationtype = "TupVision";
				friendRecommend_array.clear();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			friendSearch();
			
			return null;
		}
		
		protected void onPostExecute(Void result) {			
			if(friendSearchFlag == 1){//친구 검색
				if(friendList_array.size() == 0){
	            	friend_list_listview.setVisibility(View.GONE);
	            	friend_non_list_text.setVisibility(View.VISIBLE);
	            } else {
	            	friend_list_listview.setVisibility(View.VISIBLE);
	            	friend_non_list_text.setVisibility(View.GONE);
	            }
				
				friendList_listAdapter.setScoreData(friendList_array);	
			} else if(friendSearchFlag == 2){//추천 검색
				// Switches the recommendation header to the search title; friendRecommendTask sets
				// it back to the recommendation title.
				friend_recommend_text.setText(getApplication().getString(R.string.friend_search));
				
				if(friendRecommend_array.size() == 0){
					friend_recommend_listview.setVisibility(View.GONE);
	            	friend_non_recommend_text.setVisibility(View.VISIBLE);
	            } else {
	            	friend_recommend_listview.setVisibility(View.VISIBLE);
	            	friend_non_recommend_text.setVisibility(View.GONE);
	            }
				
				friendRecommend_listAdapter.setScoreData(friendRecommend_array);
			}	
			
			LoadingDialog.hideLoading();
		}
	}

	
	
	/**
	 * onPreExecute clears the array even when taskCancelFlag is set, so a cancelled load ends with
	 * the empty-list text.
	 */
	class friendListTask extends AsyncTask<Void, String, Void>{

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			friendList_array.clear();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if(!taskCancelFlag){
				relationtype = "Friend";
				friendList();
			}
			
			return null;
		}
		
		protected void onPostExecute(Void result) {
			// An empty result hides the list and shows the no-friends text; otherwise the reverse.
			if(friendList_array.size() == 0){
            	friend_list_listview.setVisibility(View.GONE);
            	friend_non_list_text.setVisibility(View.VISIBLE);
            } else {
            	friend_list_listview.setVisibility(View.VISIBLE);
            	friend_non_list_text.setVisibility(View.GONE);
            }
			
			friendList_listAdapter.setScoreData(friendList_array);			
		}
	}
	
	/**
	 * Works like friendListTask but with relationtype "Ready", the recommendation array and views,
	 * and the header reset.
	 */
	class friendRecommendTask extends AsyncTask<Void, String, Void>{

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			friendRecommend_array.clear();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if(!taskCancelFlag){
				relationtype = "Ready";
				friendList();
			}
						
			return null;
		}
		
		protected void onPostExecute(Void result) {
			if(friendRecommend_array.size() == 0){
				friend_recommend_listview.setVisibility(View.GONE);
            	friend_non_recommend_text.setVisibility(View.VISIBLE);
            } else {
            	friend_recommend_listview.setVisibility(View.VISIBLE);
            	friend_non_recommend_text.setVisibility(View.GONE);
            }
			
			friendRecommend_listAdapter.setScoreData(friendRecommend_array);
			friend_recommend_text.setText(getApplication().getString(R.string.recommend_friend));
		}
	}
	
	/**
	 * Reloads the ranking for the current ranktype and fills both the own-score header and the
	 * list.
	 */
	class friendRankTask extends AsyncTask<Void, String, Void>{
		
		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			friendRank_array.clear();
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			friendRank();
			
			return null;
		}
		
		protected void onPostExecute(Void result) {
			
			// Any exception in the header skips the rest of it, hiding the sort panel included,
			// but the list update below still runs.
			try {
				my_rank_text.setText(my_rank);
					App.LoadUserImage(my_img,friendContext, 1);
					my_nickNm_text.setText(pref.getString("nicknm",""));		
					
					// Numbers get one decimal place. DrDist with settingDist "0", the default, is
					// converted by App.meter2yard first; GIR and FIR are only formatted, so "63"
					// shows "63.0". Text that does not parse, such as "-", is shown as it is.
					if(ranktype.equals("DrDist") || ranktype.equals("GIR") || ranktype.equals("FIR")){
						try {
							if(ranktype.equals("DrDist")){
								if(pref.getString("settingDist", "0").equals("0")){
									my_score_value_text.setText(String.format("%.1f", App.meter2yard(Double.valueOf(my_shotCnt))));
								} else {
									my_score_value_text.setText(String.format("%.1f", Double.valueOf(my_shotCnt)));
								}
							} else {
								my_score_value_text.setText(String.format("%.1f", Double.valueOf(my_shotCnt)));
							}
						} catch(Exception e){
							my_score_value_text.setText(my_shotCnt);
						}
			        } else {
			        	my_score_value_text.setText(my_shotCnt);
			        }
					
					if(ranktype.equals("Thandi")){
						friend_rank_title.setText(getApplication().getString(R.string.friend_thandi));
					} else if(ranktype.equals("BestScore")){
						friend_rank_title.setText(getApplication().getString(R.string.friend_bestscore));
					} else if(ranktype.equals("DrDist")){
						friend_rank_title.setText(getApplication().getString(R.string.friend_drdist));
					} else if(ranktype.equals("GIR")){
						friend_rank_title.setText(getApplication().getString(R.string.friend_gir));
					} else if(ranktype.equals("FIR")){
						friend_rank_title.setText(getApplication().getString(R.string.friend_fir));
					}
					
					// The unit label changes only for a real value; for "-", "" or "null" the
					// earlier label stays.
					if(!my_shotCnt.equals("-") && !my_shotCnt.equals("") && !my_shotCnt.equals("null")){
						if(ranktype.equals("BestScore")){
							my_score_text.setText(getApplication().getString(R.string.score_count));
						} else if(ranktype.equals("DrDist")){
							if(pref.getString("settingDist", "0").equals("0")){
								my_score_text.setText("yd");
							} else {
								my_score_text.setText("m");
							}
						} else if(ranktype.equals("Thandi")){
							my_score_text.setText("");
							
							// Thandi adds a plus sign to values of zero or more, so "3.5" shows
							// "+3.5", "0" shows "+0" and "-2" stays "-2". Text that does not parse
							// throws here, and the outer catch skips hiding the panel.
							if((Double.valueOf(my_shotCnt)) >= 0){
								my_score_value_text.setText("+"+my_shotCnt);
							} else {
								my_score_value_text.setText(my_shotCnt);
							}            								
						} else if(ranktype.equals("GIR")){
							my_score_text.setText("%");
						} else if(ranktype.equals("FIR")){
							my_score_text.setText("%");
						}
					}
					
					if(friend_sort_layout.getVisibility() == LinearLayout.VISIBLE){
						friend_sort_layout.setVisibility(View.GONE);
					}
			} catch(Exception e) {
				
			}
			
			// The list and its empty text are updated whether or not the header above succeeded.
			if(friendRank_array.size() == 0){
				friend_rank_listview.setVisibility(View.GONE);
            	friend_non_rank_text.setVisibility(View.VISIBLE);
            } else {
            	friend_rank_listview.setVisibility(View.VISIBLE);
            	friend_non_rank_text.setVisibility(View.GONE);
            }
			friendRank_listAdapter.setScoreData(friendRank_array);	
			
			LoadingDialog.hideLoading();
				
		}
	}
	
	/**
	 * Offers delete or block for one account in a single-choice list with no item preselected. A
	 * choice sets updatetype before the task starts, so friendChange reads it; touching outside
	 * dismisses the dialog with no request.
	 */
	public void itemClickAlert(final String useraccountid) {

		String[] items = {getResources().getString(R.string.friend_delete),getResources().getString(R.string.friend_block)};
	   
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setSingleChoiceItems(items, -1,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				switch (which) {
					case 0:
						updatetype = "Cut";
						new friendChangeTask().execute(useraccountid);
						break;
					case 1:
						updatetype = "Block";
						new friendChangeTask().execute(useraccountid);
						break;
					default:
					break;
				}
	 
				dialog.dismiss();
			}
		});
		
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	 }
	
	/**
	 * Returns false only when an exception is thrown, a missing key included; a reply without
	 * "Success" still returns true.
	 */
	private boolean friendChange(String useraccountid){
		
		ArrayList<BasicNameValuePair> sendDateList = new ArrayList<BasicNameValuePair>();
		sendDateList.add(new BasicNameValuePair("mode", "tv_update_friend"));
		sendDateList.add(new BasicNameValuePair("updatetype", updatetype));
		sendDateList.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		sendDateList.add(new BasicNameValuePair("useraccountid", useraccountid));
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion3Url);
        try {
			post.setEntity(new UrlEncodedFormEntity(sendDateList, HTTP.UTF_8));
			HttpResponse response = client.execute(post);    		
	        HttpEntity entity = response.getEntity();
	        
	        if(entity != null){

	        	String json = EntityUtils.toString(entity);
	        	JSONObject jsonResultObj = new JSONObject(json);
	        	
	        	if(jsonResultObj.getString("resultMessage").equals("Success")){
	        		JSONObject resultDataObj = new JSONObject(jsonResultObj.getString("resultData"));
	        		
	        		// On a successful "Cut", the returned userPhonenumber is stored as a key with
	        		// the value "Cut" in the separate "pref_cut_phone" file; the one-entry map
	        		// writes exactly one key.
	        		if(updatetype.equals("Cut")){
	        			SharedPreferences pref_cut_phone =  getSharedPreferences("pref_cut_phone", MODE_PRIVATE);
						SharedPreferences.Editor pref_cut_editor = pref_cut_phone.edit();
						
						HashMap<String, String> cutPhoneMap = new HashMap<String, String>();
						cutPhoneMap.put(resultDataObj.getString("userPhonenumber"), "Cut");
						
						for(String key : cutPhoneMap.keySet()){
							pref_cut_editor.putString(key, cutPhoneMap.get(key));
						}
						
						pref_cut_editor.commit();
	        		}	
	        	}
	        }
		} catch(Exception e){ e.printStackTrace(); return false; }
		return true;
	}
	
	/**
	 * Takes the target account id as its only parameter and returns friendChange's result.
	 */
	class friendChangeTask extends AsyncTask<String, Void, Boolean>{
		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			return friendChange(params[0]);
		}
		
		protected void onPostExecute(Boolean result) {
			
			// After any change, the friend list and ranking are reloaded, and the recommendation
			// page is searched again with search_edit2's current text, which may be empty.
			new friendListTask().execute();
        	new friendRankTask().execute();	
        	// The flag must be 2 before execute so the search clears and fills the recommendation
        	// array; it stays 2 afterwards.
        	friendSearchFlag = 2;
        	new friendSearchTask().execute();
			
			// The toast depends on updatetype. It is left out when the request or its reply failed,
			// but shown when the server answered without success.
			if(result && updatetype.equals("Cut")){
				Toast.makeText(FriendManagedActivity.this ,getApplication().getString(R.string.delete_toast) , Toast.LENGTH_SHORT).show();
			} else if(result && updatetype.equals("Block")){
				Toast.makeText(FriendManagedActivity.this ,getApplication().getString(R.string.block_toast) , Toast.LENGTH_SHORT).show();
			}
		}
	}
}
