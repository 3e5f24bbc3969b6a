/*
 * Shows shops on a Baidu map as pins, or as a list, for either the device's own position or a
 * typed address. Coordinates reach myLatitude and myLongitude from LocationManager updates and
 * from the fused last location read in onConnected. Gps, resetMap, the Done key and the clear
 * button each start httpTask. httpTask clears the parallel shop lists, refills them in httpRegion
 * from the server's JSON, then places pins and picks the camera and view. searchFlag, buttonFlag
 * and buttonListFlag carry the caller's intent into httpRegion and onPostExecute, so they must be
 * set before each task starts. A separate Baidu location path smooths fixes in Algorithm and draws
 * them through locHander.
 */
package com.evronor.tupVisionCh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.evronor.gc.AnimateFirstDisplayListener;
import com.evronor.gc.AsyncTask;
import com.evronor.gc.LocationService;
import com.evronor.gc.RecyclingImageView;
import com.evronor.gc.Utils;
import com.evronor.httphelper.HttpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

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

/**
 * GPS有关的MAP地图匹配
 */
public class MapActivity extends BaseFragmentActivity implements LocationListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		com.google.android.gms.location.LocationListener {

	/**
	 * Set to the current instance in onCreate and used as the Context for toasts and for closing
	 * the keyboard; being static, it points at whichever instance was created last.
	 */
	public static Activity mapActivity;
	private SharedPreferences pref; // 프리퍼런스
	private ApplicationActivity App; // 어플리케이션 클래스

	/* 액션바 */
	private FrameLayout mapBack_btn; // 이전 버튼
	/**
	 * The selected state of this button records the list mode: selected means the list is showing
	 * and the button offers a switch back to the map.
	 */
	private LinearLayout mapListBtn; // 리스트/지도 전환 버튼
	private TextView mapListBtn_text; // 전환 버튼 텍스트
	private RecyclingImageView mapListBtn_img; // 전환 버튼 이미지

	// map 버튼
	private LinearLayout myGps; // 내 위치 버튼
	private RelativeLayout MapContainer; // 맵 컨테이너
	public LocationService locService; // 위치정보 서비스
	private ListView MapList; // 맵 리스트뷰
	private RelativeLayout btn_layout; // 버튼레이아웃

	private LocationManager locationManager; // 위치 메니져
	private Criteria criteria; // criteria 객체
	private Location location_gps; // gps 위치 저장 객체
	private Location location_wifi; // 네크워크 위치 저장 객체

	BitmapDescriptor mCurrentMarker; // 마커 위치 표시
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private InfoWindow mInfoWindow;

	private EditText searchRegionEdit; // 지역명 에디트텍스트
	private Button search_clear; // 검색 초기화 버튼

	// 객체
	private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000; // 위치정보 얻어올수없는
																			// 에러
	private BaiduMap mapBaidu; // map 객체
	private MapView mapView; // 맵 베뷰
	/**
	 * Used by onCreate and by the fixed fallback position in resetMap; searches and own-position
	 * centring zoom in further, to 13, 16 or 18.
	 */
	private int defaultZoomLevel = 8; // 기본 줌 영역
	private Location mLastLocation; // 위치 정보 받아오는 객체
	private GoogleApiClient mGoogleApiClient; // API 클라이언트

	/**
	 * Both stay null until a fix arrives. They are written by onLocationChanged, Gps and resetMap,
	 * parsed with Double.parseDouble for the camera, and sent as plain strings to the server.
	 */
	private String myLatitude; // 나의 위도 리턴값
	private String myLongitude; // 나의 경도 리턴값
	private OverlayOptions marker; // 마커 이미지
	private LatLng position; // 마커 위치
	private int postion_index; // 마커 위치 인덱스

	// 데이터
	private ArrayList<String> shopIdx = new ArrayList<String>();
	/**
	 * The shop lists are parallel, so index i in each one describes the same shop. httpRegion
	 * appends to them and httpTask.onPreExecute clears them, so they hold only the latest search.
	 */
	private ArrayList<String> shopName = new ArrayList<String>();
	private ArrayList<String> shopPhone = new ArrayList<String>();
	private ArrayList<String> shopLatitude = new ArrayList<String>();
	private ArrayList<String> shopLongitude = new ArrayList<String>();
	private ArrayList<String> shopAddress1 = new ArrayList<String>();
	private ArrayList<String> shopAddress2 = new ArrayList<String>();
	private ArrayList<String> shopImg = new ArrayList<String>();
	/**
	 * Rows are added in the same loop as the parallel lists, so a list position is also an index
	 * into shopIdx.
	 */
	private ArrayList<mapAdapter> map_array; // 맵 리스트 어레이
	private mapAdapter map_Adapter; // 맵 리스트 어레이 아답터
	private mapListAdapter map_listAdapter; // 맵 리스트 아답터

	// flag
	private boolean searchFlag = false; // 위치검색
	/**
	 * searchFlag picks a GPS or ADDRESS search in httpRegion. buttonFlag makes onPostExecute
	 * centre on the own position and mark it. buttonListFlag makes it switch to the list after a
	 * typed search.
	 */
	private boolean buttonFlag = false; // 위치 버튼 검색
	private boolean buttonListFlag = false; // 위치 버튼 리스트 검색

	private String title; // marker title data
	private DisplayImageOptions activity_options; // image option
	private ImageLoadingListener activity_animateFirstListener = new AnimateFirstDisplayListener();
	private ImageLoader activity_imageLoader = ImageLoader.getInstance(); // Image
																			// init
																			// this
																			// class
																			// object
	private AlertDialog alertDialog;

	/* 이전버튼 */
	public View.OnClickListener backBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Leaving list mode restores the toggle button to its map-mode label and icon before
			// showing the map, the same steps onBackPressed takes; finish is reached only when the
			// map is already showing.
			if (MapList.getVisibility()==View.VISIBLE) {
				mapListBtn.setSelected(false);
				mapListBtn_text.setText(getApplication().getString(R.string.map_list));
				mapListBtn_img.setBackgroundResource(R.drawable.new_map_list_btn);
				btn_layout.setVisibility(View.VISIBLE);
				MapContainer.setVisibility(View.VISIBLE);
				MapList.setVisibility(View.GONE);
			} else {

				finish();
			}

		}
	};

	/* gps */
	public View.OnClickListener searchMyGpsListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			FlurryAgent.logEvent("map_GPS");
			App.closeKeyboard(v, mapActivity);
			// Both flags are set before Gps so that a task it starts runs a GPS search and then
			// centres on the own position. buttonListFlag keeps its old value, but onPostExecute
			// ignores it while buttonFlag is true.
			buttonFlag = true;
			searchFlag = true;

			Gps();
		}
	};

	/* List or Map */
	public View.OnClickListener mapListListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Only visibility and the button's label and icon change here; the shop data and map
			// overlays stay as they are.
			if (mapListBtn.isSelected()) {
				mapListBtn.setSelected(false);
				mapListBtn_text.setText(getApplication().getString(R.string.map_list));
				mapListBtn_img.setBackgroundResource(R.drawable.new_map_list_btn);
				MapContainer.setVisibility(View.VISIBLE);
				MapList.setVisibility(View.GONE);
			} else {
				mapListBtn.setSelected(true);
				mapListBtn_text.setText(getApplication().getString(R.string.map_map));
				mapListBtn_img.setBackgroundResource(R.drawable.new_map_maping_btn);
				MapContainer.setVisibility(View.GONE);
				MapList.setVisibility(View.VISIBLE);
			}

		}
	};

	BDLocationListener bd_listener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(final BDLocation location) {
			// Only network and offline fix types go on to smoothing; any other type, or a null
			// location, is dropped.
			if (location != null && (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation)) {

				// Algorithm always returns a new Bundle, so the location is added and the message
				// is sent. The map is then drawn in locHander.handleMessage, not in this callback.
				final Message locMsg = locHander.obtainMessage();
				final Bundle locData = Algorithm(location);
				if (locData != null) {
					locData.putParcelable("loc", location);
					locMsg.setData(locData);
					locHander.sendMessage(locMsg);
				}
			}

		}
	};

	/**
	 * Reads the "loc" and "iscalculate" entries that bd_listener put into the message data.
	 */
	private Handler locHander = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				BDLocation location = msg.getData().getParcelable("loc");
				int iscal = msg.getData().getInt("iscalculate");
				if (null != location) {

					LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
					// 构建Marker图标
					BitmapDescriptor bitmap = null;
					// iscalculate is 0 for a raw fix (one of the first two, or one outside the
					// score range in Algorithm) and 1 for a fix averaged with the previous one, so
					// the two cases get different icons.
					if (iscal == 0) {
						bitmap = BitmapDescriptorFactory
								.fromResource(R.drawable.huaji);
					} else {
						bitmap = BitmapDescriptorFactory
								.fromResource(R.drawable.icon_openmap_focuse_mark);
					}
					// 构建MarkerOption，用于在地图上添加Marker
					OverlayOptions option = new MarkerOptions()
							.position(point)
							.icon(bitmap);
					// 在地图上添加Marker，并显示
					mapBaidu.addOverlay(option);
					// Each fix adds a new marker without removing earlier ones, and the camera
					// follows the newest point.
					mapBaidu.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
					Thread.sleep(10000);
				}
			} catch (Exception e) {
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// These setters and setContentResID are called before super.onCreate, so the base activity
		// gets its options before it builds the layout.
		App = (ApplicationActivity) getApplication();
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		setVisibleTimeBtn(false);
		setVisibleDockBar(false);
		setVisibleMapBackBtn(false);
		setContentResID(R.layout.activity_map);

		super.onCreate(savedInstanceState);

		setActionBarTitle(getApplication().getString(R.string.actionbar_map_title));

		mapActivity = this;

		App.addActivity(this);

		activity_options = App.GetImageLoaderConfiguration(mapActivity);

		/* 이전 버튼 */
		mapBack_btn = (FrameLayout) findViewById(R.id.mapBack_btn);
		// map

		MapContainer = (RelativeLayout) findViewById(R.id.MapContainer);
		MapList = (ListView) findViewById(R.id.MapList);
		// myGps
		myGps = (LinearLayout) findViewById(R.id.myLocation);
		btn_layout = (RelativeLayout) findViewById(R.id.btn_layout);
		mapListBtn = (LinearLayout) findViewById(R.id.mapListBtn);
		searchRegionEdit = (EditText) findViewById(R.id.searchRegion); // 지역명
																		// EditText
		search_clear = (Button) findViewById(R.id.search_clear);
		mapListBtn_text = (TextView) findViewById(R.id.mapListBtn_text);
		mapListBtn_img = (RecyclingImageView) findViewById(R.id.mapListBtn_img);

		// map Listener
		mapBack_btn.setOnClickListener(backBtnListener);
		myGps.setOnClickListener(searchMyGpsListener);
		mapListBtn.setOnClickListener(mapListListener);

		// The map starts in normal type at defaultZoomLevel, and stays there until a search or
		// resetMap moves it.
		mapView = (MapView) findViewById(R.id.map);
		mapBaidu = mapView.getMap();
		mapBaidu.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mapBaidu.setMapStatus(MapStatusUpdateFactory.zoomTo(defaultZoomLevel));

		// The shared location service is set to battery-saving mode and asked for bd09ll
		// coordinates, the latitude/longitude system the Baidu map draws in.
		locService = ((ApplicationActivity)getApplication()).locationService;
		LocationClientOption mOption = locService.getDefaultLocationClientOption();
		mOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		mOption.setCoorType("bd09ll");
		locService.setLocationOption(mOption);
		mapListBtn.setSelected(false);
		// The adapter starts with an empty list; results reach it only through setScoreData in
		// httpTask.
		map_array = new ArrayList<mapAdapter>();
		map_listAdapter = new mapListAdapter(this, R.layout.map_listrow, map_array);
		MapList.setAdapter(map_listAdapter);

		// GooglePlayServices 가 사용가능한지 첵크을 한다.
		GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

		// Location 클라이언트 정의
		mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(LocationServices.API).build();

		// The connection result arrives later through onConnected or onConnectionFailed;
		// mLastLocation is filled only in onConnected.
		mGoogleApiClient.connect();

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// location_wifi is kept as the fallback that Gps reads when the user declines to enable
		// GPS.
		location_wifi = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		location_gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		
		criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);//位置精度
		criteria.setPowerRequirement(Criteria.POWER_HIGH);//耗电量
		
		criteria.setAltitudeRequired(false);//是否需要获取海拔信息
		criteria.setBearingRequired(false);//是否需要获取罗盘方向数据
		criteria.setSpeedRequired(false);//是否需要获取速度信息
		
		criteria.setCostAllowed(true);//是否产生资费

		locationManager.getBestProvider(criteria, true);

		if (locationManager != null) {
			boolean gpsIsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			boolean networkIsEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			// 인자는 (provider, minTime, minDistance, listener)

			if (gpsIsEnabled) {
				// GPS is preferred when both providers are on. Updates come at most every 1000 ms
				// with no minimum distance, and each one overwrites myLatitude and myLongitude in
				// onLocationChanged.
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0,
						this);
			} else if (networkIsEnabled) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0,
						this);
			}
		}

		// edittext
		searchRegionEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				App.closeKeyboard(v, mapActivity);

				return false;
			}

		});

		// The clicked position is used directly as an index into shopIdx, which holds because
		// map_array and shopIdx are filled in the same order.
		MapList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MapActivity.this, MapDetailActivity.class);
				intent.putExtra("shopIdx", shopIdx.get(position));
				intent.putExtra("notice_intent_flag", "shop");
				startActivity(intent);
			}

		});

		// A TextView keeps one editor-action listener, so this one replaces the listener set just
		// above.
		searchRegionEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done starts an address search: searchFlag false selects ADDRESS in httpRegion,
				// and buttonListFlag true makes onPostExecute open the list. Returning false
				// leaves the keyboard's default handling in place.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					FlurryAgent.logEvent("map_search");
					App.closeKeyboard(v, mapActivity);

					buttonFlag = false;
					searchFlag = false;
					buttonListFlag = true;
					new httpTask().execute();
				}
				return false;
			}
		});
		searchRegionEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button is visible only while the box holds text; emptying it, by
				// typing or by the clear button, hides it again.
				if (s.length() > 0)
					search_clear.setVisibility(View.VISIBLE);
				else
					search_clear.setVisibility(View.INVISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		search_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search reruns with the flags left by the previous search. After a typed
				// search, searchFlag is still false, so an ADDRESS search is sent with an empty
				// keyword.
				searchRegionEdit.setText("");
				new httpTask().execute();
			}
		});
	}

	// 매장 목록을 받아와 지도와 리스트에 표시하는 클래스
	class httpTask extends AsyncTask<Void, String, Void> {

		/**
		 * Runs before doInBackground. Clearing is required because httpRegion only appends;
		 * without it, results from earlier searches would pile up in the lists and on the map.
		 */
		@Override
		protected void onPreExecute() {
			// The list is given the now-empty map_array, so old rows disappear while the request
			// runs.
			mapBaidu.clear();
			shopIdx.clear();
			shopName.clear();
			shopPhone.clear();
			shopLongitude.clear();
			shopLatitude.clear();
			shopAddress1.clear();
			shopAddress2.clear();
			shopImg.clear();
			map_array.clear();
			map_listAdapter.setScoreData(map_array);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// httpRegion fills the parallel lists and map_array. A failed request or an unexpected
			// reply leaves them empty, and onPostExecute then draws no pins.
			httpRegion();
			return null;
		}

		protected void onPostExecute(Void unused) {
			// The adapter gets a copy, so the rows on screen change only when setScoreData is
			// called.
			map_listAdapter.setScoreData(map_array); // 아답터에 리스트 데이터 넣어줌
			// Rebuilt on every search so that marker z-indexes map only to the current shops.
			hashMapPostion.clear();
			Log.i("log", "httpTask  :come");
			// Each marker's z-index is its list index. For example, the third shop gets zIndex 2,
			// hashMapPostion stores 2→2, and a tap on that pin reads shopName.get(2).
			for (int i = 0; i < shopLatitude.size(); i++) {

				position = new LatLng(Double.parseDouble(shopLatitude.get(i)),
						Double.parseDouble(shopLongitude.get(i)));
				// The title is set only on shop pins. Own-position markers carry no title, so
				// markerClickListener ignores them.
				title = shopAddress1.get(i);
				marker = new MarkerOptions().position(position).title(title)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_01)).zIndex(i);

				Marker mkr = (Marker) mapBaidu.addOverlay(marker);
				postion_index = i;
				hashMapPostion.put(mkr.getZIndex(), i);
			}
			// The listener reads hashMapPostion and the parallel lists, so it must only act after
			// this loop has rebuilt them.
			mapBaidu.setOnMarkerClickListener(markerClickListener);
			// Camera and view choice: a typed search with buttonListFlag opens the list; a
			// GPS-button search centres on the own position; otherwise the camera moves to the
			// shops.
			if (!buttonFlag) {
				// The two branches below perform the same steps, so the list opens whether or not
				// the box holds text.
				if(buttonListFlag)
				{
					if (!searchRegionEdit.getText().toString().equals("")
							&& searchRegionEdit.getText().toString() != null
							&& !searchRegionEdit.getText().toString().equals("null")) {
						btn_layout.setVisibility(View.GONE);
						MapContainer.setVisibility(View.GONE);
						MapList.setVisibility(View.VISIBLE);
						mapListBtn.setSelected(true);
						mapListBtn_text.setText(getApplication().getString(R.string.map_map));
						mapListBtn_img.setBackgroundResource(R.drawable.new_map_maping_btn);
					}
					else{
						btn_layout.setVisibility(View.GONE);
						MapContainer.setVisibility(View.GONE);
						MapList.setVisibility(View.VISIBLE);
						mapListBtn.setSelected(true);
						mapListBtn_text.setText(getApplication().getString(R.string.map_map));
						mapListBtn_img.setBackgroundResource(R.drawable.new_map_maping_btn);
					}
				}
				else{
					if (!searchRegionEdit.getText().toString().equals("")
							&& searchRegionEdit.getText().toString() != null
							&& !searchRegionEdit.getText().toString().equals("null")) {
						// With one result, the camera centres on it at zoom 16. The marker options
						// from the last loop pass, which is that shop's pin, are added to the map
						// a second time.
						if(shopLatitude.size() == 1){
						mapBaidu.setMapStatus(MapStatusUpdateFactory.newLatLng(
								new LatLng(Double.parseDouble(shopLatitude.get(0)),
										Double.parseDouble(shopLongitude.get(0)))));
						mapBaidu.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
						mapBaidu.addOverlay(marker);
					} else if(shopLatitude.size() > 1){
						// With several results, the camera centres on the middle entry. For
						// example, 5 shops gives index 5 / 2 = 2.
						mapBaidu.setMapStatus(MapStatusUpdateFactory.newLatLng(
								new LatLng(Double.parseDouble(shopLatitude.get(shopLatitude.size() / 2)),
										Double.parseDouble(shopLongitude.get(shopLongitude.size() / 2)))));
						mapBaidu.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
						
					}
				} else if (myLatitude != null && myLongitude != null){
					// An empty box with a known own position centres there at zoom 16; with no
					// position, the camera is left as it was.
					mapBaidu.setMapStatus(MapStatusUpdateFactory
							.newLatLng(new LatLng(Double.parseDouble(myLatitude),
									Double.parseDouble(myLongitude))));
					mapBaidu.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
				}
				}
			} else {
				// For a GPS-button search, the camera centres at zoom 16 and an untitled marker is
				// added at the own position.
				if (myLatitude != null || myLongitude != null) {
					mapBaidu.setMapStatus(MapStatusUpdateFactory
							.newLatLng(new LatLng(Double.parseDouble(myLatitude),
									Double.parseDouble(myLongitude))));
					mapBaidu.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
					// 定义Maker坐标点
					LatLng point = new LatLng(Double.parseDouble(myLatitude),
							Double.parseDouble(myLongitude));
					// 构建Marker图标
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.huaji);
					// 构建MarkerOption，用于在地图上添加Marker
					OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
					// 在地图上添加Marker，并显示
					mapBaidu.addOverlay(option);
					mapBaidu.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
				}
			}
			// The count comes from shopLatitude, so a failed or empty search reports 0.
			Toast.makeText(MapActivity.this, "搜索到了 " + shopLatitude.size() + " 个会所",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The client disconnects in _onStop and is reconnected here, so onConnected runs again and
	 * refreshes mLastLocation after each return to the screen.
	 */
	@Override
	public void _onResume() {
		mGoogleApiClient.connect();
		App.startFlurry(mapActivity);
		FlurryAgent.logEvent("mapActivity");
	}

	/**
	 * The argument is only logged. This method follows the same list-or-finish logic as the back
	 * button and always returns true.
	 */
	public boolean setVisibleMapBackBtn(Boolean buttonListFlag) {
		Log.i("log","상단 버튼 "+buttonListFlag);

		// When the list is hidden this call finishes the activity.
		if (MapList.getVisibility()==View.VISIBLE ) {
			mapListBtn.setSelected(false);
			mapListBtn_text.setText(getApplication().getString(R.string.map_list));
			mapListBtn_img.setBackgroundResource(R.drawable.new_map_list_btn);
			btn_layout.setVisibility(View.VISIBLE);
			MapContainer.setVisibility(View.VISIBLE);
			MapList.setVisibility(View.GONE);
		} else {
			finish();
		}
		return true;
	}

	/**
	 * Removes location updates and disconnects the client so that no location callbacks arrive
	 * while the screen is stopped.
	 */
	@Override
	public void _onStop() {
		if (locationManager != null)
			locationManager.removeUpdates(this);
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
	}

	@Override
	public void _onDestroy() {
		if (locationManager != null)
			locationManager.removeUpdates(this);
		if (mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
		// The MapView is told to release its resources here, after location updates are stopped
		// and before the activity leaves the application's list.
		mapView.onDestroy();
		App.endFlurry(mapActivity);
		App.removeActivity(this);
		App.FilePathDelete();

	}

	/**
	 * The first back press from the list returns to the map; a back press on the map closes the
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		Log.i("log", "back");
		if (MapList.getVisibility()==View.VISIBLE ) {
			mapListBtn.setSelected(false);
			mapListBtn_text.setText(getApplication().getString(R.string.map_list));
			mapListBtn_img.setBackgroundResource(R.drawable.new_map_list_btn);
			btn_layout.setVisibility(View.VISIBLE);
			MapContainer.setVisibility(View.VISIBLE);
			MapList.setVisibility(View.GONE);
		} else {

			finish();
		}

	}

	/* 맵 클릭 이벤트 */
	public BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
		/**
		 * 마커 클릭시 작동
		 */

		public boolean onMarkerClick(Marker marker) {
			// Every path returns false, so the map's default marker handling still runs after the
			// dialog is shown.
			Log.i("log", "marker click :come");
			// A marker whose z-index is not in hashMapPostion, or one without a title, does not
			// open the dialog; this covers the own-position markers.
			Integer found = hashMapPostion.get(marker.getZIndex());
			if (found == null || marker.getTitle() == null) {
				return false;
			}
			int index = found;
			try {

				AlertDialog.Builder builder = new AlertDialog.Builder(MapActivity.this);
				View innerView = getLayoutInflater().inflate(R.layout.dialog_map, null);
				// Inflate and set the layout for the dialog
				// Pass null as the parent view because its going in the dialog layout
				TextView shop_name = (TextView) innerView.findViewById(R.id.shop_name);
				RecyclingImageView shop_img = (RecyclingImageView) innerView
						.findViewById(R.id.shop_img);
				TextView shop_address = (TextView) innerView.findViewById(R.id.shop_address);
				TextView shop_tel = (TextView) innerView.findViewById(R.id.shop_tel);
				Button map_detail = (Button) innerView.findViewById(R.id.map_detail);
				LinearLayout map_call = (LinearLayout) innerView.findViewById(R.id.map_call);

				shop_name.setText(shopName.get(index));
				shop_address.setText(shopAddress1.get(index) + " " + shopAddress2.get(index));
				shop_tel.setText(shopPhone.get(index));
				// The shop image is loaded from the URL in shopImg with the options App built in
				// onCreate and the shared first-display listener.
				activity_imageLoader.displayImage(shopImg.get(index), shop_img, activity_options,
						activity_animateFirstListener);

				map_call.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						// Hyphens are removed before the number goes into the tel: URI, so "12-34"
						// becomes "1234". ACTION_DIAL opens the dialer with the number filled in
						// and does not place the call.
						startActivity(new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:" + shopPhone.get(index).replace("-", ""))));
					}
				});

				map_detail.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						Intent intent = new Intent(MapActivity.this, MapDetailActivity.class);
						intent.putExtra("shopIdx", shopIdx.get(index));
						intent.putExtra("notice_intent_flag", "shop");
						startActivity(intent);
					}
				});
				
				builder.setView(innerView);
				builder.setInverseBackgroundForced(true);
				// The dialog is kept in the alertDialog field so that the call and detail buttons
				// can dismiss it before starting their activities.
				alertDialog = builder.create();
				alertDialog.show();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

	};

	/**
	 * Backs the shop ListView. It works on its own copy of the rows, which is replaced in
	 * setScoreData, and it reuses row views through viewHolder.
	 */
	class mapListAdapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater;
		ArrayList<mapAdapter> event;
		int layout;

		/**
		 * The list passed in is used as given; setScoreData later swaps in a copy.
		 */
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
		public Object getItem(int position) {
			return event.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// 데이터를 다시 바인딩 하기 위해 호출되는 함수
		public void setScoreData(ArrayList<mapAdapter> mchallenge) {
			// Because of the copy, rows that httpRegion adds to map_array on the background thread
			// reach the list only at the next call, made in onPostExecute.
			event = new ArrayList<mapAdapter>(mchallenge);
			notifyDataSetChanged();
		}

		/**
		 * Each row shows the title, the combined address and the phone number of the entry at the
		 * same position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			viewHolder viewholder;

			// A new row is inflated only when no recycled view is offered; otherwise the TextViews
			// are taken from the tag without another findViewById.
			if (convertView == null) {
				layout = R.layout.map_listrow;
				convertView = inflater.inflate(layout, parent, false);
				viewholder = new viewHolder();

				viewholder.map_title = (TextView) convertView.findViewById(R.id.map_title);
				viewholder.map_address = (TextView) convertView.findViewById(R.id.map_address);
				viewholder.map_tel = (TextView) convertView.findViewById(R.id.map_tel);

				convertView.setTag(viewholder);
			} else {
				viewholder = (viewHolder) convertView.getTag();
			}

			viewholder.map_title.setText(event.get(position).title);
			viewholder.map_address.setText(event.get(position).address);
			viewholder.map_tel.setText(event.get(position).tel);

			return convertView;
		}

		class viewHolder {
			TextView map_title;
			TextView map_address;
			TextView map_tel;
		}
	}

	/**
	 * A plain row value, not an adapter: title is the shop name, address is address1 and address2
	 * joined by a space, and tel is the phone number.
	 */
	public class mapAdapter {
		public mapAdapter(String mTitle, String mAddress, String mTel) {
			title = mTitle;
			address = mAddress;
			tel = mTel;
		}

		String title;
		String address;
		String tel;

	}

	/**
	 * Runs a GPS search for the own position, taking coordinates from the fused last location or
	 * from earlier updates. When GPS is not allowed, it first asks the user, who can open the
	 * location settings or fall back to the network position.
	 */
	public void Gps() {

		// The client is disconnected before the search. mLastLocation keeps the value read in
		// onConnected, and _onResume connects again later.
		mGoogleApiClient.disconnect();

		// LOCATION_PROVIDERS_ALLOWED holds the allowed provider names as one comma-separated
		// string, so an indexOf check for "gps" tells whether GPS is allowed.
		String gs = Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

		boolean gpsIsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkIsEnabled = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (gs.indexOf("gps", 0) < 0) {

			View innerView = getLayoutInflater().inflate(R.layout.dialog_inflate, null);
			TextView dialog_inflate_text = (TextView) innerView.findViewById(R.id.dialog_inflate);
			dialog_inflate_text.setText(getResources().getString(R.string.gps_go));

			AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
			gsDialog.setTitle(R.string.gps_off);

			gsDialog.setView(innerView);

			// 확인 버튼 설정
			gsDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					startActivity(intent);
				}
			})
			// 취소 버튼 설정
			.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();

							// networkIsEnabled was read when Gps ran, not when the user pressed
							// cancel.
							if (networkIsEnabled) {
								locationManager.requestLocationUpdates(
										LocationManager.NETWORK_PROVIDER, 0, 0, MapActivity.this);

								if (location_wifi != null) {
									myLatitude = String.valueOf(location_wifi.getLatitude());
									myLongitude = String.valueOf(location_wifi.getLongitude());
								}

								if (myLatitude != null && myLongitude != null) {

									Log.i("log", "gps httpTask1 : " + networkIsEnabled);
									httpTask task = new httpTask();
									task.execute();

								} else {
									Toast.makeText(mapActivity,
											getResources().getString(R.string.gps_area),
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(mapActivity,
										getResources().getString(R.string.gps_area),
										Toast.LENGTH_SHORT).show();
							}

						}
					});

			AlertDialog alert = gsDialog.create();
			alert.show();
		} else {

			Toast.makeText(this, R.string.gps_searching, Toast.LENGTH_SHORT).show();
			// The GPS search can go ahead when the provider is on. Requesting updates here feeds
			// later fixes into onLocationChanged; this call itself uses whatever position is
			// already known.
			if (gpsIsEnabled) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
						MapActivity.this);

				// mLastLocation, when present, overwrites any coordinates from earlier updates;
				// otherwise the previous myLatitude and myLongitude are used.
				if (mLastLocation != null) {
					myLatitude = String.valueOf(mLastLocation.getLatitude());
					myLongitude = String.valueOf(mLastLocation.getLongitude());
				}
				if (myLatitude != null && myLongitude != null) {

					Log.i("log", "gps httpTask2 : " + networkIsEnabled);
					httpTask task = new httpTask();
					task.execute();
				} else {
					Toast.makeText(mapActivity, getResources().getString(R.string.gps_area),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mapActivity, getResources().getString(R.string.gps_area),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/*
	 * location 서버로 정보보내는 클래스
	 */
	public void httpRegion() {
		// Builds the search form for the server and parses its reply into the parallel shop lists
		// and map_array. It runs from httpTask.doInBackground, so toasts go through runOnUiThread.
		ArrayList<BasicNameValuePair> apilist = new ArrayList<BasicNameValuePair>();
		apilist.add(new BasicNameValuePair("mode", "tp_searchshop"));

		// An ADDRESS search sends the box text plus the own coordinates. A GPS search sends only
		// the coordinates. Both use radius "2000".
		if (!searchFlag) {
			apilist.add(new BasicNameValuePair("searchtype", "ADDRESS"));
			apilist.add(new BasicNameValuePair("searchkeyword", searchRegionEdit.getText()
					.toString()));
			apilist.add(new BasicNameValuePair("latitude", myLatitude));
			apilist.add(new BasicNameValuePair("longitude", myLongitude));
			apilist.add(new BasicNameValuePair("radius", "2000"));

		} else {

			apilist.add(new BasicNameValuePair("searchtype", "GPS"));
			apilist.add(new BasicNameValuePair("latitude", myLatitude));
			apilist.add(new BasicNameValuePair("longitude", myLongitude));
			apilist.add(new BasicNameValuePair("radius", "2000"));

		}

		// The form is posted UTF-8 URL-encoded to App.apiVersion3Url through the client from
		// HttpHelper.
		HttpClient client = HttpHelper.getSSLHttpClient();
		HttpPost post = new HttpPost(App.apiVersion3Url);

		try {
			post.setEntity(new UrlEncodedFormEntity(apilist, HTTP.UTF_8));
			HttpResponse resp = client.execute(post);
			HttpEntity entity = resp.getEntity();
			if (null != entity) {
				String json = EntityUtils.toString(entity);

				// Only resultMessage "Success" fills the lists; it carries resultData as a string
				// holding a JSON array of shops. "Empty Data" shows a toast, and any other message
				// leaves the lists empty.
				JSONObject jsonResultObj = new JSONObject(json);
				String msg = jsonResultObj.getString("resultMessage");
				if (msg.equals("Success")) {
					String resultData = jsonResultObj.getString("resultData");
					JSONArray jsonResultData = new JSONArray(resultData);

					for (int i = 0; i < jsonResultData.length(); i++) {

						shopIdx.add(jsonResultData.getJSONObject(i).getString("idx"));
						shopName.add(String.format("%s", jsonResultData.getJSONObject(i)
								.getString("shopname")));
						shopPhone.add(String.format("%s", jsonResultData.getJSONObject(i).getString(
								"tel")));
						// ypos is stored as the longitude and xpos as the latitude; onPostExecute
						// builds each LatLng in that order.
						shopLongitude.add(String.format("%s", jsonResultData.getJSONObject(i)
								.getString("ypos")));
						shopLatitude.add(String.format("%s", jsonResultData.getJSONObject(i)
								.getString("xpos")));
						shopAddress1.add(jsonResultData.getJSONObject(i).getString("address1"));
						shopAddress2.add(jsonResultData.getJSONObject(i).getString("address2"));
						shopImg.add(jsonResultData.getJSONObject(i).getString("shopImg"));

						// The row is built from the same JSON object as the list entries, so list
						// position i matches index i in shopIdx.
						map_Adapter = new mapAdapter(jsonResultData.getJSONObject(i).getString(
								"shopname"),
								jsonResultData.getJSONObject(i).getString("address1")
										+ " "
										+ jsonResultData.getJSONObject(i).getString("address2"),
								jsonResultData.getJSONObject(i).getString("tel"));
						map_array.add(map_Adapter);
					}
				}else if (msg.equals("Empty Data")) {
					// 백그라운드 스레드에서 호출되므로 UI 스레드에서 토스트 표시
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MapActivity.this, R.string.emptyshop, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/* 현재 위치로 갱신 */
	public void resetMap() {

		// Centres the map on the own position and runs a GPS search for it. When no position can
		// be had, the camera goes to fixed fallback coordinates at defaultZoomLevel and no search
		// runs.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		mapBaidu.setMyLocationEnabled(true);

		String gs = Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

		boolean gpsIsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkIsEnabled = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// If GPS is not allowed, OK opens the location settings and also finishes this screen;
		// cancel tries the network instead.
		if (gs.indexOf("gps", 0) < 0) {
			View innerView = getLayoutInflater().inflate(R.layout.dialog_inflate, null);
			TextView dialog_inflate_text = (TextView) innerView.findViewById(R.id.dialog_inflate);
			dialog_inflate_text.setText(getResources().getString(R.string.gps_go));

			AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
			gsDialog.setTitle(R.string.gps_off);
			gsDialog.setView(innerView);

			// 확인 버튼 설정
			gsDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					startActivity(intent);
					finish();
				}
			})
			
			// 취소 버튼 설정
			.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();

							// With the network on, the camera centres at zoom 13 on mLastLocation
							// or the last stored coordinates, and a GPS-type search starts.
							if (networkIsEnabled) {
								locationManager.requestLocationUpdates(
										LocationManager.NETWORK_PROVIDER, 0, 0, MapActivity.this);
								if (mLastLocation != null) {
									myLatitude = String.valueOf(mLastLocation.getLatitude());
									myLongitude = String.valueOf(mLastLocation.getLongitude());
								}
								if (myLatitude != null && myLongitude != null) {
									mapBaidu.setMapStatus(MapStatusUpdateFactory
											.newLatLng(new LatLng(Double.parseDouble(myLatitude),
													Double.parseDouble(myLongitude))));
									mapBaidu.setMapStatus(MapStatusUpdateFactory.zoomTo(13));
									searchFlag = true;
									httpTask task = new httpTask();
									task.execute();

								} else {
									Toast.makeText(mapActivity,
											getResources().getString(R.string.gps_area),
											Toast.LENGTH_SHORT).show();
								}
							} else {
								// With no network, the fixed fallback coordinates are stored as
								// the own position, so a later search sends them.
								myLatitude = String.valueOf(39.90615);
								myLongitude = String.valueOf(116.411186);
								mapBaidu.setMapStatus(MapStatusUpdateFactory.newLatLng(
										new LatLng(Double.parseDouble(myLatitude), Double.parseDouble(myLongitude))));
								mapBaidu.setMapStatus(MapStatusUpdateFactory.zoomTo(defaultZoomLevel));
								Toast.makeText(mapActivity,
										getResources().getString(R.string.gps_area),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
			AlertDialog alert = gsDialog.create();
			alert.show();
		} else {
			// Unlike onCreate, this path prefers the network provider over GPS when both are on.
			if (networkIsEnabled) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
						this);

				Log.i("log", "networkIsEnabled : " + mLastLocation);
				if (mLastLocation != null) {
					myLatitude = String.valueOf(mLastLocation.getLatitude());
					myLongitude = String.valueOf(mLastLocation.getLongitude());
				}
				if (myLatitude != null && myLongitude != null) {
					mapBaidu.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(Double
							.parseDouble(myLatitude), Double.parseDouble(myLongitude))));
					// Network path zoom is 18, closer than the 13 used after declining GPS and the
					// 16 used in onPostExecute.
					mapBaidu.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
					searchFlag = true;
					Log.i("log", "httpTask : " + networkIsEnabled);
					httpTask task = new httpTask();
					task.execute();
				} else {
					Log.i("log", "networkIsEnabled : false");
					Toast.makeText(mapActivity, getResources().getString(R.string.gps_area),
							Toast.LENGTH_SHORT).show();
				}
			} else if (gpsIsEnabled) {
				// The GPS-only path starts the search without moving the camera; onPostExecute
				// then positions the map.
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);

				Log.i("log", "gpsIsEnabled : " + mLastLocation);
				if (mLastLocation != null) {
					myLatitude = String.valueOf(mLastLocation.getLatitude());
					myLongitude = String.valueOf(mLastLocation.getLongitude());
				}
				if (myLatitude != null && myLongitude != null) {
					searchFlag = true;
					Log.i("log", "httpTask : " + gpsIsEnabled);
					httpTask task = new httpTask();
					task.execute();
				} else {
					Toast.makeText(mapActivity, getResources().getString(R.string.gps_area),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Log.i("log-network", "false");
				// With neither provider on, the fixed fallback position is stored and shown, and
				// no search runs.
				myLatitude = String.valueOf(39.90615);
				myLongitude = String.valueOf(116.411186);
				mapBaidu.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(Double
						.parseDouble(myLatitude), Double.parseDouble(myLongitude))));
				mapBaidu.setMapStatus(MapStatusUpdateFactory.zoomTo(defaultZoomLevel));
				Toast.makeText(mapActivity, getResources().getString(R.string.gps_area),
						Toast.LENGTH_SHORT).show();
			}
		}

		Log.i("log", "log myLatitude : " + myLatitude);
		Log.i("log", "log myLongitude : " + myLongitude);

	}

	/**
	 * When mapBaidu is already set, as onCreate normally leaves it, resetMap runs once. Otherwise
	 * the map is taken from the fragment and resetMap may run twice.
	 */
	private void setUpMapIfNeeded() {

		Log.i("log", "mapBaidu : " + mapBaidu);
		if (mapBaidu == null) {
			Log.i("log", "resetmap()1");
			mapBaidu = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
					.getBaiduMap();

			resetMap();

			if (mapBaidu != null) {

				Log.i("log", "resetmap()2");
				resetMap();
			}
		} else {
			resetMap();
		}
	}

	/**
	 * Holds recent Baidu fixes with their arrival times for Algorithm. It grows to at most 6
	 * entries, because the oldest is dropped whenever it holds more than 5.
	 */
	private LinkedList<LocationEntity> locationList = new LinkedList<LocationEntity>(); // 存放历史定位结果的链表
	/**
	 * Maps a marker's z-index to an index into the parallel shop lists; it is rebuilt in
	 * onPostExecute for each search.
	 */
	private HashMap<Integer, Integer> hashMapPostion = new HashMap<Integer, Integer>();

	/**
	 * One stored fix plus its System.currentTimeMillis arrival time, used to compute speeds.
	 */
	class LocationEntity {
		BDLocation location;
		long time;
	}

	/**
	 * Scores a new fix by its weighted speed from the stored fixes. An accepted fix is averaged
	 * with the newest stored one, and every fix is added to the history.
	 */
	private Bundle Algorithm(BDLocation location) {
		Bundle locData = new Bundle();
		// The first two fixes are stored unchanged and marked iscalculate 0, since there is too
		// little history to judge them.
		if (locationList.isEmpty() || locationList.size() < 2) {
			LocationEntity temp = new LocationEntity();
			temp.location = location;
			temp.time = System.currentTimeMillis();
			locData.putInt("iscalculate", 0);
			locationList.add(temp);
		} else {
			// Trimming before the loop keeps it to at most 5 entries, so Utils.EARTH_WEIGHT is
			// read at indexes 0 to 4.
			if (locationList.size() > 5)
				locationList.removeFirst();
			double score = 0;
			for (int i = 0; i < locationList.size(); ++i) {
				LatLng lastPoint = new LatLng(locationList.get(i).location.getLatitude(),
						locationList.get(i).location.getLongitude());
				LatLng curPoint = new LatLng(location.getLatitude(), location.getLongitude());
				double distance = DistanceUtil.getDistance(lastPoint, curPoint);
				// Distance in metres is divided by elapsed milliseconds and then by 1000. For
				// example, 10 m over 2000 ms gives 10 / 2000 / 1000 = 0.000005. An elapsed time of
				// 0 gives an infinite speed and pushes the score out of range.
				double curSpeed = distance
						/ (System.currentTimeMillis() - locationList.get(i).time) / 1000;
				score += curSpeed * Utils.EARTH_WEIGHT[i];
			}
			// Only a score strictly between the two bounds counts as valid. The fix is then moved
			// halfway to the newest stored fix; for example, latitudes 30.0 and 30.0002 become
			// 30.0001.
			if (score > 0.00000999 && score < 0.00005) { // 判断为有效定位点
				location
						.setLongitude((locationList.get(locationList.size() - 1).location
								.getLongitude() + location.getLongitude()) / 2);
				location.setLatitude((locationList.get(locationList.size() - 1).location
						.getLatitude() + location.getLatitude()) / 2);
				locData.putInt("iscalculate", 1);
			} else {
				locData.putInt("iscalculate", 0);
			}
			// The fix is stored after any averaging, so later scores are measured from the
			// smoothed point.
			LocationEntity newLocation = new LocationEntity();
			newLocation.location = location;
			newLocation.time = System.currentTimeMillis();
			locationList.add(newLocation);
		}
		return locData;
	}

	@Override
	// 위치정보 얻기위한 LocationListener 클라이언트 객체를 연결
	public void onConnected(Bundle bundle) {
		// The fused last location may be null right after connecting; it is the only place
		// mLastLocation is assigned.
		mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

		// With a location, setUpMapIfNeeded leads to resetMap, which centres the map and starts a
		// search; without one, only a toast is shown.
		if (mLastLocation != null) {
			setUpMapIfNeeded();
			mapBaidu.setMyLocationEnabled(true);

		} else {
			Toast.makeText(mapActivity, getResources().getString(R.string.gps_area),
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onLocationChanged(Location location) {
		// Coordinates from each LocationManager update are stored.
		if (location != null) {
			// Each update overwrites the stored pair, so the newest fix from either provider wins.
			// String.valueOf keeps full double precision for the later parseDouble and the
			// request.
			myLatitude = String.valueOf(location.getLatitude());
			myLongitude = String.valueOf(location.getLongitude());
		}

	}

	@Override
	// LocationClient 객체가 끊길때
	public void onConnectionSuspended(int i) {
	}

	@Override
	// 연결 실패 시 해결 방법이 있으면 실행하고, 없으면 에러 코드를 기록
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// startResolutionForResult starts the fix-up screen the client suggests; request code 9000
		// marks its result when it returns to this activity.
		if (connectionResult.hasResolution()) {
			try {
				connectionResult.startResolutionForResult(this, CONNECTION_FAILURE_RESOLUTION_REQUEST);
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
			}
		} else {
			Log.i("log", "Location services connection failed with code "
					+ connectionResult.getErrorCode());
		}

	}

	private BaiduMap.OnMapStatusChangeListener locationChangedListener;

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	// Providor 사용 불가시 발생되는 이벤트 ( Wifi, GPS 사용 불가 )
	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	private void captureBitmap(View btnView, View captureLayoutView) {
	}
}
