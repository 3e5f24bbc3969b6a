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

public class RecordAnalysisActivity extends BaseAppCompatActivity implements View.OnClickListener{

    private ApplicationActivity App;
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    private HashMap<String, String> tupvision2_record_map = new HashMap<String, String>();

    private String httpResult = "";
    private String accountId = "";
    private String recordCount = "5";

    private String resultTtup2Message = "";
    private String nRoundStatistics = "";
    private String statistics = "";
    private String statisticslist = "";
    private String statisticsEquality;

    //레코드 개별 스코어
    private String score = "";
    private String distance = "";
    private String fairwayHit = "";
    private String gir = "";
    private String parsave = "";
    private String sandsave = "";
    private String putts = "";

    //레코드 개별 스코어 세부 상태
    private String distance_rank = "";
    private String distance_record = "";
    private String fairway_rank = "";
    private String fairway_record = "";
    private String gir_rank = "";
    private String gir_record = "";
    private String parsave_rank = "";
    private String parsave_record = "";
    private String sandsave_rank = "";
    private String sandsave_record = "";
    private String putts_rank = "";
    private String putts_record = "";
    private String equalityScore;
    private String equalityDistance;
    private String equalityFairwayHit;
    private String equalityGir;
    private String equalityParsave;
    private String equalitySandsave;
    private String equalityPutts;

    private TextView record_hit_score_text;
    private TextView record_distance_score_text;
    private TextView record_fairway_score_text;
    private TextView record_green_score_text;
    private TextView record_send_score_text;
    private TextView record_putt_score_text;

    private TextView record_hit_score_text_more;
    private TextView record_distance_score_text_more;
    private TextView record_fairway_score_text_more;
    private TextView record_green_score_text_more;
    private TextView record_send_score_text_more;
    private TextView record_putt_score_text_more;

    private TextView record_hit_score_condition_text;
    private TextView record_distance_score_condition_text;
    private TextView record_fairway_score_condition_text;
    private TextView record_green_score_condition_text;
    private TextView record_send_score_condition_text;
    private TextView record_putt_score_condition_text;


    //각개별 레코드 통계
    class tupvisionRecordHttpTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
            score = "-";
            distance = "-";
            fairwayHit = "-";
            gir = "-";
            parsave = "-";
            sandsave = "-";
            putts = "-";

            // Runs on the UI thread before the request. Every summary field is reset to "-" first,
            // so a failed or partial parse leaves "-", which onPostExecute treats as "no data".
            JSONObject jAccount = accountInfoHelper.GetAccountInfo(RecordAnalysisActivity.this);
            String genderType = "1";
            // If the account JSON has no "gender" key, the request is sent with gender "1".
            try {genderType = jAccount.getString("gender");} catch (JSONException e) {}

            // The map is reused across runs, so it is cleared so that no key from an earlier
            // request is sent again.
            tupvision2_record_map.clear();
            tupvision2_record_map.put( "mode", "tv2_statistics_v1" );
            tupvision2_record_map.put( "accountid", accountId );
            tupvision2_record_map.put( "gender", genderType );
            // recordCount is a string and goes into the request as "num" unchanged; it defaults to
            // "5".
            tupvision2_record_map.put( "num", recordCount );
        }

        @Override
        protected Void doInBackground(Void... params) {
            // This runs on a worker thread. AsyncTask orders its callbacks, so the fields written
            // here are visible in onPostExecute.
            httpResult = App.sendHttp(tupvision2_record_map, ApplicationActivity.getServiceUrl() );
            try {
                JSONObject httpResultObj = new JSONObject(httpResult);
                resultTtup2Message = httpResultObj.getString("resultMessage");
                // Only the exact message "Success" fills the fields. Any other message leaves them
                // at "-", and onPostExecute then shows the network error toast.
                if (resultTtup2Message.equals("Success")) {

                    JSONObject r = httpResultObj.getJSONObject("resultData");

                    if (r.has("data")) {
                        nRoundStatistics = r.getString("data");

                        // When DataNullCheck rejects the payload, nRoundStatistics is set to ""
                        // below, so onPostExecute skips the per-stat rows.
                        if(!App.DataNullCheck(nRoundStatistics)) {
                            JSONObject jnRoundStatistics = new JSONObject(nRoundStatistics);

                            // Each level is read with getString and then parsed again. org.json
                            // turns a nested object into its JSON text, so this works whether the
                            // server nests real objects or JSON-encoded strings.
                            statistics = jnRoundStatistics.getString("statistics");
                            JSONObject jstatistics = new JSONObject(statistics);

                            statisticslist = jstatistics.getString("list");
                            statisticsEquality = jstatistics.getString("equality");
                            JSONObject jstatisticslist = new JSONObject(statisticslist);

                            // A missing key anywhere in this chain throws JSONException, which is
                            // caught below. Fields read before the missing key keep their new
                            // values. Later ones keep what they held before. Only the seven
                            // summary fields were reset to "-".
                            score = jstatisticslist.getString("score");
                            distance = jstatisticslist.getString("distance");
                            fairwayHit = jstatisticslist.getString("fairwayHit");
                            gir = jstatisticslist.getString("gir");
                            parsave = jstatisticslist.getString("parsave");
                            sandsave = jstatisticslist.getString("sandsave");
                            putts = jstatisticslist.getString("putts");

                            // The rank and record fields are not reset in onPreExecute. If parsing
                            // stops early, they keep the values from the previous run.
                            JSONObject distanceObj = new JSONObject(distance);
                            distance_rank = distanceObj.getString("rank");
                            distance_record = distanceObj.getString("record");

                            JSONObject fairwayHitObj = new JSONObject(fairwayHit);
                            fairway_rank = fairwayHitObj.getString("rank");
                            fairway_record = fairwayHitObj.getString("record");

                            JSONObject girObj = new JSONObject(gir);
                            gir_rank = girObj.getString("rank");
                            gir_record = girObj.getString("record");

                            JSONObject parsaveObj = new JSONObject(parsave);
                            parsave_rank = parsaveObj.getString("rank");
                            parsave_record = parsaveObj.getString("record");

                            JSONObject sandsaveObj = new JSONObject(sandsave);
                            sandsave_rank = sandsaveObj.getString("rank");
                            sandsave_record = sandsaveObj.getString("record");

                            JSONObject puttsObj = new JSONObject(putts);
                            putts_rank = puttsObj.getString("rank");
                            putts_record = puttsObj.getString("record");

                            // The equality values come from a sibling of "list" under
                            // "statistics", not from inside "list".
                            JSONObject statisticslistEquality = new JSONObject(statisticsEquality);
                            equalityScore = statisticslistEquality.getString("score");
                            equalityDistance = statisticslistEquality.getString("distance");
                            equalityFairwayHit = statisticslistEquality.getString("fairwayHit");
                            equalityGir = statisticslistEquality.getString("gir");
                            equalityParsave = statisticslistEquality.getString("parsave");
                            equalitySandsave = statisticslistEquality.getString("sandsave");
                            equalityPutts = statisticslistEquality.getString("putts");

                        }
                        else {
                            nRoundStatistics = "";
                        }
                    }
                    else {
                        nRoundStatistics = "";
                    }
                }
            } catch (JSONException e) { e.printStackTrace(); }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // resultTtup2Message starts as "". It is only replaced when the response parses and
            // has a "resultMessage" key, so anything else falls through to the error branch.
            if(resultTtup2Message.equals("Success") ) {
                try {
                    if(score.equals("-") || score.isEmpty())
                    {

                    }

                    if(!App.DataNullCheck(nRoundStatistics)) {
                        // A "-" score means the list was never parsed. An empty score means the
                        // server sent an empty value. Both cases hide the unit labels.
                        if (score.equals("-") || score.isEmpty()) {
                            emptyViewInit();
                            record_hit_score_text_more.setVisibility(View.INVISIBLE);
                            record_distance_score_text_more.setVisibility(View.INVISIBLE);
                            record_fairway_score_text_more.setVisibility(View.INVISIBLE);
                            record_green_score_text_more.setVisibility(View.INVISIBLE);
                            record_putt_score_text_more.setVisibility(View.INVISIBLE);
                            record_send_score_text_more.setVisibility(View.INVISIBLE);
                        } else {
                            viewInit();
                            record_hit_score_text_more.setVisibility(View.VISIBLE);
                            record_distance_score_text_more.setVisibility(View.VISIBLE);
                            record_fairway_score_text_more.setVisibility(View.VISIBLE);
                            record_green_score_text_more.setVisibility(View.VISIBLE);
                            record_putt_score_text_more.setVisibility(View.VISIBLE);
                            record_send_score_text_more.setVisibility(View.VISIBLE);

                        }

                        {
                            // The score has no rank, so its condition label is always hidden.
                            record_hit_score_text.setText(score);
                            record_hit_score_condition_text.setVisibility(View.INVISIBLE);

                            // Distance records are stored in meters. GetUnit is called twice, once
                            // per comparison.
                            if (accountInfoHelper.GetUnit(RecordAnalysisActivity.this).equals("meter")) {
                                record_distance_score_text.setText(distance_record);
                                record_distance_score_text_more.setText("m");
                            }
                            else if (accountInfoHelper.GetUnit(RecordAnalysisActivity.this).equals("yard")) {
                                // For yards the record must parse as a double. A non-numeric value
                                // throws NumberFormatException, which the catch below swallows.
                                // That also skips the rest of this method, including the detail
                                // request. "%.1f" follows the default locale, so some devices show
                                // a comma as the decimal separator. For example, 200 m shows about
                                // "218.7".
                                record_distance_score_text.setText(String.format("%.1f", App.meter2yard(Double.parseDouble(distance_record))));
                                record_distance_score_text_more.setText("yd");
                            }
                            else {
                                // any other unit falls back to meters
                                record_distance_score_text.setText(distance_record);
                                record_distance_score_text_more.setText("m");
                            }

                            // Ranks are compared as exact strings. "4" and "3" map to good, "2" to
                            // normal, "1" to bad. Any other value, such as "", "0" or "3.0", maps
                            // to normal. The rows below use the same mapping.
                            if (distance_rank.equals("4") || distance_rank.equals("3")) {
                                record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                record_distance_score_condition_text.setText(getResources().getString(R.string.good));
                            } else if (distance_rank.equals("2")) {
                                record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_distance_score_condition_text.setText(getResources().getString(R.string.normal));
                            } else if (distance_rank.equals("1")) {
                                record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                record_distance_score_condition_text.setText(getResources().getString(R.string.bad));
                            } else {
                                record_distance_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_distance_score_condition_text.setText(getResources().getString(R.string.normal));
                            }

                            record_fairway_score_text.setText(fairway_record);
                            if (fairway_rank.equals("4") || fairway_rank.equals("3")) {
                                record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                record_fairway_score_condition_text.setText(getResources().getString(R.string.good));
                            } else if (fairway_rank.equals("2")) {
                                record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_fairway_score_condition_text.setText(getResources().getString(R.string.normal));
                            } else if (fairway_rank.equals("1")) {
                                record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                record_fairway_score_condition_text.setText(getResources().getString(R.string.bad));
                            } else {
                                record_fairway_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_fairway_score_condition_text.setText(getResources().getString(R.string.normal));
                            }

                            record_green_score_text.setText(gir_record);
                            if (gir_rank.equals("4") || gir_rank.equals("3")) {
                                record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                record_green_score_condition_text.setText(getResources().getString(R.string.good));
                            } else if (gir_rank.equals("2")) {
                                record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_green_score_condition_text.setText(getResources().getString(R.string.normal));
                            } else if (gir_rank.equals("1")) {
                                record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                record_green_score_condition_text.setText(getResources().getString(R.string.bad));
                            } else {
                                record_green_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_green_score_condition_text.setText(getResources().getString(R.string.normal));
                            }

                            // This row is filled from the parsave values.
                            record_send_score_text.setText(parsave_record);
                            if (parsave_rank.equals("4") || parsave_rank.equals("3")) {
                                record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                record_send_score_condition_text.setText(getResources().getString(R.string.good));
                            } else if (parsave_rank.equals("2")) {
                                record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_send_score_condition_text.setText(getResources().getString(R.string.normal));
                            } else if (parsave_rank.equals("1")) {
                                record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                record_send_score_condition_text.setText(getResources().getString(R.string.bad));
                            } else {
                                record_send_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_send_score_condition_text.setText(getResources().getString(R.string.normal));
                            }

                            record_putt_score_text.setText(putts_record);
                            if (putts_rank.equals("4") || putts_rank.equals("3")) {
                                record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_good));
                                record_putt_score_condition_text.setText(getResources().getString(R.string.good));
                            } else if (putts_rank.equals("2")) {
                                record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_putt_score_condition_text.setText(getResources().getString(R.string.normal));
                            } else if (putts_rank.equals("1")) {
                                record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_bad));
                                record_putt_score_condition_text.setText(getResources().getString(R.string.bad));
                            } else {
                                record_putt_score_condition_text.setBackground(getResources().getDrawable(R.drawable.home_record_nomal));
                                record_putt_score_condition_text.setText(getResources().getString(R.string.normal));
                            }
                        }
                    }

                    // This runs whether or not the per-stat block above ran, so the layout is set
                    // even when the payload was empty. In the populated case it repeats the choice
                    // made above.
                    if (score.equals("-") || score.isEmpty()) {
                        emptyViewInit();
                    } else {
                        viewInit();
                    }

                    // The detail request starts only after this one succeeded and nothing above
                    // threw, so the two tasks never overlap. Any earlier exception means the
                    // detail task never starts.
                    new tupvisionRecordDetailHttpTask().execute();
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                // A non-success response, including a body that did not parse, shows the empty
                // layout and a short network error toast. No detail request is made.
                emptyViewInit();
                Toast.makeText(RecordAnalysisActivity.this, getString(R.string.global_1_network_err), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
