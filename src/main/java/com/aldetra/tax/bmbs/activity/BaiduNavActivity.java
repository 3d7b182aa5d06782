/*
 * Plans and draws a driving route from the device's current position to a service hall picked from
 * a fixed list. Tapping tv_map_yyt opens a popup list, and picking an entry sets chosedNode. The
 * search button clears the map and starts the location client, whose listener passes each fix to
 * getRoutePlan. A successful route callback stops the client and draws the first route line with
 * custom start and end markers. The location and search clients are created only while GPS is on;
 * otherwise the system location settings screen opens, and onResume tries again on return.
 */
package com.aldetra.tax.bmbs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.developerbase.common.base.BaseActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.aldetra.tax.R;
import com.aldetra.tax.activity.adapter.SpinnerAdapter;
import com.aldetra.tax.config.DisplayUtil;

import java.util.ArrayList;

public class BaiduNavActivity extends BaseActivity implements
		OnGetRoutePlanResultListener,View.OnClickListener {
	// 定位相关
	private LocationClient mLocClient;
	/**
	 * Registered with the location client in initLocation.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	// 路线规划
	private RoutePlanSearch mRoutePlanSearch;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private TextView tv_map_yyt;
	private Button btn_map_search;
	/**
	 * Holds the last drawn route; the map itself is cleared before each new search.
	 */
	OverlayManager routeOverlay = null;
	// 终点营业厅列举
	ArrayList<LatLng> endNodeList = new ArrayList<LatLng>();
	ArrayList<String> yytList = new ArrayList<String>();
	/**
	 * Null until a hall is picked; the search button refuses to run while it is null.
	 */
	LatLng chosedNode = null;
	
	PopupWindow popupWindow;
	/**
	 * Inflated once in initYytSpinner and reused as the popup content every time it opens.
	 */
	View yytInflate;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The SDK is initialized before setContentView because the layout inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_baidu_nav);

		// 地址控件填写
		mMapView = findViewById(R.id.bmapView);
		tv_map_yyt = findViewById(R.id.tv_map_yyt);
		btn_map_search = findViewById(R.id.btn_map_search);
		btn_map_search.setOnClickListener(this);
		tv_map_yyt.setOnClickListener(this);

		mBaiduMap = mMapView.getMap();

		// Sets a fixed starting camera at zoom 13 before any location is known.
		locXM();

		initEnNodeList();

		// 定位到起点并导航
		if (gpsIsOpen()) {
			initSearch();
			initLocation();
		} else {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	private void locXM() {
		LatLng cenpt = new LatLng(24.485898, 118.095805);
		// 定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(13)
				.build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

	private void initEnNodeList() {
		yytList.add("厦门市国家税务局直属税务分局办税服务厅");
		yytList.add("厦门市国家税务局车辆购置税征收管理分局办税服务厅");
		yytList.add("厦门市思明区国家税务局软件园办税服务厅（点）");
		yytList.add("厦门市思明区国家税务局镇海大厦办税服务厅");
		yytList.add("厦门市思明区国家税务局闽南大厦办税服务厅（点）");
		yytList.add("厦门市思明区国家税务局鼓浪屿分局个体工商业户办税服务厅（点）");
		yytList.add("厦门市湖里区国家税务局办税服务厅");
		yytList.add("厦门市湖里区国家税务局海天办税服务厅（点）");
		yytList.add("厦门市火炬高技术产业开发区国家税务局办税服务厅");
		yytList.add("厦门市火炬高技术产业开发区国家税务局（翔安）产业区税务分局办税服务厅（点） ");
		yytList.add("厦门市象屿保税区国家税务局办税服务厅");
		yytList.add("厦门市集美区国家税务局办税服务厅");
		yytList.add("集美区行政服务中心国税柜台");
		yytList.add("厦门市海沧区国家税务局办税服务厅");
		yytList.add("厦门市海沧区国家税务局东孚税务分局办税服务厅（点）");
		yytList.add("厦门市同安区国家税务局办税服务厅");
		yytList.add("厦门市翔安区国家税务局办税服务厅");
		// Runs before the points are added, which is fine because the item click reads both lists
		// only when the user taps.
		initYytSpinner();
		endNodeList.add(new LatLng(24.484122, 118.093209));
		endNodeList.add(new LatLng(24.498937, 118.200727));
		endNodeList.add(new LatLng(24.490181, 118.193460));
		endNodeList.add(new LatLng(24.458395, 118.092967));
		endNodeList.add(new LatLng(24.478852, 118.109406));
		endNodeList.add(new LatLng(24.453066, 118.077228));
		endNodeList.add(new LatLng(24.510954, 118.101303));
		endNodeList.add(new LatLng(24.519445, 118.133381));
		endNodeList.add(new LatLng(24.495012, 118.182431)); // 火炬高新区办税服务厅（湖里火炬园，估计坐标）
		endNodeList.add(new LatLng(24.675484, 118.280802));
		endNodeList.add(new LatLng(24.518467, 118.098177));
		endNodeList.add(new LatLng(24.580818, 118.111499));
		endNodeList.add(new LatLng(24.600828, 118.065874));
		endNodeList.add(new LatLng(24.488981, 118.037029));
		endNodeList.add(new LatLng(24.557953, 117.929520));
		endNodeList.add(new LatLng(24.725793, 118.160483));
		endNodeList.add(new LatLng(24.660839, 118.260177));
	}

	private void initYytSpinner() {
		yytInflate = getLayoutInflater().inflate(R.layout.spinner_view, null);
		ListView lv_spinner = yytInflate.findViewById(R.id.lv_spinner);
		SpinnerAdapter yytAdapter = new SpinnerAdapter(this, yytList);
		lv_spinner.setAdapter(yytAdapter);
		lv_spinner.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position indexes both lists, which stays correct only while they keep
				// the same length and order.
				chosedNode = endNodeList.get(position);
				tv_map_yyt.setText(yytList.get(position));
				// popupWindow is non-null here, because the list can be tapped only after
				// showSpinner has created and shown it.
				popupWindow.dismiss();
			}
		});
		
	}

	/**
	 * 判断GPS是否开启
	 * 
	 * @return true 表示开启
	 */
	private boolean gpsIsOpen() {
		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		return locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	private void initSearch() {
		// 初始化路线规划
		mRoutePlanSearch = RoutePlanSearch.newInstance();
		mRoutePlanSearch.setOnGetRoutePlanResultListener(this);
	}

	private void initLocation() {
		// 初始化定位
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		// 设置定位条件
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 是否打开gps进行定位
		// Fixes are requested in bd09ll coordinates. The client is configured here but started
		// only from the search button.
		option.setCoorType("bd09ll");
		mLocClient.setLocOption(option);

	}

	@Override
	protected void onPause() {
		// The MapView's lifecycle calls follow the activity's, so the map pauses and resumes with
		// the screen.
		mMapView.onPause();
		super.onPause();
	}

	/**
	 * Asks for a driving route using the ECAR_DIS_FIRST policy. chosedNode must already be set,
	 * and the answer arrives asynchronously in onGetDrivingRouteResult.
	 */
	public void getRoutePlan(LatLng stNode) {
		PlanNode start = PlanNode.withLocation(stNode);
		PlanNode end = PlanNode.withLocation(chosedNode);
		mRoutePlanSearch.drivingSearch(new DrivingRoutePlanOption()
				.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST).from(start).to(end));
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
		// 如果GPS开启则自动定位
		// The clients are made once (here or in onCreate) and released in onDestroy, so a search
		// going on when the screen was left still stops its own client when its route comes.
		if (gpsIsOpen()) {
			if (mLocClient == null) {
				initSearch();
				initLocation();
			}
		} else {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

	}

	@Override
	protected void onDestroy() {
		// Both clients stay null when GPS was never on, so each release is guarded.
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
		if (mRoutePlanSearch != null) {
			mRoutePlanSearch.destroy();
		}
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		// Clearing the field makes the location listener ignore any fix that arrives after
		// destruction.
		mMapView = null;
		super.onDestroy();
	}

	/**
	 * 用于显示定位结果
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null mMapView means the activity is already destroyed, so the fix is dropped.
			if (location == null || mMapView == null)
				return;

			LatLng ptCenter = new LatLng(location.getLatitude(),
					location.getLongitude());
			System.out.println("onReceiveLocation");
			// Each fix starts another route search; the client keeps running until a successful
			// result stops it.
			getRoutePlan(ptCenter);
		}

		public void onReceivePoi(BDLocation bdLocation) {

		}
	}

	// 自定义导航结果
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result shows the toast and returns. A result carrying an error also shows the
		// toast but then falls through to the checks below, where an ambiguous address prints the
		// suggested addresses.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			System.out.println("抱歉，未找到结果-onGetDrivingRouteResult");
			if (result == null) {
				return;
			}
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			result.getSuggestAddrInfo();
			System.out
					.println("result.getSuggestAddrInfo()="
							+ result.getSuggestAddrInfo());
		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Stopping here ends the repeated searches started by the fixes. The overlay also
			// serves as the marker click listener, only the first returned route line is drawn,
			// and the camera then zooms to fit it.
			mLocClient.stop();
			DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
			routeOverlay = overlay;
			mBaiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

	}

	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			// Replaces the overlay's default start and end marker images with the app's own
			// drawables.
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_map_yyt:	
				showSpinner(yytInflate,tv_map_yyt);
				break;
			case R.id.btn_map_search:
				if (chosedNode==null){
					Toast.makeText(this, "请选择先营业厅", Toast.LENGTH_SHORT).show();
				}else{
					// Removes the previous route before the next fix triggers a new search.
					mBaiduMap.clear();
					mLocClient.start();
				}
				break;
			default:break;
		}
	}

	private void showSpinner(View contentView,View anchor) {
		if(popupWindow == null){
			// Built once with both sides sized by DisplayUtil.resize(550, DENSITY). Being
			// focusable and outside-touchable with a background drawable lets a tap outside
			// dismiss it.
			popupWindow = new PopupWindow(contentView,DisplayUtil.resize(550, DisplayUtil.ScaleType.DENSITY),
					DisplayUtil.resize(550, DisplayUtil.ScaleType.DENSITY));
			popupWindow.setFocusable(true);  
			popupWindow.setOutsideTouchable(true);  
			popupWindow.setBackgroundDrawable(new BitmapDrawable());  
		}
		popupWindow.showAsDropDown(anchor);
		
	}

}
