package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;

import java.util.ArrayList;

public class SetupClubDetailActivity extends BaseFragmentActivity 
implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener{

	private Button wood_btn;								// 우드 버튼
	private Button hybrid_btn;								// 유틸 버튼
	private Button iron_btn;								// 아이언 버튼
	private Button wedge_btn;								// 웨지 버튼
	private Button club_save_btn;							// 저장 버튼
	private EditText club_distance_value;					// 클럽 거리 데이터 입력 창
	private TextView distance_value_text1;					// 중앙 클럽 텍스트
	private TextView distance_value_text2;					// 중앙 클럽 텍스트
	private TextView distance_value;						// 중앙 클럽 MY DISTANCE & m
	private TextView club_distance_text1;					// 중앙 클럽 거리 텍스트
	private TextView club_distance_text2;					// 중앙 클럽 거리 텍스트
	private FrameLayout club_distance_value_Fl;				// 클럽 거리 값 변경 FrameLayout				
	private SharedPreferences pref;
	private Context context;
	private ApplicationActivity App;
	
	private String clubSelectName = "";						// 클럽 이름
	private String clubSelectId;							// 클럽 아이디
	private String clubSelectDistance;						// 클럽 거리
	private String clubSelectNum;							// 클럽 번호
	private String clubSelectUnit;							// 클럽 거리 길이 단위
	private String selectHead = "";							// 클럽 각 헤드
	private ArrayList<String> driverNumArray = new ArrayList<String>();				// 드라이버 숫자 ArrayList
	private ArrayList<String> woodNumArray = new ArrayList<String>();				// 우드 숫자 ArrayList
	private ArrayList<String> hybridNumArray = new ArrayList<String>();				// 유틸 숫자 ArrayList
	private ArrayList<String> ironNumArray = new ArrayList<String>();				// 아이언 숫자 ArrayList
	private ArrayList<String> wedgeNumArray = new ArrayList<String>();				// 웨지 숫자 ArrayList
	private ArrayList<String> tempWedgeNumArray = new ArrayList<String>();			// 임시로 웨지 숫자 입력 ArrayList
	
	private LinearLayout club_head_Ll;						// 클럽 헤드 선택 LinearLayout
	private LinearLayout club_type_select_Ll;				// 클럽 설정 LinearLayout
	private RelativeLayout distance_value_Rl;				// 클럽 정보 입력 RelativeLayout
	private RelativeLayout club_head_text_Rl;				// 클럽 헤드 정보 RelativeLayout
	private RelativeLayout club_type_Rl;					// 클럽 타입 설정 RelativeLayout
	private RelativeLayout setup_club_detail_Rl;			// 세팅 클럽 디테일 화면 RelativeLayout

	private String club;									// 현재 선택한 클럽
	private String backupClubSelectName;					// 클럽 이름 백업

	private int img;										// 클럽별 드로어블 이미지 저장 변수
	/**
	 * The order is fixed: index 0 is driver, then wood, hybrid, iron, wedge, as used in onCreate.
	 */
	private int[] club_img = {R.drawable.club_1, R.drawable.club_2, R.drawable.club_3, R.drawable.club_4, R.drawable.club_5, R.drawable.club_6};	// 클럽별 드로어블 이미지
	private boolean clubChangeFlag;					// 클럽 변경 유무

	private RecyclingImageView info_img;				// 인포 메인 화면 클럽 이미지 뷰
	private TextView info_img_text;						// 인포 메인 화면 클럽 이미지 위 text
	private ScrollView scroll_view;						// 스크롤

	// 저장 가능 여부 플래그 (모두 1일 때 저장)
	private int woodFlag = 0;
	private int hybridFlag = 0;
	private int ironFlag = 0;
	private int wedgeFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// These are set before super.onCreate. Keep that order, since the base onCreate runs after
		// them.
		setContentResID(R.layout.activity_setupclub_detail);
		setVisibleDockBar(true);
		setVisibleTimeBtn(true);
		super.onCreate(savedInstanceState);
		
		setActionBarTitle(getApplication().getString(R.string.actionbar_clubsetup_title));
		
		App = (ApplicationActivity) getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		context = this;
		
		// Registered in the app's activity list. _onDestroy removes it again.
		App.addActivity(this);
		
		Intent intent = getIntent();

		// Extras are required. getExtras() returning null would stop onCreate here, and
		// clubSelectName must be non-null because it is compared below.
		clubSelectName = intent.getExtras().getString("clubSelectName");
		clubSelectId = intent.getExtras().getString("clubSelectId");
		clubSelectDistance = intent.getExtras().getString("clubSelectDistance");	
		
		// selectHead and clubSelectNum are both read from "clubSelectNum". selectHead drives the
		// label text.
		selectHead = intent.getExtras().getString("clubSelectNum");

		backupClubSelectName = intent.getExtras().getString("clubSelectName");
		clubSelectNum = intent.getExtras().getString("clubSelectNum");
		driverNumArray = intent.getExtras().getStringArrayList("driverNumArray");
		woodNumArray = intent.getExtras().getStringArrayList("woodNumArray");
		hybridNumArray = intent.getExtras().getStringArrayList("hybridNumArray");
		ironNumArray = intent.getExtras().getStringArrayList("ironNumArray");
		wedgeNumArray = intent.getExtras().getStringArrayList("wedgeNumArray");

		clubSelectUnit = intent.getExtras().getString("clubSelectUnit"); 
		
		info_img = (RecyclingImageView)findViewById(R.id.info_img);
		info_img_text = (TextView)findViewById(R.id.info_img_text);

		// Builds the label from the head value, e.g. "10.5" with D gives "10.5˚ Driver". If the
		// name matches none of these codes, img stays 0 and club stays null.
		if(clubSelectName.equals("D")){
			img = club_img[0];
			club = selectHead + "˚" + " Driver";
		}else if(clubSelectName.equals("W")){
			img = club_img[1];
			club = selectHead + " Wood";
		}else if(clubSelectName.equals("H")){
			img = club_img[2];
			club = selectHead + " Hybrid";
		}else if(clubSelectName.equals("I")){
			img = club_img[3];
			club = selectHead + " Iron";
		}else if(clubSelectName.equals("WG")){
			img = club_img[4];
			// Standard lofts get short names: 48→PW, 52→AW, 56→SW, 60→LW. Any other wedge loft is
			// shown as "<loft>˚ Wedge".
			if(selectHead.equals("48")){
				club = "PW";
			}else if(selectHead.equals("52")){
				club = "AW";
			}else if(selectHead.equals("56")){
				club = "SW";
			}else if(selectHead.equals("60")){
				club = "LW";
			}else {
				club = selectHead + "˚" + " Wedge";
			}
		}
		
		info_img_text.setText(club);
		
		info_img.setBackgroundResource(img);
		
		setup_club_detail_Rl = (RelativeLayout)findViewById(R.id.setup_club_detail_Rl);
		
		scroll_view = (ScrollView)findViewById(R.id.scroll_view);
		
		wood_btn = (Button)findViewById(R.id.wood_btn);
		hybrid_btn = (Button)findViewById(R.id.hybrid_btn);
		iron_btn = (Button)findViewById(R.id.iron_btn);
		wedge_btn = (Button)findViewById(R.id.wedge_btn);
	
		club_head_Ll = (LinearLayout)findViewById(R.id.club_head_Ll);
		club_head_text_Rl = (RelativeLayout)findViewById(R.id.club_head_text_Rl);
		
		club_type_Rl = (RelativeLayout)findViewById(R.id.club_type_Rl);
		club_type_select_Ll = (LinearLayout)findViewById(R.id.club_type_select_Ll);
	
		club_distance_value = (EditText)findViewById(R.id.club_distance_value);
		club_distance_value_Fl= (FrameLayout)findViewById(R.id.club_distance_value_Fl);
		distance_value_Rl = (RelativeLayout)findViewById(R.id.distance_value_Rl);
		distance_value_text1 = (TextView)findViewById(R.id.distance_value_text1);
		distance_value_text2 = (TextView)findViewById(R.id.distance_value_text2);
		distance_value = (TextView)findViewById(R.id.distance_value);
		
		club_distance_text1 = (TextView)findViewById(R.id.club_distance_text1);
		club_distance_text2 = (TextView)findViewById(R.id.club_distance_text2);
		
		club_save_btn = (Button)findViewById(R.id.club_save_btn);
		
		// The 5-character limit includes any unit suffix the field shows. For example, "250yd"
		// already uses all 5.
		club_distance_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
		club_distance_value.setOnEditorActionListener(this); // EditText 이벤트 리스너
		club_distance_value.setOnFocusChangeListener(this);

		wood_btn.setOnClickListener(this);
		hybrid_btn.setOnClickListener(this);
		iron_btn.setOnClickListener(this);
		wedge_btn.setOnClickListener(this);
		club_save_btn.setOnClickListener(this);
		
		// 키보드가 올라왔는지 감지하는 소스
		setup_club_detail_Rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		    @Override
		    public void onGlobalLayout() {
		        Rect r = new Rect();
		        //r will be populated with the coordinates of your view that area still visible.
		        setup_club_detail_Rl.getWindowVisibleDisplayFrame(r);

		        final int screenHeight = setup_club_detail_Rl.getRootView().getHeight();
		        final int keypadHeight = screenHeight - r.bottom;

		        // The keyboard counts as open when it hides more than 15% of the root height. On a
		        // 1920 px screen, that means more than 288 px. While it is open, the input row is
		        // scrolled into view.
		        if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
		        	scroll_view.smoothScrollTo(0, distance_value_Rl.getBottom());    
		        }else{
		        	// Clearing focus here fires onFocusChange on this activity each time the
		        	// layout settles with the keyboard closed.
		        	club_distance_value.clearFocus();
		        }
		    }
		});

		// 버튼 초기 셋팅
		clubButtonSelect();		

	}

	@Override
	public void _onResume() {
		App.startFlurry(context);
		FlurryAgent.logEvent("clubDetailActivity");
	}

	@Override
	public void _onDestroy() {
		App.endFlurry(context);
		// 엑티비티 전체 리스트에서 현재 엑티비티 삭제
		App.removeActivity(this);
	}

	@Override
	public boolean _onBackPressed() {
		return false;
	}
	
	// 버튼 셋팅 메소드
	private void clubButtonSelect(){
		if(clubSelectName.equals("D")){
			// The flag is true only for this initial setup from the incoming club. A type tap in
			// onClick sets it to false before the setting method runs.
			clubChangeFlag = true;
			driverSetting();
			// 8 is View.GONE. A driver has no wood/hybrid/iron/wedge choice, so the type selector
			// is removed from the layout.
			club_type_Rl.setVisibility(8);
			club_type_select_Ll.setVisibility(8);
		}else if(clubSelectName.equals("W")){
			clubChangeFlag = true;
			woodSetting();
			wood_btn.setBackgroundResource(R.color.main_white_red);
		}else if(clubSelectName.equals("H")){
			clubChangeFlag = true;
			hybridSetting();
			hybrid_btn.setBackgroundResource(R.color.main_white_red);
		}else if(clubSelectName.equals("I")){
			clubChangeFlag = true;
			ironSetting();
			iron_btn.setBackgroundResource(R.color.main_white_red);
		}else if(clubSelectName.equals("WG")){
			clubChangeFlag = true;
			wedgeSetting();
			wedge_btn.setBackgroundResource(R.color.main_white_red);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.wood_btn :
			// clubSelectName is set before woodSetting() and decides which range the save button
			// checks.
			clubSelectName = "W";
			clubChangeFlag = false;
			woodSetting();					// 우드 설정값 세팅
			// click시 버튼 변경
			wood_btn.setBackgroundResource(R.color.main_white_red);
			hybrid_btn.setBackgroundResource(R.color.white);
			iron_btn.setBackgroundResource(R.color.white);
			wedge_btn.setBackgroundResource(R.color.white);
			break;
		case R.id.hybrid_btn :
			clubSelectName = "H";
			clubChangeFlag = false;
			hybridSetting();
			wood_btn.setBackgroundResource(R.color.white);
			hybrid_btn.setBackgroundResource(R.color.main_white_red);
			iron_btn.setBackgroundResource(R.color.white);
			wedge_btn.setBackgroundResource(R.color.white);
			break;
		case R.id.iron_btn :
			clubSelectName = "I";
			clubChangeFlag = false;
			ironSetting();
			wood_btn.setBackgroundResource(R.color.white);
			hybrid_btn.setBackgroundResource(R.color.white);
			iron_btn.setBackgroundResource(R.color.main_white_red);
			wedge_btn.setBackgroundResource(R.color.white);
			break;
		case R.id.wedge_btn :
			clubSelectName = "WG";
			clubChangeFlag = false;
			wedgeSetting();
			wood_btn.setBackgroundResource(R.color.white);
			hybrid_btn.setBackgroundResource(R.color.white);
			iron_btn.setBackgroundResource(R.color.white);
			wedge_btn.setBackgroundResource(R.color.main_white_red);
			break;
		case R.id.club_save_btn :
			// 빈값이 안넘어가도록 해야함
			if(woodFlag == 1 && hybridFlag == 1 && ironFlag == 1 && wedgeFlag == 1){
				
				// Unit suffixes are stripped before parsing, with "m" and "yd" first and then any
				// stray "y" or "d". The number is then checked as typed, in whatever unit the
				// field shows, with no conversion to meters first.
				String club_distance_value_Str = club_distance_value.getText().toString().replace("m", "").replace("yd", "").replace("y", "").replace("d","");
				
				if(clubSelectName.equals("D")){
					// This needs non-empty text before Integer.valueOf runs on the stripped
					// string.
					if(!club_distance_value.getText().toString().equals("") && club_distance_value.getText().toString().length() != 0){

						// The driver range is 100 to 400 inclusive. Outside it, the field falls
						// back to the last saved distance.
						if(Integer.valueOf(club_distance_value_Str) <= 400 && Integer.valueOf(club_distance_value_Str) >= 100){
							new clubDetailTask().execute();
						}else{
							Toast.makeText(context, getResources().getString(R.string.driver_check), Toast.LENGTH_SHORT).show();
							if(clubSelectUnit.equals("meter")){
								club_distance_value.setText(clubSelectDistance + "m");
							}else{
								// clubSelectDistance is kept in meters. For any unit other than
								// "meter" it is converted and shown as whole yards by "%.0f".
								club_distance_value.setText(String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance))) + "yd");
							}
							// Selecting the restored value lets the next keystroke replace it
							// instead of appending to it.
							club_distance_value.selectAll();
							club_distance_value.setSelectAllOnFocus(true);
						}
					}else{
						Toast.makeText(context, getResources().getString(R.string.club_text_non), Toast.LENGTH_SHORT).show();
					}
				}else if(clubSelectName.equals("W")){
					if(!club_distance_value.getText().toString().equals("") && club_distance_value.getText().toString().length() != 0){

						// The wood range is 50 to 300 inclusive.
						if(Integer.valueOf(club_distance_value_Str) <= 300 && Integer.valueOf(club_distance_value_Str) >= 50){
							new clubDetailTask().execute();
						}else{
							Toast.makeText(context, getResources().getString(R.string.wood_check), Toast.LENGTH_SHORT).show();
							if(clubSelectUnit.equals("meter")){
								club_distance_value.setText(clubSelectDistance + "m");
							}else{
								club_distance_value.setText(String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance))) + "yd");
							}
							club_distance_value.selectAll();
							club_distance_value.setSelectAllOnFocus(true);
						}
					}else{
						Toast.makeText(context, getResources().getString(R.string.club_text_non), Toast.LENGTH_SHORT).show();
					}
				}else if(clubSelectName.equals("H")){
					if(!club_distance_value.getText().toString().equals("") && club_distance_value.getText().toString().length() != 0){

						// The hybrid range is 50 to 300 inclusive, the same as wood.
						if(Integer.valueOf(club_distance_value_Str) <= 300 && Integer.valueOf(club_distance_value_Str) >= 50){
							new clubDetailTask().execute();
						}else{
							Toast.makeText(context, getResources().getString(R.string.hybrid_check), Toast.LENGTH_SHORT).show();
							if(clubSelectUnit.equals("meter")){
								club_distance_value.setText(clubSelectDistance + "m");
							}else{
								club_distance_value.setText(String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance))) + "yd");
							}
							club_distance_value.selectAll();
							club_distance_value.setSelectAllOnFocus(true);
						}
					}else{
						Toast.makeText(context, getResources().getString(R.string.club_text_non), Toast.LENGTH_SHORT).show();
					}
				}else if(clubSelectName.equals("I")){
					if(!club_distance_value.getText().toString().equals("") && club_distance_value.getText().toString().length() != 0){

						// The iron range is 30 to 200 inclusive.
						if(Integer.valueOf(club_distance_value_Str) <= 200 && Integer.valueOf(club_distance_value_Str) >= 30){
							new clubDetailTask().execute();
						}else{
							Toast.makeText(context, getResources().getString(R.string.iron_check), Toast.LENGTH_SHORT).show();
							if(clubSelectUnit.equals("meter")){
								club_distance_value.setText(clubSelectDistance + "m");
							}else{
								club_distance_value.setText(String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance))) + "yd");
							}
							club_distance_value.selectAll();
							club_distance_value.setSelectAllOnFocus(true);
						}
					}else{
						Toast.makeText(context, getResources().getString(R.string.club_text_non), Toast.LENGTH_SHORT).show();
					}
				}else if(clubSelectName.equals("WG")){
					if(!club_distance_value.getText().toString().equals("") && club_distance_value.getText().toString().length() != 0){

						// The wedge range is 10 to 200 inclusive. A save also needs fewer than 7
						// entries in tempWedgeNumArray, so a 7th entry is refused with
						// wedge_check2.
						if(Integer.valueOf(club_distance_value_Str) <= 200 && Integer.valueOf(club_distance_value_Str) >= 10){
							if(tempWedgeNumArray.size() < 7){
								new clubDetailTask().execute();
							}else{
								Toast.makeText(context, getResources().getString(R.string.wedge_check2), Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(context, getResources().getString(R.string.wedge_check), Toast.LENGTH_SHORT).show();
							if(clubSelectUnit.equals("meter")){
								club_distance_value.setText(clubSelectDistance + "m");
							}else{
								club_distance_value.setText(String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance))) + "yd");
							}
							club_distance_value.selectAll();
							club_distance_value.setSelectAllOnFocus(true);
						}
					}else{
						Toast.makeText(context, getResources().getString(R.string.club_text_non), Toast.LENGTH_SHORT).show();
					}
				}	

				// This event is logged whenever all four flags are 1, even if range validation
				// rejected the value.
				FlurryAgent.logEvent("clubDetailActivity - saveBtn");
			}else{
				Toast.makeText(context, getResources().getString(R.string.club_text_non), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	// 클럽 모든 정보 변경하는 백그라운드
	class clubDetailTask extends AsyncTask<Void, String, Void>{

		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(context);
			// The keyboard is closed before the work starts, so the layout listener does not
			// scroll under the dialog.
			App.closeKeyboard(setup_club_detail_Rl, context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			clubChange();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			LoadingDialog.hideLoading();
			// The screen finishes only after clubChange() has returned and the dialog is hidden.
			finish();
		}
	}
}
