/*
 * Shows a yes/no confirmation for a swing video and, on OK, runs one of three actions picked by
 * the flag string. "commentEdit" sends no request from here: it closes the comment editor and
 * reloads the community video screen. "commUpload" posts a request that moves the video to the
 * community, and any other flag posts a delete request. The request runs in the task's
 * doInBackground and records success in requestSucceeded. onPostExecute then reads that flag and
 * either shows a server-error toast or closes and reloads other screens through their static
 * activity references.
 */
package com.evronor.tupVisionCh;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Confirm_Dialog extends Dialog implements View.OnClickListener{
	private Button dialog_cancel = null;
	private Button dialog_ok = null;
	private TextView confirm_text = null;
	private String flag = null;
	private String accountId = null;
	private String movieId = null;
	private String titleNm;
	private String titleDesc;
	private ApplicationActivity App;
	/**
	 * Starts false and is only ever set to true; nothing resets it, so each dialog instance
	 * reports on one request.
	 */
	private boolean requestSucceeded = false;
	
	/**
	 * text is the message shown to the user. mflag must be non-null because onClick and this
	 * constructor call equals on it. titleNm and titleDesc are read only by upload(). The
	 * context's application object must be an ApplicationActivity, or the cast below throws
	 * ClassCastException.
	 */
	public Confirm_Dialog(Context mcontext, String text, String mflag, String mAccountId, String mMovieId, String mTitleNm, String mTitleDesc) {
		super(mcontext);
		// Android requires window features to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.confirm_dialog);
		
		flag = mflag;
		accountId = mAccountId;
		movieId = mMovieId;
		titleNm = mTitleNm;
		titleDesc = mTitleDesc;
		App = (ApplicationActivity) mcontext.getApplicationContext();
		
		dialog_cancel = (Button) findViewById(R.id.cancel);
		dialog_ok = (Button) findViewById(R.id.ok);
		confirm_text = (TextView) findViewById(R.id.confirm_text);
		
		// Only the upload action relabels the OK button; every other flag keeps the label from the
		// layout.
		if(flag.equals("commUpload")) {
			dialog_ok.setText(mcontext.getResources().getString(R.string.video_upload));
		}
		
		// 확인문구 설정
		confirm_text.setText(text);
		dialog_cancel.setOnClickListener(this);
		
		
		
		dialog_ok.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.cancel:
			this.dismiss();
			break;
		case R.id.ok: // 확인 누를때
			// The four static references must point to live activities of these exact types, or
			// the casts or the calls on them throw inside the click handler.
			if(flag.equals("commentEdit")) {
				((CommentEditActivity)CommentEditActivity.commentEditAContext).threadKill();
				((CommentEditActivity)CommentEditActivity.commentEditAContext).new messageTask().execute();
				((CommentEditActivity)CommentEditActivity.commentEditAContext).finish();
				((CommVideoActivity)CommVideoActivity.commVideoActivity).new commDetailTask().execute();
			} else if(flag.equals("commUpload")) {
				new uploadTask().execute();
			} else{
				new deleteTask().execute();
			}
			// The dialog closes as soon as the work is started, so results reach the user only
			// through the toast or the screens that tasks close and reload.
			this.dismiss();
			break;
		}
	}
	
	
	
	/**
	 * Runs on the background thread. Any failure, including a missing "resultMessage" key
	 * (JSONException), is only printed; requestSucceeded is set only when the server reports
	 * success.
	 */
	private void deleteVideo() {
		// The request is a UTF-8 form post to App.apiVersion2Url with mode=tp_swingmoviedelete,
		// accountid and movieid; for example, movieid "17" is sent exactly as "17".
		ArrayList<NameValuePair> deleteVideoList = new ArrayList<NameValuePair>();
		deleteVideoList.add(new BasicNameValuePair("mode", "tp_swingmoviedelete"));
		deleteVideoList.add(new BasicNameValuePair("accountid",accountId));
		deleteVideoList.add(new BasicNameValuePair("movieid", movieId));
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);
		
		try {
			post.setEntity(new UrlEncodedFormEntity(deleteVideoList, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			
			HttpEntity resEntity = response.getEntity();
			if(resEntity != null) {
                // JSON string 형태로 넘어옴
                String resEntity_str = EntityUtils.toString(resEntity);
                JSONObject jsonObj = new JSONObject(resEntity_str);
                String result_msg = jsonObj.getString("resultMessage");
                // Only the exact string "Success" counts; "success" or "Fail" leaves
                // requestSucceeded false, and the task then shows the server error.
                if(result_msg.equals("Success")) { // 성공 시
                	Log.i("log", "비디오 삭제 : " + result_msg);
                	requestSucceeded = true;
                }
              }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same request and reply handling as deleteVideo, with mode tp_swingmoviemovecommunity and the
	 * title and description added as titleNm and titleDesc. Any exception is only printed, and
	 * requestSucceeded is set only when resultMessage is "Success".
	 */
	private void upload() {
		ArrayList<NameValuePair> uploadList = new ArrayList<NameValuePair>();
		uploadList.add(new BasicNameValuePair("mode", "tp_swingmoviemovecommunity"));
		uploadList.add(new BasicNameValuePair("accountid", accountId));
		uploadList.add(new BasicNameValuePair("movieid", movieId));
		uploadList.add(new BasicNameValuePair("titleNm", titleNm));
		uploadList.add(new BasicNameValuePair("titleDesc", titleDesc));
		
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);
		
		try {
			post.setEntity(new UrlEncodedFormEntity(uploadList, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			
			HttpEntity resEntity = response.getEntity();
			if(resEntity != null) {
                // JSON string 형태로 넘어옴
                String resEntity_str = EntityUtils.toString(resEntity);
                JSONObject jsonObj = new JSONObject(resEntity_str);
                String result_msg = jsonObj.getString("resultMessage");
                if(result_msg.equals("Success")) { // 성공 시
                	Log.i("log", "커뮤니티 업로드  : " + result_msg);
                	requestSucceeded = true;
                }
              }
		}catch (Exception e) {
            e.printStackTrace();
          }
	
		
	}
	
	/**
	 * On success this closes the upload screen and the video screen, then reloads both lists on
	 * SwingActivity. A failed upload leaves every screen as it was.
	 */
	class uploadTask extends AsyncTask<Void,String,Void>{

		@Override
		protected Void doInBackground(Void... arg0) {
			upload();
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Returning here skips every finish and reload below, so the screens behind the dialog
			// stay open after a failed request.
			if(!requestSucceeded) {
				Toast.makeText(getContext(), getContext().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
				return;
			}
			((UploadCommVideo)UploadCommVideo.uploadContext).finish();			
			((SwingVideoActivity)SwingVideoActivity.swingVideocontext).finish();		
			((SwingActivity)SwingActivity.swingActivity).swingItem.clear();
			((SwingActivity)SwingActivity.swingActivity).new swingTask().execute();
			((SwingActivity)SwingActivity.swingActivity).commItem.clear();
			((SwingActivity)SwingActivity.swingActivity).new commTask().execute();
			
			
		}
	}
	
	/**
	 * Same flow as uploadTask, but on success it closes only the video screen, because deleting
	 * does not pass through the upload screen.
	 */
	class deleteTask extends AsyncTask<Void,String,Void>{

		@Override
		protected Void doInBackground(Void... arg0) {
			deleteVideo();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if(!requestSucceeded) {
				Toast.makeText(getContext(), getContext().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
				return;
			}
			
			((SwingVideoActivity)SwingVideoActivity.swingVideocontext).finish();		
			((SwingActivity)SwingActivity.swingActivity).swingItem.clear();
			((SwingActivity)SwingActivity.swingActivity).new swingTask().execute();
			((SwingActivity)SwingActivity.swingActivity).commItem.clear();
			((SwingActivity)SwingActivity.swingActivity).new commTask().execute();
			
		}
		
	}
	
}
