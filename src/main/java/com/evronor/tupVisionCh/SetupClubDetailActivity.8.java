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

/**
 * Hybrid and iron numbers share one eight-button layout for numbers 2 through 9, so the two
 * setting methods differ only in the number list, the listener, the name letter checked and which
 * flag is cleared.
 */
public class SetupClubDetailActivity extends BaseFragmentActivity implements
        View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {
    private ApplicationActivity App;
    // 클럽 넘버 선택한 클럽 넘버 ( ex 3번 => 3 )
    private String clubSelectNum;
    // 클럽 넘버 의 distance selected
    private String clubSelectDistance;

    private EditText club_distance_value;

    private ArrayList<Button> btn_array = new ArrayList<Button>();

    /**
     * Shared by hybridSetting and ironSetting and refilled on each call; slot i holds the button
     * for number i + 2.
     */
    private Button[] iron_head_btn = new Button[8];
    /**
     * This order fixes the index mapping used for highlighting: index 0 is number 2 and index 7 is
     * number 9.
     */
    private int[] iron_button_id = { R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9 };

    private String clubSelectUnit;

    private LinearLayout club_head_Ll;

    private RelativeLayout club_head_text_Rl, distance_value_Rl;

    private FrameLayout club_distance_value_Fl;
    private TextView club_distance_text1, club_distance_text2;

    // DetailActivity 의 백업 네임
    private String backupClubSelectName;

    private Context context;

    private ArrayList<String> hybridNumArray = new ArrayList<String>();
    private ArrayList<String> ironNumArray = new ArrayList<String>();

    private ArrayList<String> tempHybridNumArray = new ArrayList<String>();
    private ArrayList<String> tempIronNumArray = new ArrayList<String>();
    /**
     * Each flag is set to 0 or 1 by the setting methods below.
     */
    private int woodFlag = 0, hybridFlag = 0, ironFlag = 0, wedgeFlag = 0;

    private boolean clubChangeFlag;

    private void hybridSetting() {
        club_head_text_Rl.setVisibility(View.VISIBLE);
        club_head_Ll.setVisibility(View.VISIBLE);
        club_distance_value_Fl.setVisibility(View.VISIBLE);
        distance_value_Rl.setVisibility(View.VISIBLE);

        club_distance_text1.setText(getResources().getString(
                R.string.club_distance));
        club_distance_text2.setVisibility(View.GONE);

        // The distance is kept in meters. Any unit other than "meter" is shown in yards, rounded
        // to a whole number, so 150.6 shows as "151yd". A distance that is not a number makes
        // Double.valueOf throw.
        if (clubSelectUnit.equals("meter"))
            club_distance_value.setText(clubSelectDistance + "m");
        else
            club_distance_value.setText(String.format("%.0f",
                    App.meter2yard(Double.valueOf(clubSelectDistance)))
                    + "yd");

        // Clear the old layout and button list first, so repeated calls do not stack layouts or
        // keep stale buttons in btn_array.
        club_head_Ll.removeAllViews();
        btn_array.clear();

        // Work on a copy, because the current number is removed from it below and the stored
        // hybrid list must keep it.
        tempHybridNumArray.clear();

        for (int i = 0; i < hybridNumArray.size(); i++) {
            tempHybridNumArray.add(hybridNumArray.get(i));
        }
        // The hybrid flag stays 1 only when the club being edited is already a hybrid and the
        // hybrid list is not empty; in every other case it is 0. The wood, iron and wedge flags
        // are always 1 here.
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

        // The bound 8 must match the length of both iron_head_btn and iron_button_id.
        for (int i = 0; i < 8; i++) {
            iron_head_btn[i] = (Button) view.findViewById(iron_button_id[i]);
            // Each call replaces the shared buttons, so whichever method ran last decides which
            // listener handles the clicks.
            iron_head_btn[i].setOnClickListener(hybridListener);
            // The tag stored under each button's own id is true while that number is free to pick;
            // every button starts free and is switched to false below when it is the current
            // number or already in the list.
            iron_head_btn[i].setTag(iron_head_btn[i].getId(), true);
            btn_array.add(iron_head_btn[i]);
        }

        // 현재 선택된 번호 표시
        if (tempHybridNumArray.contains(clubSelectNum)
                && backupClubSelectName.equals("H")) {
            // Button index is the club number minus two, following the order of iron_button_id:
            // "2" gives index 0 and "5" gives index 3 (btn_5).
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
            // Removing the current number here keeps the loop below from repainting it in the
            // taken colour, so this block must run first. Only the first matching entry is
            // removed, so a duplicate would still be painted as taken. A number outside 2 to 9
            // gets no highlight but is still removed.
            tempHybridNumArray.remove(clubSelectNum);
        }

        // Numbers already held in other slots are shown in the taken colour and cannot be chosen
        // again.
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

        // Add the view only after every button's colour and tag are set.
        club_head_Ll.addView(view);

        // The average task runs only when clubChangeFlag is set, after the new buttons are in
        // place.
        if (clubChangeFlag)
        {
            new clubAvgTask().execute();
        }
    }

    /**
     * Same steps as hybridSetting, using the iron list, ironListener and the letter "I".
     */
    private void ironSetting() {
        club_head_text_Rl.setVisibility(View.VISIBLE);
        club_head_Ll.setVisibility(View.VISIBLE);
        club_distance_value_Fl.setVisibility(View.VISIBLE);
        distance_value_Rl.setVisibility(View.VISIBLE);

        club_distance_text1.setText(getResources().getString(
                R.string.club_distance));
        club_distance_text2.setVisibility(View.GONE);

        if (clubSelectUnit.equals("meter"))
            club_distance_value.setText(clubSelectDistance + "m");
        else
            club_distance_value.setText(String.format("%.0f",
                    App.meter2yard(Double.valueOf(clubSelectDistance)))
                    + "yd");

        club_head_Ll.removeAllViews();
        btn_array.clear();

        // Copy so that removing the current number does not change ironNumArray.
        tempIronNumArray.clear();

        for (int i = 0; i < ironNumArray.size(); i++) {
            tempIronNumArray.add(ironNumArray.get(i));
        }
        // The iron flag stays 1 only when the club being edited is already an iron and the iron
        // list is not empty; otherwise it is 0. The other three flags are always 1.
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

        for (int i = 0; i < 8; i++) {
            iron_head_btn[i] = (Button) view.findViewById(iron_button_id[i]);
            iron_head_btn[i].setOnClickListener(ironListener);
            iron_head_btn[i].setTag(iron_head_btn[i].getId(), true);
            btn_array.add(iron_head_btn[i]);
        }

        // 현재 선택된 번호 표시
        if (tempIronNumArray.contains(clubSelectNum)
                && backupClubSelectName.equals("I")) {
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
            // Must come before the taken-colour loop, or the current number would be repainted as
            // taken. Only one matching entry is removed.
            tempIronNumArray.remove(clubSelectNum);
        }

        // Numbers already in the iron list are marked taken, with their tag set to false.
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

        club_head_Ll.addView(view);

        // The average task runs only when clubChangeFlag is set.
        if (clubChangeFlag)
        {
            new clubAvgTask().execute();
        }
    }
}
