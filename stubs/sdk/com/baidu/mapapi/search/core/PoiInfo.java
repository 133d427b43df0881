// 替身: 百度地图检索的 PoiInfo, 一个地点的名称和地址.
package com.baidu.mapapi.search.core;

public class PoiInfo {

	public String name;
	public String address;
}
