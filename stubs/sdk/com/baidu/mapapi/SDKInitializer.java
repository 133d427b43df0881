// 替身: 百度地图 SDK 的 SDKInitializer. 真 SDK 在这里启动地图引擎; 替身的地图、定位和检索
// 不用引擎, 没有要初始化的.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
