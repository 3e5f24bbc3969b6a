/*
 * Shows a course screen that loads featured courses and per-region course counts from one server
 * call, then fills an auto-sliding image pager, a logo, and eight region buttons. onCreate finds
 * the views and starts courseTask; its background step, courseApi, fills parallel lists indexed by
 * course, and its main-thread step builds the pager, indicator dots and button labels, or offers a
 * retry when the data is short. A Timer then moves currentPage on every ten seconds through a
 * Handler, while swipes update the same currentPage, so the title texts and the yardage button
 * follow the shown slide. Region buttons, the search field and image taps open other screens with
 * ids taken from the lists.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.RecyclingBitmapDrawable;
import com.evronor.gc.RecyclingImageView;
import com.evronor.gc.recycleStack;
import com.evronor.httphelper.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen activity that is its own click and touch listener for the region buttons, the yardage
 * button and the root layout, so onClick and onTouch tell callers apart by view id or treat the
 * view as a Button.
 */
@SuppressWarnings("deprecation")
public class CourseActivity extends BaseFragmentActivity implements OnClickListener, OnTouchListener {
	/**
	 * Static handle to the live instance; imagePageFragment casts it back to CourseActivity to
	 * reach the lists, so it must point at this activity before any page is built.
	 */
	public static Context courseContext;
	private ApplicationActivity App;
	
	private RelativeLayout activity_course_Rl;
	private LinearLayout view_indicator_Ll, course_pager_new, course_btn_Ll;
	private RecyclingImageView course_logo_img;
	private FrameLayout course_logo_img_Fl;
	private RelativeLayout course_info_Rl;
	private Button course_total, course_sudo, course_kangwon, course_chungcheong,
						 course_jeolla, course_gyeongsang, course_jeju, course_foreign;
	private TextView course_total_new, course_sudo_new, course_kangwon_new, course_chungcheong_new,
						 course_jeolla_new, course_gyeongsang_new, course_jeju_new, course_foreign_new;
	
	private Button course_yardage;
	private EditText course_search;
	
	private ViewPager viewPager;
	private TextView course_cc_name, course_hole_name;
	private Bitmap bm = null;
	private imageFragmentPagerAdapter imageFragmentPager;
	/**
	 * Index of the slide on screen, shared by the page listener, the timer's Update runnable and
	 * intentYardage; it stays in 0 .. imageArray.size() - 1.
	 */
	private int currentPage = 0;
	
	private Timer swipeTimer;        // 슬라이드 타이머
	private TimerTask swipeTimerTask;    // 타이머 태스크 변수
	private Handler handler;
	private Runnable Update;
	
	/**
	 * Checked by the TimerTask on each tick; while false the timer keeps running but posts no
	 * slide change.
	 */
	private boolean timerFlag = true;    // 타이머 pause resume용 플래그
	
	/**
	 * These course lists are filled together in courseApi, one entry per course, so the same index
	 * in each list describes the same course.
	 */
	private ArrayList<RecyclingBitmapDrawable> imageArray = new ArrayList<RecyclingBitmapDrawable>();		//image Array
	private ArrayList<RecyclingBitmapDrawable> logoImgArray = new ArrayList<RecyclingBitmapDrawable>();		//Logo Img Array
	private ArrayList<RecyclingImageView> indicatorArray = new ArrayList<RecyclingImageView>();
	private ArrayList<String> ccNmArray = new ArrayList<String>();												//Course CcName Array
	private ArrayList<String> courseNmArray = new ArrayList<String>();											//Course Name Array
	private ArrayList<String> courseStateNmArray = new ArrayList<String>();									//Course stateNm Array
	private ArrayList<String> ccIdArray = new ArrayList<String>();												//ccId Array
	private ArrayList<String> outCourseIdArray = new ArrayList<String>();										//OutcourseId Array
	private ArrayList<String> inCourseIdArray = new ArrayList<String>();										//IncourseId Array
	/**
	 * stateArray and stateCountArray hold region names and counts in server order; the eight
	 * buttons read positions 0 to 7.
	 */
	private ArrayList<String> stateArray = new ArrayList<String>();
	private ArrayList<String> stateCountArray = new ArrayList<String>();
	/**
	 * Maps each region name to its alias, which intentAction passes on with the name.
	 */
	private HashMap<String, String> stateMap = new HashMap<String, String>();
	
	private recycleStack stack = new recycleStack();
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_course);
		super.onCreate(savedInstanceState);
		
		setActionBarTitle(getApplication().getString(R.string.actionbar_course_title));
		App = (ApplicationActivity)getApplicationContext();
		courseContext = this;
		// The loading dialog shown here is hidden on each of the three exits of
		// courseTask.onPostExecute.
		LoadingDialog.showLoading(courseContext);
		App.addActivity(this);
		findView();
		// All list data comes from this task; until it finishes, the pager, logo and buttons areas
		// stay as the layout leaves them and are made visible only on success.
		new courseTask().execute();
	}
	
	@Override
	public void onClick(View v) {
		// Region buttons pass the name at their fixed position in stateArray plus its alias and an
		// empty search term; these indexes are valid because onPostExecute shows the buttons only
		// when stateArray has at least eight entries.
		switch (v.getId()) {
		case R.id.activity_course_Rl :
			App.closeKeyboard(v, CourseActivity.this);
			break;
		case R.id.course_yardage :
			intentYardage();
			break;
		case R.id.course_total :
			intentAction(stateArray.get(0), stateMap.get(stateArray.get(0)), "");
			break;
		case R.id.course_sudo :
			intentAction(stateArray.get(1), stateMap.get(stateArray.get(1)), "");
			break;
		case R.id.course_kangwon :
			intentAction(stateArray.get(2), stateMap.get(stateArray.get(2)), "");
			break;
		case R.id.course_chungcheong :
			intentAction(stateArray.get(3), stateMap.get(stateArray.get(3)), "");
			break;
		case R.id.course_jeolla :
			intentAction(stateArray.get(4), stateMap.get(stateArray.get(4)), "");
			break;
		case R.id.course_gyeongsang :
			intentAction(stateArray.get(5), stateMap.get(stateArray.get(5)), "");
			break;
		case R.id.course_jeju :
			intentAction(stateArray.get(6), stateMap.get(stateArray.get(6)), "");
			break;
		case R.id.course_foreign :
			intentAction(stateArray.get(7), stateMap.get(stateArray.get(7)), "");
			break;
		default: break;
		}
	}
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every view given this listener is a Button, so the cast holds.
		Button b = (Button) v;
		// Any action but ACTION_UP gives the pressed look (red text, background colour); ACTION_UP
		// restores white. Returning false lets the same touch still reach onClick.
		if(event.getAction() == MotionEvent.ACTION_UP) {
			b.setTextColor(getResources().getColor(R.color.main_font_bold));
			b.setBackgroundResource(R.color.white);
			b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 16);
		} else {
			b.setTextColor(getResources().getColor(R.color.main_red));
			b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) 16);
			b.setBackgroundResource(R.color.activity_background);
		}
		return false;
	}
	@Override
	public void _onResume() {
		App.startFlurry(courseContext);
		FlurryAgent.logEvent("courseActivity");
	}
	@Override
	public void _onStop() {
		// Stops slide posts while the screen is not visible; _onRestart turns them back on.
		timerFlag = false;
	}
	@Override
	public void _onRestart() {
		timerFlag = true;
	}
	@Override
	public void _onDestroy() {
		// handler and swipeTimer are only assigned in onPostExecute, so the catch covers a destroy
		// that comes before the task finishes (the task then starts no timer).
		App.recycleBitmap(bm);
		// Cleared before the timer is cancelled so a tick already running posts nothing more.
		timerFlag = false;
		try {
			handler.removeCallbacks(Update);
			swipeTimer.cancel();
		} catch(Exception e) { e.printStackTrace(); }
		App.endFlurry(courseContext);
		// Views were pushed onto this stack in findView; this is the single pop for this screen.
		stack.pop();
		App.removeActivity(this);
	}
	@Override
	public boolean _onBackPressed() {
		// Returns false to the base class for back presses; what that means is decided in
		// BaseFragmentActivity.
		return false;
	}
	
	
	/**
	 * One pager page: it stores only its position and, when its view is made, reads the image and
	 * ids at that position from the activity's lists.
	 */
	public static class imagePageFragment extends Fragment {
        public static final String imagePage = "ARG_PAGE";
         
        /**
         * The position goes into the arguments Bundle rather than a field, so a page rebuilt by
         * the framework still knows which course it shows.
         */
        static imagePageFragment newInstance(int num) {
            imagePageFragment f = new imagePageFragment();
            Bundle args = new Bundle();
            args.putInt(imagePage, num);
            f.setArguments(args);
            return f;
        }
 
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final Bundle args = getArguments();
            // Reaches the activity through the static courseContext instead of getActivity().
            final CourseActivity activity = (CourseActivity) courseContext;
            View v = inflater.inflate(R.layout.course_imgrow, container, false);
            RecyclingImageView course_img = (RecyclingImageView) v.findViewById(R.id.course_img);
            try {
            	// Sizes the pager and this image to the picture; a missing index or bitmap is
            	// printed and the page stays without an image.
            	activity.setImageSize(activity.imageArray.get(args.getInt(imagePage)), course_img);
            } catch(Exception e) { e.printStackTrace(); }
            
            course_img.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					activity.App.closeKeyboard(v, activity);
					// Tapping the picture opens the detail screen for the course at this page's
					// position, with its cc id and out and in course ids.
					Intent intent = new Intent(courseContext, CourseInfoActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("course_info_ccid", activity.ccIdArray.get(args.getInt(imagePage)));
					intent.putExtra("course_info_outcourseid", activity.outCourseIdArray.get(args.getInt(imagePage)));
					intent.putExtra("course_info_incourseid", activity.inCourseIdArray.get(args.getInt(imagePage)));
					intent.putExtra("notice_intent_flag", "course");
					startActivity(intent);
				}
			});
            return v;
        }
    }
   
   /**
    * Scales the picture to the full screen width and keeps its aspect ratio for the height, which
    * it gives both to the whole pager (placed below search_Ll) and to the page image. Example: a
    * 1080 px wide screen and a 720 x 480 bitmap give scaleValue 1.5 and imageHeight 720.
    */
   @SuppressLint("NewApi")
@SuppressWarnings("deprecation")
private void setImageSize(RecyclingBitmapDrawable image, RecyclingImageView mCourse_img) {
	// 화면 크기를 구한다.
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    double d_width = displayMetrics.widthPixels;

    // 비트맵 비율을 계산하고,
    // 비트맵 크기를 구해준다.
    double width = image.getBitmap().getWidth();
    double height = image.getBitmap().getHeight();
    double scaleValue = d_width / width;

    // The cast truncates, so a height of 720.9 px becomes 720.
    int imageHeight = (int) (height * scaleValue);

    // 구한 사이즈를 뷰에 적용한다.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
    params.addRule(RelativeLayout.BELOW, R.id.search_Ll);
    viewPager.setLayoutParams(params);
    (mCourse_img.getLayoutParams()).height = imageHeight;
    // setBackground exists only from Jelly Bean on; older devices use the older
    // setBackgroundDrawable.
    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
    	mCourse_img.setBackgroundDrawable(image);
    } else {
    	mCourse_img.setBackground(image);
    }
   }
   
   	/**
   	 * Loads the course data off the main thread and builds the screen from it; each run starts by
   	 * emptying all lists, so a retry never appends to the data of a failed run.
   	 */
   	class courseTask extends AsyncTask<Void, String, Void> {
		@Override
		protected void onPreExecute() {
			imageArray.clear();
			ccNmArray.clear();
			courseNmArray.clear();
			courseStateNmArray.clear();
			ccIdArray.clear();
			outCourseIdArray.clear();
			inCourseIdArray.clear();
			logoImgArray.clear();
			stateArray.clear();
			stateCountArray.clear();
			stateMap.clear();
		}
		@Override
		protected Void doInBackground(Void... params) {
			// courseApi fills the lists directly from the worker thread; the main thread reads
			// them only in onPostExecute, after this returns.
			courseApi();
			return null;
		}
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			// A screen left while loading builds nothing: its _onDestroy has run already and
			// would not cancel a slide timer started now, and a dialog needs a live window.
			if(isDestroyed()) {
				LoadingDialog.hideLoading();
				return;
			}
			// A failed, refused or short load leaves the lists without the entries read below, so
			// the connection-failed dialog offers to load again instead.
			if(ccNmArray.isEmpty() || stateArray.size() < 8) {
				LoadingDialog.hideLoading();
				App.showRetryDialog(CourseActivity.this, new Runnable() {
					public void run() {
						// The retry runs a fresh task, whose onPreExecute empties the lists again.
						LoadingDialog.showLoading(courseContext);
						new courseTask().execute();
					}
				});
				return;
			}
			// The adapter's page count is imageArray.size(), so it is made only after the lists
			// are full.
			imageFragmentPager = new imageFragmentPagerAdapter(getSupportFragmentManager());
	        viewPager.setAdapter(imageFragmentPager);
	        viewPager.setOnPageChangeListener(onPageChange);
	        
	        // currentPage is 0 on first load, so the first course fills the title texts and logo.
	        viewPager.setCurrentItem(currentPage);
			course_cc_name.setText(ccNmArray.get(currentPage));
			course_hole_name.setText(courseNmArray.get(currentPage));
			try {
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					course_logo_img.setBackgroundDrawable(logoImgArray.get(currentPage));
				} else {
					course_logo_img.setBackground(logoImgArray.get(currentPage));
				}
			} catch(Exception e) { e.printStackTrace(); }
			
			// The dots must exist before any page change, since onPageSelected calls
			// viewIndicatorSelect.
			viewIndicatorCreate();
			course_total.setText(stateArray.get(0) +" ("+stateCountArray.get(0)+")");
			course_sudo.setText(stateArray.get(1) +" ("+stateCountArray.get(1)+")");
			course_kangwon.setText(stateArray.get(2) +" ("+stateCountArray.get(2)+")");
			course_chungcheong.setText(stateArray.get(3) +" ("+stateCountArray.get(3)+")");
			course_jeolla.setText(stateArray.get(4) +" ("+stateCountArray.get(4)+")");
			course_gyeongsang.setText(stateArray.get(5) +" ("+stateCountArray.get(5)+")");
			course_jeju.setText(stateArray.get(6) +" ("+stateCountArray.get(6)+")");
			course_foreign.setText(stateArray.get(7) +" ("+stateCountArray.get(7)+")");
			
			// Marks the regions that have a course in the new list. Example: a course whose
			// stateNm equals stateArray.get(2) shows course_kangwon_new; a name not in stateArray
			// gives indexOf -1, and an index over 7 also falls to default, so neither shows a
			// marker.
			for(int i = 0; i < courseStateNmArray.size(); i++) {
				switch (stateArray.indexOf(courseStateNmArray.get(i))) {
				case 0 :
					course_total_new.setVisibility(View.VISIBLE);
					break;
				case 1 :
					course_sudo_new.setVisibility(View.VISIBLE);
					break;
				case 2 :
					course_kangwon_new.setVisibility(View.VISIBLE);
					break;
				case 3 :
					course_chungcheong_new.setVisibility(View.VISIBLE);
					break;
				case 4 :
					course_jeolla_new.setVisibility(View.VISIBLE);
					break;
				case 5 :
					course_gyeongsang_new.setVisibility(View.VISIBLE);
					break;
				case 6 :
					course_jeju_new.setVisibility(View.VISIBLE);
					break;
				case 7 :
					course_foreign_new.setVisibility(View.VISIBLE);
					break;
				default : break;
				}
			}
			
			// Made here on the main thread, so runnables posted from the Timer's own thread run on
			// the main thread and may touch the views.
			handler = new Handler();
	        Update = new Runnable() {    
	            public void run() {                
	                // Steps to the next slide and wraps from the last back to the first; with 3
	                // images the order is 0, 1, 2, 0.
	                if(currentPage == imageArray.size() - 1) {
	                    currentPage = 0;
	                } else {
	                	currentPage++;
	                }
	    			course_cc_name.setText(ccNmArray.get(currentPage));
	    			course_hole_name.setText(courseNmArray.get(currentPage));
	    			// Passing true animates the move; the pager then calls onPageSelected, which
	    			// updates the dots and logo for the new page.
	    			viewPager.setCurrentItem(currentPage, true);
	            }
	        };
	 
	        //Slider 타이머
	        swipeTimerTask = new TimerTask() { 
	            public void run() { 
	            	if(timerFlag == true) {
	            		handler.post(Update);
	            	}
	            }
	        };
			swipeTimer = new Timer();
			// The first tick comes ten seconds after load, then one every ten seconds.
			swipeTimer.schedule(swipeTimerTask, 10000, 10000);
			course_pager_new.setVisibility(View.VISIBLE);
			course_info_Rl.setVisibility(View.VISIBLE);
			course_btn_Ll.setVisibility(View.VISIBLE);
			course_logo_img_Fl.setVisibility(View.VISIBLE);
			LoadingDialog.hideLoading();
		}
	}
   	
   /**
    * Builds one imagePageFragment per course image.
    */
   public class imageFragmentPagerAdapter extends FragmentPagerAdapter {
    	public imageFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    	@Override
        public int getCount() { 
            return imageArray.size();
        }
		@Override
		public Fragment getItem(int i) {
			return imagePageFragment.newInstance(i);
		}
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager treat every page as changed and rebuild it
			// whenever the adapter reports a data change.
			return POSITION_NONE;
		} 
    }
   
   /**
    * Opens the course list for one region or search term; it also passes the full ccIdArray and
    * the fixed sort type "abc". Any failure while starting is printed and the screen stays.
    */
   private void intentAction(String stateNm, String stateAlias, String search) {
	   try {
		   Intent intent = new Intent(courseContext, CourseListActivity.class);
		   intent.putExtra("stateNm", stateNm);
		   intent.putExtra("stateAlias", stateAlias);
		   intent.putExtra("searchkeyword", search);
		   intent.putStringArrayListExtra("ccIdArray", ccIdArray);
		   intent.putExtra("sorttype", "abc");
	       intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   startActivity(intent);
	   } catch (Exception e) {
		   e.printStackTrace();
	   }
   }
   
   /**
    * Opens the yardage screen for the course on the shown slide. The course name is split at
    * commas: "A,B" gives "A" as the out name and "B" as the in name; a name without a comma throws
    * at index 1, which the catch prints, and no screen starts.
    */
   private void intentYardage() {
	   try {
		   Intent intent = new Intent(courseContext, CourseYardageActivity.class);
		   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		   intent.putExtra("yardage_ccId", ccIdArray.get(currentPage));
		   intent.putExtra("yardage_outCourseId", outCourseIdArray.get(currentPage));
		   intent.putExtra("yardage_inCourseId", inCourseIdArray.get(currentPage));
		   String[] yardage_courseName = courseNmArray.get(currentPage).split(",");
		   intent.putExtra("yardage_outName", yardage_courseName[0]);
		   intent.putExtra("yardage_inName", yardage_courseName[1]);
		   intent.putExtra("yardage_ccNm", ccNmArray.get(currentPage));
		   startActivity(intent);
	   } catch (Exception e) {
	   e.printStackTrace();
	   }
   }
   
	/**
	 * Sends one form POST (mode tp_coursemain, newcount 3) to App.tupEvent and fills the lists
	 * from the reply; it touches no views, since it runs on the task's worker thread.
	 */
	private void courseApi() {
		ArrayList<BasicNameValuePair> courselist = new ArrayList<BasicNameValuePair>();
		courselist.add(new BasicNameValuePair("mode","tp_coursemain"));
		courselist.add(new BasicNameValuePair("newcount","3"));
		HttpClient client = HttpHelper.getSSLHttpClient();
		UrlEncodedFormEntity urlentity;
		HttpPost post = new HttpPost(App.tupEvent);
		try {
			urlentity = new UrlEncodedFormEntity(courselist, "UTF-8");
			post.setEntity(urlentity);
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if(entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				// resultData is itself a JSON string, so it is parsed a second time into its own
				// object.
				String msg = jsonResultObj.getString("resultMessage");
				String resultData = jsonResultObj.getString("resultData");
				JSONObject jsonResultObj2 = new JSONObject(resultData);
				
				// Only a resultMessage of exactly "Success" fills the lists; any other message
				// leaves them empty, which onPostExecute turns into the retry dialog.
				if(msg.equals("Success")) {
					String new_list = jsonResultObj2.getString("new_list");
					String count_list = jsonResultObj2.getString("count_list");
					JSONArray new_list_Array = new JSONArray(new_list);
					JSONArray count_list_Array = new JSONArray(count_list);
					for(int i=0; i < new_list_Array.length(); i++) {
						JSONObject new_list_object = new_list_Array.getJSONObject(i);
						// Each image is fetched here in the same loop, so every featured course
						// costs two downloads (intro picture and logo) before the task ends.
						imageArray.add(App.getBitmapFromURL(new_list_object.getString("introImg")));
						ccNmArray.add(new_list_object.getString("ccNm_E"));
						courseNmArray.add(new_list_object.getString("courseNm_E"));
						courseStateNmArray.add(new_list_object.getString("stateNm"));
						ccIdArray.add(new_list_object.getString("ccId"));
						outCourseIdArray.add(new_list_object.getString("outCourseId"));
						inCourseIdArray.add(new_list_object.getString("inCourseId"));
						logoImgArray.add(App.getBitmapFromURL(new_list_object.getString("logoImg")));
					}
					// Each region entry adds its name, alias and count at once, keeping stateArray
					// and stateCountArray in the same order.
					for(int i=0; i < count_list_Array.length(); i++) {
						JSONObject count_list_object = count_list_Array.getJSONObject(i);
						stateMap.put(count_list_object.getString("stateNm"), count_list_object.getString("stateAlias"));
						stateArray.add(count_list_object.getString("stateNm"));
						stateCountArray.add(count_list_object.getString("count"));
					}
				}
			}
		} catch (Exception e) {
				e.printStackTrace();
		}
	}
   
   
   /**
    * Adds one 10 dp dot per image to view_indicator_Ll, with a 3 dp gap after each dot but the
    * last; for 3 images that is two gaps. All start unfocused and then dot 0 is marked to match
    * the first page.
    */
   private void viewIndicatorCreate() {
	   view_indicator_Ll = (LinearLayout) findViewById(R.id.view_indicator_Ll);
	   indicatorArray.clear();
	   for(int i = 0; i < imageArray.size(); i++) {
		   RecyclingImageView indicatorView = new RecyclingImageView(courseContext);
		   LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(App.dpToPx(10, courseContext), App.dpToPx(10, courseContext));
		   params.gravity = Gravity.CENTER;
		   if(i != imageArray.size() - 1) {
			   params.setMargins(0, 0, App.dpToPx(3, courseContext), 0);
		   }
		   indicatorView.setLayoutParams(params);
		   indicatorView.setBackgroundResource(R.drawable.indicator_unfocus);
		   view_indicator_Ll.addView(indicatorView);
		   indicatorArray.add(indicatorView);
	   }
	   indicatorArray.get(0).setBackgroundResource(R.drawable.indicator_focus);
   }
   
   /**
    * Marks only the dot at idx as focused and resets every other dot, so exactly one is
    * highlighted when idx is in range.
    */
   private void viewIndicatorSelect(int idx) {
	   for(int i = 0; i < indicatorArray.size(); i++) {
		   if(i == idx) {
			   indicatorArray.get(i).setBackgroundResource(R.drawable.indicator_focus);
		   } else {
			   indicatorArray.get(i).setBackgroundResource(R.drawable.indicator_unfocus);
		   }
	   }
   }
   
    /**
     * Keeps currentPage equal to the visible page, whether the change came from a swipe or from
     * the timer, so the next tick and the yardage button continue from there.
     */
    @SuppressLint("NewApi")
	private OnPageChangeListener onPageChange = new OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) { 
            currentPage = position;
            course_cc_name.setText(ccNmArray.get(currentPage));
            course_hole_name.setText(courseNmArray.get(currentPage));
            viewIndicatorSelect(currentPage);
            // A logo entry that is missing is printed, and the logo keeps its previous image.
            try {
	            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
	            	course_logo_img.setBackgroundDrawable(logoImgArray.get(currentPage));
	            } else {
	            	course_logo_img.setBackground(logoImgArray.get(currentPage));
	            }
            } catch(Exception e) { e.printStackTrace(); }
        }
 
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
 
		@Override
		public void onPageScrollStateChanged(int state) {
		}
    };
	
	/**
	 * Binds every view used by the screen, registers them on the recycling stack, and wires the
	 * listeners; it runs once from onCreate, before the task can touch any view.
	 */
	private void findView() {
		course_info_Rl = (RelativeLayout) findViewById(R.id.course_info_Rl);
		activity_course_Rl = (RelativeLayout) findViewById(R.id.activity_course_Rl);
		course_cc_name = (TextView) findViewById(R.id.course_cc_name);								//CC 이름
		course_hole_name =  (TextView) findViewById(R.id.course_hole_name);						//홀 이름 및 전 후반
		course_total =  (Button) findViewById(R.id.course_total);								//전체 지점 수
		course_sudo = (Button) findViewById(R.id.course_sudo);									//수도권 지점 수
		course_kangwon = (Button) findViewById(R.id.course_kangwon);							//강원 지점 수
		course_chungcheong = (Button) findViewById(R.id.course_chungcheong);					//충청 지점 수
		course_jeolla = (Button) findViewById(R.id.course_jeolla);								//전라 지점 수
		course_gyeongsang = (Button) findViewById(R.id.course_gyeongsang);						//경상 지점 수
		course_jeju = (Button) findViewById(R.id.course_jeju);									//제주 지점 수
		course_foreign = (Button) findViewById(R.id.course_foreign);							//해외/기타 지점 수
		
		course_total_new = (TextView) findViewById(R.id.course_total_new);						//전체 신규 생김
		course_sudo_new = (TextView) findViewById(R.id.course_sudo_new);						//수도권 신규 생김
		course_kangwon_new = (TextView) findViewById(R.id.course_kangwon_new);					//강원 신규 생김
		course_chungcheong_new = (TextView) findViewById(R.id.course_chungcheong_new);			//충청 신규 생김
		course_jeolla_new = (TextView) findViewById(R.id.course_jeolla_new);					//전라 신규 생김
		course_gyeongsang_new = (TextView) findViewById(R.id.course_gyeongsang_new);			//경상 신규 생김
		course_jeju_new = (TextView) findViewById(R.id.course_jeju_new);						//제주 신규 생김
		course_foreign_new = (TextView) findViewById(R.id.course_foreign_new);					//해외 신규 생김
		
		course_yardage = (Button) findViewById(R.id.course_yardage);							//야드 정보 버튼
		course_search = (EditText) findViewById(R.id.course_search);							//코스 검색
		course_pager_new = (LinearLayout) findViewById(R.id.course_pager_new);					//코스 이미지 부분
		course_btn_Ll = (LinearLayout) findViewById(R.id.course_btn_Ll);
		viewPager = (ViewPager) findViewById(R.id.course_pager);
		
		course_logo_img = (RecyclingImageView) findViewById(R.id.course_logo_img);
		course_logo_img_Fl = (FrameLayout) findViewById(R.id.course_logo_img_Fl);
		
		//Stack Page 생성
		stack.push(activity_course_Rl);
		stack.push(course_cc_name);
		stack.push(course_hole_name);
		stack.push(course_total);
		stack.push(course_sudo);
		stack.push(course_kangwon);
		stack.push(course_chungcheong);
		stack.push(course_jeolla);
		stack.push(course_gyeongsang);
		stack.push(course_jeju);
		stack.push(course_foreign);
		stack.push(course_total_new);
		stack.push(course_sudo_new);
		stack.push(course_kangwon_new);
		stack.push(course_chungcheong_new);
		stack.push(course_jeolla_new);
		stack.push(course_gyeongsang_new);
		stack.push(course_jeju_new);
		stack.push(course_foreign_new);
		stack.push(course_yardage);
		stack.push(course_search);
		stack.push(course_pager_new);
		stack.push(course_info_Rl);
		stack.push(course_btn_Ll);
		stack.push(viewPager);
		stack.push(course_logo_img);
		stack.push(course_logo_img_Fl);
		
		// The keyboard search action opens the list for all regions, using the total label and
		// alias "all" with the typed text as keyword; returning false leaves the default handling
		// of the action in place.
		course_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH) {
					intentAction(getResources().getString(R.string.course_total), "all", course_search.getText().toString());
				}
				return false;
			}
		});
		
		// The root layout takes clicks only to close the keyboard, as handled in onClick.
		activity_course_Rl.setOnClickListener(this);
		course_total.setOnClickListener(this);
		course_sudo.setOnClickListener(this);
		course_kangwon.setOnClickListener(this);
		course_chungcheong.setOnClickListener(this);
		course_jeolla.setOnClickListener(this);
		course_gyeongsang.setOnClickListener(this);
		course_jeju.setOnClickListener(this);
		course_foreign.setOnClickListener(this);
		course_yardage.setOnClickListener(this);
		
		// Only the eight region buttons get the touch listener; the yardage button keeps its own
		// pressed look.
		course_total.setOnTouchListener(this);
		course_sudo.setOnTouchListener(this);
		course_kangwon.setOnTouchListener(this);
		course_chungcheong.setOnTouchListener(this);
		course_jeolla.setOnTouchListener(this);
		course_gyeongsang.setOnTouchListener(this);
		course_jeju.setOnTouchListener(this);
		course_foreign.setOnTouchListener(this);
	}
}
