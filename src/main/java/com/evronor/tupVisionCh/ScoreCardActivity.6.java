package com.evronor.tupVisionCh;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

/**
 * Shows one round's driver, GIR and putt statistics next to a comparison set and a per-field rank
 * set. Each row sits in the arrays in groups of seven slots.
 */
public class ScoreCardActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * Each array has 21 slots in three groups of seven: 0-6 for the detail values, 7-13 for the
     * comparison (same_) values, and 14-20 for the hRank values.
     */
    private TextView[] detail_drId_Array = new TextView[21];
    private TextView[] detail_girId_Array = new TextView[21];
    private TextView[] detail_puttId_Array = new TextView[21];

    private ApplicationActivity App;

    private SharedPreferences pref;

    /**
     * Gates the whole detail group. When this is null or the text "null", all detail slots show
     * "-".
     */
    private String detail_sCoreTShotCnt = null;
    /**
     * Gates the whole comparison group, just as detail_sCoreTShotCnt gates the detail group.
     */
    private String same_sCoreTShotCnt;

    private String same_DRAvgDist;        //Driver Shot의 Hole 별 평균 거리
    private String same_DRMaxDist;        //Driver Shot의 Hole 별 최대 거리
    private String same_DRFirPer;         //Driver Shot의 페어웨이 안착률
    private String same_DRAvgVAngle;      //Driver Shot의 Hole 별 평균 수직 각
    private String same_DRAvgBallSpeed;   //Driver Shot의 Hole 별 평균 볼 스피드
    private String same_DRAvgHSpin;       //Driver Shot의 Hole 별 평균 수평 회전수
    private String same_DRAvgBackSpinDriver;
    private String same_GIRAvgPer;        //GIR 퍼센테이지
    private String same_GIRAvgPar3Per;
    private String same_GIRAvgPar4Per;
    private String same_GIRAvgPar5Per;
    private String same_GIRAvgFairwayPer;
    private String same_GIRAvgRoughPer;
    private String same_GIRAvgBunkerPer;
    private String same_puttAvgHoleCnt;   //Hole 별 평균 퍼트수
    private String same_puttSumCnt;       //전체 퍼트 수 (합)
    private String same_puttMaxDist;
    private String same_putt2MSPer;
    private String same_putt2_5MSPer;
    private String same_putt5_10MSPer;
    private String same_putt3OverCnt;

    private String detail_DRAvgDist;            //Driver Shot의 Hole 별 평균 거리
    private String detail_DRMaxDist;            //Driver Shot의 Hole 별 최대 거리
    private String detail_DRFirPer;             //Driver Shot의 페어웨이 안착률
    private String detail_DRAvgVAngle;          //Driver Shot의 Hole 별 평균 수직 각
    private String detail_DRAvgBallSpeed;       //Driver Shot의 Hole 별 평균 볼 스피드
    private String detail_DRAvgHSpin;           //Driver Shot의 Hole 별 평균 수평 회전수
    private String detail_DRAvgBackSpinDriver;
    private String detail_GIRAvgPer;            //GIR 퍼센테이지
    private String detail_GIRAvgPar3Per;
    private String detail_GIRAvgPar4Per;
    private String detail_GIRAvgPar5Per;
    private String detail_GIRAvgFairwayPer;
    private String detail_GIRAvgRoughPer;
    private String detail_GIRAvgBunkerPer;
    private String detail_puttAvgHoleCnt;       //Hole 별 평균 퍼트수
    private String detail_puttSumCnt;            //전체 퍼트 수 (합)
    private String detail_puttMaxDist;
    private String detail_putt2MSPer;
    private String detail_putt2_5MSPer;
    private String detail_putt5_10MSPer;
    private String detail_putt3OverCnt;


    private String hRank_DRAvgDist;        //Driver Shot의 Hole 별 평균 거리
    private String hRank_DRMaxDist;        //Driver Shot의 Hole 별 최대 거리
    private String hRank_DRFirPer;         //Driver Shot의 페어웨이 안착률
    private String hRank_DRAvgVAngle;      //Driver Shot의 Hole 별 평균 수직 각
    private String hRank_DRAvgBallSpeed;   //Driver Shot의 Hole 별 평균 볼 스피드
    private String hRank_DRAvgHSpin;       //Driver Shot의 Hole 별 평균 수평 회전수
    private String hRank_DRAvgBackSpinDriver;
    private String hRank_GIRAvgPer;        //GIR 퍼센테이지
    private String hRank_GIRAvgPar3Per;
    private String hRank_GIRAvgPar4Per;
    private String hRank_GIRAvgPar5Per;
    private String hRank_GIRAvgFairwayPer;
    private String hRank_GIRAvgRoughPer;
    private String hRank_GIRAvgBunkerPer;
    private String hRank_puttAvgHoleCnt;   //Hole 별 평균 퍼트수
    private String hRank_puttSumCnt;       //전체 퍼트 수 (합)
    private String hRank_puttMaxDist;
    private String hRank_putt2MSPer;
    private String hRank_putt2_5MSPer;
    private String hRank_putt5_10MSPer;
    private String hRank_putt3OverCnt;


    // Fills the detail statistics text views; a missing value is shown as "-"
    private void detail_stats(View v){
        // 레이아웃 객체 매칭
        for(int i =0; i<detail_drId_Array.length;i++){detail_drId_Array[i] = (TextView) v.findViewById(detail_drId[i]);}
        // This loop walks detail_girId_Array's length but also fills detail_puttId_Array, so both
        // arrays must stay the same length. The id arrays must hold at least 21 entries. The view
        // lookups must run before any setText below, or the slots are still null.
        for(int i =0; i<detail_girId_Array.length;i++){detail_girId_Array[i] = (TextView) v.findViewById(detail_girId[i]);detail_puttId_Array[i] = (TextView) v.findViewById(detail_puttId[i]);}

        // A missing value can come as Java null or as the literal text "null", so both are treated
        // as absent. Only the shot count is checked here. The fields themselves are not checked
        // one by one.
        if (detail_sCoreTShotCnt != null && !detail_sCoreTShotCnt.equals("null")) {
            // An unset "settingDist" reads as "0", which selects yards. Any other value shows the
            // stored metres unchanged.
            if(pref.getString("settingDist","0").equals("0")){
                //Driver
                detail_drId_Array[0].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(detail_DRAvgDist))) + "yd");
                detail_drId_Array[1].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(detail_DRMaxDist))) + "yd");
                // Putt maximum distance sits in putt slot 2, not 6. It follows the distance
                // setting like the driver distances do, so it is set inside this branch and not
                // with the other putt rows.
                detail_puttId_Array[2].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(detail_puttMaxDist))) + "yd");
            }
            else{
                // In metric mode the strings are appended as received, with no rounding.
                detail_drId_Array[0].setText(detail_DRAvgDist+"m");
                detail_drId_Array[1].setText(detail_DRMaxDist+"m");
                detail_puttId_Array[2].setText(detail_puttMaxDist+"m");
            }

            detail_drId_Array[2].setText(detail_DRFirPer+"%");
            // The angle unit comes from the score_do string resource, so it follows the app
            // locale.
            detail_drId_Array[3].setText(detail_DRAvgVAngle+getResources().getString(R.string.score_do));
            // Ball speed is always shown in m/s. The distance setting does not affect it.
            detail_drId_Array[4].setText(detail_DRAvgBallSpeed+"m/s");
            detail_drId_Array[5].setText(detail_DRAvgHSpin+"rpm");
            detail_drId_Array[6].setText(detail_DRAvgBackSpinDriver+"rpm");

            //Green in Regulation(GIR)
            detail_girId_Array[0].setText(detail_GIRAvgPer+"%");
            detail_girId_Array[1].setText(detail_GIRAvgPar3Per+"%");
            detail_girId_Array[2].setText(detail_GIRAvgPar4Per+"%");
            detail_girId_Array[3].setText(detail_GIRAvgPar5Per+"%");
            detail_girId_Array[4].setText(detail_GIRAvgFairwayPer+"%");
            detail_girId_Array[5].setText(detail_GIRAvgRoughPer+"%");
            detail_girId_Array[6].setText(detail_GIRAvgBunkerPer+"%");

            //PUTT
            detail_puttId_Array[0].setText(detail_puttAvgHoleCnt+getResources().getString(R.string.score_ga));
            detail_puttId_Array[1].setText(detail_puttSumCnt+getResources().getString(R.string.score_ga));
            detail_puttId_Array[3].setText(detail_putt2MSPer+"%");
            detail_puttId_Array[4].setText(detail_putt2_5MSPer+"%");
            detail_puttId_Array[5].setText(detail_putt5_10MSPer+"%");
            detail_puttId_Array[6].setText(detail_putt3OverCnt+getResources().getString(R.string.score_ga));
        }
        else{
            //Driver
            detail_drId_Array[0].setText("-");
            detail_drId_Array[1].setText("-");
            detail_drId_Array[2].setText("-");
            detail_drId_Array[3].setText("-");
            detail_drId_Array[4].setText("-");
            detail_drId_Array[5].setText("-");
            detail_drId_Array[6].setText("-");

            //Green in Regulation(GIR)
            detail_girId_Array[0].setText("-");
            detail_girId_Array[1].setText("-");
            detail_girId_Array[2].setText("-");
            detail_girId_Array[2].setText("-");
            detail_girId_Array[3].setText("-");
            detail_girId_Array[4].setText("-");
            detail_girId_Array[5].setText("-");

            //PUTT
            detail_puttId_Array[0].setText("-");
            detail_puttId_Array[1].setText("-");
            detail_puttId_Array[2].setText("-");
            detail_puttId_Array[2].setText("-");
            detail_puttId_Array[3].setText("-");
            detail_puttId_Array[4].setText("-");
            detail_puttId_Array[5].setText("-");
        }

        //////////////////////////////////////비교 통계 데이터////////////////////////////////////////
        if(same_sCoreTShotCnt != null && !same_sCoreTShotCnt.equals("null")) {
            if(pref.getString("settingDist","0").equals("0")){
                //Driver
                detail_drId_Array[7].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(same_DRAvgDist))) + "yd");
                detail_drId_Array[8].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(same_DRMaxDist))) + "yd");
                // Putt maximum distance lands in slot 9 here, which matches slot 2 in the detail
                // group.
                detail_puttId_Array[9].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(same_puttMaxDist))) + "yd");
            }
            else{
                detail_drId_Array[7].setText(same_DRAvgDist+"m");
                detail_drId_Array[8].setText(same_DRMaxDist+"m");
                detail_puttId_Array[9].setText(same_puttMaxDist+"m");
            }

            detail_drId_Array[9].setText(same_DRFirPer+"%");
            detail_drId_Array[10].setText(same_DRAvgVAngle+getResources().getString(R.string.score_do));
            detail_drId_Array[11].setText(same_DRAvgBallSpeed+"m/s");
            detail_drId_Array[12].setText(same_DRAvgHSpin+"rpm");
            detail_drId_Array[13].setText(same_DRAvgBackSpinDriver+"rpm");

            //Green in Regulation(GIR)
            detail_girId_Array[7].setText(same_GIRAvgPer+"%");
            detail_girId_Array[8].setText(same_GIRAvgPar3Per+"%");
            detail_girId_Array[9].setText(same_GIRAvgPar4Per+"%");
            detail_girId_Array[10].setText(same_GIRAvgPar5Per+"%");
            detail_girId_Array[11].setText(same_GIRAvgFairwayPer+"%");
            detail_girId_Array[12].setText(same_GIRAvgRoughPer+"%");
            detail_girId_Array[13].setText(same_GIRAvgBunkerPer+"%");

            //PUTT
            detail_puttId_Array[7].setText(same_puttAvgHoleCnt+getResources().getString(R.string.score_ga));
            detail_puttId_Array[8].setText(same_puttSumCnt+getResources().getString(R.string.score_ga));
            detail_puttId_Array[10].setText(same_putt2MSPer+"%");
            detail_puttId_Array[11].setText(same_putt2_5MSPer+"%");
            detail_puttId_Array[12].setText(same_putt5_10MSPer+"%");
            detail_puttId_Array[13].setText(same_putt3OverCnt+getResources().getString(R.string.score_ga));
        }
        else{
            //Driver
            detail_drId_Array[7].setText("-");
            detail_drId_Array[8].setText("-");
            detail_drId_Array[9].setText("-");
            detail_drId_Array[10].setText("-");
            detail_drId_Array[11].setText("-");
            detail_drId_Array[12].setText("-");
            detail_drId_Array[13].setText("-");

            //Green in Regulation(GIR)
            detail_girId_Array[7].setText("-");
            detail_girId_Array[8].setText("-");
            detail_girId_Array[9].setText("-");
            detail_girId_Array[10].setText("-");
            detail_girId_Array[11].setText("-");
            detail_girId_Array[12].setText("-");
            detail_girId_Array[13].setText("-");

            //PUTT
            detail_puttId_Array[7].setText("-");
            detail_puttId_Array[8].setText("-");
            detail_puttId_Array[9].setText("-");
            detail_puttId_Array[10].setText("-");
            detail_puttId_Array[11].setText("-");
            detail_puttId_Array[12].setText("-");
            detail_puttId_Array[13].setText("-");
        }

        // The rank values have no shared gate. Each field is checked on its own, so a single
        // missing rank shows "-" while the others still display.
        if (hRank_DRAvgDist != null && !hRank_DRAvgDist.equals("null")) {
            // The distance setting is read again for each distance field. A change between reads
            // is picked up field by field.
            if(pref.getString("settingDist","0").equals("0")){
                // This must parse as a number whenever it is not null or "null", or
                // Double.parseDouble throws.
                detail_drId_Array[14].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(hRank_DRAvgDist))) + "yd");
            }
            else{
                detail_drId_Array[14].setText(hRank_DRAvgDist+"m");
            }
        } else {
            detail_drId_Array[14].setText("-");
        }

        if (hRank_DRMaxDist != null && !hRank_DRMaxDist.equals("null")) {
            if(pref.getString("settingDist","0").equals("0")){
                detail_drId_Array[15].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(hRank_DRMaxDist))) + "yd");
            }
            else{
                detail_drId_Array[15].setText(hRank_DRMaxDist+"m");
            }
        } else {
            detail_drId_Array[15].setText("-");
        }

        if (hRank_DRFirPer != null && !hRank_DRFirPer.equals("null")) {
            detail_drId_Array[16].setText(hRank_DRFirPer + "%");
        } else {
            detail_drId_Array[16].setText("-");
        }

        if (hRank_DRAvgVAngle != null && !hRank_DRAvgVAngle.equals("null")) {
            detail_drId_Array[17].setText(hRank_DRAvgVAngle + getResources().getString(R.string.score_do));
        } else {
            detail_drId_Array[17].setText("-");
        }

        if (hRank_DRAvgBallSpeed != null && !hRank_DRAvgBallSpeed.equals("null")) {
            detail_drId_Array[18].setText(hRank_DRAvgBallSpeed + "m/s");
        } else {
            detail_drId_Array[18].setText("-");
        }

        if (hRank_DRAvgHSpin != null && !hRank_DRAvgHSpin.equals("null")) {
            detail_drId_Array[19].setText(hRank_DRAvgHSpin + "rpm");
        } else {
            detail_drId_Array[19].setText("-");
        }
        if (hRank_DRAvgBackSpinDriver != null && !hRank_DRAvgBackSpinDriver.equals("null")) {
            detail_drId_Array[20].setText(hRank_DRAvgBackSpinDriver + "rpm");
        } else {
            detail_drId_Array[20].setText("-");
        }


        if (hRank_GIRAvgPer != null && !hRank_GIRAvgPer.equals("null")) {
            detail_girId_Array[14].setText(hRank_GIRAvgPer + "%");
        } else {
            detail_girId_Array[14].setText("-");
        }

        if (hRank_GIRAvgPar3Per != null && !hRank_GIRAvgPar3Per.equals("null")) {
            detail_girId_Array[15].setText(hRank_GIRAvgPar3Per + "%");
        } else {
            detail_girId_Array[15].setText("-");
        }

        if (hRank_GIRAvgPar4Per != null && !hRank_GIRAvgPar4Per.equals("null")) {
            detail_girId_Array[16].setText(hRank_GIRAvgPar4Per + "%");
        } else {
            detail_girId_Array[16].setText("-");
        }
        if (hRank_GIRAvgPar5Per != null && !hRank_GIRAvgPar5Per.equals("null")) {
            detail_girId_Array[17].setText(hRank_GIRAvgPar5Per + "%");
        } else {
            detail_girId_Array[17].setText("-");
        }

        if (hRank_GIRAvgFairwayPer != null && !hRank_GIRAvgFairwayPer.equals("null")) {
            detail_girId_Array[18].setText(hRank_GIRAvgFairwayPer + "%");
        } else {
            detail_girId_Array[18].setText("-");
        }

        if (hRank_GIRAvgRoughPer != null && !hRank_GIRAvgRoughPer.equals("null")) {
            detail_girId_Array[19].setText(hRank_GIRAvgRoughPer + "%");
        } else {
            detail_girId_Array[19].setText("-");
        }

        if (hRank_GIRAvgBunkerPer != null && !hRank_GIRAvgBunkerPer.equals("null")) {
            detail_girId_Array[20].setText(hRank_GIRAvgBunkerPer + "%");
        } else {
            detail_girId_Array[20].setText("-");
        }

        if (hRank_puttAvgHoleCnt != null && !hRank_puttAvgHoleCnt.equals("null")) {
            detail_puttId_Array[14].setText(hRank_puttAvgHoleCnt + getResources().getString(R.string.score_ga));
        } else {
            detail_puttId_Array[14].setText("-");
        }

        if (hRank_puttSumCnt != null && !hRank_puttSumCnt.equals("null")) {
            detail_puttId_Array[15].setText(hRank_puttSumCnt + getResources().getString(R.string.score_ga));
        } else {
            detail_puttId_Array[15].setText("-");
        }

        // Putt maximum distance in the rank group is slot 16, the third putt row. It is the only
        // putt rank that uses the yard/metre setting.
        if (hRank_puttMaxDist != null && !hRank_puttMaxDist.equals("null")) {
            if(pref.getString("settingDist","0").equals("0")){
                detail_puttId_Array[16].setText(String.format("%.2f", App.meter2yard(Double.parseDouble(hRank_puttMaxDist))) + "yd");
            }
            else{
                detail_puttId_Array[16].setText(hRank_puttMaxDist+"m");
            }
        } else {
            detail_puttId_Array[16].setText("-");
        }

        if (hRank_putt2MSPer != null && !hRank_putt2MSPer.equals("null")) {
            detail_puttId_Array[17].setText(hRank_putt2MSPer + "%");
        } else {
            detail_puttId_Array[17].setText("-");
        }

        if (hRank_putt2_5MSPer != null && !hRank_putt2_5MSPer.equals("null")) {
            detail_puttId_Array[18].setText(hRank_putt2_5MSPer + "%");
        } else {
            detail_puttId_Array[18].setText("-");
        }

        if (hRank_putt5_10MSPer != null && !hRank_putt5_10MSPer.equals("null")) {
            detail_puttId_Array[19].setText(hRank_putt5_10MSPer + "%");
        } else {
            detail_puttId_Array[19].setText("-");
        }

        if (hRank_putt3OverCnt != null && !hRank_putt3OverCnt.equals("null")) {
            detail_puttId_Array[20].setText(hRank_putt3OverCnt + getResources().getString(R.string.score_ga));
        } else {
            detail_puttId_Array[20].setText("-");
        }
    }

}
