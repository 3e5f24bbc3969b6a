/*
 * Confirms a course review action and sends it to the server. OK with the flag "reviewInsert"
 * saves the given comment text; any other flag sends the same request with an empty comment. Both
 * tasks call reviewInsert in doInBackground, which records the server's answer in
 * requestSucceeded. Each task's onPostExecute reads that flag and then refreshes the course review
 * screens through static activity references. The dialog dismisses itself as soon as a task is
 * started.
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

public class Confirm_Dialog_Review extends Dialog implements View.OnClickListener{
	private Button dialog_cancel;
	private Button dialog_ok;
	private TextView confirm_text;
	private String flag;
	private String accountId;
	private String ccid;
	private String outcourseid;
	private String incourseid;
	private String comment;
	private String commentid;
	/**
	 * Kept only so insertTask can show the loading dialog on the caller's context; toasts use
	 * getContext() instead.
	 */
	private Context context;
	private ApplicationActivity App;
	/**
	 * Set only to true, by reviewInsert, and never reset, so one dialog instance serves one
	 * request.
	 */
	private boolean requestSucceeded = false;
	
	/**
	 * mflag must be non-null because onClick calls equals on it. The course ids, comment and
	 * commentid are sent to the server as given, and the context's application object must be an
	 * ApplicationActivity for the cast below.
	 */
	public Confirm_Dialog_Review(Context mcontext, String text, String mflag, String mAccountId, String mCcid, 
			String mOutcourseid, String mIncourseid, String mComment, String mCommentid) {
		super(mcontext);
		// Window features must be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.confirm_dialog);
		this.context = mcontext;
		flag = mflag;
		accountId = mAccountId;
		ccid = mCcid;
		outcourseid = mOutcourseid;
		incourseid = mIncourseid;
		comment = mComment;
		commentid = mCommentid;
		
		App = (ApplicationActivity) mcontext.getApplicationContext();
		
		dialog_cancel = (Button) findViewById(R.id.cancel);
		dialog_ok = (Button) findViewById(R.id.ok);
		confirm_text = (TextView) findViewById(R.id.confirm_text);
		
		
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
			
		case R.id.ok:
			// Any flag other than the exact "reviewInsert", including null-free typos, falls
			// through to the delete branch.
			if(flag.equals("reviewInsert")) { // 수정
				new insertTask().execute();
			}
			else { // 삭제
			 	new deleteTask().execute();
			}
			
			// The dialog is gone while the task runs, so feedback comes only from the loading
			// dialog, the toast and the refreshed screens.
			this.dismiss();
			
			break;
		}
		
	}
	
	/**
	 * Shows the loading dialog before the request and hides it in onPostExecute. A review the
	 * server did not save keeps the editor open and shows the server error. Each screen refresh
	 * has its own try, so a missing screen neither blocks the others nor skips hideLoading().
	 */
	class insertTask extends AsyncTask<Void,String,Void> {
		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(context); 
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			reviewInsert(commentid, comment);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if(!requestSucceeded) {
				LoadingDialog.hideLoading();
				Toast.makeText(getContext(), getContext().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
				return;
			}
			
			try {
				((CommentEditActivity)CommentEditActivity.commentEditAContext).threadKill();
				((CommentEditActivity)CommentEditActivity.commentEditAContext).finish();
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			// All three steps run before the new task starts: the list scrolls to the top,
			// courseReviewItem is emptied, and startrow and endrow are set to 1 and 20. The reload
			// therefore starts from that range on an empty list rather than from the previous
			// position.
			try {
				((CourseTotalReviewActivity)CourseTotalReviewActivity.courseTotalReviewContext).review_list
				.setSelectionFromTop(0, 0);
				((CourseTotalReviewActivity)CourseTotalReviewActivity.courseTotalReviewContext).courseReviewItem.clear();
				((CourseTotalReviewActivity)CourseTotalReviewActivity.courseTotalReviewContext).startrow = 1;
				((CourseTotalReviewActivity)CourseTotalReviewActivity.courseTotalReviewContext).endrow = 20;
				((CourseTotalReviewActivity)CourseTotalReviewActivity.courseTotalReviewContext).new courseReviewTask().execute();
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			try {
				((CourseInfoActivity)CourseInfoActivity.courseInfoContext).new courseReviewTask().execute();
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			LoadingDialog.hideLoading();
		}
	}
	
	/**
	 * No loading dialog here. A review the server did not delete shows the server error and no
	 * refresh. Each screen refresh has its own try, so a missing screen does not block the other.
	 */
	class deleteTask extends AsyncTask<Void,String,Void> {
		
		@Override
		protected Void doInBackground(Void... arg0) {
			// A delete reuses the insert request with an empty comment string. The request then
			// differs from a save only in the comment field, and only that empty value marks it as
			// a delete.
			reviewInsert(commentid, "");
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if(!requestSucceeded) {
				Toast.makeText(getContext(), getContext().getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Unlike insertTask, this refreshes the course info screen first and has no editor to
			// close. The two refreshes are independent, so the order only affects which reload
			// starts first.
			try {
				((CourseInfoActivity)CourseInfoActivity.courseInfoContext).new courseReviewTask().execute();
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			try {
				((CourseTotalReviewActivity)CourseTotalReviewActivity.courseTotalReviewContext).review_list
				.setSelectionFromTop(0, 0);
				((CourseTotalReviewActivity)CourseTotalReviewActivity.courseTotalReviewContext).courseReviewItem.clear();
				((CourseTotalReviewActivity)CourseTotalReviewActivity.courseTotalReviewContext).startrow = 1;
				((CourseTotalReviewActivity)CourseTotalReviewActivity.courseTotalReviewContext).endrow = 20;
				((CourseTotalReviewActivity)CourseTotalReviewActivity.courseTotalReviewContext).new courseReviewTask().execute();
			} catch(Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * commentId is sent as the "commentid" field. Any failure, including a missing "resultMessage"
	 * key, is only printed; requestSucceeded is set only when the server reports success.
	 */
	private void reviewInsert(String commentId, String comment) {
		// This is a UTF-8 form post to App.apiVersion2Url with mode=tp_courseinsertreview, the
		// account and three course ids, commentid and comment. For a delete, the comment is sent
		// as an empty value.
		ArrayList<NameValuePair> courselist = new ArrayList<NameValuePair>();
		courselist.add(new BasicNameValuePair("mode", "tp_courseinsertreview"));
		courselist.add(new BasicNameValuePair("accountid",accountId));
		courselist.add(new BasicNameValuePair("ccid", ccid));
		courselist.add(new BasicNameValuePair("outcourseid", outcourseid));
		courselist.add(new BasicNameValuePair("incourseid", incourseid));
		courselist.add(new BasicNameValuePair("commentid", commentId));
		courselist.add(new BasicNameValuePair("comment", comment));
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);
		try {
			
			post.setEntity(new UrlEncodedFormEntity(courselist,
					HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			
			HttpEntity resEntity = response.getEntity();
			if (resEntity != null) {
				// JSON string 형태로 넘어옴
				String resEntity_str = EntityUtils.toString(resEntity);
				JSONObject jsonObj = new JSONObject(resEntity_str);
				String result_msg = jsonObj.getString("resultMessage");
				// The result is logged before the check, so failed replies are logged too.
				Log.i("log", "코스리뷰 : " + result_msg);
				// Only the exact string "Success" marks the request as done; any other message
				// leaves the flag false and the task shows the server error.
				if(result_msg.equals("Success")) {
					requestSucceeded = true;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
