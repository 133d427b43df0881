// 替身: 百度地图检索的 ReverseGeoCodeResult, 一个点附近的地点 (近的在前).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the nearby places; the real result also carries the point's own address and location.
 */
public class ReverseGeoCodeResult extends SearchResult {

	final List<PoiInfo> poiList = new ArrayList<PoiInfo>();

	public List<PoiInfo> getPoiList() {
		return poiList;
	}
}
