// 替身: 百度地图 SDK 的 MapStatus, 地图的中心点和缩放级别.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

	public final LatLng target;
	/**
	 * zoom is package-private here, while the Baidu MapStatus makes it public like target.
	 */
	final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
