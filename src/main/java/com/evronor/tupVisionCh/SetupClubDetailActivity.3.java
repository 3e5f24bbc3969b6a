package com.evronor.tupVisionCh;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Screen for setting up a club's details; hybridListener handles the iron number buttons 2 to 9
 * when picking a hybrid iron head.
 */
public class SetupClubDetailActivity extends BaseFragmentActivity implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {
    private String backupClubSelectName;
    private String clubSelectNum;

    private  Context context;

    private ArrayList<Button> btn_array = new ArrayList<Button>();
    /**
     * Index i here must match index i in btn_array, e.g. index 0 is btn_2 and index 7 is btn_9.
     * The loops use iron_button_id[i] as the tag key for btn_array.get(i), so btn_array must be
     * filled in this order and hold no more than 8 buttons.
     */
    private int[] iron_button_id = {R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7,R.id.btn_8,R.id.btn_9};

    private String clubSelectName = "";

    // 하이브리드 아이언 선택시 임시저장 String형
    private String selectHead = "";
    // 하이브리드 아이언 선택시 임시저장 arraylist
    private ArrayList<String> tempHybridNumArray = new ArrayList<String>();

    // 하이브리드 아이언 선택 판별 변수
    private int hybridFlag = 0;


    /*
    * 하이브리드 아이언 버튼 색 변경
    * */
    private View.OnClickListener hybridListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 버튼 id 로 저장된 태그: true 이면 선택 가능한 버튼
            boolean tagValue = (Boolean) v.getTag(v.getId());

            // Selectable button: mark a hybrid as picked and record its number as the pending
            // head.
            if(tagValue){
                hybridFlag = 1;


                // Maps the button id to its number text "2" to "9"; any other id leaves selectHead
                // unchanged.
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



                // Clear every button back to white and selectable first, so only one pending pick
                // is ever highlighted.
                for ( int i = 0 ; i < btn_array.size(); i++ ){

                    btn_array.get(i).setBackgroundResource(R.color.white);
                    btn_array.get(i).setTag(iron_button_id[i], true);

                    btn_array.get(i).setTag(getResources().getColor(R.color.main_black));

                }

                // Numbers already in tempHybridNumArray are painted as selected and locked (tag
                // false) so they cannot be picked again. The button index is the number minus 2,
                // e.g. "5" is index 3.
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


                // The clicked button is marked after the reset loop so the reset cannot undo it.
                // Its tag becomes false, so the next click on it goes to the else branch.
                v.setTag(v.getId(),false);

                v.setBackgroundResource(R.color.main_white_red );

                // "H" marks the current selection as a hybrid.
                clubSelectName = "H";

            }else{

                // Locked button (saved number or the current pending pick): the toast is shown on
                // every such click before any other handling.
                Toast.makeText(context, getResources().getString(R.string.club_selected), Toast.LENGTH_SHORT).show();

                // 다른 아이언 교차로 변경할때
                if(backupClubSelectName.equals("H")){


                    switch (v.getId()){

                        case R.id.btn_8: {
                            if (!selectHead.equals("8"))
                            {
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

                    // Returns early so the reset and repaint below never run for a saved hybrid
                    // selection.
                    return;
                }


                // Otherwise redraw from scratch: all buttons white and selectable, then saved
                // numbers locked again below.
                for ( int i = 0 ; i < btn_array.size(); i++ ){

                    btn_array.get(i).setBackgroundResource(R.color.white);
                    btn_array.get(i).setTag(iron_button_id[i], true);

                    btn_array.get(i).setTextColor(getResources().getColor(R.color.main_black));

                }

                // hybridFlag stays 0 unless the switch below finds the clicked button is still the
                // pending head.
                hybridFlag = 0;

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


                // Only the button that equals selectHead and is not a saved number is highlighted
                // again. Example: if the pending head is "6", clicking btn_6 again keeps 6
                // highlighted with hybridFlag 1. If "4" is saved, clicking btn_4 leaves every
                // button reset and hybridFlag 0, so the pending pick of 6 is no longer shown.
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
}
