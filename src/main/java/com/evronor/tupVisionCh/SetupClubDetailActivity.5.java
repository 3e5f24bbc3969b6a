package com.evronor.tupVisionCh;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Club detail setup screen. Wedge lofts 45 to 68 are picked through wedgeListener; at most one
 * loft is pending at a time, and lofts in tempWedgeNumArray cannot be picked.
 */
public class SetupClubDetailActivity extends BaseFragmentActivity implements View.OnClickListener,
		TextView.OnEditorActionListener, View.OnFocusChangeListener {

	/**
	 * This is the Toast context in the wedge listener.
	 */
	private Context context;

	/**
	 * This value is put back into selectHead whenever a pending wedge pick is dropped.
	 */
	private String clubSelectNum;
	
	/**
	 * The 24 wedge loft buttons in loft order, 45 at index 0 through 68 at index 23. The listener
	 * indexes them directly up to 23.
	 */
	private ArrayList<Button> btn_array = new ArrayList<Button>();
	/**
	 * This is set to "WG" when a wedge loft is picked and is otherwise put back from
	 * backupClubSelectName.
	 */
	private String clubSelectName = "";
	/**
	 * This holds the club name from before the current pick. "WG" here means the edited club is a
	 * wedge, which decides how taps on taken lofts are handled.
	 */
	private String backupClubSelectName ;
	/**
	 * Text of the pending wedge loft, such as "52". It is compared with equals, so it must never
	 * become null.
	 */
	private String selectHead = "";

	/**
	 * This is 1 while a free loft is the pending pick. It is set to 0 only when a taken loft is
	 * tapped while the edited club is not a wedge.
	 */
	private int wedgeFlag = 0;
	/**
	 * Lofts already used, as two-digit text from "45" to "68". At seven entries, further taps are
	 * refused.
	 */
	private ArrayList<String> tempWedgeNumArray = new ArrayList<String>();

	// Click handler of the wedge loft buttons (45 to 68): selects a free loft, restores the
	// previous selection when a taken one is tapped, and refuses once seven wedges are listed.
	private View.OnClickListener wedgeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The limit is checked before the tapped button is looked at. Once seven lofts are
			// listed, even a free loft is refused and the pending pick is dropped in the else
			// branch at the end.
			if (tempWedgeNumArray.size() < 7) {
				// The free/taken flag lives in the tag keyed by the button's own id, as a Boolean,
				// where true means the loft can still be picked. Unboxing a missing tag throws
				// NullPointerException, so every wedge button needs this tag set before it can be
				// tapped.
				boolean tmp = (Boolean) v.getTag(v.getId());
				if (tmp) {
					// A value of 1 means a free loft is now the pending pick, and selectHead holds
					// its text.
					wedgeFlag = 1;
					// A button outside 45 to 68 keeps the old selectHead, but it is still flagged
					// and highlighted below.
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
					// Every button is cleared to white and free before the listed lofts are marked
					// again. This wipes the previous pick's highlight, so at most one loft is
					// highlighted at a time.
					for (int i = 0; i < btn_array.size(); i++) {
						btn_array.get(i).setBackgroundResource(R.color.white);
						// The flag is written under wedge_button_id[i] but read under v.getId().
						// wedge_button_id must therefore list the button ids in the same order as
						// btn_array and be at least as long, or this loop throws
						// ArrayIndexOutOfBoundsException.
						btn_array.get(i).setTag(wedge_button_id[i], true);
						// This sets the view's unkeyed tag to a color value; it touches neither
						// the keyed free flag nor the text color.
						btn_array.get(i).setTag(
								getResources().getColor(R.color.main_black));
					}
					// Loft n sits at index n - 45 of btn_array, so "52" is index 7 and "68" is
					// index 23. Matching is by exact string, so listed entries must be the plain
					// two-digit text.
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
					// This runs after the reset loop so the loop does not undo it. Flagging the
					// tapped loft as taken sends a second tap on it into the else branch, so the
					// same loft is never picked twice in a row.
					v.setTag(v.getId(), false);
					v.setBackgroundResource(R.color.main_white_red);
					// This marks the current selection as a wedge. The else branches put back
					// backupClubSelectName to undo it.
					clubSelectName = "WG";
				} else {
					Toast.makeText(context,
							getResources().getString(R.string.club_selected),
							Toast.LENGTH_SHORT).show();
					// backupClubSelectName has no initializer. It must be assigned before a taken
					// loft is tapped, or equals throws NullPointerException; the same holds at the
					// seven-wedge check below.
					if (backupClubSelectName.equals("WG")) {
						// When the edited club was a wedge, tapping any taken loft other than the
						// current pick drops the pick. selectHead goes back to clubSelectNum and
						// the name to the backup before wedgeSetting() runs. Tapping the current
						// pick only shows the toast.
						switch (v.getId()) {
						case R.id.btn_45:
							if (!selectHead.equals("45")) {
								// clubSelectNum has no initializer. If it is still null here, the
								// next selectHead.equals call throws NullPointerException.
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
						// When the edited club is not a wedge, all buttons are redrawn and the
						// listed lofts are marked taken again. The pending pick loses its
						// highlight and wedgeFlag drops to 0, though selectHead keeps its text.
						for (int i = 0; i < btn_array.size(); i++) {
							btn_array.get(i).setBackgroundResource(
									R.color.white);
							btn_array.get(i).setTag(wedge_button_id[i], true);
							btn_array.get(i).setTag(
									getResources().getColor(R.color.main_black));
						}
						wedgeFlag = 0;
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
						// This must run after the redraw above. Only a tap on the pending pick
						// that is not yet listed highlights it again and puts wedgeFlag back to 1.
						// Tapping any other taken loft leaves no loft highlighted.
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
				// Seven or more lofts are listed here. The pending pick is dropped by putting
				// selectHead and clubSelectName back to their values from before the pick;
				// wedgeFlag is left as it was.
				Toast.makeText(context,
						getResources().getString(R.string.wedge_check2),
						Toast.LENGTH_SHORT).show();
				selectHead = clubSelectNum;
				// This local copies the field, and the lines below in this block read the local.
				String backupClubSelectName = SetupClubDetailActivity.this.backupClubSelectName;
				clubSelectName = backupClubSelectName;
				// When the edited club was a wedge, wedgeSetting() takes over; otherwise the
				// buttons are redrawn here.
				if (backupClubSelectName.equals("WG")) {
					wedgeSetting();
				} else {
					for (int i = 0; i < btn_array.size(); i++) {
						btn_array.get(i).setBackgroundResource(R.color.white);
						btn_array.get(i).setTag(wedge_button_id[i], true);
						btn_array.get(i).setTag(
								getResources().getColor(R.color.main_black));
					}
					// In this branch listed lofts get only the taken background and the false
					// flag; their text color is not changed. Loft n is at index n - 45, as above.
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

}
