/*
 * Collects an id typed by the user and posts it, with mode tp_findaccount, to the application's
 * first API URL, showing a toast when the server answers "Success". The network call runs in
 * requestPhoneAuthTask's background step and stores the reply's resultMessage in the shared msg
 * field, which onPostExecute then reads. A polling thread sends an empty message to handler once a
 * second, and handler greys the next button while the text box is empty and colours it otherwise.
 * _onResume sets the running flag and restarts the poller if it has died, while _onStop and the
 * back key stop it through threadKill.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evronor.gc.AsyncTask;
import com.evronor.httphelper.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class AuthPassWordActivity extends BaseFragmentActivity implements
		AdapterView.OnItemSelectedListener , View.OnClickListener{
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private int authCheck1Flag = 0 , authCheck2Flag = 0;
	/**
	 * Static reference to the current instance, also registered with the application object in
	 * onCreate and removed from it in _onDestroy.
	 */
	public static Activity authActivity;
	private ApplicationActivity App;
	private Handler mHandler;
	private EditText password_text = null;
	private Button nextAuth = null;
	private editCheck editThread = null;
	/**
	 * Written by the background request and read afterwards in onPostExecute, so a value from an
	 * earlier request remains if a later reply has no body.
	 */
	private String msg;
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_authpassword);
		setVisibleDockBar(false);
		setVisibleTimeBtn(false);
		setVisibleCloseBtn(false);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getResources().getString(R.string.pw));
		authActivity = this;
		App = ((ApplicationActivity) getApplicationContext());
		pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
		editor = pref.edit(); 
		App.addActivity(authActivity);
		
		password_text = (EditText) findViewById(R.id.password_text);
		nextAuth = (Button) findViewById(R.id.btn_next);
		nextAuth.setOnClickListener(this);
		
		// First start of the poller; _onResume starts a new thread only when this one is no longer
		// alive.
		editThread = new editCheck();
		editThread.setDaemon(true);
		editThread.start();
	}

	/**
	 * Does nothing if the poller has already ended. Clearing the flag lets the loop end, and the
	 * interrupt wakes it from its one-second sleep. removeMessages(0) drops refresh messages still
	 * queued, since obtainMessage() leaves what at 0.
	 */
	private void threadKill(){
		if(editThread.isAlive()){
			editThread.interrupt();
			setRunningState(false);
			handler.removeMessages(0);
		}
	}
	
	public void setRunningState(boolean state){
		isRunningfalg = state;
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_next:
			new requestPhoneAuthTask().execute();
			break;
		}
	}

	@Override
	public void _onResume() {
		App.startFlurry(authActivity);
		// The flag must be true before a new poller starts, or its loop would exit straight away
		// after threadKill cleared it.
		setRunningState(true);
		if(!editThread.isAlive()){
			editThread = new editCheck();
			editThread.setDaemon(true);
			editThread.start();
		}
	}

	@Override
	public void _onStop() {
		App.endFlurry(authActivity);
		threadKill();
	}

	@Override
	public void _onDestroy() {
		App.endFlurry(authActivity);
		App.removeActivity(authActivity);
	}

	@Override
	public boolean _onBackPressed() {
		threadKill();
		return false;
	}

	public void onItemSelected(AdapterView<?> parent, View v, int pos, long arg3) {
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}


	/**
	 * Blocking network I/O, so it is called only from requestPhoneAuthTask.doInBackground. A
	 * missing resultMessage key, a body that is not JSON or a failed request all end in the catch
	 * block, which sets msg to null.
	 */
	private void requestPassWordAuth() {
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mode", "tp_findaccount"));
		params.add(new BasicNameValuePair("id", password_text.getText().toString()));
		
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion1Url);
		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();
			
			if(entity != null){
				String json = EntityUtils.toString(entity);
				JSONObject jsonObj = new JSONObject(json);
				msg = jsonObj.getString("resultMessage");
				
			}
			
		} catch (Exception e) {
			msg = null;
			e.printStackTrace();
		}	
	}
	
	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there and can change the button safely from the poller's messages.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg){
			String pw = password_text.getText().toString();
			if(pw.equals("")){
				nextAuth.setBackgroundColor(Color.parseColor("#adadad"));
				
			}else{
				nextAuth.setBackgroundColor(Color.parseColor("#3da1d5"));
			}
		}
	};
	
	public boolean isRunningfalg = true;
	/**
	 * Runs until isRunningfalg becomes false, queuing one refresh about every second; an interrupt
	 * only cuts the current sleep short.
	 */
	class editCheck extends Thread{
		
		public void run() {
			while(isRunningfalg){
				Message msg = handler.obtainMessage();
				handler.sendMessage(msg);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	class requestPhoneAuthTask extends AsyncTask<String, String, Void> {
		@Override
		protected Void doInBackground(String... args) {
			requestPassWordAuth();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Comparing from the constant side means a null msg, left by a failed request, just
			// skips the toast.
			if("Success".equals(msg)){
				Toast.makeText(getApplication(),
						getApplication().getString(R.string.msg_sms_send_toast_message),
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
