/*
 * Plans a driving route inside the city the device is in. Location fixes from LocationUtils set
 * my_city and may fill the start field. The search button sends both place names with that city to
 * the route search, whose listener draws the first returned route and lists its steps below the
 * map. Map and locator resume and pause with the activity, and map and search are released in
 * onDestroy.
 */
package com.dorrivex.BaiHuiGozone.activity.run;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dorrivex.BaiHuiGozone.BaseActivity;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.utils.LocationUtils;

/**
 * 路线搜索：在定位所在的城市里按起点、终点搜索驾车路线，地图上画出路线，下方显示全程距离和各段
 */
public class NavSearchActivity extends BaseActivity implements View.OnClickListener, LocationUtils.OnLocationListener, OnGetRoutePlanResultListener {

	private RelativeLayout back_rl;
	private EditText start_edit, end_edit;
	private Button search_btn;
	private TextView route_text;
	private MapView mMapView;
	private BaiduMap mBaiduMap;

	private LocationUtils location;
	/**
	 * Empty until a fix with an address arrives; a search made before then is sent with an empty
	 * city name.
	 */
	private String my_city = "";

	/**
	 * Created in onCreate with this activity as its result listener, so driving results arrive in
	 * onGetDrivingRouteResult.
	 */
	private RoutePlanSearch mSearch = null; // 路线搜索模块

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nav_search_layout);

		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		start_edit = (EditText) findViewById(R.id.start_edit);
		end_edit = (EditText) findViewById(R.id.end_edit);
		search_btn = (Button) findViewById(R.id.search_btn);
		route_text = (TextView) findViewById(R.id.route_text);
		mMapView = (MapView) findViewById(R.id.mapView);
		mBaiduMap = mMapView.getMap();

		location = new LocationUtils(getApplicationContext(), this);

		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);

		back_rl.setOnClickListener(this);
		search_btn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		// Locating runs only while the screen is in the foreground; onPause stops it.
		location.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		location.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		mSearch.destroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;

		case R.id.search_btn:
			// Trimmed, so an entry of only spaces counts as empty and gets the toast instead of a
			// search.
			String start = start_edit.getText().toString().trim();
			String end = end_edit.getText().toString().trim();
			if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
				Toast.makeText(this, "请输入起点和终点", Toast.LENGTH_SHORT).show();
				break;
			}
			// 驾车路线规划，起点终点都在定位所在的城市
			mSearch.drivingSearch(new DrivingRoutePlanOption()
					.from(PlanNode.withCityNameAndPlaceName(my_city, start))
					.to(PlanNode.withCityNameAndPlaceName(my_city, end)));
			break;

		default:
			break;
		}
	}

	/**
	 * 定位：记下城市；起点没填时填上当前的街道门牌
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || !location.hasAddr())
			return;
		my_city = location.getCity();
		// Only an empty start field is filled, so later fixes never overwrite what the user typed,
		// while my_city is refreshed on every fix. Street and number are joined with no separator.
		if (TextUtils.isEmpty(start_edit.getText()))
			start_edit.setText(location.getStreet() + location.getStreetNumber());
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// The ambiguous-address code is tested first because it is also not NO_ERROR and would
		// otherwise get the generic message.
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			Toast.makeText(this, "起点或终点不明确，请输入完整的地名", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		// 只显示第一条路线，先清掉上一次的
		DrivingRouteLine line = result.getRouteLines().get(0);
		// clear() removes every overlay on the map, not only the previous route, before the new
		// one is added.
		mBaiduMap.clear();
		// 起点终点和 MapActivity 的路线一样，不用图标
		DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
		overlay.setData(line);
		overlay.addToMap();
		overlay.zoomToSpan();

		// Example: a 12000 m route with two steps reads 全程约12000米, then a line "1. " and a line
		// "2. ", each followed by that step's instruction.
		StringBuilder text = new StringBuilder("全程约" + line.getDistance() + "米");
		int i = 1;
		for (DrivingRouteLine.DrivingStep step : line.getAllStep())
			text.append("\n").append(i++).append(". ").append(step.getInstructions());
		route_text.setText(text);
	}

	/**
	 * Empty because this screen only ever sends drivingSearch.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult arg0) {}

}
