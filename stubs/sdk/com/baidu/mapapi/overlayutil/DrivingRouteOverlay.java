// 替身: 百度地图 SDK 示例中的 DrivingRouteOverlay, 把一条驾车路线画成标记: 起点、各步的起点、终点.
// 起点和终点的图标由子类给出; 没有图标的标记 MapView 画成圆点.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {

	private DrivingRouteLine routeLine;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(DrivingRouteLine routeLine) {
		this.routeLine = routeLine;
	}

	@Override
	List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> list = new ArrayList<OverlayOptions>();
		List<DrivingRouteLine.DrivingStep> steps = routeLine.getAllStep();
		// 第一步的起点就是路线起点, 不再另画
		for (int i = 1; i < steps.size(); i++)
			list.add(new MarkerOptions().position(steps.get(i).getEntrance().getLocation()));
		list.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(getStartMarker()));
		list.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(getTerminalMarker()));
		return list;
	}

	/** 起点图标, null 即不用图标 */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** 终点图标, null 即不用图标 */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}
}
