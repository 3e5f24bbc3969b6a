/*
 * Builds a title-less dialog that lists item-use events parsed from a JSON array string. The
 * constructor turns each array entry into a temporary itemInfo, copies its fields into an
 * itemAdapter row object and hands the finished list to socreItemListAdapter, which inflates one
 * row per entry. Each row is coloured by whether its useFlag equals "other" (red) or not (blue).
 * Its user line shows either a single nickname or a "user → target" pair. Images load
 * asynchronously through the shared ImageLoader singleton, using options fetched from the
 * application object during construction.
 */
package com.evronor.tupVisionCh;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronor.gc.AnimateFirstDisplayListener;
import com.evronor.gc.RecyclingImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemEventDialog extends Dialog{

	//widget
	private ListView item_list;
	private itemAdapter itemA;
	private socreItemListAdapter socreItemListA;
	//array
	private ArrayList<itemAdapter> scoreItem=null;
	
	private SharedPreferences pref;
	//Application
	private ApplicationActivity App;
	
	public ItemEventDialog(Context context,String itemList) {
		super(context);

		// The no-title feature is requested before setContentView because Android rejects window
		// features requested after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_item_event_dialog);
		
		App = (ApplicationActivity) context
				.getApplicationContext();
		pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		// The options must be assigned here, before the adapter is attached, because getView
		// passes them to displayImage for every row.
		options = App.GetImageLoaderConfiguration(context);
		item_list=(ListView) findViewById(R.id.item_list);
		scoreItem = new ArrayList<itemAdapter>();
		// Parsing stops at the first malformed entry or missing key, since getString throws
		// JSONException and the catch only prints it. Rows parsed before that point still appear:
		// if entry 2 of 3 lacks "img", only entry 1 is shown.
		try {
			JSONArray itemInfoArr = new JSONArray(itemList);
			for (int i = 0; i < itemInfoArr.length(); i++) {
				JSONObject itemInfoObj = itemInfoArr.getJSONObject(i);
				itemInfo itemInfoValue = new itemInfo();
				itemInfoValue.itemUseFlag = itemInfoObj.getString("useFlag");
				itemInfoValue.itemImg = itemInfoObj.getString("img");
				itemInfoValue.useCnt = itemInfoObj.getString("useCnt");
				itemInfoValue.targetNickNm = itemInfoObj.getString("targetNickNm");
				itemInfoValue.useNickNm = itemInfoObj.getString("useNickNm");
				itemInfoValue.itemName = itemInfoObj.getString("name");
				itemA = new itemAdapter(itemInfoValue.itemUseFlag,itemInfoValue.itemImg, itemInfoValue.useCnt,
						itemInfoValue.targetNickNm,itemInfoValue.useNickNm,itemInfoValue.itemName);
				scoreItem.add(itemA);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}	
		socreItemListA = new socreItemListAdapter(context, R.layout.score_item_list, scoreItem);
		item_list.setAdapter(socreItemListA);
	
	}

	/**
	 * Plain row holder that keeps the raw JSON strings. The "img" value is stored as imgUrl and
	 * "useNickNm" as uerNick, and those field names are what getView reads.
	 */
	public class itemAdapter{
		
		String itemUseFlag;
		String imgUrl;
		String useCnt;
		String targetNick;
		String uerNick;
		String itemName;
		
		public itemAdapter(String mItemUseFlag,String mImgUrl, String mUseCnt,
				String mTargetNick,String mUerNick,String mItemName) {
			
			itemUseFlag=mItemUseFlag;
			imgUrl = mImgUrl;
			useCnt = mUseCnt;
			targetNick=mTargetNick;
			uerNick=mUerNick;
			itemName=mItemName;
		}
	}
	
	@SuppressLint("ResourceAsColor") 
	class socreItemListAdapter extends BaseAdapter{
		Context context = null;
		LayoutInflater inflater = null;
		ArrayList<itemAdapter> item=null;
		int layout;
		//내부 View Widget
		RelativeLayout item_Rl;
		FrameLayout item_img_Fl;
		RecyclingImageView item_img;
		TextView item_name;
		TextView item_user_name;
		int colorIdPo;
		int checkPo;
		 	
		public socreItemListAdapter(Context mContext, int mlayout, 
				ArrayList<itemAdapter> mItem) {
			context=mContext;
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    layout=mlayout;
			item=mItem;
		}

		@Override
		public int getCount() {
			return item.size();
		}

		@Override
		public Object getItem(int position) {
			return item.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		 public void setScoreData(ArrayList<itemAdapter> mitem){
			  item = new ArrayList<itemAdapter>(mitem);
			  notifyDataSetChanged();
		  }

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			// Every call inflates a fresh row and ignores the recycled view v, so the shared
			// widget fields below always point at the row currently being built.
			layout=R.layout.score_item_list;
			View view = inflater.inflate(layout, parent, false);
			
			//위젯과 변수 연결하기
			item_Rl = (RelativeLayout) view.findViewById(R.id.item_Rl);
			item_img_Fl=(FrameLayout) view.findViewById(R.id.item_img_Fl);
			item_img = (RecyclingImageView) view.findViewById(R.id.item_img);
			item_name=(TextView) view.findViewById(R.id.item_name);
			item_user_name=(TextView) view.findViewById(R.id.item_user_name);
			
			// Only the exact text "other" gives the red box and red name. Any other value,
			// including an empty string, falls through to blue.
			if(item.get(position).itemUseFlag.equals("other")){
				item_img_Fl.setBackgroundResource(R.drawable.image_item_red_box);
				item_name.setText(item.get(position).itemName);
				item_name.setTextColor(view.getResources().getColorStateList(R.color.main_red));
			}else{
				item_img_Fl.setBackgroundResource(R.drawable.image_item_bule_box);
				item_name.setText(item.get(position).itemName);
				item_name.setTextColor(view.getResources().getColorStateList(R.color.main_blue));
			}
			imageLoader.displayImage(item.get(position).imgUrl, item_img, options,
					animateFirstListener);
			
			// Android's org.json getString returns the text "null" for a JSON null, so both empty
			// and "null" mean there is no target. In that case only the using player's nickname is
			// shown.
			if (item.get(position).targetNick.equals("")||item.get(position).targetNick.equals("null")) {
				item_user_name.setText(item.get(position).uerNick);
			} else {
				
				// For the item whose name matches the localized item_life string, the line ends
				// with the item_mode text instead of a target. The flag decides who comes first:
				// with flag "other" and target "A" the line reads "A → <item_mode>".
				if (item.get(position).itemName.equals(context.getApplicationContext().getString(R.string.item_life))) {
					if(item.get(position).itemUseFlag.equals("other")){
						item_user_name.setText(item.get(position).targetNick+" "+"\u2192"+" "+context.getApplicationContext().getString(R.string.item_mode));
					}else{
						item_user_name.setText(item.get(position).uerNick+" "+"\u2192"+" "+context.getApplicationContext().getString(R.string.item_mode));
					}
				} else {
					// For every other item the line reads user, arrow, target, e.g. "B → A".
					item_user_name.setText(item.get(position).uerNick+" "+"\u2192"+" "+item.get(position).targetNick);
				}
			}

			
			return view;
	}
		
		}

	  private class itemInfo {

			String itemUseFlag;
			String itemImg;
			String useCnt;
			String targetNickNm;
			String useNickNm;
			String itemName;
		}
	    /**
	     * Instance field initializers run before the constructor body, so imageLoader and
	     * animateFirstListener already exist when the adapter first draws.
	     */
	    ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	    ImageLoader imageLoader = ImageLoader.getInstance();
	    DisplayImageOptions options;
}
