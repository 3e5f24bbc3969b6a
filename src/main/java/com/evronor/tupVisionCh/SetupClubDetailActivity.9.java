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
 * Club detail screen. It is its own click, editor-action and focus listener, and it redraws the
 * wedge head grid for the selected club.
 */
public class SetupClubDetailActivity extends BaseFragmentActivity implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener
{
	//Text block
	private EditText club_distance_value;
	private TextView club_distance_text1;
	private TextView club_distance_text2;
	
	//Views
	private LinearLayout club_head_Ll;
	private FrameLayout club_distance_value_Fl;
	private RelativeLayout club_head_text_Rl;
	private RelativeLayout distance_value_Rl;
	
	//Button value array
	private Button[] wedge_head_btn = new Button[24];
	
	/**
	 * Refilled in the same order as wedge_head_btn, so index i refers to the same button, loft 45
	 * + i.
	 */
	private ArrayList<Button> btn_array = new ArrayList<Button>();	//ArrayList btn
	
	private ApplicationActivity App;
	
	private Context context;
	/**
	 * Wedge numbers are kept as strings and matched by equals against "45".."68".
	 */
	private ArrayList<String> wedgeNumArray = new ArrayList<String>();
	/**
	 * Rebuilt from wedgeNumArray on every wedgeSetting call, so its contents never carry over
	 * between calls.
	 */
	private ArrayList<String> tempWedgeNumArray= new ArrayList<String>();
	private String backupClubSelectName;
	private String clubSelectNum, clubSelectDistance, clubSelectUnit;
	private boolean clubChangeFlag;

	/**
	 * Each flag holds 0 or 1, and wedgeSetting sets all four on every call.
	 */
	private int woodFlag=0, hybridFlag=0, ironFlag=0, wedgeFlag=0;
	
	// Builds the wedge head buttons and marks the current and already used wedges
	private void wedgeSetting()
	{
		club_head_text_Rl.setVisibility(View.VISIBLE);
		club_head_Ll.setVisibility(View.VISIBLE);		
		club_distance_value_Fl.setVisibility(View.VISIBLE);		
		distance_value_Rl.setVisibility(View.VISIBLE);
		club_distance_text1.setText(this.getString(R.string.club_distance));
		club_distance_text2.setVisibility(View.GONE);
		
		//設定球桿距離(單位M:Yd)
		if(clubSelectUnit.equals("meter"))
		{
			club_distance_value.setText(clubSelectDistance+"m");
		}
		else
		{
			// The distance is stored in meters and converted only for display. Double.valueOf
			// throws NumberFormatException on a non-numeric string. "%.0f" rounds to a whole
			// number, e.g. 109.4 → "109yd".
			club_distance_value.setText(String.format("%.0f", App.meter2yard(Double.valueOf(clubSelectDistance)))+"yd");
		}
		
		// Clear both before rebuilding. Each call inflates a fresh layout, so skipping this would
		// stack a second button grid and leave 48 entries in btn_array.
		club_head_Ll.removeAllViews();
		btn_array.clear();	
		
		// Work on a copy so that removing the current wedge below leaves wedgeNumArray unchanged.
		tempWedgeNumArray.clear();
		
		for (int i = 0; i < wedgeNumArray.size(); i++)
		{
			tempWedgeNumArray.add(wedgeNumArray.get(i));
		}
			
		// wedgeFlag becomes 1 only when the club is "WG" and the wedge list is non-empty. The
		// other three flags are always set to 1 here.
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
		// With a null parent, layout_* attributes on the inflated root are ignored until addView
		// applies the container's defaults.
		final View wedgeInflate = inflate.inflate(R.layout.club_wedge_inflate, null);
		
		// Index 0 marks wedges already in the list. Index 1 marks the wedge currently being
		// edited.
		int[] btnColors = {R.color.club_selected_btn, R.color.main_white_red};
		
		// The 24 buttons cover loft numbers 45 to 68, one per degree, in array order.
		for(int i=0; i<24; i++)
		{
			wedge_head_btn[i] = (Button) wedgeInflate.findViewById(wedge_button_id[i]);			
			wedge_head_btn[i].setOnClickListener(wedgeListener);
			// The tag key is wedge_button_id[i], which equals the button's getId() after
			// findViewById, so the later setTag(getId(), false) calls overwrite this same entry.
			// Every flag starts as true.
			wedge_head_btn[i].setTag(wedge_button_id[i],true);
			btn_array.add(wedge_head_btn[i]);
		}
		
		// Runs only when the club being edited is a wedge whose number is already in the list.
		// That button is painted with btnColors[1] and black text, and its tag flag is set to
		// false.
		if((tempWedgeNumArray.contains(clubSelectNum)) && backupClubSelectName.equals("WG"))
		{
			// Each branch maps the number to button index number − 45, e.g. "52" →
			// wedge_head_btn[7]. A number outside "45".."68" matches no branch, so no button
			// changes, but it is still removed below.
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
			// This removal must stay before the pass below. Otherwise that pass would repaint the
			// current wedge with btnColors[0]. remove(Object) drops only the first match, so a
			// number listed twice is still repainted below.
			tempWedgeNumArray.remove(clubSelectNum);
		}
		
		// Every number left in the copy marks button number − 45 with club_selected_btn and
		// club_selected_text, and sets its tag flag to false. Numbers outside 45..68 mark nothing.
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
		
	    // Added only after all styling, as the sole child of club_head_Ll.
	    club_head_Ll.addView(wedgeInflate);

	    // The average task starts only when clubChangeFlag is true, and only after the grid is in
	    // place.
	    if(clubChangeFlag==true)
		{
			new clubAvgTask().execute();
		}		
	}

}
