/*
 * Fetches the signed-in account's name and gender from the server and shows them as a two-row
 * list. onCreate binds the views, starts subInfoTask and then sets the click handler. The task
 * shows a loading dialog, runs apisubinfo off the UI thread to fill info_name and info_gender,
 * then adds the rows or shows a toast. subinfoItem is the same list object the list adapter reads,
 * so rows appear once notifyDataSetChanged runs. Tapping a row opens AddressActivity with both
 * values and closes this screen.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.evronor.gc.AsyncTask;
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

@SuppressLint("NewApi")
public class SubAccountInfoActivity extends BaseFragmentActivity {
	
	/**
	 * Static reference to the current instance, passed to startFlurry and endFlurry.
	 */
	public static Context setupContext;
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private ApplicationActivity App;
	private LinearLayout setup_Ll;
	
	//문자,이메일 수신여부
	private String info_smsflag = null;
	
	//성별
	private String info_gender = null;
	
	//이메일
	private String info_email = null;
	private String info_emailflag = null;
	
	//우편
	private String info_zipcode = null; //우편번호
	private String info_address1 = null; //기본주소
	private String info_address2 = null; //상세주소
	
	//생년월일, 이름, 전화번호
	private String info_birthday = null;
	private String info_name = null;
	private String info_phonenumber = null;
	
	private ArrayList<SubInfoAdapter> subinfoItem = null;
	private SubInfoAdapter subinfoAdapter = null;
	private subInfoListAdapter subinfoListAdapter = null;
	private ListView subinfoList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.activity_subinfo);
		super.onCreate(savedInstanceState);
		setActionBarAddress(getApplication().getString(R.string.setup_info_text));
		App = (ApplicationActivity)getApplication();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		editor = pref.edit();
		App.addActivity(this);
		setupContext = this;
		
		// Must run before the task starts, because onPreExecute uses setup_Ll and subinfoItem,
		// which are assigned here.
		findViewInit();
		
		// onPostExecute runs on the UI thread after apisubinfo returns, so the views are only
		// touched there.
		new subInfoTask().execute();
		
		onItemClickInit();
	}

	@Override
	public void _onResume() {
		// Flurry
		App.startFlurry(setupContext);
		// Logged on every resume, not just the first.
		FlurryAgent.logEvent("SubInfoActivity");
	}
	
	@Override
	public void _onStop() {
		
	}
	
	@Override
	public void _onDestroy() {
		App.endFlurry(setupContext);
		App.removeActivity(this);
	}
	
	@Override
	public boolean _onBackPressed() {
		return false;
	}

	//세부 회원 정보 어댑터
	private void addInfoRows() {
		// Row order must stay name then gender, because the click handler maps position 0 to name
		// and 1 to gender. Only called once both values have loaded.
		subinfoAdapter = new SubInfoAdapter(0, getResources().getString(R.string.address_title_name), info_name);
		subinfoItem.add(subinfoAdapter);
		subinfoAdapter = new SubInfoAdapter(0, getResources().getString(R.string.address_title_gender), info_gender);
		subinfoItem.add(subinfoAdapter);
	}
	
	//세부 회원 정보
	private void apisubinfo(){
		// A read request: execflag SELECT with name and gender sent empty. If no accountId is
		// stored, the account id is sent as an empty string.
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
	    apilist.add(new BasicNameValuePair("mode", "tp_modifysubinfo"));
	    apilist.add(new BasicNameValuePair("accountid", pref.getString("accountId", "")));
	    apilist.add(new BasicNameValuePair("execflag", "SELECT"));
	    apilist.add(new BasicNameValuePair("name", ""));
	    apilist.add(new BasicNameValuePair("gender", ""));
	   
	    HttpClient client = HttpHelper.getSSLHttpClient();
	    // The form is posted UTF-8 encoded to the application's apiVersion1Url.
	    HttpPost post = new HttpPost(((ApplicationActivity)getApplication()).apiVersion1Url);
	        	    
	    try {
	        post.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
	        HttpResponse response = client.execute(post);
	        HttpEntity entity = response.getEntity();

	        if (entity != null) {
	        	String json = EntityUtils.toString(entity);
	        	JSONObject jsonResultObj = new JSONObject(json);
	        	String msg = jsonResultObj.getString("resultMessage");
	        	
	        	// Only "Success" sets the fields; any other message, a null entity or a caught
	        	// exception leaves them as they were. A missing key makes getString throw
	        	// JSONException, which lands in the catch below.
	        	if(msg.equals("Success")){
	        		JSONObject resultData = jsonResultObj.getJSONObject("resultData");
	        		info_gender = resultData.getString("gender");
	        		info_name = resultData.getString("accountname");
	        	}else if(msg.equals("Non-existent ID")){
	        		// error
	        	}
	        }
	    } catch (Exception e) {
	        // Handle server communication problem
	    	e.printStackTrace();
	    }
	}
	
	//세부 회원 정보
	class subInfoTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(SubAccountInfoActivity.this);
			// Content stays hidden while the request runs and is shown again in onPostExecute.
			setup_Ll.setVisibility(View.GONE);
			// Cleared here because addInfoRows() appends, so a second run would otherwise list each
			// row twice.
			subinfoItem.clear();
		}

		@Override
		protected Void doInBackground(Void... params) {
			apisubinfo();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			setup_Ll.setVisibility(View.VISIBLE);
			// Both values must be present to add rows; if either is null, no rows are added and a
			// toast is shown instead.
			if (info_name != null && info_gender != null) {
				addInfoRows();
			} else {
				Toast.makeText(SubAccountInfoActivity.this, "Could not load account details.", Toast.LENGTH_SHORT).show();
			}
			// Called in both branches so the list also reflects the clear() done in onPreExecute.
			subinfoListAdapter.notifyDataSetChanged();
			LoadingDialog.hideLoading();
		}
		
	}
	
	//findViewBy
	private void findViewInit() {
		setup_Ll = (LinearLayout)findViewById(R.id.setup_Ll);
		subinfoList = (ListView)findViewById(R.id.subinfo_List);
		subinfoItem = new ArrayList<SubInfoAdapter>();
		// The adapter keeps this same list object, so later add() and clear() calls on subinfoItem
		// show up without a new adapter.
		subinfoListAdapter = new subInfoListAdapter(SubAccountInfoActivity.this, subinfoItem);
		subinfoList.setAdapter(subinfoListAdapter);
	}

	//OnItemClickListener
	private void onItemClickInit() {
		subinfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
				Intent intent = new Intent(SubAccountInfoActivity.this, AddressActivity.class);
				
				//subInfoType - 선택한 항목 (name, gender)
				if(position == 0){
					intent.putExtra("subInfoType", "name");
				}else if(position == 1){
					intent.putExtra("subInfoType", "gender");
				}
				
				//name, gender정보 Intent.
				intent.putExtra("intent_name", info_name);
				intent.putExtra("intent_gender", info_gender);
				
				startActivity(intent);
				// This screen is finished, so leaving AddressActivity does not return to it;
				// opening it again creates a new instance that refetches.
				SubAccountInfoActivity.this.finish();
			}
		});
	}

	/**
	 * Rows of the account details list: each SubInfoAdapter's label with its value.
	 */
	class subInfoListAdapter extends BaseAdapter {
		LayoutInflater inflater;
		ArrayList<SubInfoAdapter> arSrc;

		public subInfoListAdapter(Activity activity, ArrayList<SubInfoAdapter> arSrc) {
			inflater = activity.getLayoutInflater();
			this.arSrc = arSrc;
		}

		@Override
		public int getCount() {
			return arSrc.size();
		}

		@Override
		public Object getItem(int position) {
			return arSrc.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// ListView passes recycled rows in convertView, so a layout is inflated only when
			// there is none to reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.subinfo_listrow, parent, false);
			}
			TextView title = (TextView) convertView.findViewById(R.id.subinfo_list_title);
			TextView value = (TextView) convertView.findViewById(R.id.subinfo_list_value);
			// SetupList holds the row label and newValue the shown value.
			title.setText(arSrc.get(position).SetupList);
			value.setText(arSrc.get(position).newValue);
			return convertView;
		}
	}
}
