// 替身: 百度地图检索的 RouteLine, 一条路线: 起点、终点、全程距离和各段.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T> {

	protected RouteNode starting;
	protected RouteNode terminal;
	protected int distance;
	protected List<T> steps;

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	/** 全程距离, 米 */
	public int getDistance() {
		return distance;
	}

	public List<T> getAllStep() {
		return steps;
	}
}
