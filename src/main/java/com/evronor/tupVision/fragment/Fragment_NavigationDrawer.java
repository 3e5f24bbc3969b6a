/*
 * Navigation drawer that inflates its layout and fills a list with four fixed menu rows through
 * NavListMenuAdapter, followed by a footer that cannot be selected. The settings button starts
 * SettingActivity on an intent that ApplicationActivity.setIntentBackFlag receives first. Each
 * view creation stores this instance in the static NavigationContext. onDestroy clears it only
 * while it still points here. checkLogin is cleared before the base onCreate runs.
 */
package com.evronor.tupVision.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_activity.SettingActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Fragment_NavigationDrawer extends BaseMemberFragment
        {

	private static final String LOG_TAG = Fragment_NavigationDrawer.class.getSimpleName();

	/**
	 * Set in onViewCreated. It holds the latest instance, and through it that instance's views,
	 * until a newer one replaces it or that instance is destroyed.
	 */
	public static Fragment_NavigationDrawer NavigationContext;
    private RelativeLayout storeBtn;
	private TextView setting_button;

    // 스와이프 타이머 관련 변수
    private Handler handler;
    private Runnable Update;
    private int currentPage = 0;
    private Timer swipeTimer;
	private TimerTask swipeTimerTask;
	private boolean homePagerFlag = false;
	 public  boolean isMoveFlag = false;

	/**
	 * Stores the flag only; nothing in this class reads isMoveFlag.
	 */
	public void moveFlag(boolean mIsMoveFlag){
		isMoveFlag = mIsMoveFlag;
	}
    
	@Override
	protected void onChangeUserCredential() {

	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the base class already sees false while it runs
        // onCreate.
        super.checkLogin = false;
        super.onCreate(savedInstanceState);
    }
	
	// ------------------------------------------------------------
	// View 메소드 구현 및 초기화
	// ------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
		View lView;
		// attachToRoot is false because the container adds the returned view itself.
		lView = pInflater.inflate(R.layout.fragment__navigation_drawer, pContainer, false);
		return lView;
	}

	@Override
	public void onViewCreated(View pView, Bundle pSavedInstanceState) {
		super.onViewCreated(pView, pSavedInstanceState);
        // Every view creation overwrites the static reference, so it always names the instance
        // whose view was created most recently.
        NavigationContext = this;
		// Runs the credential hook once as the view is built; the override here does nothing.
		this.onChangeUserCredential();
		// getView() returns the view from onCreateView, the same object as pView.
		setting_button = (TextView) this.getView().findViewById(R.id.setting_button);
        setting_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Intent intent = new Intent(getContext(), SettingActivity.class);
				ApplicationActivity.setIntentBackFlag(intent);
				startActivity(intent);
            }
        });
		if (storeBtn != null) {
			storeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
		}
		ArrayList<MenuItem> listMenu;
		ListView lv;
		View footer;
		listMenu = getNavigationDrawerMenuItems();
		lv = (ListView) this.getView().findViewById(R.id.nav__body__menu_list);
		// The list draws no divider of its own; each row shows a top divider view that getView
		// hides on the first row.
		lv.setDivider( null );
		lv.setAdapter(new NavListMenuAdapter(this.getActivity(), listMenu));
		footer = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment__navigation_drawer_menu__list_item__footer, lv, false);
		// The footer is added with isSelectable false, so it takes no clicks. It sits outside the
		// adapter, so getCount stays at the four menu rows.
		lv.addFooterView(footer, null, false);
	}


	/**
	 * One drawer row: a string tag code, the drawable id shown left of the title, and the title
	 * text.
	 */
	@SuppressWarnings("SameParameterValue")
    private class MenuItem {
		public static final String MENU_TAG__EVENT = "4";
        public static final String MENU_TAG__GOODSWING = "2";
        public static final String MENU_TAG__NEWS = "3";
        public static final String MENU_TAG__FIND_SHOP = "6";
        public static final String MENU_TAG__FAVORITE_SHOP = "7";
        public static final String MENU_TAG__BIZ = "8";
        public static final String MENU_TAG__RECORD = "1";
        public static final String MENU_TAG__HELP = "5";
		public static final String MENU_TAG__LESSON ="9";
		public String menuTag;
        public int drawableResourceId;
        public String menuTitle;

        public MenuItem(String menuTag, int drawableResourceId, String menuTitle) {
            this.menuTag = menuTag;
            this.drawableResourceId = drawableResourceId;
            this.menuTitle = menuTitle;
        }
    }

    /**
     * Maps each MenuItem to one row, and a row's id is its position.
     */
    public class NavListMenuAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<MenuItem> listMenu;

        public NavListMenuAdapter(Context activity, ArrayList<MenuItem> listMenu) {
            this.listMenu = listMenu;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return listMenu.size();
        }

        @Override
        public Object getItem(int position) {
            return listMenu.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            final ViewHolder holder;
            // A new row is inflated and its views cached in a ViewHolder on the tag. A recycled
            // convertView reuses the holder from its tag, which avoids further findViewById calls.
            if (convertView == null) {
                view = inflater.inflate(R.layout.fragment__navigation_drawer_menu__list_item, null);
                holder = new ViewHolder();
				holder.nav__menu_list_item__title = (TextView) view.findViewById(R.id.nav__menu_list_item__title);
				holder.nav__menu_list_item__title2 = (TextView) view.findViewById(R.id.nav__menu_list_item__title2);
				holder.nav_list_top_divider = view.findViewById(R.id.nav_list_top_divider);
				view.setTag(holder);
			}
			else{
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// Set on every bind because a recycled row may keep the visibility of its earlier
			// position. Row 0 hides the divider and rows 1 to 3 show it.
			holder.nav_list_top_divider.setVisibility(position==0? View.GONE : View.VISIBLE);
			MenuItem item = listMenu.get(position);
			holder.nav__menu_list_item__title.setText(item.menuTitle);
			// The icon goes on the left; 0 for the other sides means no drawable there.
			holder.nav__menu_list_item__title.setCompoundDrawablesWithIntrinsicBounds(item.drawableResourceId, 0, 0, 0);

            return view;
        }
        
        public class ViewHolder {
			TextView nav__menu_list_item__title;
			TextView nav__menu_list_item__title2;
            View nav_list_top_divider;
        }
    }

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The check keeps an older instance destroyed after a newer one has registered from
		// clearing the newer reference.
		if (NavigationContext == this) {
			NavigationContext = null;
		}
	}

	// ------------------------------------------------------------------------
	// convert a dp value to pixels
	// ------------------------------------------------------------------------
	public int dpToPx(int dp, Context context) {
		Resources resources;
		DisplayMetrics metrics;
		int px;

		resources = context.getResources();
		metrics = resources.getDisplayMetrics();

		px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
		return px;
	}


	/**
	 * Rows are built fresh each time, in the order record, lesson, favorite shop, biz. Titles come
	 * from getString, which needs the fragment attached, as it is in onViewCreated.
	 */
	private ArrayList<MenuItem> getNavigationDrawerMenuItems() {
		ArrayList<MenuItem> listMenu;
		listMenu = new ArrayList<MenuItem>();
		listMenu.add(new MenuItem(MenuItem.MENU_TAG__RECORD,R.drawable.gswing_nav_menu_item_icon_my_score_history,getString(R.string.string__nav_menu_item__score_card)));
		listMenu.add(new MenuItem(MenuItem.MENU_TAG__LESSON,R.drawable.gswing_nav_menu_item_icon_lesson,getString(R.string.string__nav_menu_item__lesson)));
		listMenu.add(new MenuItem(MenuItem.MENU_TAG__FAVORITE_SHOP, R.drawable.gswing_nav_menu_item_icon_favorite_shop, getString(R.string.string__nav_menu_item__favorite_shop)));
		listMenu.add(new MenuItem(MenuItem.MENU_TAG__BIZ, R.drawable.gswing_nav_menu_item_icon_foundation_center, getString(R.string.string__nav_menu_item__foundation_center)));
		return listMenu;
	}

}
