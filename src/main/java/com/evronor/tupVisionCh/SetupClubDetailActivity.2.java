package com.evronor.tupVisionCh;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class SetupClubDetailActivity extends BaseFragmentActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, View.OnFocusChangeListener {

	private String clubSelectName = "";
	/**
	 * This is 1 while a wood head is highlighted, and 0 after the non-"W" reset clears it.
	 */
	private int woodFlag = 0;
	private String clubSelectNum;
	/**
	 * Digit "2" to "9" of the highlighted wood head; it is empty until one is picked.
	 */
	private String selectHead = "";
	private String backupClubSelectName;
	private Context context;

	/**
	 * Digit strings whose buttons are shown as taken and cannot be picked.
	 */
	private ArrayList<String> tempWoodNumArray = new ArrayList<String>();

	private ArrayList<Button> btn_array = new ArrayList<Button>();

	// 우드/아이언 버튼
	private int[] iron_button_id = { R.id.btn_2, R.id.btn_3, R.id.btn_4,
			R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9 };

	// 우드 버튼 클릭
	private View.OnClickListener woodListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {

			// The keyed tag must be set on every wood button before it can be clicked, because a
			// missing tag unboxes null and throws NullPointerException. True means the button is
			// free; false means it is taken or currently highlighted.
			boolean tagValue = (boolean) v.getTag(v.getId());

			if (tagValue) {

				woodFlag = 1;

				// This maps the button id to its digit. An id outside btn_2 to btn_9 leaves
				// selectHead unchanged, while the rest of the branch still runs.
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

				// Index i pairs btn_array.get(i) with iron_button_id[i] and digit i+2. So
				// btn_array must hold the buttons in that same order and no more than eight of
				// them, or iron_button_id[i] throws.
				for (int i = 0; i < btn_array.size(); i++) {
					btn_array.get(i).setBackgroundResource(R.color.white);
					btn_array.get(i).setTag(iron_button_id[i], true);
					btn_array.get(i).setTag(
							getResources().getColor(R.color.main_black));
				}

				// This runs after the reset so that buttons whose digit is in tempWoodNumArray
				// come back marked taken. For example, "5" greys index 3, which is btn_5. Each
				// check calls get on a fixed index, so btn_array needs all eight buttons.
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

				// This is set after the loops. Done earlier, the reset would flip the clicked
				// button back to free if it is one of btn_array.
				v.setTag(v.getId(), false);
				v.setBackgroundResource(R.color.main_white_red);

				// Set last, after the highlight, so the pick is recorded as a wood.
				clubSelectName = "W";

			} else {

				// The toast shows for every click on a taken or highlighted button, whichever
				// branch follows.
				Toast.makeText(context,
						getResources().getString(R.string.club_selected),
						Toast.LENGTH_SHORT).show();

				// backupClubSelectName must be non-null here. When it is "W", clicking a taken
				// button other than the current selectHead restores selectHead from clubSelectNum
				// and clubSelectName from the backup, then calls woodSetting(). Clicking the
				// current head changes nothing beyond the toast.
				if (backupClubSelectName.equals("W")) {
					switch (v.getId()) {
					case R.id.btn_2:
						if (!selectHead.equals("2")) {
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
					// Outside the "W" case the highlight is cleared. All buttons are freed,
					// woodFlag drops to 0, and then the digits in tempWoodNumArray are marked
					// taken again.
					for (int i = 0; i < btn_array.size(); i++) {
						btn_array.get(i).setBackgroundResource(R.color.white);
						btn_array.get(i).setTag(iron_button_id[i], true);
						btn_array.get(i).setTextColor(
								getResources().getColor(R.color.main_black));
					}
					woodFlag = 0;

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

					// Only the button matching selectHead, and not in tempWoodNumArray, gets its
					// highlight and woodFlag 1 back. Any other taken button leaves no head
					// highlighted and woodFlag at 0.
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

}
