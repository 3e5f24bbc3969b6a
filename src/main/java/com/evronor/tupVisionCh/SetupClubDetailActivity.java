/*
 * Lets the user edit one registered golf club and save it to the server: its type (driver, wood,
 * hybrid, iron or wedge), its number or loft, and its distance. onCreate reads the club and the
 * lists of numbers already registered for each type from the launching Intent. clubButtonSelect
 * then builds a head-button panel through one of five setting methods. Each panel has its own
 * click listener, which updates selectHead, clubSelectName and a per-type flag and uses keyed view
 * tags to mark which buttons may be picked. The save button checks the flags and the distance
 * range before clubDetailTask posts the change, and clubAvgTask fills in the average distance for
 * the club the screen opened with.
 */
package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The activity is the click, editor-action and focus listener for the four type buttons, the save
 * button and the distance field. The head buttons use the five anonymous listeners declared below
 * instead. All handlers share the selection fields, so the order of taps decides what is saved.
 */
public class SetupClubDetailActivity extends BaseFragmentActivity implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {

	/**
	 * Set to this in onCreate and used for toasts, inflating the head panels, the loading dialog
	 * and the keyboard helpers.
	 */
	private Context context;
	/**
	 * The application object cast in onCreate. It supplies the meter/yard conversions, the
	 * keyboard helper, the analytics session calls, the activity registry and the API URL.
	 */
	private ApplicationActivity App;
	/**
	 * The private preferences file "pref". Only its accountId entry is read here, for both server
	 * requests.
	 */
	private SharedPreferences pref;
	/**
	 * Scrolled by the global layout listener so the distance row stays visible while the soft
	 * keyboard is up.
	 */
	private ScrollView scroll_view;

	private RelativeLayout setup_club_detail_Rl;
	/**
	 * club_head_Ll is emptied and refilled with a freshly inflated button layout each time a
	 * setting method runs. club_type_select_Ll holds the type buttons and is hidden for a driver.
	 */
	private LinearLayout club_head_Ll, club_type_select_Ll;
	private RelativeLayout club_type_Rl, club_head_text_Rl, distance_value_Rl;
	/**
	 * Container of the editable distance field; every setting method makes it visible.
	 */
	private FrameLayout club_distance_value_Fl;
	private RecyclingImageView info_img;
	private Button wood_btn, hybrid_btn, iron_btn, wedge_btn;
	private Button club_save_btn;
	private TextView info_img_text;

	private TextView distance_value_text1, distance_value_text2, distance_value, club_distance_text1, club_distance_text2;
	private EditText club_distance_value;

	/**
	 * The buttons of the panel shown now, in the same order as the matching id array. Index i here
	 * and index i there always name the same button, which the listeners rely on when they re-tag
	 * by index. Each setting method clears and refills this list.
	 */
	private ArrayList<Button> btn_array = new ArrayList<Button>();
	/**
	 * Sixteen driver loft buttons. Index i stands for loft 7.5 + 0.5 × i, so index 5 is 10 and
	 * index 15 is 15.
	 */
	private Button[] driver_head_btn = new Button[16];
	private int[] driver_button_id = { R.id.btn_7_5, R.id.btn_8, R.id.btn_8_5, R.id.btn_9, R.id.btn_9_5, R.id.btn_10, R.id.btn_10_5, R.id.btn_11, R.id.btn_11_5, R.id.btn_12, R.id.btn_12_5, R.id.btn_13,
			R.id.btn_13_5, R.id.btn_14, R.id.btn_14_5, R.id.btn_15 };

	/**
	 * Eight buttons for numbers 2 to 9, with index i standing for number i + 2. The wood, hybrid
	 * and iron panels all inflate the same layout and fill this array, each binding it to its own
	 * listener.
	 */
	private Button[] iron_head_btn = new Button[8];
	private int[] iron_button_id = { R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9 };

	/**
	 * Twenty-four wedge loft buttons, 45 to 68. Index i stands for loft 45 + i, so 52 is index 7
	 * and 60 is index 15.
	 */
	private Button[] wedge_head_btn = new Button[24];
	private int[] wedge_button_id = { R.id.btn_45, R.id.btn_46, R.id.btn_47, R.id.btn_48, R.id.btn_49, R.id.btn_50, R.id.btn_51, R.id.btn_52, R.id.btn_53, R.id.btn_54, R.id.btn_55, R.id.btn_56, R.id.btn_57,
			R.id.btn_58, R.id.btn_59, R.id.btn_60, R.id.btn_61, R.id.btn_62, R.id.btn_63, R.id.btn_64, R.id.btn_65, R.id.btn_66, R.id.btn_67, R.id.btn_68 };

	/**
	 * Type code of the club as it will be saved: "D", "W", "H", "I" or "WG". Type buttons and free
	 * head taps change it, and rollbacks reset it to backupClubSelectName. It is sent as clubtype
	 * and as the first field of addclubinfo.
	 */
	private String clubSelectName = "";
	/**
	 * The picked number or loft as text, for example "7" or "10.5". It starts as the stored number
	 * and is sent as clubsubtype and inside addclubinfo.
	 */
	private String selectHead = "";

	/**
	 * Registered driver lofts from the Intent. driverSetting only tests them with contains().
	 */
	private ArrayList<String> driverNumArray = new ArrayList<String>();

	/**
	 * Registered wood and hybrid numbers from the Intent. They are copied into the temp lists
	 * whenever a panel is built and are never changed here.
	 */
	private ArrayList<String> woodNumArray = new ArrayList<String>();
	private ArrayList<String> hybridNumArray = new ArrayList<String>();

	/**
	 * Registered iron numbers and wedge lofts from the Intent, used the same way as the wood and
	 * hybrid lists.
	 */
	private ArrayList<String> ironNumArray = new ArrayList<String>();
	private ArrayList<String> wedgeNumArray = new ArrayList<String>();

	/**
	 * Working copies rebuilt by the setting methods. When the club opened as the same type, its
	 * own number is removed from the copy, so each list holds the numbers taken by other clubs.
	 * Those buttons are greyed and unavailable.
	 */
	private ArrayList<String> tempWoodNumArray = new ArrayList<String>();
	private ArrayList<String> tempHybridNumArray = new ArrayList<String>();
	private ArrayList<String> tempIronNumArray = new ArrayList<String>();
	private ArrayList<String> tempWedgeNumArray = new ArrayList<String>();

	/**
	 * Six drawables; onCreate picks index 0 to 4 by type code for the image above the caption.
	 */
	private int[] club_img = { R.drawable.club_1, R.drawable.club_2, R.drawable.club_3, R.drawable.club_4, R.drawable.club_5, R.drawable.club_6 };

	/**
	 * The number the club was stored with. The listeners and the wedge limit copy it back into
	 * selectHead when a pick is rolled back.
	 */
	private String clubSelectNum;
	/**
	 * Stored distance from the Intent. It is shown unchanged with "m" in meter mode and passed
	 * through App.meter2yard in yard mode.
	 */
	private String clubSelectDistance;
	/**
	 * Unit from the Intent. Only the exact string "meter" selects meters; any other value is
	 * handled as yards everywhere in this class.
	 */
	private String clubSelectUnit;
	/**
	 * Identifier of the club being edited, sent as deleteclubid when saving.
	 */
	private String clubSelectId;
	/**
	 * Caption under the club image, built once in onCreate and not updated when the user changes
	 * type or head.
	 */
	private String club;
	/**
	 * Average distance text from the last successful clubAvg response, shown as meters or
	 * converted to yards.
	 */
	private String avgDistance;
	/**
	 * resultMessage of the last average request. It is null until a response is parsed, which is
	 * why clubAvgTask compares it with "Success".equals.
	 */
	private String clubAvgMsg;
	/**
	 * Type code the club opened with. It is assigned only in onCreate and tells the listeners
	 * whether a rollback should rebuild the original club or only clear the pick.
	 */
	private String backupClubSelectName;

	/**
	 * Per-type readiness flags, where 1 means the shown type has a valid number. Each setting
	 * method sets the other three to 1, and each listener changes only its own flag, so at most
	 * one flag is 0 at a time. Saving requires all four to be 1.
	 */
	private int woodFlag = 0;
	private int hybridFlag = 0;
	private int ironFlag = 0;
	private int wedgeFlag = 0;

	/**
	 * Drawable id chosen in onCreate. It stays 0 when the type code is none of the five.
	 */
	private int img;

	/**
	 * True only while the panel comes from the club's opening type. It is set in clubButtonSelect
	 * and cleared for good by any type-button tap. Setting methods start clubAvgTask only while it
	 * is true.
	 */
	private boolean clubChangeFlag;

	/**
	 * Written by clubChange from the server's resultMessage and read by
	 * clubDetailTask.onPostExecute to decide between finishing and showing a failure toast.
	 */
	private boolean clubChangeResult;

	// 드라이버 헤드 콜백
	private OnClickListener driverListener = new OnClickListener() {
		// Every driver button carries a Boolean under its own id key: true means it can be picked,
		// false means it is the current pick. A free tap repaints all sixteen buttons and leaves
		// only the tapped loft red and unavailable. A tap on the red one keeps everything and only
		// shows a toast.
		@Override
		public void onClick(View v) {

			String previousHead = selectHead;

			// Maps the sixteen driver ids to their loft text, 7.5 to 15 in half steps. Example:
			// btn_10_5 gives "10.5".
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

			// driverSetting tags every driver button before this listener is attached, so the
			// unboxing always finds a Boolean. The value is read after the switch, which is why a
			// refused tap has to undo the switch.
			boolean tagValue = (Boolean) v.getTag(v.getId());

			if (tagValue) {

				// At this point btn_array holds only the driver buttons in driver_button_id order.
				// Resetting all sixteen therefore frees the earlier pick. Example: with 9 picked,
				// a tap on 10.5 turns 9 white and available, then marks 10.5 below.
				for (int i = 0; i < btn_array.size(); i++) {
					btn_array.get(i).setBackgroundResource(R.color.white);
					btn_array.get(i).setTag(driver_button_id[i], true);
				}
				// false under the button's own id makes a second tap on this loft go to the else
				// branch.
				v.setTag(v.getId(), false);
				v.setBackgroundResource(R.color.main_white_red);
				// The driver panel is only built for a club that opened as a driver, so the type
				// stays D.
				clubSelectName = "D";
			} else {
				// The tapped loft is already the current pick, or the registered loft that
				// driverSetting marked red.
				Toast.makeText(context, getResources().getString(R.string.club_selected), Toast.LENGTH_SHORT).show();
				// The switch above has already overwritten selectHead, so re-clicking the chosen
				// head puts back the head selected before this click and backupClubSelectName.
				selectHead = previousHead;
				clubSelectName = backupClubSelectName;
			}

		}
	};

	// 우드 버튼 클릭
	private View.OnClickListener woodListener = new View.OnClickListener() {
		// Handles the eight wood number buttons, 2 to 9, laid out with the iron layout. A free tap
		// picks the number. A tap on an unavailable button either rolls back to the club's
		// original wood or clears the pick, depending on whether the club opened as a wood.
		@Override
		public void onClick(final View v) {

			// The tag under the button's id, set by woodSetting or by an earlier tap, tells
			// whether the number is free.
			boolean tagValue = (boolean) v.getTag(v.getId());

			if (tagValue) {

				// Marks the wood type as having a valid number, which the save button's flag check
				// needs.
				woodFlag = 1;

				// Maps the tapped id to its number text. Example: btn_5 gives "5", the fourth
				// button.
				switch (v.getId()) {
				case R.id.btn_2:
					selectHead = "2";
					break;
				case R.id.btn_3:
					selectHead = "3";
					break;
				case R.id.btn_4:
					selectHead = "4";
					break;
				case R.id.btn_5:
					selectHead = "5";
					break;
				case R.id.btn_6:
					selectHead = "6";
					break;
				case R.id.btn_7:
					selectHead = "7";
					break;
				case R.id.btn_8:
					selectHead = "8";
					break;
				case R.id.btn_9:
					selectHead = "9";
					break;
				}

				// Repaints the whole panel, starting with every button white and free. btn_array
				// lines up with iron_button_id, so index i is number i + 2 and iron_button_id[i]
				// is that button's tag key.
				for (int i = 0; i < btn_array.size(); i++) {
					btn_array.get(i).setBackgroundResource(R.color.white);
					btn_array.get(i).setTag(iron_button_id[i], true);
					// The one-argument setTag stores this colour value as the view's plain tag.
					// That slot is separate from the keyed availability tag the listeners read.
					btn_array.get(i).setTag(
							getResources().getColor(R.color.main_black));
				}

				// Re-greys each number held by another wood. Text colour is applied as well.
				// Example: woods [3, 5] while editing the 3 leaves only index 3 (number 5) grey,
				// because woodSetting removed 3 from the copy.
				if (tempWoodNumArray.contains("2")) {
					btn_array.get(0).setBackgroundResource(
							R.color.club_selected_btn);
					btn_array.get(0).setTag(iron_button_id[0], false);
					btn_array.get(0).setTextColor(
							getResources().getColor(R.color.club_selected_text));
				}
				if (tempWoodNumArray.contains("3")) {
					btn_array.get(1).setBackgroundResource(
							R.color.club_selected_btn);
					btn_array.get(1).setTag(iron_button_id[1], false);
					btn_array.get(1).setTextColor(
							getResources().getColor(R.color.club_selected_text));
				}
				if (tempWoodNumArray.contains("4")) {
					btn_array.get(2).setBackgroundResource(
							R.color.club_selected_btn);
					btn_array.get(2).setTag(iron_button_id[2], false);
					btn_array.get(2).setTextColor(
							getResources().getColor(R.color.club_selected_text));
				}
				if (tempWoodNumArray.contains("5")) {
					btn_array.get(3).setBackgroundResource(
							R.color.club_selected_btn);
					btn_array.get(3).setTag(iron_button_id[3], false);
					btn_array.get(3).setTextColor(
							getResources().getColor(R.color.club_selected_text));
				}
				if (tempWoodNumArray.contains("6")) {
					btn_array.get(4).setBackgroundResource(
							R.color.club_selected_btn);
					btn_array.get(4).setTag(iron_button_id[4], false);
					btn_array.get(4).setTextColor(
							getResources().getColor(R.color.club_selected_text));
				}
				if (tempWoodNumArray.contains("7")) {
					btn_array.get(5).setBackgroundResource(
							R.color.club_selected_btn);
					btn_array.get(5).setTag(iron_button_id[5], false);
					btn_array.get(5).setTextColor(
							getResources().getColor(R.color.club_selected_text));
				}
				if (tempWoodNumArray.contains("8")) {
					btn_array.get(6).setBackgroundResource(
							R.color.club_selected_btn);
					btn_array.get(6).setTag(iron_button_id[6], false);
					btn_array.get(6).setTextColor(
							getResources().getColor(R.color.club_selected_text));
				}
				if (tempWoodNumArray.contains("9")) {
					btn_array.get(7).setBackgroundResource(
							R.color.club_selected_btn);
					btn_array.get(7).setTag(iron_button_id[7], false);
					btn_array.get(7).setTextColor(
							getResources().getColor(R.color.club_selected_text));
				}

				// Marked last so it overrides the reset above. Its false tag sends a repeated tap
				// on it into the rollback branch.
				v.setTag(v.getId(), false);
				v.setBackgroundResource(R.color.main_white_red);

				// The pick is now a wood, whatever type the club opened with.
				clubSelectName = "W";

			} else {

				// Shown for any tap on a grey number or on the current pick, before the rollback
				// logic decides what else happens.
				Toast.makeText(context,
						getResources().getString(R.string.club_selected),
						Toast.LENGTH_SHORT).show();

				// Club opened as a wood. Tapping a grey number throws away the new pick and
				// rebuilds the original club. Tapping the current pick changes nothing, because
				// selectHead already equals its number.
				if (backupClubSelectName.equals("W")) {
					switch (v.getId()) {
					case R.id.btn_2:
						if (!selectHead.equals("2")) {
							// Back to the stored number. woodSetting repaints the original number
							// red and resets the distance field to the stored distance. While
							// clubChangeFlag is still true it also starts another average request.
							selectHead = clubSelectNum;
							clubSelectName = backupClubSelectName;
							woodSetting();
						}
						break;
					case R.id.btn_3:
						if (!selectHead.equals("3")) {
							selectHead = clubSelectNum;
							clubSelectName = backupClubSelectName;
							woodSetting();
						}

						break;
					case R.id.btn_4:
						if (!selectHead.equals("4")) {
							selectHead = clubSelectNum;
							clubSelectName = backupClubSelectName;
							woodSetting();
						}
						break;
					case R.id.btn_5:
						if (!selectHead.equals("5")) {
							selectHead = clubSelectNum;
							clubSelectName = backupClubSelectName;
							woodSetting();
						}
						break;
					case R.id.btn_6:
						if (!selectHead.equals("6")) {
							selectHead = clubSelectNum;
							clubSelectName = backupClubSelectName;
							woodSetting();
						}
						break;
					case R.id.btn_7:
						if (!selectHead.equals("7")) {
							selectHead = clubSelectNum;
							clubSelectName = backupClubSelectName;
							woodSetting();
						}
						break;
					case R.id.btn_8:
						if (!selectHead.equals("8")) {
							selectHead = clubSelectNum;
							clubSelectName = backupClubSelectName;
							woodSetting();
						}
						break;
					case R.id.btn_9:
						if (!selectHead.equals("9")) {
							selectHead = clubSelectNum;
							clubSelectName = backupClubSelectName;
							woodSetting();
						}
						break;
					}
				} else {
					// Club opened as another type. The panel is repainted with every free number
					// white, and the wood pick is dropped: woodFlag 0 blocks saving until a free
					// number is tapped.
					for (int i = 0; i < btn_array.size(); i++) {
						btn_array.get(i).setBackgroundResource(R.color.white);
						btn_array.get(i).setTag(iron_button_id[i], true);
						btn_array.get(i).setTextColor(
								getResources().getColor(R.color.main_black));
					}
					// Cleared before the switch so only the re-marking below can make the wood
					// type valid again.
					woodFlag = 0;

					// The same grey pass as in the free-tap branch, so numbers held by other woods
					// stay unavailable.
					if (tempWoodNumArray.contains("2")) {
						btn_array.get(0).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(0).setTag(iron_button_id[0], false);
						btn_array.get(0).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWoodNumArray.contains("3")) {
						btn_array.get(1).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(1).setTag(iron_button_id[1], false);
						btn_array.get(1).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWoodNumArray.contains("4")) {
						btn_array.get(2).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(2).setTag(iron_button_id[2], false);
						btn_array.get(2).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWoodNumArray.contains("5")) {
						btn_array.get(3).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(3).setTag(iron_button_id[3], false);
						btn_array.get(3).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWoodNumArray.contains("6")) {
						btn_array.get(4).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(4).setTag(iron_button_id[4], false);
						btn_array.get(4).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWoodNumArray.contains("7")) {
						btn_array.get(5).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(5).setTag(iron_button_id[5], false);
						btn_array.get(5).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWoodNumArray.contains("8")) {
						btn_array.get(6).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(6).setTag(iron_button_id[6], false);
						btn_array.get(6).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWoodNumArray.contains("9")) {
						btn_array.get(7).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(7).setTag(iron_button_id[7], false);
						btn_array.get(7).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}

					// Only a repeated tap on the current pick re-marks it. Example: pick 4 and tap
					// 4 again; selectHead is "4" and 4 is not registered, so it turns red and
					// woodFlag returns to 1. Pick 4 and tap a grey 6 instead; the test fails,
					// nothing is picked, and selectHead keeps "4" while the flag blocks saving.
					switch (v.getId()) {
					case R.id.btn_2:
						if (selectHead.equals("2")
								&& !tempWoodNumArray.contains(selectHead)) {
							v.setBackgroundResource(R.color.main_white_red);
							v.setTag(v.getId(), false);
							v.getResources().getColor(R.color.main_black);
							selectHead = "2";
							woodFlag = 1;
						}
						break;
					case R.id.btn_3:
						if (selectHead.equals("3")
								&& !tempWoodNumArray.contains(selectHead)) {
							v.setBackgroundResource(R.color.main_white_red);
							v.setTag(v.getId(), false);
							v.getResources().getColor(R.color.main_black);

							selectHead = "3";
							woodFlag = 1;
						}
						break;
					case R.id.btn_4:
						if (selectHead.equals("4")
								&& !tempWoodNumArray.contains(selectHead)) {
							v.setBackgroundResource(R.color.main_white_red);
							v.setTag(v.getId(), false);
							v.getResources().getColor(R.color.main_black);

							selectHead = "4";
							woodFlag = 1;
						}
						break;
					case R.id.btn_5:
						if (selectHead.equals("5")
								&& !tempWoodNumArray.contains(selectHead)) {
							v.setBackgroundResource(R.color.main_white_red);
							v.setTag(v.getId(), false);
							v.getResources().getColor(R.color.main_black);

							selectHead = "5";
							woodFlag = 1;
						}
						break;
					case R.id.btn_6:
						if (selectHead.equals("6")
								&& !tempWoodNumArray.contains(selectHead)) {
							v.setBackgroundResource(R.color.main_white_red);
							v.setTag(v.getId(), false);
							v.getResources().getColor(R.color.main_black);

							selectHead = "6";
							woodFlag = 1;
						}
						break;
					case R.id.btn_7:
						if (selectHead.equals("7")
								&& !tempWoodNumArray.contains(selectHead)) {
							v.setBackgroundResource(R.color.main_white_red);
							v.setTag(v.getId(), false);
							v.getResources().getColor(R.color.main_black);

							selectHead = "7";
							woodFlag = 1;
						}
						break;
					case R.id.btn_8:
						if (selectHead.equals("8")
								&& !tempWoodNumArray.contains(selectHead)) {
							v.setBackgroundResource(R.color.main_white_red);
							v.setTag(v.getId(), false);
							v.getResources().getColor(R.color.main_black);

							selectHead = "8";
							woodFlag = 1;
						}
						break;
					case R.id.btn_9:
						if (selectHead.equals("9")
								&& !tempWoodNumArray.contains(selectHead)) {
							v.setBackgroundResource(R.color.main_white_red);
							v.setTag(v.getId(), false);
							v.getResources().getColor(R.color.main_black);

							selectHead = "9";
							woodFlag = 1;
						}
						break;
					}
				}
			}
		}
	};

	/*
	* 하이브리드 아이언 버튼 색 변경
	* */
	private View.OnClickListener hybridListener = new View.OnClickListener() {

		// Follows the same rules as the wood listener over tempHybridNumArray and hybridFlag, with
		// H as the type code. The rollback branch ends in a return instead of an else.
		@Override
		public void onClick(View v) {
			// 버튼 id 로 저장된 태그: true 이면 선택 가능한 버튼
			boolean tagValue = (Boolean) v.getTag(v.getId());

			if(tagValue){
				// Marks the hybrid type as having a valid number for the save check.
				hybridFlag = 1;


				// The cases start at 8 and 9, but each of the eight ids still maps to its own
				// number, so order does not matter.
				switch (v.getId()){

					case R.id.btn_8: {
						selectHead = "8";
						break;
					}
					case R.id.btn_9: {
						selectHead = "9";
						break;
					}
					case R.id.btn_2: {
						selectHead = "2";
						break;
					}

					case R.id.btn_3: {
						selectHead = "3";
						break;
					}

					case R.id.btn_4: {
						selectHead = "4";
						break;
					}

					case R.id.btn_5: {
						selectHead = "5";
						break;
					}

					case R.id.btn_6: {
						selectHead = "6";
						break;
					}

					case R.id.btn_7: {
						selectHead = "7";
						break;
					}

				}



				// Starts the repaint with every button white and free. btn_array index i is number
				// i + 2, matching iron_button_id[i].
				for ( int i = 0 ; i < btn_array.size(); i++ ){

					btn_array.get(i).setBackgroundResource(R.color.white);
					btn_array.get(i).setTag(iron_button_id[i], true);

					// The one-argument setTag stores this colour value as the plain tag, separate
					// from the keyed availability tag.
					btn_array.get(i).setTag(getResources().getColor(R.color.main_black));

				}

				// Greys the numbers held by other hybrids. The edited hybrid's own number was
				// removed from this copy by hybridSetting, so it is free here.
				if(tempHybridNumArray.contains("2")){

					btn_array.get(0).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(0).setTag(iron_button_id[0], false);

					btn_array.get(0).setTextColor(getResources().getColor(R.color.club_selected_text));

				}

				if(tempHybridNumArray.contains("3")){

					btn_array.get(1).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(1).setTag(iron_button_id[1], false);

					btn_array.get(1).setTextColor(getResources().getColor(R.color.club_selected_text));

				}

				if(tempHybridNumArray.contains("4")){

					btn_array.get(2).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(2).setTag(iron_button_id[2], false);

					btn_array.get(2).setTextColor(getResources().getColor(R.color.club_selected_text));

				}

				if(tempHybridNumArray.contains("5")){

					btn_array.get(3).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(3).setTag(iron_button_id[3], false);

					btn_array.get(3).setTextColor(getResources().getColor(R.color.club_selected_text));

				}

				if(tempHybridNumArray.contains("6")){

					btn_array.get(4).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(4).setTag(iron_button_id[4], false);

					btn_array.get(4).setTextColor(getResources().getColor(R.color.club_selected_text));

				}

				if(tempHybridNumArray.contains("7")){

					btn_array.get(5).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(5).setTag(iron_button_id[5], false);

					btn_array.get(5).setTextColor(getResources().getColor(R.color.club_selected_text));

				}

				if(tempHybridNumArray.contains("8")){

					btn_array.get(6).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(6).setTag(iron_button_id[6], false);

					btn_array.get(6).setTextColor(getResources().getColor(R.color.club_selected_text));

				}

				if(tempHybridNumArray.contains("9")){

					btn_array.get(7).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(7).setTag(iron_button_id[7], false);

					btn_array.get(7).setTextColor(getResources().getColor(R.color.club_selected_text));

				}


				// Marked after the repaint so the tapped number ends up the only red one, and the
				// only one whose repeated tap is refused.
				v.setTag(v.getId(),false);

				v.setBackgroundResource(R.color.main_white_red );

				// From here on the club will be saved as a hybrid.
				clubSelectName = "H";

			}else{

				// The tapped number is taken by another hybrid or is already the current pick.
				Toast.makeText(context, getResources().getString(R.string.club_selected), Toast.LENGTH_SHORT).show();

				// 다른 아이언 교차로 변경할때
				if(backupClubSelectName.equals("H")){


					// Club opened as a hybrid. A tap on a grey number rebuilds the original hybrid
					// with its stored number; a tap on the current pick leaves the panel alone.
					switch (v.getId()){

						case R.id.btn_8: {
							if (!selectHead.equals("8"))
							{
								// Restores the stored number and type before hybridSetting
								// repaints. hybridSetting also sets hybridFlag back to 1 when
								// hybrids are registered.
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								hybridSetting();
							}
							break;
						}
						case R.id.btn_9: {
							if (!selectHead.equals("9"))
							{
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								hybridSetting();
							}
							break;
						}
						case R.id.btn_2: {
							if (!selectHead.equals("2"))
							{
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								hybridSetting();
							}
							break;
						}

						case R.id.btn_3: {
							if (!selectHead.equals("3"))
							{
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								hybridSetting();
							}
							break;
						}

						case R.id.btn_4: {
							if (!selectHead.equals("4"))
							{
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								hybridSetting();
							}
							break;
						}

						case R.id.btn_5: {
							if (!selectHead.equals("5"))
							{
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								hybridSetting();
							}
							break;
						}

						case R.id.btn_6: {
							if (!selectHead.equals("6"))
							{
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								hybridSetting();
							}
							break;
						}

						case R.id.btn_7: {
							if (!selectHead.equals("7"))
							{
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								hybridSetting();
							}
							break;
						}

					}

					// Returns so the clearing path below runs only for a club that opened as
					// another type. The wood and iron listeners split the same two cases with
					// if/else.
					return;
				}


				// Club opened as another type: every button is reset, then the pick is dropped by
				// hybridFlag 0 below.
				for ( int i = 0 ; i < btn_array.size(); i++ ){

					btn_array.get(i).setBackgroundResource(R.color.white);
					btn_array.get(i).setTag(iron_button_id[i], true);

					btn_array.get(i).setTextColor(getResources().getColor(R.color.main_black));

				}

				// Saving stays blocked until the switch below re-marks the tapped button or a free
				// number is tapped later.
				hybridFlag = 0;

				// Keeps numbers used by other hybrids grey and unavailable after the reset.
				if(tempHybridNumArray.contains("2")){

					btn_array.get(0).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(0).setTag(iron_button_id[0], false);

					btn_array.get(0).setTextColor(getResources().getColor(R.color.club_selected_text));

				}

				if(tempHybridNumArray.contains("3")){

					btn_array.get(1).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(1).setTag(iron_button_id[1], false);

					btn_array.get(1).setTextColor(getResources().getColor(R.color.club_selected_text));

				}

				if(tempHybridNumArray.contains("4")){

					btn_array.get(2).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(2).setTag(iron_button_id[2], false);

					btn_array.get(2).setTextColor(getResources().getColor(R.color.club_selected_text));

				}

				if(tempHybridNumArray.contains("5")){

					btn_array.get(3).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(3).setTag(iron_button_id[3], false);

					btn_array.get(3).setTextColor(getResources().getColor(R.color.club_selected_text));

				}

				if(tempHybridNumArray.contains("6")){

					btn_array.get(4).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(4).setTag(iron_button_id[4], false);

					btn_array.get(4).setTextColor(getResources().getColor(R.color.club_selected_text));

				}

				if(tempHybridNumArray.contains("7")){

					btn_array.get(5).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(5).setTag(iron_button_id[5], false);

					btn_array.get(5).setTextColor(getResources().getColor(R.color.club_selected_text));

				}

				if(tempHybridNumArray.contains("8")){

					btn_array.get(6).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(6).setTag(iron_button_id[6], false);

					btn_array.get(6).setTextColor(getResources().getColor(R.color.club_selected_text));

				}

				if(tempHybridNumArray.contains("9")){

					btn_array.get(7).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(7).setTag(iron_button_id[7], false);

					btn_array.get(7).setTextColor(getResources().getColor(R.color.club_selected_text));

				}


				// Re-marks the button only when it was the current pick and is not registered to
				// another hybrid. Tapping a grey number leaves no pick.
				switch (v.getId()){

					case R.id.btn_8: {
						if (selectHead.equals("8") && !tempHybridNumArray.contains(selectHead))
						{
							v.setBackgroundResource(R.color.main_white_red);
							v.setTag(v.getId(),false);

							v.getResources().getColor(R.color.main_black);

							selectHead = "8";
							hybridFlag = 1;
						}
						break;
					}
					case R.id.btn_9: {
						if (selectHead.equals("9")  && !tempHybridNumArray.contains(selectHead) )
						{

							v.setBackgroundResource(R.color.main_white_red);
							v.setTag(v.getId(),false);

							v.getResources().getColor(R.color.main_black);

							selectHead = "9";
							hybridFlag = 1;
						}
						break;
					}
					case R.id.btn_2: {
						if (selectHead.equals("2")  && !tempHybridNumArray.contains(selectHead))
						{
							v.setBackgroundResource(R.color.main_white_red);
							v.setTag(v.getId(),false);

							v.getResources().getColor(R.color.main_black);

							selectHead = "2";
							hybridFlag = 1;
						}
						break;
					}

					case R.id.btn_3: {
						if (selectHead.equals("3")  && !tempHybridNumArray.contains(selectHead))
						{

							v.setBackgroundResource(R.color.main_white_red);
							v.setTag(v.getId(),false);

							v.getResources().getColor(R.color.main_black);

							selectHead = "3";
							hybridFlag = 1;
						}
						break;
					}

					case R.id.btn_4: {
						if (selectHead.equals("4")  && !tempHybridNumArray.contains(selectHead))
						{

							v.setBackgroundResource(R.color.main_white_red);
							v.setTag(v.getId(),false);

							v.getResources().getColor(R.color.main_black);

							selectHead = "4";
							hybridFlag = 1;
						}
						break;
					}

					case R.id.btn_5: {
						if (selectHead.equals("5")  && !tempHybridNumArray.contains(selectHead))
						{

							v.setBackgroundResource(R.color.main_white_red);
							v.setTag(v.getId(),false);

							v.getResources().getColor(R.color.main_black);


							selectHead = "5";
							hybridFlag = 1;
						}
						break;
					}

					case R.id.btn_6: {
						if (selectHead.equals("6")  && !tempHybridNumArray.contains(selectHead))
						{

							v.setBackgroundResource(R.color.main_white_red);
							v.setTag(v.getId(),false);

							v.getResources().getColor(R.color.main_black);


							selectHead = "6";
							hybridFlag = 1;
						}
						break;
					}

					case R.id.btn_7: {
						if (selectHead.equals("7")  && !tempHybridNumArray.contains(selectHead))
						{
							v.setBackgroundResource(R.color.main_white_red);
							v.setTag(v.getId(),false);

							v.getResources().getColor(R.color.main_black);

							selectHead = "7";
							hybridFlag = 1;
						}
						break;
					}

				}


			}
		}
	};

	// Handles taps on the iron number buttons; the tag keyed by the button id tells whether it can be selected
	private View.OnClickListener ironListener = new View.OnClickListener() {
		// Uses the same rules as the wood listener over tempIronNumArray and ironFlag, saving the
		// pick under type code I.
		@Override
		public void onClick(View v) {
			// false means the number is taken by another iron or is already the current pick.
			boolean isEnable = (Boolean) v.getTag(v.getId());
			if (isEnable) {
				// Satisfies the iron part of the save button's flag check.
				ironFlag = 1;
				// Example: btn_7 gives "7", the sixth button. An unknown id leaves selectHead
				// unchanged.
				switch (v.getId()) {
				case R.id.btn_2:
					selectHead = "2";
					break;
				case R.id.btn_3:
					selectHead = "3";
					break;
				case R.id.btn_4:
					selectHead = "4";
					break;
				case R.id.btn_5:
					selectHead = "5";
					break;
				case R.id.btn_6:
					selectHead = "6";
					break;
				case R.id.btn_7:
					selectHead = "7";
					break;
				case R.id.btn_8:
					selectHead = "8";
					break;
				case R.id.btn_9:
					selectHead = "9";
					break;

				default:
					break;
				}

				// Resets the panel before repainting. Index i of btn_array is number i + 2 and is
				// keyed by iron_button_id[i].
				for (int i = 0; i < btn_array.size(); i++) {
					btn_array.get(i).setBackgroundResource(R.color.white);
					btn_array.get(i).setTag(iron_button_id[i], true);
					// The colour is stored as the plain tag, not as the keyed availability tag.
					btn_array.get(i).setTag(getResources().getColor(R.color.main_black));
				}

				// Greys the numbers of other irons. Example: irons [5, 7] while editing the 7
				// leaves only index 3 (number 5) grey.
				if (tempIronNumArray.contains("2")) {
					btn_array.get(0).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(0).setTag(iron_button_id[0], false);
					btn_array.get(0).setTextColor(getResources().getColor(R.color.club_selected_text));
				}

				if (tempIronNumArray.contains("3")) {
					btn_array.get(1).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(1).setTag(iron_button_id[1], false);
					btn_array.get(1).setTextColor(getResources().getColor(R.color.club_selected_text));
				}

				if (tempIronNumArray.contains("4")) {
					btn_array.get(2).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(2).setTag(iron_button_id[2], false);
					btn_array.get(2).setTextColor(getResources().getColor(R.color.club_selected_text));
				}

				if (tempIronNumArray.contains("5")) {
					btn_array.get(3).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(3).setTag(iron_button_id[3], false);
					btn_array.get(3).setTextColor(getResources().getColor(R.color.club_selected_text));
				}

				if (tempIronNumArray.contains("6")) {
					btn_array.get(4).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(4).setTag(iron_button_id[4], false);
					btn_array.get(4).setTextColor(getResources().getColor(R.color.club_selected_text));
				}

				if (tempIronNumArray.contains("7")) {
					btn_array.get(5).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(5).setTag(iron_button_id[5], false);
					btn_array.get(5).setTextColor(getResources().getColor(R.color.club_selected_text));
				}

				if (tempIronNumArray.contains("8")) {
					btn_array.get(6).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(6).setTag(iron_button_id[6], false);
					btn_array.get(6).setTextColor(getResources().getColor(R.color.club_selected_text));
				}

				if (tempIronNumArray.contains("9")) {
					btn_array.get(7).setBackgroundResource(R.color.club_selected_btn);
					btn_array.get(7).setTag(iron_button_id[7], false);
					btn_array.get(7).setTextColor(getResources().getColor(R.color.club_selected_text));
				}

				// The tapped number becomes the single red, unavailable button.
				v.setTag(v.getId(), false);
				v.setBackgroundResource(R.color.main_white_red);
				// The pick is now an iron.
				clubSelectName = "I";

			} else {
				// Shown for any tap on an unavailable number, before the branch below decides
				// between rollback and clearing.
				Toast.makeText(context, getResources().getString(R.string.club_selected), Toast.LENGTH_SHORT).show();
				// Club opened as an iron. A grey tap restores the original iron; a tap on the
				// current pick changes nothing.
				if (backupClubSelectName.equals("I")) {
					switch (v.getId()) {
					case R.id.btn_2:

						if (!selectHead.equals("2")) {
							// Puts back the stored number and type, and ironSetting repaints the
							// original iron and resets the distance text.
							selectHead = clubSelectNum;
							clubSelectName = backupClubSelectName;
							ironSetting();
						}

						break;

					case R.id.btn_3:

						if (!selectHead.equals("3")) {
							selectHead = clubSelectNum;
							clubSelectName = backupClubSelectName;
							ironSetting();
						}

						break;

					case R.id.btn_4:

						if (!selectHead.equals("4")) {
							selectHead = clubSelectNum;
							clubSelectName = backupClubSelectName;
							ironSetting();
						}

						break;

					case R.id.btn_5:

						if (!selectHead.equals("5")) {
							selectHead = clubSelectNum;
							clubSelectName = backupClubSelectName;
							ironSetting();
						}

						break;

					case R.id.btn_6:

						if (!selectHead.equals("6")) {
							selectHead = clubSelectNum;
							clubSelectName = backupClubSelectName;
							ironSetting();
						}

						break;

					case R.id.btn_7:

						if (!selectHead.equals("7")) {
							selectHead = clubSelectNum;
							clubSelectName = backupClubSelectName;
							ironSetting();
						}
						break;
					case R.id.btn_8:

						if (!selectHead.equals("8")) {
							selectHead = clubSelectNum;
							clubSelectName = backupClubSelectName;
							ironSetting();
						}

						break;

					case R.id.btn_9:

						if (!selectHead.equals("9")) {
							selectHead = clubSelectNum;
							clubSelectName = backupClubSelectName;
							ironSetting();
						}

						break;

					default:
						break;
					}
				} else {
					// Club opened as another type: repaint everything white and free before
					// clearing the iron pick.
					for (int i = 0; i < btn_array.size(); i++) {
						btn_array.get(i).setBackgroundResource(R.color.white);
						btn_array.get(i).setTag(iron_button_id[i], true);
						btn_array.get(i).setTextColor(getResources().getColor(R.color.main_black));
					}
					// Blocks saving until an iron number is picked again.
					ironFlag = 0;
					// Keeps other irons' numbers grey.
					if (tempIronNumArray.contains("2")) {
						btn_array.get(0).setBackgroundResource(R.color.club_selected_btn);
						btn_array.get(0).setTag(iron_button_id[0], false);
						btn_array.get(0).setTextColor(getResources().getColor(R.color.club_selected_text));
					}

					if (tempIronNumArray.contains("3")) {
						btn_array.get(1).setBackgroundResource(R.color.club_selected_btn);
						btn_array.get(1).setTag(iron_button_id[1], false);
						btn_array.get(1).setTextColor(getResources().getColor(R.color.club_selected_text));
					}

					if (tempIronNumArray.contains("4")) {
						btn_array.get(2).setBackgroundResource(R.color.club_selected_btn);
						btn_array.get(2).setTag(iron_button_id[2], false);
						btn_array.get(2).setTextColor(getResources().getColor(R.color.club_selected_text));
					}

					if (tempIronNumArray.contains("5")) {
						btn_array.get(3).setBackgroundResource(R.color.club_selected_btn);
						btn_array.get(3).setTag(iron_button_id[3], false);
						btn_array.get(3).setTextColor(getResources().getColor(R.color.club_selected_text));
					}

					if (tempIronNumArray.contains("6")) {
						btn_array.get(4).setBackgroundResource(R.color.club_selected_btn);
						btn_array.get(4).setTag(iron_button_id[4], false);
						btn_array.get(4).setTextColor(getResources().getColor(R.color.club_selected_text));
					}

					if (tempIronNumArray.contains("7")) {
						btn_array.get(5).setBackgroundResource(R.color.club_selected_btn);
						btn_array.get(5).setTag(iron_button_id[5], false);
						btn_array.get(5).setTextColor(getResources().getColor(R.color.club_selected_text));
					}

					if (tempIronNumArray.contains("8")) {
						btn_array.get(6).setBackgroundResource(R.color.club_selected_btn);
						btn_array.get(6).setTag(iron_button_id[6], false);
						btn_array.get(6).setTextColor(getResources().getColor(R.color.club_selected_text));
					}

					if (tempIronNumArray.contains("9")) {
						btn_array.get(7).setBackgroundResource(R.color.club_selected_btn);
						btn_array.get(7).setTag(iron_button_id[7], false);
						btn_array.get(7).setTextColor(getResources().getColor(R.color.club_selected_text));
					}

					// The nested tests match the wood and hybrid listeners: only a repeated tap on
					// the current, unregistered pick makes it red again and restores ironFlag.
					switch (v.getId()) {
					case R.id.btn_2:
						if (selectHead.equals("2")) {
							if (!tempIronNumArray.contains(selectHead)) {

								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources().getColor(R.color.main_black);

								selectHead = "2";
								ironFlag = 1;
							}
						}
						break;

					case R.id.btn_3:
						if (selectHead.equals("3")) {
							if (!tempIronNumArray.contains(selectHead)) {

								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources().getColor(R.color.main_black);

								selectHead = "3";
								ironFlag = 1;
							}
						}
						break;

					case R.id.btn_4:
						if (selectHead.equals("4")) {
							if (!tempIronNumArray.contains(selectHead)) {

								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources().getColor(R.color.main_black);

								selectHead = "4";
								ironFlag = 1;
							}
						}
						break;

					case R.id.btn_5:
						if (selectHead.equals("5")) {
							if (!tempIronNumArray.contains(selectHead)) {

								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources().getColor(R.color.main_black);

								selectHead = "5";
								ironFlag = 1;
							}
						}
						break;

					case R.id.btn_6:
						if (selectHead.equals("6")) {
							if (!tempIronNumArray.contains(selectHead)) {

								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources().getColor(R.color.main_black);

								selectHead = "6";
								ironFlag = 1;
							}
						}
						break;

					case R.id.btn_7:

						if (selectHead.equals("7")) {
							if (!tempIronNumArray.contains(selectHead)) {

								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources().getColor(R.color.main_black);

								selectHead = "7";
								ironFlag = 1;
							}
						}
						break;
					case R.id.btn_8:
						if (selectHead.equals("8")) {
							if (!tempIronNumArray.contains(selectHead)) {

								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources().getColor(R.color.main_black);

								selectHead = "8";
								ironFlag = 1;
							}
						}
						break;
					case R.id.btn_9:
						if (selectHead.equals("9")) {
							if (!tempIronNumArray.contains(selectHead)) {

								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources().getColor(R.color.main_black);

								selectHead = "9";
								ironFlag = 1;
							}
						}
						break;

					default:
						break;
					}
				}

			}
		}
	};

	// Click handler of the wedge loft buttons (45 to 68): selects a free loft, restores the
	// previous selection when a taken one is tapped, and refuses once seven wedges are listed.
	private View.OnClickListener wedgeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The check runs before the tag is read. tempWedgeNumArray excludes the edited wedge
			// when the club opened as a wedge. Example: editing one of seven wedges gives size 6
			// and taps work; a club of another type with seven wedges already registered gives
			// size 7, and every tap is refused.
			if (tempWedgeNumArray.size() < 7) {
				// Every wedge button is tagged under its own id in wedgeSetting, so a Boolean is
				// always found.
				boolean tagValue = (Boolean) v.getTag(v.getId());
				if (tagValue) {
					// Satisfies the wedge part of the save button's flag check.
					wedgeFlag = 1;
					// Maps each id to its loft, 45 to 68 in steps of one. Example: btn_56 gives
					// "56", index 11.
					switch (v.getId()) {
					case R.id.btn_45:
						selectHead = "45";
						break;
					case R.id.btn_46:
						selectHead = "46";
						break;
					case R.id.btn_47:
						selectHead = "47";
						break;
					case R.id.btn_48:
						selectHead = "48";
						break;
					case R.id.btn_49:
						selectHead = "49";
						break;
					case R.id.btn_50:
						selectHead = "50";
						break;
					case R.id.btn_51:
						selectHead = "51";
						break;
					case R.id.btn_52:
						selectHead = "52";
						break;
					case R.id.btn_53:
						selectHead = "53";
						break;
					case R.id.btn_54:
						selectHead = "54";
						break;
					case R.id.btn_55:
						selectHead = "55";
						break;
					case R.id.btn_56:
						selectHead = "56";
						break;
					case R.id.btn_57:
						selectHead = "57";
						break;
					case R.id.btn_58:
						selectHead = "58";
						break;
					case R.id.btn_59:
						selectHead = "59";
						break;
					case R.id.btn_60:
						selectHead = "60";
						break;
					case R.id.btn_61:
						selectHead = "61";
						break;
					case R.id.btn_62:
						selectHead = "62";
						break;
					case R.id.btn_63:
						selectHead = "63";
						break;
					case R.id.btn_64:
						selectHead = "64";
						break;
					case R.id.btn_65:
						selectHead = "65";
						break;
					case R.id.btn_66:
						selectHead = "66";
						break;
					case R.id.btn_67:
						selectHead = "67";
						break;
					case R.id.btn_68:
						selectHead = "68";
						break;
					default:
						break;
					}
					// Resets all 24 wedge buttons to white and free. btn_array index i is loft 45
					// + i and is keyed by wedge_button_id[i].
					for (int i = 0; i < btn_array.size(); i++) {
						btn_array.get(i).setBackgroundResource(R.color.white);
						btn_array.get(i).setTag(wedge_button_id[i], true);
						// Stores the colour as the plain tag, separate from the keyed availability
						// tag.
						btn_array.get(i).setTag(
								getResources().getColor(R.color.main_black));
					}
					// Greys the lofts held by other wedges, with text colour, so they cannot be
					// picked.
					if (tempWedgeNumArray.contains("45")) {
						btn_array.get(0).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(0).setTag(wedge_button_id[0], false);
						btn_array.get(0).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("46")) {
						btn_array.get(1).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(1).setTag(wedge_button_id[1], false);
						btn_array.get(1).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("47")) {
						btn_array.get(2).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(2).setTag(wedge_button_id[2], false);
						btn_array.get(2).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("48")) {
						btn_array.get(3).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(3).setTag(wedge_button_id[3], false);
						btn_array.get(3).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("49")) {
						btn_array.get(4).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(4).setTag(wedge_button_id[4], false);
						btn_array.get(4).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("50")) {
						btn_array.get(5).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(5).setTag(wedge_button_id[5], false);
						btn_array.get(5).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("51")) {
						btn_array.get(6).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(6).setTag(wedge_button_id[6], false);
						btn_array.get(6).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("52")) {
						btn_array.get(7).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(7).setTag(wedge_button_id[7], false);
						btn_array.get(7).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("53")) {
						btn_array.get(8).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(8).setTag(wedge_button_id[8], false);
						btn_array.get(8).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("54")) {
						btn_array.get(9).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(9).setTag(wedge_button_id[9], false);
						btn_array.get(9).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("55")) {
						btn_array.get(10).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(10).setTag(wedge_button_id[10], false);
						btn_array.get(10).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("56")) {
						btn_array.get(11).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(11).setTag(wedge_button_id[11], false);
						btn_array.get(11).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("57")) {
						btn_array.get(12).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(12).setTag(wedge_button_id[12], false);
						btn_array.get(12).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("58")) {
						btn_array.get(13).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(13).setTag(wedge_button_id[13], false);
						btn_array.get(13).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("59")) {
						btn_array.get(14).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(14).setTag(wedge_button_id[14], false);
						btn_array.get(14).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("60")) {
						btn_array.get(15).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(15).setTag(wedge_button_id[15], false);
						btn_array.get(15).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("61")) {
						btn_array.get(16).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(16).setTag(wedge_button_id[16], false);
						btn_array.get(16).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("62")) {
						btn_array.get(17).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(17).setTag(wedge_button_id[17], false);
						btn_array.get(17).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("63")) {
						btn_array.get(18).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(18).setTag(wedge_button_id[18], false);
						btn_array.get(18).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("64")) {
						btn_array.get(19).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(19).setTag(wedge_button_id[19], false);
						btn_array.get(19).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("65")) {
						btn_array.get(20).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(20).setTag(wedge_button_id[20], false);
						btn_array.get(20).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("66")) {
						btn_array.get(21).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(21).setTag(wedge_button_id[21], false);
						btn_array.get(21).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("67")) {
						btn_array.get(22).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(22).setTag(wedge_button_id[22], false);
						btn_array.get(22).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					if (tempWedgeNumArray.contains("68")) {
						btn_array.get(23).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(23).setTag(wedge_button_id[23], false);
						btn_array.get(23).setTextColor(
								getResources().getColor(
										R.color.club_selected_text));
					}
					// The tapped loft becomes the single red, unavailable button.
					v.setTag(v.getId(), false);
					v.setBackgroundResource(R.color.main_white_red);
					// The pick is now a wedge.
					clubSelectName = "WG";
				} else {
					// The loft is taken by another wedge or is already the current pick.
					Toast.makeText(context,
							getResources().getString(R.string.club_selected),
							Toast.LENGTH_SHORT).show();
					// Club opened as a wedge: a grey tap restores the original wedge through
					// wedgeSetting, and a tap on the current pick changes nothing.
					if (backupClubSelectName.equals("WG")) {
						switch (v.getId()) {
						case R.id.btn_45:
							if (!selectHead.equals("45")) {
								// Back to the stored loft and type. wedgeSetting then repaints and
								// resets the distance text.
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_46:
							if (!selectHead.equals("46")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_47:
							if (!selectHead.equals("47")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_48:
							if (!selectHead.equals("48")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_49:
							if (!selectHead.equals("49")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_50:
							if (!selectHead.equals("50")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_51:
							if (!selectHead.equals("51")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_52:
							if (!selectHead.equals("52")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_53:
							if (!selectHead.equals("53")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_54:
							if (!selectHead.equals("54")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_55:
							if (!selectHead.equals("55")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_56:
							if (!selectHead.equals("56")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_57:
							if (!selectHead.equals("57")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_58:
							if (!selectHead.equals("58")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_59:
							if (!selectHead.equals("59")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_60:
							if (!selectHead.equals("60")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_61:
							if (!selectHead.equals("61")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_62:
							if (!selectHead.equals("62")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_63:
							if (!selectHead.equals("63")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_64:
							if (!selectHead.equals("64")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_65:
							if (!selectHead.equals("65")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_66:
							if (!selectHead.equals("66")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_67:
							if (!selectHead.equals("67")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						case R.id.btn_68:
							if (!selectHead.equals("68")) {
								selectHead = clubSelectNum;
								clubSelectName = backupClubSelectName;
								wedgeSetting();
							}
							break;
						default:
							break;
						}
					} else {
						// Club opened as another type: reset all wedge buttons before clearing the
						// pick.
						for (int i = 0; i < btn_array.size(); i++) {
							btn_array.get(i).setBackgroundResource(
									R.color.white);
							btn_array.get(i).setTag(wedge_button_id[i], true);
							btn_array.get(i).setTag(
									getResources().getColor(R.color.main_black));
						}
						// Blocks saving until a free loft is picked again.
						wedgeFlag = 0;
						// Keeps other wedges' lofts grey and unavailable.
						if (tempWedgeNumArray.contains("45")) {
							btn_array.get(0).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(0).setTag(wedge_button_id[0], false);
							btn_array.get(0).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("46")) {
							btn_array.get(1).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(1).setTag(wedge_button_id[1], false);
							btn_array.get(1).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("47")) {
							btn_array.get(2).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(2).setTag(wedge_button_id[2], false);
							btn_array.get(2).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("48")) {
							btn_array.get(3).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(3).setTag(wedge_button_id[3], false);
							btn_array.get(3).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("49")) {
							btn_array.get(4).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(4).setTag(wedge_button_id[4], false);
							btn_array.get(4).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("50")) {
							btn_array.get(5).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(5).setTag(wedge_button_id[5], false);
							btn_array.get(5).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("51")) {
							btn_array.get(6).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(6).setTag(wedge_button_id[6], false);
							btn_array.get(6).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("52")) {
							btn_array.get(7).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(7).setTag(wedge_button_id[7], false);
							btn_array.get(7).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("53")) {
							btn_array.get(8).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(8).setTag(wedge_button_id[8], false);
							btn_array.get(8).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("54")) {
							btn_array.get(9).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(9).setTag(wedge_button_id[9], false);
							btn_array.get(9).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("55")) {
							btn_array.get(10).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(10).setTag(wedge_button_id[10], false);
							btn_array.get(10).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("56")) {
							btn_array.get(11).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(11).setTag(wedge_button_id[11], false);
							btn_array.get(11).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("57")) {
							btn_array.get(12).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(12).setTag(wedge_button_id[12], false);
							btn_array.get(12).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("58")) {
							btn_array.get(13).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(13).setTag(wedge_button_id[13], false);
							btn_array.get(13).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("59")) {
							btn_array.get(14).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(14).setTag(wedge_button_id[14], false);
							btn_array.get(14).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("60")) {
							btn_array.get(15).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(15).setTag(wedge_button_id[15], false);
							btn_array.get(15).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("61")) {
							btn_array.get(16).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(16).setTag(wedge_button_id[16], false);
							btn_array.get(16).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("62")) {
							btn_array.get(17).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(17).setTag(wedge_button_id[17], false);
							btn_array.get(17).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("63")) {
							btn_array.get(18).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(18).setTag(wedge_button_id[18], false);
							btn_array.get(18).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("64")) {
							btn_array.get(19).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(19).setTag(wedge_button_id[19], false);
							btn_array.get(19).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("65")) {
							btn_array.get(20).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(20).setTag(wedge_button_id[20], false);
							btn_array.get(20).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("66")) {
							btn_array.get(21).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(21).setTag(wedge_button_id[21], false);
							btn_array.get(21).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("67")) {
							btn_array.get(22).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(22).setTag(wedge_button_id[22], false);
							btn_array.get(22).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						if (tempWedgeNumArray.contains("68")) {
							btn_array.get(23).setBackgroundResource(
									R.color.club_selected_btn);
							btn_array.get(23).setTag(wedge_button_id[23], false);
							btn_array.get(23).setTextColor(
									getResources().getColor(
											R.color.club_selected_text));
						}
						// Only a repeated tap on the current, unregistered pick re-marks it and
						// sets wedgeFlag back to 1.
						switch (v.getId()) {
						case R.id.btn_45:
							if (selectHead.equals("45")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "45";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_46:
							if (selectHead.equals("46")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "46";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_47:
							if (selectHead.equals("47")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "47";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_48:
							if (selectHead.equals("48")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "48";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_49:
							if (selectHead.equals("49")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "49";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_50:
							if (selectHead.equals("50")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "50";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_51:
							if (selectHead.equals("51")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "51";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_52:
							if (selectHead.equals("52")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "52";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_53:
							if (selectHead.equals("53")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "53";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_54:
							if (selectHead.equals("54")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "54";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_55:
							if (selectHead.equals("55")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "55";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_56:
							if (selectHead.equals("56")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "56";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_57:
							if (selectHead.equals("57")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "57";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_58:
							if (selectHead.equals("58")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "58";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_59:
							if (selectHead.equals("59")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "59";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_60:
							if (selectHead.equals("60")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "60";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_61:
							if (selectHead.equals("61")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "61";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_62:
							if (selectHead.equals("62")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "62";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_63:
							if (selectHead.equals("63")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "63";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_64:
							if (selectHead.equals("64")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "64";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_65:
							if (selectHead.equals("65")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "65";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_66:
							if (selectHead.equals("66")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "66";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_67:
							if (selectHead.equals("67")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "67";
								wedgeFlag = 1;
							}
							break;
						case R.id.btn_68:
							if (selectHead.equals("68")
									&& !tempWedgeNumArray.contains(selectHead)) {
								v.setBackgroundResource(R.color.main_white_red);
								v.setTag(v.getId(), false);
								v.getResources()
										.getColor(R.color.main_black);
								selectHead = "68";
								wedgeFlag = 1;
							}
							break;
						default:
							break;
						}
					}
				}
			} else {
				// Seven or more other wedges are registered. The tap is refused and any pick is
				// rolled back to the stored club.
				Toast.makeText(context,
						getResources().getString(R.string.wedge_check2),
						Toast.LENGTH_SHORT).show();
				// Restores the stored number and type whichever button was tapped.
				selectHead = clubSelectNum;
				clubSelectName = backupClubSelectName;
				// A club that opened as a wedge is rebuilt fully, which also resets the distance
				// text.
				if (backupClubSelectName.equals("WG")) {
					wedgeSetting();
				} else {
					// For a club of another type the wedge panel is repainted. wedgeFlag keeps the
					// 0 from wedgeSetting, since with this many wedges no tap can set it.
					for (int i = 0; i < btn_array.size(); i++) {
						btn_array.get(i).setBackgroundResource(R.color.white);
						btn_array.get(i).setTag(wedge_button_id[i], true);
						btn_array.get(i).setTag(
								getResources().getColor(R.color.main_black));
					}
					// This grey pass sets background and tag only, leaving the text colour as it
					// was.
					if (tempWedgeNumArray.contains("45")) {
						btn_array.get(0).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(0).setTag(wedge_button_id[0], false);
					}
					if (tempWedgeNumArray.contains("46")) {
						btn_array.get(1).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(1).setTag(wedge_button_id[1], false);
					}
					if (tempWedgeNumArray.contains("47")) {
						btn_array.get(2).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(2).setTag(wedge_button_id[2], false);
					}
					if (tempWedgeNumArray.contains("48")) {
						btn_array.get(3).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(3).setTag(wedge_button_id[3], false);
					}
					if (tempWedgeNumArray.contains("49")) {
						btn_array.get(4).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(4).setTag(wedge_button_id[4], false);
					}
					if (tempWedgeNumArray.contains("50")) {
						btn_array.get(5).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(5).setTag(wedge_button_id[5], false);
					}
					if (tempWedgeNumArray.contains("51")) {
						btn_array.get(6).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(6).setTag(wedge_button_id[6], false);
					}
					if (tempWedgeNumArray.contains("52")) {
						btn_array.get(7).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(7).setTag(wedge_button_id[7], false);
					}
					if (tempWedgeNumArray.contains("53")) {
						btn_array.get(8).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(8).setTag(wedge_button_id[8], false);
					}
					if (tempWedgeNumArray.contains("54")) {
						btn_array.get(9).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(9).setTag(wedge_button_id[9], false);
					}
					if (tempWedgeNumArray.contains("55")) {
						btn_array.get(10).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(10).setTag(wedge_button_id[10], false);
					}
					if (tempWedgeNumArray.contains("56")) {
						btn_array.get(11).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(11).setTag(wedge_button_id[11], false);
					}
					if (tempWedgeNumArray.contains("57")) {
						btn_array.get(12).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(12).setTag(wedge_button_id[12], false);
					}
					if (tempWedgeNumArray.contains("58")) {
						btn_array.get(13).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(13).setTag(wedge_button_id[13], false);
					}
					if (tempWedgeNumArray.contains("59")) {
						btn_array.get(14).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(14).setTag(wedge_button_id[14], false);
					}
					if (tempWedgeNumArray.contains("60")) {
						btn_array.get(15).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(15).setTag(wedge_button_id[15], false);
					}
					if (tempWedgeNumArray.contains("61")) {
						btn_array.get(16).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(16).setTag(wedge_button_id[16], false);
					}
					if (tempWedgeNumArray.contains("62")) {
						btn_array.get(17).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(17).setTag(wedge_button_id[17], false);
					}
					if (tempWedgeNumArray.contains("63")) {
						btn_array.get(18).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(18).setTag(wedge_button_id[18], false);
					}
					if (tempWedgeNumArray.contains("64")) {
						btn_array.get(19).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(19).setTag(wedge_button_id[19], false);
					}
					if (tempWedgeNumArray.contains("65")) {
						btn_array.get(20).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(20).setTag(wedge_button_id[20], false);
					}
					if (tempWedgeNumArray.contains("66")) {
						btn_array.get(21).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(21).setTag(wedge_button_id[21], false);
					}
					if (tempWedgeNumArray.contains("67")) {
						btn_array.get(22).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(22).setTag(wedge_button_id[22], false);
					}
					if (tempWedgeNumArray.contains("68")) {
						btn_array.get(23).setBackgroundResource(
								R.color.club_selected_btn);
						btn_array.get(23).setTag(wedge_button_id[23], false);
					}
				}
			}
		}
	};

	/**
	 * Order matters here. The content layout and the dock-bar and time-button options are set
	 * before super.onCreate, and the views are looked up only after it returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentResID(R.layout.activity_setupclub_detail);
		setVisibleDockBar(true);
		setVisibleTimeBtn(true);
		super.onCreate(savedInstanceState);
		
		// Title text comes from the application's resources.
		setActionBarTitle(getApplication().getString(R.string.actionbar_clubsetup_title));
		
		// The cast requires the manifest to name ApplicationActivity as the application class.
		App = (ApplicationActivity) getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		context = this;
		
		// Registers this screen in the application's activity list; _onDestroy removes it again.
		App.addActivity(this);
		
		Intent intent = getIntent();

		// Every key is read from getExtras() without a null check. The launching Intent must carry
		// extras, and clubSelectName, clubSelectNum and the unit must be present because equals is
		// called on them.
		clubSelectName = intent.getExtras().getString("clubSelectName");
		clubSelectId = intent.getExtras().getString("clubSelectId");
		clubSelectDistance = intent.getExtras().getString("clubSelectDistance");	
		
		// selectHead starts at the stored number. Later taps change selectHead, while
		// clubSelectNum keeps the stored value for rollbacks.
		selectHead = intent.getExtras().getString("clubSelectNum");

		// The opening type is kept separately so later type changes can be compared with it.
		backupClubSelectName = intent.getExtras().getString("clubSelectName");
		clubSelectNum = intent.getExtras().getString("clubSelectNum");
		// The setting methods call size() and contains() on these lists, so the Intent must
		// include each list, even an empty one, for any panel that may be shown.
		driverNumArray = intent.getExtras().getStringArrayList("driverNumArray");
		woodNumArray = intent.getExtras().getStringArrayList("woodNumArray");
		hybridNumArray = intent.getExtras().getStringArrayList("hybridNumArray");
		ironNumArray = intent.getExtras().getStringArrayList("ironNumArray");
		wedgeNumArray = intent.getExtras().getStringArrayList("wedgeNumArray");

		clubSelectUnit = intent.getExtras().getString("clubSelectUnit"); 
		
		info_img = (RecyclingImageView)findViewById(R.id.info_img);
		info_img_text = (TextView)findViewById(R.id.info_img_text);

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
			// Four wedge lofts get names instead of numbers: 48 PW, 52 AW, 56 SW, 60 LW. Any other
			// loft, such as 54, reads "54˚ Wedge".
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
		
		// A null caption shows as empty text.
		info_img_text.setText(club);
		
		// Background resource 0 removes any background.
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
		
		// Caps the field at five characters including the unit. Example: "400yd" fills it exactly,
		// while "1000m" also fits.
		club_distance_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
		// Done on the keyboard triggers the range check in onEditorAction, and gaining focus
		// selects the whole text.
		club_distance_value.setOnEditorActionListener(this); // EditText 이벤트 리스너
		club_distance_value.setOnFocusChangeListener(this);

		// The four type buttons and the save button share onClick, which switches on the view id.
		wood_btn.setOnClickListener(this);
		hybrid_btn.setOnClickListener(this);
		iron_btn.setOnClickListener(this);
		wedge_btn.setOnClickListener(this);
		club_save_btn.setOnClickListener(this);
		
		// 키보드가 올라왔는지 감지하는 소스
		setup_club_detail_Rl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// Called after every layout pass of the tree, including those caused by rebuilding the
			// head panel or by the keyboard resizing the window.
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				//r will be populated with the coordinates of your view that area still visible.
				setup_club_detail_Rl.getWindowVisibleDisplayFrame(r);

				// keypadHeight is the part of the root view below the visible frame. Example: a
				// 1920 px root whose visible frame ends at 1100 px gives 820 px. That exceeds 288
				// px (15 percent), so the keyboard counts as shown and the distance row is
				// scrolled into view.
				final int screenHeight = setup_club_detail_Rl.getRootView().getHeight();
				final int keypadHeight = screenHeight - r.bottom;

				if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
					scroll_view.smoothScrollTo(0, distance_value_Rl.getBottom());    
				}else{
					// With the keyboard gone, the distance field loses focus. The next tap gives
					// it focus again, and onFocusChange then selects all its text.
					club_distance_value.clearFocus();
				}
			}
		});

		// 버튼 초기 셋팅
		clubButtonSelect();		

	}

	@Override
	public void _onResume() {
		// Starts the analytics session and logs one event on every resume; _onDestroy ends the
		// session.
		App.startFlurry(context);
		FlurryAgent.logEvent("clubDetailActivity");
	}

	@Override
	public void _onDestroy() {
		// Ends the analytics session before unregistering the screen, mirroring onCreate and
		// _onResume.
		App.endFlurry(context);
		// 엑티비티 전체 리스트에서 현재 엑티비티 삭제
		App.removeActivity(this);
	}

	@Override
	public boolean _onBackPressed() {
		// Returns false for every back press and adds no handling of its own.
		return false;
	}

	// 버튼 셋팅 메소드
	private void clubButtonSelect(){
		// Builds the panel for the opening type with clubChangeFlag true, so the chosen setting
		// method also requests the average distance. A type code other than the five builds
		// nothing and leaves all flags at 0, which keeps save blocked.
		if(clubSelectName.equals("D")){
			clubChangeFlag = true;
			driverSetting();
			// A driver has no wood/hybrid/iron/wedge choice, so the type selector is removed from
			// the layout.
			club_type_Rl.setVisibility(View.GONE);
			club_type_select_Ll.setVisibility(View.GONE);
		}else if(clubSelectName.equals("W")){
			clubChangeFlag = true;
			woodSetting();
			// Highlights the type button that matches the opening type. The other three keep their
			// layout colours.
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

		// Type buttons switch the panel; the save button validates and starts the upload.
		switch (v.getId()) {
		case R.id.wood_btn :
			// Switching type sets the code before woodSetting runs, since the listeners and
			// clubAvg read it later.
			clubSelectName = "W";
			// false stops woodSetting and any later rebuild from starting clubAvgTask, so the
			// average shown stays the one for the opening club.
			clubChangeFlag = false;
			woodSetting();					// 우드 설정값 세팅
			// click시 버튼 변경
			wood_btn.setBackgroundResource(R.color.main_white_red);
			hybrid_btn.setBackgroundResource(R.color.white);
			iron_btn.setBackgroundResource(R.color.white);
			wedge_btn.setBackgroundResource(R.color.white);
			break;
		case R.id.hybrid_btn :
			// Same as the wood case for hybrids. hybridSetting resets the distance field to the
			// stored distance, discarding typed text.
			clubSelectName = "H";
			clubChangeFlag = false;
			hybridSetting();
			wood_btn.setBackgroundResource(R.color.white);
			hybrid_btn.setBackgroundResource(R.color.main_white_red);
			iron_btn.setBackgroundResource(R.color.white);
			wedge_btn.setBackgroundResource(R.color.white);
			break;
		case R.id.iron_btn :
			// Same as the wood case for irons. Any number picked under another type is replaced by
			// this panel's state.
			clubSelectName = "I";
			clubChangeFlag = false;
			ironSetting();
			wood_btn.setBackgroundResource(R.color.white);
			hybrid_btn.setBackgroundResource(R.color.white);
			iron_btn.setBackgroundResource(R.color.main_white_red);
			wedge_btn.setBackgroundResource(R.color.white);
			break;
		case R.id.wedge_btn :
			// Same as the wood case for wedges. wedgeSetting also applies the seven-wedge count
			// through the listener and save checks.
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
				
				// Reached only when all four flags are 1. Because only the shown type's flag can
				// be 0, this means a number was picked or the club already had this type with
				// registered numbers. The unit text is then stripped, "m" first, then "yd", "y",
				// "d". Example: "165yd" gives "165".
				String club_distance_value_Str = club_distance_value.getText().toString().replace("m", "").replace("yd", "").replace("y", "").replace("d","");
				
				// Each type checks the typed number against its own range, in whatever unit is
				// shown: D 100 to 400, W and H 50 to 300, I 30 to 200, WG 10 to 200. Example: an
				// iron at 250 is refused, and the field returns to the stored distance, selected.
				if(clubSelectName.equals("D")){
					// An empty field gets the club_text_non toast and no request. Otherwise the
					// stripped text is parsed with Integer.valueOf, so it must reduce to digits.
					if(!club_distance_value.getText().toString().equals("") && club_distance_value.getText().toString().length() != 0){

						if(Integer.valueOf(club_distance_value_Str) <= 400 && Integer.valueOf(club_distance_value_Str) >= 100){
							// clubDetailTask shows a loading dialog, posts the change, and closes
							// the screen when the server reports success.
							new clubDetailTask().execute();
						}else{
							Toast.makeText(context, getResources().getString(R.string.driver_check), Toast.LENGTH_SHORT).show();
							// Restores the stored distance in the shown unit: meters as stored,
							// yards through App.meter2yard rounded to a whole number by %.0f.
							if(clubSelectUnit.equals("meter")){
								club_distance_value.setText(clubSelectDistance + "m");
							}else{
								club_distance_value.setText(String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance))) + "yd");
							}
							// Selecting the whole text lets the next keystroke replace the
							// restored value.
							club_distance_value.selectAll();
							club_distance_value.setSelectAllOnFocus(true);
						}
					}else{
						Toast.makeText(context, getResources().getString(R.string.club_text_non), Toast.LENGTH_SHORT).show();
					}
				}else if(clubSelectName.equals("W")){
					if(!club_distance_value.getText().toString().equals("") && club_distance_value.getText().toString().length() != 0){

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

						if(Integer.valueOf(club_distance_value_Str) <= 200 && Integer.valueOf(club_distance_value_Str) >= 10){
							// Even within range, a wedge is saved only while fewer than seven
							// other wedges are registered, the same limit wedgeListener applies.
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

				// Logged whenever the flag check passes, whether or not a request was started.
				FlurryAgent.logEvent("clubDetailActivity - saveBtn");
			}else{
				// The shown type still needs a number, so nothing is saved.
				Toast.makeText(context, getResources().getString(R.string.club_text_non), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Shows the head and distance rows, resets the distance field, and builds the sixteen driver
	 * buttons from club_drive_inflate bound to driverListener. All four flags become 1, so a
	 * driver always passes the flag check on save.
	 */
	private void driverSetting() {
		club_head_text_Rl.setVisibility(View.VISIBLE);
		club_head_Ll.setVisibility(View.VISIBLE);
		club_distance_value_Fl.setVisibility(View.VISIBLE);

		distance_value_Rl.setVisibility(View.VISIBLE);
		club_distance_text1.setText(getResources().getString(R.string.club_distance));
		club_distance_text2.setVisibility(View.GONE);

		// Any unit other than "meter" shows the stored distance through App.meter2yard, rounded by
		// %.0f, with "yd".
		if (clubSelectUnit.equals("meter"))
			club_distance_value.setText(clubSelectDistance + "m");
		else
			club_distance_value.setText(String.format("%.0f", (App.meter2yard(Double.valueOf(clubSelectDistance)))) + "yd");

		// Removes the previous panel and empties btn_array so the list never mixes buttons from
		// two layouts.
		club_head_Ll.removeAllViews();
		btn_array.clear();
		woodFlag = 1;
		hybridFlag = 1;
		ironFlag = 1;
		wedgeFlag = 1;

		LayoutInflater inflate = LayoutInflater.from(context);
		View v = inflate.inflate(R.layout.club_drive_inflate, null);

		// Each button starts free under its own id key. They are added in driver_button_id order,
		// so btn_array index i matches driver_button_id[i] as driverListener expects.
		for (int i = 0; i < 16; i++) {
			driver_head_btn[i] = (Button) v.findViewById(driver_button_id[i]);
			driver_head_btn[i].setOnClickListener(driverListener);
			driver_head_btn[i].setTag(driver_head_btn[i].getId(), true);
			btn_array.add(driver_head_btn[i]);
		}

		// Only the first registered loft is highlighted
		if (driverNumArray.contains("7.5")) {
			// Example: with driverNumArray ["9", "10.5"], only 9 (index 3) turns red and
			// unavailable, and 10.5 stays free.
			driver_head_btn[0].setBackgroundResource(R.color.main_white_red);
			driver_head_btn[0].setTag(driver_button_id[0], false);
		} else if (driverNumArray.contains("8")) {
			driver_head_btn[1].setBackgroundResource(R.color.main_white_red);
			driver_head_btn[1].setTag(driver_button_id[1], false);
		} else if (driverNumArray.contains("8.5")) {
			driver_head_btn[2].setBackgroundResource(R.color.main_white_red);
			driver_head_btn[2].setTag(driver_button_id[2], false);
		} else if (driverNumArray.contains("9")) {
			driver_head_btn[3].setBackgroundResource(R.color.main_white_red);
			driver_head_btn[3].setTag(driver_button_id[3], false);
		} else if (driverNumArray.contains("9.5")) {
			driver_head_btn[4].setBackgroundResource(R.color.main_white_red);
			driver_head_btn[4].setTag(driver_button_id[4], false);
		} else if (driverNumArray.contains("10")) {
			driver_head_btn[5].setBackgroundResource(R.color.main_white_red);
			driver_head_btn[5].setTag(driver_button_id[5], false);
		} else if (driverNumArray.contains("10.5")) {
			driver_head_btn[6].setBackgroundResource(R.color.main_white_red);
			driver_head_btn[6].setTag(driver_button_id[6], false);
		} else if (driverNumArray.contains("11")) {
			driver_head_btn[7].setBackgroundResource(R.color.main_white_red);
			driver_head_btn[7].setTag(driver_button_id[7], false);
		} else if (driverNumArray.contains("11.5")) {
			driver_head_btn[8].setBackgroundResource(R.color.main_white_red);
			driver_head_btn[8].setTag(driver_button_id[8], false);
		} else if (driverNumArray.contains("12")) {
			driver_head_btn[9].setBackgroundResource(R.color.main_white_red);
			driver_head_btn[9].setTag(driver_button_id[9], false);
		} else if (driverNumArray.contains("12.5")) {
			driver_head_btn[10].setBackgroundResource(R.color.main_white_red);
			driver_head_btn[10].setTag(driver_button_id[10], false);
		} else if (driverNumArray.contains("13")) {
			driver_head_btn[11].setBackgroundResource(R.color.main_white_red);
			driver_head_btn[11].setTag(driver_button_id[11], false);
		} else if (driverNumArray.contains("13.5")) {
			driver_head_btn[12].setBackgroundResource(R.color.main_white_red);
			driver_head_btn[12].setTag(driver_button_id[12], false);
		} else if (driverNumArray.contains("14")) {
			driver_head_btn[13].setBackgroundResource(R.color.main_white_red);
			driver_head_btn[13].setTag(driver_button_id[13], false);
		} else if (driverNumArray.contains("14.5")) {
			driver_head_btn[14].setBackgroundResource(R.color.main_white_red);
			driver_head_btn[14].setTag(driver_button_id[14], false);
		} else if (driverNumArray.contains("15")) {
			driver_head_btn[15].setBackgroundResource(R.color.main_white_red);
			driver_head_btn[15].setTag(driver_button_id[15], false);
		}

		// The panel is attached only after all tags and colours are set.
		club_head_Ll.addView(v);

		// Only the build for the opening club fetches the average; builds after a type-button tap
		// skip it.
		if (clubChangeFlag)
			new clubAvgTask().execute();
	}

	/**
	 * Builds the wood panel on the shared 2 to 9 layout, binds it to woodListener, and greys
	 * numbers held by other woods. It is called when the screen opens as a wood, when the wood
	 * button is tapped, and when woodListener rolls back a pick.
	 */
	private void woodSetting() {
		club_head_text_Rl.setVisibility(View.VISIBLE);
		club_head_Ll.setVisibility(View.VISIBLE);
		club_distance_value_Fl.setVisibility(View.VISIBLE);

		distance_value_Rl.setVisibility(View.VISIBLE);
		club_distance_text1.setText(getResources().getString(R.string.club_distance));
		club_distance_text2.setVisibility(View.GONE);

		// Resets the distance field to the stored distance in the shown unit, so text typed before
		// a rebuild is discarded.
		if (clubSelectUnit.equals("meter"))
			club_distance_value.setText(clubSelectDistance + "m");
		else
			club_distance_value.setText(String.format("%.0f", (App.meter2yard(Double.valueOf(clubSelectDistance)))) + "yd");

		// Drops the old panel and its button list before inflating a fresh one.
		club_head_Ll.removeAllViews();
		btn_array.clear();

		// Rebuilt from the Intent list each time, so an earlier removal of the edited number does
		// not carry over.
		tempWoodNumArray.clear();

		for (int i = 0; i < woodNumArray.size(); i++)
			tempWoodNumArray.add(woodNumArray.get(i));

		// Opened as a wood with woods registered: the stored number already counts as the pick, so
		// woodFlag is 1. In every other case woodFlag 0 forces a tap before saving. The other
		// three flags become 1 so only the wood type is checked.
		if (backupClubSelectName.equals("W")) {
			if(woodNumArray.size()==0) {
				woodFlag = 0;
				hybridFlag = 1;
				ironFlag = 1;
				wedgeFlag = 1;
			}
			else{
				woodFlag = 1;
				hybridFlag = 1;
				ironFlag = 1;
				wedgeFlag = 1;
			}
		} else {
			woodFlag = 0;
			hybridFlag = 1;
			ironFlag = 1;
			wedgeFlag = 1;
		}

		LayoutInflater inflate = LayoutInflater.from(context);
		View v = inflate.inflate(R.layout.club_iron_inflate, null);

		// Each button is looked up in the new layout, bound to woodListener and tagged free under
		// its own id. They are added in iron_button_id order to keep indexes aligned.
		for (int i = 0; i < 8; i++) {
			iron_head_btn[i] = (Button) v.findViewById(iron_button_id[i]);
			iron_head_btn[i].setOnClickListener(woodListener);
			iron_head_btn[i].setTag(iron_head_btn[i].getId(), true);
			btn_array.add(iron_head_btn[i]);
		}

		// The currently edited wood is highlighted differently from the other registered woods
		if (tempWoodNumArray.contains(clubSelectNum) && backupClubSelectName.equals("W")) {
			// The edited wood's number is painted red with black text and tagged unavailable.
			// Example: editing wood "3" marks index 1.
			if (clubSelectNum.equals("2")) {
				iron_head_btn[0].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[0].setTextColor(getResources().getColor(R.color.main_black));
				iron_head_btn[0].setTag(iron_head_btn[0].getId(), false);
			} else if (clubSelectNum.equals("3")) {
				iron_head_btn[1].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[1].setTextColor(getResources().getColor(R.color.main_black));
				iron_head_btn[1].setTag(iron_head_btn[1].getId(), false);
			} else if (clubSelectNum.equals("4")) {
				iron_head_btn[2].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[2].setTextColor(getResources().getColor(R.color.main_black));
				iron_head_btn[2].setTag(iron_head_btn[2].getId(), false);
			} else if (clubSelectNum.equals("5")) {
				iron_head_btn[3].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[3].setTextColor(getResources().getColor(R.color.main_black));
				iron_head_btn[3].setTag(iron_head_btn[3].getId(), false);
			} else if (clubSelectNum.equals("6")) {
				iron_head_btn[4].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[4].setTextColor(getResources().getColor(R.color.main_black));
				iron_head_btn[4].setTag(iron_head_btn[4].getId(), false);
			} else if (clubSelectNum.equals("7")) {
				iron_head_btn[5].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[5].setTextColor(getResources().getColor(R.color.main_black));
				iron_head_btn[5].setTag(iron_head_btn[5].getId(), false);
			} else if (clubSelectNum.equals("8")) {
				iron_head_btn[6].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[6].setTextColor(getResources().getColor(R.color.main_black));
				iron_head_btn[6].setTag(iron_head_btn[6].getId(), false);
			} else if (clubSelectNum.equals("9")) {
				iron_head_btn[7].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[7].setTextColor(getResources().getColor(R.color.main_black));
				iron_head_btn[7].setTag(iron_head_btn[7].getId(), false);
			}

			// Removed from the copy so the grey pass skips it and the listener's repaint treats it
			// as free once another number is picked. Example: woods [3, 5] while editing 3 leaves
			// [5].
			tempWoodNumArray.remove(clubSelectNum);
		}

		// Greys each number held by another wood and tags it unavailable; index i is number i + 2.
		if (tempWoodNumArray.contains("2")) {
			iron_head_btn[0].setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[0].setTextColor(getResources().getColor(R.color.club_selected_text));
			iron_head_btn[0].setTag(iron_head_btn[0].getId(), false);
		}

		if (tempWoodNumArray.contains("3")) {
			iron_head_btn[1].setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[1].setTextColor(getResources().getColor(R.color.club_selected_text));
			iron_head_btn[1].setTag(iron_head_btn[1].getId(), false);
		}

		if (tempWoodNumArray.contains("4")) {
			iron_head_btn[2].setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[2].setTextColor(getResources().getColor(R.color.club_selected_text));
			iron_head_btn[2].setTag(iron_head_btn[2].getId(), false);
		}

		if (tempWoodNumArray.contains("5")) {
			iron_head_btn[3].setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[3].setTextColor(getResources().getColor(R.color.club_selected_text));
			iron_head_btn[3].setTag(iron_head_btn[3].getId(), false);
		}

		if (tempWoodNumArray.contains("6")) {
			iron_head_btn[4].setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[4].setTextColor(getResources().getColor(R.color.club_selected_text));
			iron_head_btn[4].setTag(iron_head_btn[4].getId(), false);
		}

		if (tempWoodNumArray.contains("7")) {
			iron_head_btn[5].setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[5].setTextColor(getResources().getColor(R.color.club_selected_text));
			iron_head_btn[5].setTag(iron_head_btn[5].getId(), false);
		}

		if (tempWoodNumArray.contains("8")) {
			iron_head_btn[6].setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[6].setTextColor(getResources().getColor(R.color.club_selected_text));
			iron_head_btn[6].setTag(iron_head_btn[6].getId(), false);
		}

		if (tempWoodNumArray.contains("9")) {
			iron_head_btn[7].setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[7].setTextColor(getResources().getColor(R.color.club_selected_text));
			iron_head_btn[7].setTag(iron_head_btn[7].getId(), false);
		}

		// Attaches the finished panel to the head container.
		club_head_Ll.addView(v);
		// Fetches the average only while the panel still belongs to the opening club.
		if (clubChangeFlag)
			new clubAvgTask().execute();
	}

	/**
	 * Builds the hybrid panel on the shared 2 to 9 layout bound to hybridListener. It follows the
	 * same steps and flag rules as woodSetting, applied to the hybrid lists.
	 */
	private void hybridSetting() {
		club_head_text_Rl.setVisibility(View.VISIBLE);
		club_head_Ll.setVisibility(View.VISIBLE);
		club_distance_value_Fl.setVisibility(View.VISIBLE);
		distance_value_Rl.setVisibility(View.VISIBLE);

		club_distance_text1.setText(getResources().getString(
				R.string.club_distance));
		club_distance_text2.setVisibility(View.GONE);

		// Shows the stored distance as meters, or through App.meter2yard rounded to a whole number
		// for yards.
		if (clubSelectUnit.equals("meter"))
			club_distance_value.setText(clubSelectDistance + "m");
		else
			club_distance_value.setText(String.format("%.0f",
					App.meter2yard(Double.valueOf(clubSelectDistance)))
					+ "yd");

		// Clears the old panel so btn_array holds only this layout's eight buttons.
		club_head_Ll.removeAllViews();
		btn_array.clear();

		// A fresh copy of the Intent list each time, from which the edited hybrid's number may be
		// removed below.
		tempHybridNumArray.clear();

		for (int i = 0; i < hybridNumArray.size(); i++) {
			tempHybridNumArray.add(hybridNumArray.get(i));
		}
		// hybridFlag is 1 only when the club opened as a hybrid and hybrids are registered.
		// Otherwise a tap is needed before saving.
		if (backupClubSelectName.equals("H")) {
			if (hybridNumArray.size() == 0) {
				woodFlag = 1;
				hybridFlag = 0;
				ironFlag = 1;
				wedgeFlag = 1;
			} else {
				woodFlag = 1;
				hybridFlag = 1;
				ironFlag = 1;
				wedgeFlag = 1;
			}
		} else {
			woodFlag = 1;
			hybridFlag = 0;
			ironFlag = 1;
			wedgeFlag = 1;
		}
		LayoutInflater inflate = LayoutInflater.from(context);
		View view = inflate.inflate(R.layout.club_iron_inflate, null);

		// Binds each of the eight buttons to hybridListener and tags it free. The order matches
		// iron_button_id, so index i is number i + 2.
		for (int i = 0; i < 8; i++) {
			iron_head_btn[i] = (Button) view.findViewById(iron_button_id[i]);
			iron_head_btn[i].setOnClickListener(hybridListener);
			iron_head_btn[i].setTag(iron_head_btn[i].getId(), true);
			btn_array.add(iron_head_btn[i]);
		}

		// 현재 선택된 번호 표시
		if (tempHybridNumArray.contains(clubSelectNum)
				&& backupClubSelectName.equals("H")) {
			// Marks the edited hybrid's stored number red with black text and unavailable.
			if (clubSelectNum.equals("2")) {
				iron_head_btn[0].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[0].setTextColor(getResources().getColor(
						R.color.main_black));
				iron_head_btn[0].setTag(iron_head_btn[0].getId(), false);
			} else if (clubSelectNum.equals("3")) {
				iron_head_btn[1].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[1].setTextColor(getResources().getColor(
						R.color.main_black));
				iron_head_btn[1].setTag(iron_head_btn[1].getId(), false);
			} else if (clubSelectNum.equals("4")) {
				iron_head_btn[2].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[2].setTextColor(getResources().getColor(
						R.color.main_black));
				iron_head_btn[2].setTag(iron_head_btn[2].getId(), false);
			}

			else if (clubSelectNum.equals("5")) {
				iron_head_btn[3].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[3].setTextColor(getResources().getColor(
						R.color.main_black));
				iron_head_btn[3].setTag(iron_head_btn[3].getId(), false);
			} else if (clubSelectNum.equals("6")) {
				iron_head_btn[4].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[4].setTextColor(getResources().getColor(
						R.color.main_black));
				iron_head_btn[4].setTag(iron_head_btn[4].getId(), false);
			} else if (clubSelectNum.equals("7")) {
				iron_head_btn[5].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[5].setTextColor(getResources().getColor(
						R.color.main_black));
				iron_head_btn[5].setTag(iron_head_btn[5].getId(), false);
			} else if (clubSelectNum.equals("8")) {
				iron_head_btn[6].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[6].setTextColor(getResources().getColor(
						R.color.main_black));
				iron_head_btn[6].setTag(iron_head_btn[6].getId(), false);
			} else if (clubSelectNum.equals("9")) {
				iron_head_btn[7].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[7].setTextColor(getResources().getColor(
						R.color.main_black));
				iron_head_btn[7].setTag(iron_head_btn[7].getId(), false);
			}
			// Taking the number out of the copy lets hybridListener's repaint free it once another
			// number is picked.
			tempHybridNumArray.remove(clubSelectNum);
		}

		// Greys the numbers of all other hybrids; these stay unavailable through every repaint.
		if (tempHybridNumArray.contains("2")) {
			iron_head_btn[0]
					.setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[0].setTextColor(getResources().getColor(
					R.color.club_selected_text));
			iron_head_btn[0].setTag(iron_head_btn[0].getId(), false);
		}
		if (tempHybridNumArray.contains("3")) {
			iron_head_btn[1]
					.setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[1].setTextColor(getResources().getColor(
					R.color.club_selected_text));
			iron_head_btn[1].setTag(iron_head_btn[1].getId(), false);
		}
		if (tempHybridNumArray.contains("4")) {
			iron_head_btn[2]
					.setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[2].setTextColor(getResources().getColor(
					R.color.club_selected_text));
			iron_head_btn[2].setTag(iron_head_btn[2].getId(), false);
		}
		if (tempHybridNumArray.contains("5")) {
			iron_head_btn[3]
					.setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[3].setTextColor(getResources().getColor(
					R.color.club_selected_text));
			iron_head_btn[3].setTag(iron_head_btn[3].getId(), false);
		}
		if (tempHybridNumArray.contains("6")) {
			iron_head_btn[4]
					.setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[4].setTextColor(getResources().getColor(
					R.color.club_selected_text));
			iron_head_btn[4].setTag(iron_head_btn[4].getId(), false);
		}
		if (tempHybridNumArray.contains("7")) {
			iron_head_btn[5]
					.setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[5].setTextColor(getResources().getColor(
					R.color.club_selected_text));
			iron_head_btn[5].setTag(iron_head_btn[5].getId(), false);
		}
		if (tempHybridNumArray.contains("8")) {
			iron_head_btn[6]
					.setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[6].setTextColor(getResources().getColor(
					R.color.club_selected_text));
			iron_head_btn[6].setTag(iron_head_btn[6].getId(), false);
		}
		if (tempHybridNumArray.contains("9")) {
			iron_head_btn[7]
					.setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[7].setTextColor(getResources().getColor(
					R.color.club_selected_text));
			iron_head_btn[7].setTag(iron_head_btn[7].getId(), false);
		}

		// The panel is attached once all its buttons are tagged and painted.
		club_head_Ll.addView(view);

		// Requests the average only for the opening club's panel.
		if (clubChangeFlag)
		{
			new clubAvgTask().execute();
		}
	}

	/**
	 * Builds the iron panel on the shared 2 to 9 layout bound to ironListener, with the same steps
	 * and flag rules as woodSetting applied to the iron lists.
	 */
	private void ironSetting() {
		club_head_text_Rl.setVisibility(View.VISIBLE);
		club_head_Ll.setVisibility(View.VISIBLE);
		club_distance_value_Fl.setVisibility(View.VISIBLE);
		distance_value_Rl.setVisibility(View.VISIBLE);

		club_distance_text1.setText(getResources().getString(
				R.string.club_distance));
		club_distance_text2.setVisibility(View.GONE);

		// Meter mode shows the stored value with "m"; otherwise App.meter2yard rounded to a whole
		// number with "yd".
		if (clubSelectUnit.equals("meter"))
			club_distance_value.setText(clubSelectDistance + "m");
		else
			club_distance_value.setText(String.format("%.0f",
					App.meter2yard(Double.valueOf(clubSelectDistance)))
					+ "yd");

		// Removes the previous panel before inflating the iron one.
		club_head_Ll.removeAllViews();
		btn_array.clear();

		// Refills the working copy from the Intent list on every build.
		tempIronNumArray.clear();

		for (int i = 0; i < ironNumArray.size(); i++) {
			tempIronNumArray.add(ironNumArray.get(i));
		}
		// ironFlag is 1 only for a club that opened as an iron with irons registered. Otherwise
		// saving waits for a tap.
		if (backupClubSelectName.equals("I")) {
			if (ironNumArray.size() == 0) {
				woodFlag = 1;
				hybridFlag = 1;
				ironFlag = 0;
				wedgeFlag = 1;
			} else {
				woodFlag = 1;
				hybridFlag = 1;
				ironFlag = 1;
				wedgeFlag = 1;
			}
		} else {
			woodFlag = 1;
			hybridFlag = 1;
			ironFlag = 0;
			wedgeFlag = 1;
		}
		LayoutInflater inflate = LayoutInflater.from(context);
		View view = inflate.inflate(R.layout.club_iron_inflate, null);

		// Each button is bound to ironListener and tagged free under its own id, in iron_button_id
		// order.
		for (int i = 0; i < 8; i++) {
			iron_head_btn[i] = (Button) view.findViewById(iron_button_id[i]);
			iron_head_btn[i].setOnClickListener(ironListener);
			iron_head_btn[i].setTag(iron_head_btn[i].getId(), true);
			btn_array.add(iron_head_btn[i]);
		}

		// 현재 선택된 번호 표시
		if (tempIronNumArray.contains(clubSelectNum)
				&& backupClubSelectName.equals("I")) {
			// Paints the edited iron's stored number red and makes it unavailable. Example: "7"
			// marks index 5.
			if (clubSelectNum.equals("2")) {
				iron_head_btn[0].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[0].setTextColor(getResources().getColor(
						R.color.main_black));
				iron_head_btn[0].setTag(iron_head_btn[0].getId(), false);
			} else if (clubSelectNum.equals("3")) {
				iron_head_btn[1].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[1].setTextColor(getResources().getColor(
						R.color.main_black));
				iron_head_btn[1].setTag(iron_head_btn[1].getId(), false);
			} else if (clubSelectNum.equals("4")) {
				iron_head_btn[2].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[2].setTextColor(getResources().getColor(
						R.color.main_black));
				iron_head_btn[2].setTag(iron_head_btn[2].getId(), false);
			}

			else if (clubSelectNum.equals("5")) {
				iron_head_btn[3].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[3].setTextColor(getResources().getColor(
						R.color.main_black));
				iron_head_btn[3].setTag(iron_head_btn[3].getId(), false);
			} else if (clubSelectNum.equals("6")) {
				iron_head_btn[4].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[4].setTextColor(getResources().getColor(
						R.color.main_black));
				iron_head_btn[4].setTag(iron_head_btn[4].getId(), false);
			} else if (clubSelectNum.equals("7")) {
				iron_head_btn[5].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[5].setTextColor(getResources().getColor(
						R.color.main_black));
				iron_head_btn[5].setTag(iron_head_btn[5].getId(), false);
			} else if (clubSelectNum.equals("8")) {
				iron_head_btn[6].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[6].setTextColor(getResources().getColor(
						R.color.main_black));
				iron_head_btn[6].setTag(iron_head_btn[6].getId(), false);
			} else if (clubSelectNum.equals("9")) {
				iron_head_btn[7].setBackgroundResource(R.color.main_white_red);
				iron_head_btn[7].setTextColor(getResources().getColor(
						R.color.main_black));
				iron_head_btn[7].setTag(iron_head_btn[7].getId(), false);
			}
			// Removed so the grey pass below leaves it red, and later repaints treat it as free.
			tempIronNumArray.remove(clubSelectNum);
		}

		// Greys the numbers of the other irons, for example 5 at index 3.
		if (tempIronNumArray.contains("2")) {
			iron_head_btn[0]
					.setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[0].setTextColor(getResources().getColor(
					R.color.club_selected_text));
			iron_head_btn[0].setTag(iron_head_btn[0].getId(), false);
		}
		if (tempIronNumArray.contains("3")) {
			iron_head_btn[1]
					.setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[1].setTextColor(getResources().getColor(
					R.color.club_selected_text));
			iron_head_btn[1].setTag(iron_head_btn[1].getId(), false);
		}
		if (tempIronNumArray.contains("4")) {
			iron_head_btn[2]
					.setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[2].setTextColor(getResources().getColor(
					R.color.club_selected_text));
			iron_head_btn[2].setTag(iron_head_btn[2].getId(), false);
		}
		if (tempIronNumArray.contains("5")) {
			iron_head_btn[3]
					.setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[3].setTextColor(getResources().getColor(
					R.color.club_selected_text));
			iron_head_btn[3].setTag(iron_head_btn[3].getId(), false);
		}
		if (tempIronNumArray.contains("6")) {
			iron_head_btn[4]
					.setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[4].setTextColor(getResources().getColor(
					R.color.club_selected_text));
			iron_head_btn[4].setTag(iron_head_btn[4].getId(), false);
		}
		if (tempIronNumArray.contains("7")) {
			iron_head_btn[5]
					.setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[5].setTextColor(getResources().getColor(
					R.color.club_selected_text));
			iron_head_btn[5].setTag(iron_head_btn[5].getId(), false);
		}
		if (tempIronNumArray.contains("8")) {
			iron_head_btn[6]
					.setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[6].setTextColor(getResources().getColor(
					R.color.club_selected_text));
			iron_head_btn[6].setTag(iron_head_btn[6].getId(), false);
		}
		if (tempIronNumArray.contains("9")) {
			iron_head_btn[7]
					.setBackgroundResource(R.color.club_selected_btn);
			iron_head_btn[7].setTextColor(getResources().getColor(
					R.color.club_selected_text));
			iron_head_btn[7].setTag(iron_head_btn[7].getId(), false);
		}

		// Attaches the iron panel to the head container.
		club_head_Ll.addView(view);

		// Only the opening club's panel triggers an average request.
		if (clubChangeFlag)
		{
			new clubAvgTask().execute();
		}
	}

	// Builds the wedge head buttons and marks the current and already used wedges
	private void wedgeSetting()
	{
		// Makes the head and distance rows visible and resets their labels, like the other setting
		// methods.
		club_head_text_Rl.setVisibility(View.VISIBLE);
		club_head_Ll.setVisibility(View.VISIBLE);		
		club_distance_value_Fl.setVisibility(View.VISIBLE);		
		distance_value_Rl.setVisibility(View.VISIBLE);
		club_distance_text1.setText(this.getString(R.string.club_distance));
		club_distance_text2.setVisibility(View.GONE);
		
		//設定球桿距離(單位M:Yd)
		if(clubSelectUnit.equals("meter"))
		{
			// Meter mode shows the stored distance unchanged with "m".
			club_distance_value.setText(clubSelectDistance+"m");
		}
		else
		{
			// Yard mode converts the stored value with App.meter2yard and rounds it with %.0f.
			club_distance_value.setText(String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance)))+"yd");
		}
		
		// Clears the old panel and button list before inflating the 24-loft wedge layout.
		club_head_Ll.removeAllViews();
		btn_array.clear();	
		
		// Rebuilds the working copy; its size decides whether wedgeListener and the save button
		// accept a wedge.
		tempWedgeNumArray.clear();
		
		for (int i = 0; i < wedgeNumArray.size(); i++)
		{
			tempWedgeNumArray.add(wedgeNumArray.get(i));
		}
			
		// wedgeFlag is 1 only for a club that opened as a wedge with wedges registered. Otherwise
		// the user must tap a free loft.
		if(backupClubSelectName.equals("WG"))
		{
			if(wedgeNumArray.size()==0)
			{
				woodFlag = 1;
				hybridFlag = 1;
				ironFlag = 1;
				wedgeFlag = 0;
			}
			else
			{
				woodFlag = 1;
				hybridFlag = 1;
				ironFlag = 1;
				wedgeFlag = 1;
			}
		}
		else
		{
			woodFlag = 1;
			hybridFlag = 1;
			ironFlag = 1;
			wedgeFlag = 0;
		}
		
		LayoutInflater inflate = LayoutInflater.from(context);
		final View wedgeInflate = inflate.inflate(R.layout.club_wedge_inflate, null);
		
		// Index 0 is the grey used for lofts of other wedges; index 1 is the red used for the
		// edited wedge's loft.
		int[] btnColors = {R.color.club_selected_btn, R.color.main_white_red};
		
		// Binds all 24 buttons to wedgeListener. The tag key wedge_button_id[i] equals each
		// button's id because that id was used to find it, so index i stays loft 45 + i.
		for(int i=0; i<24; i++)
		{
			wedge_head_btn[i] = (Button) wedgeInflate.findViewById(wedge_button_id[i]);			
			wedge_head_btn[i].setOnClickListener(wedgeListener);
			wedge_head_btn[i].setTag(wedge_button_id[i],true);
			btn_array.add(wedge_head_btn[i]);
		}
		
		// Marks the edited wedge's loft red with black text and unavailable. Example: stored "52"
		// marks index 7.
		if((tempWedgeNumArray.contains(clubSelectNum)) && backupClubSelectName.equals("WG"))
		{
			if(clubSelectNum.equals("45"))
			{
				wedge_head_btn[0].setBackgroundResource(btnColors[1]);
				wedge_head_btn[0].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[0].setTag(wedge_head_btn[0].getId(), false);
			}
			else if(clubSelectNum.equals("46"))
			{
				wedge_head_btn[1].setBackgroundResource(btnColors[1]);
				wedge_head_btn[1].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[1].setTag(wedge_head_btn[1].getId(), false);
			}
			else if(clubSelectNum.equals("47"))
			{
				wedge_head_btn[2].setBackgroundResource(btnColors[1]);
				wedge_head_btn[2].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[2].setTag(wedge_head_btn[2].getId(), false);
			}
			else if(clubSelectNum.equals("48"))
			{
				wedge_head_btn[3].setBackgroundResource(btnColors[1]);
				wedge_head_btn[3].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[3].setTag(wedge_head_btn[3].getId(), false);
			}
			else if(clubSelectNum.equals("49"))
			{
				wedge_head_btn[4].setBackgroundResource(btnColors[1]);
				wedge_head_btn[4].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[4].setTag(wedge_head_btn[4].getId(), false);
			}
			else if(clubSelectNum.equals("50"))
			{
				wedge_head_btn[5].setBackgroundResource(btnColors[1]);
				wedge_head_btn[5].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[5].setTag(wedge_head_btn[5].getId(), false);
			}
			else if(clubSelectNum.equals("51"))
			{
				wedge_head_btn[6].setBackgroundResource(btnColors[1]);
				wedge_head_btn[6].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[6].setTag(wedge_head_btn[6].getId(), false);
			}
			else if(clubSelectNum.equals("52"))
			{
				wedge_head_btn[7].setBackgroundResource(btnColors[1]);
				wedge_head_btn[7].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[7].setTag(wedge_head_btn[7].getId(), false);
			}
			else if(clubSelectNum.equals("53"))
			{
				wedge_head_btn[8].setBackgroundResource(btnColors[1]);
				wedge_head_btn[8].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[8].setTag(wedge_head_btn[8].getId(), false);
			}
			else if(clubSelectNum.equals("54"))
			{
				wedge_head_btn[9].setBackgroundResource(btnColors[1]);
				wedge_head_btn[9].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[9].setTag(wedge_head_btn[9].getId(), false);
			}
			else if(clubSelectNum.equals("55"))
			{
				wedge_head_btn[10].setBackgroundResource(btnColors[1]);
				wedge_head_btn[10].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[10].setTag(wedge_head_btn[10].getId(), false);
			}
			else if(clubSelectNum.equals("56"))
			{
				wedge_head_btn[11].setBackgroundResource(btnColors[1]);
				wedge_head_btn[11].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[11].setTag(wedge_head_btn[11].getId(), false);
			}
			else if(clubSelectNum.equals("57"))
			{
				wedge_head_btn[12].setBackgroundResource(btnColors[1]);
				wedge_head_btn[12].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[12].setTag(wedge_head_btn[12].getId(), false);
			}
			else if(clubSelectNum.equals("58"))
			{
				wedge_head_btn[13].setBackgroundResource(btnColors[1]);
				wedge_head_btn[13].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[13].setTag(wedge_head_btn[13].getId(), false);
			}
			else if(clubSelectNum.equals("59"))
			{
				wedge_head_btn[14].setBackgroundResource(btnColors[1]);
				wedge_head_btn[14].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[14].setTag(wedge_head_btn[14].getId(), false);
			}
			else if(clubSelectNum.equals("60"))
			{
				wedge_head_btn[15].setBackgroundResource(btnColors[1]);
				wedge_head_btn[15].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[15].setTag(wedge_head_btn[15].getId(), false);
			}
			else if(clubSelectNum.equals("61"))
			{
				wedge_head_btn[16].setBackgroundResource(btnColors[1]);
				wedge_head_btn[16].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[16].setTag(wedge_head_btn[16].getId(), false);
			}
			else if(clubSelectNum.equals("62"))
			{
				wedge_head_btn[17].setBackgroundResource(btnColors[1]);
				wedge_head_btn[17].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[17].setTag(wedge_head_btn[17].getId(), false);
			}
			else if(clubSelectNum.equals("63"))
			{
				wedge_head_btn[18].setBackgroundResource(btnColors[1]);
				wedge_head_btn[18].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[18].setTag(wedge_head_btn[18].getId(), false);
			}
			else if(clubSelectNum.equals("64"))
			{
				wedge_head_btn[19].setBackgroundResource(btnColors[1]);
				wedge_head_btn[19].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[19].setTag(wedge_head_btn[19].getId(), false);
			}
			else if(clubSelectNum.equals("65"))
			{
				wedge_head_btn[20].setBackgroundResource(btnColors[1]);
				wedge_head_btn[20].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[20].setTag(wedge_head_btn[20].getId(), false);
			}
			else if(clubSelectNum.equals("66"))
			{
				wedge_head_btn[21].setBackgroundResource(btnColors[1]);
				wedge_head_btn[21].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[21].setTag(wedge_head_btn[21].getId(), false);
			}
			else if(clubSelectNum.equals("67"))
			{
				wedge_head_btn[22].setBackgroundResource(btnColors[1]);
				wedge_head_btn[22].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[22].setTag(wedge_head_btn[22].getId(), false);
			}
			else if(clubSelectNum.equals("68"))
			{
				wedge_head_btn[23].setBackgroundResource(btnColors[1]);
				wedge_head_btn[23].setTextColor(getResources().getColor(R.color.main_black));
				wedge_head_btn[23].setTag(wedge_head_btn[23].getId(), false);
			}
			// Removing the loft lowers the count checked against seven, so editing an existing
			// wedge is allowed even with seven wedges registered.
			tempWedgeNumArray.remove(clubSelectNum);
		}
		
		// Greys the lofts of the other wedges and makes them unavailable.
		if(tempWedgeNumArray.contains("45"))
		{
			wedge_head_btn[0].setBackgroundResource(btnColors[0]);
			wedge_head_btn[0].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[0].setTag(wedge_head_btn[0].getId(),false);
		}
		if(tempWedgeNumArray.contains("46"))
		{
			wedge_head_btn[1].setBackgroundResource(btnColors[0]);
			wedge_head_btn[1].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[1].setTag(wedge_head_btn[1].getId(),false);
		}
		if(tempWedgeNumArray.contains("47"))
		{
			wedge_head_btn[2].setBackgroundResource(btnColors[0]);
			wedge_head_btn[2].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[2].setTag(wedge_head_btn[2].getId(),false);
		}
		if(tempWedgeNumArray.contains("48"))
		{
			wedge_head_btn[3].setBackgroundResource(btnColors[0]);
			wedge_head_btn[3].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[3].setTag(wedge_head_btn[3].getId(),false);
		}
		if(tempWedgeNumArray.contains("49"))
		{
			wedge_head_btn[4].setBackgroundResource(btnColors[0]);
			wedge_head_btn[4].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[4].setTag(wedge_head_btn[4].getId(),false);
		}
		if(tempWedgeNumArray.contains("50"))
		{
			wedge_head_btn[5].setBackgroundResource(btnColors[0]);
			wedge_head_btn[5].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[5].setTag(wedge_head_btn[5].getId(),false);
		}
		if(tempWedgeNumArray.contains("51"))
		{
			wedge_head_btn[6].setBackgroundResource(btnColors[0]);
			wedge_head_btn[6].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[6].setTag(wedge_head_btn[6].getId(),false);
		}
		if(tempWedgeNumArray.contains("52"))
		{
			wedge_head_btn[7].setBackgroundResource(btnColors[0]);
			wedge_head_btn[7].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[7].setTag(wedge_head_btn[7].getId(),false);
		}
		if(tempWedgeNumArray.contains("53"))
		{
			wedge_head_btn[8].setBackgroundResource(btnColors[0]);
			wedge_head_btn[8].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[8].setTag(wedge_head_btn[8].getId(),false);
		}
		if(tempWedgeNumArray.contains("54"))
		{
			wedge_head_btn[9].setBackgroundResource(btnColors[0]);
			wedge_head_btn[9].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[9].setTag(wedge_head_btn[9].getId(),false);
		}
		if(tempWedgeNumArray.contains("55"))
		{
			wedge_head_btn[10].setBackgroundResource(btnColors[0]);
			wedge_head_btn[10].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[10].setTag(wedge_head_btn[10].getId(),false);
		}
		if(tempWedgeNumArray.contains("56"))
		{
			wedge_head_btn[11].setBackgroundResource(btnColors[0]);
			wedge_head_btn[11].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[11].setTag(wedge_head_btn[11].getId(),false);
		}
		if(tempWedgeNumArray.contains("57"))
		{
			wedge_head_btn[12].setBackgroundResource(btnColors[0]);
			wedge_head_btn[12].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[12].setTag(wedge_head_btn[12].getId(),false);
		}
		if(tempWedgeNumArray.contains("58"))
		{
			wedge_head_btn[13].setBackgroundResource(btnColors[0]);
			wedge_head_btn[13].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[13].setTag(wedge_head_btn[13].getId(),false);
		}
		if(tempWedgeNumArray.contains("59"))
		{
			wedge_head_btn[14].setBackgroundResource(btnColors[0]);
			wedge_head_btn[14].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[14].setTag(wedge_head_btn[14].getId(),false);
		}
		if(tempWedgeNumArray.contains("60"))
		{
			wedge_head_btn[15].setBackgroundResource(btnColors[0]);
			wedge_head_btn[15].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[15].setTag(wedge_head_btn[15].getId(),false);
		}
		if(tempWedgeNumArray.contains("61"))
		{
			wedge_head_btn[16].setBackgroundResource(btnColors[0]);
			wedge_head_btn[16].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[16].setTag(wedge_head_btn[16].getId(),false);
		}
		if(tempWedgeNumArray.contains("62"))
		{
			wedge_head_btn[17].setBackgroundResource(btnColors[0]);
			wedge_head_btn[17].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[17].setTag(wedge_head_btn[17].getId(),false);
		}
		if(tempWedgeNumArray.contains("63"))
		{
			wedge_head_btn[18].setBackgroundResource(btnColors[0]);
			wedge_head_btn[18].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[18].setTag(wedge_head_btn[18].getId(),false);
		}
		if(tempWedgeNumArray.contains("64"))
		{
			wedge_head_btn[19].setBackgroundResource(btnColors[0]);
			wedge_head_btn[19].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[19].setTag(wedge_head_btn[19].getId(),false);
		}
		if(tempWedgeNumArray.contains("65"))
		{
			wedge_head_btn[20].setBackgroundResource(btnColors[0]);
			wedge_head_btn[20].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[20].setTag(wedge_head_btn[20].getId(),false);
		}
		if(tempWedgeNumArray.contains("66"))
		{
			wedge_head_btn[21].setBackgroundResource(btnColors[0]);
			wedge_head_btn[21].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[21].setTag(wedge_head_btn[21].getId(),false);
		}
		if(tempWedgeNumArray.contains("67"))
		{
			wedge_head_btn[22].setBackgroundResource(btnColors[0]);
			wedge_head_btn[22].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[22].setTag(wedge_head_btn[22].getId(),false);
		}
		if(tempWedgeNumArray.contains("68"))
		{
			wedge_head_btn[23].setBackgroundResource(btnColors[0]);
			wedge_head_btn[23].setTextColor(getResources().getColor(R.color.club_selected_text));
			wedge_head_btn[23].setTag(wedge_head_btn[23].getId(),false);
		}
		
		// Attaches the finished wedge panel.
		club_head_Ll.addView(wedgeInflate);

		// Only the opening club's panel requests an average.
		if(clubChangeFlag==true)
		{
			new clubAvgTask().execute();
		}		
	}

	/**
	 * Handles only the Done action: focus is cleared, the keyboard closed, and for the distance
	 * field the typed value is range-checked and given its unit suffix. The Done case has no
	 * return of its own, so it falls into default and the method returns false for every action.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		switch (actionId) {
			case EditorInfo.IME_ACTION_DONE: //완료
				v.clearFocus();
				App.closeKeyboard(v,context);

				 switch (v.getId()) {

					case R.id.club_distance_value://클럽 거리 변경시

						// Sets the same five-character filter again before the text is rewritten.
						club_distance_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

						// Strips the unit text in the same order as the save button. Example:
						// "180m" becomes "180".
						String club_distance_value_Str = v.getText().toString().replace("m", "").replace("yd", "").replace("y","").replace("d","");

						 if(v.getText().toString().length() != 0) { //0일 때 오류 막기 위해

							 // Uses the same per-type ranges as the save button, applied to the
							 // number in the shown unit.
							 if (clubSelectName.equals("D")) {    //드라이버 제한
								 if (Integer.valueOf(club_distance_value_Str) <= 400 && Integer.valueOf(club_distance_value_Str) >= 100) {
									 if (clubSelectUnit.equals("meter")) {
										 // An in-range value gets its suffix back. Example: typing
										 // "180" in meter mode leaves "180m".
										 club_distance_value.setText(club_distance_value_Str + "m");
									 } else {
										 // In yard mode the typed number is already in yards and is
										 // shown with "yd".
										 club_distance_value.setText(club_distance_value_Str + "yd");
									 }
								 } else {    //제한됨
									 // Out of range: the toast explains the limit and the field
									 // returns to the stored distance.
									 Toast.makeText(context, getResources().getString(R.string.driver_check), Toast.LENGTH_SHORT).show();
									 if (clubSelectUnit.equals("meter")) {
										 club_distance_value.setText(clubSelectDistance + "m");
									 } else {
										 // The stored distance is converted to yards and rounded,
										 // matching how the setting methods display it.
										 String temp_yd = String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance)));

										 club_distance_value.setText(temp_yd + "yd");
									 }
								 }

							 } else if (clubSelectName.equals("W")) {    //우드제한
								 // Woods accept 50 to 300 in the shown unit.
								 if (Integer.valueOf(club_distance_value_Str) <= 300 && Integer.valueOf(club_distance_value_Str) >= 50) {
									 if (clubSelectUnit.equals("meter")) {
										 club_distance_value.setText(club_distance_value_Str + "m");
									 } else {
										 club_distance_value.setText(club_distance_value_Str + "yd");
									 }
								 } else {    //제한됨
									 Toast.makeText(context, getResources().getString(R.string.wood_check), Toast.LENGTH_SHORT).show();
									 if (clubSelectUnit.equals("meter")) {
										 club_distance_value.setText(clubSelectDistance + "m");
									 } else {
										 String temp_yd = String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance)));

										 club_distance_value.setText(temp_yd + "yd");
									 }
								 }

							 } else if (clubSelectName.equals("H")) {    //하이브리드제한
								 // Hybrids share the wood range, 50 to 300.
								 if (Integer.valueOf(club_distance_value_Str) <= 300 && Integer.valueOf(club_distance_value_Str) >= 50) {
									 if (clubSelectUnit.equals("meter")) {
										 club_distance_value.setText(club_distance_value_Str + "m");
									 } else {
										 club_distance_value.setText(club_distance_value_Str + "yd");
									 }
								 } else {    //제한됨
									 Toast.makeText(context, getResources().getString(R.string.hybrid_check), Toast.LENGTH_SHORT).show();
									 if (clubSelectUnit.equals("meter")) {
										 club_distance_value.setText(clubSelectDistance + "m");
									 } else {
										 String temp_yd = String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance)));

										 club_distance_value.setText(temp_yd + "yd");
									 }
								 }

							 } else if (clubSelectName.equals("I")) {    //아이언제한
								 // Irons accept 30 to 200.
								 if (Integer.valueOf(club_distance_value_Str) <= 200 && Integer.valueOf(club_distance_value_Str) >= 30) {
									 if (clubSelectUnit.equals("meter")) {
										 club_distance_value.setText(club_distance_value_Str + "m");
									 } else {
										 club_distance_value.setText(club_distance_value_Str + "yd");
									 }
								 } else {    //제한됨
									 Toast.makeText(context, getResources().getString(R.string.iron_check), Toast.LENGTH_SHORT).show();
									 if (clubSelectUnit.equals("meter")) {
										 club_distance_value.setText(clubSelectDistance + "m");
									 } else {
										 String temp_yd = String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance)));

										 club_distance_value.setText(temp_yd + "yd");
									 }
								 }

							 } else if (clubSelectName.equals("WG")) {    //웨지인경우 제한
								 // Wedges accept 10 to 200.
								 if (Integer.valueOf(club_distance_value_Str) <= 200 && Integer.valueOf(club_distance_value_Str) >= 10) {
									 if (clubSelectUnit.equals("meter")) {
										 club_distance_value.setText(club_distance_value_Str + "m");
									 } else {
										 club_distance_value.setText(club_distance_value_Str + "yd");
									 }
								 } else {    //제한됨
									 Toast.makeText(context, getResources().getString(R.string.wedge_check), Toast.LENGTH_SHORT).show();
									 if (clubSelectUnit.equals("meter")) {
										 club_distance_value.setText(clubSelectDistance + "m");
									 } else {
										 String temp_yd = String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance)));

										 club_distance_value.setText(temp_yd + "yd");
									 }
								 }
							 }

						 }
						break;

				}

			default:
				return false;
		}
	}

	/** 클럽 설정 */
	private void clubChange() {

		// Called from clubDetailTask.doInBackground. It blocks on the network and writes only
		// clubChangeResult, which onPostExecute reads.
		String modeJson = "tp_updateclubbag";
		List<BasicNameValuePair> apilist = new ArrayList<>();
		apilist.add(new BasicNameValuePair("mode", modeJson));
		// A missing accountId preference is sent as an empty string.
		apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId","")));
		// Sends the current club id for deletion together with the new info, so the club is
		// replaced in one request. The response is logged, and clubChangeResult is set to true
		// only when the server answers "Success".
		apilist.add(new BasicNameValuePair("deleteclubid", clubSelectId));
		// clubChangeInfo reads the current field text, type and number at call time, so it runs
		// after the save button's checks passed.
		apilist.add(new BasicNameValuePair("addclubinfo", clubChangeInfo()));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost postRequest = new HttpPost(App.apiVersion1Url);

		try {
			// The pairs are sent URL-encoded as UTF-8 in a POST to App.apiVersion1Url through
			// HttpHelper's SSL client.
			postRequest.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			HttpResponse response = client.execute(postRequest);
			HttpEntity entity = response.getEntity();
			// A response without an entity, or any exception caught below, leaves clubChangeResult
			// as it was, so the task shows the failure toast.
			if (entity != null) {
				String result = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(result);
				Log.i("log", "클럽 설정" + jsonResultObj);
				// getString throws when resultMessage is missing; the catch block then leaves the
				// result unchanged.
				clubChangeResult = jsonResultObj.getString("resultMessage").equals("Success");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the addclubinfo value as four comma-separated fields: type, number, loft and
	 * distance. Woods, hybrids and irons use the number field; drivers and wedges use the loft
	 * field.
	 */
	private String clubChangeInfo(){ // 클럽 거리 파라미터 넘기는 데이터값 생성

		String club_distance_String = "";

		// An empty field falls back to the stored distance. In yard mode it runs through
		// App.yard2meter and is rounded.
		if(club_distance_value.getText().toString().equals("") || club_distance_value.getText().toString().length() == 0){
			if (clubSelectUnit.equals("meter")) {
				club_distance_String = clubSelectDistance;
			} else {
				club_distance_String = String.format("%.0f", App.yard2meter(Double.valueOf(clubSelectDistance)));
			}

		}else{
			// Meter mode strips the "m" suffix. Yard mode strips "yd", "y" and "d", converts the
			// number with App.yard2meter and rounds it with %.0f. Example: "150m" gives "150".
			if (clubSelectUnit.equals("meter")) {
				club_distance_String = club_distance_value.getText().toString().replace("m", "");
			} else {
				// 단위가 yard => m으로 변경해야함
				club_distance_String = String.format("%.0f", App.yard2meter(Double.valueOf(club_distance_value.getText().toString().replace("yd", "").replace("y", "").replace("d", ""))));
			}
		}

		String retVal = "";

		// Drivers send the loft in the third field and 0 in the second. Example: "D,0,10.5,230".
		if(clubSelectName.equals("D")){	//드라이버
			retVal = clubSelectName+","+"0"+","+selectHead +","+club_distance_String;
		}else if(clubSelectName.equals("WG")){	//웨지인경우
			// A wedge normally sends its picked loft. Example: "WG,0,52,90". With seven or more
			// other wedges it sends the opening type and stored number instead.
			if(tempWedgeNumArray.size() < 7){	//7개 미만이면 기본값
				retVal = clubSelectName +","+"0"+","+selectHead +","+club_distance_String;
			}else{//웨지 Num 값으로 보냄
				retVal = backupClubSelectName +","+"0"+","+clubSelectNum +","+club_distance_String;
			}
		}else if(clubSelectName.equals("W") || clubSelectName.equals("H") || clubSelectName.equals("I")) { //우드, 하이브리드, 아이언인경우, 머리유무 상관 있으므로 파라미터 구분해서 넣어야함
			// Woods, hybrids and irons put the number in the second field and 0 in the third.
			// Example: "I,7,0,150".
			retVal = clubSelectName +","+ selectHead +"," +"0" +","+club_distance_String;
		}
		// A type code outside the five returns the empty string.
		return retVal;
	}
/*-----------------------------------------------------------------------------------------------------------------------*/
	/** 클럽 평균 거리 */
	private void clubAvg() {

		// Asks the server for the average distance of the current type (clubtype) and number
		// (clubsubtype, the selectHead of the moment). It is called from
		// clubAvgTask.doInBackground, which sets only clubAvgMsg and avgDistance.
		String modeJson = "tp_clubavgdist";
		List<BasicNameValuePair> apilist = new ArrayList<>();
		apilist.add(new BasicNameValuePair("mode", modeJson));
		// Uses the same account id preference as clubChange, empty when absent.
		apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId","")));
		apilist.add(new BasicNameValuePair("clubtype", clubSelectName));
		apilist.add(new BasicNameValuePair("clubsubtype", selectHead));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost postRequest = new HttpPost(App.apiVersion1Url);

		try {
			// The request is a UTF-8 URL-encoded POST, like the save request.
			postRequest.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			HttpResponse response = client.execute(postRequest);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String result = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(result);
				// Overwritten on every parsed response, so a failed request after a successful one
				// leaves the old message in place.
				clubAvgMsg = jsonResultObj.getString("resultMessage");

				// Success일때만 데이터 받음
				if (clubAvgMsg.equals("Success")) {
					// resultData arrives as a JSON string and is parsed a second time to reach
					// avgDistance.
					String resultJsonData = jsonResultObj.getString("resultData");
					JSONObject jsonObject = new JSONObject(resultJsonData);
					// Kept as text; clubAvgTask converts it to a number only in yard mode.
					avgDistance = jsonObject.getString("avgDistance");
				}
			}
		} catch (Exception e) {
			// Any network or JSON failure is printed and swallowed, and onPostExecute then shows
			// whatever clubAvgMsg holds.
			e.printStackTrace();
		}
	}

	/**
	 * When the distance field gains focus its whole text is selected, so typing replaces the value
	 * and its unit at once.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) { //포커스 이벤트

		if(hasFocus){
			switch (v.getId()){

				case R.id.club_distance_value:
					// Set on every focus gain, since the save and range-check paths also turn it
					// on.
					club_distance_value.setSelectAllOnFocus(true);
					club_distance_value.selectAll();
					break;

			}}
	}

	// 클럽 모든 정보 변경하는 백그라운드
	class clubDetailTask extends AsyncTask<Void, String, Void>{

		@Override
		protected void onPreExecute() {
			// The loading dialog covers the screen while the request runs, and the keyboard is
			// closed first.
			LoadingDialog.showLoading(context);
			App.closeKeyboard(setup_club_detail_Rl, context);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// clubChange sets clubChangeResult, which onPostExecute reads.
			clubChange();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// The dialog is hidden before the result is checked, on success and on failure alike.
			LoadingDialog.hideLoading();
			// The screen finishes only after clubChange() has succeeded and the dialog is hidden.
			if (clubChangeResult) {
				finish();
			} else {
				// The screen stays open with its state intact, so the user can tap save again.
				Toast.makeText(context, "Could not save the club. Please try again.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fetches the average distance without a loading dialog, then relabels and fills the average
	 * row.
	 */
	class clubAvgTask extends AsyncTask<Void, String, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// clubAvg writes clubAvgMsg and avgDistance for onPostExecute to read.
			clubAvg();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// The two labels are set on every result, success or not.
			distance_value_text1.setText(getResources().getString(R.string.club_avg_distance));
			distance_value_text2.setText(getResources().getString(R.string.club_avg_maum));

			// 성공
			if("Success".equals(clubAvgMsg)){

				// Meter mode shows the average text with "m". Otherwise the average is parsed as
				// meters, converted with App.meter2yard and rounded with %.0f.
				if(clubSelectUnit.equals("meter")){
					distance_value.setText(avgDistance + "m");
				}else{
					distance_value.setText(String.format("%.0f", App.meter2yard(Double.valueOf(avgDistance))) + "yd");
				}

				// A found average is shown larger and bold.
				distance_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				distance_value.setTypeface(null, Typeface.BOLD);

			}// 실패
			else{

				// With no average, or a failed request, a smaller normal-weight notice replaces
				// the number.
				distance_value.setText(getResources().getString(R.string.club_avg_distance_non));
				distance_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				distance_value.setTypeface(null, Typeface.NORMAL);


			}
		}
	}

}
