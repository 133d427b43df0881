// 替身: 百度地图 SDK 的 MapStatusUpdate, 对地图状态的一次改动 (换中心、换级别或缩放到一个范围).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {

	LatLng target;
	float zoom = Float.NaN;
	LatLngBounds bounds;

	/** 在 width x height 像素的地图上把改动用到 old 上 */
	MapStatus apply(MapStatus old, int width, int height) {
		if (bounds != null) {
			double x1 = MapView.worldX(bounds.southwest.longitude), x2 = MapView.worldX(bounds.northeast.longitude);
			double y1 = MapView.worldY(bounds.northeast.latitude), y2 = MapView.worldY(bounds.southwest.latitude);
			// 范围占地图的八成, 边上的标记也在图内; 级别限在 3 到 21
			double z = Math.log(Math.min(width * 0.8 / (x2 - x1), height * 0.8 / (y2 - y1)) / 256) / Math.log(2);
			return new MapStatus(MapView.fromWorld((x1 + x2) / 2, (y1 + y2) / 2), (float) Math.max(3, Math.min(21, z)));
		}
		return new MapStatus(target != null ? target : old.target, Float.isNaN(zoom) ? old.zoom : zoom);
	}
}
