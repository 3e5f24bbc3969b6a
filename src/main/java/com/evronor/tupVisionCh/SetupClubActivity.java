/*
 * Shows the user's golf clubs in six lists by category (driver, wood, hybrid, iron, wedge, putter)
 * and lets them switch the distance unit between meters and yards. Each resume and each unit
 * switch starts a new clubTask. The task clears the lists, fetches the whole bag from the server
 * through clubList in doInBackground, and sorts the entries into the lists by club type. It then
 * hands the rows to the list adapters and hides the wood, hybrid, iron and wedge sections that
 * came back empty. The chosen unit is saved in shared preferences and stamped into every row
 * built. Tapping a putter opens a dialog, and tapping any other club opens the detail screen with
 * that club's data and the club numbers of the five non-putter categories.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import org.json.JSONArray;
import org.json.JSONObject;

public class SetupClubActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * Static handle to the live screen, set in onCreate. The list adapters, the loading dialog,
	 * the task, the click handlers and the Flurry calls all use it as their Context, so it must be
	 * set before findList runs.
	 */
	public static Context clubContext;
	
	private Button yard_btn,meter_btn;
	private ListView driverList,woodList,hybridList,ironList,wedgeList,putterList;
	/**
	 * Row lists backing the six ListViews. Each one is created in findList and handed to its
	 * adapter there, and the task clears and refills it on every load.
	 */
	private ArrayList<SetupClubAdapter> driverItem,woodItem,hybridItem,ironItem,wedgeItem,putterItem;
	private setupClubListAdapter driverListAdapter,woodListAdapter,hybridListAdapter,ironListAdapter,wedgeListAdapter,putterListAdapter;
	/**
	 * Scratch references to the last row built for each category. Each row also stays in its item
	 * list.
	 */
	private SetupClubAdapter driverAdapter,woodAdapter,hybridAdapter,ironAdapter,wedgeAdapter,putterAdapter;

	private LinearLayout wood_Ll,hybrid_Ll,iron_Ll,wedge_Ll;
	/**
	 * Unit stamped into each row as it is built. onCreate always overwrites this initial value
	 * from preferences.
	 */
	private String unitType = "meter";
	
	/**
	 * Scratch fields holding the current server entry while clubList walks the array. Each pass
	 * overwrites all nine before a row is built from them.
	 */
	private String clubId,clubType,clubNm,clubNum,clubNickNm,distance,activeFlag,createDt,modifyDt;

	/**
	 * Club numbers per category, filled in step with the item lists. Their sizes decide which
	 * sections are shown, and all five go to the detail screen. Putters have no such list.
	 */
	private ArrayList<String> driverNumArray = new ArrayList<String>();
	private ArrayList<String> woodNumArray = new ArrayList<String>();
	private ArrayList<String> hybridNumArray = new ArrayList<String>();
	private ArrayList<String> ironNumArray = new ArrayList<String>();
	private ArrayList<String> wedgeNumArray = new ArrayList<String>();
	
	/**
	 * Application object, used for the API URL, the Flurry session, the activity registry and list
	 * sizing.
	 */
	private ApplicationActivity App;
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	/**
	 * Saved unit, read once in onCreate. It defaults to "yard" when nothing is stored.
	 */
	private String setupClubActivityMode = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and bar settings are given before super.onCreate, so the base class's
		// onCreate already sees them.
		setContentResID(R.layout.activity_setupclub);
		setVisibleDockBar(true);
		setVisibleTimeBtn(true);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(R.string.actionbar_clubsetup_title));
		clubContext = this;
		
		App = (ApplicationActivity)getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		editor = pref.edit();
		App.addActivity(this);
		
		// Any stored value other than "meter", including the "yard" default, selects yards in the
		// branch below.
		setupClubActivityMode = pref.getString("setupClubActivityMode", "yard");
		
		// Needs clubContext and the layout in place, so it runs after both.
		findList();
		
		if(setupClubActivityMode.equals("meter"))
		{
			unitType = "meter";
			meter_btn.setBackgroundResource(R.drawable.btn_selected);
			yard_btn.setBackgroundResource(R.drawable.btn_clear_gray_corners);
			meter_btn.setTextColor(getResources().getColor(R.color.white));
			yard_btn.setTextColor(getResources().getColor(R.color.main_font_defalut));
		}
		else
		{
			unitType = "yard";
			meter_btn.setBackgroundResource(R.drawable.btn_clear_gray_corners);
			yard_btn.setBackgroundResource(R.drawable.btn_selected);
			meter_btn.setTextColor(getResources().getColor(R.color.main_font_defalut));
			yard_btn.setTextColor(getResources().getColor(R.color.white));
		}
		
	}

	/**
	 * Reloads the whole bag from the server on every resume.
	 */
	@Override
	public void _onResume() {
		App.startFlurry(clubContext);
		FlurryAgent.logEvent("clubActivity");
		new clubTask().execute();
	}

	/**
	 * Undoes the Flurry start made in _onResume and the App registration made in onCreate.
	 */
	@Override
	public void _onDestroy() {
		App.endFlurry(clubContext);
		App.removeActivity(this);
	}

	@Override
	public boolean _onBackPressed() {
		return false;
	}

	/**
	 * Each button restyles both buttons, saves the unit and reloads. commit writes synchronously,
	 * so the unit is stored before the reload starts. The reload is needed because rows already
	 * built keep the unit they were created with.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn1:
			meter_btn.setBackgroundResource(R.drawable.btn_selected);
			yard_btn.setBackgroundResource(R.drawable.btn_clear_gray_corners);
			meter_btn.setTextColor(getResources().getColor(R.color.white));
			yard_btn.setTextColor(getResources().getColor(R.color.main_font_defalut));
			unitType = "meter";
			editor.putString("setupClubActivityMode", unitType);
		    editor.commit();
			new clubTask().execute();
			break;
			
		case R.id.btn2:
			meter_btn.setBackgroundResource(R.drawable.btn_clear_gray_corners);
			yard_btn.setBackgroundResource(R.drawable.btn_selected);
			meter_btn.setTextColor(getResources().getColor(R.color.main_font_defalut));
			yard_btn.setTextColor(getResources().getColor(R.color.white));
			unitType = "yard";
			editor.putString("setupClubActivityMode", unitType);
		    editor.commit();
			new clubTask().execute();
			break;
		}
	}

	/**
	 * Looks up the views and gives each ListView an adapter over a new, empty item list. It also
	 * wires the buttons and item handlers. It runs only from onCreate, and the item lists created
	 * here are the ones the task later clears and refills.
	 */
	private void findList()
	{
		wood_Ll = (LinearLayout)findViewById(R.id.wood_Ll);
		hybrid_Ll = (LinearLayout)findViewById(R.id.hybrid_Ll);
		iron_Ll = (LinearLayout)findViewById(R.id.iron_Ll);
		wedge_Ll = (LinearLayout)findViewById(R.id.wedge_Ll);
		driverList = (ListView)findViewById(R.id.driver_list);
		woodList = (ListView)findViewById(R.id.wood_list);
		hybridList = (ListView)findViewById(R.id.hybrid_list);
		ironList = (ListView)findViewById(R.id.iron_list);
		wedgeList = (ListView)findViewById(R.id.wedge_list);
		putterList = (ListView)findViewById(R.id.putter_list);
		
		meter_btn =(Button)findViewById(R.id.btn1);
		yard_btn =(Button)findViewById(R.id.btn2);
		
		meter_btn.setOnClickListener(this);
		yard_btn.setOnClickListener(this);

		driverItem = new ArrayList<SetupClubAdapter>();
		driverListAdapter = new setupClubListAdapter(clubContext,R.layout.club_listrow,driverItem);
		driverList.setAdapter(driverListAdapter);

		woodItem = new ArrayList<SetupClubAdapter>();
		woodListAdapter = new setupClubListAdapter(clubContext,R.layout.club_listrow,woodItem);
		woodList.setAdapter(woodListAdapter);

		hybridItem = new ArrayList<SetupClubAdapter>();
		hybridListAdapter = new setupClubListAdapter(clubContext,R.layout.club_listrow,hybridItem);
		hybridList.setAdapter(hybridListAdapter);

		ironItem = new ArrayList<SetupClubAdapter>();
		ironListAdapter = new setupClubListAdapter(clubContext,R.layout.club_listrow,ironItem);
		ironList.setAdapter(ironListAdapter);

		wedgeItem = new ArrayList<SetupClubAdapter>();
		wedgeListAdapter = new setupClubListAdapter(clubContext,R.layout.club_listrow,wedgeItem);
		wedgeList.setAdapter(wedgeListAdapter);

		putterItem = new ArrayList<SetupClubAdapter>();
		putterListAdapter = new setupClubListAdapter(clubContext,R.layout.club_listrow,putterItem);
		putterList.setAdapter(putterListAdapter);
		
		driverList.setOnItemClickListener(driverItemListener);
		woodList.setOnItemClickListener(woodItemListener);
		hybridList.setOnItemClickListener(hybridItemListener);
		ironList.setOnItemClickListener(ironItemListener);
		wedgeList.setOnItemClickListener(wedgeItemListener);
		putterList.setOnItemClickListener(putterItemListener);
	}
	
	/**
	 * Called from clubTask.doInBackground. It posts mode tp_clubbaglist with the account id and
	 * gender from preferences, and missing preferences are sent as empty strings. It expects JSON
	 * whose resultMessage is "Success" and whose resultData holds an array of club entries. Any
	 * other message leaves every list empty.
	 */
	private void clubList()
	{
		String result = null;
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode","tp_clubbaglist"));
		apilist.add(new BasicNameValuePair("accountid",pref.getString("accountId", "")));
		apilist.add(new BasicNameValuePair("gender",pref.getString("gender", "")));
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion1Url);
		
		// Any failure is printed and stops the loop, for example a network error or an entry
		// lacking one of the nine keys, which makes getString throw. Rows added before the failure
		// stay in the lists.
		try{
			post.setEntity(new UrlEncodedFormEntity(apilist, "UTF-8"));
			HttpResponse resp = client.execute(post);
			HttpEntity entity = resp.getEntity();
		
			if(entity != null){
				result = EntityUtils.toString(entity);
								
				JSONObject jsonResultObj = new JSONObject(result);
				
				if(jsonResultObj.getString("resultMessage").equals("Success") == true){
					String resultData = jsonResultObj.getString("resultData");
					JSONArray jArr = new JSONArray(resultData);
					
					for(int i = 0 ; i < jArr.length() ; i++){
						JSONObject infoDataObj = jArr.getJSONObject(i);
				
						clubId = infoDataObj.getString("clubId");
						clubType = infoDataObj.getString("clubType");
						clubNm = infoDataObj.getString("clubNm");
						clubNum = infoDataObj.getString("clubNum");
						clubNickNm = infoDataObj.getString("clubNickNm");
						distance = infoDataObj.getString("distance");
						activeFlag = infoDataObj.getString("activeFlag");
						createDt = infoDataObj.getString("createDt");
						modifyDt = infoDataObj.getString("modifyDt");
						
						// Routes each entry by club type code. For example, an entry with clubType
						// "I" and clubNum "7" adds a row to ironItem and "7" to ironNumArray.
						// Codes other than D, W, H, I, WG and P are dropped. The match is exact,
						// so "WG" never lands in wood.
						if(clubType.equals("D")) //DRIVER
						{
							driverAdapter = new SetupClubAdapter(clubId,clubType,clubNm,clubNum,clubNickNm,distance,
									activeFlag,createDt,modifyDt,unitType);
							driverItem.add(driverAdapter);
							driverNumArray.add(clubNum);
						}
						
						else if(clubType.equals("W")) //WOOD
						{
							woodAdapter = new SetupClubAdapter(clubId,clubType,clubNm,clubNum,clubNickNm,distance,
									activeFlag,createDt,modifyDt,unitType);
							woodItem.add(woodAdapter);
							woodNumArray.add(clubNum);
						}
						
						else if(clubType.equals("H")) //HYBRID
						{
							hybridAdapter = new SetupClubAdapter(clubId,clubType,clubNm,clubNum,clubNickNm,distance,
									activeFlag,createDt,modifyDt,unitType);
							hybridItem.add(hybridAdapter);
							hybridNumArray.add(clubNum);
						}
						
						else if(clubType.equals("I")) //IRON
						{
							ironAdapter = new SetupClubAdapter(clubId,clubType,clubNm,clubNum,clubNickNm,distance,
									activeFlag,createDt,modifyDt,unitType);
							ironItem.add(ironAdapter);
							ironNumArray.add(clubNum);
						}
						
						else if(clubType.equals("WG")) //WEDGE
						{
							wedgeAdapter = new SetupClubAdapter(clubId,clubType,clubNm,clubNum,clubNickNm,distance,
									activeFlag,createDt,modifyDt,unitType);
							wedgeItem.add(wedgeAdapter);
							wedgeNumArray.add(clubNum);
						}
						
						else if(clubType.equals("P")) //PUTTER
						{
							// Putters get a row but no entry in any number list.
							putterAdapter = new SetupClubAdapter(clubId,clubType,clubNm,clubNum,clubNickNm,distance,
									activeFlag,createDt,modifyDt,unitType);
							putterItem.add(putterAdapter);
						}
						
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * One load cycle: clear, fetch, publish. A new instance is made for each load.
	 */
	class clubTask extends AsyncTask<Void, String, Void>
	{

		/**
		 * Clears every list before the fetch, so a reload replaces rows instead of appending to
		 * them. The loading dialog shown here stays up until onPostExecute hides it.
		 */
		@Override
		protected void onPreExecute() {
			LoadingDialog.showLoading(clubContext);
			
			driverItem.clear();
			woodItem.clear();
			hybridItem.clear();
			ironItem.clear();
			wedgeItem.clear();
			putterItem.clear();
			
			driverNumArray.clear();
			woodNumArray.clear();
			hybridNumArray.clear();
			ironNumArray.clear();
			wedgeNumArray.clear();
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				clubList();
				// Runs even when the fetch failed, because clubList catches its own errors. The
				// background step therefore lasts at least 300 ms after the fetch.
				Thread.sleep(300);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			
			// Every adapter gets its refreshed list before any list is sized or any section is
			// toggled.
			driverListAdapter.setClubData(driverItem);
			woodListAdapter.setClubData(woodItem);
			hybridListAdapter.setClubData(hybridItem);
			ironListAdapter.setClubData(ironItem);
			wedgeListAdapter.setClubData(wedgeItem);
			putterListAdapter.setClubData(putterItem);
			
			// Measured after the rows are handed over: the adapters show their own copy.
			App.getListViewSize(woodList);
			App.getListViewSize(hybridList);
			App.getListViewSize(ironList);
			App.getListViewSize(wedgeList);
			
			
			// Each section hides when its category came back empty, judged by the number lists,
			// which fill in step with the item lists. Driver and putter have no section toggle
			// here.
			if(woodNumArray.size() == 0)
				wood_Ll.setVisibility(LinearLayout.GONE);
			else
				wood_Ll.setVisibility(LinearLayout.VISIBLE);
			
			if(hybridNumArray.size() == 0)
				hybrid_Ll.setVisibility(LinearLayout.GONE);
			else
				hybrid_Ll.setVisibility(LinearLayout.VISIBLE);
			
			if(ironNumArray.size() == 0)
				iron_Ll.setVisibility(LinearLayout.GONE);
			else
				iron_Ll.setVisibility(LinearLayout.VISIBLE);
				
			if(wedgeNumArray.size() == 0)
				wedge_Ll.setVisibility(LinearLayout.GONE);
			else
				wedge_Ll.setVisibility(LinearLayout.VISIBLE);
			
			LoadingDialog.hideLoading();
		}
		
	}
	
	/**
	 * Opens the detail screen for the tapped driver. The row is taken by position from the
	 * adapter's own array, so that array must match the order shown in the list. The extra named
	 * clubSelectName carries the club type code, not the club name. With FLAG_ACTIVITY_CLEAR_TOP,
	 * if a detail screen is already in the task, the screens above it are closed instead of
	 * another one being stacked.
	 */
	private AdapterView.OnItemClickListener driverItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			Intent intent = new Intent(clubContext,SetupClubDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
			intent.putExtra("clubSelectName",driverListAdapter.array.get(position).adapter_clubType);
			intent.putExtra("clubSelectId",driverListAdapter.array.get(position).adapter_clubId);
			intent.putExtra("clubSelectDistance",driverListAdapter.array.get(position).adapter_distance);
			intent.putExtra("clubSelectNum",driverListAdapter.array.get(position).adapter_clubNum);
			intent.putExtra("clubSelectUnit",driverListAdapter.array.get(position).adapter_unitType);
			
			// All five number lists go along, whichever club was tapped.
			intent.putExtra("driverNumArray",driverNumArray);
			intent.putExtra("woodNumArray",woodNumArray);
			intent.putExtra("hybridNumArray",hybridNumArray);
			intent.putExtra("ironNumArray",ironNumArray);
			intent.putExtra("wedgeNumArray",wedgeNumArray);
			
			startActivity(intent);
		
		}
		
    };
    
    /**
     * The wood, hybrid, iron and wedge handlers repeat the driver handler, each reading its own
     * adapter. A change to the extras must be made in all five.
     */
    private AdapterView.OnItemClickListener woodItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			Intent intent = new Intent(clubContext,SetupClubDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra("clubSelectName",woodListAdapter.array.get(position).adapter_clubType);
			intent.putExtra("clubSelectId",woodListAdapter.array.get(position).adapter_clubId);
			intent.putExtra("clubSelectDistance",woodListAdapter.array.get(position).adapter_distance);
			intent.putExtra("clubSelectNum",woodListAdapter.array.get(position).adapter_clubNum);
			intent.putExtra("clubSelectUnit",woodListAdapter.array.get(position).adapter_unitType);
			
			intent.putExtra("driverNumArray",driverNumArray);
			intent.putExtra("woodNumArray",woodNumArray);
			intent.putExtra("hybridNumArray",hybridNumArray);
			intent.putExtra("ironNumArray",ironNumArray);
			intent.putExtra("wedgeNumArray",wedgeNumArray);
			
			startActivity(intent);
		}
		
    };
    
    private AdapterView.OnItemClickListener hybridItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			Intent intent = new Intent(clubContext,SetupClubDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra("clubSelectName",hybridListAdapter.array.get(position).adapter_clubType);
			intent.putExtra("clubSelectId",hybridListAdapter.array.get(position).adapter_clubId);
			intent.putExtra("clubSelectDistance",hybridListAdapter.array.get(position).adapter_distance);
			intent.putExtra("clubSelectNum",hybridListAdapter.array.get(position).adapter_clubNum);
			intent.putExtra("clubSelectUnit",hybridListAdapter.array.get(position).adapter_unitType);
			
			intent.putExtra("driverNumArray",driverNumArray);
			intent.putExtra("woodNumArray",woodNumArray);
			intent.putExtra("hybridNumArray",hybridNumArray);
			intent.putExtra("ironNumArray",ironNumArray);
			intent.putExtra("wedgeNumArray",wedgeNumArray);
			
			startActivity(intent);
		}
		
    };
    
    private AdapterView.OnItemClickListener ironItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			Intent intent = new Intent(clubContext,SetupClubDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra("clubSelectName",ironListAdapter.array.get(position).adapter_clubType);
			intent.putExtra("clubSelectId",ironListAdapter.array.get(position).adapter_clubId);
			intent.putExtra("clubSelectDistance",ironListAdapter.array.get(position).adapter_distance);
			intent.putExtra("clubSelectNum",ironListAdapter.array.get(position).adapter_clubNum);
			intent.putExtra("clubSelectUnit",ironListAdapter.array.get(position).adapter_unitType);
			
			intent.putExtra("driverNumArray",driverNumArray);
			intent.putExtra("woodNumArray",woodNumArray);
			intent.putExtra("hybridNumArray",hybridNumArray);
			intent.putExtra("ironNumArray",ironNumArray);
			intent.putExtra("wedgeNumArray",wedgeNumArray);
			
			startActivity(intent);
		}
		
    };
    
    private AdapterView.OnItemClickListener wedgeItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			Intent intent = new Intent(clubContext,SetupClubDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra("clubSelectName",wedgeListAdapter.array.get(position).adapter_clubType);
			intent.putExtra("clubSelectId",wedgeListAdapter.array.get(position).adapter_clubId);
			intent.putExtra("clubSelectDistance",wedgeListAdapter.array.get(position).adapter_distance);
			intent.putExtra("clubSelectNum",wedgeListAdapter.array.get(position).adapter_clubNum);
			intent.putExtra("clubSelectUnit",wedgeListAdapter.array.get(position).adapter_unitType);
			
			intent.putExtra("driverNumArray",driverNumArray);
			intent.putExtra("woodNumArray",woodNumArray);
			intent.putExtra("hybridNumArray",hybridNumArray);
			intent.putExtra("ironNumArray",ironNumArray);
			intent.putExtra("wedgeNumArray",wedgeNumArray);
			
			startActivity(intent);
		}
		
    };
	
    /**
     * Putters skip the detail screen. The tapped row's fields go to a Club_Dialog with the club_6
     * image, and no number lists are passed.
     */
    private AdapterView.OnItemClickListener putterItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


			Club_Dialog mDialog = new Club_Dialog(clubContext,R.drawable.club_6,
					putterListAdapter.array.get(position).adapter_clubId,
					putterListAdapter.array.get(position).adapter_clubNm,
					putterListAdapter.array.get(position).adapter_clubNum,
					putterListAdapter.array.get(position).adapter_distance,
					putterListAdapter.array.get(position).adapter_clubType,
					putterListAdapter.array.get(position).adapter_unitType
					);
			mDialog.show();
		}
		
    };
    
}
