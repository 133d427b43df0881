// 替身: 百度地图 SDK 的 BaiduMap (地图控制器). 记下地图状态、标记、信息窗、我的位置和监听器,
// 变了就让 MapView 重画; 状态改动后稍后在主线程回调状态监听, 拖动地图和点标记时由 MapView 回调.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** 开始时与真 SDK 一样: 北京, 12 级 */
	MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
	final List<Marker> markers = new ArrayList<Marker>();
	InfoWindow infoWindow;
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	OnMapStatusChangeListener statusListener;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.apply(status, mapView.getWidth(), mapView.getHeight());
		mapView.requestLayout();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (statusListener != null) {
					statusListener.onMapStatusChangeStart(status);
					statusListener.onMapStatusChange(status);
					statusListener.onMapStatusChangeFinish(status);
				}
			}
		});
	}

	/** 替身不画动画: 与 setMapStatus 相同 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		mapView.refresh();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		mapView.refresh();
	}

	/** 替身的覆盖物只有标记 */
	public Marker addOverlay(OverlayOptions options) {
		// Any OverlayOptions other than MarkerOptions fails this cast, while the Baidu SDK also
		// accepts lines, polygons and text.
		Marker marker = new Marker((MarkerOptions) options);
		markers.add(marker);
		mapView.refresh();
		return marker;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
		mapView.refresh();
	}

	/** 清掉所有标记和信息窗 */
	public void clear() {
		markers.clear();
		infoWindow = null;
		mapView.refresh();
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	/** 替身的标记点了没有反应, 不回调 */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	/** MapView 销毁: 不再回调 */
	void destroy() {
		statusListener = null;
		handler.removeCallbacksAndMessages(null);
		clear();
	}
}
