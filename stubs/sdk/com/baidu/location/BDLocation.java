// 替身: 百度定位 SDK 的 BDLocation. 位置由 LocationClient 按系统属性 baidu.location 给出,
// 地址取自地点表里最近的地点 (只在选项要地址时才有).
package com.baidu.location;

public class BDLocation {

	double latitude;
	double longitude;
	String city;
	String street;
	String streetNumber;
	String addrStr;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** 精度半径, 米: 位置是设定的, 没有误差 */
	public float getRadius() {
		return 0;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public boolean hasAddr() {
		return addrStr != null;
	}
}
