/*
 * Shows a dialog listing ball colors fetched from the server and saves the one the user taps.
 * ballTask fetches the list through addBallColor into ballItem, then hands a copy to
 * ballListAdapter, which draws each row with star ratings and a highlight for the chosen row. A
 * tap records the row's colorId in ballcolor and the row index under "ballpo" in the preferences.
 * setupDataTask then sends the new color to the server through setupUpdate and closes the dialog.
 * The shared preferences carry the selected index and color between openings.
 */
package com.evronor.tupVisionCh;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronor.gc.AnimateFirstDisplayListener;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class BallDialog extends Dialog {
	/**
	 * Most recently built row during parsing; each new row replaces it before being appended to
	 * ballItem.
	 */
	private ballAdapter ballA; 
	/**
	 * Buffer filled by addBallColor and cleared by ballTask before each fetch; the adapter shows a
	 * copy of it, not this list.
	 */
	private ArrayList<ballAdapter> ballItem=null;
	private ballListAdapter ballListA;  
	private ListView ball_list;
	/**
	 * colorId of the tapped row, set in the click listener and sent by setupUpdate; it stays null
	 * until a row is tapped.
	 */
	private String ballcolor;
	/**
	 * Row index saved from the last opening, used to mark the chosen row and to scroll to it once
	 * data arrives.
	 */
	private int ballPo;
	private ApplicationActivity App;
	private SharedPreferences pref;
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	
	/**
	 * Builds the view and starts the fetch. The list starts empty and is filled only when ballTask
	 * finishes.
	 */
	public BallDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  						//액티비티 타이틀 없애기
		setContentView(R.layout.activity_ball_dialog);
		
		App = (ApplicationActivity)context.getApplicationContext();
		pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		options = App.GetImageLoaderConfiguration(context);	
		
		ballPo = pref.getInt("ballpo", 0); 										//볼컬러 어레이 선택된 값 불러오기
		ball_list = (ListView) findViewById(R.id.ball_list);
		ballItem = new ArrayList<ballAdapter>();								//볼컬러 클래스						
		ballListA = new ballListAdapter(context, R.layout.ballcolor_list, new ArrayList<ballAdapter>());
		ball_list.setAdapter(ballListA);
		ball_list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		// setButton also writes the value back to "ballpo", so here it rewrites the stored index
		// unchanged.
		ballListA.setButton(ballPo);  
		
		new ballTask().execute();  	
		ball_list.setOnItemClickListener(new OnItemClickListener() {	//볼컬러 클릭하면 db에 저장하고 값 불러오기
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The id comes from the adapter's own copy, so position indexes the rows actually
				// on screen.
				ballcolor = ballListA.ball.get(position).colorId;
				ballListA.setButton(position);
				ballListA.notifyDataSetChanged();  
				// Saves locally, posts to the server, then dismisses the dialog when the task
				// completes.
				new setupDataTask().execute();
				((SetupActivity)SetupActivity.setupContext).new downloadTask().execute(); 
			}
		});
	}
	
	/**
	 * Posts mode tp_ballcolorlist and appends one row per array element to ballItem. Any exception
	 * is only printed, so a failure partway through leaves the rows parsed so far.
	 */
	public void addBallColor() {	//볼컬러 가져오기
		ArrayList<BasicNameValuePair> balllist = new ArrayList<BasicNameValuePair>(); 	
		balllist.add(new BasicNameValuePair("mode", "tp_ballcolorlist"));
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion1Url);
		
		try {
			post.setEntity(new UrlEncodedFormEntity(balllist, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			
			if (entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				String msg = jsonResultObj.getString("resultMessage"); 
				String resultData = jsonResultObj.getString("resultData"); 
				
				// Only an exact "Success" message adds rows; any other message leaves ballItem
				// empty.
				if (msg.equals("Success")){
					// resultData was read as a string, so it is parsed a second time as a JSON
					// array.
					JSONArray jArr = new JSONArray(resultData);  
					for(int i = 0; i< jArr.length(); i++) { 
						JSONObject ballDataObj = jArr.getJSONObject(i);
						String colorNm = ballDataObj.getString("colorNm_E");
						String colorId = ballDataObj.getString("colorId");   
						String dist = ballDataObj.getString("dist");
						String control = ballDataObj.getString("control");
						String imgUrl = ballDataObj.getString("imgUrl");
						
						ballA = new ballAdapter(colorNm, colorId, imgUrl, dist, control);  
						ballItem.add(ballA); 
					}
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Chooses the user id from the stored login state: "Kakao" reads kakaoAccountId and any other
	 * value reads user_id. It then posts a tp_modifygameinfo request that sets the ballcolor
	 * field.
	 */
	public void setupUpdate() { // 유저 정보 업데이트 디비 저장
		String userid;
		if (pref.getString("loginState", "tupVision").equals("Kakao")){
			userid = pref.getString("kakaoAccountId", "");
		}else {
			userid = pref.getString("user_id", "");
		}	
		Editor editor = pref.edit();
		
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>(); 	
		list.add(new BasicNameValuePair("mode", "tp_modifygameinfo"));
		list.add(new BasicNameValuePair("id", userid));
		list.add(new BasicNameValuePair("modifyfield", "ballcolor"));
		list.add(new BasicNameValuePair("modifyvalue", ballcolor));  
		list.add(new BasicNameValuePair("app", App.ko_AppString));
		// The color is committed locally before the request runs, so the preference changes even
		// if the post fails.
		editor.putString("ballcolor", ballcolor);           
		editor.commit();
		
		HttpClient client = HttpHelper.getSSLHttpClient(); 
		HttpPost post = new HttpPost(App.apiVersion1Url);
		try {
			post.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				String msg = jsonResultObj.getString("resultMessage"); 
				Log.i("log", "볼컬러 설정 : " + msg);
			}
		} catch (Exception e) {
			e.printStackTrace();	
		}
	}
	
	class setupDataTask extends AsyncTask<Void, String, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			setupUpdate();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			dismiss();
		}
	}
	
	class ballTask extends AsyncTask<Void, String, Void> { 
		
		@Override
		protected void onPreExecute() {
			// Clearing first keeps a repeated run from appending duplicate rows.
			ballItem.clear();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			addBallColor();
			return null; 
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Copying the buffer into the adapter also refreshes the list; only after that can
			// setSelection scroll to a row that exists.
			ballListA.setScoreData(ballItem); 
			ball_list.setSelection(ballPo);
		} 
	}
	
	class ballListAdapter extends BaseAdapter {
		Context context = null;
		LayoutInflater inflater = null;
		ArrayList<ballAdapter> ball = null;
		int layout;
		int checkPo;
		int colorIdPo;
		
		public ballListAdapter(Context mContext, int mlayout, ArrayList<ballAdapter> mball) {
			context = mContext;
			inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ball = mball;
			layout = mlayout;
		}
		
		@Override
		public int getCount() {
			return ball.size(); 
		}
		
		@Override
		public Object getItem(int position) {
			return ball.get(position);    
		}
		
		@Override
		public long getItemId(int position) {
			return position; 
		}
		
		/**
		 * A new list is made so later changes to ballItem do not alter the rows the adapter
		 * displays.
		 */
		public void setScoreData(ArrayList<ballAdapter> mball){
			ball = new ArrayList<ballAdapter>(mball); 
			notifyDataSetChanged();
		}
		/**
		 * Stores the chosen index for getView's highlight and persists it under "ballpo".
		 */
		public void setButton (int position) {
			checkPo = position;
			Editor editor = pref.edit();
			editor.putInt("ballpo", checkPo);
			editor.commit();
		}
		
		RelativeLayout ball_Rl;
		RecyclingImageView ball_img;
		TextView ball_name;
		TextView ball_dist;
		TextView ball_spin;
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, so no state
			// carries over from a recycled view.
			layout = R.layout.ballcolor_list;
			convertView = inflater.inflate(layout, parent, false);
			ImageView[] distArray = new ImageView[5];
			int ball_dist_img[] = {R.id.ball_dist_1, R.id.ball_dist_2, R.id.ball_dist_3, R.id.ball_dist_4, R.id.ball_dist_5 };
			ImageView[] spinArray = new ImageView[5];
			int ball_spin_img[] = {R.id.ball_spin_1, R.id.ball_spin_2, R.id.ball_spin_3, R.id.ball_spin_4, R.id.ball_spin_5 };
			
			ball_Rl = (RelativeLayout) convertView.findViewById(R.id.ball_Rl);
			ball_img = (RecyclingImageView) convertView.findViewById(R.id.ball_img); 
			ball_name = (TextView)convertView.findViewById(R.id.ball_name);
			ball_dist = (TextView)convertView.findViewById(R.id.ball_dist);
			ball_spin = (TextView)convertView.findViewById(R.id.ball_spin);//별변경 - 별그리기 
			for (int i=0; i<distArray.length; i++) {
				distArray[i] = (ImageView) convertView.findViewById(ball_dist_img[i]);
				spinArray[i] = (ImageView) convertView.findViewById(ball_spin_img[i]);
			}
			// dist is a count of filled distance stars. For example "3" fills the first three of
			// the five slots.
			for (int i=0; i<Integer.parseInt(ball.get(position).dist);i++) {
				distArray[i].setBackgroundResource(R.drawable.star02);
			}
			for (int i=0; i<Integer.parseInt(ball.get(position).control);i++) {
				spinArray[i].setBackgroundResource(R.drawable.star03);
			}
			// Maps the server ids 0, 1, 4 and 5 to row indexes 0 to 3 so they can be compared with
			// checkPo. Any other id leaves colorIdPo at the value set by the previous row drawn.
			switch(Integer.parseInt(ball.get(position).colorId)) {
			case 0:
				colorIdPo = 0;
				break;
			case 1:
				colorIdPo = 1;
				break;
			case 4:
				colorIdPo = 2;
				break;
			case 5:
				colorIdPo = 3;
				break;
			} 
			// For example, colorId "4" gives colorIdPo 2, so the third row is highlighted when
			// checkPo is 2.
			if (checkPo == colorIdPo) {
				ball_Rl.setBackgroundResource(R.drawable.ball_corners2);
			} else {
				ball_Rl.setBackgroundResource(R.drawable.ballrow_press);
			}
			// Loads the image from the row's URL with the options from the application and the
			// fade-in listener.
			imageLoader.displayImage(ball.get(position).imgUrl, ball_img, options, animateFirstListener);
			
			ball_name.setText(ball.get(position).ballName);
			ball_dist.setText(context.getResources().getString(R.string.ball_dist));
			ball_spin.setText(context.getResources().getString(R.string.ball_spin)); 
			return convertView; 
		}
	}
	
	/**
	 * Holds one row's server values as strings. dist and control are parsed to star counts in
	 * getView, and colorId is both sent on selection and mapped to a row index.
	 */
	public class ballAdapter {
		String ballName;
		String colorId;
		String imgUrl;
		String dist;
		String control; 
		
		public ballAdapter(String mBallName,String mColorId, String mImgUrl, String mDist, String mControl) {
			ballName = mBallName; 
			colorId = mColorId;
			imgUrl = mImgUrl;
			dist = mDist;   
			control = mControl;
		}
	}
}
