package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.evronor.gc.RecyclingImageView;

import java.util.ArrayList;

public class SetupClubDetailActivity extends BaseFragmentActivity implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {

	private Context context;
	private ApplicationActivity App;
	private SharedPreferences pref;
	private ScrollView scroll_view;

	private RelativeLayout setup_club_detail_Rl;
	private LinearLayout club_head_Ll, club_type_select_Ll;
	private RelativeLayout club_type_Rl, club_head_text_Rl, distance_value_Rl;
	private FrameLayout club_distance_value_Fl;
	private RecyclingImageView info_img;
	private Button wood_btn, hybrid_btn, iron_btn, wedge_btn;
	private Button club_save_btn;
	private TextView info_img_text;

	private TextView distance_value_text1, distance_value_text2, distance_value, club_distance_text1, club_distance_text2;
	private EditText club_distance_value;

	private ArrayList<Button> btn_array = new ArrayList<Button>();
	private Button[] driver_head_btn = new Button[16];
	/**
	 * Sixteen lofts from 7.5 to 15 in 0.5 steps: (15 - 7.5) / 0.5 + 1 = 16, matching
	 * driver_head_btn.
	 */
	private int[] driver_button_id = { R.id.btn_7_5, R.id.btn_8, R.id.btn_8_5, R.id.btn_9, R.id.btn_9_5, R.id.btn_10, R.id.btn_10_5, R.id.btn_11, R.id.btn_11_5, R.id.btn_12, R.id.btn_12_5, R.id.btn_13,
			R.id.btn_13_5, R.id.btn_14, R.id.btn_14_5, R.id.btn_15 };

	private Button[] iron_head_btn = new Button[8];
	/**
	 * Eight irons, 2 through 9, matching iron_head_btn.
	 */
	private int[] iron_button_id = { R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9 };

	private Button[] wedge_head_btn = new Button[24];
	/**
	 * Twenty-four wedge lofts, 45 through 68, matching wedge_head_btn.
	 */
	private int[] wedge_button_id = { R.id.btn_45, R.id.btn_46, R.id.btn_47, R.id.btn_48, R.id.btn_49, R.id.btn_50, R.id.btn_51, R.id.btn_52, R.id.btn_53, R.id.btn_54, R.id.btn_55, R.id.btn_56, R.id.btn_57,
			R.id.btn_58, R.id.btn_59, R.id.btn_60, R.id.btn_61, R.id.btn_62, R.id.btn_63, R.id.btn_64, R.id.btn_65, R.id.btn_66, R.id.btn_67, R.id.btn_68 };

	private String clubSelectName = "";
	private String selectHead = "";

	private ArrayList<String> driverNumArray = new ArrayList<String>();

	private ArrayList<String> woodNumArray = new ArrayList<String>();
	private ArrayList<String> hybridNumArray = new ArrayList<String>();

	private ArrayList<String> ironNumArray = new ArrayList<String>();
	private ArrayList<String> wedgeNumArray = new ArrayList<String>();

	private ArrayList<String> tempWoodNumArray = new ArrayList<String>();
	private ArrayList<String> tempHybridNumArray = new ArrayList<String>();
	private ArrayList<String> tempIronNumArray = new ArrayList<String>();
	private ArrayList<String> tempWedgeNumArray = new ArrayList<String>();

	private int[] club_img = { R.drawable.club_1, R.drawable.club_2, R.drawable.club_3, R.drawable.club_4, R.drawable.club_5, R.drawable.club_6 };

	private String clubSelectNum;
	private String clubSelectDistance;
	private String clubSelectUnit;
	private String clubSelectId;
	private String club;
	private String avgDistance;
	private String clubAvgMsg;
	private String backupClubSelectName;

	private int woodFlag = 0;
	private int hybridFlag = 0;
	private int ironFlag = 0;
	private int wedgeFlag = 0;

	private int img;

	private boolean clubChangeFlag;

	// 드라이버 헤드 콜백
	private OnClickListener driverListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			// An id not listed here leaves selectHead as it was.
			switch (v.getId()) {
			case R.id.btn_7_5:
				selectHead = "7.5";
				break;
			case R.id.btn_8:
				selectHead = "8";
				break;
			case R.id.btn_8_5:
				selectHead = "8.5";
				break;
			case R.id.btn_9:
				selectHead = "9";
				break;
			case R.id.btn_9_5:
				selectHead = "9.5";
				break;
			case R.id.btn_10:
				selectHead = "10";
				break;
			case R.id.btn_10_5:
				selectHead = "10.5";
				break;
			case R.id.btn_11:
				selectHead = "11";
				break;
			case R.id.btn_11_5:
				selectHead = "11.5";
				break;
			case R.id.btn_12:
				selectHead = "12";
				break;
			case R.id.btn_12_5:
				selectHead = "12.5";
				break;
			case R.id.btn_13:
				selectHead = "13";
				break;
			case R.id.btn_13_5:
				selectHead = "13.5";
				break;
			case R.id.btn_14:
				selectHead = "14";
				break;
			case R.id.btn_14_5:
				selectHead = "14.5";
				break;
			case R.id.btn_15:
				selectHead = "15";
				break;

			}

			// Each driver button must carry a Boolean tag under its own id before it is clicked,
			// since a missing tag fails on unboxing. True means selectable, false means already
			// chosen.
			boolean tagValue = (Boolean) v.getTag(v.getId());

			if (tagValue) {

				// Index i of btn_array is paired with driver_button_id[i], so both lists must keep
				// the same order, and more than 16 buttons would run past the id array.
				for (int i = 0; i < btn_array.size(); i++) {
					btn_array.get(i).setBackgroundResource(R.color.white);
					btn_array.get(i).setTag(driver_button_id[i], true);
				}
				// Only the clicked head ends up tagged false with the highlight colour, so exactly
				// one driver head counts as selected.
				v.setTag(v.getId(), false);
				v.setBackgroundResource(R.color.main_white_red);
				clubSelectName = "D";
			} else {
				Toast.makeText(context, getResources().getString(R.string.club_selected), Toast.LENGTH_SHORT).show();
				// The switch above has already overwritten selectHead, so re-clicking the chosen
				// head puts back clubSelectNum and backupClubSelectName.
				selectHead = clubSelectNum;
				clubSelectName = backupClubSelectName;
			}

		}
	};

}
