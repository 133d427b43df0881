// 替身: 百度地图 SDK 的 MarkerOptions, 标记的位置、图标和叠放次序.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

	LatLng position;
	BitmapDescriptor icon;
	int zIndex;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	/** zIndex 大的画在上面 */
	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	/** 替身的标记不能拖动 */
	public MarkerOptions draggable(boolean draggable) {
		return this;
	}
}
