// 替身: 百度地图检索的 DrivingRouteLine, 一条驾车路线. 替身的路线从一个地点直行到下一个地点,
// 每段一步, 距离是两点间的直线距离.
package com.baidu.mapapi.search.route;

import com.baidu.Place;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

	private static final String[] DIRECTIONS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };

	/**
	 * Holds only an entrance and text; the real DrivingStep also reports its distance, duration
	 * and exit node.
	 */
	public static class DrivingStep {

		private final RouteNode entrance;
		private final String instructions;

		DrivingStep(RouteNode entrance, String instructions) {
			this.entrance = entrance;
			this.instructions = instructions;
		}

		/** 这一步的起点 */
		public RouteNode getEntrance() {
			return entrance;
		}

		public String getInstructions() {
			return instructions;
		}
	}

	/** 依次经过 places 的路线 */
	DrivingRouteLine(List<Place> places) {
		steps = new ArrayList<DrivingStep>();
		for (int i = 0; i + 1 < places.size(); i++) {
			Place a = places.get(i), b = places.get(i + 1);
			int d = (int) Math.round(a.distanceTo(b.latitude, b.longitude));
			distance += d;
			steps.add(new DrivingStep(node(a), "从" + a.name + "向" + direction(a, b) + "行驶" + d + "米，到达" + b.name));
		}
		starting = node(places.get(0));
		terminal = node(places.get(places.size() - 1));
	}

	private static RouteNode node(Place p) {
		return RouteNode.location(new LatLng(p.latitude, p.longitude));
	}

	/** a 到 b 的方向, 八个方位之一 */
	private static String direction(Place a, Place b) {
		double angle = Math.toDegrees(Math.atan2((b.longitude - a.longitude) * Math.cos(Math.toRadians(a.latitude)),
				b.latitude - a.latitude));
		return DIRECTIONS[(int) Math.round((angle + 360) / 45) % 8];
	}
}
