// 替身: 百度地图检索的 GeoCodeResult (地址到坐标的结果; 替身的 GeoCoder 只做反地理编码, 不产生它).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
