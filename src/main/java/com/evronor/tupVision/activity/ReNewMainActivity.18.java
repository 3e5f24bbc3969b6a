package com.evronor.tupVision.activity;

import android.hardware.SensorEventListener;
import android.os.AsyncTask;
import com.evronor.tupVision.data.ScoreCardData;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReNewMainActivity extends ReNewBaseAppCompatActivity implements SensorEventListener{
	public static String storeIdx = "";
	public static String accountId = "";
	public static String gender = "1";
	
	private ApplicationActivity App;

	private JSONObject scoreObj;
	private ScoreCardData scorecard_data;

	public ArrayList<String> bannerImg = new ArrayList<String>();
	public ArrayList<String> bannerUrl = new ArrayList<String>();
	public ArrayList<String> targetFlag = new ArrayList<String>();
	public ArrayList<String> boardNo = new ArrayList<String>();
	public ArrayList<String> boardType = new ArrayList<String>();
	public ArrayList<String> eventCode = new ArrayList<String>();

	private String storeName = "";
	private int currentPage = 0;
	private boolean homePagerFlag = false;

	private HashMap<String, String> home_type1_map = new HashMap<String, String>();
	private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

	private String httpResult = "", existFlag = "", handicap = "", aiMsg = "", roundTop5 = "", storeItem = "";
	private String bannerList = "";
	private String isExistFlag = "", l1_aiMsg = "", l2_aiMsg = "", t1_handicap = "", t2_handicap = "", t2_roundCnt = "";

	private ArrayList<ScoreCardData> scorecard_array = new ArrayList<ScoreCardData>();

	private String token = "";
	private String resultMessage1 = "";
	
	// Rebuilds the home layouts and loads the home data (handicap, round top 5, store, banners) in the background.
	class mainHomeType1HttpTask extends AsyncTask<Void, String, Void> {
		@Override
		protected void onPreExecute() {

			// The parsing below only appends to the banner lists and scorecard_array, so it relies
			// on this call running first to keep a reload from repeating entries.
			arrayClear();

			homePagerFlag = false;
			currentPage = 0;

			addMyProfileLayout();
			addMyBannerLayout();
			addMyCompetitionLayout();
			addMyRankLayout();
			addShopLayout();
			addMyRecordLayout();
			addMyBadPointSwingVideoLayout();
			addMyPopularityLayout();
			addMyNearShopLayout();

			home_type1_map.clear();
			home_type1_map.put("mode", "tv2_home");
			home_type1_map.put("accountid", accountId);
			home_type1_map.put("token", token);
			home_type1_map.put("gender", gender);
			home_type1_map.put("pageno", "1");


		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// Runs on the background thread because the request blocks until the server answers.
			httpResult = App.sendHttp(home_type1_map, ApplicationActivity.getServiceUrl());
			
			try {
				JSONObject jsonResultObj = new JSONObject(httpResult);
				resultMessage1 = jsonResultObj.getString("resultMessage");
				
				// Any other message leaves every field with its value from the previous load.
				if (resultMessage1.equals("Success")) {

					JSONObject jsonResultData = jsonResultObj.getJSONObject("resultData");

					if (jsonResultData.has("existFlag")) {

						existFlag = jsonResultData.getString("existFlag");

						if (!App.DataNullCheck(existFlag)) {

							// The field holds JSON text rather than an object, so it is parsed a
							// second time.
							JSONObject jsonExistFlagData = new JSONObject(existFlag);

							isExistFlag = jsonExistFlagData.getString("existFlag");

							accountInfoHelper.PutExistFlagData(ReNewMainActivity.this, isExistFlag);

						}

					} else {

						isExistFlag = "";

					}

					if (jsonResultData.has("thandi")) {

						handicap = jsonResultData.getString("thandi");

						if (!App.DataNullCheck(handicap)) {

							JSONObject jsonHandicapObj = new JSONObject(handicap);

							t1_handicap = jsonHandicapObj.getString("t1");
							t2_handicap = jsonHandicapObj.getString("t2");
							t2_roundCnt = jsonHandicapObj.getString("roundCnt");

						}

					} else {

						// Only the raw text is reset here. t1_handicap, t2_handicap and
						// t2_roundCnt keep their earlier values.
						handicap = "";

					}

					//ai
					if (jsonResultData.has("msg")) {

						aiMsg = jsonResultData.getString("msg");

						if (!App.DataNullCheck(aiMsg)) {


							JSONObject jsonMsgObj = new JSONObject(aiMsg);

							l1_aiMsg = jsonMsgObj.getString("l1");
							l2_aiMsg = jsonMsgObj.getString("l2");

						}

					} else {

						aiMsg = "";

					}

					if (jsonResultData.has("roundTop5")) {

						roundTop5 = jsonResultData.getString("roundTop5");

						if (!App.DataNullCheck(roundTop5)) {

							JSONArray jsonScoreCardArray = new JSONArray(roundTop5);

							// Every key below is required. One missing key throws and skips the
							// store and banner parsing that follows.
							for (int i = 0; i < jsonScoreCardArray.length(); i++) {

								scoreObj = jsonScoreCardArray.getJSONObject(i);

								scorecard_data = new ScoreCardData(scoreObj.getString("serviceNm"),
										scoreObj.getString("charRoundId"), scoreObj.getString("roundId"),
										scoreObj.getString("totalShotCnt"), scoreObj.getString("playerCnt"),
										scoreObj.getString("startTime"), scoreObj.getString("difficulty"),
										scoreObj.getString("ccNm"), scoreObj.getString("outCourseNm"),
										scoreObj.getString("inCourseNm"), scoreObj.getString("branchNm"),
										scoreObj.getString("inShotCnt"), scoreObj.getString("outShotCnt"),
										scoreObj.getString("hole"), scoreObj.getString("roundType"),
										scoreObj.getString("roundNm"), scoreObj.getString("roundRuleType"));

								scorecard_array.add(scorecard_data);
							}
						}

					} else {

						roundTop5 = "";

					}

					if (jsonResultData.has("storeItem")) {

						storeItem = jsonResultData.getString("storeItem");

						if (!App.DataNullCheck(storeItem)) {

							JSONObject jsonStoreItemObj = new JSONObject(storeItem);

							// This overwrites the static storeIdx that is shared by all instances.
							storeIdx = jsonStoreItemObj.getString("idx");
							storeName = jsonStoreItemObj.getString("name");

							accountInfoHelper.PutStoreItemId(ReNewMainActivity.this, storeIdx);

						}

					} else {

						storeItem = "";

						// A missing storeItem stores "0". A storeItem present but failing the null
						// check stores nothing, so the saved id stays as it was.
						accountInfoHelper.PutStoreItemId(ReNewMainActivity.this, "0");

					}

					if (jsonResultData.has("bannerList")) {

						bannerList = jsonResultData.getString("bannerList");

						if (!App.DataNullCheck(bannerList)) {

							JSONArray jsonBannerListArray = new JSONArray(bannerList);

							// The six banner lists run in parallel, with index i in each
							// describing the same banner.
							for (int i = 0; i < jsonBannerListArray.length(); i++) {

								JSONObject jsonBannerObj = jsonBannerListArray.getJSONObject(i);

								bannerImg.add(jsonBannerObj.getString("bannerImg"));
								bannerUrl.add(jsonBannerObj.getString("bannerUrl"));
								targetFlag.add(jsonBannerObj.getString("targetFlag"));
								boardNo.add(jsonBannerObj.getString("boardNo"));
								boardType.add(jsonBannerObj.getString("boardType"));
								eventCode.add(jsonBannerObj.getString("eventCode"));
							}

						}

					} else {

						bannerList = "";

					}

				}

			} catch (JSONException e) {
				// Parsing stops at the first error, and fields already set are kept. The task
				// returns null either way.
				e.printStackTrace();
			}
			

			return null;
		}
	}
	
}
