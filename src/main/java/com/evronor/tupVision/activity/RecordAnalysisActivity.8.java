package com.evronor.tupVision.activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.evronor.tupVision.R;
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

//레코드 분석
public class RecordAnalysisActivity extends BaseAppCompatActivity implements View.OnClickListener {

	private ApplicationActivity App;

	private TextView record_hit_score_text, record_hit_score_text_more, record_hit_score_condition_text;
	private TextView record_distance_score_text, record_distance_score_text_more, record_distance_score_condition_text;
	private TextView record_fairway_score_text, record_fairway_score_text_more, record_fairway_score_condition_text;
	private TextView record_green_score_text, record_green_score_text_more, record_green_score_condition_text;
	private TextView record_send_score_text, record_send_score_text_more, record_send_score_condition_text;
	private TextView record_putt_score_text, record_putt_score_text_more, record_putt_score_condition_text;

	/**
	 * Asked on each result for the distance unit; any value other than "meter" or "yard" shows
	 * meters.
	 */
	private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

	private HashMap<String, String> tupvision2_record_map = new HashMap<String, String>();
	/**
	 * recordCount is sent as the "num" request parameter. The equality fields start as null and
	 * only get values after a fully parsed response.
	 */
	private String httpResult = "", accountId = "", recordCount = "5", resultTtup2Message = "", nRoundStatistics = "", statistics = "", statisticslist = "",
            score = "", distance = "", fairwayHit = "", gir = "", parsave = "", sandsave = "", putts = "", distance_rank = "", distance_record = "", fairway_rank = "", fairway_record = "",
            gir_rank = "", gir_record = "", parsave_rank = "", parsave_record = "", sandsave_rank = "", sandsave_record = "", putts_rank = "", putts_record = "",
            equalityScore, equalityDistance, equalityFairwayHit, equalityGir, equalityParsave, equalitySandsave, equalityPutts, statisticsEquality;

	/**
	 * Fetches the statistics off the main thread and fills the record views. Fields written in
	 * doInBackground are read in onPostExecute, which runs after it on the main thread.
	 */
	class tupvision2RecordHttpTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			// Only these seven fields are set to "-" here. The "-" in score is what sends
			// onPostExecute to the empty layout when no data is parsed.
			score = "-";
			distance = "-";
			fairwayHit = "-";
			gir = "-";
			parsave = "-";
			sandsave = "-";
			putts = "-";
			tupvision2_record_map.clear();
			tupvision2_record_map.put("mode", "tv2_statistics");
			tupvision2_record_map.put("accountid", accountId);
			tupvision2_record_map.put("num", recordCount);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Network calls must not run on the main thread, so the request is made here and not
			// in onPreExecute.
			httpResult = App.sendHttp(tupvision2_record_map, ApplicationActivity.getServiceUrl());
			try {
				// A missing key makes getString throw JSONException and stops parsing at that
				// point. Fields already read keep their new values, and the rest keep whatever
				// they held before.
				JSONObject jsonResultObj = new JSONObject(httpResult);
				resultTtup2Message = jsonResultObj.getString("resultMessage");
				if (resultTtup2Message.equals("Success")) {
					JSONObject resultData = jsonResultObj.getJSONObject("resultData");
					if (resultData.has("data")) {
						nRoundStatistics = resultData.getString("data");
						if(!App.DataNullCheck(nRoundStatistics)){
							// Each level arrives as a JSON string rather than a nested object, so
							// it is read with getString and parsed again with new JSONObject.
							JSONObject nRoundStatisticsdata = new JSONObject(nRoundStatistics);
							statistics = nRoundStatisticsdata.getString("statistics");

							JSONObject statisticsdata = new JSONObject(statistics);
							statisticslist = statisticsdata.getString("list");
							statisticsEquality = statisticsdata.getString("equality");

							JSONObject statisticslistdata = new JSONObject(statisticslist);
							score = statisticslistdata.getString("score");
							distance = statisticslistdata.getString("distance");
							fairwayHit = statisticslistdata.getString("fairwayHit");
							gir = statisticslistdata.getString("gir");
							parsave = statisticslistdata.getString("parsave");
							sandsave = statisticslistdata.getString("sandsave");
							putts = statisticslistdata.getString("putts");

							JSONObject distancedata = new JSONObject(distance);
							distance_rank = distancedata.getString("rank");
							distance_record = distancedata.getString("record");

							JSONObject fairwayHitdata = new JSONObject(fairwayHit);
							fairway_rank = fairwayHitdata.getString("rank");
							fairway_record = fairwayHitdata.getString("record");

							JSONObject girdata = new JSONObject(gir);
							gir_rank = girdata.getString("rank");
							gir_record = girdata.getString("record");

							JSONObject parsavedata = new JSONObject(parsave);
							parsave_rank = parsavedata.getString("rank");
							parsave_record = parsavedata.getString("record");

							JSONObject sandsavedata = new JSONObject(sandsave);
							sandsave_rank = sandsavedata.getString("rank");
							sandsave_record = sandsavedata.getString("record");

							JSONObject puttsdata = new JSONObject(putts);
							putts_rank = puttsdata.getString("rank");
							putts_record = puttsdata.getString("record");

							JSONObject statisticslistEquality = new JSONObject(statisticsEquality);
							equalityScore = statisticslistEquality.getString("score");
							equalityDistance = statisticslistEquality.getString("distance");
							equalityFairwayHit = statisticslistEquality.getString("fairwayHit");
							equalityGir = statisticslistEquality.getString("gir");
							equalityParsave = statisticslistEquality.getString("parsave");
							equalitySandsave = statisticslistEquality.getString("sandsave");
							equalityPutts = statisticslistEquality.getString("putts");
						}
					} else {
						// Cleared so the check in onPostExecute does not see data left over from
						// an earlier run.
						nRoundStatistics = "";
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			// The match is case-sensitive. Any other message, or an unparsable reply that leaves
			// the previous value, shows the network error toast instead.
			if (resultTtup2Message.equals("Success")) {
				try{
					if(!App.DataNullCheck(nRoundStatistics)){
						record_hit_score_text.setText(score);
						// A "-" or empty score means no rounds were parsed, so the unit labels
						// beside each value are hidden instead of shown.
						if(!score.equals("-") && !score.isEmpty()){
							viewInit();
							record_hit_score_text_more.setVisibility(View.VISIBLE);
							record_distance_score_text_more.setVisibility(View.VISIBLE);
							record_fairway_score_text_more.setVisibility(View.VISIBLE);
							record_green_score_text_more.setVisibility(View.VISIBLE);
							record_putt_score_text_more.setVisibility(View.VISIBLE);
							record_send_score_text_more.setVisibility(View.VISIBLE);
						}
						else{
							emptyViewInit();
							record_hit_score_text_more.setVisibility(View.INVISIBLE);
							record_distance_score_text_more.setVisibility(View.INVISIBLE);
							record_fairway_score_text_more.setVisibility(View.INVISIBLE);
							record_green_score_text_more.setVisibility(View.INVISIBLE);
							record_putt_score_text_more.setVisibility(View.INVISIBLE);
							record_send_score_text_more.setVisibility(View.INVISIBLE);
						}
						// The hit score row never shows a condition badge, in both the data and
						// the empty case.
						record_hit_score_condition_text.setVisibility(View.INVISIBLE);

						// Double.parseDouble throws NumberFormatException if distance_record is
						// not numeric, including an empty value. The catch below then skips every
						// later view update and the detail request at 255.
						if(accountInfoHelper.GetUnit(RecordAnalysisActivity.this).equals("meter")) {
							record_distance_score_text.setText(distance_record);
							// The server's distance record is shown as-is for meters. Only the
							// yard branch converts it and rounds it to one decimal.
							record_distance_score_text_more.setText("m");
						}
						else if(accountInfoHelper.GetUnit(RecordAnalysisActivity.this).equals("yard")) {
							//m->yd
							record_distance_score_text.setText(String.format("%.1f", App.meter2yard(Double.parseDouble(distance_record))));
							record_distance_score_text_more.setText("yd");
						}
						else {
							record_distance_score_text.setText(distance_record);
							record_distance_score_text_more.setText("m");
						}

						// Ranks are compared as exact strings, so a value like "3.0" or " 3" falls
						// through to the normal branch.
						if(distance_rank.equals("4") || distance_rank.equals("3")){
							record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
							record_distance_score_condition_text.setText(getResources().getString(R.string.good));
						}
						else if(distance_rank.equals("2")){
							record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
							record_distance_score_condition_text.setText(getResources().getString(R.string.normal));
						}
						else if(distance_rank.equals("1")){
							record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
							record_distance_score_condition_text.setText(getResources().getString(R.string.bad));
						}
						else {
							//기본 상태 누락시 보통 처리
							record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
							record_distance_score_condition_text.setText(getResources().getString(R.string.normal));
						}

						// The fairway, green, par-save and putt rows all use the same mapping:
						// rank 4 or 3 is good, 2 is normal, and 1 is bad.
						record_fairway_score_text.setText(fairway_record);
						if(fairway_rank.equals("4") || fairway_rank.equals("3")){
							record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
							record_fairway_score_condition_text.setText(getResources().getString(R.string.good));
						}
						else if(fairway_rank.equals("2")){
							record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
							record_fairway_score_condition_text.setText(getResources().getString(R.string.normal));
						}
						else if(fairway_rank.equals("1")){
							record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
							record_fairway_score_condition_text.setText(getResources().getString(R.string.bad));
						}
						else {
							//기본 상태 누락시 보통 처리
							record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
							record_fairway_score_condition_text.setText(getResources().getString(R.string.normal));
						}

						record_green_score_text.setText(gir_record);
						if(gir_rank.equals("4") || gir_rank.equals("3")){
							record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
							record_green_score_condition_text.setText(getResources().getString(R.string.good));
						}
						else if(gir_rank.equals("2")){
							record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
							record_green_score_condition_text.setText(getResources().getString(R.string.normal));
						}
						else if(gir_rank.equals("1")){
							record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
							record_green_score_condition_text.setText(getResources().getString(R.string.bad));
						}
						else {
							//기본 상태 누락시 보통 처리
							record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
							record_green_score_condition_text.setText(getResources().getString(R.string.normal));
						}

						// The par-save figures fill the views named "send".
						record_send_score_text.setText(parsave_record);
						if(parsave_rank.equals("4") || parsave_rank.equals("3")){
							record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
							record_send_score_condition_text.setText(getResources().getString(R.string.good));
						}
						else if(parsave_rank.equals("2")){
							record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
							record_send_score_condition_text.setText(getResources().getString(R.string.normal));
						}
						else if(parsave_rank.equals("1")){
							record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
							record_send_score_condition_text.setText(getResources().getString(R.string.bad));
						}
						else {
							//기본 상태 누락시 보통 처리
							record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
							record_send_score_condition_text.setText(getResources().getString(R.string.normal));
						}

						record_putt_score_text.setText(putts_record);
						if(putts_rank.equals("4") || putts_rank.equals("3")){
							record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
							record_putt_score_condition_text.setText(getResources().getString(R.string.good));
						}
						else if(putts_rank.equals("2")){
							record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
							record_putt_score_condition_text.setText(getResources().getString(R.string.normal));
						}
						else if(putts_rank.equals("1")){
							record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
							record_putt_score_condition_text.setText(getResources().getString(R.string.bad));
						}
						else {
							//기본 상태 누락시 보통 처리
							record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
							record_putt_score_condition_text.setText(getResources().getString(R.string.normal));
						}
					}
					// The detail request starts only after this task's views are set and no
					// exception was thrown. It still runs when the response carried no data.
					new tupvision2RecordDetailHttpTask().execute();
				}catch (Exception e){
					e.printStackTrace();
				}
			} else {
				Toast.makeText(RecordAnalysisActivity.this,  getString(R.string.global_1_network_err), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
