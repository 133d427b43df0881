// 替身: 百度地图检索的 RoutePlanSearch (检索服务端不重建). 驾车路线从地点表算: 起点和终点按城市
// 和地名找地点, 路线依次经过两点连线两侧 500 米内、位于两点之间的地点; 结果稍后在主线程交给监听器.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.Place;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoutePlanSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/**
	 * This returns nothing, while the real drivingSearch returns a boolean telling whether the
	 * request was sent.
	 */
	public void drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = new DrivingRouteResult();
		List<Place> from = Place.find(option.from.city, option.from.name);
		List<Place> to = Place.find(option.to.city, option.to.name);
		if (from.isEmpty() || to.isEmpty()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else if (from.size() > 1 || to.size() > 1) {
			// The stub sets only the error code; the real result also offers candidate addresses
			// through getSuggestAddrInfo, which this stub's DrivingRouteResult lacks.
			result.error = SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR;
		} else {
			result.error = SearchResult.ERRORNO.NO_ERROR;
			result.routeLines = Collections.singletonList(new DrivingRouteLine(through(from.get(0), to.get(0))));
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetDrivingRouteResult(result);
			}
		});
	}

	/** 销毁后不再回调 */
	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	/** 起点、两点之间连线两侧 500 米内的地点 (按离起点远近)、终点 */
	private static List<Place> through(Place start, Place end) {
		// 平面近似, 单位是纬度一度; 经度一度要乘 cos(纬度)
		double k = Math.cos(Math.toRadians(start.latitude));
		double dx = (end.longitude - start.longitude) * k, dy = end.latitude - start.latitude;
		double len = Math.sqrt(dx * dx + dy * dy);
		final Map<Place, Double> along = new HashMap<Place, Double>();
		for (Place p : Place.all()) {
			double px = (p.longitude - start.longitude) * k, py = p.latitude - start.latitude;
			double t = (px * dx + py * dy) / (len * len);
			double side = Math.abs(px * dy - py * dx) / len * 111000;
			if (p != start && p != end && t > 0 && t < 1 && side <= 500)
				along.put(p, t);
		}
		List<Place> places = new ArrayList<Place>(along.keySet());
		Collections.sort(places, new Comparator<Place>() {
			@Override
			public int compare(Place a, Place b) {
				return Double.compare(along.get(a), along.get(b));
			}
		});
		places.add(0, start);
		places.add(end);
		return places;
	}
}
