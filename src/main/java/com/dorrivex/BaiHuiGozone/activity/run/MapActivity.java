/*
 * Shows a Baidu map in one of two modes, chosen by the "from" intent extra. In "run" the user pans
 * a pin to pick a place and returns it to the caller; in "order" a destination passed as latitude
 * and longitude is pinned and navigation is offered. Location fixes from LocationUtils arrive in
 * onReceiveLocation, which updates the location layer and the user's address fields, builds the
 * info-window view and sets up the mode. Reverse geocoding through mGeoCoderSearch fills the
 * bubble labels asynchronously. The navigation popup's buttons come back through onClick to start
 * a driving search, whose result MyDrivingRouteOverlay draws.
 */
package com.dorrivex.BaiHuiGozone.activity.run;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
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
import com.dorrivex.BaiHuiGozone.utils.Utils;
import com.dorrivex.BaiHuiGozone.view.base.NavPopupWindow;
import com.teltetra.common.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

/**
 * Serves as the click listener for its own views, the bubble's nav icon and the popup it hands
 * itself to, and receives the location and route-plan callbacks.
 */
public class MapActivity extends BaseActivity implements View.OnClickListener, LocationUtils.OnLocationListener,OnGetRoutePlanResultListener {
	
	private RelativeLayout back_rl;
	private TextView rightButton;
	private ImageView my_location_img;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	
	/**
	 * Gates one-time work: in "run" the first fix centers the map and drops the pin; in "order"
	 * the first fix keeps the intent's address text and later fixes replace it with the geocoded
	 * one.
	 */
	private boolean isFirst = true;
	/**
	 * Any value other than "run" or "order" leaves the map showing only the user's location.
	 */
	private String from = "";
	private String address = "";
	private String destination_city = "";
	
	private LocationUtils location;
	private String my_address = "";
	private String my_city = "";
	private BDLocation loca;
	
	private Marker marker;
	private View view;
	private TextView address_text;
	private TextView qu_text;
	private ImageView tip_img;
	private LinearLayout content_ll;
	private ImageView nav_img;
	
	private InfoWindow mInfoWindow;
	
	/**
	 * Destination coordinates from the intent; both default to 0 when the extras are absent.
	 */
	private double latitude,longitude;
	private NavPopupWindow navPopupWindow = null;
	
	private RoutePlanSearch mSearch = null; // 路线搜索模块
	
	int nodeIndex = -1; // 节点索引
	private RouteLine route = null;
	OverlayManager routeOverlay = null;
	
	/**
	 * Nothing here sets this to true, so the route overlay's icon overrides return null.
	 */
	boolean useDefaultIcon = false;
	/**
	 * The picked point: it tracks the map center in "run" and holds the destination in "order",
	 * and it is null until the first location fix sets it.
	 */
	private LatLng ptCenter = null;
	private String nav_destination;
	private String nav_my_address;
	/**
	 * Last device position; it stays null before the first fix, and the recenter button ignores
	 * taps until then.
	 */
	private LatLng my_location_Center = null;
	
	/**
	 * 地理编码
	 */
	private GeoCoder mGeoCoderSearch = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing this makes onReceiveLocation the fix callback; updates run only between onResume
		// and onPause.
		location = new LocationUtils(getApplicationContext(), this);
		
		// 初始化搜索模块，注册事件监听
		mGeoCoderSearch = GeoCoder.newInstance();
		// Field initializers run before onCreate, so listener is already assigned here.
		mGeoCoderSearch.setOnGetGeoCodeResultListener(listener);
		setContentView(R.layout.map_layout);
		
		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		rightButton = (TextView) findViewById(R.id.rightButton);
		mMapView = (MapView) findViewById(R.id.mapView);
		my_location_img = (ImageView) findViewById(R.id.my_location_img);
		
		// The popup receives this activity as its listener, which is how the baidu_map_btns and
		// show_path_btns cases in onClick are reached, since this class binds no views with those
		// ids.
		navPopupWindow = new NavPopupWindow(this, this);
		
		mMapView.showZoomControls(false);
		
		from = getIntent().getStringExtra("from");
		latitude = getIntent().getDoubleExtra("latitude", 0);
		longitude = getIntent().getDoubleExtra("longitude", 0);
		address = getIntent().getStringExtra("address");

		mBaiduMap = mMapView.getMap();
		// 设置地图的缩放级别
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14);
		mBaiduMap.setMapStatus(msu);
		
		// Enables the location layer that setMyLocationData in onReceiveLocation draws into.
		mBaiduMap.setMyLocationEnabled(true);
		
		back_rl.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		my_location_img.setOnClickListener(this);
		
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		mSearch.destroy();
		mGeoCoderSearch.destroy();
		location.stop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		location.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		location.stop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;
			
		case R.id.rightButton:
			Intent intent = new Intent();
			// Falls back to the device's address when Utils.isNull reports that the caller passed
			// none.
			if(Utils.isNull(address))
				address = my_address;
			intent.putExtra("address", address);
			intent.putExtra("latitude", ptCenter.latitude);
			intent.putExtra("longitude", ptCenter.longitude);
			// The caller receives result code 1 together with the address and the ptCenter
			// coordinates.
			setResult(1, intent);
			finish();
			break;
			
		case R.id.my_location_img://定位我当前的位置
			if(my_location_Center == null)
				break;
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(my_location_Center);
			mBaiduMap.animateMapStatus(msu);
			// Reverse-geocoding the device position refreshes the bubble labels through listener.
			mGeoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(my_location_Center));
			break;
			
		case R.id.nav_img:
			navPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			navPopupWindow.setDestination(address);
			break;

		case R.id.baidu_map_btns:
			Intent intent2 = new Intent(this, NavSearchActivity.class);
			startActivity(intent2);
			navPopupWindow.dismiss();
			break;
			
		case R.id.show_path_btns:
			// 驾车路线规划
			PlanNode stNode = PlanNode.withCityNameAndPlaceName(my_city, nav_my_address);
			PlanNode enNode = PlanNode.withCityNameAndPlaceName(destination_city, nav_destination);
			
			Log.e("test", "==my_city=="+my_city + "==nav_my_address=="+nav_my_address+"=====destination_city==="+destination_city+"===nav_destination==="+nav_destination);
			// The answer arrives asynchronously in onGetDrivingRouteResult.
			mSearch.drivingSearch(new DrivingRoutePlanOption()
					.from(stNode).to(enNode));
			navPopupWindow.dismiss();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 定位SDK监听函数
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// map view 销毁后不在处理新接收的位置
		if (location == null || mMapView == null) {
			ToastUtils.showTextToast(this, "定位失败！");
			return;
		}
		
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 此处设置开发者获取到的方向信息,取值范围:0-360 。 顺时针 0-360
				.direction(0)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();

		mBaiduMap.setMyLocationData(locData);
		
		my_address = location.getAddrStr();
		my_city = location.getCity();
		// Joins without a separator, e.g. street "X Road" and number "12" give "X Road12".
		nav_my_address = location.getStreet() + location.getStreetNumber();
		my_location_Center = new LatLng(location.getLatitude(),location.getLongitude());
		// A new bubble view is inflated on every fix, and the label fields are repointed at it, so
		// later reverse-geocode results land in the newest view.
		view = LayoutInflater.from(this).inflate(R.layout.map_marker_layout, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		address_text = (TextView) view.findViewById(R.id.address_text);
		qu_text = (TextView) view.findViewById(R.id.qu_text);
		tip_img = (ImageView) view.findViewById(R.id.tip_img);
		content_ll = (LinearLayout) view.findViewById(R.id.content_ll);
		nav_img = (ImageView) view.findViewById(R.id.nav_img);
		nav_img.setOnClickListener(this);
		
		if("run".equals(from)){
			nav_img.setVisibility(View.GONE);
			rightButton.setVisibility(View.VISIBLE);
			// Alpha 100 of 255 makes the bubble backgrounds about 39% opaque.
			content_ll.getBackground().setAlpha(100);
			tip_img.getBackground().setAlpha(100);
			//定义Maker坐标点
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			//设置中心点
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
			if(isFirst)
				mBaiduMap.animateMapStatus(msu);
			
			if(isFirst){
				
				ptCenter = latLng;
				//构建Marker图标 
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.anjuke_icon_itis_position_two);
				//构建MarkerOption，用于在地图上添加Marker
				OverlayOptions options = new MarkerOptions()
											.position(ptCenter)
											.icon(bitmap)
											.zIndex(5)
											.draggable(true);
				marker = (Marker) mBaiduMap.addOverlay(options);
			
				isFirst = false;
				
				//反地理编码
				mGeoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(ptCenter));
				
				// The negative y offset lifts the bubble above the pin by the layout_y_120
				// dimension.
				mInfoWindow = new InfoWindow(view, ptCenter, -(int)getResources().getDimension(R.dimen.layout_y_120));
				mBaiduMap.showInfoWindow(mInfoWindow);
			}
			
			// Set again on each "run" fix, replacing the previous listener.
			mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
				
				@Override
				public void onMapStatusChangeStart(MapStatus arg0) {
				}
				
				@Override
				public void onMapStatusChangeFinish(MapStatus arg0) 
				{
					// When panning settles, the center stored by onMapStatusChange is looked up
					// again and the bubble is reshown there with the layout_y_100 offset.
					mGeoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(ptCenter));
					mInfoWindow = new InfoWindow(view, ptCenter, -(int)getResources().getDimension(R.dimen.layout_y_100));
					//添加一个气泡覆盖物
					mBaiduMap.showInfoWindow(mInfoWindow);
				}
				
				@Override
				public void onMapStatusChange(MapStatus arg0) {
					
					// The pin follows the map: each change reads the new center, requests its
					// address, clears every overlay and redraws the marker there.
					ptCenter = mBaiduMap.getMapStatus().target;
					mGeoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(ptCenter));
					mBaiduMap.clear();
					
					//构建Marker图标 
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.anjuke_icon_itis_position_two);
					//构建MarkerOption，用于在地图上添加Marker
					OverlayOptions options = new MarkerOptions()
												.position(ptCenter)
												.icon(bitmap)
												.zIndex(5)
												.draggable(true);
					marker = (Marker) mBaiduMap.addOverlay(options);
					
				}
			});
			
		} else if("order".equals(from)){
			nav_img.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.GONE);
			content_ll.getBackground().setAlpha(100);
			tip_img.getBackground().setAlpha(100);
			
			
			// Uses Android's platform Geocoder rather than the Baidu search, and getFromLocation
			// blocks this callback until it answers.
			Geocoder geoCoder = new Geocoder(getApplication());
			
			try {
				// Only the first match is requested; no match or an IOException skips the lines
				// below, leaving the destination name and city unchanged.
				List<Address> list=geoCoder.getFromLocation(latitude, longitude, 1);
				if(isFirst){
					isFirst = false;
				}else if(!list.isEmpty()){
					// Joins the first two address lines and the feature name with no separator.
					address = list.get(0).getAddressLine(0) + list.get(0).getAddressLine(1) + list.get(0).getFeatureName();
				}
				if(!list.isEmpty()){
					nav_destination = list.get(0).getFeatureName();
					destination_city = list.get(0).getLocality();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The pin goes at the intent coordinates even when the lookup failed.
			ptCenter = new LatLng(latitude, longitude);
			//设置中心点
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ptCenter);
			mBaiduMap.animateMapStatus(msu);
			
			//构建Marker图标 
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.anjuke_icon_itis_position_two);
			//构建MarkerOption，用于在地图上添加Marker
			OverlayOptions options = new MarkerOptions()
										.position(ptCenter)
										.icon(bitmap)
										.zIndex(5)
										.draggable(true);
			marker = (Marker) mBaiduMap.addOverlay(options);
			
			// Fixed destination caption shown with the address text.
			qu_text.setText("目的地");
			address_text.setText(address);
			mInfoWindow = new InfoWindow(view, ptCenter, -(int)getResources().getDimension(R.dimen.layout_y_100));
			mBaiduMap.showInfoWindow(mInfoWindow);
		}
	}

	/**
	 * Handles the reverse-geocode requests made from onClick, onReceiveLocation and the map status
	 * listener.
	 */
	OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
		// No forward geocoding is requested here, so this only reports failures.
		public void onGetGeoCodeResult(GeoCodeResult result) {
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(MapActivity.this, "抱歉，未能找到结果",
						Toast.LENGTH_LONG).show();
				return;
			}

		}

		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(MapActivity.this, "抱歉，未能找到结果",
						Toast.LENGTH_LONG).show();
				return;
			}
			if(result!=null)
			{
				// Only the first nearby POI is used: its address goes to qu_text and its name to
				// address_text; an empty list leaves both labels as they were.
				if((result.getPoiList()!=null)&&(result.getPoiList().size()>0))
				{
					String shopping_name = result.getPoiList().get(0).name;
					String address = result.getPoiList().get(0).address;
					qu_text.setText(address);
					address_text.setText(shopping_name);
				}
			}
			else
			{
				qu_text.setText("");
				address_text.setText("");
			}
		}
	};

	/**
	 * 驾车路线覆盖物
	 *
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Custom start and end icons are used only when useDefaultIcon is true; otherwise null is
         * returned to DrivingRouteOverlay.
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            }
            return null;
        }
		
    }
	
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// A null result stops after the toast; a non-null error also shows the toast, then draws
		// nothing, because only NO_ERROR reaches the drawing block.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            if (result == null) {
                return;
            }
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
        	
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            nodeIndex = -1;
            // Only the first suggested route is drawn, and nodeIndex is reset to -1 with it.
            route = result.getRouteLines().get(0);
            MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
            routeOverlay = overlay;
            // Marker taps on the map now go to the route overlay.
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
        }
	}
	
	
	/**
	 * Only driving searches are issued here, so transit and walking results are ignored.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult arg0) {}
	
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult arg0) {}
	
}
