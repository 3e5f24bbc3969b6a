/*
 * Shows a dimmed, title-less, dialog-style screen that lists items fetched from a server. onCreate
 * sets up the window and views, creates the shared scoreItemMore list, then starts itemHttpTask.
 * The task's background step runs itemHttp, which posts the "tv_item_manual" mode and appends one
 * itemMoreAdapter per JSON entry to that list. Its post step then wraps the same list in
 * socreItemListMoreAdapter and attaches it to the ListView. A touch outside the window bounds, or
 * a tap on the item_more image, closes the screen.
 */
package com.evronor.tupVisionCh;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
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

public class ItemPadDialog extends Activity {
	private ApplicationActivity App;
	private SharedPreferences pref;
	
	private ListView item_list;
	private ImageView item_more;
	
	private socreItemListMoreAdapter socreItemListMore;
	private String accountId, itempadRoundId;
	
	private itemMoreAdapter itemA;
	
	/**
	 * Filled by itemHttp and then handed, not copied, to the list adapter; it is created in
	 * onCreate before the request starts.
	 */
	private ArrayList<itemMoreAdapter> scoreItemMore = null;
	/**
	 * Scratch values for the item being parsed; each loop pass overwrites them.
	 */
	private String id_dialog, name_dialog, alias_dialog, img_dialog, description_dialog, activeFlag_dialog;
	
	DisplayImageOptions options;
	ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// A fresh LayoutParams keeps default values for everything except the dim settings, and it
		// replaces the window's attributes; 0.8 is on the 0-to-1 dim scale, so the content behind
		// is dimmed heavily.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.8f;
		
		getWindow().setAttributes(lpWindow);
		setContentView(R.layout.itempad_dialog);
		
		App=(ApplicationActivity)getApplicationContext();
		  
		// Display options used for every image the list adapter loads.
		options = App.GetImageLoaderConfiguration(this);
		App.addActivity(this);
	    
	    item_more = (ImageView) findViewById(R.id.item_more);
	    item_more.setOnClickListener(itemClick);
	    
	    item_list = (ListView) findViewById(R.id.item_list);
	    
	    // Must exist before the task runs, because itemHttp appends to it and the adapter reads it
	    // afterwards.
	    scoreItemMore = new ArrayList<itemMoreAdapter>();
	    
	    new itemHttpTask().execute();
	}
	
	public boolean dispatchTouchEvent(MotionEvent ev) {

        // The decor view's hit rect is compared with the touch point; for example, a tap at (10,
        // 900) when the window spans y 300 to 800 finishes the activity.
        Rect dialogBounds = new Rect();

 
        getWindow().getDecorView().getHitRect(dialogBounds);

        if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {

            finish();

        }
        
        // The event is still dispatched even after finish was called.
        return super.dispatchTouchEvent(ev);
    }
	
	
	
	private void itemHttp() {
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		// The whole request is this single form field, sent UTF-8 encoded.
		apilist.add(new BasicNameValuePair("mode", "tv_item_manual"));
		
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion2Url);	
	
		// Any network or JSON failure is only logged, so the screen then shows whatever items were
		// collected before it, possibly none.
		try {
			post.setEntity(new UrlEncodedFormEntity(apilist,HTTP.UTF_8));
			HttpResponse httpResponse = client.execute(post);
			HttpEntity httpEntity = httpResponse.getEntity();
			
			if ( httpEntity != null ) {
				String  webpage = EntityUtils.toString(httpEntity);
				JSONObject jsonResultObj = new JSONObject(webpage);
				String msg = jsonResultObj.getString("resultMessage");
				// Only an exact "Success" message is parsed, and any other leaves the list empty;
				// resultData is read as a string and then parsed again as an array.
				if(msg.equals("Success")){
					String resultData = jsonResultObj.getString("resultData");
					JSONArray itemList_Array = new JSONArray(resultData);
					
					for (int i = 0; i < itemList_Array.length(); i++) {
						JSONObject itemListDataObj = itemList_Array.getJSONObject(i);
						
						// getString throws when a key is missing, which jumps to the catch and
						// keeps only the items added before that entry.
						id_dialog = itemListDataObj.getString("id");
						name_dialog = itemListDataObj.getString("name");
						alias_dialog = itemListDataObj.getString("alias");
						img_dialog = itemListDataObj.getString("img");
						description_dialog = itemListDataObj.getString("description");
						activeFlag_dialog = itemListDataObj.getString("activeFlag");
					
						itemA = new itemMoreAdapter(id_dialog, name_dialog, alias_dialog, img_dialog, description_dialog, activeFlag_dialog);
						scoreItemMore.add(itemA);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	class itemHttpTask extends AsyncTask<Void, String, Void>{

		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Fills scoreItemMore before onPostExecute builds the adapter from it.
			itemHttp();
					
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				// The adapter holds the same list object that itemHttp filled.
				socreItemListMore = new socreItemListMoreAdapter(ItemPadDialog.this,R.layout.score_item_dialog, scoreItemMore);
				item_list.setAdapter(socreItemListMore);
			} catch (Exception e) {{}
			}
		}
	}
	
	
	class socreItemListMoreAdapter extends BaseAdapter{
		Context context = null;
		LayoutInflater inflater = null;
		int layout;
		ArrayList<itemMoreAdapter> itemMore = null;
		
		RelativeLayout item_Rl;
		FrameLayout item_img_Fl;
		RecyclingImageView item_dialog_img;
		TextView item_dialog_item_name;
		TextView item_dialog_item_more;
		
		public socreItemListMoreAdapter(Context mContext, int mlayout, ArrayList<itemMoreAdapter> mItem) {
			this.context = mContext;
			this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.layout = mlayout;
			this.itemMore = mItem;
		}
		
		@Override
		public int getCount() {
			return itemMore.size();
		}

		@Override
		public Object getItem(int position) {
			return itemMore.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}
		
		/**
		 * Swaps in a copy of the given list, so later changes to the caller's list do not reach
		 * the adapter, then redraws the rows.
		 */
		public void setScoreData(ArrayList<itemMoreAdapter> mitem) {
		    itemMore = new ArrayList<itemMoreAdapter>(mitem);
	        notifyDataSetChanged();
		    
	      }

		/**
		 * Inflates a new score_item_dialog row on every call instead of reusing convertView, and
		 * points the adapter's shared view fields at that row before filling it.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			Drawable background = new ColorDrawable(0);
			this.layout = R.layout.score_item_dialog;
			convertView = inflater.inflate(layout, parent,false);
			
			item_Rl = (RelativeLayout) convertView.findViewById(R.id.item_Rl);
			item_img_Fl = (FrameLayout) convertView.findViewById(R.id.item_img_Fl);
			item_dialog_img = (RecyclingImageView) convertView.findViewById(R.id.item_img);
			item_dialog_item_name = (TextView) convertView.findViewById(R.id.item_name);
			// The item_user_name view shows the item's description.
			item_dialog_item_more = (TextView) convertView.findViewById(R.id.item_user_name);
			
			// The item's img string is passed as the image URI, loaded with the shared options and
			// fade-in listener.
			imageLoader.displayImage(itemMore.get(position).img, item_dialog_img, options, animateFirstListener);
			item_dialog_item_name.setText(itemMore.get(position).name);
			item_dialog_item_more.setText(itemMore.get(position).description);
			
			return convertView;
		}
	}
	
	/**
	 * One parsed item: six strings copied verbatim from a JSON entry.
	 */
	public class itemMoreAdapter {
		String id, name, alias, img, description, activeFlag;

		public itemMoreAdapter( String mId, String mName, String mAlias, String mImg, String mDescription, String mActiveFlag) {
			this.id = mId;
			this.name = mName;
			this.alias = mAlias;
			this.img = mImg;
			this.description = mDescription;
			this.activeFlag = mActiveFlag;
		}
	}
	
	View.OnClickListener itemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the item_more view is handled; any other id does nothing.
			switch(v.getId()) {
			
				case R.id.item_more :
					ItemPadDialog.this.finish();
					break;
		    }
	    }
	};
}
