// 替身: 百度定位 SDK 的 LocationClientOption. 替身只用到定位间隔, 地址总是给;
// 定位模式、坐标系、GPS 和通知开关对它没有区别 (位置是设定的, 已是百度坐标).
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	int scanSpan;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	/** 每隔 span 毫秒定位一次 */
	public void setScanSpan(int span) {
		scanSpan = span;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setLocationNotify(boolean notify) {
	}
}
