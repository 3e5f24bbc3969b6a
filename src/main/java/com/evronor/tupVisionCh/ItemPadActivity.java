/*
 * Shows up to four usable items for a game round and lets the user spend one. onCreate reads the
 * account id from preferences and the round id from the launching intent, then runs itemHttpTask.
 * That task posts a tv_open_itempad request and fills six parallel lists, one entry per item in
 * server order. Tapping a filled slot records its slot number, vibrates and asks for confirmation;
 * confirming runs itemUseHttpTask, which posts tv_use_item and shows the server's returnMsg. Both
 * tasks parse the response on a background thread into fields that onPostExecute then reads on the
 * UI thread.
 */
package com.evronor.tupVisionCh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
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

public class ItemPadActivity extends BaseFragmentActivity {
	private Vibrator mVibe;
	// Application
	private ApplicationActivity App;
	private SharedPreferences pref;
	private LinearLayout item_pad_layout, empty_layout;
	private LinearLayout itemLinearLayout1, itemLinearLayout2,
			itemLinearLayout3, itemLinearLayout4;
	private RecyclingImageView itemImagView1, itemImagView2, itemImagView3,
			itemImagView4;
	private TextView itemtext1, itemtext2, itemtext3, itemtext4, item_more;

	private String accountId;
	/**
	 * Slot number of the last tapped slot. It is set on the UI thread before itemUseHttpTask
	 * starts and read by itemUseHttp.
	 */
	private String slotPosition;
	private String itempadRoundId;
	private String msg;
	/**
	 * Results of the use request. itmeUsemsg is reset to null before each request and set back to
	 * null on any failure.
	 */
	private String itmeUsemsg, itemreturnMsg, itemreturnCode;
	/**
	 * True while slots accept taps. itemUseHttpTask clears it in onPreExecute and restores it in
	 * onPostExecute, so at most one use request runs at a time.
	 */
	private boolean btnClickFlag;

	/**
	 * Six parallel lists: index i in each describes the i-th item from the server. Slot views 1 to
	 * 4 map to indexes 0 to 3.
	 */
	private ArrayList<String> slotNo_array;
	private ArrayList<String> itemId_array;
	private ArrayList<String> name_array;
	private ArrayList<String> img_array;
	private ArrayList<String> gameaccountid_array;
	private ArrayList<String> simulatorid_array;

	{
		slotNo_array = new ArrayList<String>();
		itemId_array = new ArrayList<String>();
		name_array = new ArrayList<String>();
		img_array = new ArrayList<String>();
		gameaccountid_array = new ArrayList<String>();
		simulatorid_array = new ArrayList<String>();
		msg = new String(" ");
		btnClickFlag = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentResID(R.layout.itempad);
		super.onCreate(savedInstanceState);
		setActionBarTitle(getApplication().getString(
				R.string.actionbar_item_title));

		App = (ApplicationActivity) getApplicationContext();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		// Set before itemHttpTask starts, because its onPostExecute passes these options to
		// displayImage.
		options = App.GetImageLoaderConfiguration(this);
		accountId = pref.getString("accountId", "");
		itempadRoundId = getIntent().getStringExtra("itempadRoundId");
		App.addActivity(this);

		item_pad_layout = (LinearLayout) findViewById(R.id.item_pad_layout);
		itemLinearLayout1 = (LinearLayout) findViewById(R.id.itemLinearLayout1);
		itemLinearLayout2 = (LinearLayout) findViewById(R.id.itemLinearLayout2);
		itemLinearLayout3 = (LinearLayout) findViewById(R.id.itemLinearLayout3);
		itemLinearLayout4 = (LinearLayout) findViewById(R.id.itemLinearLayout4);
		item_more = (TextView) findViewById(R.id.item_more);
		empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
		itemImagView1 = (RecyclingImageView) findViewById(R.id.itembtn1);
		itemImagView2 = (RecyclingImageView) findViewById(R.id.itembtn2);
		itemImagView3 = (RecyclingImageView) findViewById(R.id.itembtn3);
		itemImagView4 = (RecyclingImageView) findViewById(R.id.itembtn4);

		itemtext1 = (TextView) findViewById(R.id.itemtext1);
		itemtext2 = (TextView) findViewById(R.id.itemtext2);
		itemtext3 = (TextView) findViewById(R.id.itemtext3);
		itemtext4 = (TextView) findViewById(R.id.itemtext4);

		mVibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		itemLinearLayout1.setOnClickListener(itemClick);
		itemLinearLayout2.setOnClickListener(itemClick);
		itemLinearLayout3.setOnClickListener(itemClick);
		itemLinearLayout4.setOnClickListener(itemClick);
		item_more.setOnClickListener(itemClick);

		// The item list is fetched once per onCreate; resuming the screen does not reload it.
		new itemHttpTask().execute();
	}

	@Override
	public void _onResume() {
		// Starts the analytics session and logs the screen view; _onDestroy ends the session.
		App.startFlurry(this);
		FlurryAgent.logEvent("ItemPadActivity");

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void _onDestroy() {
		App.removeActivity(this);
		App.endFlurry(this);
	}

	View.OnClickListener itemClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.itemLinearLayout1:
				// Each slot reacts only when a list entry exists for its index and no use request
				// is running. For example, with two items loaded, tapping slot 3 does nothing.
				if (btnClickFlag && slotNo_array.size() > 0) {
					FlurryAgent.logEvent("ItemPadActivity_Item1");
					slotPosition = slotNo_array.get(0);
					mVibe.vibrate(100);
					alrtMessage();
				}
				break;
			case R.id.itemLinearLayout2:
				if (btnClickFlag && slotNo_array.size() > 1) {
					FlurryAgent.logEvent("ItemPadActivity_Item2");
					slotPosition = slotNo_array.get(1);
					mVibe.vibrate(100);
					alrtMessage();
				}
				break;
			case R.id.itemLinearLayout3:
				if (btnClickFlag && slotNo_array.size() > 2) {
					FlurryAgent.logEvent("ItemPadActivity_Item3");
					slotPosition = slotNo_array.get(2);
					mVibe.vibrate(100);
					alrtMessage();
				}
				break;
			case R.id.itemLinearLayout4:
				if (btnClickFlag && slotNo_array.size() > 3) {
					FlurryAgent.logEvent("ItemPadActivity_Item4");
					slotPosition = slotNo_array.get(3);
					mVibe.vibrate(100);
					alrtMessage();
				}
				break;
			// The help screen opens regardless of btnClickFlag or how many items loaded.
			case R.id.item_more:
				FlurryAgent.logEvent("ItemPadActivity_HelpDialog");
				Intent it = new Intent(ItemPadActivity.this, ItemPadDialog.class);
				startActivity(it);
				break;
			}

		}
	};

	class itemHttpTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			// The lists are cleared on the UI thread before the background fill, so a repeated run
			// starts from empty lists.
			slotNo_array.clear();
			itemId_array.clear();
			name_array.clear();
			img_array.clear();
			gameaccountid_array.clear();
			simulatorid_array.clear();

		}

		@Override
		protected Void doInBackground(Void... params) {
			itemHttp();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {
				// The success path reads indexes 0 to 3 without checking the list size. With three
				// items, get(3) throws, the empty catch swallows it and slot 4 keeps its layout
				// defaults. Items beyond the fourth are never shown.
				if (msg.equals("Success")) {
					item_pad_layout.setVisibility(View.VISIBLE);
					empty_layout.setVisibility(View.GONE);

					imageLoader.displayImage(img_array.get(0), itemImagView1,
							options, animateFirstListener);
					itemtext1.setText(name_array.get(0));

					imageLoader.displayImage(img_array.get(1), itemImagView2,
							options, animateFirstListener);
					itemtext2.setText(name_array.get(1));

					imageLoader.displayImage(img_array.get(2), itemImagView3,
							options, animateFirstListener);
					itemtext3.setText(name_array.get(2));

					imageLoader.displayImage(img_array.get(3), itemImagView4,
							options, animateFirstListener);
					itemtext4.setText(name_array.get(3));
				} else {
					item_pad_layout.setVisibility(View.GONE);
					empty_layout.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Runs on the background thread and posts mode, accountid and roundid as a UTF-8 form to
	 * App.apiVersion2Url. msg changes only once a response body is parsed; on an earlier exception
	 * it keeps its previous value.
	 */
	private void itemHttp() {

		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();

		apilist.add(new BasicNameValuePair("mode", "tv_open_itempad"));
		apilist.add(new BasicNameValuePair("accountid", accountId));
		apilist.add(new BasicNameValuePair("roundid", itempadRoundId));

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			if (entity != null) {
				JSONObject jsonResultObj;
				String json = EntityUtils.toString(entity);
				jsonResultObj = new JSONObject(json);
				msg = jsonResultObj.getString("resultMessage");
				if (msg.equals("Success")) {
					// resultData is itself a JSON string holding the array, so it is parsed a
					// second time.
					String resultData = jsonResultObj.getString("resultData");
					JSONArray itemList_Array = new JSONArray(resultData);
					for (int i = 0; i < itemList_Array.length(); i++) {
						JSONObject itemListDataObj = itemList_Array
								.getJSONObject(i);
						// Each key is required: a missing one throws and ends the loop, and
						// entries added before it stay in the lists.
						slotNo_array.add(itemListDataObj.getString("slotNo"));
						itemId_array.add(itemListDataObj.getString("itemId"));
						name_array.add(itemListDataObj.getString("name"));
						img_array.add(itemListDataObj.getString("img"));
						gameaccountid_array.add(itemListDataObj
								.getString("gameaccountid"));
						simulatorid_array.add(itemListDataObj
								.getString("simulatorid"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	class itemUseHttpTask extends AsyncTask<Void, String, Void> {

		@Override
		protected void onPreExecute() {
			// The loading dialog is shown and taps are blocked before the request; onPostExecute
			// undoes both.
			LoadingDialog.showLoading(ItemPadActivity.this);
			btnClickFlag = false;
		}

		@Override
		protected Void doInBackground(Void... params) {
			itemUseHttp();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {
				// After a failure itmeUsemsg is null, so equals throws inside the try and no
				// dialog appears. Any message other than "Success" also shows nothing.
				if (itmeUsemsg.equals("Success")) {
					AlertDialog.Builder gsDialog = new AlertDialog.Builder(
							ItemPadActivity.this);
					gsDialog.setMessage(itemreturnMsg);
					gsDialog.setPositiveButton(
							getApplication().getString(
									R.string.dialog_btn_confirm),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					AlertDialog alert = gsDialog.create();
					alert.show();
				}
			} catch (Exception e) {

			}
			// Placed outside the try, so the loading dialog hides and taps re-enable even when the
			// result check throws.
			LoadingDialog.hideLoading();
			btnClickFlag = true;

		}
	}

	/**
	 * Sends the tapped slot number, but gameaccountid and simulatorid always come from index 0,
	 * whichever slot was tapped. The lists are non-empty here because a slot tap needs at least
	 * one entry.
	 */
	private void itemUseHttp() {

		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();

		apilist.add(new BasicNameValuePair("mode", "tv_use_item"));
		apilist.add(new BasicNameValuePair("accountid", accountId));
		apilist.add(new BasicNameValuePair("roundid", itempadRoundId));
		apilist.add(new BasicNameValuePair("slotno", slotPosition));
		apilist.add(new BasicNameValuePair("gameaccountid",
				gameaccountid_array.get(0)));
		apilist.add(new BasicNameValuePair("simulatorid",
				simulatorid_array.get(0)));
		itmeUsemsg = null;

		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			HttpResponse response = client.execute(post);

			HttpEntity entity = response.getEntity();

			if (entity != null) {
				JSONObject jsonResultObj;
				String json = EntityUtils.toString(entity);
				jsonResultObj = new JSONObject(json);
				itmeUsemsg = jsonResultObj.getString("resultMessage");
				if (itmeUsemsg.equals("Success")) {
					String resultData = jsonResultObj.getString("resultData");
					// resultData holds a JSON object encoded as a string, so it is parsed again to
					// reach returnCode and returnMsg.
					JSONObject itemListDataObj = new JSONObject(resultData);
					itemreturnCode = itemListDataObj.getString("returnCode");
					itemreturnMsg = itemListDataObj.getString("returnMsg");
				}
			}
		} catch (Exception e) {
			itmeUsemsg = null;
			e.printStackTrace();
		}

	}

	/**
	 * Only the confirm button starts itemUseHttpTask; cancel closes the dialog without sending
	 * anything.
	 */
	private void alrtMessage() {
		AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
		gsDialog.setMessage(getApplication().getString(
				R.string.dialog_item_message));
		gsDialog.setPositiveButton(
				getApplication().getString(R.string.dialog_btn_confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						new itemUseHttpTask().execute();

					}
				}).setNegativeButton(
				getApplication().getString(R.string.dialog_btn_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

					}
				});
		AlertDialog alert = gsDialog.create();
		alert.show();
	}

	/**
	 * Shared by all four slot images; initialised when the instance is created, before onCreate
	 * runs.
	 */
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
}
