package com.evronor.tupVision.activity;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.utils.DrawMainGraph;
import com.evronor.tupVision.utils.DrawMainMyDataGraph;
import com.evronor.tupVision.utils.RecyclingImageView;

public class ReNewMainActivity extends ReNewBaseAppCompatActivity  implements SensorEventListener {

	/**
	 * This field is static, so every instance of the activity shares it. Only the value "2"
	 * changes the distance bands.
	 */
	public static String gender = "1";
	private ApplicationActivity App;

    private RecyclingImageView youtubeView_img;
	private Button youtubeButton;

	private LinearLayout recordNon;
	private TextView nonMastersText;
	private TextView recordMore;
	private TextView youtubeView_text;

	private TextView home_record_hit_score_text;
	private TextView home_record_hit_score_text_more;
	private TextView home_record_distance_score_text;
	private TextView home_record_distance_score_text_more;
	private TextView home_record_fairway_score_text;
	private TextView home_record_fairway_score_text_more;
	private TextView home_record_green_score_text;
	private TextView home_record_green_score_text_more;
	private TextView home_record_send_score_text;
	private TextView home_record_send_score_text_more;
	private TextView home_record_putt_score_text;
	private TextView home_record_putt_score_text_more;

	private TextView home_record_hit_score_condition_text;
	private TextView home_record_distance_score_condition_text;
	private TextView home_record_fairway_score_condition_text;
	private TextView home_record_green_score_condition_text;
	private TextView home_record_send_score_condition_text;
	private TextView home_record_putt_score_condition_text;

	private TextView statistics_text1;
	private TextView statistics_text2;

	private TextView tupvision_record_img;
	private TextView tupvision2_record_img;

	DrawMainMyDataGraph mainGraph;
	DrawMainGraph mainGraphE;

	private FrameLayout home_network_layout;
	private Button home_network_cancel_btn,home_network_cancel_btn2, home_network_ok_btn;


    private RelativeLayout mypopularity_layout,myrecord_layout ;
	private boolean isRecordFlag = false ;

	private boolean wifiConnected =false ;
	private boolean mobileConnected =false ;

	private String nRoundStatistics="", bestScore="", bestDriveDist="", bestPuttCnt="";

    private String youtubetitle="", youtubeurl="" , videoid="";
    private String aicomment1="", aicomment2="", distance="", gir="";

	private String distanceEquality="", fairwayHitEquality="", girEquality="", sandsaveEquality="", puttsEquality="";

	private String parsave_rank="",parsave_record="", putts_rank="",putts_record="", sandsave_record="", resultMessage3= "";
	private String distance_rank="",distance_record="", fairway_rank="",fairway_record="", gir_rank="",gir_record="";
	private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();


	private String isGameMode = "tupvision2";
	private boolean isAnimation = false;
	private  TextView home_record_hit_non_score_text;
	private  TextView home_record_distance_non_score_text;
	private  TextView home_record_fairway_non_score_text;
	private  TextView home_record_green_non_score_text;
	private  TextView home_record_send_non_score_text;
	private  TextView home_record_putt_non_score_text;

	// Fills the home screen's record, graph and video views once the home data has been loaded.
	class mainHomeType3HttpTask extends AsyncTask<Void, String, Void> {
		@Override
		protected Void doInBackground(Void... unused) {
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// Only "Success" and "Access Denied" reach the rendering branch below, and both are
			// treated the same there. Any other message shows a toast with the raw message
			// appended to the network error text.
			if (!resultMessage3.equals("Success") && !resultMessage3.equals("Access Denied")) {
				if (resultMessage3.equals("Access Denied")) {
					new mainHomeType4HttpTask().execute();
				} else {
					Toast.makeText(ReNewMainActivity.this, getString(R.string.global_1_network_err) + resultMessage3, Toast.LENGTH_SHORT).show();
				}
			} else {
					try {

						myrecord_layout.setVisibility(View.VISIBLE);

						if (!App.DataNullCheck(nRoundStatistics)  ) {
							recordNon.setVisibility(View.GONE);
							nonMastersText.setVisibility(View.GONE);
							isAnimation = true;
							isRecordFlag = true;

							// The click listeners read isGameMode when they are clicked, not when
							// they are created. Any later change to the field therefore changes
							// the extra that is passed.
							isGameMode = "tupvision2";

							statistics_text1.setText(aicomment1);
							statistics_text2.setText(aicomment2);

							recordMore.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								Intent Intent = new Intent(ReNewMainActivity.this, RecordAnalysisActivity.class);
								Intent.putExtra("isGameMode",isGameMode);
								Intent.putExtra("recordPosition", "0");
								startActivity(Intent);
								}
							});


							home_record_hit_score_text.setText(bestScore);
							((ReNewMainActivity) ReNewMainActivity.this).home_record_hit_score_condition_text.setVisibility(View.INVISIBLE);

							// drive is assigned on every unit path, and green, fairway and parsave
							// are assigned before they are used. Only put needs the initial value.
							String drive , fairway, green, parsave, put = "";
							if (accountInfoHelper.GetUnit(ReNewMainActivity.this).equals("meter")) {
								// Example: "212.34" is shown as "212.3". This parse throws if
								// bestDriveDist is empty, which ends up in the catch at the
								// bottom.
								home_record_distance_score_text.setText(String.format("%.1f",Double.parseDouble(bestDriveDist)));
								home_record_distance_score_text_more.setText("m");
								drive = distance_record+"m";
							} else if (accountInfoHelper.GetUnit(ReNewMainActivity.this).equals("yard")) {
								// The cast truncates before conversion, so a value of 212.9 is
								// passed as 212. The %.1f format uses the default locale, so the
								// decimal separator can differ by device.
								home_record_distance_score_text.setText(String.format("%.1f",App.meter2yard((int)Double.parseDouble(bestDriveDist))));
								home_record_distance_score_text_more.setText("yd");
								drive = String.format("%.1f",App.meter2yard((int)Double.parseDouble(distance_record)))+"yd";
							}
							else {
								// Any unit other than "meter" or "yard" shows the raw string with
								// an "m" suffix.
								home_record_distance_score_text.setText(bestDriveDist);
								home_record_distance_score_text_more.setText("m");
								drive = distance_record+"m";
							}

							// rank "4"/"3" is good, "1" is bad, anything else normal
							if (distance_rank.equals("4") || distance_rank.equals("3") ) {
								((ReNewMainActivity) ReNewMainActivity.this).home_record_distance_score_condition_text
										.setBackground(getResources().getDrawable(R.drawable.home_record_good));
								((ReNewMainActivity) ReNewMainActivity.this).home_record_distance_score_condition_text.setText(getResources().getString(R.string.good));

							} else if (distance_rank.equals("2")) {
									((ReNewMainActivity) ReNewMainActivity.this).home_record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
									((ReNewMainActivity) ReNewMainActivity.this).home_record_distance_score_condition_text.setText(getResources().getString(R.string.normal));
							} else if (distance_rank.equals("1")) {
									((ReNewMainActivity) ReNewMainActivity.this).home_record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
									((ReNewMainActivity) ReNewMainActivity.this).home_record_distance_score_condition_text.setText(getResources().getString(R.string.bad));
							}else {
									((ReNewMainActivity) ReNewMainActivity.this).home_record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
									((ReNewMainActivity) ReNewMainActivity.this).home_record_distance_score_condition_text.setText(getResources().getString(R.string.normal));
								}

							home_record_fairway_score_text.setText(fairway_record);
							fairway = fairway_record+"%";
							if (fairway_rank.equals("4") || fairway_rank.equals("3") ) {
								((ReNewMainActivity) ReNewMainActivity.this).home_record_fairway_score_condition_text
										.setBackground(getResources().getDrawable(R.drawable.home_record_good));
								((ReNewMainActivity) ReNewMainActivity.this).home_record_fairway_score_condition_text.setText(getResources().getString(R.string.good));

							} else {
								if (fairway_rank.equals("2")) {
									((ReNewMainActivity) ReNewMainActivity.this).home_record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
									((ReNewMainActivity) ReNewMainActivity.this).home_record_fairway_score_condition_text.setText(getResources().getString(R.string.normal));
								} else if (fairway_rank.equals("1")) {
									((ReNewMainActivity) ReNewMainActivity.this).home_record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
									((ReNewMainActivity) ReNewMainActivity.this).home_record_fairway_score_condition_text.setText(getResources().getString(R.string.bad));
								}else {
									((ReNewMainActivity) ReNewMainActivity.this).home_record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
									((ReNewMainActivity) ReNewMainActivity.this).home_record_fairway_score_condition_text.setText(getResources().getString(R.string.normal));
								}
							}

							home_record_green_score_text.setText(gir_record);
							green = gir_record+"%";
							if (gir_rank.equals("4")||gir_rank.equals("3") ) {
								((ReNewMainActivity) ReNewMainActivity.this).home_record_green_score_condition_text
										.setBackground(getResources().getDrawable(R.drawable.home_record_good));
								((ReNewMainActivity) ReNewMainActivity.this).home_record_green_score_condition_text.setText(getResources().getString(R.string.good));

							} else {
								if(gir_rank.equals("2")){

									((ReNewMainActivity) ReNewMainActivity.this).home_record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
									((ReNewMainActivity) ReNewMainActivity.this).home_record_green_score_condition_text.setText(getResources().getString(R.string.normal));
								}else if(gir_rank.equals("1")){

									((ReNewMainActivity) ReNewMainActivity.this).home_record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
									((ReNewMainActivity) ReNewMainActivity.this).home_record_green_score_condition_text.setText(getResources().getString(R.string.bad));
								}else{
									((ReNewMainActivity) ReNewMainActivity.this).home_record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
									((ReNewMainActivity) ReNewMainActivity.this).home_record_green_score_condition_text.setText(getResources().getString(R.string.normal));
								}
							}


							// The graph label uses sandsave_record, while the card below shows
							// parsave_record and is ranked by parsave_rank.
							parsave = sandsave_record +"%";

							home_record_send_score_text.setText(parsave_record);
							if (parsave_rank.equals("4") || parsave_rank.equals("3") ) {
								home_record_send_score_condition_text
										.setBackground(getResources().getDrawable(R.drawable.home_record_good));
								home_record_send_score_condition_text.setText(getResources().getString(R.string.good));

							} else {
								if(parsave_rank.equals("2")){
									home_record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
									home_record_send_score_condition_text.setText(getResources().getString(R.string.normal));
								}else if(parsave_rank.equals("1")){
									home_record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
									home_record_send_score_condition_text.setText(getResources().getString(R.string.bad));
								}else{
									home_record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
									home_record_send_score_condition_text.setText(getResources().getString(R.string.normal));
								}
							}

							// The graph label is built from putts_record, while the card shows
							// bestPuttCnt.
							put = putts_record + getString(R.string.main_home_count);
							home_record_putt_score_text.setText(bestPuttCnt);

							if (putts_rank.equals("4") || putts_rank.equals("3") ) {
								((ReNewMainActivity) ReNewMainActivity.this).home_record_putt_score_condition_text
										.setBackground(getResources().getDrawable(R.drawable.home_record_good));
								((ReNewMainActivity) ReNewMainActivity.this).home_record_putt_score_condition_text.setText(getResources().getString(R.string.good));

							} else {
								if(putts_rank.equals("2")){
									((ReNewMainActivity) ReNewMainActivity.this).home_record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
									((ReNewMainActivity) ReNewMainActivity.this).home_record_putt_score_condition_text.setText(getResources().getString(R.string.normal));
								}else if(putts_rank.equals("1")){
									((ReNewMainActivity) ReNewMainActivity.this).home_record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
									((ReNewMainActivity) ReNewMainActivity.this).home_record_putt_score_condition_text.setText(getResources().getString(R.string.bad));
								}else{
									((ReNewMainActivity) ReNewMainActivity.this).home_record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
									((ReNewMainActivity) ReNewMainActivity.this).home_record_putt_score_condition_text.setText(getResources().getString(R.string.normal));
								}

							}

							// The argument order follows the axis order used by the arrays below:
							// distance, sand save, putts, GIR, fairway. Reordering either side
							// mislabels the graph.
							mainGraph.setValueData(drive,parsave,put, green, fairway);

							// graph levels 1..5 per axis: 0 distance, 1 sand save, 2 putts, 3 GIR, 4 fairway
							int value[]={3,3,3,3,3};
							// The axes start at 3. If a parsed value is NaN, every comparison
							// below is false, so that axis keeps 3 instead of throwing.
							int valueE[]={3,3,3,3,3};
							float driveF = Float.parseFloat(distance_record);
							float parsaveF = Float.parseFloat(sandsave_record);
							double puttF = Double.parseDouble(putts_record);
							float girF = Float.parseFloat(gir_record);
							float fairway1 = Float.parseFloat(fairway_record);

							float driveE = Float.parseFloat(distanceEquality);
							float parsaveE = Float.parseFloat(sandsaveEquality);
							double puttE = Double.parseDouble(puttsEquality);
							float girE = Float.parseFloat(girEquality);

							float fairwayhitE = Float.parseFloat(fairwayHitEquality);

							// A gender of "2" selects the lower distance bands. Any other value,
							// including the default "1", uses the higher set. Example for "2": 130
							// gives 3, 125 gives 2, and 180 gives 5 because band 4 stops below
							// 180.
							if (gender.equals("2")){
								if(driveF<=100){
									value[0] = 1;
								}else if(driveF>100 && driveF <= 125){
									value[0] = 2;
								}else if(driveF > 125 && driveF <= 145){
									value[0] = 3;
								}else if(driveF > 145 && driveF < 180){
									value[0] = 4;
								}else if(driveF >= 180){
									value[0] = 5;
								}

								if(driveE<=100){
									valueE[0] = 1;
								}else if(driveE>100 && driveE <= 125){
									valueE[0] = 2;
								}else if(driveE > 125 && driveE <= 145){
									valueE[0] = 3;
								}else if(driveE > 145 && driveE < 180){
									valueE[0] = 4;
								}else if(driveE >= 180){
									valueE[0] = 5;
								}
							}else {
								if (driveF <= 150) {
									value[0] = 1;
								} else if (driveF > 150 && driveF <= 180) {
									value[0] = 2;
								} else if (driveF > 180 && driveF <= 200) {
									value[0] = 3;
								} else if (driveF > 200 && driveF < 230) {
									value[0] = 4;
								} else if (driveF >= 230) {
									value[0] = 5;
								}

								if(driveE<=150){
									valueE[0] = 1;
								}else if(driveE>150 && driveE <= 180){
									valueE[0] = 2;
								}else if(driveE > 180 && driveE <= 200){
									valueE[0] = 3;
								}else if(driveE > 200 && driveE < 230){
									valueE[0] = 4;
								}else if(driveE >= 230){
									valueE[0] = 5;
								}
							}



							// Example bands: 40 gives 1, 45 gives 2, 55 gives 3, 59.9 gives 4, and
							// 60 or more gives 5.
							if(fairway1 <= 40){
								value[4] = 1;
							}else if(fairway1 > 40 && fairway1 <= 45){
								value[4] = 2;
							}else if(fairway1 > 45 && fairway1 <= 55){
								value[4] = 3;
							}else if(fairway1 > 55 && fairway1 < 60){
								value[4] = 4;
							}else if(fairway1 >= 60){
								value[4] = 5;
							}

							if(fairwayhitE <= 40){
								valueE[4] = 1;
							}else if(fairwayhitE > 40 && fairwayhitE <= 45){
								valueE[4] = 2;
							}else if(fairwayhitE > 45 && fairwayhitE <= 55){
								valueE[4] = 3;
							}else if(fairwayhitE > 55 && fairwayhitE < 60){
								valueE[4] = 4;
							}else if(fairwayhitE >= 60){
								valueE[4] = 5;
							}

							// Example bands: 5 gives 1, 10 gives 2, 30 gives 3, 59 gives 4, and 60
							// or more gives 5.
							if(girF <= 5){
								value[3] = 1;
							}else if(girF > 5 && girF <= 10){
								value[3] = 2;
							}else if(girF > 10 && girF <= 30){
								value[3] = 3;
							}else if(girF > 30 && girF < 60){
								value[3] = 4;
							}else if(girF >= 60){
								value[3] = 5;
							}

							if(girE <= 5){
								valueE[3] = 1;
							}else if(girE > 5 && girE <= 10){
								valueE[3] = 2;
							}else if(girE > 10 && girE <= 30){
								valueE[3] = 3;
							}else if(girE > 30 && girE < 60){
								valueE[3] = 4;
							}else if(girE >= 60){
								valueE[3] = 5;
							}

							// fewer putts score higher
							if(puttF<=1.4){
								value[2] = 5;
							}else if(puttF > 1.4 && puttF <1.6){
								value[2] = 4;
							}else if (puttF >= 1.6 && puttF < 1.7){
								value[2] = 3;
							}else if(puttF >= 1.7 && puttF < 1.8){
								value[2] = 2;
							}else if(puttF >= 1.8){
								value[2] = 1;
							}

							if(puttE<=1.4){
								valueE[2] = 5;
							}else if(puttE > 1.4 && puttE <1.6){
								valueE[2] = 4;
							}else if (puttE >= 1.6 && puttE < 1.7){
								valueE[2] = 3;
							}else if(puttE >= 1.7 && puttE < 1.8){
								valueE[2] = 2;
							}else if(puttE >= 1.8){
								valueE[2] = 1;
							}

							// Band 4 starts at 35 inclusive (>= 35), while band 2 ends at 20
							// inclusive. So 20 gives 2, 34.9 gives 3, and 35 gives 4.
							if(parsaveF <= 10){
								value[1] = 1;
							}else if(parsaveF > 10 && parsaveF <= 20){
								value[1] = 2;
							}else if(parsaveF > 20 && parsaveF < 35){
								value[1] = 3;
							}else if(parsaveF >= 35 && parsaveF < 60){
								value[1] = 4;
							}else if(parsaveF >= 60){
								value[1] = 5;
							}

							if(parsaveE <= 10){
								valueE[1] = 1;
							}else if(parsaveE > 10 && parsaveE <= 20){
								valueE[1] = 2;
							}else if(parsaveE > 20 && parsaveE < 35){
								valueE[1] = 3;
							}else if(parsaveE >= 35 && parsaveE < 60){
								valueE[1] = 4;
							}else if(parsaveE >= 60){
								valueE[1] = 5;
							}

							// mainGraph receives both the user's levels and the comparison levels.
							// mainGraphE receives only the comparison levels.
							mainGraph.setData(value);
							mainGraph.setEData(valueE);
							mainGraphE.setData(valueE);
						} else {
							// With no statistics, every card shows "-" and the total_dist label in
							// grey, and all rank badges are hidden. The "more" link still opens
							// the analysis screen.
							isAnimation = false;
							isRecordFlag = false;

							recordMore.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent Intent = new Intent(ReNewMainActivity.this, RecordAnalysisActivity.class);
									Intent.putExtra("isGameMode", isGameMode);
									Intent.putExtra("recordPosition", "0");
									startActivity(Intent);
								}
							});


							home_record_hit_non_score_text.setVisibility(View.VISIBLE);
							home_record_hit_non_score_text.setText(getResources().getString(R.string.total_dist));
							home_record_hit_non_score_text.setTextColor(Color.parseColor("#bdbdbd"));
							home_record_hit_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
							home_record_hit_score_text.setText("-");
							home_record_hit_score_text_more.setVisibility(View.INVISIBLE);

							home_record_distance_non_score_text.setVisibility(View.VISIBLE);
							home_record_distance_non_score_text.setText(getResources().getString(R.string.total_dist));
							home_record_distance_non_score_text.setTextColor(Color.parseColor("#bdbdbd"));
							home_record_distance_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
							home_record_distance_score_text.setText("-");
							home_record_distance_score_text_more.setVisibility(View.INVISIBLE);

							home_record_fairway_non_score_text.setVisibility(View.VISIBLE);
							home_record_fairway_non_score_text.setText(getResources().getString(R.string.total_dist));
							home_record_fairway_non_score_text.setTextColor(Color.parseColor("#bdbdbd"));
							home_record_fairway_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
							home_record_fairway_score_text.setText("-");
							home_record_fairway_score_text_more.setVisibility(View.INVISIBLE);

							home_record_green_non_score_text.setVisibility(View.VISIBLE);
							home_record_green_non_score_text.setText(getResources().getString(R.string.total_dist));
							home_record_green_non_score_text.setTextColor(Color.parseColor("#bdbdbd"));
							home_record_green_score_text.setText("-");
							home_record_green_score_text_more.setVisibility(View.INVISIBLE);
							home_record_green_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));

							home_record_send_non_score_text.setVisibility(View.VISIBLE);
							home_record_send_non_score_text.setText(getResources().getString(R.string.total_dist));
							home_record_send_non_score_text.setTextColor(Color.parseColor("#bdbdbd"));
							home_record_send_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
							home_record_send_score_text.setText("-");
							home_record_send_score_text_more.setVisibility(View.INVISIBLE);

							home_record_putt_non_score_text.setVisibility(View.VISIBLE);
							home_record_putt_non_score_text.setText(getResources().getString(R.string.total_dist));
							home_record_putt_non_score_text.setTextColor(Color.parseColor("#bdbdbd"));
							home_record_putt_non_score_text.setBackground(getResources().getDrawable(R.drawable.home_record_pre));
							home_record_putt_score_text.setText("-");
							home_record_putt_score_text_more.setVisibility(View.INVISIBLE);

							((ReNewMainActivity) ReNewMainActivity.this).home_record_distance_score_condition_text.setVisibility(View.INVISIBLE);
							((ReNewMainActivity) ReNewMainActivity.this).home_record_fairway_score_condition_text.setVisibility(View.INVISIBLE);
							((ReNewMainActivity) ReNewMainActivity.this).home_record_green_score_condition_text.setVisibility(View.INVISIBLE);
							((ReNewMainActivity) ReNewMainActivity.this).home_record_send_score_condition_text.setVisibility(View.INVISIBLE);
							((ReNewMainActivity) ReNewMainActivity.this).home_record_putt_score_condition_text.setVisibility(View.INVISIBLE);
						}

						tupvision2_record_img.setOnClickListener(recordListener);
						tupvision_record_img.setOnClickListener(recordListener);

						mypopularity_layout.setVisibility(View.VISIBLE) ;
						// Glide is given the application context, so this load follows the
						// application's lifetime rather than this activity's.
						Glide.with(getApplication()).load(youtubeurl).into(youtubeView_img);
						youtubeView_img.setScaleType(ImageView.ScaleType.FIT_XY);
						youtubeView_text.setText(youtubetitle);


						youtubeButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The event name is the fixed prefix followed by videoid, so an
								// empty videoid sends only the prefix.
								ApplicationActivity.getMainApplicationContext().setButtonEvent("main_recordmov_" + videoid);
								// These flags are fields, so their values carry over between
								// clicks. This listener sets wifiConnected but never clears it. A
								// null or disconnected network leaves both flags as they were.
								NetworkInfo mNetworkInfo = getNetworkInfo();

								if(mNetworkInfo != null){
									if(mNetworkInfo.isConnected()){
										if (mNetworkInfo.getType()==ConnectivityManager.TYPE_WIFI){
											wifiConnected = true ;
										}else if(mNetworkInfo.getType()==ConnectivityManager.TYPE_MOBILE) {
											mobileConnected = true;
										}else {
											mobileConnected = false;
										}

									}

								}


								// on mobile data only, ask before playing the video
								if(mobileConnected && !wifiConnected ){
									home_network_layout.setVisibility(View.VISIBLE);

									home_network_cancel_btn.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											home_network_layout.setVisibility(View.GONE);
										}
									});
									home_network_cancel_btn2.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											home_network_layout.setVisibility(View.GONE);
										}
									});
									home_network_ok_btn.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											home_network_layout.setVisibility(View.GONE);

											Intent Intent = new Intent(ReNewMainActivity.this, TupYouTubeActivity.class);
											Intent.putExtra("videoid",videoid);
											startActivity(Intent);

										}
									});
								}else {
									Intent Intent = new Intent(ReNewMainActivity.this, TupYouTubeActivity.class);
									Intent.putExtra("videoid",videoid);
									startActivity(Intent);
								}

							}
						});
						// setSwingData and the type 4 task run only after the rendering above has
						// completed without an exception.
						setSwingData(true);
						new mainHomeType4HttpTask().execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}
	}

}
