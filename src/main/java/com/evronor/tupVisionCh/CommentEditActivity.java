/*
 * A screen for writing either a community reply or a course review, chosen by the "type" extra,
 * with a live character counter. A background editThread posts the field's length to mHandler
 * every 500 ms. On the UI thread, the handler updates the counter and lets the input box grow once
 * the text reaches 70 characters. The complete button opens a confirmation dialog for the chosen
 * kind, and commCommentEdit with messageTask sends a reply and reports a failed save. threadKill
 * stops the polling thread and runs from both back press and destroy.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evronor.gc.AsyncTask;
import com.evronor.gc.RecyclingImageView;
import com.evronor.httphelper.HttpHelper;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class CommentEditActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnTouchListener{
	private Button commentedit_complete, commentedit_dismiss;
	private EditText commentedit_comment;
	private TextView commentedit_length, commentedit_length_text;
	private RecyclingImageView commentedit_img;
	private RelativeLayout commentedit_comment_Rl;
	/**
	 * Started once in onCreate and stopped through isRunningflag and interrupt in threadKill.
	 */
	private editThread thread = null;
	/**
	 * Static handle to the live instance, passed to dialogs and helpers as their context.
	 */
	public static Context commentEditAContext;
	/**
	 * volatile so the polling thread sees the write threadKill makes on the UI thread.
	 */
	private volatile boolean isRunningflag = true;
	private ApplicationActivity App;
	private SharedPreferences pref;
	private String commentId, type, course_info_ccid, course_info_outcourseid, course_info_incourseid,replyCnt;
	/**
	 * Set only by commCommentEdit on a Success reply and read by messageTask.onPostExecute;
	 * nothing here sets it back to false.
	 */
	private boolean requestSucceeded = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_comment_edit);
		setVisibleDockBar(false);
		setVisibleTimeBtn(false);
		setVisibleCloseBtn(true);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(R.string.actionbar_commentedit_title));
		commentEditAContext = this;
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		App = (ApplicationActivity) getApplicationContext();	
		App.addActivity(this);
		
		Intent intent = getIntent();
		// getExtras() must be non-null and hold "type", or the lines below throw; only "review"
		// reads the three course IDs, and every other type leaves them null.
		commentId = intent.getExtras().getString("commentId");  // id값 받아옴
		type = intent.getExtras().getString("type");  // 타입 받아옴
		
		commentedit_length_text = (TextView) findViewById(R.id.commentedit_length_text);  // 코스리뷰, 댓글 글자수 안내
		if(type.equals("review")){
			course_info_ccid  = intent.getExtras().getString("course_info_ccid");  // course_info_ccid 코스 아이디
			course_info_outcourseid = intent.getExtras().getString("course_info_outcourseid");  
			course_info_incourseid = intent.getExtras().getString("course_info_incourseid");
			commentedit_length_text.setText(getResources().getString(R.string.course_total_rank_text));
		} else{
			commentedit_length_text.setText(getResources().getString(R.string.course_comm_text));
		}		
		
		// XML ID 연결
		commentedit_complete = (Button) findViewById(R.id.commentedit_complete);
		commentedit_dismiss = (Button) findViewById(R.id.commentedit_dismiss);
		commentedit_comment = (EditText) findViewById(R.id.commentedit_comment);  // 코멘트
		commentedit_length = (TextView) findViewById(R.id.commentedit_length);  // 글자수
		commentedit_img = (RecyclingImageView) findViewById(R.id.commentedit_img);  // 프로필 이미지
		commentedit_comment_Rl = (RelativeLayout) findViewById(R.id.commentedit_comment_Rl);  // 코멘트 RelativeLayout
		commentedit_comment.setPrivateImeOptions("defaultInputmode=korean;");  // 한글 입력 가능 설정		
		App.LoadUserImage(commentedit_img, this, 2);
		
		thread = new editThread();
		if(!thread.isAlive()){
			thread.start();
		}
		
		commentedit_complete.setOnClickListener(this);
		commentedit_dismiss.setOnClickListener(this);
		commentedit_complete.setOnTouchListener(this);
		commentedit_dismiss.setOnTouchListener(this);
		
		commentedit_comment.setImeOptions(EditorInfo.IME_ACTION_DONE);
		commentedit_comment.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// event is null for IME actions, so the Enter check needs the null test; returning
				// true marks the action as consumed.
				if (actionId == EditorInfo.IME_ACTION_DONE || (event!=null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
					App.closeKeyboard(v, commentEditAContext);
					handled = true;
				}
				return handled;
			}});
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the two buttons register this listener, so the cast to Button holds.
		Button ctn = (Button) v;
		// Every event other than ACTION_UP or ACTION_CANCEL applies the pressed look. Returning false lets the
		// click listener still fire.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {  // 버튼 원래
			ctn.setTextColor(getResources().getColor(R.color.main_font_defalut));
			ctn.setBackgroundResource(R.color.white);
			ctn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			ctn.setTypeface(null, Typeface.NORMAL);
		} else {  // 버튼 눌렀을 때
			ctn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			ctn.setTypeface(null, Typeface.BOLD);
			ctn.setBackgroundResource(R.color.main_gray); 
		}
		return false;
	}
	
	@Override
	public boolean _onBackPressed() {
		return false;
	}
	@Override
	public void _onDestroy() {
		// Stopping the poller first means no more counter messages reach a screen that is going
		// away.
		threadKill();
		// Cleared only while it still refers to this instance, so a newer instance's reference is
		// left alone.
		if(commentEditAContext == this){
			commentEditAContext = null;
		}
		App.removeActivity(this);
	}
	
	@Override
	public void onClick(View v) {  // listener 이벤트
		switch(v.getId()){
		case R.id.commentedit_complete:
			if(type.equals("community")){  // 커뮤니티 댓글 쓰는거
				// The community dialog gets no comment text; the review dialog takes the text as
				// it stands at the click, with the account ID from preferences and "0" as its last
				// argument.
				Confirm_Dialog comfirmDialog = new Confirm_Dialog(commentEditAContext, getResources().getString(R.string.upload_comment), "commentEdit", null, null, null, null);  // 댓글 확인 다이얼로그
				comfirmDialog.show();  
			} else{  // 코스리뷰 쓰는거 
				Confirm_Dialog_Review comfirmDialog = new Confirm_Dialog_Review(commentEditAContext, getResources().getString(R.string.upload_review), "reviewInsert", pref.getString("accountId", ""), course_info_ccid, course_info_outcourseid, course_info_incourseid, commentedit_comment.getText().toString(), "0");  // 리뷰 확인 다이얼로그
				comfirmDialog.show();  
			}
			break;
		case R.id.commentedit_dismiss:
			finish();
			break;
		}		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Stops polling right away instead of waiting for _onDestroy.
		threadKill(); // * thread를 종료
	}
	
	public void threadKill(){  // * thread로 실행되는 handler 종료하기 위함
		// Does nothing once the thread has ended. Clearing the flag ends the loop at its next
		// check, interrupt cuts a current 500 ms sleep short, and removeMessages(0) drops queued
		// messages whose what is 0.
		if(thread.isAlive()){
			isRunningflag = false;
			thread.interrupt();
			mHandler.removeMessages(0);
		}		
	}
	
	class editThread extends Thread{  // 2. 핸들러로 보내는 쓰레드
		@Override
		public void run() {
			// Each pass reads length() on this worker thread and hands it over as msg.what, so
			// every view change happens on the UI thread in mHandler. An interrupt is caught and
			// the loop re-checks the flag, so it ends only once isRunningflag is false.
			while(isRunningflag){				
				mHandler.sendEmptyMessage(commentedit_comment.length());					
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}			
			}
		}		
	}
	
	// * 쓰레드가 메세지를 받아서 핸들러를 실행함
	// * 이 핸들러 안에서 UI 작업을 함
	Handler mHandler = new Handler(){
		// Example: 69 characters keeps the box at 120 dp, and 70 or more switches it to wrap
		// content so extra lines can show. New LayoutParams are built on every tick, so the
		// RIGHT_OF rule and the 10 dp left margin must be added again each time, or the box would
		// lose its place beside the profile image.
		@Override
		public void handleMessage(Message msg) {
            commentedit_length.setText(String.valueOf(msg.what));  // 글자수 현재 입력된 글자만큼 실시간으로 반영
            RelativeLayout.LayoutParams lp;
            if (msg.what < 70){  // 70글자 미만일시
            	 lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, App.dpToPx(120, commentEditAContext));
            } else{  // 70글자 이상일시 (2줄이상 넘어갔을 때)
            	 lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
	        lp.addRule(RelativeLayout.RIGHT_OF, R.id.commentedit_img_Fl);
	        lp.setMargins(App.dpToPx(10, commentEditAContext), 0, 0, 0);
	        commentedit_comment_Rl.setLayoutParams(lp);
		}
	};
	
	/**
	 * Posts the reply to the v2 endpoint; on "Success" the returned reply count is kept in
	 * replyCnt and requestSucceeded is set.
	 */
	private void commCommentEdit(){
		// Sends mode tp_swingmovieinsertreply with commentId as communityid and the field text,
		// read on the background thread, as replydesc. Here resultData is a nested object read
		// with getJSONObject; a missing key throws and is caught, leaving requestSucceeded
		// unchanged.
		String accountId = pref.getString("accountId", "");
		ArrayList<BasicNameValuePair> replyList = new ArrayList<BasicNameValuePair>();
		replyList.add(new BasicNameValuePair("mode", "tp_swingmovieinsertreply"));  // 어떤 모드인지 설정
		replyList.add(new BasicNameValuePair("accountid", accountId));
		replyList.add(new BasicNameValuePair("communityid", commentId));
		replyList.add(new BasicNameValuePair("replydesc", commentedit_comment.getText().toString()));
		HttpClient client = HttpHelper.getSSLHttpClient();
    	HttpPost post = new HttpPost(App.apiVersion2Url);
    	try{    		
			post.setEntity(new UrlEncodedFormEntity(replyList, "UTF-8"));
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if(entity != null){
				String json = EntityUtils.toString(entity);
				JSONObject jsonResultObj = new JSONObject(json);
				String resultMessage = jsonResultObj.getString("resultMessage");  // 성공유무 확인
				if(resultMessage.equals("Success")){
					JSONObject resultData = jsonResultObj.getJSONObject("resultData");
					replyCnt = resultData.getString("replyCnt");  // 리플 카운팅
					requestSucceeded = true;
				}
 			}
    	}catch(Exception e){
			e.printStackTrace();
		}	
	}
	
	/**
	 * Runs commCommentEdit off the UI thread. The editor is already closed by then, so a reply the
	 * server did not save is told with the server-error message.
	 */
	class messageTask extends AsyncTask<Void, String, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			commCommentEdit();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {		
			// Any run that did not reach a Success reply, a network exception included, shows
			// server_error.
			if(!requestSucceeded) {
				Toast.makeText(App, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
			}
		}	
	}
}
