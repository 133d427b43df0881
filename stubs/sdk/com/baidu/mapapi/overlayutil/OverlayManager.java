// 替身: 百度地图 SDK 示例中的 OverlayManager, 把一组覆盖物加到地图上并缩放到它们的范围;
// 作标记点击监听器时认领自己的标记.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

	final BaiduMap baiduMap;
	final List<Marker> overlays = new ArrayList<Marker>();

	public OverlayManager(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	/** 要加到地图上的覆盖物 */
	abstract List<OverlayOptions> getOverlayOptions();

	public final void addToMap() {
		for (OverlayOptions options : getOverlayOptions())
			overlays.add(baiduMap.addOverlay(options));
	}

	/** 地图缩放到刚好看全这些覆盖物 */
	public void zoomToSpan() {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (Marker marker : overlays)
			builder.include(marker.getPosition());
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
	}

	/** 点到自己的标记即处理了这次点击 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return overlays.contains(marker);
	}
}
