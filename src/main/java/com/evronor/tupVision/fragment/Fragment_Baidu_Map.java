/*
 * Shows shops on a Baidu map and in a scrollable list, with a draggable bottom sheet that holds
 * one shop's summary card and full detail. The shops come from one of three searches: around the
 * device, by address keyword, or tied to the signed-in account. Each search goes through httpTask,
 * which builds its request from searchFlag, isNearShop, buttonFlag and buttonListFlag, parses the
 * JSON shop array off the UI thread, then publishes parallel per-shop lists, redraws the markers
 * and picks the camera target. Tapping a marker or a list row stores the shop index and distance
 * in mapDetail_shopIdx and mapDetail_remaindist and starts markerDetailHttpTask, which fills the
 * info_ fields and then the sheet's views. onViewCreated wires up everything and starts the first
 * search only at its very end.
 */
package com.evronor.tupVision.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.kakao.kakaonavi.KakaoNaviParams;
import com.kakao.kakaonavi.KakaoNaviService;
import com.kakao.kakaonavi.NaviOptions;
import com.kakao.kakaonavi.options.CoordType;
import com.mahc.custombottomsheetbehavior.BottomSheetBehaviorGoogleMapsLike;
import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.activity.MapActivity;
import com.evronor.tupVision.activity.ReNewMainActivity;
import com.evronor.tupVision.utils.CenterLockHorizontalScrollview;
import com.evronor.tupVision.utils.GPSTracker;
import com.evronor.tupVision.utils.RecyclingBitmapDrawable;
import com.evronor.tupVision.utils.RecyclingImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MapActivity.IOnBackPressed so the host activity can ask onBackPressed whether a back
 * press was handled inside the fragment. Shop data lives in parallel lists that share one index,
 * and httpTask replaces those lists together as a set.
 */
public class Fragment_Baidu_Map extends BaseMemberFragment implements MapActivity.IOnBackPressed {
    private static final String LOG_TAG = Fragment_Baidu_Map.class.getSimpleName();
    private RelativeLayout MapContainer;
    private ListView MapList;
    private Spannable spannableDistance;

    private RecyclingImageView search_list_img, search_img;
    private EditText searchRegionEdit;
    private Button search_clear;
    private CustomChallangeListAdapter customChallangeListAdapter;
    /**
     * Scratch reference to the last row built while parsing a search. Each row is also appended to
     * that search's own list, so only the list matters once parsing is done.
     */
    private mapAdapter map_Adapter;
    private mapListAdapter map_listAdapter;
    /**
     * Raw response body of the most recent request. Both httpTask and markerDetailHttpTask write
     * it from their background threads.
     */
    private String httpResult = "";
    /**
     * httpTask declares its own request map with this name and builds every search request in it,
     * so this map is not the one sent.
     */
    private HashMap<String, String> shop_map = new HashMap<>();
    /**
     * Request parameters for markerDetailHttpTask. Its onPreExecute clears and refills the map, so
     * no key from an earlier request is sent again.
     */
    private HashMap<String, String> shop_Detail_map = new HashMap<>();
    /**
     * JSON text of the shop array from the last successful search; it is parsed again into the
     * lists below.
     */
    private String shopList;
    /**
     * Cleared before every marker redraw.
     */
    private HashMap<String, Integer> hashMap = new HashMap<>();
    /**
     * Parallel per-shop lists: entry i of each list describes the same shop, in server order, and
     * that shop's marker has zIndex i. Latitude comes from the xPos key and longitude from yPos.
     */
    private ArrayList<String> shopIdx = new ArrayList<>();
    private ArrayList<String> shopName = new ArrayList<>();
    private ArrayList<String> shopPhone = new ArrayList<>();
    private ArrayList<String> shopLatitude = new ArrayList<>();
    private ArrayList<String> shopLongitude = new ArrayList<>();
    private ArrayList<String> shopAddress1 = new ArrayList<>();
    private ArrayList<String> shopAddress2 = new ArrayList<>();
    private ArrayList<String> shopImg = new ArrayList<>();
    /**
     * Per-shop feature flags kept as strings. The marker icons and list badges treat exactly "1"
     * as set and exactly "0" as unset.
     */
    private ArrayList<String> tupvisionflag = new ArrayList<>();
    private ArrayList<String> tupvision2flag = new ArrayList<>();
    private ArrayList<String> gswingflag = new ArrayList<>();
    private ArrayList<String> tupRangeFlag = new ArrayList<>();
    /**
     * Taken from the response only for nearby searches; account searches store "0" for every shop.
     */
    private ArrayList<String> newflag = new ArrayList<>();
    /**
     * Distance to each shop in kilometres, as text; the list and the sheet turn it into metres or
     * Km for display.
     */
    private ArrayList<String> remaindist = new ArrayList<>();
    /**
     * Row objects for the list. Each finished search replaces this list with its own.
     */
    private ArrayList<mapAdapter> map_array;
    /**
     * searchFlag false makes the next search an address keyword search. buttonFlag true makes the
     * next result center on the device position. buttonListFlag true makes the next result open
     * the list instead of the map.
     */
    private boolean searchFlag = true, buttonFlag = false, buttonListFlag = false;
    private CenterLockHorizontalScrollview centerLockHorizontalChallangeScrollview;
    private RelativeLayout tab_btn1, tab_btn2;
    private TextView tab_btn1_text, tab_btn2_text;
    /**
     * Chooses between the radius search around the device (true) and the account's played shops
     * (false). An address search always sets this back to true.
     */
    private boolean isNearShop = true;
    private BaiduMap mapBaidu;
    private MapView mapView = null;
    /**
     * Reused for every shop in one redraw. Only its icon and position are copied into a fresh
     * MarkerOptions for each overlay.
     */
    private MarkerOptions marker;
    /**
     * Created in onViewCreated, makeNewGpsService or onStart, and stopped and set to null in
     * onStop and onDestroy, so code using it must allow for it being rebuilt.
     */
    GPSTracker gps = null;
    /**
     * Zoom level applied once, when the map is first set up.
     */
    private int defaultZoomLevel = 13;
    /**
     * Last marker position built during a redraw.
     */
    private LatLng position;
    private boolean isMarkerFlag = false;
    /**
     * Cleared at the start of every search.
     */
    private ArrayList<String> challange_array = new ArrayList<>();

    /**
     * String copies of latitude and longitude taken when a search starts. They are sent with the
     * request and used afterwards to center the map on the device.
     */
    private String myLatitude;
    private String myLongitude;
    private boolean isGPSEnabled;
    private boolean isNetworkEnabled;

    /**
     * Filled by markerDetailHttpTask from the shop detail response and read by its onPostExecute
     * and the click handlers it installs. They keep the previous shop's values until a later
     * response succeeds.
     */
    private String info_shopNm = "";
    private String info_tel = "";
    private String info_address = "";

    private String info_weekdayOpenTime = "";
    private String info_weekdayCloseTime = "";
    private String info_weekdayNextdayFlag = "";
    private String info_weekendOpenTime = "";
    private String info_weekendCloseTime = "";

    private String info_camera = "";
    private String info_trc = "";
    private String info_ray = "";
    private String info_tupVisionFlag = "";
    private String info_tupVision2Flag = "";
    private String info_gswginFlag = "";
    private String info_trcFlag = "";
    private String info_parking = "";
    /**
     * These three default to "0", so their rows read as none before any detail has arrived.
     */
    private String info_lefthandBoxFlag = "0";
    private String info_swingPlateFlag = "0";
    private String info_aiStickFlag = "0";
    private String info_introduce = "";
    private String info_shopImg = "";
    private String info_gswingMultiCnt = "";
    private String info_gswingProCnt = "";

    /**
     * Detail coordinates as text; they are parsed into kakaoLongitude and kakaoLatitude for the
     * navigation request.
     */
    private String shopDetailLongitude = "0";
    private String shopDetailLatitude = "0";
    /**
     * Index and distance of the shop whose detail is loaded next. They must be set before
     * markerDetailHttpTask runs, because its onPreExecute and onPostExecute both read them.
     */
    private String mapDetail_shopIdx = "";
    private String mapDetail_remaindist = "";

    private TextView map_detail_shop_name;
    private RecyclingImageView fragment_map_shop_img, fragment_map_shop_dtail_img;
    private RecyclingImageView fragment_map_game_img;
    private TextView map_detail_shop_adrees, map_detail_shop_weekday, map_detail_shop_weekend;
    /**
     * Both are downloaded from the same image URL by the detail task. If one is null, its view
     * falls back to the non_shop drawable.
     */
    private RecyclingBitmapDrawable shop_img_Bitmap = null, shop_img_Detail_Bitmap = null;

    private LinearLayout nonShopLIst, map_detail_shop_call, map_detail_shop_navi, map_detail_more_shop_call, map_detail_more_shop_navi;
    private LinearLayout center_line, center_line2;
    private TextView nonShopText, nonShopTextSub;

    private TextView map_detail_more_shop_name, map_detail_more_shop_dist;
    private RelativeLayout map_marker_shopDtail_layout, map_marker_shop_layout;

    private TextView map_detail_address_value;
    private TextView map_detail_operate_weekday_value, map_detail_operate_weekend_value;
    private TextView map_detail_tel_value;
    private TextView map_detail_sensor_tup_value, map_detail_trc_value;
    private TextView map_detail_gswing_multi_value, map_detail_gswing_pro_value;
    private TextView map_detail_parking_value, map_detail_handtype_value;
    private TextView map_detail_swingplate_value, map_detail_aistick_value;

    /**
     * Destination of the navigation buttons, parsed from the detail response.
     */
    private Double kakaoLongitude = 0.0, kakaoLatitude = 0.0;

    /**
     * Copied from the fragment arguments. When intentHome_more_intent is "1", the first search
     * result opens the detail of intentShopIdx, centered at intentLatitude and intentLongitude.
     */
    private String intentAccountId = "";
    private String intentShopIdx = "";
    private String intentLatitude = "";
    private String intentLongitude = "";
    private String intentHome_remaindist = "";
    private String intentHome_more_intent = "";

    /**
     * Only bottom_Marker_Shop_layout is inflated. It is the single child added to the bottom
     * sheet.
     */
    private View bottom_Shop_layout, bottom_Marker_Shop_layout;

    private CoordinatorLayout coordinatorLayout;
    private NestedScrollView bottomSheet;

    private BottomSheetBehaviorGoogleMapsLike behavior;
    /**
     * bottom_dp is the anchor height in dp picked from the screen height, and bottom_height is the
     * same height in pixels. bottom_height also becomes the map container's height while the sheet
     * rests at its anchor.
     */
    private int bottom_height = 0,bottom_dp = 0;
    /**
     * Handles the RENEW_GPS and SEND_PRINT message codes. The GPSTracker is constructed with this
     * handler.
     */
    public  Handler mHandler;
    /**
     * Message codes for mHandler: RENEW_GPS rebuilds or updates the tracker, and SEND_PRINT shows
     * a fixed toast.
     */
    public static int RENEW_GPS = 1,SEND_PRINT = 2;
    private FloatingActionButton refresh_gps_bottom;
    /**
     * Device coordinates used by the next search. If no location is available at start, they fall
     * back to fixed values.
     */
    double latitude, longitude;
    /**
     * Application object used to send HTTP requests, load bitmaps and close the keyboard.
     */
    private ApplicationActivity App;
    /**
     * Screen size in pixels from Display.getSize; it is used only in log output.
     */
    int width = 0, height = 0;

    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Stores the six values under the keys that onViewCreated reads back. A homeMoreIntent of "1"
     * asks the first search to open the given shop's detail.
     */
    public static Fragment_Baidu_Map newInstance(String accountId, String shopIdx, String latitude, String longitude, String remaindist, String homeMoreIntent) {
        Fragment_Baidu_Map fragment = new Fragment_Baidu_Map();
        Bundle args = new Bundle();
        args.putString("accountid", accountId);
        args.putString("shopIdx", shopIdx);
        args.putString("latitude", latitude);
        args.putString("longitude", longitude);
        args.putString("remaindist", remaindist);
        args.putString("home_more_intent", homeMoreIntent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty public constructor, which the framework uses to re-create the fragment; arguments
     * arrive through newInstance.
     */
    public Fragment_Baidu_Map() {

    }

    /**
     * Inflates the layout without attaching it to the container; every view lookup happens later,
     * in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_baidu_map, container, false);
        return rootView;
    }

    /**
     * Builds the screen in a fixed order: arguments, deferred permission check, map, views, bottom
     * sheet and its anchor, GPS tracker, listeners, and finally the first search. The order
     * matters because the listeners and the first search use views and fields set up earlier in
     * this method.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Casts the application context to ApplicationActivity, so the app's application class
        // must be that type.
        App = (ApplicationActivity)getContext().getApplicationContext() ;

        ButterKnife.bind(getActivity());
        // If there are no arguments, every intent field keeps its empty default.
        if (getArguments() != null) {
            intentAccountId = getArguments().getString("accountid");
            intentShopIdx = getArguments().getString("shopIdx");
            intentLatitude = getArguments().getString("latitude");
            intentLongitude = getArguments().getString("longitude");
            intentHome_remaindist = getArguments().getString("remaindist");
            intentHome_more_intent = getArguments().getString("home_more_intent");
        }
        // Fills metrics from the default display. heightPixels picks the anchor height below, and
        // scaledDensity picks position_height.
        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Defers the location permission request by 100 ms, using a Handler on this thread's
        // looper. A denial shows a toast and finishes the activity; a grant needs no further step
        // here.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 권한 요청
                PermissionListener permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        Toast.makeText(getContext(), "권한 설정 허용 불가로 화면을 종료합니다.", Toast.LENGTH_LONG).show();
                        getActivity().finish();
                    }

                };


                // Asks for both fine and coarse location. On denial, TedPermission first shows its
                // own dialog, with a button that opens the settings page, and then calls
                // onPermissionDenied.
                TedPermission.with(getContext())
                        .setPermissionListener(permissionlistener)
                        .setDeniedTitle("권한동의 여부")
                        .setDeniedMessage("위치정보 권한을\n동의 하지 않으면 앱이 종료됩니다. \n설정 페이지로 이동하시겠습니까?")
                        .setGotoSettingButtonText(getString(R.string.global_1_confirm))
                        .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .check();
            }
        }.sendEmptyMessageDelayed(0, 100);

        MapContainer = (RelativeLayout) view.findViewById(R.id.MapContainer);
        mapView = (MapView) view.findViewById(R.id.map);

        // The map is set up before any search, so later markers and camera moves land on a normal
        // map at zoom 13 with the built-in zoom buttons hidden.
        mapBaidu = mapView.getMap();
        mapBaidu.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapView.showZoomControls(false);
        mapBaidu.setMapStatus(MapStatusUpdateFactory.zoomTo(defaultZoomLevel));
        search_list_img = view.findViewById(R.id.search_list_img);
        search_img = view.findViewById(R.id.search_img);
        searchRegionEdit = (EditText) view.findViewById(R.id.searchRegion);
        // Giving the search box focus only records a button event.
        searchRegionEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("store_searchB");
                }
            }
        });
        search_clear = (Button) view.findViewById(R.id.search_clear);
        MapList = (ListView) view.findViewById(R.id.MapList);
        nonShopLIst = (LinearLayout) view.findViewById(R.id.non_shop_list);
        nonShopText = (TextView) view.findViewById(R.id.non_shop_text);
        nonShopTextSub = (TextView) view.findViewById(R.id.non_shop_text_sub);
        refresh_gps_bottom = view.findViewById(R.id.refresh_gps_bottom);
        // A single listener toggles between the map and the list; see mapListListener.
        search_list_img.setOnClickListener(mapListListener);
        // The adapter starts with an empty list. Each finished search hands it a new list through
        // setScoreData.
        map_array = new ArrayList<>();
        map_listAdapter = new mapListAdapter(getContext(), R.layout.map_listrow, map_array);
        MapList.setAdapter(map_listAdapter);

        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorlayout);
        bottomSheet = (NestedScrollView) coordinatorLayout.findViewById(R.id.bottom_sheet);


        // MapDetailLayout has to run here because it inflates the sheet content and looks up every
        // detail view that the sheet callback, marker clicks and detail task touch.
        MapDetailLayout();
        // The sheet starts on the summary card; the full detail appears only when the sheet is
        // expanded.
        map_marker_shopDtail_layout.setVisibility(View.GONE);
        bottomSheet.addView(bottom_Marker_Shop_layout);
        // Any change in the list's scroll state closes the keyboard.
        MapList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {
                App.closeKeyboard(listView,getContext());
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // The sheet starts hidden and moves to its anchor when a shop is picked.
        behavior = BottomSheetBehaviorGoogleMapsLike.from(bottomSheet);
        behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_HIDDEN);

        // The display size read here is only logged.
        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        // 스크린의 가로 세로 길이를 각 변수에 대입함.
        width = size.x;
        height = size.y;

        // position_height only feeds log output. For example, a scaledDensity of 2.75 gives 320,
        // and below 1.0 none of the branches match, so it stays 0.
        if (metrics.scaledDensity >= 4.0) {
            position_height = 640;
        } else if (metrics.scaledDensity >= 3.0) {
            position_height = 480;
        } else if (metrics.scaledDensity >= 2.0) {
            position_height = 320;
        } else if (metrics.scaledDensity >= 1.5) {
            position_height = 240;
        } else if (metrics.scaledDensity >= 1.0) {
            position_height = 160;
        }

        Log.i("debug", "metrics.scaledDensity; : " + metrics.scaledDensity);



        // The anchor height is chosen from heightPixels in buckets of up to 100 pixels; the first
        // bucket covers everything up to 1900. For heightPixels 2200, the 2300 bucket gives 410
        // dp, which at a density of 2.75 is 1127.5 and casts to 1127 px. Screens taller than 3000
        // px set no anchor and leave bottom_height at 0.
        if (metrics.heightPixels <= 1900) {
            bottom_dp = 310;
            desnityMapAnchor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            bottom_height = desnityMapAnchor;
            behavior.setAnchorPoint(bottom_height);
            Log.i("debug", "metrics.heightPixels 1900 : " + position_height + " / " + bottom_height + " / " + height + "/" + bottom_dp);
        } else if (metrics.heightPixels <= 2000) {
            bottom_dp = 360;
            desnityMapAnchor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            bottom_height = desnityMapAnchor;
            behavior.setAnchorPoint(bottom_height);
            Log.i("debug", "metrics.heightPixels 2000 : " + position_height + " / " + bottom_height + " / " + height + "/" + bottom_dp);
        } else if (metrics.heightPixels <= 2100) {
            bottom_dp = 410;
            desnityMapAnchor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            bottom_height = desnityMapAnchor;
            behavior.setAnchorPoint(bottom_height);
            Log.i("debug", "metrics.heightPixels 2100 : " + position_height + " / " + bottom_height + " / " + height + "/" + bottom_dp);
        } else if (metrics.heightPixels <= 2300) {
            bottom_dp = 410;
            desnityMapAnchor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            bottom_height = desnityMapAnchor;
            behavior.setAnchorPoint(bottom_height);
            Log.i("debug", "metrics.heightPixels 2300 : " + position_height + " / " + bottom_height + " / " + height + "/" + bottom_dp);
        } else if (metrics.heightPixels <= 2400) {
            bottom_dp = 320;
            desnityMapAnchor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            bottom_height = desnityMapAnchor;
            behavior.setAnchorPoint(bottom_height);
            Log.i("debug", "metrics.heightPixels 2500 : " + position_height + " / " + bottom_height + " / " + height + "/" + bottom_dp);
        } else if (metrics.heightPixels <= 2500) {
            bottom_dp = 400;
            desnityMapAnchor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            bottom_height = desnityMapAnchor;
            behavior.setAnchorPoint(bottom_height);
            Log.i("debug", "metrics.heightPixels 2500 : " + position_height + " / " + bottom_height + " / " + height + "/" + bottom_dp);
        } else if (metrics.heightPixels <= 2600) {
            bottom_dp = 440;
            desnityMapAnchor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            bottom_height = desnityMapAnchor;
            behavior.setAnchorPoint(bottom_height);
            Log.i("debug", "metrics.heightPixels 2600 : " + position_height + " / " + bottom_height + " / " + height + "/" + bottom_dp);
        } else if (metrics.heightPixels <= 2700) {
            bottom_dp = 460;
            desnityMapAnchor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            bottom_height = desnityMapAnchor;
            behavior.setAnchorPoint(bottom_height);
            Log.i("debug", "metrics.heightPixels 2700 : " + position_height + " / " + bottom_height + " / " + height );
        } else if (metrics.heightPixels <= 2800) {
            bottom_dp = 340;
            desnityMapAnchor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            bottom_height = desnityMapAnchor;
            behavior.setAnchorPoint(bottom_height);
            Log.i("debug", "metrics.heightPixels 2800 : " + position_height + " / " + bottom_height + " / " + height );
        } else if (metrics.heightPixels <= 2900) {
            bottom_dp = 460;
            desnityMapAnchor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            bottom_height = desnityMapAnchor;
            behavior.setAnchorPoint(bottom_height);
            Log.i("debug", "metrics.heightPixels 2900 : " + metrics.heightPixels + " / " + bottom_height + " / / " + height );
        } else if (metrics.heightPixels <= 3000) {
            bottom_dp = 560;
            desnityMapAnchor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            bottom_height = desnityMapAnchor;
            behavior.setAnchorPoint(bottom_height);
            Log.i("debug", "metrics.heightPixels 3000 : " + metrics.heightPixels + " / " + bottom_height + " / / " + height );
            Log.i("debug", "metrics 빼기 : " + position );
        }

        // The sheet state drives the rest of the screen. The refresh button hides while the sheet
        // is dragging, settling or expanded, and the map container's height follows the sheet.
        behavior.addBottomSheetCallback(new BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomsheet, float v) {

            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {

                    // Hidden: the map container fills its parent again and the keyboard closes.
                    case BottomSheetBehaviorGoogleMapsLike.STATE_HIDDEN:
                        Log.d("log", "STATE_HIDDEN");
                        refresh_gps_bottom.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams paramlinear2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  // width
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        MapContainer.setLayoutParams(paramlinear2);
                        App.closeKeyboard(bottomSheet,getContext());
                        break;
                    // Anchor: shows the summary card instead of the detail and sets the map
                    // container's height to bottom_height pixels.
                    case BottomSheetBehaviorGoogleMapsLike.STATE_ANCHOR_POINT:
                        Log.d("log", "STATE_ANCHOR_POINT");
                        refresh_gps_bottom.setVisibility(View.VISIBLE);
                        map_marker_shop_layout.setVisibility(View.VISIBLE);
                        map_marker_shopDtail_layout.setVisibility(View.GONE);
                        fragment_map_shop_img.setScaleType(ImageView.ScaleType.FIT_XY);
                        LinearLayout.LayoutParams paramlinear1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  // width
                                bottom_height);
                        MapContainer.setLayoutParams(paramlinear1);
                        break;
                    // Expanded: swaps the summary card for the full detail and records the store
                    // info screen and button events.
                    case BottomSheetBehaviorGoogleMapsLike.STATE_EXPANDED:
                        Log.d("log", "STATE_EXPANDED");
                        ApplicationActivity.getMainApplicationContext().setCurrentEvent(getActivity(), "storeINFO", null);
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("store_infoB");
                        refresh_gps_bottom.setVisibility(View.GONE);
                        map_marker_shop_layout.setVisibility(View.GONE);
                        map_marker_shopDtail_layout.setVisibility(View.VISIBLE);
                        break;
                    // Collapsed: the map container goes back to full height.
                    case BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED:
                        Log.d("log", "STATE_COLLAPSED");
                        fragment_map_shop_img.setScaleType(ImageView.ScaleType.FIT_XY);
                        refresh_gps_bottom.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams paramlinear3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  // width
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        MapContainer.setLayoutParams(paramlinear3);
                        break;
                    case BottomSheetBehaviorGoogleMapsLike.STATE_DRAGGING:
                        refresh_gps_bottom.setVisibility(View.GONE);
                        Log.d("log", "STATE_DRAGGING");
                        break;
                    case BottomSheetBehaviorGoogleMapsLike.STATE_SETTLING:
                        Log.d("log", "STATE_SETTLING");
                        refresh_gps_bottom.setVisibility(View.GONE);
                        break;
                }

            }
        });

        // Reloads around the device. buttonFlag makes onPostExecute center on the new position,
        // and searchFlag makes the request a location search. If the tracker still cannot locate
        // the device, the previous latitude and longitude are searched again.
        refresh_gps_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("store_mylocationB");
                App.closeKeyboard(v,getContext());
                buttonFlag = true;
                searchFlag = true;
                gps.getLocation();
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                }
                new httpTask().execute();
            }
        });

        // Created before the tracker below, because the tracker is given this handler when it is
        // built.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == RENEW_GPS) {
                    makeNewGpsService();
                }

                if (msg.what == SEND_PRINT) {
                    Toast.makeText(getContext(), "正在确认当前位置。", Toast.LENGTH_LONG).show();
                }
            }
        };

        // Updates an existing tracker, or else creates one bound to mHandler.
        if (gps == null) {
            gps = new GPSTracker(getContext(), mHandler);
        } else {
            gps.Update();
        }

        // Without a location, the settings prompt is shown and the first search uses the fixed
        // coordinates below.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

        } else {
            // GPS 를 사용할수 없으므로
            gps.showSettingsAlert();
            latitude = 37.4015621;
            longitude = 127.1076887;
        }


        // Pressing done with text in the box runs an address search and opens the results as a
        // list. Pressing done with an empty box clears it and repeats the location search.
        // Returning false lets the editor's default done handling run as well.
        searchRegionEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (searchRegionEdit.getText().length() > 0) {
                        App.closeKeyboard(v,getContext());
                        buttonFlag = false;
                        searchFlag = false;
                        buttonListFlag = true;
                        search_list_img.setBackgroundResource(R.drawable.icon_map_map);
                        search_list_img.setSelected(true);
                        new httpTask().execute();

                    } else {
                        searchRegionEdit.setText("");
                        searchFlag = true;
                        new httpTask().execute();
                    }
                }
                return false;
            }
        });

        // Shows the clear button in place of the search icon while the box has text.
        searchRegionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    search_clear.setVisibility(View.VISIBLE);
                    search_img.setVisibility(View.GONE);
                } else {
                    search_clear.setVisibility(View.INVISIBLE);
                    search_img.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Clearing the box also sets searchFlag and re-runs the location search.
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchRegionEdit.setText("");
                searchFlag = true;
                new httpTask().execute();
            }
        });

        tab_btn1 = (RelativeLayout) view.findViewById(R.id.tab_btn1);
        tab_btn2 = (RelativeLayout) view.findViewById(R.id.tab_btn2);
        tab_btn1_text = (TextView) view.findViewById(R.id.tab_btn1_text);
        tab_btn2_text = (TextView) view.findViewById(R.id.tab_btn2_text);

        // Tab 1 starts highlighted, matching the initial isNearShop value of true.
        tab_btn1_text.setTextColor(Color.parseColor("#222222"));
        tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
        tab_btn2_text.setTextColor(Color.parseColor("#777777"));
        tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));

        // Tab 1 highlights itself and searches around the device.
        tab_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab_btn1_text.setTextColor(Color.parseColor("#222222"));
                tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn2_text.setTextColor(Color.parseColor("#777777"));
                tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
                isNearShop = true;
                new httpTask().execute();
            }
        });

        // Tab 2 switches to the account's played shops, then goes through search_clear, which
        // empties the keyword, sets searchFlag and starts the search.
        tab_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab_btn2_text.setTextColor(Color.parseColor("#222222"));
                tab_btn2.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn1_text.setTextColor(Color.parseColor("#777777"));
                tab_btn1.setBackgroundColor(Color.parseColor("#ffffff"));
                isNearShop = false;
                search_clear.performClick();
            }
        });
        // First search, started only after every view and listener above is in place.
        new httpTask().execute();
    }


    /**
     * Runs from mHandler on RENEW_GPS. It builds a tracker if onStop released the old one;
     * otherwise it asks the current tracker to update.
     */
    public void makeNewGpsService() {
        if (gps == null) {
            gps = new GPSTracker(getContext(), mHandler);
        } else {
            gps.Update();
        }
    }

    /**
     * Restores the tracker released in onStop; if a tracker is already present, nothing changes.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (gps == null) {
            gps = new GPSTracker(getContext(), mHandler);
        }
    }

    /**
     * Stops location updates and drops the tracker, resets isMarkerFlag, and discards pending
     * RENEW_GPS messages so no tracker is rebuilt while the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (gps != null) {
            gps.stopUsingGPS();
            gps = null;
        }
        isMarkerFlag = false;
        mHandler.removeMessages(RENEW_GPS);
    }

    /**
     * Hands the bundle to the MapView so the map library can store its own state alongside the
     * fragment's.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mapView.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Makes the store screen event report once per fragment life: onResume clears the flag after
     * the first report, and onDestroy sets it again.
     */
    public boolean isFirebaseAnalysis = true;

    /**
     * Besides the one-time screen event, forwards resume to the MapView, which needs these
     * lifecycle calls to draw.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirebaseAnalysis) {
            ApplicationActivity.getMainApplicationContext().setCurrentEvent(getActivity(), "store", null);
            isFirebaseAnalysis = false;
        }

        if (mapView != null) {
            mapView.onResume();
        }
    }


    /**
     * Forwards pause to the MapView.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();


    }

    /**
     * Releases the tracker, closes the keyboard, removes pending mHandler messages whose what is
     * 0, and destroys the MapView last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isFirebaseAnalysis = true;
        isMarkerFlag = false;
        if (gps != null) {
            gps.stopUsingGPS();
            gps = null;
        }
        App.closeKeyboard(searchRegionEdit,getContext());
        mHandler.removeMessages(0);
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Handles back in up to three steps. An open list returns to the map, and an expanded sheet
     * drops to its anchor; both return true. In any other case it records which screen was left,
     * finishes the activity and returns false.
     */
    @Override
    public boolean onBackPressed() {
        if (MapList.getVisibility() == View.VISIBLE) {
            searchRegionEdit.setText("");
            search_list_img.setBackgroundResource(R.drawable.icon_map_list);
            search_list_img.setSelected(false);
            MapContainer.setVisibility(View.VISIBLE);
            MapList.setVisibility(View.GONE);
            return true;
        } else if (behavior.getState() == BottomSheetBehaviorGoogleMapsLike.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_ANCHOR_POINT);
            return true;
        } else if (map_marker_shopDtail_layout.getVisibility() == View.VISIBLE) {
            ApplicationActivity.getMainApplicationContext().setButtonEvent("storeINFO_backB");
        } else {
            ApplicationActivity.getMainApplicationContext().setButtonEvent("store_backB");
        }
        getActivity().finish();
        return false;
    }

    /**
     * Returns true for null or a zero-length string. Whitespace counts as content, so " " returns
     * false.
     */
    public static boolean isEmpty(String sStr) {

        if (null == sStr) {
            return true;
        }
        if (sStr.isEmpty()) {
            return true;
        }
        return false;
    }


    /**
     * Inflates the bottom sheet content once, with no parent, and caches each detail view in a
     * field. When ApplicationActivity.countryCode is "CN", both navigation buttons and their
     * separator lines are hidden, so neither navigation listener can be reached through them.
     */
    public void MapDetailLayout() {
        bottom_Marker_Shop_layout = View.inflate(getContext(), R.layout.fragment_map_bottom_sheet_content2, null);
        map_marker_shop_layout = bottom_Marker_Shop_layout.findViewById(R.id.map_marker_shop_layout);
        map_marker_shopDtail_layout = bottom_Marker_Shop_layout.findViewById(R.id.map_marker_shopDtail_layout);
        fragment_map_shop_img = bottom_Marker_Shop_layout.findViewById(R.id.fragment_map_shop_img);
        map_detail_shop_name = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_shop_name);
        fragment_map_game_img = bottom_Marker_Shop_layout.findViewById(R.id.fragment_map_game_img);

        fragment_map_shop_dtail_img = bottom_Marker_Shop_layout.findViewById(R.id.fragment_map_shop_dtail_img);

        map_detail_more_shop_name = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_more_shop_name);
        map_detail_more_shop_dist = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_more_shop_dist);
        map_detail_shop_adrees = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_shop_adrees);
        map_detail_shop_weekday = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_shop_weekday);
        map_detail_shop_weekend = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_shop_weekend);
        map_detail_shop_call = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_shop_call);
        map_detail_shop_navi = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_shop_navi);

        center_line = bottom_Marker_Shop_layout.findViewById(R.id.center_line);
        center_line2 = bottom_Marker_Shop_layout.findViewById(R.id.center_line2);

        map_detail_address_value = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_address_value);
        map_detail_more_shop_call = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_more_shop_call);
        map_detail_more_shop_navi = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_more_shop_navi);
        map_detail_tel_value = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_tel_value);
        map_detail_operate_weekday_value = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_operate_weekday_value);
        map_detail_operate_weekend_value = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_operate_weekend_value);
        map_detail_sensor_tup_value = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_sensor_tup_value);
        map_detail_gswing_multi_value = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_gswing_multi_value);
        map_detail_trc_value = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_trc_value);
        map_detail_gswing_pro_value = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_gswing_pro_value);
        map_detail_parking_value = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_parking_value);
        map_detail_handtype_value = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_handtype_value);
        map_detail_swingplate_value = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_swingplate_value);
        map_detail_aistick_value = bottom_Marker_Shop_layout.findViewById(R.id.map_detail_aistick_value);

        if (ApplicationActivity.countryCode.equals("CN")) {
            map_detail_shop_navi.setVisibility(View.GONE);
            map_detail_more_shop_navi.setVisibility(View.GONE);
            center_line.setVisibility(View.GONE);
            center_line2.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for one list row, built from one shop object in the search response. xpos holds the
     * xPos value and ypos holds yPos; the row click builds LatLng(xpos, ypos), so xpos is the
     * latitude.
     */
    public class mapAdapter {
        String idx, title, remaindist;
        String tel;
        String newflag;
        String xpos;
        String ypos;
        String address1;
        String address2;
        String tupvisionflag, tupvision2flag, gswingflag, trcflag;

        /**
         * Parameter order differs from field order: ypos comes before xpos, and mTrcFlag before
         * mGswingflag. Callers pass yPos, xPos, then t1Flag, t2Flag, rFlag, gFlag in that order.
         */
        public mapAdapter(String mIdx, String mTitle, String mYpos, String mXpos, String mAddress1, String mAddress2, String mTel, String mRemaindist, String mTupvisionflag, String mTupvision2flag, String mTrcFlag, String mGswingflag, String mNewflag) {
            idx = mIdx;
            title = mTitle;
            ypos = mYpos;
            xpos = mXpos;
            address1 = mAddress1;
            address2 = mAddress2;
            tel = mTel;
            remaindist = mRemaindist;
            tupvisionflag = mTupvisionflag;
            trcflag = mTrcFlag;
            tupvision2flag = mTupvision2flag;
            gswingflag = mGswingflag;
            newflag = mNewflag;
        }
    }

    /**
     * BaseAdapter over mapAdapter rows. It inflates fragment_map_shop_listrow and keeps a holder
     * with the row's two views, but writes no row data into them; a recycled row is returned as it
     * came.
     */
    class CustomChallangeListAdapter extends BaseAdapter {
        Context context;
        ArrayList<mapAdapter> mapChallange;
        int layout;
        LayoutInflater inflater;

        public CustomChallangeListAdapter(Context mContext, int mlayout, ArrayList<mapAdapter> mEvent) {
            context = mContext;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mapChallange = mEvent;
            layout = mlayout;
        }

        @Override
        public int getCount() {
            return mapChallange.size();
        }

        @Override
        public Object getItem(int i) {
            return mapChallange.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Copies the given list, so later changes to the caller's list do not reach this adapter
         * until the next call.
         */
        public void setScoreData(ArrayList<mapAdapter> mchallenge) {
            mapChallange = new ArrayList<mapAdapter>(mchallenge);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder viewholder;
            if (convertView == null) {
                layout = R.layout.fragment_map_shop_listrow;
                convertView = inflater.inflate(R.layout.fragment_map_shop_listrow, parent, false);
                viewholder = new viewHolder();
                viewholder.fragment_map_shop_row_img = (RecyclingImageView) convertView.findViewById(R.id.fragment_map_shop_row_img);
                viewholder.fragment_map_shop_row_text = (TextView) convertView.findViewById(R.id.fragment_map_shop_row_text);
                convertView.setTag(viewholder);
            } else {
                viewHolder tag = (viewHolder) convertView.getTag();
            }

            return convertView;
        }


        class viewHolder {
            RecyclingImageView fragment_map_shop_row_img;
            TextView fragment_map_shop_row_text;
        }


        /**
         * ArrayAdapter of strings. Its getView inflates the layout passed as textViewResourceId
         * and caches that layout's views in a Holder, without binding any item text.
         */
        public class CustomScoreCardListAdapter extends ArrayAdapter<String> {

            public View view;
            Context context;
            int layoutId;
            private ArrayList<String> ScoreCardDataList;
            public int currPosition = 0; // 현재 Position
            Holder holder;

            public CustomScoreCardListAdapter(Context context, int textViewResourceId,
                                              ArrayList<String> list) {
                // The super call gets fragment_map_shop_listrow, while getView inflates layoutId.
                super(context, R.layout.fragment_map_shop_listrow, list);
                this.context = context;
                this.ScoreCardDataList = list;
                this.layoutId = textViewResourceId;

            }

            @Override
            public int getCount() {
                return this.ScoreCardDataList.size();
            }

            @Override
            public String getItem(int position) {
                return this.ScoreCardDataList.get(position);
            }

            @Override
            public View getView(int position, View convertVie, ViewGroup parent) {
                View v = convertVie;

                if (v == null) {

                    // The cast requires the inflated layout's root to be a RelativeLayout.
                    v = (RelativeLayout) View.inflate(context, layoutId, null);
                    holder = new Holder();
                    holder.home_socrecard_date = (TextView) v.findViewById(R.id.home_socrecard_date);
                    holder.home_socrecard_more_layout = (LinearLayout) v.findViewById(R.id.home_socrecard_more_layout);
                    holder.home_socrecard_service_name = (RecyclingImageView) v.findViewById(R.id.home_socrecard_service_name);
                    holder.home_scorecard_couse_name = (TextView) v.findViewById(R.id.home_scorecard_couse_name);
                    holder.home_scorecard_shop_name = (TextView) v.findViewById(R.id.home_scorecard_shop_name);
                    holder.home_user_game_mode_difficulty_count = (TextView) v.findViewById(R.id.home_user_game_mode_difficulty_count);
                    holder.home_user_hole_total_socre = (TextView) v.findViewById(R.id.home_user_hole_total_socre);
                    holder.home_user_out_hole_name = (TextView) v.findViewById(R.id.home_user_out_hole_name);
                    holder.home_user_in_hole_name = (TextView) v.findViewById(R.id.home_user_in_hole_name);
                    holder.home_user_out_score_total = (TextView) v.findViewById(R.id.home_user_out_score_total);
                    holder.home_user_in_score_total = (TextView) v.findViewById(R.id.home_user_in_score_total);
                    holder.home_socrecard_more_list_layout = (RelativeLayout) v.findViewById(R.id.home_socrecard_more_list_layout);
                    v.setTag(holder);
                } else {
                    // A recycled row gets its Holder back from the tag, and view keeps a reference
                    // to the last recycled row.
                    v = (RelativeLayout) v;
                    view = v;
                    holder = (CustomScoreCardListAdapter.Holder) v.getTag();
                }
                return v;
            }


            // 현재 아이템의 position 리턴
            public int getCurrentPosition() {
                return currPosition;
            }

            private class Holder {
                public TextView home_socrecard_date;
                public LinearLayout home_socrecard_more_layout;
                public RecyclingImageView home_socrecard_service_name;
                public TextView home_scorecard_shop_name;
                public TextView home_scorecard_couse_name;
                public TextView home_user_game_mode_difficulty_count;
                public TextView home_user_hole_total_socre;
                public TextView home_user_out_hole_name;
                public TextView home_user_in_hole_name;
                public TextView home_user_out_score_total;
                public TextView home_user_in_score_total;
                public RelativeLayout home_socrecard_more_list_layout;
            }
        }
    }



    /**
     * Filled once, in onViewCreated.
     */
    private DisplayMetrics metrics;
    /**
     * Anchor height in pixels from the bucket chosen in onViewCreated; it holds the same value as
     * bottom_height.
     */
    private int desnityMapAnchor = 0;
    /**
     * Density bucket picked in onViewCreated; it is only logged.
     */
    private int position_height=0;
    /**
     * Toggles between the map and the list. A selected icon means the list is showing: tapping
     * then returns to the map, clears the keyword and hides the sheet. Otherwise it switches to
     * the list and sets searchFlag so the next search is by location. With no shops loaded, the
     * icon and flags still change, but the visible container does not.
     */
    public View.OnClickListener mapListListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (search_list_img.isSelected()) {
                ApplicationActivity.getMainApplicationContext().setCurrentEvent(getActivity(), "store", null);
                ApplicationActivity.getMainApplicationContext().setButtonEvent("store_mapB");
                search_list_img.setSelected(false);
                search_list_img.setBackgroundResource(R.drawable.icon_map_list);
                searchRegionEdit.setText("");
                buttonListFlag = false;
                behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_HIDDEN);
                App.closeKeyboard(view,getContext());
                if (shopLatitude.size() == 0) {
                    return;
                }
                MapContainer.setVisibility(View.VISIBLE);
                MapList.setVisibility(View.GONE);

            } else {
                ApplicationActivity.getMainApplicationContext().setCurrentEvent(getActivity(), "storeL", null);
                ApplicationActivity.getMainApplicationContext().setButtonEvent("store_listB");
                search_list_img.setSelected(true);
                search_list_img.setBackgroundResource(R.drawable.icon_map_map);
                behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_HIDDEN);
                App.closeKeyboard(view,getContext());
                buttonListFlag = true;
                searchFlag = true;

                // An empty result keeps the no-result panel that the last search showed.
                if (shopLatitude.size() == 0) {
                    return;
                }
                MapContainer.setVisibility(View.GONE);
                MapList.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * BaseAdapter behind MapList, fed by httpTask through setScoreData. Each row shows the shop's
     * name, addresses, feature badges, distance and a call button.
     */
    class mapListAdapter extends BaseAdapter {

        Context context;
        ArrayList<mapAdapter> event;
        int layout;
        LayoutInflater inflater;

        public mapListAdapter(Context mContext, int mlayout, ArrayList<mapAdapter> mEvent) {
            context = mContext;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            event = mEvent;
            layout = mlayout;
        }

        @Override
        public int getCount() {
            return event.size();
        }

        @Override
        public Object getItem(int i) {
            return event.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Keeps its own copy of the list; the row click reads that copy through event.
         */
        public void setScoreData(ArrayList<mapAdapter> mchallenge) {
            event = new ArrayList<mapAdapter>(mchallenge);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            viewHolder viewholder;
            // Standard view-holder reuse: a new row caches its views in its tag, and a recycled
            // row reads them back. Every field below must therefore be set for each position, or a
            // reused row would show the previous shop's values.
            if (convertView == null) {
                layout = R.layout.map_listrow;
                convertView = inflater.inflate(R.layout.map_listrow, parent, false);
                viewholder = new viewHolder();
                viewholder.map_title = convertView.findViewById(R.id.map_title);
                viewholder.map_address1 = convertView.findViewById(R.id.map_address1);
                viewholder.map_address2 = convertView.findViewById(R.id.map_address2);
                viewholder.icon_v2 = convertView.findViewById(R.id.icon_v2);
                viewholder.icon_v1 = convertView.findViewById(R.id.icon_v1);
                viewholder.icon_g = convertView.findViewById(R.id.icon_g);
                viewholder.icon_trc = convertView.findViewById(R.id.icon_trc);
                viewholder.shop_dist = convertView.findViewById(R.id.shop_dist);
                viewholder.shop_tel = convertView.findViewById(R.id.shop_tel);
                viewholder.new_shop_text = convertView.findViewById(R.id.new_shop_text);
                viewholder.challenge_shop_text = convertView.findViewById(R.id.challenge_shop_text);
                convertView.setTag(viewholder);
            } else {
                viewholder = (viewHolder) convertView.getTag();
            }
            viewholder.map_title.setText(event.get(position).title);
            viewholder.map_address1.setText(event.get(position).address1);
            viewholder.map_address2.setText(event.get(position).address2);
            // Each badge shows only when its flag is exactly "1"; any other value hides it.
            if (event.get(position).tupvision2flag.equals("1")) {
                viewholder.icon_v2.setVisibility(View.VISIBLE);
            } else {
                viewholder.icon_v2.setVisibility(View.GONE);
            }

            if (event.get(position).tupvisionflag.equals("1")) {
                viewholder.icon_v1.setVisibility(View.VISIBLE);
            } else {
                viewholder.icon_v1.setVisibility(View.GONE);
            }

            if (event.get(position).gswingflag.equals("1")) {
                viewholder.icon_g.setVisibility(View.VISIBLE);
            } else {
                viewholder.icon_g.setVisibility(View.GONE);
            }

            if (event.get(position).trcflag.equals("1")) {
                viewholder.icon_trc.setVisibility(View.VISIBLE);
            } else {
                viewholder.icon_trc.setVisibility(View.GONE);
            }

            // Rounds the kilometre value to one decimal with a dot separator (Locale.US) and
            // parses it back. Below 1.0 it shows metres: 0.456 becomes "0.5" and then "500m ".
            // From 1.0 up it shows kilometres: 2.345 becomes "2.3Km ", and 0.96 rounds to 1.0 and
            // shows as "1.0Km ". A remaindist that is not a number throws here.
            double distValue2 = Double.parseDouble(event.get(position).remaindist);
            String distValueTemp = String.format(Locale.US, "%.1f", distValue2);
            double distValue = Double.parseDouble(distValueTemp);

            if (distValue < 1.0) {
                spannableDistance = new SpannableString((int) (distValue * 1000.0) + "m ");
            } else {
                distValue = Double.parseDouble(distValueTemp);
                spannableDistance = new SpannableString(distValue + "Km ");
            }

            viewholder.shop_dist.setText(spannableDistance);


            // Opens the dialer with the row's number, hyphens removed; an empty number shows a
            // toast instead. The listener captures this row's position and is replaced whenever
            // the row is bound again.
            viewholder.shop_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("store_listcallB");
                    if (event.get(position).tel.length() > 0) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + event.get(position).tel.replace("-", ""))));
                    } else {
                        Toast.makeText(getContext(), "전화번호가 없습니다.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // The new label shows only when newflag is "1", which account searches never store.
            if (event.get(position).newflag.equals("1")) {
                viewholder.new_shop_text.setVisibility(View.VISIBLE);
            } else {
                viewholder.new_shop_text.setVisibility(View.GONE);
            }

            // The item click listener is set on the whole list from inside getView, so every row
            // bind replaces it. It reads event, which is this adapter's current list.
            MapList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view,
                                        final int position, long arg3) {
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("store_listinfoB");
                    App.closeKeyboard(view,getContext());
                    // Stores the shop for markerDetailHttpTask before starting it. It then swaps
                    // back to the map with the sheet at its anchor and centers the map on the
                    // shop, using xpos as the latitude.
                    mapDetail_shopIdx = event.get(position).idx;
                    mapDetail_remaindist = event.get(position).remaindist;
                    MapList.setVisibility(View.GONE);
                    MapContainer.setVisibility(View.VISIBLE);
                    search_list_img.setBackgroundResource(R.drawable.icon_map_list);
                    search_list_img.setSelected(false);
                    buttonListFlag = false;
                    behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_ANCHOR_POINT);
                    refresh_gps_bottom.setVisibility(View.GONE);
                    fragment_map_shop_img.setScaleType(ImageView.ScaleType.FIT_XY);

                    if (mapBaidu != null) {
                        LatLng latLng = new LatLng(Double.parseDouble(event.get(position).xpos), Double.parseDouble(event.get(position).ypos));
                        mapBaidu.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                    }

                    if (mapBaidu != null) {
                        LatLng latLng = new LatLng(Double.parseDouble(event.get(position).xpos), Double.parseDouble(event.get(position).ypos));
                        mapBaidu.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                    }


                    markerDetailHttpTask detailHttpTask = new markerDetailHttpTask();
                    detailHttpTask.execute();
                }
            });

            return convertView;
        }

        class viewHolder {
            TextView map_title;
            TextView map_address1;
            TextView map_address2;
            RecyclingImageView icon_g;
            RecyclingImageView icon_v1;
            RecyclingImageView icon_v2;
            RecyclingImageView icon_trc;
            TextView shop_dist;
            RecyclingImageView shop_tel;
            TextView new_shop_text;
            TextView challenge_shop_text;
        }


    }

    /**
     * Runs one shop search. onPreExecute builds the request from the flags on the UI thread,
     * doInBackground sends it and parses the rows, and onPostExecute publishes them and redraws
     * the map, the list and the empty state.
     */
    class httpTask extends AsyncTask<Void, String, Void> {
        // Each search builds its own request and fills its own lists, so a search started while
        // another one is still loading changes nothing of the other's. onPostExecute hands the
        // lists to the fragment on the UI thread.
        private final HashMap<String, String> shop_map = new HashMap<>();
        private final ArrayList<String> shopIdx = new ArrayList<>(), shopName = new ArrayList<>(), shopPhone = new ArrayList<>(),
                shopLatitude = new ArrayList<>(), shopLongitude = new ArrayList<>(), shopAddress1 = new ArrayList<>(),
                shopAddress2 = new ArrayList<>(), shopImg = new ArrayList<>(), tupvisionflag = new ArrayList<>(),
                tupvision2flag = new ArrayList<>(), gswingflag = new ArrayList<>(), tupRangeFlag = new ArrayList<>(),
                newflag = new ArrayList<>(), remaindist = new ArrayList<>();
        private final ArrayList<mapAdapter> map_array = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // Cleared at every search start.
            challange_array.clear();

            // Reads the coordinates when the search starts, so a location update during the
            // request only affects the next search.
            myLatitude = String.valueOf(latitude);
            myLongitude = String.valueOf(longitude);

            // Address search: keyword from the box and radius 1000, still sent with the device
            // position. It also highlights tab 1 and sets isNearShop, so the rows are parsed as a
            // nearby search.
            if (!searchFlag) {
                shop_map.put("mode", "tv2_searchshop_v2");
                shop_map.put("searchtype", "ADDRESS");
                shop_map.put("searchkeyword", searchRegionEdit.getText().toString());
                shop_map.put("radius", "1000");
                shop_map.put("latitude", myLatitude);
                shop_map.put("longitude", myLongitude);
                tab_btn1_text.setTextColor(Color.parseColor("#222222"));
                tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn2_text.setTextColor(Color.parseColor("#777777"));
                tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
                isNearShop = true;

            } else {
                // Location search: either around the device with radius 1000 (tab 1), or the
                // played-shops mode with the account id (tab 2).
                if (isNearShop) {
                    shop_map.put("mode", "tv2_searchshop_v2");
                    shop_map.put("searchtype", "GPS");
                    shop_map.put("searchkeyword", "");
                    shop_map.put("radius", "1000");
                } else {
                    shop_map.put("mode", "tv2_playshop");
                    shop_map.put("accountid", ReNewMainActivity.accountId);
                }

                shop_map.put("latitude", myLatitude);
                shop_map.put("longitude", myLongitude);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A JSONException stops parsing where it occurs and is only logged; onPostExecute
            // still publishes whatever was added before it.
            httpResult = App.sendHttp(shop_map,ApplicationActivity.getServiceUrl());
            try {
                JSONObject jsonResultObj = new JSONObject(httpResult);

                // Rows are read only when resultMessage is "Success"; any other message leaves the
                // lists empty.
                if (jsonResultObj.getString("resultMessage").equals("Success")) {
                    JSONObject resultData;
                    resultData = jsonResultObj.getJSONObject("resultData");
                    shopList = resultData.getString("data");

                    // The data text is parsed as an array only when App.DataNullCheck does not
                    // report it as empty.
                    if (!App.DataNullCheck(shopList)) {
                        JSONArray jsonResultData = new JSONArray(shopList);
                        for (int i = 0; i < jsonResultData.length(); i++) {
                            shopIdx.add(jsonResultData.getJSONObject(i).getString("shopIdx"));
                            shopName.add(String.format("%s", jsonResultData.getJSONObject(i).getString("shopNm")));
                            shopPhone.add(String.format("%s", jsonResultData.getJSONObject(i).getString("tel")));

                            // yPos goes into the longitude list and xPos into the latitude list.
                            shopLongitude.add(String.format("%s", jsonResultData.getJSONObject(i).getString("yPos")));
                            shopLatitude.add(String.format("%s", jsonResultData.getJSONObject(i).getString("xPos")));

                            shopAddress1.add(jsonResultData.getJSONObject(i).getString("addr1"));
                            shopAddress2.add(jsonResultData.getJSONObject(i).getString("addr2"));

                            shopImg.add(jsonResultData.getJSONObject(i).getString("shopImg"));
                            tupvisionflag.add(jsonResultData.getJSONObject(i).getString("t1Flag"));
                            tupvision2flag.add(jsonResultData.getJSONObject(i).getString("t2Flag"));
                            tupRangeFlag.add(jsonResultData.getJSONObject(i).getString("rFlag"));
                            gswingflag.add(jsonResultData.getJSONObject(i).getString("gFlag"));
                            remaindist.add(jsonResultData.getJSONObject(i).getString("remainKmDist"));

                            // Only nearby-search responses are read for newflag; the account
                            // branch below stores "0" without reading that key.
                            if (isNearShop) {
                                newflag.add(jsonResultData.getJSONObject(i).getString("newflag"));
                                map_Adapter = new mapAdapter(jsonResultData.getJSONObject(i).getString("shopIdx"),
                                        jsonResultData.getJSONObject(i).getString("shopNm"),
                                        String.format("%s", jsonResultData.getJSONObject(i).getString("yPos")),
                                        String.format("%s", jsonResultData.getJSONObject(i).getString("xPos")),
                                        jsonResultData.getJSONObject(i).getString("addr1"),
                                        jsonResultData.getJSONObject(i).getString("addr2"),
                                        jsonResultData.getJSONObject(i).getString("tel"),
                                        jsonResultData.getJSONObject(i).getString("remainKmDist"),
                                        jsonResultData.getJSONObject(i).getString("t1Flag"),
                                        jsonResultData.getJSONObject(i).getString("t2Flag"),
                                        jsonResultData.getJSONObject(i).getString("rFlag"),
                                        jsonResultData.getJSONObject(i).getString("gFlag"),
                                        jsonResultData.getJSONObject(i).getString("newflag"));
                            } else {
                                newflag.add("0");
                                map_Adapter = new mapAdapter(jsonResultData.getJSONObject(i).getString("shopIdx"),
                                        jsonResultData.getJSONObject(i).getString("shopNm"),
                                        String.format("%s", jsonResultData.getJSONObject(i).getString("yPos")),
                                        String.format("%s", jsonResultData.getJSONObject(i).getString("xPos")),
                                        jsonResultData.getJSONObject(i).getString("addr1"),
                                        jsonResultData.getJSONObject(i).getString("addr2"),
                                        jsonResultData.getJSONObject(i).getString("tel"),
                                        jsonResultData.getJSONObject(i).getString("remainKmDist"),
                                        jsonResultData.getJSONObject(i).getString("t1Flag"),
                                        jsonResultData.getJSONObject(i).getString("t2Flag"),
                                        jsonResultData.getJSONObject(i).getString("rFlag"),
                                        jsonResultData.getJSONObject(i).getString("gFlag"),
                                        "0");
                            }
                            map_array.add(map_Adapter);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread after the request, whether or not it succeeded. A failed or empty
         * response therefore publishes empty lists and shows the no-result panel.
         */
        @Override
        protected void onPostExecute(Void result) {
            // This search's lists replace the fragment's together, so one index still means one
            // shop in each list.
            Fragment_Baidu_Map.this.shopIdx = shopIdx;
            Fragment_Baidu_Map.this.shopName = shopName;
            Fragment_Baidu_Map.this.shopPhone = shopPhone;
            Fragment_Baidu_Map.this.shopLatitude = shopLatitude;
            Fragment_Baidu_Map.this.shopLongitude = shopLongitude;
            Fragment_Baidu_Map.this.shopAddress1 = shopAddress1;
            Fragment_Baidu_Map.this.shopAddress2 = shopAddress2;
            Fragment_Baidu_Map.this.shopImg = shopImg;
            Fragment_Baidu_Map.this.tupvisionflag = tupvisionflag;
            Fragment_Baidu_Map.this.tupvision2flag = tupvision2flag;
            Fragment_Baidu_Map.this.gswingflag = gswingflag;
            Fragment_Baidu_Map.this.tupRangeFlag = tupRangeFlag;
            Fragment_Baidu_Map.this.newflag = newflag;
            Fragment_Baidu_Map.this.remaindist = remaindist;
            Fragment_Baidu_Map.this.map_array = map_array;
            // Any exception from here on is logged and leaves the remaining updates in this block
            // undone.
            try {
                // setScoreData copies map_array, so the rows on screen stay unchanged until the
                // next setScoreData call.
                map_listAdapter.setScoreData(map_array);

                // Removes all overlays, so markers from the previous search disappear before the
                // new ones are added.
                hashMap.clear();
                mapBaidu.clear();

                marker = new MarkerOptions();
                // Adds one overlay per shop, with zIndex i, which markerClickListener uses as the
                // index into the lists. The icon is picked from the four flags in the order t1,
                // t2, g, r, and the chain covers each of the 15 combinations with at least one
                // "1". Because the same MarkerOptions is reused, a shop that matches no
                // combination keeps the icon chosen for an earlier shop. The null check below only
                // skips a shop while no icon has been set yet.
                for (int i = 0; i < shopLatitude.size(); i++) {

                    // A coordinate that fails to parse ends the whole redraw in the catch below.
                    // Later shops then get no marker, and the view updates that follow are
                    // skipped.
                    position = new LatLng(Double.parseDouble(shopLatitude.get(i)), Double.parseDouble(shopLongitude.get(i)));
                    marker.position(position);

                    if (tupvisionflag.get(i).equals("1") && tupvision2flag.get(i).equals("0") && gswingflag.get(i).equals("0") && tupRangeFlag.get(i).equals("0")) {
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_v_1));
                    } else if (tupvisionflag.get(i).equals("0") && tupvision2flag.get(i).equals("1") && gswingflag.get(i).equals("0")  && tupRangeFlag.get(i).equals("0")) {
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_v_2));
                    } else if (tupvisionflag.get(i).equals("0") && tupvision2flag.get(i).equals("0") && gswingflag.get(i).equals("1") && tupRangeFlag.get(i).equals("0")) {
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_g_1));
                    }else if (tupvisionflag.get(i).equals("0") && tupvision2flag.get(i).equals("0") && gswingflag.get(i).equals("0") && tupRangeFlag.get(i).equals("1")) {
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.tr));
                    }else if (tupvisionflag.get(i).equals("1") && tupvision2flag.get(i).equals("1") && gswingflag.get(i).equals("0")  && tupRangeFlag.get(i).equals("0")) {
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_v_2_v_1));
                    } else if (tupvisionflag.get(i).equals("1") && tupvision2flag.get(i).equals("0") && gswingflag.get(i).equals("1") && tupRangeFlag.get(i).equals("0")) {
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_v_1_g_1));
                    }else if (tupvisionflag.get(i).equals("1") && tupvision2flag.get(i).equals("0") && gswingflag.get(i).equals("0") && tupRangeFlag.get(i).equals("1")) {
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.tr_v));
                    } else if (tupvisionflag.get(i).equals("0") && tupvision2flag.get(i).equals("1") && gswingflag.get(i).equals("1") && tupRangeFlag.get(i).equals("0")) {
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_v_2_g_1));
                    }else if (tupvisionflag.get(i).equals("0") && tupvision2flag.get(i).equals("1") && gswingflag.get(i).equals("0")  && tupRangeFlag.get(i).equals("1")) {
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.tr_v_2));
                    } else if (tupvisionflag.get(i).equals("0") && tupvision2flag.get(i).equals("0") && gswingflag.get(i).equals("1") && tupRangeFlag.get(i).equals("1")) {
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.tr_g));
                    }else if (tupvisionflag.get(i).equals("1") && tupvision2flag.get(i).equals("1") && gswingflag.get(i).equals("1") && tupRangeFlag.get(i).equals("0")) {
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_v_1_v_2_g_1));
                    } else if (tupvisionflag.get(i).equals("1") && tupvision2flag.get(i).equals("0") && gswingflag.get(i).equals("1") && tupRangeFlag.get(i).equals("1")) {
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.tr_v_1_g));
                    }else if (tupvisionflag.get(i).equals("1") && tupvision2flag.get(i).equals("1") && gswingflag.get(i).equals("0") && tupRangeFlag.get(i).equals("1")) {
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.tr_v_2_v));
                    } else if (tupvisionflag.get(i).equals("0") && tupvision2flag.get(i).equals("1") && gswingflag.get(i).equals("1") && tupRangeFlag.get(i).equals("1")) {
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.tr_v_2_g));
                    }else if (tupvisionflag.get(i).equals("1") && tupvision2flag.get(i).equals("1") && gswingflag.get(i).equals("1")  && tupRangeFlag.get(i).equals("1")) {
                        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.tr_v_2_v_g));
                    }

                    LatLng position = new LatLng(Double.parseDouble(shopLatitude.get(i)), Double.parseDouble(shopLongitude.get(i)));
                    marker.position(position);
                    marker.title(shopName.get(i));
                    if (marker.getIcon() == null) {
                        continue;
                    }
                    // A fresh option per shop, carrying the position, the list index as zIndex,
                    // the name and the chosen icon.
                    OverlayOptions option = new MarkerOptions()
                            .position(position)
                            .zIndex(i)
                            .title(shopName.get(i))
                            .icon(marker.getIcon());
                    mapBaidu.addOverlay(option);
                }

                mapBaidu.setOnMarkerClickListener(markerClickListener);

                // Chooses the camera target. buttonFlag centers on the device. Otherwise,
                // buttonListFlag opens the list; with a keyword the map centers on the results,
                // and with an empty keyword it centers on the device.
                if (!buttonFlag) {
                    if (buttonListFlag) {
                        if (!searchRegionEdit.getText().toString().equals("") && searchRegionEdit.getText().toString() != null && !searchRegionEdit.getText().toString().equals("null")) {
                            MapContainer.setVisibility(View.GONE);
                            MapList.setVisibility(View.VISIBLE);
                            behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_HIDDEN);
                        } else {
                            MapContainer.setVisibility(View.GONE);
                            MapList.setVisibility(View.VISIBLE);
                            behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_HIDDEN);
                        }
                    } else {
                        if (!searchRegionEdit.getText().toString().equals("") && searchRegionEdit.getText().toString() != null && !searchRegionEdit.getText().toString().equals("null")) {
                            if (shopLatitude.size() == 1) {
                                if (mapBaidu != null) {
                                    LatLng latLng = new LatLng(Double.parseDouble(shopLatitude.get(0)), Double.parseDouble(shopLongitude.get(0)));
                                    mapBaidu.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                                }
                            } else if (shopLatitude.size() > 1) {
                                if (mapBaidu != null) {
                                    // Centers on the middle entry: 5 shops give index 2, and 4
                                    // shops also give index 2.
                                    LatLng latLng = new LatLng(Double.parseDouble(shopLatitude.get(shopLatitude.size() / 2)), Double.parseDouble(shopLongitude.get(shopLongitude.size() / 2)));
                                    mapBaidu.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                                }
                            }
                        } else {
                            if (mapBaidu != null) {
                                // With no keyword, the map centers on the position the request was
                                // sent with.
                                LatLng latLng = new LatLng(Double.parseDouble(myLatitude), Double.parseDouble(myLongitude));
                                mapBaidu.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                            }
                        }

                        // Opening from the home screen with home_more_intent "1" shows that shop's
                        // detail once. markerDetailHttpTask.onPostExecute sets the flag back to
                        // "0", so later searches skip this step.
                        if(intentHome_more_intent.equals("1")){
                            mapDetail_shopIdx = intentShopIdx;
                            mapDetail_remaindist = intentHome_remaindist;
                            MapList.setVisibility(View.GONE);
                            MapContainer.setVisibility(View.VISIBLE);
                            search_list_img.setBackgroundResource(R.drawable.icon_map_list);
                            search_list_img.setSelected(false);
                            buttonListFlag = false;
                            behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_ANCHOR_POINT);
                            refresh_gps_bottom.setVisibility(View.GONE);
                            fragment_map_shop_img.setScaleType(ImageView.ScaleType.FIT_XY);

                            if (mapBaidu != null) {
                                // Centers on the coordinates passed in as arguments, not on a
                                // search result.
                                LatLng latLng = new LatLng(Double.parseDouble(intentLatitude), Double.parseDouble(intentLongitude));
                                mapBaidu.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                            }
                            markerDetailHttpTask detailHttpTask = new markerDetailHttpTask();
                            detailHttpTask.execute();
                        }
                    }
                } else {
                    // After the refresh button, the map recenters on the position just searched
                    // around.
                    if (myLatitude != null || myLongitude != null) {
                        if (mapBaidu != null) {
                            LatLng latLng = new LatLng(Double.parseDouble(myLatitude), Double.parseDouble(myLongitude));
                            mapBaidu.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                        }
                    }
                }
                ApplicationActivity.getMainApplicationContext().setCurrentEvent(getActivity(), "storeSURF", null);

                // The count shown is the number of parsed shops, which includes any shop left
                // without a marker.
                Toast.makeText(getContext(), "搜索结果"+ shopLatitude.size() + "个", Toast.LENGTH_SHORT).show();
                // With no shops, the map and list are hidden behind the no-result panel, whose
                // texts depend on the tab. Otherwise the search icon's selected state decides
                // whether the map or the list shows.
                if (shopLatitude.size() == 0) {
                    if (isNearShop) {
                        nonShopText.setText("没有搜索结果");
                        nonShopTextSub.setText("请重新输入关键词搜索");
                    } else {
                        nonShopText.setText(getString(R.string.global_1_description_4_1));
                        nonShopTextSub.setText(getString(R.string.global_1_description_4_2));
                    }
                    MapContainer.setVisibility(View.GONE);
                    nonShopLIst.setVisibility(View.VISIBLE);
                    MapList.setVisibility(View.GONE);
                } else {
                    if (search_list_img.isSelected()) {
                        MapContainer.setVisibility(View.GONE);
                        MapList.setVisibility(View.VISIBLE);
                    } else {
                        MapContainer.setVisibility(View.VISIBLE);
                        MapList.setVisibility(View.GONE);
                    }
                    nonShopLIst.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a tapped marker back to its shop through zIndex, which the redraw set to the list
     * index. It pans the map, opens the sheet at its anchor and loads that shop's detail.
     */
    public BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(final Marker marker) {

            // The tapped shop also becomes intentShopIdx.
            intentShopIdx = shopIdx.get(marker.getZIndex());

            LatLng ll = marker.getPosition();
            Point p = mapBaidu.getProjection().toScreenLocation(ll);
            // Moves the screen point 47 pixels up before converting it back to map coordinates.
            // Centering on that point places the marker 47 pixels below the map's center.
            p.y -= 47;
            LatLng llInfo = mapBaidu.getProjection().fromScreenLocation(p);
            mapBaidu.animateMapStatus(MapStatusUpdateFactory.newLatLng(llInfo));
            ApplicationActivity.getMainApplicationContext().setButtonEvent("store_pinB");

            // Failures in the lookups below are only logged; the sheet may already be at its
            // anchor by then.
            try {
                behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_ANCHOR_POINT);
                refresh_gps_bottom.setVisibility(View.GONE);
                fragment_map_shop_img.setScaleType(ImageView.ScaleType.FIT_XY);
                int index = marker.getZIndex();
                Location locationClickA = new Location("pointA");

                locationClickA.setLatitude(Double.parseDouble(shopLatitude.get(index)));
                locationClickA.setLongitude(Double.parseDouble(shopLongitude.get(index)));

                Location locationClickB;
                for (int i = 0; i < shopLatitude.size(); i++) {
                    if (index != i) {
                        locationClickB = new Location("pointB");
                        locationClickB.setLatitude(Double.parseDouble(shopLatitude.get(i)));
                        locationClickB.setLongitude(Double.parseDouble(shopLongitude.get(i)));

                    }
                }
                // Sets the detail target before starting the task, which reads it in onPreExecute
                // and onPostExecute.
                mapDetail_shopIdx = shopIdx.get(index);
                mapDetail_remaindist = remaindist.get(index);

                markerDetailHttpTask detailHttpTask = new markerDetailHttpTask();
                detailHttpTask.execute();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;

        }
    };

    /**
     * Loads one shop's detail. onPreExecute fixes the request from mapDetail_shopIdx,
     * doInBackground parses the response into the info_ fields and downloads the picture, and
     * onPostExecute writes everything into both the summary card and the expanded detail.
     */
    class markerDetailHttpTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
            // Clearing first means only mode and shopidx are ever sent.
            shop_Detail_map.clear();
            shop_Detail_map.put("mode", "tv2_shopinfo");
            shop_Detail_map.put("shopidx", mapDetail_shopIdx);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The response and the parsed values go into fragment fields, so a later run of this
            // task overwrites them.
            httpResult = App.sendHttp(shop_Detail_map,ApplicationActivity.getServiceUrl());
            try {
                JSONObject jsonResultObj = new JSONObject(httpResult);
                if (jsonResultObj.getString("resultMessage").equals("Success")) {
                    JSONObject resultData = jsonResultObj.getJSONObject("resultData");
                    Log.i("log", "map intentHome_more_intent resultData: " + resultData);
                    String data = resultData.getString("data");
                    if (!App.DataNullCheck(data)) {
                        JSONObject shopDetaildata = new JSONObject(data);
                        info_shopImg = shopDetaildata.getString("shopImg");
                        info_shopNm = shopDetaildata.getString("shopNm");
                        info_tel = shopDetaildata.getString("tel");
                        info_address = shopDetaildata.getString("address");

                        shopDetailLongitude = shopDetaildata.getString("longitude");
                        shopDetailLatitude = shopDetaildata.getString("latitude");

                        info_introduce = shopDetaildata.getString("introduce");

                        kakaoLongitude = Double.parseDouble(shopDetailLongitude);
                        kakaoLatitude = Double.parseDouble(shopDetailLatitude);

                        // sensorCnt and gswginCnt arrive as JSON text nested inside the detail
                        // object, so each is parsed a second time.
                        String sensorcnt = shopDetaildata.getString("sensorCnt");
                        JSONObject sensorcntobj = new JSONObject(sensorcnt);
                        info_camera = sensorcntobj.getString("camera");
                        info_ray = sensorcntobj.getString("ray");
                        info_trc = sensorcntobj.getString("trc");

                        info_tupVisionFlag = shopDetaildata.getString("tupVisionFlag");
                        info_tupVision2Flag = shopDetaildata.getString("tupVision2Flag");
                        // tupRangeFlag is stored as info_trcFlag, which is the fourth flag in the
                        // badge choice.
                        info_trcFlag = shopDetaildata.getString("tupRangeFlag");
                        info_gswginFlag = shopDetaildata.getString("gswginFlag");

                        String gswgincnt = shopDetaildata.getString("gswginCnt");
                        JSONObject gswginCntobj = new JSONObject(gswgincnt);
                        info_gswingMultiCnt = gswginCntobj.getString("multi");
                        info_gswingProCnt = gswginCntobj.getString("pro");

                        info_lefthandBoxFlag = shopDetaildata.getString("lefthandBoxFlag");

                        info_weekdayOpenTime = shopDetaildata.getString("weekdayOpenTime");
                        info_weekdayCloseTime = shopDetaildata.getString("weekdayCloseTime");

                        info_weekendOpenTime = shopDetaildata.getString("weekendOpenTime");
                        info_weekendCloseTime = shopDetaildata.getString("weekendCloseTime");

                        info_parking = shopDetaildata.getString("parking");
                        info_swingPlateFlag = shopDetaildata.getString("swingPlateFlag");
                        info_aiStickFlag = shopDetaildata.getString("aiStickFlag");

                        // The same URL is fetched twice, so the summary view and the detail view
                        // each get their own drawable.
                        shop_img_Bitmap = App.getBitmapFromURL(info_shopImg);
                        shop_img_Detail_Bitmap = App.getBitmapFromURL(info_shopImg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Resets the home request so that a later search does not open this shop again.
            intentHome_more_intent ="0";
            // The name view is written only for a real value; "", "null" and "-" leave the
            // previous text in place.
            if (info_shopNm.equals("") || info_shopNm.equals("null") || info_shopNm.equals("-") || info_shopNm == null) {
            } else {
                map_detail_shop_name.setText(info_shopNm);
            }

            // Picks the badge from the four flags in the order t1, t2, g, r, with one drawable for
            // each combination that has at least one "1". All "0", or any other value, leaves the
            // previous background.
            if (info_tupVisionFlag.equals("1") && info_tupVision2Flag.equals("0") && info_gswginFlag.equals("0") && info_trcFlag.equals("0")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.icon_t_1));
            } else if (info_tupVisionFlag.equals("0") && info_tupVision2Flag.equals("1") && info_gswginFlag.equals("0") && info_trcFlag.equals("0")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.icon_t_2));
            } else if (info_tupVisionFlag.equals("0") && info_tupVision2Flag.equals("0") && info_gswginFlag.equals("1")  && info_trcFlag.equals("0")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.icon_g));
            } else if (info_tupVisionFlag.equals("0") && info_tupVision2Flag.equals("0") && info_gswginFlag.equals("0") && info_trcFlag.equals("1")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.icon_tr));
            }else if (info_tupVisionFlag.equals("1") && info_tupVision2Flag.equals("1") && info_gswginFlag.equals("0")  && info_trcFlag.equals("0")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.map_shop_v_2_v_1));
            } else if (info_tupVisionFlag.equals("1") && info_tupVision2Flag.equals("0") && info_gswginFlag.equals("1") && info_trcFlag.equals("0")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.map_shop_v_1_g_1));
            }else if (info_tupVisionFlag.equals("1") && info_tupVision2Flag.equals("0") && info_gswginFlag.equals("0") && info_trcFlag.equals("1")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.view_v_1_tr));
            } else if (info_tupVisionFlag.equals("0") && info_tupVision2Flag.equals("1") && info_gswginFlag.equals("1") && info_trcFlag.equals("0")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.map_shop_v_2_g_1));
            }else if (info_tupVisionFlag.equals("0") && info_tupVision2Flag.equals("1") && info_gswginFlag.equals("0")  && info_trcFlag.equals("1")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.view_v_2_tr));
            } else if (info_tupVisionFlag.equals("0") && info_tupVision2Flag.equals("0") && info_gswginFlag.equals("1") && info_trcFlag.equals("1")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.view_g_tr));
            }else if (info_tupVisionFlag.equals("1") && info_tupVision2Flag.equals("1") && info_gswginFlag.equals("1") && info_trcFlag.equals("0")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.map_shop_v_2_v_1_g_1));
            } else if (info_tupVisionFlag.equals("1") && info_tupVision2Flag.equals("0") && info_gswginFlag.equals("1") && info_trcFlag.equals("1")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.view_v_1_g_tr));
            }else if (info_tupVisionFlag.equals("1") && info_tupVision2Flag.equals("1") && info_gswginFlag.equals("0") && info_trcFlag.equals("1")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.view_v_2_v_1_tr));
            } else if (info_tupVisionFlag.equals("0") && info_tupVision2Flag.equals("1") && info_gswginFlag.equals("1") && info_trcFlag.equals("1")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.view_v_2_g_tr));
            }else if (info_tupVisionFlag.equals("1") && info_tupVision2Flag.equals("1") && info_gswginFlag.equals("1")  && info_trcFlag.equals("1")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.view_v_2_v_1_g_tr));
            }


            try {
                // A null bitmap, or an exception while setting it, shows the non_shop drawable
                // instead.
                if (shop_img_Bitmap != null) {
                    fragment_map_shop_img.setBackground(shop_img_Bitmap);

                } else {
                    fragment_map_shop_img.setBackground(getResources().getDrawable(R.drawable.non_shop));
                }
            } catch (Exception e) {
                fragment_map_shop_img.setBackground(getResources().getDrawable(R.drawable.non_shop));
            }

            // Tapping the shop picture expands the sheet to the full detail.
            fragment_map_shop_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_EXPANDED);
                }
            });
            if (info_address.equals("") || info_address.equals("null") || info_address.equals("-") || info_address == null) {
            } else {
                map_detail_shop_adrees.setText(info_address);
            }

            // Dials the detail number with hyphens removed; an empty number shows a toast.
            map_detail_shop_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("store_callB");
                    if (info_tel.length() > 0) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info_tel.replace("-", ""))));
                    } else {
                        Toast.makeText(getContext(), getString(R.string.shop_find_no_number), Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Sends the shop name and detail coordinates as a WGS84 destination through
            // KakaoNaviService, with longitude in the first coordinate slot and latitude in the
            // second.
            map_detail_shop_navi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("store_kakaonaviB");
                    com.kakao.kakaonavi.Location destination = com.kakao.kakaonavi.Location.newBuilder(info_shopNm, kakaoLongitude, kakaoLatitude).build();
                    KakaoNaviParams.Builder builder = KakaoNaviParams.newBuilder(destination)
                            .setNaviOptions(NaviOptions.newBuilder()
                                    .setCoordType(CoordType.WGS84)
                                    .build());
                    KakaoNaviService.getInstance().shareDestination(getActivity(), builder.build());
                }
            });

            // The summary lines join the day label and the open and close times as they arrived,
            // even when they are empty.
            map_detail_shop_weekday.setText(getResources().getString(R.string.weekday) + " " + info_weekdayOpenTime + "-" + info_weekdayCloseTime);
            map_detail_shop_weekend.setText(getResources().getString(R.string.weekend) + " " + info_weekendOpenTime + "-" + info_weekendCloseTime);

            try {
                if (shop_img_Detail_Bitmap != null) {
                    fragment_map_shop_dtail_img.setBackground(shop_img_Detail_Bitmap);
                } else {
                    fragment_map_shop_dtail_img.setBackground(getResources().getDrawable(R.drawable.non_shop));
                }
            } catch (Exception e) {
                fragment_map_shop_dtail_img.setBackground(getResources().getDrawable(R.drawable.non_shop));
            }

            if (info_shopNm.equals("") || info_shopNm.equals("null") || info_shopNm.equals("-") || info_shopNm == null) {
            } else {
                map_detail_more_shop_name.setText(info_shopNm);
            }


            // Uses the same rounding as the list rows, so 0.456 shows "500m " and 2.345 shows
            // "2.3Km ".
            double distValue2 = Double.parseDouble(mapDetail_remaindist);
            String distValueTemp = String.format("%.1f", distValue2);
            double distValue = Double.parseDouble(distValueTemp);

            if (distValue < 1.0) {
                spannableDistance = new SpannableString((int) (distValue * 1000.0) + "m ");
            } else {
                distValue = Double.parseDouble(distValueTemp);
                spannableDistance = new SpannableString(distValue + "Km ");
            }

            map_detail_more_shop_dist.setText(spannableDistance);

            if (info_address.equals("") || info_address.equals("null") || info_address.equals("-") || info_address == null) {
            } else {
                map_detail_address_value.setText(info_address);
            }

            // A missing number shows the none text and installs no dialer listener on the value.
            if (info_tel.equals("") || info_tel.equals("null") || info_tel.equals("-") || info_tel == null) {
                map_detail_tel_value.setText(getResources().getString(R.string.none));
            } else {
                map_detail_tel_value.setText(info_tel);
                map_detail_tel_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (info_tel.length() > 0) {
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info_tel.replace("-", ""))));
                        } else {
                            Toast.makeText(getContext(), getString(R.string.shop_find_no_number), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            // Opening hours show only when the open time is a real value; the close time is used
            // as it arrived.
            if (info_weekdayOpenTime.equals("") || info_weekdayOpenTime.equals("null") || info_weekdayOpenTime.equals("-") || info_weekdayOpenTime == null) {
            } else {
                map_detail_operate_weekday_value.setText(getResources().getString(R.string.weekday) + " " + info_weekdayOpenTime + " - " + info_weekdayCloseTime);
            }

            if (info_weekendOpenTime.equals("") || info_weekendOpenTime.equals("null") || info_weekendOpenTime.equals("-") || info_weekendOpenTime == null) {
            } else {
                map_detail_operate_weekend_value.setText(getResources().getString(R.string.weekend) + " " + info_weekendOpenTime + " - " + info_weekendCloseTime);
            }

            map_detail_more_shop_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("storeINFO_callB");
                    if (info_tel.length() > 0) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info_tel.replace("-", ""))));
                    } else {
                        Toast.makeText(getContext(), "전화번호가 없습니다.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            map_detail_more_shop_navi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("storeINFO_kakaonaviB");
                    com.kakao.kakaonavi.Location destination = com.kakao.kakaonavi.Location.newBuilder(info_shopNm, kakaoLongitude, kakaoLatitude).build();
                    KakaoNaviParams.Builder builder = KakaoNaviParams.newBuilder(destination)
                            .setNaviOptions(NaviOptions.newBuilder()
                                    .setCoordType(CoordType.WGS84)
                                    .build());
                    KakaoNaviService.getInstance().shareDestination(getActivity(), builder.build());
                }
            });


            // Each count row shows only for a positive integer; a missing value, "null", "-" or 0
            // hides it. For example, info_camera "3" gives "T1, T2 3" followed by the squad
            // string.
            if (info_camera == null || info_camera.equals("") || info_camera.equals("null") || info_camera.equals("-")) {
                map_detail_sensor_tup_value.setText(getResources().getString(R.string.none));
                map_detail_sensor_tup_value.setVisibility(View.GONE);
            } else if (Integer.parseInt(info_camera) > 0) {
                map_detail_sensor_tup_value.setText("T1, T2 " + info_camera + getResources().getString(R.string.squad));
                map_detail_sensor_tup_value.setVisibility(View.VISIBLE);
            } else {
                map_detail_sensor_tup_value.setText(getResources().getString(R.string.none));
                map_detail_sensor_tup_value.setVisibility(View.GONE);
            }

            if (info_trc == null || info_trc.equals("") || info_trc.equals("null") || info_trc.equals("-")) {
                map_detail_trc_value.setText(getResources().getString(R.string.none));
                map_detail_trc_value.setVisibility(View.GONE);
            } else if (Integer.parseInt(info_trc) > 0) {
                map_detail_trc_value.setText("R " + info_trc + getResources().getString(R.string.squad));
                map_detail_trc_value.setVisibility(View.VISIBLE);
            } else {
                map_detail_trc_value.setText(getResources().getString(R.string.none));
                map_detail_trc_value.setVisibility(View.GONE);
            }

            if (info_gswingMultiCnt.equals("") || info_gswingMultiCnt.equals("null") || info_gswingMultiCnt.equals("-") || info_gswingMultiCnt == null) {
                map_detail_gswing_multi_value.setText(getResources().getString(R.string.none));
                map_detail_gswing_multi_value.setVisibility(View.GONE);
            } else if (Integer.parseInt(info_gswingMultiCnt) > 0) {
                map_detail_gswing_multi_value.setText("G " + info_gswingMultiCnt + getResources().getString(R.string.squad));
                map_detail_gswing_multi_value.setVisibility(View.VISIBLE);
            } else {
                map_detail_gswing_multi_value.setText(getResources().getString(R.string.none));
                map_detail_gswing_multi_value.setVisibility(View.GONE);
            }

            if (info_gswingProCnt.equals("") || info_gswingProCnt.equals("null") || info_gswingProCnt.equals("-") || info_gswingProCnt == null) {
                map_detail_gswing_pro_value.setText(getResources().getString(R.string.none));
                map_detail_gswing_pro_value.setVisibility(View.GONE);
            } else if (Integer.parseInt(info_gswingProCnt) > 0) {
                map_detail_gswing_pro_value.setText("GP " + info_gswingProCnt + getResources().getString(R.string.squad));
                map_detail_gswing_pro_value.setVisibility(View.VISIBLE);
            } else {
                map_detail_gswing_pro_value.setText(getResources().getString(R.string.none));
                map_detail_gswing_pro_value.setVisibility(View.GONE);
            }

            // Parking: empty, "null" or "-" shows the no-input text, "0" and "1" map to the
            // cannot-park and can-park texts, and any other value is shown as it arrived.
            if (info_parking.equals("") || info_parking.equals("null") || info_parking.equals("-") || info_parking == null) {
                map_detail_parking_value.setText(getString(R.string.shop_find_no_input));
            } else {
                if (info_parking.equals("0")) {
                    map_detail_parking_value.setText(getString(R.string.shop_find_cannot_parking));
                } else if (info_parking.equals("1")) {
                    map_detail_parking_value.setText(getString(R.string.shop_find_can_parking));
                } else {
                    map_detail_parking_value.setText(info_parking);
                }
            }

            // Each of these three flags shows the have text only for "1"; any other value shows
            // none. A failure leaves the view's text unchanged.
            try {
                if (info_lefthandBoxFlag.equals("1")) {
                    map_detail_handtype_value.setText(getResources().getString(R.string.have));
                } else {
                    map_detail_handtype_value.setText(getResources().getString(R.string.none));
                }

            } catch (Exception e) {

            }

            try {
                if (info_swingPlateFlag.equals("1")) {
                    map_detail_swingplate_value.setText(getResources().getString(R.string.have));
                } else {
                    map_detail_swingplate_value.setText(getResources().getString(R.string.none));
                }
            } catch (Exception e) {

            }

            try {
                if (info_aiStickFlag.equals("1")) {
                    map_detail_aistick_value.setText(getResources().getString(R.string.have));
                } else {
                    map_detail_aistick_value.setText(getResources().getString(R.string.none));
                }

            } catch (Exception e) {

            }
        }

    }


}
