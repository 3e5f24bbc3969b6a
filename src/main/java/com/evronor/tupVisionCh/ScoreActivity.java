/*
 * Shows a player's past rounds in four swipeable tabs (all, competition, stroke and item), where
 * each tab is a list that loads 30 rows at a time from a form-posted API call and opens a score
 * card when a row is tapped. Each page fragment, when its view is created, reaches the activity
 * through the static scoreContext. It stores its views, list and adapter in the activity's fields,
 * sets its row window to 1 to 30 and starts its task. A task calls totalRound, which appends
 * parsed rows to the tab's list and sets the tab's total count; the task then shows the count or
 * the empty view and hands the list to the adapter. Scrolling to the end starts the next window
 * while more rows exist, and one mLockListView flag, shared by all tabs, holds off new requests
 * while any task loads. The header buttons and the page listener keep the four tab labels styled
 * to match the current page.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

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

public class ScoreActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * Set to this activity in onCreate before the pager gets its adapter. Page fragments cast it
	 * back to ScoreActivity to reach its fields, so no page view may be created before that
	 * assignment.
	 */
	public static Context scoreContext;
	private 	ScoreItemAdapter itemAdapter;
	private 	ScoreTotalAdapter totalAdapter;
	private 	ScoreNomalAdapter nomalAdapter;
	private 	ScoreTRCAdapter trcAdapter;
	private ListView itemList;
	private ListView totalList;
	private ListView trcList;
	private ListView nomalList;
	/**
	 * Title resources for pages 0 to 3 in order. Its length is the page count the pager adapter
	 * reports, and each index is also the page index that onCreateView turns into a layout.
	 */
	private int[] mTabTitles = new int[]{R.string.score_total, R.string.score_trc, R.string.score_nomal, R.string.score_item_ago};
	private scoreTRCListAdapter trcListAdapter;
	private scoreNomalListAdapter nomalListAdapter;
	private scoreItemListAdapter itemListAdapter;
	private scoreTotalListAdapter totalListAdapter;
	private TextView totalText;
	private TextView nomalText;
	private TextView trcText;
	private TextView itemText;
	private RelativeLayout totalScoreText_Rl;
	private RelativeLayout nomalScoreText_Rl;
	private RelativeLayout trcScoreText_Rl;
	private RelativeLayout itemScoreText_Rl;
	private ApplicationActivity App;
	private RelativeLayout btn1;
	private RelativeLayout btn2;
	private RelativeLayout btn3;
	private RelativeLayout btn4;
	private TextView btn1_text;
	private TextView btn2_text;
	private TextView btn3_text;
	private TextView btn4_text;
	/**
	 * Inclusive, 1-based row window last requested for each tab. A page view sets its pair to 1
	 * and 30, and each further request moves it on by 30 (31 to 60, then 61 to 90). A failed
	 * request moves it back by 30.
	 */
	int totalStartrow = 0;
	int totalEndrow = 0;
	int trcStartrow = 0;
	int trcEndrow = 0;
	int nomalStartrow = 0;
	int nomalEndrow  = 0;
	int itemStartrow = 0;
	int itemEndrow = 0;
	/**
	 * Total rounds the server reports for each tab, set by totalRound from totalCnt. They stay 0
	 * until a reply arrives. A 0 after loading shows the tab's empty view, and a total not above
	 * the window end stops further paging.
	 */
	int totalCnt = 0;
	int nomalTotalCnt = 0;
	int trcTotalCnt = 0;
	int itemTotalCnt = 0;
	/**
	 * Pager page for one tab: the index in its arguments picks the layout, the activity fields it
	 * fills and the task it starts.
	 */
	public static class scorePageFragment extends Fragment {
	    public static final String scorePage = "ARG_PAGE";

	    /**
	     * Stores the page index under the ARG_PAGE key, which onCreateView reads back; the pager
	     * adapter passes its position here.
	     */
	    static scorePageFragment newInstance(int num) {
	        scorePageFragment f = new scorePageFragment();

	        Bundle args = new Bundle();
	        args.putInt(scorePage, num);
	        f.setArguments(args);

	        return f;
	    }

		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	    }


	    /**
	     * Runs each time the pager creates this page's view, including after an earlier view was
	     * destroyed. Each run starts the tab over with a new empty list, a new adapter and rows 1
	     * to 30. Index 0 builds the all page, 1 the competition page and 2 the stroke page; any
	     * other index builds the item page.
	     */
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {

	        Bundle args = getArguments();
	        View view = null;
	        // Relies on the static field set in onCreate; the fields written below are the ones
	        // this tab's task later reads.
	        ScoreActivity activity = (ScoreActivity) scoreContext;
	        if(args.getInt(scorePage) == 0){
	        	view = inflater.inflate(R.layout.score_total, container, false);
	        	// These views must be stored before the task is started below, because its
	        	// onPreExecute and onPostExecute hide and show them.
	        	activity.totalList = (ListView) view.findViewById(R.id.score_total_List);	
	        	activity.totalText = (TextView)view.findViewById(R.id.totalValue);
	        	activity.totalScoreText_Rl = (RelativeLayout)view.findViewById(R.id.totalScoreText_Rl);		        
	        	activity.non_total_score_Ll = (LinearLayout)view.findViewById(R.id.non_total_score_Ll);		  
	        		// A fresh list each time. totalRound appends into this same list, and the
	        		// adapter is handed it again after each page.
	        		activity.scoreTotalItem = new ArrayList<ScoreTotalAdapter>();		        	
		    		activity.totalListAdapter = new scoreTotalListAdapter(activity, R.layout.score_total_listrow, activity.scoreTotalItem);		    		
		    		activity.totalList.setAdapter(activity.totalListAdapter);			    		
		    		
		    		activity.totalStartrow = 1;
		    		activity.totalEndrow = 30;    				    		
		    		
		    		// Starts loading the first window; the scroll listener below asks for the
		    		// following ones.
		    		activity.new totalTask().execute();			    		
		    		
					// Opens the score card for the tapped row. It passes that row's round type,
					// completion, round ids and the nickname from the launching intent, with
					// activityFlag and rankFlag both "0"; a row whose id is -1 starts nothing.
					activity.totalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        			  @Override
	        			  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {	
	        				  if(id != -1 ){	            					
	        						FlurryAgent.logEvent("score_total_intent");				
	        						Intent intent = new Intent(activity, ScoreCardActivity.class);
		            				// position indexes the adapter's score list directly, so the
		            				// rows on screen must be in that list's order.
		            				intent.putExtra("RoundType", activity.totalListAdapter.score.get(position).RoundType);
		            				intent.putExtra("Completed", activity.totalListAdapter.score.get(position).Completed);
		            				intent.putExtra("CharRoundId", activity.totalListAdapter.score.get(position).CharRoundId);
		            				intent.putExtra("RoundId", activity.totalListAdapter.score.get(position).RoundId);
		            				intent.putExtra("nickNm", activity.nickNm);
		            				intent.putExtra("activityFlag", "0");
		            				intent.putExtra("rankFlag", "0");
		            				// CLEAR_TOP closes any activities above an existing score card
		            				// in the task instead of stacking a second one.
		            				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	

	    							intent.putExtra("notice_intent_flag", "scorecard");
	    							startActivity(intent);		            				
	        				  }
	        			  }
	        			});	 
	    			// Example with totalCnt 75: after rows 1 to 30 it asks for 31 to 60, then for
	    			// 61 to 90. Once the end is 90, 75 is no longer above it and paging stops.
	    			activity.totalList.setOnScrollListener(new AbsListView.OnScrollListener( ) {

	    				@Override
	    				public void onScrollStateChanged(AbsListView view, int scrollState) {

	    				}

	    				// loads the next 30 rows once the end of the list is reached
	    				@Override
	    				public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
	    					// onScroll is also called on layout, not only while dragging. With 30
	    					// rows, 22 as the first visible and 8 visible, 22 + 8 = 30 is at least
	    					// 30, so the end counts as reached.
	    					boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

	    					// The size check keeps an empty list, where 0 + 0 >= 0 holds, from
	    					// requesting anything.
	    					if(loadMore && activity.totalListAdapter.getScoreData().size() > 0) {

	    						// The lock is shared by all four tabs, so while any tab's task
	    						// runs, no tab asks for another window.
	    						if (!activity.mLockListView)
	    						{	
	    							// More rows exist only while the server total is above the
	    							// last requested row.
	    							if(activity.totalCnt > activity.totalEndrow){
		    							activity.totalStartrow = activity.totalEndrow + 1;
	    								activity.totalEndrow = activity.totalEndrow + 30;

	    								activity.new totalTask().execute();	
	    							}		    						
	    						}
	    					}
	    				}
	    			});	
	    			// Button in this page's layout that opens the map screen, clearing activities
	    			// above it if it is already in the task.
	    			Button non_total_score_btn = (Button)view.findViewById(R.id.non_total_score_btn);
	    			non_total_score_btn.setOnClickListener(new View.OnClickListener() {			
	    				@Override
	    				public void onClick(View v) {
	    					Intent intent = new Intent(scoreContext, MapActivity.class);			 
	    					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    					startActivity(intent);
	    			        }
	    			 });	
	    		
		    		
	        }else if(args.getInt(scorePage) == 1){
	        	// Competition tab: the same steps as page 0 with the trc fields and TRCTask. Here
	        	// the window is set before the list and adapter are made, which is still before
	        	// the task starts.
	        	view = inflater.inflate(R.layout.score_trc, container, false);
	        	activity.trcList = (ListView) view.findViewById(R.id.score_trc_List);
	        	activity.trcText = (TextView)view.findViewById(R.id.trcTotalValue);
	             activity.non_trc_score_Ll = (LinearLayout)view.findViewById(R.id.non_trc_score_Ll);				        
 
	             activity.trcScoreText_Rl = (RelativeLayout) view.findViewById(R.id.trcScoreText_Rl);		             

	             activity.trcStartrow = 1;
					 activity.trcEndrow = 30;

	        		 activity.scoreTrcItem = new ArrayList<ScoreTRCAdapter>();
	        		 activity.trcListAdapter = new scoreTRCListAdapter(activity, R.layout.score_trc_listrow, activity.scoreTrcItem);		    		
	        		 activity.trcList.setAdapter(activity.trcListAdapter);		    		
	        		 // Loads rows 1 to 30 of round type "Competition".
	        		 activity.new TRCTask().execute();
	        		 activity.trcList.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
	        			  @Override
	        			  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {	         	
	        				  if(id != -1 ){	            					
	        						FlurryAgent.logEvent("score_trc_intent");	      		
		            				
		            				Intent intent = new Intent(activity, ScoreCardActivity.class);
		            				intent.putExtra("RoundType", activity.trcListAdapter.score.get(position).RoundType);
		            				intent.putExtra("Completed", activity.trcListAdapter.score.get(position).Completed);
		            				intent.putExtra("CharRoundId", activity.trcListAdapter.score.get(position).CharRoundId);
		            				intent.putExtra("RoundId", activity.trcListAdapter.score.get(position).RoundId);
		            				intent.putExtra("nickNm", activity.nickNm);
		            				intent.putExtra("activityFlag", "0");
		            				intent.putExtra("rankFlag", "0");
		            				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	

	    							intent.putExtra("notice_intent_flag", "scorecard");
	    							startActivity(intent);		            				
	        				  }
	        			  } 
	        			});		    	
	        					        	 
	             // Same paging rule as page 0, using trcTotalCnt and trcEndrow.
	             activity.trcList.setOnScrollListener(new AbsListView.OnScrollListener( ) {

	     			@Override
	     			public void onScrollStateChanged(AbsListView view, int scrollState) {

	     			}

	     			@Override
	     			public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
	     				boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

	     				if(loadMore && activity.trcListAdapter.getScoreData().size() > 0) {

	     					if (!activity.mLockListView)
	     					{	
	     						if(activity.trcTotalCnt > activity.trcEndrow){		     						
	     							activity.scoreTrcItem.remove(null);
		     						activity.trcListAdapter.notifyDataSetChanged();	
		     						activity.trcStartrow = activity.trcEndrow + 1;
	     							activity.trcEndrow = activity.trcEndrow + 30;
	     							
	     							activity.new TRCTask().execute();	
	     						}	     						 
	     					
	     					}
	     				}
	     			}
	     			});
	 				// Same map button as on page 0, found in this page's layout.
	 				Button non_trc_score_btn = (Button)view.findViewById(R.id.non_trc_score_btn);
	 				non_trc_score_btn.setOnClickListener(new View.OnClickListener() {			
	 					@Override
	 					public void onClick(View v) {
	 						Intent intent = new Intent(scoreContext, MapActivity.class);			 
	 						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 						startActivity(intent);
	 				        }
	 				 });				             	  	       
	        }else if(args.getInt(scorePage) == 2){
	        	// Stroke tab: the same steps as page 0 with the nomal fields and nomalTask, which
	        	// requests round type "Stroke".
	        	view = inflater.inflate(R.layout.score_nomal, container, false);
	        	activity.nomalList = (ListView) view.findViewById(R.id.score_nomal_List);	        	
	        	activity.nomalText = (TextView)view.findViewById(R.id.nomalTotalValue);
	        		activity.nomalScoreText_Rl = (RelativeLayout)view.findViewById(R.id.nomalScoreText_Rl);	        	
	        		activity.non_nomal_score_Ll = (LinearLayout)view.findViewById(R.id.non_nomal_score_Ll);	        		
		    		activity.scoreNomalItem = new ArrayList<ScoreNomalAdapter>();  	 
		    		activity.nomalListAdapter = new scoreNomalListAdapter(activity, R.layout.score_nomal_listrow, activity.scoreNomalItem);            		
		    		activity.nomalList.setAdapter(activity.nomalListAdapter);      		
		    		
		    			activity.nomalStartrow = 1;
		    			activity.nomalEndrow = 30;

		    			activity.new nomalTask().execute();

		    		activity.nomalList.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
	        			  @Override
	        			  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {	       		
	        				  if(id != -1 ){	            					
	        						FlurryAgent.logEvent("score_stroke_intent");        					        
	        						Intent intent = new Intent(activity, ScoreCardActivity.class);
		            				intent.putExtra("RoundType", activity.nomalListAdapter.score.get(position).RoundType);
		            				intent.putExtra("Completed", activity.nomalListAdapter.score.get(position).Completed);
		            				intent.putExtra("CharRoundId", activity.nomalListAdapter.score.get(position).CharRoundId);
		            				intent.putExtra("RoundId", activity.nomalListAdapter.score.get(position).RoundId);
		            				intent.putExtra("nickNm", activity.nickNm);
		            				intent.putExtra("activityFlag", "0");
		            				intent.putExtra("rankFlag", "0");
		            				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	

	    							intent.putExtra("notice_intent_flag", "scorecard");
	    							startActivity(intent);		          				  
	        				  }
	        			  } 
	        		 	});
		    		
		    		// Same paging rule as page 0, using nomalTotalCnt and nomalEndrow.
		    		activity.nomalList.setOnScrollListener(new AbsListView.OnScrollListener( ) {

		    			@Override
		    			public void onScrollStateChanged(AbsListView view, int scrollState) {

		    			}

		    			@Override
		    			public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		    				boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

		    				if(loadMore && activity.nomalListAdapter.getScoreData().size() > 0) {

		    					if (!activity.mLockListView)
		    					{	
		    						if(activity.nomalTotalCnt > activity.nomalEndrow){
		    							activity.nomalStartrow = activity.nomalEndrow + 1;
		    							activity.nomalEndrow = activity.nomalEndrow + 30;
		    							activity.new nomalTask().execute();	
	    							
		    						}
		    						
		    					}
		    				}
		    			}
		    		});	    		
		    		
				Button non_nomal_score_btn = (Button)view.findViewById(R.id.non_nomal_score_btn);
				non_nomal_score_btn.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(scoreContext, MapActivity.class);			 
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
				        }
				 });
	        }else{
	        	// Item tab, built for index 3 and for any index not matched above, with the item
	        	// fields and itemTask.
	        	view = inflater.inflate(R.layout.score_item, container, false);
	        	activity.itemList = (ListView) view.findViewById(R.id.score_item_List);	        	
	        	activity.itemText = (TextView)view.findViewById(R.id.itemTotalValue);
	        		activity.itemScoreText_Rl = (RelativeLayout) view.findViewById(R.id.itemScoreText_Rl);	        	
	        		activity.non_item_score_Ll = (LinearLayout)view.findViewById(R.id.non_item_score_Ll);	        		

		    		activity.scoreEventItem = new ArrayList<ScoreItemAdapter>();		 
		    		activity.itemListAdapter = new scoreItemListAdapter(activity, R.layout.score_item_listrow, activity.scoreEventItem);            		
		    		activity.itemList.setAdapter(activity.itemListAdapter);       		
		    		activity.itemStartrow = 1;
		    		activity.itemEndrow = 30;

		    		activity.new itemTask().execute();

		    		// Same score card launch as the other tabs, reading the row from
		    		// itemListAdapter.
		    		activity.itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
	        			  @Override
	        			  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {          	
	        				  if(id != -1 ){	            					
	        						FlurryAgent.logEvent("score_stroke_intent");	      		
		            				
		            				Intent intent = new Intent(activity, ScoreCardActivity.class);
		            				intent.putExtra("RoundType", activity.itemListAdapter.score.get(position).RoundType);
		            				intent.putExtra("Completed", activity.itemListAdapter.score.get(position).Completed);
		            				intent.putExtra("CharRoundId", activity.itemListAdapter.score.get(position).CharRoundId);
		            				intent.putExtra("RoundId", activity.itemListAdapter.score.get(position).RoundId);
		            				intent.putExtra("nickNm", activity.nickNm);
		            				intent.putExtra("activityFlag", "0");
		            				intent.putExtra("rankFlag", "0");
		            				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	

	    							intent.putExtra("notice_intent_flag", "scorecard");
	    							startActivity(intent);		            				
	        				  }
	        			  } 
	        			});	        		
		    		// Same paging rule as page 0, using itemTotalCnt and itemEndrow.
		    		activity.itemList.setOnScrollListener(new AbsListView.OnScrollListener( ) {

		    			@Override
		    			public void onScrollStateChanged(AbsListView view, int scrollState) {

		    			}

		    			@Override
		    			public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		    				boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;

		    				if(loadMore && activity.itemListAdapter.getScoreData().size() > 0) {

		    					if (!activity.mLockListView)
		    					{
		    						if(activity.itemTotalCnt > activity.itemEndrow){
		    							activity.itemStartrow = activity.itemEndrow + 1;
		    							activity.itemEndrow = activity.itemEndrow + 30;
		    							activity.new itemTask().execute();	
		    						}		    						
		    					}
		    				}
		    			}
		    		});	
		    		
					Button non_item_score_btn = (Button)view.findViewById(R.id.non_item_score_btn);
					non_item_score_btn.setOnClickListener(new View.OnClickListener() {			
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(scoreContext, MapActivity.class);			 
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
					        }
					 });				    		
	    		}
	        return view;
	    }
	}	
	
  /**
   * Builds pages on demand through scorePageFragment.newInstance, one per entry in mTabTitles, so
   * the pager has four pages.
   */
  public class scoreFragmentPagerAdapter extends FragmentPagerAdapter {
      public scoreFragmentPagerAdapter(FragmentManager fm) {

          super(fm);
      }
      @Override
      public int getCount() {
          return mTabTitles.length;
      }

      @Override
      public Fragment getItem(int position) {
          return scorePageFragment.newInstance(position);
      }
      @Override
      public CharSequence getPageTitle(int position) {
          // position must be 0 to 3, or the array index throws.
          return getResources().getString(mTabTitles[position]);
      }

     /**
      * POSITION_NONE tells the pager that no existing page keeps its place. A notifyDataSetChanged
      * on this adapter therefore recreates every page and, through onCreateView, reloads every
      * tab.
      */
     @Override
      public int getItemPosition(Object object) {  	
      	 return POSITION_NONE;
      }
  }

	/**
	 * Loads one competition window. It hides the tab's count and empty view and takes the shared
	 * list lock, then fetches rows trcStartrow to trcEndrow through totalRound. Finally it shows
	 * the result, releases the lock and gives the adapter the list.
	 */
	class TRCTask extends AsyncTask<Void, String, Void> {
		// Set when the page could not be loaded (no connection, a malformed reply).
		private boolean failed;

		@Override
		protected void onPreExecute() {	
			// Both the empty view and the count are hidden while loading, so neither shows stale
			// state. onPostExecute shows exactly one of them once the page has loaded.
			non_trc_score_Ll.setVisibility(View.GONE);
			trcScoreText_Rl.setVisibility(View.GONE);
   		mLockListView = true;
			return;
		}

		@Override
		protected Void doInBackground(Void... urls) {
  			try {
  	 			// Pauses 300 ms before the request. An interrupt is only printed, and the request
  	 			// still goes ahead.
  	 			Thread.sleep(300);
  	 		} catch (Exception e) {
  	 			e.printStackTrace();
  	 		}	  			
  			
  			// Once the activity is being destroyed, the request is skipped. failed then keeps its
  			// false default, so onPostExecute takes the success path with whatever count is
  			// already stored.
  			if(!taskCancelFlag)
  			failed = !totalRound("Competition", trcStartrow, trcEndrow);
  		
			return null;
		}
		protected void onPostExecute(Void result) {
			// A page that could not be loaded is told and asked for again at the next scroll
			// instead of being skipped; a first page then shows no empty view.
			if(failed) {
				// Example: a failed window 31 to 60 goes back to 1 to 30. The next scroll then
				// finds trcTotalCnt above 30 again and asks for 31 to 60 once more. The first
				// window, which starts at 1, is left as it is.
				if(trcStartrow > 1) {
					trcStartrow = trcStartrow - 30;
					trcEndrow = trcEndrow - 30;
				}
				// The lock must be released on this path too, or no tab could ask for another
				// window.
				mLockListView = false;
				Toast.makeText(ScoreActivity.this, getResources().getString(R.string.connection_failed), Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// A count of 0 means the server has no competition rounds; any other value is
				// shown as the tab's total.
				if(trcTotalCnt != 0){
					trcScoreText_Rl.setVisibility(View.VISIBLE);
					trcText.setText(String.valueOf(trcTotalCnt));;
				}else{
					non_trc_score_Ll.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
  		mLockListView = false;
	      // Only now does the adapter get the list with the newly appended rows.
	      trcListAdapter.setScoreData(scoreTrcItem);
			return;
		}

	 }
	/**
	 * Same steps as TRCTask for the item tab: round type "Item", with the item window,
	 * itemTotalCnt and scoreEventItem.
	 */
	class itemTask extends AsyncTask<Void, String, Void> {
		// Set when the page could not be loaded (no connection, a malformed reply).
		private boolean failed;

		@Override
		protected void onPreExecute() {
			non_item_score_Ll.setVisibility(View.GONE);
			itemScoreText_Rl.setVisibility(View.GONE);
   		mLockListView = true;
			return;
		}

		@Override
		protected Void doInBackground(Void... urls) {
  			try {
  	 			// Same 300 ms pause as the other tasks; an interrupt does not stop the request.
  	 			Thread.sleep(300);
  	 		} catch (Exception e) {
  	 			e.printStackTrace();
  	 		}	  			
  			
  			// Skipped once the activity is being destroyed, leaving failed false.
  			if(!taskCancelFlag)
  			failed = !totalRound("Item", itemStartrow, itemEndrow);
  		
			return null;
		}
		protected void onPostExecute(Void result) {
			// A page that could not be loaded is told and asked for again at the next scroll
			// instead of being skipped; a first page then shows no empty view.
			if(failed) {
				// Steps the item window back by 30 unless it is the first window, as in TRCTask.
				if(itemStartrow > 1) {
					itemStartrow = itemStartrow - 30;
					itemEndrow = itemEndrow - 30;
				}
				mLockListView = false;
				Toast.makeText(ScoreActivity.this, getResources().getString(R.string.connection_failed), Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// Shows itemTotalCnt, or the item empty view when the server reported 0.
				if(itemTotalCnt != 0){
					itemScoreText_Rl.setVisibility(View.VISIBLE);
					itemText.setText(String.valueOf(itemTotalCnt));;
				}else{
					non_item_score_Ll.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
  		mLockListView = false;
	      // Hands the adapter the list that totalRound appended to.
	      itemListAdapter.setScoreData(scoreEventItem);
			return;
		}

	 }
 	 /**
 	  * Same steps as TRCTask for the stroke tab: round type "Stroke", with the nomal window,
 	  * nomalTotalCnt and scoreNomalItem.
 	  */
 	 class nomalTask extends AsyncTask<Void, String, Void> {
		// Set when the page could not be loaded (no connection, a malformed reply).
		private boolean failed;

		@Override
		protected void onPreExecute() {
			non_nomal_score_Ll.setVisibility(View.GONE);
			nomalScoreText_Rl.setVisibility(View.GONE);
   		mLockListView = true;
			return;
		}

		@Override
		protected Void doInBackground(Void... urls) {
  			try {
  	 			Thread.sleep(300);
  	 		} catch (Exception e) {
  	 			e.printStackTrace();
  	 		}	  			
  			
  			// Skipped once the activity is being destroyed, leaving failed false.
  			if(!taskCancelFlag)
  			failed = !totalRound("Stroke", nomalStartrow, nomalEndrow);
  		
			return null;
		}
		protected void onPostExecute(Void result) {
			// A page that could not be loaded is told and asked for again at the next scroll
			// instead of being skipped; a first page then shows no empty view.
			if(failed) {
				// Steps the stroke window back by 30 unless it is the first window.
				if(nomalStartrow > 1) {
					nomalStartrow = nomalStartrow - 30;
					nomalEndrow = nomalEndrow - 30;
				}
				mLockListView = false;
				Toast.makeText(ScoreActivity.this, getResources().getString(R.string.connection_failed), Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				if(nomalTotalCnt != 0){
					nomalScoreText_Rl.setVisibility(View.VISIBLE);
					nomalText.setText(String.valueOf(nomalTotalCnt));;
				}else{
					non_nomal_score_Ll.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
  		mLockListView = false;
	      // Hands the adapter the list that totalRound appended to.
	      nomalListAdapter.setScoreData(scoreNomalItem);
			return;
		}

	 }
	 /**
	  * Same steps as TRCTask for the all tab with round type "ALL". Unlike the other three, it
	  * also hides the loading dialog shown in onCreate, on both the failure and the success path.
	  * The dialog therefore stays up until an all-rounds window finishes.
	  */
	 class totalTask extends AsyncTask<Void, String, Void> {
		// Set when the page could not be loaded (no connection, a malformed reply).
		private boolean failed;

		@Override
		protected void onPreExecute() {	
			non_total_score_Ll.setVisibility(View.GONE);
			totalScoreText_Rl.setVisibility(View.GONE);
   		mLockListView = true;
			return;
		}

		@Override
		protected Void doInBackground(Void... urls) {
  			try {
  	 			Thread.sleep(300);
  	 		} catch (Exception e) {
  	 			e.printStackTrace();
  	 		}	  			
  			
  			// Skipped once the activity is being destroyed, leaving failed false.
  			if(!taskCancelFlag)
  			failed = !totalRound("ALL", totalStartrow, totalEndrow);
  		
			return null;
		}
		protected void onPostExecute(Void result) {
			// A page that could not be loaded is told and asked for again at the next scroll
			// instead of being skipped; a first page then shows no empty view.
			if(failed) {
				// Example: a failed window 61 to 90 returns to 31 to 60, so the next scroll asks
				// for 61 to 90 again.
				if(totalStartrow > 1) {
					totalStartrow = totalStartrow - 30;
					totalEndrow = totalEndrow - 30;
				}
				mLockListView = false;
				Toast.makeText(ScoreActivity.this, getResources().getString(R.string.connection_failed), Toast.LENGTH_SHORT).show();
				// Hidden on this path as well, so a failed first load does not leave the dialog
				// showing.
				LoadingDialog.hideLoading();
				return;
			}
			try {
				// Shows totalCnt, or the all-tab empty view when the server reported 0.
				if(totalCnt != 0){
					totalScoreText_Rl.setVisibility(View.VISIBLE);
					totalText.setText(String.valueOf(totalCnt));;
				}else{
					non_total_score_Ll.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
  		mLockListView = false;
	      // The adapter gets the list first, then the loading dialog from onCreate is hidden.
	      totalListAdapter.setScoreData(scoreTotalItem);
	   	   LoadingDialog.hideLoading();
			return;
		}

	 }	
  
	  /**
	   * Scratch fields that totalRound overwrites for each row it parses before building that
	   * row's item. After a request they hold the last row's values.
	   */
	  private String accountId;
	  private String Completed;
	  private String BranchName;
	  private String RoundType;
	  private String RoundName;
	  private String RoundAlias;	
	  private String ParCnt;
	  private String EndTime;
	  private String Score;
	  private String CharRoundId;
	  private String RoundId;
	  private String nickNm;
	  private String roundCount;
	  private String ccId;

      /**
       * Backing lists for the four tabs. Each is made anew in onCreateView and appended to by
       * totalRound for its round type.
       */
      private  ArrayList<ScoreTotalAdapter> scoreTotalItem;
      /**
       * Set in _onDestroy. A task that has not yet sent its request then skips it.
       */
      private boolean taskCancelFlag = false;
      private ArrayList<ScoreTRCAdapter> scoreTrcItem;
      private ArrayList<ScoreNomalAdapter> scoreNomalItem;
      private ArrayList<ScoreItemAdapter> scoreEventItem;
	/**
	 * Assigns scoreContext before the pager gets its adapter, since page views read it. The
	 * launching intent must carry extras; accountId is sent with every request, and nickNm is
	 * passed on to the score card. The loading dialog shown here is hidden by totalTask.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    setContentResID(R.layout.activity_score);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(R.string.actionbar_scorecard_title));
		 App = ((ApplicationActivity)getApplicationContext());
		 scoreContext = this;
		 LoadingDialog.showLoading(this);
				  // Registers this activity with the application; _onDestroy removes it again.
				  App.addActivity(this);
				  
				  Intent intent = getIntent();		  
				  accountId = intent.getExtras().getString("accountId");
				  nickNm = intent.getExtras().getString("nickNm");			

				  intentFlag = intent.getExtras().getString("activityFlag");
				  viewPager = (ViewPager) findViewById(R.id.scoreViewpager);
				  viewPager.setAdapter(new scoreFragmentPagerAdapter(getSupportFragmentManager()));
				  viewPager.setOffscreenPageLimit(3);
				  pref = getSharedPreferences("pref", MODE_PRIVATE); 	
		  		   // Reads roundcount from the "pref" preferences file, falling back to "5" when
		  		   // it is absent.
		  		   roundCount = pref.getString("roundcount", "5");

				  // Wires the header buttons and the page listener once the pager exists.
				  createView();
	}

	/**
	 * Calls the application's start hook with scoreContext, then logs this screen's analytics
	 * event.
	 */
	public void _onResume() {
	      App.startFlurry(scoreContext);
	      FlurryAgent.logEvent("ScoreActivity");		  	 
	}
	  /**
	   * Sets taskCancelFlag first, so tasks not yet past their pause send no request, then takes
	   * this activity out of the application's list.
	   */
	  @Override
	  public void _onDestroy(){
		  taskCancelFlag = true;
		  App.endFlurry(this);
		  App.removeActivity(this);
	  }	  
		@Override
	  public boolean _onBackPressed(){
	      return false;
		}	  
	  /**
	   * Each header button moves the pager to its page, 0 to 3, and restyles the labels. The
	   * chosen label gets text color #ff5f53, size 18 and the sub_menu_bg background; the others
	   * get black text, size 16 and a white background. onPageSelected applies the same styling
	   * when the page changes, so tapping and swiping give the same header.
	   */
	  public void onClick(View v){		 
		  switch (v.getId()){
  		case R.id.btn1:     
  			FlurryAgent.logEvent("score_total");  		
  			viewPager.setCurrentItem(0); 
  	         btn1_text.setTextColor(Color.parseColor("#ff5f53")); 
  	         btn1.setBackgroundResource(R.drawable.sub_menu_bg); 	        
  	         btn2_text.setTextColor(Color.parseColor("#000000"));
  	         btn2.setBackgroundColor(Color.parseColor("#ffffff"));
  	        	         
  	         btn3_text.setTextColor(Color.parseColor("#000000"));
  	         btn3.setBackgroundColor(Color.parseColor("#ffffff"));
                   
              btn4_text.setTextColor(Color.parseColor("#000000"));
              btn4.setBackgroundColor(Color.parseColor("#ffffff"));        
              
 	         btn1_text.setTextSize(18f);
 	         btn2_text.setTextSize(16f);
 	         btn3_text.setTextSize(16f);
 	         btn4_text.setTextSize(16f);
  			break;  		
  		case R.id.btn2: 
  			FlurryAgent.logEvent("score_trc");  			
        viewPager.setCurrentItem(1); 
        	  btn2_text.setTextColor(Color.parseColor("#ff5f53")); 
             btn2.setBackgroundResource(R.drawable.sub_menu_bg); 	        
             btn1_text.setTextColor(Color.parseColor("#000000"));
             btn1.setBackgroundColor(Color.parseColor("#ffffff"));
            	         
             btn3_text.setTextColor(Color.parseColor("#000000"));
             btn3.setBackgroundColor(Color.parseColor("#ffffff"));
                       
             btn4_text.setTextColor(Color.parseColor("#000000"));
             btn4.setBackgroundColor(Color.parseColor("#ffffff")); 	         
 			btn1_text.setTextSize(16f);
 	         btn2_text.setTextSize(18f);
 	         btn3_text.setTextSize(16f);
 	         btn4_text.setTextSize(16f);
 	         break;
  		case R.id.btn3: 
  			FlurryAgent.logEvent("score_stoke");  			
        viewPager.setCurrentItem(2); 
     	  btn3_text.setTextColor(Color.parseColor("#ff5f53")); 
            btn3.setBackgroundResource(R.drawable.sub_menu_bg); 	        
            btn2_text.setTextColor(Color.parseColor("#000000"));
            btn2.setBackgroundColor(Color.parseColor("#ffffff"));
           	         
            btn1_text.setTextColor(Color.parseColor("#000000"));
            btn1.setBackgroundColor(Color.parseColor("#ffffff"));
            
            btn4_text.setTextColor(Color.parseColor("#000000"));
            btn4.setBackgroundColor(Color.parseColor("#ffffff"));    	         
			btn1_text.setTextSize(16f);
	         btn2_text.setTextSize(16f);
	         btn3_text.setTextSize(18f);
	         btn4_text.setTextSize(16f);
	         break;
  		case R.id.btn4: 
  			FlurryAgent.logEvent("score_stoke");  			
        viewPager.setCurrentItem(3); 
     	  btn4_text.setTextColor(Color.parseColor("#ff5f53")); 
            btn4.setBackgroundResource(R.drawable.sub_menu_bg); 	        
            btn3_text.setTextColor(Color.parseColor("#000000"));
            btn3.setBackgroundColor(Color.parseColor("#ffffff"));
           	         
            btn2_text.setTextColor(Color.parseColor("#000000"));
            btn2.setBackgroundColor(Color.parseColor("#ffffff"));
            
            btn1_text.setTextColor(Color.parseColor("#000000"));
            btn1.setBackgroundColor(Color.parseColor("#ffffff"));    	         
			btn1_text.setTextSize(16f);
	         btn2_text.setTextSize(16f);
	         btn3_text.setTextSize(16f);
	         btn4_text.setTextSize(18f);
	         break;
	         
		  }
	  }

	    /**
	     * Runs on the background thread. It posts the form UTF-8 encoded and appends the page's
	     * rows to the list for roundtype. The adapter sees them only when the task's onPostExecute
	     * calls setScoreData. Returns false when the page could not be read.
	     */
	    public boolean totalRound(String roundtype, int startrow, int endrow) {
		  	   // Form fields: mode, accountid, roundtype and the inclusive startrow and endrow,
		  	   // for example 31 and 60 for the second window.
		  	   ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
					 
				   apilist.add(new BasicNameValuePair("mode", "tp_roundlist"));
					 apilist.add(new BasicNameValuePair("accountid", accountId));
					 apilist.add(new BasicNameValuePair("roundtype", roundtype));
					 apilist.add(new BasicNameValuePair("startrow", String.valueOf(startrow)));
					 apilist.add(new BasicNameValuePair("endrow", String.valueOf(endrow)));
				   HttpClient httpclient = HttpHelper.getSSLHttpClient();
					
				   
					 // Posts to the application's apiVersion2Url with the client from HttpHelper.
					 HttpPost httppost = new HttpPost(App.apiVersion2Url);
					 
					 try {
							httppost.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
						HttpResponse response = httpclient.execute(httppost);
						
						HttpEntity entity = response.getEntity();
						// An empty entity adds nothing and still counts as a loaded page.
						if(entity != null){			
							String gson = EntityUtils.toString(entity);
				    		
							// The reply must be a JSON object holding resultMessage and
							// resultData. A missing key or unparsable text throws, and the method
							// returns false.
							JSONObject jsonResultObj = new JSONObject(gson);
							String msg = jsonResultObj.getString("resultMessage");
							String roundData = jsonResultObj.getString("resultData");							
							// Any message other than "Success" adds no rows, sets no count and
							// still returns true, so the task shows the count stored before.
							if(msg.equals("Success")){
								JSONObject resultDataObj = new JSONObject(roundData);
								// The count branch treats every type other than ALL, Competition
								// and Item as Stroke; the four tasks pass only these four values.
								// totalCnt arrives as text, so a non-number throws and counts as a
								// failed page.
								if(roundtype.equals("ALL")){
									 totalCnt = Integer.parseInt(resultDataObj.getString("totalCnt"));								
								}else if(roundtype.equals("Competition")){	
									 trcTotalCnt = Integer.parseInt(resultDataObj.getString("totalCnt"));
								}else if(roundtype.equals("Item")){	
									itemTotalCnt = Integer.parseInt(resultDataObj.getString("totalCnt"));
								}else{
									 nomalTotalCnt = Integer.parseInt(resultDataObj.getString("totalCnt"));
								}
								// The row list is read as text and parsed a second time as a JSON
								// array.
								String data = resultDataObj.getString("data");
					    		JSONArray resultData = new JSONArray(data);
							// Rows are appended in reply order after the rows of earlier windows;
							// an empty data array adds nothing.
							for(int i = 0; i< resultData.length(); i++){					
								JSONObject roundDataObj = resultData.getJSONObject(i);
								  CharRoundId = roundDataObj.getString("charRoundId");
								  RoundId = roundDataObj.getString("roundId");
								  RoundType = roundDataObj.getString("roundType");
								  RoundAlias = roundDataObj.getString("roundAlias");
								  RoundName = roundDataObj.getString("roundNm_E");
								  BranchName = roundDataObj.getString("branchNm");	
								  EndTime = roundDataObj.getString("endTime");							  
								  ParCnt = roundDataObj.getString("parCnt");
								  Completed = roundDataObj.getString("completed");
								  Score = roundDataObj.getString("totalShotCnt");
								  ccId = roundDataObj.getString("ccLogo");							
								  // Stroke and Item rows are built without roundAlias, and a type
								  // matching none of the four names adds no row.
								  if(roundtype.equals("ALL")){							
									  totalAdapter = new ScoreTotalAdapter(RoundType, RoundAlias, BranchName, RoundName, ParCnt, Completed, EndTime, Score, CharRoundId, RoundId, ccId);
									  		scoreTotalItem.add(totalAdapter);
								  }else if(roundtype.equals("Competition")){							
									  trcAdapter = new ScoreTRCAdapter(RoundType, RoundAlias, BranchName, RoundName, ParCnt, Completed, EndTime, Score, CharRoundId, RoundId, ccId);
									  		scoreTrcItem.add(trcAdapter);
								  }else if(roundtype.equals("Stroke")){								
									  nomalAdapter = new ScoreNomalAdapter(RoundType, BranchName, RoundName, ParCnt, Completed, EndTime, Score, CharRoundId, RoundId, ccId);
									  		scoreNomalItem.add(nomalAdapter);
								  }else if(roundtype.equals("Item")){								
									itemAdapter = new ScoreItemAdapter(RoundType, BranchName, RoundName, ParCnt, Completed, EndTime, Score, CharRoundId, RoundId, ccId);
									  		scoreEventItem.add(itemAdapter);
								  }
							}
							}						
						}
					 }catch(Exception e){
						 // Any failure, from the network through parsing, ends here and reports
						 // the page as not loaded.
						 e.printStackTrace();
						 return false;
					 }
					 return true;
	      }
	       private ViewPager viewPager;
	       private SharedPreferences pref;
	       private String intentFlag;
	       /**
	        * Empty-state views of each tab. onCreateView fills them, and the tab's task shows one
	        * when its count is 0.
	        */
	       private LinearLayout non_total_score_Ll;
	       private LinearLayout non_trc_score_Ll;
	       private LinearLayout non_nomal_score_Ll;
	       private LinearLayout non_item_score_Ll;
	       /**
	        * Shared by all four tabs: set while any task is loading and checked by every scroll
	        * listener before a new window is requested.
	        */
	       boolean mLockListView;
	  /**
	   * Looks up the four header buttons and labels and styles them for page 0 to match the
	   * pager's first page. It also routes their clicks to onClick and listens for page changes.
	   */
	  private void createView(){        	
		  
		  btn1 = (RelativeLayout) findViewById(R.id.btn1);
		  btn2 = (RelativeLayout) findViewById(R.id.btn2);
		  btn3 = (RelativeLayout) findViewById(R.id.btn3);
		  btn4 = (RelativeLayout) findViewById(R.id.btn4);
		  
		  btn1_text = (TextView) findViewById(R.id.btn1_text);
		  btn2_text = (TextView) findViewById(R.id.btn2_text);
		  btn3_text = (TextView) findViewById(R.id.btn3_text);
		  btn4_text = (TextView) findViewById(R.id.btn4_text);
          
		     
         btn1_text.setTextColor(Color.parseColor("#ff5f53")); 
         btn1.setBackgroundResource(R.drawable.sub_menu_bg); 	        
         btn2_text.setTextColor(Color.parseColor("#000000"));
         btn2.setBackgroundColor(Color.parseColor("#ffffff"));
        	         
         btn3_text.setTextColor(Color.parseColor("#000000"));
         btn3.setBackgroundColor(Color.parseColor("#ffffff"));
                   
         btn4_text.setTextColor(Color.parseColor("#000000"));
         btn4.setBackgroundColor(Color.parseColor("#ffffff"));  	
	    	 btn1_text.setTextSize(18f);
 	       btn2_text.setTextSize(16f);
 	       btn3_text.setTextSize(16f);
 	       btn4_text.setTextSize(16f);
         

   	  btn1.setOnClickListener(this); 
   	btn2.setOnClickListener(this);
   	btn3.setOnClickListener(this);
   	btn4.setOnClickListener(this);
   	       			
     		// With a limit of 2, the pager keeps up to two pages on each side of the current one.
     		// From page 3, page 0 falls outside, its view is destroyed, and returning to it
     		// rebuilds that tab from row 1.
     		viewPager.setOffscreenPageLimit(2);
     		viewPager.setCurrentItem(0);
     		viewPager.setOnPageChangeListener(pager);
		       
	  }
	  /**
	   * Restyles the header whenever the selected page changes, whether by a swipe or by
	   * setCurrentItem in onClick.
	   */
	  public ViewPager.OnPageChangeListener pager = new ViewPager.OnPageChangeListener() {
		@Override
		  public void onPageScrollStateChanged(int arg0) {
		  }
		@Override
		  public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
			
		  }
		// arg0 is the new page index. Indexes 0, 1 and 2 highlight their own buttons, and any
		// other index highlights btn4.
		@Override
		  public void onPageSelected(final int arg0) {

	         if(arg0 == 0){
	        	 btn1_text.setTextColor(Color.parseColor("#ff5f53")); 
		         btn1.setBackgroundResource(R.drawable.sub_menu_bg); 	        
		         btn2_text.setTextColor(Color.parseColor("#000000"));
		         btn2.setBackgroundColor(Color.parseColor("#ffffff"));
		        	         
		         btn3_text.setTextColor(Color.parseColor("#000000"));
		         btn3.setBackgroundColor(Color.parseColor("#ffffff"));
		                   
		         btn4_text.setTextColor(Color.parseColor("#000000"));
		         btn4.setBackgroundColor(Color.parseColor("#ffffff"));
		         
				 btn1_text.setTextSize(18f);
	 	     	  btn2_text.setTextSize(16f);
	 	     	  btn3_text.setTextSize(16f);
	 	     	  btn4_text.setTextSize(16f);
	         }else if(arg0 == 1){
	        	  btn2_text.setTextColor(Color.parseColor("#ff5f53")); 
	             btn2.setBackgroundResource(R.drawable.sub_menu_bg); 	        
	             btn1_text.setTextColor(Color.parseColor("#000000"));
	             btn1.setBackgroundColor(Color.parseColor("#ffffff"));
	            	         
	             btn3_text.setTextColor(Color.parseColor("#000000"));
	             btn3.setBackgroundColor(Color.parseColor("#ffffff"));
	                       
	             btn4_text.setTextColor(Color.parseColor("#000000"));
	             btn4.setBackgroundColor(Color.parseColor("#ffffff")); 	         
				btn1_text.setTextSize(16f);
	 	         btn2_text.setTextSize(18f);
	 	         btn3_text.setTextSize(16f);
	 	         btn4_text.setTextSize(16f);
	         }else if(arg0 == 2){
	        	  btn3_text.setTextColor(Color.parseColor("#ff5f53")); 
		            btn3.setBackgroundResource(R.drawable.sub_menu_bg); 	        
		            btn2_text.setTextColor(Color.parseColor("#000000"));
		            btn2.setBackgroundColor(Color.parseColor("#ffffff"));
		           	         
		            btn1_text.setTextColor(Color.parseColor("#000000"));
		            btn1.setBackgroundColor(Color.parseColor("#ffffff"));
		            
		            btn4_text.setTextColor(Color.parseColor("#000000"));
		            btn4.setBackgroundColor(Color.parseColor("#ffffff"));    	         
					btn1_text.setTextSize(16f);
			         btn2_text.setTextSize(16f);
			         btn3_text.setTextSize(18f);
			         btn4_text.setTextSize(16f);
	         }else{
	        	  btn4_text.setTextColor(Color.parseColor("#ff5f53")); 
		            btn4.setBackgroundResource(R.drawable.sub_menu_bg); 	        
		            btn3_text.setTextColor(Color.parseColor("#000000"));
		            btn3.setBackgroundColor(Color.parseColor("#ffffff"));
		           	         
		            btn2_text.setTextColor(Color.parseColor("#000000"));
		            btn2.setBackgroundColor(Color.parseColor("#ffffff"));
		            
		            btn1_text.setTextColor(Color.parseColor("#000000"));
		            btn1.setBackgroundColor(Color.parseColor("#ffffff"));    	         
					btn1_text.setTextSize(16f);
			         btn2_text.setTextSize(16f);
			         btn3_text.setTextSize(16f);
			         btn4_text.setTextSize(18f);
	         }	         
		  }	
	  };
}
