package com.evronor.tupVisionCh;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class SetupClubDetailActivity extends BaseFragmentActivity implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {
	private String backupClubSelectName;
	private String clubSelectNum;
	private Context context;
	private ArrayList<Button> btn_array = new ArrayList<>();
	/**
	 * The order here must match the order buttons are added to btn_array, because index i pairs
	 * btn_array.get(i) with iron_button_id[i], and button "2" is always index 0 through "9" at
	 * index 7.
	 */
	private int[] iron_button_id = {R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8,
			R.id.btn_9};
	private String clubSelectName = "";
	private String selectHead = "";
	/**
	 * Iron numbers already taken, stored as the strings "2" to "9"; their buttons are drawn in the
	 * selected colour and cannot be picked.
	 */
	private ArrayList<String> tempIronNumArray = new ArrayList<>();
	/**
	 * Set to 1 whenever an iron head is chosen on this screen, and reset to 0 when a tap on a
	 * disabled button clears the choice.
	 */
	private int ironFlag = 0;

	// Handles taps on the iron number buttons; the tag keyed by the button id tells whether it can be selected
	private View.OnClickListener ironListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each button needs a Boolean tag keyed by its own id before it can be tapped; false
			// means the button is either a taken number or the current choice.
			boolean isEnable = (Boolean) v.getTag(v.getId());
			if (isEnable) {
				ironFlag = 1;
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

				// All buttons are reset to white and selectable first, so the taken numbers and
				// the new choice painted below override the reset rather than being cleared by it.
				for (int i = 0; i < btn_array.size(); i++) {
					btn_array.get(i).setBackgroundResource(R.color.white);
					btn_array.get(i).setTag(iron_button_id[i], true);
					btn_array.get(i).setTag(getResources().getColor(R.color.main_black));
				}

				// For example, if tempIronNumArray holds "4", index 2 (btn_4) is greyed out and
				// made unselectable again after the reset.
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

				// The tapped button is painted last so its highlight wins over the reset loop and
				// is not undone by it.
				v.setTag(v.getId(), false);
				v.setBackgroundResource(R.color.main_white_red);
				clubSelectName = "I";

			} else {
				// A disabled button was tapped, either a taken number or the one already chosen.
				Toast.makeText(context, getResources().getString(R.string.club_selected), Toast.LENGTH_SHORT).show();
				// When the saved club name is "I", the reset below is skipped; only a tap on a
				// button other than the current head restores the saved number and name.
				if (backupClubSelectName.equals("I")) {
					switch (v.getId()) {
					case R.id.btn_2:

						if (!selectHead.equals("2")) {
							// For example, if selectHead is "5" and btn_3 is tapped, selectHead
							// goes back to clubSelectNum and clubSelectName back to
							// backupClubSelectName before ironSetting runs.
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
					// With no saved iron, the whole row is rebuilt from tempIronNumArray and the
					// current choice is dropped, so ironFlag becomes 0.
					for (int i = 0; i < btn_array.size(); i++) {
						btn_array.get(i).setBackgroundResource(R.color.white);
						btn_array.get(i).setTag(iron_button_id[i], true);
						btn_array.get(i).setTextColor(getResources().getColor(R.color.main_black));
					}
					ironFlag = 0;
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

					// Only the button matching selectHead is highlighted again, and only if it is
					// not a taken number. For example, with selectHead "5", tapping btn_5 keeps it
					// chosen and sets ironFlag back to 1. Tapping a taken btn_3 leaves nothing
					// chosen.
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

}
