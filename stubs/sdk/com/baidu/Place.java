// 替身: 百度定位和检索服务端的地点数据. 这里只有同目录下 places.txt 的一张小地点表,
// 定位 (LocationClient)、反地理编码 (GeoCoder) 和驾车路线 (RoutePlanSearch) 都从它算.
package com.baidu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Place {

	private static List<Place> places;

	public final String name;
	public final String city;
	public final String street;
	public final String number;
	public final double latitude;
	public final double longitude;

	private Place(String[] f) {
		name = f[0];
		city = f[1];
		street = f[2];
		number = f[3];
		latitude = Double.parseDouble(f[4]);
		longitude = Double.parseDouble(f[5]);
	}

	/** 城市、街道、门牌连成的地址 */
	public String address() {
		return city + street + number;
	}

	/** 到 (lat, lon) 的球面距离, 米 */
	public double distanceTo(double lat, double lon) {
		double p1 = Math.toRadians(latitude), p2 = Math.toRadians(lat);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon - longitude) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	/** 地点表 (第一次用时从 places.txt 读入) */
	public static synchronized List<Place> all() {
		if (places == null) {
			List<Place> list = new ArrayList<Place>();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					Place.class.getResourceAsStream("places.txt"), "UTF-8"))) {
				String line;
				while ((line = in.readLine()) != null) {
					if (line.trim().length() > 0 && !line.startsWith("#"))
						list.add(new Place(line.trim().split("\\|")));
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			places = list;
		}
		return places;
	}

	/** 离 (lat, lon) 不超过 maxMeters 米的地点, 近的在前 */
	public static List<Place> nearest(final double lat, final double lon, double maxMeters) {
		List<Place> list = new ArrayList<Place>();
		for (Place p : all()) {
			if (p.distanceTo(lat, lon) <= maxMeters)
				list.add(p);
		}
		Collections.sort(list, new Comparator<Place>() {
			@Override
			public int compare(Place a, Place b) {
				return Double.compare(a.distanceTo(lat, lon), b.distanceTo(lat, lon));
			}
		});
		return list;
	}

	/**
	 * 城市 city 里名为 name 的地点: 名称或 "街道+门牌" 完全相同的; 没有时取名称或地址含 name 的.
	 * 多于一个即地名不明确.
	 */
	public static List<Place> find(String city, String name) {
		List<Place> same = new ArrayList<Place>();
		List<Place> like = new ArrayList<Place>();
		if (name == null || name.length() == 0)
			return same;
		for (Place p : all()) {
			if (!p.city.equals(city))
				continue;
			if (p.name.equals(name) || (p.street + p.number).equals(name))
				same.add(p);
			else if (p.name.contains(name) || p.address().contains(name))
				like.add(p);
		}
		return same.isEmpty() ? like : same;
	}
}
