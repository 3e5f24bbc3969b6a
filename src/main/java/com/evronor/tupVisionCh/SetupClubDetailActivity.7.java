package com.evronor.tupVisionCh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SetupClubDetailActivity extends BaseFragmentActivity implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener  {
	private ApplicationActivity App;
	private ArrayList<Button> btn_array = new ArrayList<Button>();
	private Button driver_head_btn[] = new Button[16];
	private Button iron_head_btn[] = new Button[8];
	private String clubSelectNum,backupClubSelectName;
	private Context context;

	private String clubSelectDistance, clubSelectUnit;
	private TextView club_distance_text1, club_distance_text2;
	private EditText club_distance_value;

	private RelativeLayout club_head_text_Rl, distance_value_Rl;
	private LinearLayout club_head_Ll;
	private FrameLayout club_distance_value_Fl;

	private int iron_button_id[] = { R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9 };

	private ArrayList<String> driverNumArray = new ArrayList<String>();
	private ArrayList<String> woodNumArray = new ArrayList<String>();
	private ArrayList<String> tempWoodNumArray = new ArrayList<String>();

	private int woodFlag = 0, hybridFlag = 0, ironFlag = 0, wedgeFlag = 0;
	private boolean clubChangeFlag;

	private void driverSetting() {
		club_head_text_Rl.setVisibility(View.VISIBLE);
		club_head_Ll.setVisibility(View.VISIBLE);
		club_distance_value_Fl.setVisibility(View.VISIBLE);

		distance_value_Rl.setVisibility(View.VISIBLE);
		club_distance_text1.setText(getResources().getString(R.string.club_distance));
		club_distance_text2.setVisibility(View.GONE);

		// A null clubSelectUnit throws here. Any unit other than "meter" is treated as yards: the
		// stored distance is read as meters, converted, and rounded to whole yards. For example,
		// if meter2yard returns 218.7, the field shows "219yd". A distance string that is not
		// numeric throws NumberFormatException.
		if (clubSelectUnit.equals("meter"))
			club_distance_value.setText(clubSelectDistance + "m");
		else
			club_distance_value.setText(String.format("%.0f", (App.meter2yard(Double.valueOf(clubSelectDistance)))) + "yd");

		// Clearing the container and the button list first keeps repeated calls from stacking
		// layouts or keeping buttons from an earlier inflate.
		club_head_Ll.removeAllViews();
		btn_array.clear();
		woodFlag = 1;
		hybridFlag = 1;
		ironFlag = 1;
		wedgeFlag = 1;

		LayoutInflater inflate = LayoutInflater.from(context);
		View v = inflate.inflate(R.layout.club_drive_inflate, null);

		// Index i pairs driver_head_btn[i] with driver_button_id[i], so both must hold 16 entries
		// in the same loft order.
		for (int i = 0; i < 16; i++) {
			driver_head_btn[i] = (Button) v.findViewById(driver_button_id[i]);
			driver_head_btn[i].setOnClickListener(driverListener);
			// The tag is keyed by the button's own id. True marks a button as selectable, and the
			// highlighted loft below is set to false.
			driver_head_btn[i].setTag(driver_head_btn[i].getId(), true);
			btn_array.add(driver_head_btn[i]);
		}

		// Only the first registered loft is highlighted
		if (driverNumArray.contains("7.5")) {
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

		// The layout is attached only after every button is wired and styled.
		club_head_Ll.addView(v);

		// The average task runs only when clubChangeFlag is set. Otherwise, only the screen is
		// rebuilt.
		if (clubChangeFlag)
			new clubAvgTask().execute();
	}

	private void woodSetting() {
		club_head_text_Rl.setVisibility(View.VISIBLE);
		club_head_Ll.setVisibility(View.VISIBLE);
		club_distance_value_Fl.setVisibility(View.VISIBLE);

		distance_value_Rl.setVisibility(View.VISIBLE);
		club_distance_text1.setText(getResources().getString(R.string.club_distance));
		club_distance_text2.setVisibility(View.GONE);

		if (clubSelectUnit.equals("meter"))
			club_distance_value.setText(clubSelectDistance + "m");
		else
			club_distance_value.setText(String.format("%.0f", (App.meter2yard(Double.valueOf(clubSelectDistance)))) + "yd");

		club_head_Ll.removeAllViews();
		btn_array.clear();

		// This works on a copy so the removal of the edited number below leaves woodNumArray
		// unchanged.
		tempWoodNumArray.clear();

		for (int i = 0; i < woodNumArray.size(); i++)
			tempWoodNumArray.add(woodNumArray.get(i));

		// woodFlag is 1 only when a wood is being edited and at least one wood is already
		// registered. In every case the other three flags are 1.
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
		// Woods reuse the iron layout, whose eight buttons stand for numbers 2 to 9. A number n
		// maps to iron_head_btn[n - 2].
		View v = inflate.inflate(R.layout.club_iron_inflate, null);

		// All eight buttons start with tag true and are then set to false if their number is
		// registered.
		for (int i = 0; i < 8; i++) {
			iron_head_btn[i] = (Button) v.findViewById(iron_button_id[i]);
			iron_head_btn[i].setOnClickListener(woodListener);
			iron_head_btn[i].setTag(iron_head_btn[i].getId(), true);
			btn_array.add(iron_head_btn[i]);
		}

		// The currently edited wood is highlighted differently from the other registered woods
		if (tempWoodNumArray.contains(clubSelectNum) && backupClubSelectName.equals("W")) {
			// A clubSelectNum outside "2" to "9" matches no branch, so no button gets the edit
			// highlight. It is still removed from the copy below.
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

			// Removing the edited number keeps the registered-wood styling below from overwriting
			// the highlight just applied. ArrayList.remove(Object) drops only the first match, so
			// a duplicate entry would still be restyled.
			tempWoodNumArray.remove(clubSelectNum);
		}

		// Each number is checked on its own, so every remaining registered wood is marked. This
		// differs from the driver screen, where only one loft is highlighted.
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

		// As with drivers, the average task starts only after the layout is in place and only when
		// clubChangeFlag is set.
		club_head_Ll.addView(v);
		if (clubChangeFlag)
			new clubAvgTask().execute();
	}
}
