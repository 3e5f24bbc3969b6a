package com.evronor.tupVisionCh;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ScoreCardActivity extends BaseFragmentActivity implements
		OnClickListener {

	private TextView info_score_title, info_score_value, DR_myscore_value,
			green_grade_avg_value;

	private TextView green_score_value;

	private TextView info_score_hdcp;

	private TextView info_hole_name;

	private TextView info_hole_time;

	private TextView eagle_graph_text;

	private TextView birdie_graph_text;

	private TextView par_graph_text;

	private TextView bogie_graph_text;

	private TextView double_graph_text;

	private TextView triple_graph_text;

	private TextView eagle_graph;

	private TextView birdie_graph;

	private TextView par_graph;

	private TextView bogie_graph;

	private TextView double_graph;

	private TextView triple_graph;

	private TextView DR_myscore_Text;

	private TextView DR_grade_value;

	private TextView DR_grade_Text;

	private TextView fare_value_text;

	private TextView green_grade_avg_per_text;

	private TextView green_score_per_text;

	private TextView green_grade_avg_per;

	private TextView green_score_per;

	private TextView home_detail_short_scramble_value,
			home_detail_short_sand_value;

	private TextView home_detail_short_same_scramble_value,
			home_detail_short_same_sand_value;

	private TextView putt_my_graph_value_text;

	private TextView putt_grade_graph_value_text;

	private TextView putt_high_graph_value_text;

	private TextView hole_putt_my_graph_value_text;

	private TextView hole_putt_grade_graph_value_text;

	private TextView hole_putt_high_graph_value_text;

	private TextView putt_my_graph;

	private TextView putt_grade_graph;

	private TextView putt_high_graph;

	private TextView hole_putt_my_graph;

	private TextView hole_putt_grade_graph;

	private TextView hole_putt_high_graph;

	private TextView fare_value;

	private RecyclingImageView DR_img2, DR_img3;

	private ProgressBar home_detail_short_scramble_progress,
			home_detail_short_sand_progress;

	private ProgressBar home_detail_short_same_scramble_progress,
			home_detail_short_same_sand_progress;

	private LinearLayout out_hole, out_score, out_par, out_putt, out_video,
			in_hole, in_score, in_par, in_putt, in_video;

	private RelativeLayout score_record_Rl, score_graph_Rl, info_Rl, line_Rl;

	private LinearLayout score_detail_content_Ll;

	private LinearLayout round_friend_view_Ll;
	
	private LinearLayout friend_info_Ll;

	private RecyclingImageView score_detail_img;

	private TextView score_detail_name;
	
	/**
	 * Holds "0" when the friend panels should be left out of captures. It is compared with equals,
	 * so it must not be null when captureBitmap runs.
	 */
	private String rankFlag;

	private LinearLayout score_detail_capture_Rl;

	/**
	 * Binds the views under v. It must run before anything reads these fields. It does not assign
	 * the out_/in_ rows or round_friend_view_Ll.
	 */
	private void findView(View v) {
		score_detail_content_Ll = (LinearLayout) v.findViewById(R.id.score_detail_content_Ll);
		score_graph_Rl = (RelativeLayout) v.findViewById(R.id.score_graph_Rl);
		score_record_Rl = (RelativeLayout) v.findViewById(R.id.score_record_Rl);
		info_Rl = (RelativeLayout) v.findViewById(R.id.info_Rl);
		line_Rl = (RelativeLayout) v.findViewById(R.id.line_Rl);
		
		fare_value = (TextView) v.findViewById(R.id.fare_value);
		DR_myscore_value = (TextView) v.findViewById(R.id.DR_myscore_value);
		DR_myscore_Text = (TextView) v.findViewById(R.id.DR_myscore_Text);
		DR_grade_value = (TextView) v.findViewById(R.id.DR_grade_value);
		DR_grade_Text = (TextView) v.findViewById(R.id.DR_grade_Text);
		fare_value_text = (TextView) v.findViewById(R.id.fare_value_text);
		green_grade_avg_per = (TextView) v
				.findViewById(R.id.green_grade_avg_per);
		green_score_per = (TextView) v.findViewById(R.id.green_score_per);
		green_grade_avg_per_text = (TextView) v
				.findViewById(R.id.green_grade_avg_per_text);
		green_score_per_text = (TextView) v
				.findViewById(R.id.green_score_per_text);
		putt_my_graph = (TextView) v.findViewById(R.id.putt_my_graph);
		putt_grade_graph = (TextView) v.findViewById(R.id.putt_grade_graph);
		putt_high_graph = (TextView) v.findViewById(R.id.putt_high_graph);
		hole_putt_my_graph = (TextView) v.findViewById(R.id.hole_putt_my_graph);
		hole_putt_grade_graph = (TextView) v
				.findViewById(R.id.hole_putt_grade_graph);
		hole_putt_high_graph = (TextView) v
				.findViewById(R.id.hole_putt_high_graph);
		putt_my_graph_value_text = (TextView) v
				.findViewById(R.id.putt_my_graph_value_text);
		putt_grade_graph_value_text = (TextView) v
				.findViewById(R.id.putt_grade_graph_value_text);
		putt_high_graph_value_text = (TextView) v
				.findViewById(R.id.putt_high_graph_value_text);
		hole_putt_my_graph_value_text = (TextView) v
				.findViewById(R.id.hole_putt_my_graph_value_text);
		hole_putt_grade_graph_value_text = (TextView) v
				.findViewById(R.id.hole_putt_grade_graph_value_text);
		hole_putt_high_graph_value_text = (TextView) v
				.findViewById(R.id.hole_putt_high_graph_value_text);

		home_detail_short_scramble_progress = (ProgressBar) v
				.findViewById(R.id.home_detail_short_scramble_progress);
		home_detail_short_same_scramble_progress = (ProgressBar) v
				.findViewById(R.id.home_detail_short_same_scramble_progress);
		home_detail_short_sand_progress = (ProgressBar) v
				.findViewById(R.id.home_detail_short_sand_progress);
		home_detail_short_same_sand_progress = (ProgressBar) v
				.findViewById(R.id.home_detail_short_same_sand_progress);

		home_detail_short_scramble_value = (TextView) v
				.findViewById(R.id.home_detail_short_scramble_value);
		home_detail_short_same_scramble_value = (TextView) v
				.findViewById(R.id.home_detail_short_same_scramble_value);
		home_detail_short_sand_value = (TextView) v
				.findViewById(R.id.home_detail_short_sand_value);
		home_detail_short_same_sand_value = (TextView) v
				.findViewById(R.id.home_detail_short_same_sand_value);

		eagle_graph = (TextView) v.findViewById(R.id.eagle_graph);
		birdie_graph = (TextView) v.findViewById(R.id.birdie_graph);
		par_graph = (TextView) v.findViewById(R.id.par_graph);
		bogie_graph = (TextView) v.findViewById(R.id.bogie_graph);
		double_graph = (TextView) v.findViewById(R.id.double_graph);
		triple_graph = (TextView) v.findViewById(R.id.triple_graph);

		eagle_graph_text = (TextView) v.findViewById(R.id.eagle_graph_text);
		birdie_graph_text = (TextView) v.findViewById(R.id.birdie_graph_text);
		par_graph_text = (TextView) v.findViewById(R.id.par_graph_text);
		bogie_graph_text = (TextView) v.findViewById(R.id.bogie_graph_text);
		double_graph_text = (TextView) v.findViewById(R.id.double_graph_text);
		triple_graph_text = (TextView) v.findViewById(R.id.triple_graph_text);

		green_grade_avg_value = ((TextView) v
				.findViewById(R.id.green_grade_avg_value));
		green_score_value = (TextView) v.findViewById(R.id.green_score_value);

		DR_img2 = (RecyclingImageView) v.findViewById(R.id.DR_img2);
		DR_img3 = (RecyclingImageView) v.findViewById(R.id.DR_img3);

		info_score_title = (TextView) v.findViewById(R.id.info_score_title);
		info_hole_name = (TextView) v.findViewById(R.id.info_hole_name);
		info_hole_time = (TextView) v.findViewById(R.id.info_hole_time);
		info_score_value = (TextView) v.findViewById(R.id.info_score_value);
		info_score_hdcp = (TextView) v.findViewById(R.id.info_score_hdcp);

		friend_info_Ll = (LinearLayout) v.findViewById(R.id.friend_info_Ll);
		score_detail_img = (RecyclingImageView) v.findViewById(R.id.score_detail_img);
		score_detail_name = (TextView) v.findViewById(R.id.score_detail_name);
		score_detail_capture_Rl = (LinearLayout) v.findViewById(R.id.score_detail_capture_Rl);
	}

	/**
	 * Returns the literal string "null" when the input is null or "null", so callers can show it
	 * without a null check. Whole numbers get 0 or 2 decimals depending on bValue. Fractions are
	 * rounded to 3 places and then cut to 2.
	 */
	private String underValue(String Vstring, boolean bValue) {
		String newVstring = "null";
		if ((Vstring != null) && (!(Vstring.equals("null")))) {
			// 소수점이 없을 경우
			if ((Vstring.indexOf(".")) == -1) {
				// When bValue is true, "72" stays "72"; when it is false, it becomes "72.00". A
				// non-numeric input throws NumberFormatException to the caller.
				if (bValue) {
					// 정수만 적용
					double mDouble = Double.parseDouble(Vstring);
					newVstring = String.format("%.0f", mDouble);
				} else {
					// 소수점 2자리 적용
					double mDouble = Double.parseDouble(Vstring);
					newVstring = String.format("%.2f", mDouble);
				}
			}
			// 소수점이 있을 경우 ..
			else {
				// Rounds at the third decimal first, then drops it. For example, "3.14159" becomes
				// "3.142" and then "3.14", and "1.9996" becomes "2.000" and then "2.00".
				double mDouble = Double.parseDouble(Vstring);
				newVstring = String.format("%.3f", mDouble);
				newVstring = newVstring.substring(0,
						newVstring.indexOf(".") + 3);
			}
		}

		return newVstring;
	}

	/**
	 * Truncates toward zero to 2 decimals rather than rounding, so 3.456 becomes 345 / 100 = 3.45.
	 * Null or "null" yields "null".
	 */
	private String underMinorityValue(String Vstring) {
		String newVstring = "null";

		if ((Vstring != null) && (!(Vstring.equals("null")))) {
			double mDouble = Double.valueOf(Vstring);
			double doubleVal = (int) (mDouble * 100) / (double) 100;
			newVstring = String.valueOf(doubleVal);
			String mString = newVstring.substring(newVstring.length() - 1,
					newVstring.length());
			// Pads only when the printed double ends in "0". For example, 5 prints as "5.0" and
			// becomes "5.00", while 3.1 stays "3.1".
			if (mString.equals("0"))
				newVstring = newVstring + "0";
		}
		return newVstring;
	}

	private Bitmap captureView = null;

	/**
	 * Renders captureLayoutView to a PNG and hands it to a share intent. Whatever the outcome,
	 * btnView, the hidden rows and the row weights are put back afterward, because every exception
	 * is caught before the restore code runs. rankFlag must be non-null, and with flag 1 the
	 * out_/in_ rows and round_friend_view_Ll must already be set.
	 */
	private void captureBitmap(View btnView, View captureLayoutView,
			int captureFlag) {

		// Hides the button so it does not appear in the image.
		btnView.setVisibility(View.GONE);

		if (captureFlag == 1) {
			if(rankFlag.equals("0"))
				round_friend_view_Ll.setVisibility(View.GONE);
			out_video.setVisibility(View.GONE);
			in_video.setVisibility(View.GONE);

			// For the image, the video column is hidden and the remaining rows are widened to
			// 1.6/2.2. The values restored below (1.5/1.6) must match the normal layout, or the
			// screen keeps the capture proportions.
			out_hole.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.6f));
			out_score.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 2.2f));
			out_par.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 2.2f));
			out_putt.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 2.2f));
			in_hole.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.6f));
			in_score.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 2.2f));
			in_par.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 2.2f));
			in_putt.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 2.2f));
		}else{
			if(rankFlag.equals("0"))
				friend_info_Ll.setVisibility(View.GONE);
		}

		captureLayoutView.setDrawingCacheEnabled(true);
		
		// Flag 1 keeps the view's current on-screen size. Otherwise the height is measured
		// UNSPECIFIED, so the bitmap covers the full content height, including any part scrolled
		// out of view.
		if (captureFlag == 1) {
			captureLayoutView.measure(
					MeasureSpec.makeMeasureSpec(captureLayoutView.getWidth(),
							MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(captureLayoutView.getHeight(),
							MeasureSpec.EXACTLY));
		} else {
			captureLayoutView.measure(
					MeasureSpec.makeMeasureSpec(captureLayoutView.getWidth(),
							MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(captureLayoutView.getHeight(),
							MeasureSpec.UNSPECIFIED));
		}
		// The view must be laid out at its new measured size before draw, or it paints with the
		// old bounds.
		captureLayoutView.layout(0, 0,
				captureLayoutView.getMeasuredWidth(),
				captureLayoutView.getMeasuredHeight());
		captureLayoutView.buildDrawingCache(true);
		// ARGB_8888 uses 4 bytes per pixel. A 1080 x 5000 capture needs about 21.6 MB.
		captureView = Bitmap.createBitmap(
				captureLayoutView.getMeasuredWidth(),
				captureLayoutView.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas screenShotCanvas = new Canvas(captureView);
		captureLayoutView.draw(screenShotCanvas);

		if (captureView != null) {
			try {
				String path = App.GetFilePath();
				Log.i("log", "kakao path : " + path);

				// Overwrites the file at App.GetFilePath() on each capture. The same path string
				// is then parsed into the shared Uri.
				FileOutputStream fos = new FileOutputStream(path);
				Log.i("log", "kakao fos : " + fos);

				captureView.compress(CompressFormat.PNG, 100, fos);
				Uri dataUri = Uri.parse(path);
				Log.i("log", "kakao dataUri : " + dataUri);

				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(android.content.Intent.EXTRA_STREAM, dataUri);
				// Restricts the share to a single target package. If that app is not installed,
				// startActivity throws, and the catch below shows the failure toast.
				intent.setPackage("com.kakao.talk");

				this.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(scoreCard,
						this.getApplication().getString(R.string.map_screenshot_fail_toast),
						Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(scoreCard,
					this.getApplication().getString(R.string.map_screenshot_fail_toast),
					Toast.LENGTH_SHORT).show();
		}
		
		// Restores the visibility, layout weights and rows in the reverse order they were changed
		// above.
		captureLayoutView.setDrawingCacheEnabled(false);

		btnView.setVisibility(View.VISIBLE);
		
		if (captureFlag == 1) {
			out_hole.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.5f));
			out_score.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.6f));
			out_par.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.6f));
			out_putt.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.6f));
			in_hole.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.5f));
			in_score.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.6f));
			in_par.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.6f));
			in_putt.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 0, 1.6f));

			out_video.setVisibility(View.VISIBLE);
			in_video.setVisibility(View.VISIBLE);

			if(rankFlag.equals("0"))
				round_friend_view_Ll.setVisibility(View.VISIBLE);
		}else{
			if(rankFlag.equals("0"))
				friend_info_Ll.setVisibility(View.VISIBLE);
		}
		
	}
	
	
    /**
     * Performs blocking network I/O, so it must run off the main thread. On any failure, Score
     * keeps its previous value, which is "" before the first success.
     */
    private void scoreApi(){
    	List<BasicNameValuePair> scoreCardList = new ArrayList<BasicNameValuePair>();
    	scoreCardList.add(new BasicNameValuePair("mode", "tp_roundinfo"));
    	scoreCardList.add(new BasicNameValuePair("accountid", accountId));
    	scoreCardList.add(new BasicNameValuePair("charroundid", CharRoundId));
    	scoreCardList.add(new BasicNameValuePair("roundid", RoundId));
    	// RoundType must be non-null here. Rounds of type "40" are requested with the foursome
    	// subtype.
    	if(RoundType.equals("40")){
    		scoreCardList.add(new BasicNameValuePair("roundsubtype", "foursome"));
    	}
    	HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);
		try {
			// Sends the parameters as a UTF-8 form body.
			post.setEntity(new UrlEncodedFormEntity(scoreCardList, "UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String text = EntityUtils.toString(entity);
				JSONObject json = new JSONObject(text);
				// "resultData" holds a JSON document as a string, so it is parsed a second time
				// before "shotCnt" is read.
				String resultData = json.getString("resultData");
				json = new JSONObject(resultData);
				Score = json.getString("shotCnt");
			}
		} catch (Exception e) {}
    }
    
    /**
     * Static Context used as the toast context in captureBitmap. It must be set before a capture
     * fails.
     */
    public static Context scoreCard;
	private String accountId = null;
	/**
	 * Number of shots from the last successful scoreApi call.
	 */
	private String Score = "";
	private String RoundType = null;
	private String CharRoundId = null;
	private String RoundId = null;

	private ApplicationActivity App;
    
}
