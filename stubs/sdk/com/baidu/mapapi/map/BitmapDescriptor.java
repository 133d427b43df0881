// 替身: 百度地图 SDK 的 BitmapDescriptor, 标记的图标 (记下资源 id, MapView 画时再取图).
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}
}
