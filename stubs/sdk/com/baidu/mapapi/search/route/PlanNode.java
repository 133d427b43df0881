// 替身: 百度地图检索的 PlanNode, 路线的起点或终点 (城市加地名).
package com.baidu.mapapi.search.route;

public class PlanNode {

	final String city;
	final String name;

	private PlanNode(String city, String name) {
		this.city = city;
		this.name = name;
	}

	public static PlanNode withCityNameAndPlaceName(String city, String name) {
		return new PlanNode(city, name);
	}
}
