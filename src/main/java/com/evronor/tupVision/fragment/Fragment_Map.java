/*
 * Shows shops on a Google map and in a list, found near the device position, by an address
 * keyword, or as the account's visited shops, and opens a bottom sheet with one shop's details.
 * onViewCreated wires the views, asks for location permission and reads a position from
 * GPSTracker. onMapReady starts the first httpTask, whose result replaces the parallel shop lists,
 * redraws the pins and picks the map, list or empty view. A pin tap or list row sets
 * mapDetail_shopIdx and mapDetail_remaindist, then runs markerDetailHttpTask to fill the sheet.
 * The flags searchFlag, buttonFlag, buttonListFlag and isNearShop are shared by the click handlers
 * and both tasks, so they must be set before a task is executed.
 */
package com.evronor.tupVision.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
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
 * Hosts the map view, receives the ready map through onMapReady, and answers back presses for the
 * host activity. onLocationChanged has an empty body, so the position comes from GPSTracker
 * instead.
 */
public class Fragment_Map extends BaseMemberFragment implements OnMapReadyCallback, LocationListener, MapActivity.IOnBackPressed {


    private static final String LOG_TAG = Fragment_Map.class.getSimpleName();
    /**
     * RENEW_GPS and SEND_PRINT are the msg.what codes that mHandler compares against. A message
     * with 1 rebuilds or updates the GPS tracker, and a message with 2 shows a toast.
     */
    public static int RENEW_GPS = 1;
    public static int SEND_PRINT = 2;
    /*구글 맵 변수*/
    private MapView mapView;
    /**
     * Built in onViewCreated and handed to each GPSTracker this fragment creates. Its
     * handleMessage reacts only to the two codes above.
     */
    public Handler mHandler;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * One MarkerOptions per search result, reused for every pin. The loop sets its position, and
     * usually its icon, before each addMarker call.
     */
    private MarkerOptions marker;

    /**
     * Tab 1 runs the nearby search and tab 2 shows visited shops. The selected tab gets #222222
     * text on sub_menu_bg, and the other gets #777777 text on white.
     */
    private RelativeLayout tab_btn1, tab_btn2;
    private TextView tab_btn1_text, tab_btn2_text;
    /*하단 위치값 변수*/
    private Spannable spannableDistance;
    /**
     * Filled once from the default display in onViewCreated. heightPixels picks the sheet anchor
     * height and scaledDensity picks position_height.
     */
    private DisplayMetrics metrics;
    /**
     * Both layouts live inside bottom_Marker_Shop_layout. The sheet callback shows the summary at
     * the anchor state and the detail layout when the sheet is expanded, hiding the other one each
     * time.
     */
    private RelativeLayout map_marker_shop_layout, map_marker_shopDtail_layout;
    private CoordinatorLayout coordinatorLayout;
    private NestedScrollView bottomSheet;

    /**
     * The selected state of search_list_img records list mode: selected means the list is showing
     * and the icon offers a way back to the map.
     */
    private RecyclingImageView search_list_img, search_img, fragment_map_shop_img;
    private RecyclingImageView fragment_map_game_img;
    private Button search_clear;

    private EditText searchRegionEdit;
    private ListView MapList;
    /**
     * Raw text of resultData.data from the last search response. doInBackground parses it as a
     * JSON array.
     */
    private String shopList;
    /**
     * Raw response body from the most recent request. Both tasks write it from their background
     * threads.
     */
    private String httpResult = "";
    /**
     * The search request uses httpTask's own shop_map, which shadows this one. shop_Detail_map is
     * cleared and refilled in markerDetailHttpTask.onPreExecute before each detail request.
     */
    private HashMap<String, String> shop_map = new HashMap<>();
    private HashMap<String, String> shop_Detail_map = new HashMap<>();

    private CenterLockHorizontalScrollview centerLockHorizontalChallangeScrollview;
    private CustomChallangeListAdapter customChallangeListAdapter;
    private FloatingActionButton refresh_gps_bottom;
    private BottomSheetBehaviorGoogleMapsLike behavior;
    private GoogleMap googleMap;
    private LatLng position;

    /**
     * Maps a pin's marker id to its index j in the parallel lists. Entries are added as each pin
     * is drawn, and onMarkerClick reads the tapped pin's index from here.
     */
    private HashMap<String, Integer> hashMap = new HashMap<>();
    /**
     * These lists are parallel: index j in each one refers to the same shop. The marker map,
     * marker clicks and detail lookups all index them together. httpTask fills its own lists of
     * these names, one entry to each per shop, and its onPostExecute puts them all in place here,
     * so a new list must be declared, filled and handed over in those same places.
     */
    private ArrayList<String> shopIdx = new ArrayList<String>();
    private ArrayList<String> shopName = new ArrayList<String>();
    private ArrayList<String> shopPhone = new ArrayList<String>();
    private ArrayList<String> shopLatitude = new ArrayList<String>();
    private ArrayList<String> shopLongitude = new ArrayList<String>();
    private ArrayList<String> shopAddress1 = new ArrayList<String>();
    private ArrayList<String> shopAddress2 = new ArrayList<String>();
    private ArrayList<String> shopImg = new ArrayList<String>();
    private ArrayList<String> tupvisionflag = new ArrayList<String>();
    private ArrayList<String> tupvision2flag = new ArrayList<String>();
    private ArrayList<String> gswingflag = new ArrayList<String>();
    private ArrayList<String> tupRangeFlag = new ArrayList<String>();
    private ArrayList<String> newflag = new ArrayList<String>();
    private ArrayList<String> remaindist = new ArrayList<String>();

    /**
     * Rows for the list view in the same order as the parallel lists. onPostExecute replaces the
     * list with the task's own and passes it to map_listAdapter.
     */
    private ArrayList<mapAdapter> map_array;
    /**
     * doInBackground writes the row it just built here before adding it to the task's map_array.
     */
    private mapAdapter map_Adapter;
    private mapListAdapter map_listAdapter;

    /**
     * Control flags for the next search. searchFlag false makes httpTask search by the typed
     * address; true makes it search by GPS or by visited shops depending on isNearShop. buttonFlag
     * true, set by the refresh button, centers the camera on the own position after results
     * arrive. buttonListFlag true shows results as the list. isNearShop true is the nearby tab;
     * false requests visited shops for the account.
     */
    private boolean searchFlag = false, buttonFlag = false, buttonListFlag = false, isNearShop = true;
    private boolean isGPSEnabled, isNetworkEnabled;

    GPSTracker gps = null;

    /**
     * Zoom used only for the first camera jump in onMapReady, before it zooms to 17.
     */
    private int defaultZoomLevel = 7;
    private boolean isMarkerFlag = false;
    /**
     * Cleared at the start of every search in httpTask.onPreExecute.
     */
    private ArrayList<String> challange_array = new ArrayList<String>();

    /**
     * The application object, cast in onViewCreated. It supplies sendHttp, closeKeyboard,
     * DataNullCheck and getBitmapFromURL.
     */
    private ApplicationActivity App;
    /**
     * Both bitmaps are loaded from the same shopImg URL in the detail task. One goes to the
     * summary image and one to the detail image; when either is null, onPostExecute shows non_shop
     * instead.
     */
    private RecyclingBitmapDrawable shop_img_Bitmap = null;
    private RecyclingBitmapDrawable shop_img_Detail_Bitmap = null;


    /**
     * Detail values copied from the last successful tv2_shopinfo response. They are overwritten
     * only when that response reports Success with data; otherwise the sheet shows the previous
     * shop's values again. Three flags start as "0", which shows none until the first response
     * arrives. Callers must set mapDetail_shopIdx and mapDetail_remaindist before starting
     * markerDetailHttpTask, because onPreExecute sends the first and onPostExecute formats the
     * second.
     */
    private String info_shopNm = "", info_tel = "", info_address = "", info_weekdayOpenTime = "", info_weekdayCloseTime = "", info_weekdayNextdayFlag = ""
            , info_weekendOpenTime = "", info_weekendCloseTime = "", info_camera = "", info_trc = "", info_ray = "", info_tupVisionFlag = ""
            , info_tupVision2Flag = "", info_gswginFlag = "", info_trcFlag = "", info_parking = "", info_lefthandBoxFlag = "0"
            , info_swingPlateFlag = "0", info_aiStickFlag = "0", info_introduce = "", info_shopImg = "", info_gswingMultiCnt = "",
            info_gswingProCnt = "", shopDetailLongitude = "0", shopDetailLatitude = "0", mapDetail_shopIdx = "", mapDetail_remaindist = "";
    /**
     * Both fields start at 0.0, because the second declarator assigns 0.0 to kakaoLongitude and
     * then to kakaoLatitude. The detail task overwrites them with the parsed shop coordinates,
     * which the navi buttons pass on.
     */
    private Double kakaoLongitude, kakaoLatitude = kakaoLongitude = 0.0;
    private TextView map_detail_shop_name, map_detail_more_shop_name, map_detail_more_shop_dist, map_detail_shop_adrees, map_detail_shop_weekday
            , map_detail_shop_weekend, map_detail_address_value, map_detail_tel_value
            , map_detail_operate_weekday_value, map_detail_operate_weekend_value, map_detail_sensor_tup_value, map_detail_gswing_multi_value
            , map_detail_trc_value, map_detail_gswing_pro_value, map_detail_parking_value, map_detail_handtype_value
            , map_detail_swingplate_value, map_detail_aistick_value;

    /**
     * The first pair of call and navigation buttons sits in the summary layout and the second pair
     * in the detail layout. Their listeners are attached in markerDetailHttpTask.onPostExecute.
     */
    private LinearLayout map_detail_shop_call, map_detail_shop_navi, map_detail_more_shop_call, map_detail_more_shop_navi;
    private RecyclingImageView fragment_map_shop_dtail_img;

    /**
     * Values from the newInstance arguments; they stay "" when no arguments are set.
     * intentHome_more_intent picks the start mode. "2" opens in list mode and "0" in map mode. "1"
     * opens the detail of intentShopIdx at intentLatitude and intentLongitude after the first
     * search.
     */
    private String intentAccountId = "", intentShopIdx = "", intentLatitude = "", intentLongitude = "", intentHome_remaindist = "",
            intentHome_more_intent = "";

    /**
     * bottom_Marker_Shop_layout is inflated by MapDetailLayout and added once into the bottom
     * sheet.
     */
    private View bottom_Marker_Shop_layout, bottom_Shop_layout;
    /**
     * bottom_dp is chosen by screen height in onViewCreated. bottom_height is the same length in
     * pixels, used both as the sheet anchor point and as MapContainer's height at the anchor
     * state.
     */
    private int bottom_height = 0, bottom_dp = 0;
    int width = 0, height = 0;
    /**
     * Pixel value mapped from scaledDensity in onViewCreated and written to the log there.
     */
    private int position_height = 0;
    private RelativeLayout MapContainer;
    /**
     * Panel shown instead of the map and the list when a search returns no shop. Its two texts
     * depend on the active tab.
     */
    LinearLayout nonShopLIst;
    TextView nonShopText, nonShopTextSub;
    /**
     * String copies of latitude and longitude taken in httpTask.onPreExecute. onPostExecute parses
     * them back to center the camera on the position the search used.
     */
    private String myLatitude, myLongitude;


    /**
     * When true, the next onResume logs the "store" screen event and clears the flag. onDestroy
     * sets it again, so the event is sent once per fragment instance.
     */
    public boolean isFirebaseAnalysis = true;



    /**
     * Switches between the map and the list, using the selected state of search_list_img as the
     * current mode.
     */
    public View.OnClickListener mapListListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Selected means the list is showing, so this branch returns to the map. Clearing the
            // search text also makes onTextChanged show the search icon again.
            if (search_list_img.isSelected()) {
                ApplicationActivity.getMainApplicationContext().setCurrentEvent(getActivity(), "store", null);
                ApplicationActivity.getMainApplicationContext().setButtonEvent("store_mapB");
                search_list_img.setSelected(false);
                search_list_img.setBackgroundResource(R.drawable.icon_map_list);
                searchRegionEdit.setText("");
                buttonListFlag = false;
                // The sheet is hidden on every switch between map and list.
                behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_HIDDEN);
                App.closeKeyboard(v, getContext());
                // With no shop loaded, the map and list visibility is left as the last search set
                // it. For example, the empty-result panel stays in place.
                if (shopLatitude.size() == 0) {
                    return;
                } else {
                    MapContainer.setVisibility(View.VISIBLE);
                    MapList.setVisibility(View.GONE);
                }
            } else {
                ApplicationActivity.getMainApplicationContext().setCurrentEvent(getActivity(), "storeL", null);
                ApplicationActivity.getMainApplicationContext().setButtonEvent("store_listB");
                search_list_img.setSelected(true);
                search_list_img.setBackgroundResource(R.drawable.icon_map_map);
                behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_HIDDEN);
                App.closeKeyboard(v, getContext());
                buttonListFlag = true;
                // Makes later searches from the refresh button or the tabs use GPS or visited mode
                // instead of the typed address.
                searchFlag = true;
                if (shopLatitude.size() == 0) {
                    return;
                } else {
                    MapContainer.setVisibility(View.GONE);
                    MapList.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Packs the six strings under the keys that onViewCreated reads back: "accountid", "shopIdx",
     * "latitude", "longitude", "remaindist" and "home_more_intent".
     */
    public static Fragment_Map newInstance(String accountId, String shopIdx, String Latitude, String Longitude, String remaindist, String home_more_intent) {
        Fragment_Map fragment = new Fragment_Map();
        Bundle args = new Bundle();
        args.putString("accountid", accountId);
        args.putString("shopIdx", shopIdx);
        args.putString("latitude", Latitude);
        args.putString("longitude", Longitude);
        args.putString("remaindist", remaindist);
        args.putString("home_more_intent", home_more_intent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        return view;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The application context is expected to be an ApplicationActivity; a different
        // application class would make this cast throw.
        App = (ApplicationActivity) getContext().getApplicationContext();
        ButterKnife.bind(getActivity());
        // Without arguments, the intent fields keep their "" defaults, so none of the start-mode
        // checks in onMapReady match.
        if (getArguments() != null) {
            intentAccountId = getArguments().getString("accountid");
            intentShopIdx = getArguments().getString("shopIdx");
            intentLatitude = getArguments().getString("latitude");
            intentLongitude = getArguments().getString("longitude");
            intentHome_remaindist = getArguments().getString("remaindist");
            intentHome_more_intent = getArguments().getString("home_more_intent");

        }

        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;  // 스크린 너비
        int heightPixels = metrics.heightPixels;  // 스크린 높이

        // The permission request is posted 100 ms later through a Handler on the main thread. A
        // denial shows a toast and finishes the host activity. onMapReady checks the permissions
        // itself; a grant runs it again only when the map was ready before and it returned early.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                PermissionListener permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (googleMap != null && !googleMap.isMyLocationEnabled()) {
                            onMapReady(googleMap);
                        }
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                        Toast.makeText(getContext(), "권한 설정 허용 불가로 화면을 종료합니다.", Toast.LENGTH_LONG).show();
                        getActivity().finish();
                    }
                };
                // Asks for both fine and coarse location. The denied dialog offers a settings
                // button whose label comes from R.string.global_1_confirm.
                TedPermission.with(getContext())
                        .setPermissionListener(permissionlistener)
                        .setDeniedTitle("권한동의 여부")
                        .setDeniedMessage(
                                "위치정보 권한을\n동의 하지 않으면 앱이 종료됩니다. \n설정 페이지로 이동하시겠습니까?")
                        .setGotoSettingButtonText(getString(R.string.global_1_confirm))
                        .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .check();
            }
        }.sendEmptyMessageDelayed(0, 100);

        MapContainer = (RelativeLayout) view.findViewById(R.id.MapContainer);
        mapView = (MapView) view.findViewById(R.id.map);
        // Registers this fragment for onMapReady. That callback reads latitude and longitude,
        // which are set further down in this method.
        mapView.getMapAsync(this);
        search_list_img = (RecyclingImageView) view.findViewById(R.id.search_list_img);
        search_img = (RecyclingImageView) view.findViewById(R.id.search_img);
        searchRegionEdit = (EditText) view.findViewById(R.id.searchRegion);
        searchRegionEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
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
        refresh_gps_bottom = (FloatingActionButton) view.findViewById(R.id.refresh_gps_bottom);

        // The adapter starts on an empty list; the first search's onPostExecute gives it the
        // results.
        search_list_img.setOnClickListener(mapListListener);
        map_array = new ArrayList<mapAdapter>();
        map_listAdapter = new mapListAdapter(getContext(), R.layout.map_listrow, map_array);
        MapList.setAdapter(map_listAdapter);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorlayout);
        bottomSheet = coordinatorLayout.findViewById(R.id.bottom_sheet);

        // The sheet views must exist before the sheet callback or the detail task touch them. The
        // detail half starts hidden, so the sheet first opens on the summary.
        MapDetailLayout();
        map_marker_shopDtail_layout.setVisibility(View.GONE);
        bottomSheet.addView(bottom_Marker_Shop_layout);

        // Any change of scroll state in the list closes the soft keyboard, so starting to scroll
        // hides it.
        MapList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                App.closeKeyboard(view, getContext());
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });



        // The sheet starts hidden and only appears when a pin or a list row sets it to the anchor
        // state.
        behavior = BottomSheetBehaviorGoogleMapsLike.from(bottomSheet);
        behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_HIDDEN);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
        // scaledDensity is the display density times the user's font scale. For example, 2.625
        // falls in the ≥2 branch and gives 320, while a value below 1.0 matches no branch and
        // leaves position_height at 0.
        if(metrics.scaledDensity >= 4) {
            // xxxhdpi
            position_height = 640;
        } else if(metrics.scaledDensity >= 3) {
            // xxhdpi
            position_height = 480;
        } else if(metrics.scaledDensity >= 2) {
            // Xhdpi
            position_height = 320;
        } else if(metrics.scaledDensity >= 1.5) {
            // hdpi
            position_height = 240;
        } else if(metrics.scaledDensity >= 1.0) {
            // mdpi
            position_height = 160;
        }
        Log.i("debug", "metrics.scaledDensity; : " + metrics.scaledDensity);
        // The sheet height is picked by screen-height bucket and converted from dp to px. For
        // example, heightPixels 2340 at density 2.625 falls in the ≤2400 bucket: 320 dp × 2.625 =
        // 840 px becomes the anchor point. The dp values are set per bucket and do not rise
        // steadily with height. Above 3000 px no branch runs, so bottom_height stays 0 and
        // setAnchorPoint is not called.
        if (metrics.heightPixels <= 1900) {
            bottom_dp = 310;
            bottom_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            // 높이값 조정하려면 이 값을 바꾸기!!!!!
            behavior.setAnchorPoint(bottom_height);  // set Y position
            Log.i("debug", "metrics.heightPixels 1900 : " + position_height + " / " + bottom_height + " / " + height + "/" + bottom_dp);
        } else if (metrics.heightPixels <= 2000) {
            bottom_dp = 360;
            bottom_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            // 높이값 조정하려면 이 값을 바꾸기!!!!!
            behavior.setAnchorPoint(bottom_height);  // set Y position
            Log.i("debug", "metrics.heightPixels 2000 : " + position_height + " / " + bottom_height + " / " + height + "/" + bottom_dp);
        } else if (metrics.heightPixels <= 2100) {
            bottom_dp = 410;
            bottom_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            // 높이값 조정하려면 이 값을 바꾸기!!!!!
            behavior.setAnchorPoint(bottom_height);  // set Y position
            Log.i("debug", "metrics.heightPixels 2100 : " + position_height + " / " + bottom_height + " / " + height + "/" + bottom_dp);
        } else if (metrics.heightPixels <= 2300) {
            bottom_dp = 410;
            bottom_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            // 높이값 조정하려면 이 값을 바꾸기!!!!!
            behavior.setAnchorPoint(bottom_height);  // set Y position
            Log.i("debug", "metrics.heightPixels 2300 : " + position_height + " / " + bottom_height + " / " + height + "/" + bottom_dp);
        } else if (metrics.heightPixels <= 2400) {
            bottom_dp = 320;
            bottom_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            // 높이값 조정하려면 이 값을 바꾸기!!!!!
            behavior.setAnchorPoint(bottom_height);  // set Y position
            Log.i("debug", "metrics.heightPixels 2500 : " + position_height + " / " + bottom_height + " / " + height + "/" + bottom_dp);
        } else if (metrics.heightPixels <= 2500) {
            bottom_dp = 400;
            bottom_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            // 높이값 조정하려면 이 값을 바꾸기!!!!!
            behavior.setAnchorPoint(bottom_height);  // set Y position
            Log.i("debug", "metrics.heightPixels 2500 : " + position_height + " / " + bottom_height + " / " + height + "/" + bottom_dp);
        } else if (metrics.heightPixels <= 2600) {
            bottom_dp = 440;
            bottom_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            // 높이값 조정하려면 이 값을 바꾸기!!!!!
            behavior.setAnchorPoint(bottom_height);  // set Y position
            Log.i("debug", "metrics.heightPixels 2600 : " + position_height + " / " + bottom_height + " / " + height + "/" + bottom_dp);
        } else if (metrics.heightPixels <= 2700) {
            bottom_dp = 460;
            bottom_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            // 높이값 조정하려면 이 값을 바꾸기!!!!!
            behavior.setAnchorPoint(bottom_height);  // set Y position
            Log.i("debug", "metrics.heightPixels 2700 : " + position_height + " / " + bottom_height + " / " + height);
        } else if (metrics.heightPixels <= 2800) {
            bottom_dp = 340;
            bottom_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            // 높이값 조정하려면 이 값을 바꾸기!!!!!
            behavior.setAnchorPoint(bottom_height);  // set Y position
            Log.i("debug", "metrics.heightPixels 2800 : " + position_height + " / " + bottom_height + " / " + height);
        } else if (metrics.heightPixels <= 2900) {
            bottom_dp = 460;
            bottom_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            // 높이값 조정하려면 이 값을 바꾸기!!!!!
            behavior.setAnchorPoint(bottom_height);  // set Y position
            Log.i("debug", "metrics.heightPixels 2900 : " + metrics.heightPixels + " / " + bottom_height + " / / " + height);
        } else if (metrics.heightPixels <= 3000) {
            bottom_dp = 560;
            bottom_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom_dp, getResources().getDisplayMetrics());
            // 높이값 조정하려면 이 값을 바꾸기!!!!!
            behavior.setAnchorPoint(bottom_height);  // set Y position
            Log.i("debug", "metrics.heightPixels 3000 : " + metrics.heightPixels + " / " + bottom_height + " / / " + height);
            Log.i("debug", "metrics 빼기 : " + position);
        }
        behavior.addBottomSheetCallback(new BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
                // The refresh button is hidden while the sheet moves or is expanded. Expanded
                // swaps the summary for the detail layout, and the anchor state swaps it back.
                switch (i) {
                    case BottomSheetBehaviorGoogleMapsLike.STATE_DRAGGING:
                        refresh_gps_bottom.setVisibility(View.GONE);
                        Log.d("log", "STATE_DRAGGING");
                        break;
                    case BottomSheetBehaviorGoogleMapsLike.STATE_SETTLING:
                        Log.d("log", "STATE_SETTLING");
                        refresh_gps_bottom.setVisibility(View.GONE);
                        break;
                    case BottomSheetBehaviorGoogleMapsLike.STATE_EXPANDED:
                        Log.d("log", "STATE_EXPANDED");
                        ApplicationActivity.getMainApplicationContext().setCurrentEvent(getActivity(), "storeINFO", null);
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("store_infoB");
                        refresh_gps_bottom.setVisibility(View.GONE);
                        map_marker_shop_layout.setVisibility(View.GONE);
                        map_marker_shopDtail_layout.setVisibility(View.VISIBLE);
                        break;
                    // Collapsed and hidden both give MapContainer its full size back, undoing the
                    // reduced height that the anchor state sets.
                    case BottomSheetBehaviorGoogleMapsLike.STATE_COLLAPSED:
                        Log.d("log", "STATE_COLLAPSED");
                        fragment_map_shop_img.setScaleType(ImageView.ScaleType.FIT_XY);
                        refresh_gps_bottom.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams paramlinear3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        MapContainer.setLayoutParams(paramlinear3);
                        break;
                    case BottomSheetBehaviorGoogleMapsLike.STATE_HIDDEN:
                        Log.d("log", "STATE_HIDDEN");
                        refresh_gps_bottom.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams paramlinear2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        MapContainer.setLayoutParams(paramlinear2);
                        // The keyboard is also closed here, so dismissing the sheet by a map tap
                        // hides it too.
                        App.closeKeyboard(view, getContext());
                        break;
                    case BottomSheetBehaviorGoogleMapsLike.STATE_ANCHOR_POINT:
                        Log.d("log", "STATE_ANCHOR_POINT");
                        refresh_gps_bottom.setVisibility(View.VISIBLE);
                        map_marker_shop_layout.setVisibility(View.VISIBLE);
                        map_marker_shopDtail_layout.setVisibility(View.GONE);
                        fragment_map_shop_img.setScaleType(ImageView.ScaleType.FIT_XY);
                        // At the anchor state MapContainer gets bottom_height px, the same value
                        // passed to setAnchorPoint in the bucket chain above.
                        LinearLayout.LayoutParams paramlinear1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottom_height);
                        MapContainer.setLayoutParams(paramlinear1);
                        break;
                    // Any other state is handled like settling: the refresh button hides.
                    default:
                        Log.d("log", "STATE_SETTLING");
                        refresh_gps_bottom.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });


        // Re-runs the search around a fresh position. buttonFlag makes onPostExecute center on the
        // own position. searchFlag keeps the GPS or visited mode chosen by the tabs, even if an
        // address was typed.
        refresh_gps_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.getMainApplicationContext().setButtonEvent("store_mylocationB");
                App.closeKeyboard(v, getContext());
                buttonFlag = true;
                searchFlag = true;
                // latitude and longitude change only when the tracker can report a location;
                // otherwise the search reuses the previous values.
                gps.getLocation();
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                }
                new httpTask().execute();
            }
        });


        // Reacts to messages carrying RENEW_GPS or SEND_PRINT; this handler is handed to each
        // GPSTracker.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == RENEW_GPS) {
                    makeNewGpsService();
                }

                if (msg.what == SEND_PRINT) {
                    Toast.makeText(getContext(), "현재위치를 찾고 있습니다", Toast.LENGTH_LONG).show();
                }
            }
        };
        // On first creation the tracker is built. If one already exists it is refreshed with
        // Update.
        if (gps == null) {
            gps = new GPSTracker(getContext(), mHandler);
        } else {
            gps.Update();
        }
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

        } else {
            gps.showSettingsAlert();
            latitude = 37.4015621;
            longitude = 127.1076887;
        }
        // Done with text starts an address search and switches to list mode. Done with an empty
        // field runs the GPS or visited search instead.
        searchRegionEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (searchRegionEdit.getText().length() > 0) {
                        App.closeKeyboard(v, getContext());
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
                    // Returning false leaves the action unconsumed, so the editor's default
                    // handling still runs.
                    return false;
                }
                return false;
            }
        });
        // While the field has text the clear button replaces the search icon, and an empty field
        // swaps them back.
        searchRegionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
            public void afterTextChanged(Editable s) {
            }
        });


        // Clearing also sets searchFlag, so the search that follows uses GPS or visited mode
        // again.
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchRegionEdit.setText("");
                searchFlag = true;
                new httpTask().execute();
            }
        });

        // Starting style: tab 1 (nearby) looks selected, matching isNearShop's initial true.
        tab_btn1 = (RelativeLayout) view.findViewById(R.id.tab_btn1);
        tab_btn2 = (RelativeLayout) view.findViewById(R.id.tab_btn2);
        tab_btn1_text = (TextView) view.findViewById(R.id.tab_btn1_text);
        tab_btn2_text = (TextView) view.findViewById(R.id.tab_btn2_text);
        tab_btn1_text.setTextColor(Color.parseColor("#222222"));
        tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
        tab_btn2_text.setTextColor(Color.parseColor("#777777"));
        tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));

        // Restyles the tabs and runs a nearby search. searchFlag is not changed, so a pending
        // address mode still applies.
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

        // Switches to visited shops. performClick on the clear button empties the text, sets
        // searchFlag and runs the search, so the request uses mode tv2_playshop.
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
    }

    /**
     * Handles RENEW_GPS: builds a tracker if onStop dropped it, otherwise asks the current one to
     * update.
     */
    public void makeNewGpsService() {
        if (gps == null) {
            gps = new GPSTracker(getContext(), mHandler);
        } else {
            gps.Update();
        }
    }

    /**
     * Positions are not taken from this callback; latitude and longitude are read from gps when a
     * search needs them.
     */
    @Override
    public void onLocationChanged(Location location) {
    }


    /**
     * Current device position, or the fallback point when no location is available.
     * httpTask.onPreExecute copies both into the request.
     */
    double latitude, longitude;

    /**
     * Without either location permission this returns before the first search; the permission
     * grant in onViewCreated then runs it again. The camera first jumps to the fixed point at
     * defaultZoomLevel, then to zoom 17, then animates to the device position.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        // Initializes the maps library so CameraUpdateFactory and BitmapDescriptorFactory can be
        // used.
        MapsInitializer.initialize(getActivity());

        googleMap = map;
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        // The built-in location button is hidden; refresh_gps_bottom takes its place and also
        // re-runs the search.
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(37.4015621, 127.1076887), defaultZoomLevel));

        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(17);

        googleMap.moveCamera(zoom);
        googleMap.animateCamera(center);
        // "2" opens in list mode with the list icon selected. "0" clears both view flags so
        // results show on the map. "1" also lands in map mode, and onPostExecute later opens the
        // passed shop's detail.
        if (intentHome_more_intent.equals("2")) {
            buttonFlag = false;
            buttonListFlag = true;
            search_list_img.setSelected(true);
            search_list_img.setBackgroundResource(R.drawable.icon_map_map);
        } else if (intentHome_more_intent.equals("0")) {
            buttonFlag = false;
            buttonListFlag = false;
        }
        // The first search always uses GPS or visited mode, never the address field.
        searchFlag = true;
        new httpTask().execute();
        // A tap on empty map area hides the sheet; pin taps go to onMarkerClickListener instead.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_HIDDEN);
            }
        });

    }


    /**
     * onPreExecute runs on the UI thread; it builds the request. doInBackground fills the task's
     * lists off the UI thread. onPostExecute puts them in place, clears the old markers, draws the
     * new ones and picks the map, list or empty view. Each search starts a new instance.
     */
    class httpTask extends AsyncTask<Void, String, Void> {
        // Each search builds its own request and fills its own lists, so a search started while
        // another one is still loading changes nothing of the other's. onPostExecute hands the
        // lists to the fragment on the UI thread.
        private final HashMap<String, String> shop_map = new HashMap<>();
        private final ArrayList<String> shopIdx = new ArrayList<String>(), shopName = new ArrayList<String>(),
                shopPhone = new ArrayList<String>(), shopLatitude = new ArrayList<String>(), shopLongitude = new ArrayList<String>(),
                shopAddress1 = new ArrayList<String>(), shopAddress2 = new ArrayList<String>(), shopImg = new ArrayList<String>(),
                tupvisionflag = new ArrayList<String>(), tupvision2flag = new ArrayList<String>(), gswingflag = new ArrayList<String>(),
                tupRangeFlag = new ArrayList<String>(), newflag = new ArrayList<String>(), remaindist = new ArrayList<String>();
        private final ArrayList<mapAdapter> map_array = new ArrayList<mapAdapter>();

        @Override
        protected void onPreExecute() {
            // Reset at the start of each search, on the UI thread.
            challange_array.clear();
            // String.valueOf gives the plain decimal form, for example 37.5 becomes "37.5". The
            // same strings later center the camera.
            myLatitude = String.valueOf(latitude);
            myLongitude = String.valueOf(longitude);
            // An address search also resets the tabs to nearby, because its results count as a
            // nearby search for the empty-panel texts and the new badge.
            if (searchFlag == false) {
                shop_map.put("mode", "tv2_searchshop_v2");
                shop_map.put("searchtype", "ADDRESS");
                shop_map.put("searchkeyword", searchRegionEdit.getText().toString());
                // Both address and GPS searches send radius "1000" and the current coordinates.
                shop_map.put("radius", "1000");
                shop_map.put("latitude", myLatitude);
                shop_map.put("longitude", myLongitude);
                tab_btn1_text.setTextColor(Color.parseColor("#222222"));
                tab_btn1.setBackgroundResource(R.drawable.sub_menu_bg);
                tab_btn2_text.setTextColor(Color.parseColor("#777777"));
                tab_btn2.setBackgroundColor(Color.parseColor("#ffffff"));
                isNearShop = true;
            } else {
                if (isNearShop == true) {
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
        protected Void doInBackground(Void... unused) {
            // Runs off the UI thread. The task's own shop_map was fully built in onPreExecute
            // before this call.
            httpResult = App.sendHttp(shop_map, ApplicationActivity.getServiceUrl());

            try {
                JSONObject obj = new JSONObject(httpResult);
                // Only a "Success" result is parsed. Any other result leaves the task's lists
                // empty, so onPostExecute reports zero shops.
                if (obj.getString("resultMessage").equals("Success")) {
                    JSONObject resultData = obj.getJSONObject("resultData");
                    shopList = resultData.getString("data");
                    // When DataNullCheck reports no data, nothing is added and the result counts
                    // as empty.
                    if (App.DataNullCheck(shopList)) {
                    } else {
                        JSONArray jsonResultData = new JSONArray(shopList);
                        // Each array element adds one entry to every list and one row to
                        // map_array, keeping all of them aligned. xPos goes into shopLatitude and
                        // yPos into shopLongitude; the row stores them as xpos and ypos in the
                        // same sense.
                        for (int i = 0; i < jsonResultData.length(); i++) {

                            shopIdx.add(jsonResultData.getJSONObject(i).getString("shopIdx"));
                            shopName.add(String.format("%s", jsonResultData.getJSONObject(i).getString("shopNm")));
                            shopPhone.add(String.format("%s", jsonResultData.getJSONObject(i).getString("tel")));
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
                            // Only nearby results carry newflag. Visited results get "0", so their
                            // list rows never show the new badge.
                            if (isNearShop == true) {
                                newflag.add(jsonResultData.getJSONObject(i).getString("newflag"));
                                map_Adapter = new mapAdapter(jsonResultData.getJSONObject(i).getString("shopIdx"), jsonResultData.getJSONObject(i).getString("shopNm")
                                        , String.format("%s", jsonResultData.getJSONObject(i).getString("yPos")), String.format("%s", jsonResultData.getJSONObject(i).getString("xPos"))
                                        , jsonResultData.getJSONObject(i).getString("addr1"), jsonResultData.getJSONObject(i).getString("addr2")
                                        , jsonResultData.getJSONObject(i).getString("tel"), jsonResultData.getJSONObject(i).getString("remainKmDist")
                                        , jsonResultData.getJSONObject(i).getString("t1Flag"), jsonResultData.getJSONObject(i).getString("t2Flag")
                                        , jsonResultData.getJSONObject(i).getString("rFlag"), jsonResultData.getJSONObject(i).getString("gFlag")

                                        , jsonResultData.getJSONObject(i).getString("newflag"));
                            } else {
                                newflag.add("0");
                                map_Adapter = new mapAdapter(jsonResultData.getJSONObject(i).getString("shopIdx"), jsonResultData.getJSONObject(i).getString("shopNm")
                                        , String.format("%s", jsonResultData.getJSONObject(i).getString("yPos")), String.format("%s", jsonResultData.getJSONObject(i).getString("xPos"))
                                        , jsonResultData.getJSONObject(i).getString("addr1"), jsonResultData.getJSONObject(i).getString("addr2")
                                        , jsonResultData.getJSONObject(i).getString("tel"), jsonResultData.getJSONObject(i).getString("remainKmDist")
                                        , jsonResultData.getJSONObject(i).getString("t1Flag"), jsonResultData.getJSONObject(i).getString("t2Flag")
                                        , jsonResultData.getJSONObject(i).getString("rFlag"), jsonResultData.getJSONObject(i).getString("gFlag")

                                        , "0");
                            }
                            map_array.add(map_Adapter);

                        }
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // This search's lists replace the fragment's together, so one index still means one
            // shop in each list.
            Fragment_Map.this.shopIdx = shopIdx;
            Fragment_Map.this.shopName = shopName;
            Fragment_Map.this.shopPhone = shopPhone;
            Fragment_Map.this.shopLatitude = shopLatitude;
            Fragment_Map.this.shopLongitude = shopLongitude;
            Fragment_Map.this.shopAddress1 = shopAddress1;
            Fragment_Map.this.shopAddress2 = shopAddress2;
            Fragment_Map.this.shopImg = shopImg;
            Fragment_Map.this.tupvisionflag = tupvisionflag;
            Fragment_Map.this.tupvision2flag = tupvision2flag;
            Fragment_Map.this.gswingflag = gswingflag;
            Fragment_Map.this.tupRangeFlag = tupRangeFlag;
            Fragment_Map.this.newflag = newflag;
            Fragment_Map.this.remaindist = remaindist;
            Fragment_Map.this.map_array = map_array;

            try {
                // The adapter keeps its own copy of map_array, so the visible list changes only
                // here, when a search's result arrives.
                map_listAdapter.setScoreData(map_array);
                // googleMap.clear() below removes the old markers, so their id-to-index entries
                // are dropped too.
                hashMap.clear();

                // Without a ready map, pins, camera moves, the count toast and the view switching
                // below are all skipped.
                if (googleMap != null) {
                    googleMap.clear();
                    marker = new MarkerOptions();
                    for (int j = 0; j < shopLatitude.size(); j++) {


                        // A coordinate that is not a number makes parseDouble throw. The catch at
                        // the end of this method then skips every remaining step.
                        position = new LatLng(Double.parseDouble(shopLatitude.get(j)), Double.parseDouble(shopLongitude.get(j)));
                        marker.position(position);
                        // The four flags give fifteen icon cases, covering every mix of "1" and
                        // "0" except all "0". When no case matches, the reused MarkerOptions keeps
                        // the previous pin's icon, or the default icon for the first pin. For
                        // example, t1 "1", t2 "0", g "1", r "0" picks map_v_1_g_1.
                        if (tupvisionflag.get(j).equals("1") && tupvision2flag.get(j).equals("0") && gswingflag.get(j).equals("0") && tupRangeFlag.get(j).equals("0")) {
                            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_v_1));
                        } else if (tupvisionflag.get(j).equals("0") && tupvision2flag.get(j).equals("1") && gswingflag.get(j).equals("0") && tupRangeFlag.get(j).equals("0")) {
                            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_v_2));
                        } else if (tupvisionflag.get(j).equals("0") && tupvision2flag.get(j).equals("0") && gswingflag.get(j).equals("1") && tupRangeFlag.get(j).equals("0")) {
                            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_g_1));
                        } else if (tupvisionflag.get(j).equals("0") && tupvision2flag.get(j).equals("0") && gswingflag.get(j).equals("0") && tupRangeFlag.get(j).equals("1")) {
                            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.tr));
                        } else if (tupvisionflag.get(j).equals("1") && tupvision2flag.get(j).equals("1") && gswingflag.get(j).equals("0") && tupRangeFlag.get(j).equals("0")) {
                            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_v_2_v_1));
                        } else if (tupvisionflag.get(j).equals("1") && tupvision2flag.get(j).equals("0") && gswingflag.get(j).equals("1") && tupRangeFlag.get(j).equals("0")) {
                            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_v_1_g_1));
                        } else if (tupvisionflag.get(j).equals("1") && tupvision2flag.get(j).equals("0") && gswingflag.get(j).equals("0") && tupRangeFlag.get(j).equals("1")) {
                            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.tr_v));
                        } else if (tupvisionflag.get(j).equals("0") && tupvision2flag.get(j).equals("1") && gswingflag.get(j).equals("1") && tupRangeFlag.get(j).equals("0")) {
                            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_v_2_g_1));
                        } else if (tupvisionflag.get(j).equals("0") && tupvision2flag.get(j).equals("1") && gswingflag.get(j).equals("0") && tupRangeFlag.get(j).equals("1")) {
                            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.tr_v_2));
                        } else if (tupvisionflag.get(j).equals("0") && tupvision2flag.get(j).equals("0") && gswingflag.get(j).equals("1") && tupRangeFlag.get(j).equals("1")) {
                            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.tr_g));
                        } else if (tupvisionflag.get(j).equals("1") && tupvision2flag.get(j).equals("1") && gswingflag.get(j).equals("1") && tupRangeFlag.get(j).equals("0")) {
                            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_v_1_v_2_g_1));
                        } else if (tupvisionflag.get(j).equals("1") && tupvision2flag.get(j).equals("0") && gswingflag.get(j).equals("1") && tupRangeFlag.get(j).equals("1")) {
                            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.tr_v_1_g));
                        } else if (tupvisionflag.get(j).equals("1") && tupvision2flag.get(j).equals("1") && gswingflag.get(j).equals("0") && tupRangeFlag.get(j).equals("1")) {
                            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.tr_v_2_v));
                        } else if (tupvisionflag.get(j).equals("0") && tupvision2flag.get(j).equals("1") && gswingflag.get(j).equals("1") && tupRangeFlag.get(j).equals("1")) {
                            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.tr_v_2_g));
                        } else if (tupvisionflag.get(j).equals("1") && tupvision2flag.get(j).equals("1") && gswingflag.get(j).equals("1") && tupRangeFlag.get(j).equals("1")) {
                            marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.tr_v_2_v_g));
                        }

                        // The id-to-index entry is written right after the pin is added, so a tap
                        // can find its place in the parallel lists.
                        Marker markerPin = googleMap.addMarker(marker);
                        hashMap.put(markerPin.getId(), j);
                        googleMap.setOnMarkerClickListener(onMarkerClickListener);
                    }

                    // The first branch covers searches not started by the refresh button: it shows
                    // the list, or moves the camera over the results. The second branch covers the
                    // refresh button and centers on the own position.
                    if (buttonFlag == false) {
                        if (buttonListFlag == true) {
                            // Both branches show the list and hide the sheet, whether or not a
                            // keyword was typed.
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
                                // With exactly one match, the camera zooms to 15 on it. The
                                // options from the loop still hold that shop, so adding them again
                                // opens an info window over the same spot.
                                if (shopLatitude.size() == 1) {

                                    CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(shopLatitude.get(0)), Double.parseDouble(shopLongitude.get(0))));
                                    CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);

                                    googleMap.moveCamera(zoom);
                                    googleMap.animateCamera(center);
                                    googleMap.addMarker(marker).showInfoWindow();

                                } else if (shopLatitude.size() > 1) {
                                    // With several matches, the camera zooms to 13 over the middle
                                    // entry of the server's order. For example, five shops give
                                    // index 5 / 2 = 2.
                                    CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(shopLatitude.get(shopLatitude.size() / 2)), Double.parseDouble(shopLongitude.get(shopLongitude.size() / 2))));
                                    CameraUpdate zoom = CameraUpdateFactory.zoomTo(13);

                                    googleMap.moveCamera(zoom);
                                    googleMap.animateCamera(center);
                                }

                            } else {
                                // Without a keyword, the camera zooms to 13 on the position the
                                // search was sent with.
                                CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(myLatitude), Double.parseDouble(myLongitude)));
                                CameraUpdate zoom = CameraUpdateFactory.zoomTo(13);

                                googleMap.moveCamera(zoom);
                                googleMap.animateCamera(center);
                            }
                            // Start mode "1" from newInstance: shows the map, opens the sheet at
                            // the anchor and loads the passed shop's detail. The detail task's
                            // onPostExecute sets the mode to "0", so later searches do not reopen
                            // it.
                            if (intentHome_more_intent.equals("1")) {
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
                                CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(intentLatitude), Double.parseDouble(intentLongitude)));
                                CameraUpdate zoom = CameraUpdateFactory.zoomTo(13);

                                googleMap.moveCamera(zoom);
                                googleMap.animateCamera(center);
                                new markerDetailHttpTask().execute();
                            }
                        }
                    } else {
                        // Refresh-button results are centered on the position the request used.
                        if(myLatitude != null || myLongitude != null) {
                            CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(myLatitude), Double.parseDouble(myLongitude)));
                            CameraUpdate zoom = CameraUpdateFactory.zoomTo(13);

                            googleMap.moveCamera(zoom);
                            googleMap.animateCamera(center);
                        }
                    }
                    ApplicationActivity.getMainApplicationContext().setCurrentEvent(getActivity(), "storeSURF", null);
                    // The count is the number of parsed shops followed by a string resource, for
                    // example "3" plus shop_find_description_1.
                    Toast.makeText(getContext(), shopLatitude.size() + getString(R.string.shop_find_description_1), Toast.LENGTH_SHORT).show();
                    // With no results the empty panel replaces both map and list. Its texts depend
                    // on the tab: a no-results message for nearby and address searches, a
                    // no-visited-shops message for visited mode.
                    if (shopLatitude.size() == 0) {
                        if (isNearShop == true) {
                            nonShopText.setText("검색 결과가 없습니다");
                            nonShopTextSub.setText("검색어를 확인 후 다시 시도해주세요");
                        } else {
                            nonShopText.setText("최근 방문한 매장이 없습니다");
                            nonShopTextSub.setText("가까운 매장을 이용해 보세요");
                        }
                        MapContainer.setVisibility(View.GONE);
                        nonShopLIst.setVisibility(View.VISIBLE);
                        MapList.setVisibility(View.GONE);
                    } else {
                        // With results, the list button's selected state decides between list and
                        // map, and the empty panel is hidden.
                        if (search_list_img.isSelected()) {
                            MapContainer.setVisibility(View.GONE);
                            MapList.setVisibility(View.VISIBLE);
                        } else {
                            MapContainer.setVisibility(View.VISIBLE);
                            MapList.setVisibility(View.GONE);
                        }


                        nonShopLIst.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles a pin tap: opens the summary sheet, zooms in when another shop is within 500 m, then
     * loads this shop's detail.
     */
    GoogleMap.OnMarkerClickListener onMarkerClickListener = new GoogleMap.OnMarkerClickListener() {

        @Override
        public boolean onMarkerClick(Marker marker) {
            ApplicationActivity.getMainApplicationContext().setButtonEvent("store_pinB");
            int position;
            try {
                behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_ANCHOR_POINT);
                refresh_gps_bottom.setVisibility(View.GONE);
                fragment_map_shop_img.setScaleType(ImageView.ScaleType.FIT_XY);
                // A marker id missing from hashMap, such as the extra info-window pin, makes
                // intValue throw. The catch below absorbs it, leaving only the sheet change done.
                position = hashMap.get(marker.getId()).intValue();
                Location locationA = new Location("pointA");
                locationA.setLatitude(Double.parseDouble(shopLatitude.get(position)));
                locationA.setLongitude(Double.parseDouble(shopLongitude.get(position)));
                // Counts the nearby shops that triggered a zoom; nothing reads it afterward.
                int pinCnt = 0;
                for (int j = 0; j < shopLatitude.size(); j++) {
                    if (position != j) {
                        Location locationB = new Location("pointB");
                        locationB.setLatitude(Double.parseDouble(shopLatitude.get(j)));
                        locationB.setLongitude(Double.parseDouble(shopLongitude.get(j)));
                        double distance = locationA.distanceTo(locationB);
                        // distanceTo gives meters. The value is rounded to two decimals with
                        // Locale.US so the decimal point always parses. For example, 499.996
                        // becomes "500.00", which is not below 500 and does not zoom.
                        distance = Double.parseDouble(String.format(Locale.US, "%.2f", distance));
                        // zoom in on the tapped pin when another shop is close by
                        if (distance < 500 && googleMap.getCameraPosition().zoom < 15) {


                            CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(shopLatitude.get(position)), Double.parseDouble(shopLongitude.get(position))));
                            CameraUpdate zoom = CameraUpdateFactory.zoomTo(16);

                            googleMap.moveCamera(zoom);
                            googleMap.animateCamera(center);
                            pinCnt++;
                        }
                    }
                }

                // These two values must be set before execute, because the detail task reads
                // mapDetail_shopIdx in onPreExecute and mapDetail_remaindist in onPostExecute.
                mapDetail_shopIdx = shopIdx.get(position);
                mapDetail_remaindist = remaindist.get(position);
                new markerDetailHttpTask().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false keeps the map's default pin behavior of centering the camera and
            // showing any info window.
            return false;
        }
    };


    /**
     * MapView needs each lifecycle call forwarded. This one also rebuilds the tracker that onStop
     * dropped.
     */
    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
        if (gps == null) {
            gps = new GPSTracker(getContext(), mHandler);
        }
    }

    /**
     * onStop stops location updates and drops the tracker. onStart, onViewCreated or
     * makeNewGpsService builds a new one.
     */
    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();

        if (gps != null) {
            gps.stopUsingGPS();
            gps = null;
        }

        isMarkerFlag = false;

        mHandler.removeMessages(0);

    }

    /**
     * Forwarding lets MapView store its own state in the same bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The "store" screen event is logged on the first resume only, until onDestroy re-arms the
     * flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFirebaseAnalysis) {
            ApplicationActivity.getMainApplicationContext().setCurrentEvent(getActivity(), "store", null);
            isFirebaseAnalysis = false;
        }
        mapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Stops location updates if onStop has not already done so, and re-arms the screen event for
     * the next instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isFirebaseAnalysis = true;
        isMarkerFlag = false;
        mapView.onDestroy();

        if (gps != null) {
            gps.stopUsingGPS();
            gps = null;
        }

        App.closeKeyboard(searchRegionEdit, getContext());

        mHandler.removeMessages(0);
    }

    /**
     * Gives MapView its onCreate with the saved bundle; the view must exist, so the null check
     * guards calls before onViewCreated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
    }

    /**
     * Handles a back press step by step. With the list showing, it returns to the map and clears
     * the search. With the sheet expanded, it drops the sheet to the anchor. Otherwise it logs a
     * back event, named after whether the detail layout is visible, and finishes the activity. It
     * returns true only when the press was handled inside the fragment.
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
        } else {
            if (behavior.getState() == BottomSheetBehaviorGoogleMapsLike.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_ANCHOR_POINT);
                return true;
            }
        }
        if (map_marker_shopDtail_layout.getVisibility() == View.VISIBLE) {
            ApplicationActivity.getMainApplicationContext().setButtonEvent("storeINFO_backB");
        } else {
            ApplicationActivity.getMainApplicationContext().setButtonEvent("store_backB");
        }
        getActivity().finish();
        return false;
    }

    /**
     * True for null or "", false for anything else, including " " and "null".
     */
    public static boolean isEmpty(String s) {
        if (s == null) {
            return true;
        }
        if (s.isEmpty()) {
            return true;
        }
        return false;
    }


    /**
     * Inflates the bottom sheet content without a parent and looks up every summary and detail
     * view in it. Callers must run it before the views are used, and onViewCreated adds the result
     * to the sheet.
     */
    public void MapDetailLayout() {
        bottom_Marker_Shop_layout = (View) View.inflate(getContext(), R.layout.fragment_map_bottom_sheet_content2, null);
        map_marker_shop_layout = (RelativeLayout) bottom_Marker_Shop_layout.findViewById(R.id.map_marker_shop_layout);
        map_marker_shopDtail_layout = (RelativeLayout) bottom_Marker_Shop_layout.findViewById(R.id.map_marker_shopDtail_layout);
        fragment_map_shop_img = (RecyclingImageView) bottom_Marker_Shop_layout.findViewById(R.id.fragment_map_shop_img);
        map_detail_shop_name = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_shop_name);
        fragment_map_game_img = (RecyclingImageView) bottom_Marker_Shop_layout.findViewById(R.id.fragment_map_game_img);
        fragment_map_shop_dtail_img = (RecyclingImageView) bottom_Marker_Shop_layout.findViewById(R.id.fragment_map_shop_dtail_img);
        map_detail_more_shop_name = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_more_shop_name);
        map_detail_more_shop_dist = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_more_shop_dist);
        map_detail_shop_adrees = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_shop_adrees);
        map_detail_shop_weekday = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_shop_weekday);
        map_detail_shop_weekend = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_shop_weekend);
        map_detail_shop_call = (LinearLayout) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_shop_call);
        map_detail_shop_navi = (LinearLayout) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_shop_navi);
        map_detail_address_value = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_address_value);
        map_detail_more_shop_call = (LinearLayout) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_more_shop_call);
        map_detail_more_shop_navi = (LinearLayout) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_more_shop_navi);
        map_detail_tel_value = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_tel_value);
        map_detail_operate_weekday_value = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_operate_weekday_value);
        map_detail_operate_weekend_value = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_operate_weekend_value);
        map_detail_sensor_tup_value = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_sensor_tup_value);
        map_detail_gswing_multi_value = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_gswing_multi_value);
        map_detail_trc_value = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_trc_value);
        map_detail_gswing_pro_value = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_gswing_pro_value);
        map_detail_parking_value = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_parking_value);
        map_detail_handtype_value = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_handtype_value);
        map_detail_swingplate_value = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_swingplate_value);
        map_detail_aistick_value = (TextView) bottom_Marker_Shop_layout.findViewById(R.id.map_detail_aistick_value);
    }

    /**
     * Loads one shop's detail and fills both halves of the sheet. onPreExecute builds the request,
     * doInBackground parses the response and fetches the image off the UI thread, and
     * onPostExecute writes text, icons and click handlers on the UI thread.
     */
    class markerDetailHttpTask extends AsyncTask<Void, String, Void> {

        @Override
        protected void onPreExecute() {
            // The request map is shared across detail requests, so old keys are removed before the
            // new ones are set.
            shop_Detail_map.clear();
            shop_Detail_map.put("mode", "tv2_shopinfo");
            shop_Detail_map.put("shopidx", mapDetail_shopIdx);

        }

        @Override
        protected Void doInBackground(Void... unused) {
            httpResult = App.sendHttp(shop_Detail_map, ApplicationActivity.getServiceUrl());
            try {
                JSONObject obj = new JSONObject(httpResult);
                // Only a "Success" result with data updates the info fields; any other result
                // keeps the previous shop's values for onPostExecute.
                if (obj.getString("resultMessage").equals("Success")) {
                    JSONObject resultData = obj.getJSONObject("resultData");
                    Log.i("log", "map intentHome_more_intent resultData: " + resultData);
                    String data = resultData.getString("data");
                    if (App.DataNullCheck(data)) {
                        // 데이터 빈 값
                    } else {
                        JSONObject shopDetaildata = new JSONObject(data);
                        info_shopImg = shopDetaildata.getString("shopImg");
                        info_shopNm = shopDetaildata.getString("shopNm");
                        info_tel = shopDetaildata.getString("tel");
                        info_address = shopDetaildata.getString("address");
                        shopDetailLongitude = shopDetaildata.getString("longitude");
                        shopDetailLatitude = shopDetaildata.getString("latitude");
                        info_introduce = shopDetaildata.getString("introduce");
                        // The detail response's own coordinates feed navigation. A value that is
                        // not a number throws NumberFormatException here, which this catch does
                        // not handle.
                        kakaoLongitude = Double.parseDouble(shopDetailLongitude);
                        kakaoLatitude = Double.parseDouble(shopDetailLatitude);

                        // sensorCnt arrives as a nested JSON string with camera, ray and trc
                        // counts, so it is parsed a second time.
                        String sensorCnt = shopDetaildata.getString("sensorCnt");
                        JSONObject sensorCntobj = new JSONObject(sensorCnt);
                        info_camera = sensorCntobj.getString("camera");
                        info_ray = sensorCntobj.getString("ray");
                        info_trc = sensorCntobj.getString("trc");

                        info_tupVisionFlag = shopDetaildata.getString("tupVisionFlag");
                        info_tupVision2Flag = shopDetaildata.getString("tupVision2Flag");
                        info_trcFlag = shopDetaildata.getString("tupRangeFlag");
                        info_gswginFlag = shopDetaildata.getString("gswginFlag");

                        // gswginCnt is likewise a nested JSON string holding the multi and pro
                        // counts.
                        String gswginCnt = shopDetaildata.getString("gswginCnt");
                        JSONObject gswginCntobj = new JSONObject(gswginCnt);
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

                        // Both images are downloaded here on the background thread, because
                        // onPostExecute runs on the UI thread and only sets them.
                        shop_img_Bitmap = App.getBitmapFromURL(info_shopImg);
                        shop_img_Detail_Bitmap = App.getBitmapFromURL(info_shopImg);
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void unused) {
            // Ends start mode "1" once a detail has loaded, so later searches do not reopen the
            // passed shop.
            intentHome_more_intent = "0";
            // The name is shown only when it is not "", "null" or "-". Otherwise the TextView
            // keeps its previous text.
            if (!info_shopNm.equals("") && !info_shopNm.equals("null") && !info_shopNm.equals("-") && info_shopNm != null) {
                map_detail_shop_name.setText(info_shopNm);
            }

            // The same fifteen flag combinations as the map pins choose the service badge. When
            // all four flags are "0", the badge keeps its previous background.
            if (info_tupVisionFlag.equals("1") && info_tupVision2Flag.equals("0") && info_gswginFlag.equals("0") && info_trcFlag.equals("0")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.icon_t_1));
            } else if (info_tupVisionFlag.equals("0") && info_tupVision2Flag.equals("1") && info_gswginFlag.equals("0") && info_trcFlag.equals("0")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.icon_t_2));
            } else if (info_tupVisionFlag.equals("0") && info_tupVision2Flag.equals("0") && info_gswginFlag.equals("1") && info_trcFlag.equals("0")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.icon_g));
            } else if (info_tupVisionFlag.equals("0") && info_tupVision2Flag.equals("0") && info_gswginFlag.equals("0") && info_trcFlag.equals("1")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.icon_tr));
            } else if (info_tupVisionFlag.equals("1") && info_tupVision2Flag.equals("1") && info_gswginFlag.equals("0") && info_trcFlag.equals("0")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.map_shop_v_2_v_1));
            } else if (info_tupVisionFlag.equals("1") && info_tupVision2Flag.equals("0") && info_gswginFlag.equals("1") && info_trcFlag.equals("0")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.map_shop_v_1_g_1));
            } else if (info_tupVisionFlag.equals("1") && info_tupVision2Flag.equals("0") && info_gswginFlag.equals("0") && info_trcFlag.equals("1")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.view_v_1_tr));
            } else if (info_tupVisionFlag.equals("0") && info_tupVision2Flag.equals("1") && info_gswginFlag.equals("1") && info_trcFlag.equals("0")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.map_shop_v_2_g_1));
            } else if (info_tupVisionFlag.equals("0") && info_tupVision2Flag.equals("1") && info_gswginFlag.equals("0") && info_trcFlag.equals("1")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.view_v_2_tr));
            } else if (info_tupVisionFlag.equals("0") && info_tupVision2Flag.equals("0") && info_gswginFlag.equals("1") && info_trcFlag.equals("1")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.view_g_tr));
            } else if (info_tupVisionFlag.equals("1") && info_tupVision2Flag.equals("1") && info_gswginFlag.equals("1") && info_trcFlag.equals("0")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.map_shop_v_2_v_1_g_1));
            } else if (info_tupVisionFlag.equals("1") && info_tupVision2Flag.equals("0") && info_gswginFlag.equals("1") && info_trcFlag.equals("1")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.view_v_1_g_tr));
            } else if (info_tupVisionFlag.equals("1") && info_tupVision2Flag.equals("1") && info_gswginFlag.equals("0") && info_trcFlag.equals("1")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.view_v_2_v_1_tr));
            } else if (info_tupVisionFlag.equals("0") && info_tupVision2Flag.equals("1") && info_gswginFlag.equals("1") && info_trcFlag.equals("1")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.view_v_2_g_tr));
            } else if (info_tupVisionFlag.equals("1") && info_tupVision2Flag.equals("1") && info_gswginFlag.equals("1") && info_trcFlag.equals("1")) {
                fragment_map_game_img.setBackground(getResources().getDrawable(R.drawable.view_v_2_v_1_g_tr));
            }

            try {

                // A failed or missing image falls back to the non_shop drawable.
                if (shop_img_Bitmap != null) {
                    fragment_map_shop_img.setBackground(shop_img_Bitmap);
                } else {
                    fragment_map_shop_img.setBackground(getResources().getDrawable(R.drawable.non_shop));
                }
            } catch (Exception e) {
                fragment_map_shop_img.setBackground(getResources().getDrawable(R.drawable.non_shop));
            }

            // Tapping the summary image expands the sheet, which the callback turns into the
            // full detail layout.
            fragment_map_shop_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    behavior.setState(BottomSheetBehaviorGoogleMapsLike.STATE_EXPANDED);

                }
            });

            if (!info_address.equals("") && !info_address.equals("null") && !info_address.equals("-") && info_address != null) {
                map_detail_shop_adrees.setText(info_address);
            }

            // Dialing strips dashes from the number, for example "02-555-0100" becomes
            // "tel:025550100". ACTION_DIAL opens the dialer without placing the call. An empty
            // number shows a toast instead.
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

            // Shares the shop as a destination with the navigation app, passing its name,
            // kakaoLongitude and kakaoLatitude in WGS84 coordinates.
            map_detail_shop_navi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("store_kakaonaviB");
                    com.kakao.kakaonavi.Location destination = com.kakao.kakaonavi.Location.newBuilder(info_shopNm, kakaoLongitude, kakaoLatitude).build();
                    KakaoNaviParams.Builder builder = KakaoNaviParams.newBuilder(destination)
                            .setNaviOptions(NaviOptions.newBuilder().setCoordType(CoordType.WGS84).build());
                    KakaoNaviService.getInstance().shareDestination(getActivity(), builder.build());
                }
            });

            // The summary line is built without a check, for example the weekday label plus "
            // 10:00-22:00". The detail values below are skipped when the opening time is empty,
            // "null" or "-".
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

            if (!info_shopNm.equals("") && !info_shopNm.equals("null") && !info_shopNm.equals("-") && info_shopNm != null) {
                map_detail_more_shop_name.setText(info_shopNm);
            }

            // The distance is rounded to one decimal. Below 1 km it is shown in meters: "0.456"
            // gives "0.5", which shows as "500m ". From 1 km up it is shown as km: "1.26" gives
            // "1.3Km ".
            double distValue = Double.parseDouble(mapDetail_remaindist);
            String distValueTemp = String.format("%.1f", distValue);
            distValue = Double.parseDouble(distValueTemp);
            if (distValue < 1) {
                spannableDistance = new SpannableString((int) (distValue * 1000) + "m ");
            } else {
                distValue = Double.parseDouble(distValueTemp);
                spannableDistance = new SpannableString(distValue + "Km ");
            }
            map_detail_more_shop_dist.setText(spannableDistance);

            if (!info_address.equals("") && !info_address.equals("null") && !info_address.equals("-") && info_address != null) {
                map_detail_address_value.setText(info_address);
            }

            // A usable number becomes tappable and dials it. Otherwise the none text shows and the
            // listener from an earlier shop stays attached.
            if (!info_tel.equals("") && !info_tel.equals("null") && !info_tel.equals("-") && info_tel != null) {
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
            } else {
                map_detail_tel_value.setText(getResources().getString(R.string.none));
            }

            // The opening-time row shows "label open - close". Only the opening time is checked,
            // so the closing time appears as received.
            if (!info_weekdayOpenTime.equals("") && !info_weekdayOpenTime.equals("null") && !info_weekdayOpenTime.equals("-") && info_weekdayOpenTime != null) {
                map_detail_operate_weekday_value.setText(getResources().getString(R.string.weekday) + " " + info_weekdayOpenTime + " - " + info_weekdayCloseTime);
            }

            if (!info_weekendOpenTime.equals("") && !info_weekendOpenTime.equals("null") && !info_weekendOpenTime.equals("-") && info_weekendOpenTime != null) {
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
                            .setNaviOptions(NaviOptions.newBuilder().setCoordType(CoordType.WGS84).build());
                    KakaoNaviService.getInstance().shareDestination(getActivity(), builder.build());
                }
            });

            // A positive camera count shows "T1, T2 " plus the count and the squad string, for
            // example "T1, T2 3" plus squad. Zero or a missing value hides the row. A non-numeric
            // count makes parseInt throw.
            if (info_camera == null || info_camera.equals("") || info_camera.equals("null") || info_camera.equals("-")) {
                map_detail_sensor_tup_value.setText(getResources().getString(R.string.none));
                map_detail_sensor_tup_value.setVisibility(View.GONE);
            } else {
                if (Integer.parseInt(info_camera) > 0) {
                    map_detail_sensor_tup_value.setText("T1, T2 " + info_camera + getResources().getString(R.string.squad));
                    map_detail_sensor_tup_value.setVisibility(View.VISIBLE);
                } else {
                    map_detail_sensor_tup_value.setText(getResources().getString(R.string.none));
                    map_detail_sensor_tup_value.setVisibility(View.GONE);
                }
            }

            // Same rule for the trc count, shown with prefix "R".
            if (info_trc == null || info_trc.equals("") || info_trc.equals("null") || info_trc.equals("-")) {
                map_detail_trc_value.setText(getResources().getString(R.string.none));
                map_detail_trc_value.setVisibility(View.GONE);
            } else {
                if (Integer.parseInt(info_trc) > 0) {
                    map_detail_trc_value.setText("R " + info_trc + getResources().getString(R.string.squad));
                    map_detail_trc_value.setVisibility(View.VISIBLE);
                } else {
                    map_detail_trc_value.setText(getResources().getString(R.string.none));
                    map_detail_trc_value.setVisibility(View.GONE);
                }
            }

            // Same rule for the multi and pro counts, shown with prefixes "G" and "GP".
            if (!info_gswingMultiCnt.equals("") && !info_gswingMultiCnt.equals("null") && !info_gswingMultiCnt.equals("-") && info_gswingMultiCnt != null) {
                if (Integer.parseInt(info_gswingMultiCnt) > 0) {
                    map_detail_gswing_multi_value.setText("G " + info_gswingMultiCnt + getResources().getString(R.string.squad));
                    map_detail_gswing_multi_value.setVisibility(View.VISIBLE);
                } else {
                    map_detail_gswing_multi_value.setText(getResources().getString(R.string.none));
                    map_detail_gswing_multi_value.setVisibility(View.GONE);
                }
            } else {
                map_detail_gswing_multi_value.setText(getResources().getString(R.string.none));
                map_detail_gswing_multi_value.setVisibility(View.GONE);
            }

            if (!info_gswingProCnt.equals("") && !info_gswingProCnt.equals("null") && !info_gswingProCnt.equals("-") && info_gswingProCnt != null) {
                if (Integer.parseInt(info_gswingProCnt) > 0) {
                    map_detail_gswing_pro_value.setText("GP " + info_gswingProCnt + getResources().getString(R.string.squad));
                    map_detail_gswing_pro_value.setVisibility(View.VISIBLE);
                } else {
                    map_detail_gswing_pro_value.setText(getResources().getString(R.string.none));
                    map_detail_gswing_pro_value.setVisibility(View.GONE);
                }
            } else {
                map_detail_gswing_pro_value.setText(getResources().getString(R.string.none));
                map_detail_gswing_pro_value.setVisibility(View.GONE);
            }
            // "0" and "1" map to the cannot-park and can-park strings. Any other text is shown as
            // received, and an empty, "null" or "-" value shows the no-input string.
            if (!info_parking.equals("") && !info_parking.equals("null") && !info_parking.equals("-") && info_parking != null) {
                if (info_parking.equals("0")) {
                    map_detail_parking_value.setText(getString(R.string.shop_find_cannot_parking));
                } else if (info_parking.equals("1")) {
                    map_detail_parking_value.setText(getString(R.string.shop_find_can_parking));
                } else {
                    map_detail_parking_value.setText(info_parking);
                }
            } else {
                map_detail_parking_value.setText(getString(R.string.shop_find_no_input));
            }

            // Each of these three flags shows have only when it is exactly "1", and none
            // otherwise.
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

    /**
     * Supplies the search-result rows to MapList. It keeps its own copy of the row list, and
     * getView binds each row plus the click handlers.
     */
    class mapListAdapter extends BaseAdapter {
        Context context;
        int layout;
        ArrayList<mapAdapter> event;
        LayoutInflater inflater;

        public mapListAdapter(Context mContext, int mlayout, ArrayList<mapAdapter> mEvent) {
            context = mContext;
            inflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            event = mEvent;
            layout = mlayout;
        }


        public int getCount() {
            return event.size();
        }


        public Object getItem(int position) {
            return event.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Copies the given list, so later changes to the caller's list do not affect the rows
         * until this is called again.
         */
        public void setScoreData(ArrayList<mapAdapter> mchallenge) {
            event = new ArrayList<mapAdapter>(mchallenge);
            notifyDataSetChanged();
        }

        /**
         * Inflates a row when none is recycled and caches its views in a holder stored as the tag.
         * Every bind then sets each view again.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder viewholder;

            if (convertView == null) {
                // The row layout is always map_listrow, whatever layout the constructor was given.
                layout = R.layout.map_listrow;
                convertView = inflater.inflate(layout, parent, false);

                viewholder = new viewHolder();
                viewholder.map_title = (TextView) convertView.findViewById(R.id.map_title);
                viewholder.map_address1 = (TextView) convertView.findViewById(R.id.map_address1);
                viewholder.map_address2 = (TextView) convertView.findViewById(R.id.map_address2);
                viewholder.icon_v2 = (RecyclingImageView) convertView.findViewById(R.id.icon_v2);
                viewholder.icon_v1 = (RecyclingImageView) convertView.findViewById(R.id.icon_v1);
                viewholder.icon_g = (RecyclingImageView) convertView.findViewById(R.id.icon_g);
                viewholder.icon_trc = (RecyclingImageView) convertView.findViewById(R.id.icon_trc);
                viewholder.shop_dist = (TextView) convertView.findViewById(R.id.shop_dist);
                viewholder.shop_tel = (RecyclingImageView) convertView.findViewById(R.id.shop_tel);
                viewholder.new_shop_text = (TextView)convertView.findViewById(R.id.new_shop_text);
                viewholder.challenge_shop_text = (TextView) convertView.findViewById(R.id.challenge_shop_text);
                convertView.setTag(viewholder);

            } else {
                viewholder = (viewHolder) convertView.getTag();
            }
            viewholder.map_title.setText(event.get(position).title);
            viewholder.map_address1.setText(event.get(position).address1);
            viewholder.map_address2.setText(event.get(position).address2);

            // Each icon is set to either VISIBLE or GONE, so a recycled row never keeps an icon
            // from the shop it showed before.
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

            // Same one-decimal distance rule as the detail sheet: "0.456" shows as "500m " and
            // "1.26" shows as "1.3Km ".
            double distValue = Double.parseDouble(event.get(position).remaindist);
            String distValueTemp = String.format("%.1f", distValue);
            distValue = Double.parseDouble(distValueTemp);
            if (distValue < 1) {
                spannableDistance = new SpannableString((int) (distValue * 1000) + "m ");
            } else {
                distValue = Double.parseDouble(distValueTemp);
                spannableDistance = new SpannableString(distValue + "Km ");
            }
            viewholder.shop_dist.setText(spannableDistance);
            // The listener keeps the bound position, so tapping the phone icon dials that row's
            // shop with dashes removed.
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

            // Only rows with newflag "1" show the new badge; visited results always carry "0".
            if (event.get(position).newflag.equals("1")) {
                viewholder.new_shop_text.setVisibility(View.VISIBLE);
            } else {
                viewholder.new_shop_text.setVisibility(View.GONE);
            }

            // This listener is attached again on every bind and replaces the previous one. It
            // reads the row the user tapped, not the one being bound.
            MapList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    ApplicationActivity.getMainApplicationContext().setButtonEvent("store_listinfoB");
                    App.closeKeyboard(v, getContext());
                    // Sets the two detail inputs before the detail task starts, switches to the
                    // map and opens the sheet at the anchor.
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
                    // xpos holds the latitude and ypos the longitude, matching the xPos and yPos
                    // mapping in doInBackground.
                    CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble(event.get(position).xpos), Double.parseDouble(event.get(position).ypos)));
                    CameraUpdate zoom = CameraUpdateFactory.zoomTo(13);

                    googleMap.moveCamera(zoom);
                    googleMap.animateCamera(center);
                    new markerDetailHttpTask().execute();
                }
            });
            return convertView;
        }


        class viewHolder {

            TextView map_title, map_address1, map_address2, new_shop_text, challenge_shop_text, shop_dist;
            RecyclingImageView icon_v2, icon_v1, icon_g, icon_trc, shop_tel;


        }
    }

    /**
     * Holds one shop's list row as strings, with each flag as "1" or "0" and the distance in km as
     * received.
     */
    public class mapAdapter {
        String title, address1, address2, remaindist, tupvisionflag, tupvision2flag, trcflag, gswingflag, idx, xpos, ypos, tel, newflag;

        /**
         * Ypos comes before Xpos in the parameter list. doInBackground passes yPos first and xPos
         * second so that xpos ends up holding the latitude.
         */
        public mapAdapter(String Idx, String Title, String Ypos, String Xpos, String Address1, String Address2, String Tel, String Remaindist, String Tupvisionflag, String Tupvision2flag, String TrcFlag, String Gswingflag, String Newflag) {
            idx = Idx;
            title = Title;
            ypos = Ypos;
            xpos = Xpos;
            address1 = Address1;
            address2 = Address2;
            tel = Tel;
            remaindist = Remaindist;
            tupvisionflag = Tupvisionflag;
            trcflag = TrcFlag;
            tupvision2flag = Tupvision2flag;
            gswingflag = Gswingflag;
            newflag = Newflag;
        }
    }

    /**
     * Adapter over its own copy of a row list. Each getView inflates fragment_map_shop_listrow and
     * caches its image and text views in a holder kept in the tag.
     */
    class CustomChallangeListAdapter extends BaseAdapter {
        Context context;
        int layout;
        ArrayList<mapAdapter> mapChallange;
        LayoutInflater inflater;

        public CustomChallangeListAdapter(Context mContext, int mlayout, ArrayList<mapAdapter> mEvent) {
            context = mContext;
            inflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mapChallange = mEvent;
            layout = mlayout;
        }


        public int getCount() {
            return mapChallange.size();
        }


        public Object getItem(int position) {
            return mapChallange.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Replaces the rows with a copy of the given list and redraws.
         */
        public void setScoreData(ArrayList<mapAdapter> mchallenge) {
            mapChallange = new ArrayList<mapAdapter>(mchallenge);
            notifyDataSetChanged();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder viewholder;

            if (convertView == null) {
                layout = R.layout.fragment_map_shop_listrow;
                convertView = inflater.inflate(layout, parent, false);
                viewholder = new viewHolder();
                viewholder.fragment_map_shop_row_img = (RecyclingImageView) convertView.findViewById(R.id.fragment_map_shop_row_img);
                viewholder.fragment_map_shop_row_text = (TextView) convertView.findViewById(R.id.fragment_map_shop_row_text);
                convertView.setTag(viewholder);

            } else {
                viewholder = (viewHolder) convertView.getTag();
            }

            return convertView;
        }


        class viewHolder {

            RecyclingImageView fragment_map_shop_row_img;
            TextView fragment_map_shop_row_text;


        }

        /**
         * ArrayAdapter over strings. Its getView inflates the layout id passed to the constructor
         * and caches the row's views in a Holder stored as the tag.
         */
        public class CustomScoreCardListAdapter extends ArrayAdapter<String> {
            public View view;
            public int currPosition = 0;
            Context context;
            int layoutId;
            private ArrayList<String> ScoreCardDataList;
            Holder holder;

            public CustomScoreCardListAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
                super(context, R.layout.fragment_map_shop_listrow, objects);

                this.context = context;
                this.ScoreCardDataList = objects;
                layoutId = textViewResourceId;
            }

            @Override
            public int getCount() {
                return ScoreCardDataList.size();
            }

            @Override
            public String getItem(int position) {
                return ScoreCardDataList.get(position);
            }


            /**
             * A recycled row reuses the Holder from its tag, and the last bound row and holder are
             * kept in the view and holder fields.
             */
            public View getView(int position, View convertView, ViewGroup parent) {
                RelativeLayout layout;
                if (convertView == null) {
                    layout = (RelativeLayout) View.inflate(context, layoutId, null);

                    holder = new Holder();
                    holder.home_socrecard_date = (TextView) layout.findViewById(R.id.home_socrecard_date);
                    holder.home_socrecard_more_layout = (LinearLayout) layout.findViewById(R.id.home_socrecard_more_layout);
                    holder.home_socrecard_service_name = (RecyclingImageView) layout.findViewById(R.id.home_socrecard_service_name);
                    holder.home_scorecard_couse_name = (TextView) layout.findViewById(R.id.home_scorecard_couse_name);
                    holder.home_scorecard_shop_name = (TextView) layout.findViewById(R.id.home_scorecard_shop_name);
                    holder.home_user_game_mode_difficulty_count = (TextView) layout.findViewById(R.id.home_user_game_mode_difficulty_count);
                    holder.home_user_hole_total_socre = (TextView) layout.findViewById(R.id.home_user_hole_total_socre);
                    holder.home_user_out_hole_name = (TextView) layout.findViewById(R.id.home_user_out_hole_name);
                    holder.home_user_in_hole_name = (TextView) layout.findViewById(R.id.home_user_in_hole_name);
                    holder.home_user_out_score_total = (TextView) layout.findViewById(R.id.home_user_out_score_total);
                    holder.home_user_in_score_total = (TextView) layout.findViewById(R.id.home_user_in_score_total);
                    holder.home_socrecard_more_list_layout = (RelativeLayout) layout.findViewById(R.id.home_socrecard_more_list_layout);
                    layout.setTag(holder);
                } else {
                    layout = (RelativeLayout) convertView;
                    view = layout;
                    holder = (Holder) layout.getTag();
                }
                return layout;
            }

            /**
             * Returns currPosition, which starts at 0.
             */
            public int getCurrentPosition() {
                return currPosition;
            }

            private class Holder {
                public TextView home_socrecard_date, home_scorecard_couse_name, home_scorecard_shop_name, home_user_game_mode_difficulty_count
                        , home_user_hole_total_socre, home_user_out_hole_name, home_user_in_hole_name, home_user_out_score_total, home_user_in_score_total;
                public LinearLayout home_socrecard_more_layout;
                public RelativeLayout home_socrecard_more_list_layout;
                public RecyclingImageView home_socrecard_service_name;


            }

        }
    }
}
