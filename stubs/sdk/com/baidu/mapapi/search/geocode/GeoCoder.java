// 替身: 百度地图检索的 GeoCoder (检索服务端不重建). 反地理编码从地点表算: 离那点 1 公里内的地点,
// 近的在前; 结果稍后在主线程交给监听器.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.Place;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * This returns nothing, while the real reverseGeoCode returns a boolean telling whether the
	 * request was sent.
	 */
	public void reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.error = SearchResult.ERRORNO.NO_ERROR;
		for (Place p : Place.nearest(option.location.latitude, option.location.longitude, 1000)) {
			PoiInfo poi = new PoiInfo();
			poi.name = p.name;
			poi.address = p.address();
			result.poiList.add(poi);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onGetReverseGeoCodeResult(result);
			}
		});
	}

	/** 销毁后不再回调 */
	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
