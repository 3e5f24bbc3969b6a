package com.evronor.tupVisionCh;
import android.content.SharedPreferences;
import android.view.View;
import com.evronor.httphelper.HttpHelper;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All statistic fields are strings and stay null until a successful reply fills them.
 */
public class ScoreCardActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	private SharedPreferences pref;
	private ApplicationActivity App;
	private String accountId = null;
	private String RoundType = null;
	
	/**
	 * Sent as roundid by groupScore.
	 */
	private String RoundId = null;
	
	/**
	 * Sent as charroundid by roundDetail.
	 */
	private String CharRoundId = null;
	private String detail_sCoreTShotCnt = null;    	//합계
    private String detail_eagleOverCnt = null;   	//합계
    private String detail_birdieCnt = null;    		//합계
    private String detail_parCnt = null;    		//합계
    private String detail_bogieCnt = null;    		//합계
    private String detail_doubleBogieCnt = null; 		//합계
    private String detail_tripleOverCnt = null;  		//합계
    
    private String detail_DRAvgDist = null;  		//평균
    private String detail_DRFirPer = null;   		//평균
    private String detail_DRMaxDist = null;  		//평균
    private String detail_DRAvgVAngle = null;    	//평균
    private String detail_DRAvgHSpin = null; 		//평균
    private String detail_DRAvgBallSpeed = null; 	//평균
    private String detail_DRAvgBackSpinDriver = null; //평균
    
    private String detail_GIRAvgPer = null;              	//평균 
    private String detail_GIRAvgPar3Per = null;       		//평균 
    private String detail_GIRAvgPar4Per = null;       		//평균 
    private String detail_GIRAvgPar5Per = null;       		//평균 
    private String detail_GIRAvgFairwayPer = null;          //평균 
    private String detail_GIRAvgRoughPer = null; 		    //평균 
    private String detail_GIRAvgBunkerPer = null;   		//평균 
    
    private String detail_puttSumCnt = null;   		//합계 
    private String detail_puttAvgHoleCnt = null;   	//합계 
    private String detail_puttMaxDist = null; 		//평균 
    private String detail_putt2MSPer = null;    		//평균
    private String detail_putt2_5MSPer = null;  	//평균
    private String detail_putt5_10MSPer = null;   	//평균
    private String detail_putt3OverCnt = null; 		//합계
    private String detail_scrambringPer = null; 	//계산
    private String detail_sandSavePer = null;   	//계산
    
    private String detail_tryGir = null;
    private String detail_successGir = null;
    
    private String same_sCoreTShotCnt = null;    	//합계
    private String same_DRAvgDist = null;  			//평균
    private String same_DRFirPer = null;   			//평균
    private String same_DRMaxDist = null;  			//평균
    private String same_DRAvgVAngle = null;    		//평균
    private String same_DRAvgHSpin = null; 			//평균
    private String same_DRAvgBallSpeed = null; 		//평균
    private String same_DRAvgBackSpinDriver = null; //평균
    
    private String same_GIRAvgPer = null;              	//평균 
    private String same_GIRAvgPar3Per = null;       	//평균 
    private String same_GIRAvgPar4Per = null;       	//평균 
    private String same_GIRAvgPar5Per = null;       	//평균 
    private String same_GIRAvgFairwayPer = null;        //평균 
    private String same_GIRAvgRoughPer = null; 		    //평균 
    private String same_GIRAvgBunkerPer = null;   		//평균 
    
    private String same_puttSumCnt = null;   		//합계 
    private String same_puttAvgHoleCnt = null;   	//합계 
    private String same_puttMaxDist = null; 		//평균 
    private String same_putt2MSPer = null;    		//평균
    private String same_putt2_5MSPer = null;  		//평균
    private String same_putt5_10MSPer = null;   	//평균
    private String same_putt3OverCnt = null; 		//합계
    private String same_scrambringPer = null; 		//계산
    private String same_sandSavePer = null;   		//계산
    
    private String same_tryGir = null;
    private String same_successGir = null;
    
    /**
     * Filled from the third array element. This group has no shot total, scrambling, sand save or
     * GIR try/success values.
     */
    private String hRank_DRAvgDist = null;  		//평균
    private String hRank_DRFirPer = null;   		//평균
    private String hRank_DRMaxDist = null;  			//평균
    private String hRank_DRAvgVAngle = null;    	//평균
    private String hRank_DRAvgHSpin = null; 		//평균
    private String hRank_DRAvgBallSpeed = null; 	//평균
    private String hRank_DRAvgBackSpinDriver = null; //평균
    
    private String hRank_GIRAvgPer = null;              	//평균 
    private String hRank_GIRAvgPar3Per = null;       		//평균 
    private String hRank_GIRAvgPar4Per = null;       		//평균 
    private String hRank_GIRAvgPar5Per = null;       		//평균 
    private String hRank_GIRAvgFairwayPer = null;        //평균 
    private String hRank_GIRAvgRoughPer = null; 		    //평균 
    private String hRank_GIRAvgBunkerPer = null;   		//평균 
    
    private String hRank_puttSumCnt = null;   		//합계 
    private String hRank_puttAvgHoleCnt = null;   	//합계 
    private String hRank_puttMaxDist = null; 		//평균 
    private String hRank_putt2MSPer = null;    		//평균
    private String hRank_putt2_5MSPer = null;  		//평균
    private String hRank_putt5_10MSPer = null;   	//평균
    private String hRank_putt3OverCnt = null; 		//합계
    

    /**
     * Entry count from the last successful tp_roundrank reply; 0 until one arrives.
     */
    private int friendCnt = 0;
	
    /**
     * Sends a tp_roundstatistic request for CharRoundId and fills the detail_, same_ and hRank_
     * fields from the reply. The request runs synchronously and blocks until the reply is read, so
     * this must not run on the Android main thread.
     */
    private void roundDetail() {
    	ArrayList<BasicNameValuePair> scoreCardJoinList = new ArrayList<BasicNameValuePair>();
		scoreCardJoinList.add(new BasicNameValuePair("mode", "tp_roundstatistic"));
		scoreCardJoinList.add(new BasicNameValuePair("accountid", accountId));
		scoreCardJoinList.add(new BasicNameValuePair("charroundid", CharRoundId));
		HttpClient httpClient = HttpHelper.getSSLHttpClient();
		HttpPost httpPost = new HttpPost(App.apiVersion2Url);
		HttpResponse res = null;
		
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(scoreCardJoinList, "UTF-8"));
			res = httpClient.execute(httpPost);
			HttpEntity resEntity = res.getEntity();
			if (resEntity != null) {
				String responese = EntityUtils.toString(resEntity);
				JSONObject jsonResultObj = new JSONObject(responese);
				String resultMessage = jsonResultObj.getString("resultMessage");
				// resultData is read before the success check, so a reply without it throws even
				// when resultMessage reports a failure. Nothing is assigned either way.
				String resultData = jsonResultObj.getString("resultData");
				// Any resultMessage other than exactly "Success" (case-sensitive) leaves every
				// field unchanged.
				if(resultMessage.equals("Success")){
					JSONArray Array = new JSONArray(resultData);
					for(int i=0;i < Array.length();i++) {
						JSONObject jsonResultObj2 = Array.getJSONObject(i);
						// The array position decides which group is filled: element 0 goes to the
						// detail_ fields, 1 to same_, and 2 to hRank_. Elements past index 2 are
						// ignored. A shorter array leaves the later groups at their previous
						// values.
						if(i == 0){
							// Only the first element's score counts go through underValue: the
							// shot total passes false and the per-score counts pass true. Every
							// other value here uses underMinorityValue.
							detail_sCoreTShotCnt = underValue(jsonResultObj2.getString("scoreTShotCnt"),false);   	//합계
						    detail_eagleOverCnt = underValue(jsonResultObj2.getString("scoreEagleUnderCnt"),true);   	//합계
						    detail_birdieCnt = underValue(jsonResultObj2.getString("scoreBirdieCnt"),true);   		//합계
						    detail_parCnt = underValue(jsonResultObj2.getString("scoreParCnt"),true);   		//합계
						    detail_bogieCnt = underValue(jsonResultObj2.getString("scoreBogeyCnt"),true);   		//합계
						    detail_doubleBogieCnt = underValue(jsonResultObj2.getString("scoreDBogeyCnt"),true); 		//합계
						    detail_tripleOverCnt = underValue(jsonResultObj2.getString("scoreTBogeyOverCnt"),true);  		//합계
						    detail_DRAvgDist = underMinorityValue(jsonResultObj2.getString("avgDistDriver"));  		//평균
						    detail_DRFirPer = underMinorityValue(jsonResultObj2.getString("perFIR"));   		//평균
						    detail_DRMaxDist = underMinorityValue(jsonResultObj2.getString("maxDistDriver"));  		//평균
						    detail_DRAvgVAngle = underMinorityValue(jsonResultObj2.getString("avgTrajectoryDriver"));    	//평균
						    detail_DRAvgHSpin = underMinorityValue(jsonResultObj2.getString("avgSideSpinDriver")); 		//평균
						    detail_DRAvgBallSpeed = underMinorityValue(jsonResultObj2.getString("avgBallSpeedDriver")); 		//평균
						    detail_DRAvgBackSpinDriver = underMinorityValue(jsonResultObj2.getString("avgBackSpinDriver")); //평균
						    
						    detail_GIRAvgPer = underMinorityValue(jsonResultObj2.getString("avgPerGIR"));             	//평균 
						    detail_GIRAvgPar3Per = underMinorityValue(jsonResultObj2.getString("avgPerPar3GIR"));       		//평균 
						    detail_GIRAvgPar4Per = underMinorityValue(jsonResultObj2.getString("avgPerPar4GIR"));       		//평균 
						    detail_GIRAvgPar5Per = underMinorityValue(jsonResultObj2.getString("avgPerPar5GIR"));        //평균 
						    detail_GIRAvgFairwayPer = underMinorityValue(jsonResultObj2.getString("avgPerFairwayGIR"));        //평균 
						    detail_GIRAvgRoughPer = underMinorityValue(jsonResultObj2.getString("avgPerRoughGIR")); 		    //평균 
						    detail_GIRAvgBunkerPer = underMinorityValue(jsonResultObj2.getString("avgPerBunkerGIR"));   		//평균 
						    
						    detail_puttSumCnt = underMinorityValue(jsonResultObj2.getString("totalPuttCnt"));   		//합계 
						    detail_puttAvgHoleCnt = underMinorityValue(jsonResultObj2.getString("avgHolePuttCnt"));   	//합계 
						    detail_puttMaxDist = underMinorityValue(jsonResultObj2.getString("maxDistPutt")); 		//평균 
						    detail_putt2MSPer = underMinorityValue(jsonResultObj2.getString("per2MPutt"));    		//평균
						    detail_putt2_5MSPer = underMinorityValue(jsonResultObj2.getString("per2_5MPutt"));  	//평균
						    detail_putt5_10MSPer = underMinorityValue(jsonResultObj2.getString("per5_10MPutt"));   	//평균
						    detail_putt3OverCnt = underMinorityValue(jsonResultObj2.getString("threeOverPuttCnt")); 		//합계
						    detail_scrambringPer = underMinorityValue(jsonResultObj2.getString("perScrambling")); 	//계산
						    detail_sandSavePer = underMinorityValue(jsonResultObj2.getString("perSaneSave"));   	//계산
						    
						    // These two are stored exactly as received, while their same_
						    // counterparts go through underMinorityValue.
						    detail_tryGir = jsonResultObj2.getString("avgTryCntGIR");
						    detail_successGir = jsonResultObj2.getString("avgSuccessCntGIR");
						}else if(i == 1){
							// The shot total for this group goes through underMinorityValue, not
							// underValue as the detail_ shot total does.
							same_sCoreTShotCnt = underMinorityValue(jsonResultObj2.getString("scoreTShotCnt"));    	//합계
							same_DRAvgDist = underMinorityValue(jsonResultObj2.getString("avgDistDriver"));  			//평균
							same_DRFirPer = underMinorityValue(jsonResultObj2.getString("perFIR"));   			//평균
							same_DRMaxDist = underMinorityValue(jsonResultObj2.getString("maxDistDriver"));  			//평균
							same_DRAvgVAngle = underMinorityValue(jsonResultObj2.getString("avgTrajectoryDriver"));    		//평균
							same_DRAvgHSpin = underMinorityValue(jsonResultObj2.getString("avgSideSpinDriver")); 			//평균
							same_DRAvgBallSpeed = underMinorityValue(jsonResultObj2.getString("avgBallSpeedDriver")); 		//평균
							same_DRAvgBackSpinDriver = underMinorityValue(jsonResultObj2.getString("avgBackSpinDriver")); //평균
							
							same_GIRAvgPer = underMinorityValue(jsonResultObj2.getString("avgPerGIR"));              	//평균 
							same_GIRAvgPar3Per = underMinorityValue(jsonResultObj2.getString("avgPerPar3GIR"));       	//평균 
							same_GIRAvgPar4Per = underMinorityValue(jsonResultObj2.getString("avgPerPar4GIR"));       	//평균 
							same_GIRAvgPar5Per = underMinorityValue(jsonResultObj2.getString("avgPerPar5GIR"));       	//평균 
							same_GIRAvgFairwayPer = underMinorityValue(jsonResultObj2.getString("avgPerFairwayGIR"));        //평균 
							same_GIRAvgRoughPer = underMinorityValue(jsonResultObj2.getString("avgPerRoughGIR")); 		    //평균 
							same_GIRAvgBunkerPer = underMinorityValue(jsonResultObj2.getString("avgPerBunkerGIR"));   		//평균 
							
							same_puttSumCnt = underMinorityValue(jsonResultObj2.getString("totalPuttCnt"));   		//합계 
							same_puttAvgHoleCnt = underMinorityValue(jsonResultObj2.getString("avgHolePuttCnt"));   	//합계 
							same_puttMaxDist = underMinorityValue(jsonResultObj2.getString("maxDistPutt")); 		//평균 
							same_putt2MSPer = underMinorityValue(jsonResultObj2.getString("per2MPutt"));    		//평균
							same_putt2_5MSPer = underMinorityValue(jsonResultObj2.getString("per2_5MPutt"));  		//평균
							same_putt5_10MSPer = underMinorityValue(jsonResultObj2.getString("per5_10MPutt"));   	//평균
							same_putt3OverCnt = underMinorityValue(jsonResultObj2.getString("threeOverPuttCnt")); 		//합계
							same_scrambringPer = underMinorityValue(jsonResultObj2.getString("perScrambling")); 		//계산
							same_sandSavePer = underMinorityValue(jsonResultObj2.getString("perSaneSave"));   		//계산
							
							same_tryGir = underMinorityValue(jsonResultObj2.getString("avgTryCntGIR"));
							same_successGir = underMinorityValue(jsonResultObj2.getString("avgSuccessCntGIR"));
						    
						}else if(i == 2){
							hRank_DRAvgDist = underMinorityValue(jsonResultObj2.getString("avgDistDriver"));  		//평균
						    hRank_DRFirPer = underMinorityValue(jsonResultObj2.getString("perFIR"));   		//평균
						    hRank_DRMaxDist = underMinorityValue(jsonResultObj2.getString("maxDistDriver"));  			//평균
						    hRank_DRAvgVAngle = underMinorityValue(jsonResultObj2.getString("avgTrajectoryDriver"));    	//평균
						    hRank_DRAvgHSpin = underMinorityValue(jsonResultObj2.getString("avgSideSpinDriver")); 		//평균
						    hRank_DRAvgBallSpeed = underMinorityValue(jsonResultObj2.getString("avgBallSpeedDriver")); 	//평균
						    hRank_DRAvgBackSpinDriver = underMinorityValue(jsonResultObj2.getString("avgBackSpinDriver")); //평균
						    
						    hRank_GIRAvgPer = underMinorityValue(jsonResultObj2.getString("avgPerGIR"));              	//평균 
						    hRank_GIRAvgPar3Per = underMinorityValue(jsonResultObj2.getString("avgPerPar3GIR"));       		//평균 
						    hRank_GIRAvgPar4Per = underMinorityValue(jsonResultObj2.getString("avgPerPar4GIR"));       		//평균 
						    hRank_GIRAvgPar5Per = underMinorityValue(jsonResultObj2.getString("avgPerPar5GIR"));        //평균 
						    hRank_GIRAvgFairwayPer = underMinorityValue(jsonResultObj2.getString("avgPerFairwayGIR"));        //평균 
						    hRank_GIRAvgRoughPer = underMinorityValue(jsonResultObj2.getString("avgPerRoughGIR")); 		    //평균 
						    hRank_GIRAvgBunkerPer = underMinorityValue(jsonResultObj2.getString("avgPerBunkerGIR"));   		//평균 
						    
						    hRank_puttSumCnt = underMinorityValue(jsonResultObj2.getString("totalPuttCnt"));   		//합계 
						    hRank_puttAvgHoleCnt = underMinorityValue(jsonResultObj2.getString("avgHolePuttCnt"));   	//합계 
						    hRank_puttMaxDist = underMinorityValue(jsonResultObj2.getString("maxDistPutt")); 		//평균 
						    hRank_putt2MSPer = underMinorityValue(jsonResultObj2.getString("per2MPutt"));    		//평균
						    hRank_putt2_5MSPer = underMinorityValue(jsonResultObj2.getString("per2_5MPutt"));  		//평균
						    hRank_putt5_10MSPer = underMinorityValue(jsonResultObj2.getString("per5_10MPutt"));   	//평균
						    hRank_putt3OverCnt = underMinorityValue(jsonResultObj2.getString("threeOverPuttCnt")); 		//합계
						}
					}
				}
			}
		} catch (Exception e) {
			// A missing key makes getString throw, which ends the loop here. Fields assigned
			// before that key keep their new values and the rest keep their old ones, so a group
			// can end up half updated.
			e.printStackTrace();
		}
	}
	
    /**
     * Sends a tp_roundrank request for RoundId and stores in friendCnt how many entries the reply
     * lists. It blocks like roundDetail and has the same main-thread restriction.
     */
    private void groupScore() {
		String resultData;
		JSONArray jsonHoleData;
		
		ArrayList<BasicNameValuePair> totalList = new ArrayList<BasicNameValuePair>();
		totalList.add(new BasicNameValuePair("mode", "tp_roundrank"));
		// The account id comes from the preference key "accountId" with "" as fallback, not from
		// the accountId field that roundDetail sends.
		totalList.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
		totalList.add(new BasicNameValuePair("roundid", RoundId));
		// RoundType must be set before this call. A null here throws outside the try block, so the
		// exception reaches the caller instead of being printed. Only the exact string "40" adds
		// the roundsubtype field.
		if(RoundType.equals("40")){
			totalList.add(new BasicNameValuePair("roundsubtype", "foursome"));
		}
		HttpClient httpClient = HttpHelper.getSSLHttpClient();
		HttpPost httpPost = new HttpPost(App.apiVersion2Url);
		HttpResponse res = null;
		
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(totalList, "UTF-8"));
			res = httpClient.execute(httpPost);
			HttpEntity resEntity = res.getEntity();
			if (resEntity != null) {
				String responese = EntityUtils.toString(resEntity);
				JSONObject jsonResultObj = new JSONObject(responese);
				String resultMessage = jsonResultObj.getString("resultMessage");
				if (resultMessage.equals("Success")) {
					resultData = jsonResultObj.getString("resultData");
					jsonHoleData = new JSONArray(resultData);

					// Only the number of entries is kept; their contents are not read. On an
					// exception or a non-Success reply, friendCnt keeps its previous value.
					friendCnt = jsonHoleData.length();

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

}
