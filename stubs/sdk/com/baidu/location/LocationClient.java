// 替身: 百度定位 SDK 的 LocationClient (定位设备). start() 之后稍后在主线程报告系统属性
// baidu.location ("纬度,经度") 给出的位置, 地址取地点表里最近的地点; 没有这个属性即定位不到, 报 null.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.Place;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation location = locate();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
				l.onReceiveLocation(location);
			// This stub reports again after scanSpan ms for any span, 0 included, while the Baidu
			// SDK treats a span under 1000 ms as a single fix.
			if (started)
				handler.postDelayed(this, option.scanSpan);
		}
	};

	/** 替身不连定位服务, 用不到 context */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** 已开始时不再重复开始 */
	public void start() {
		if (started)
			return;
		started = true;
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	private BDLocation locate() {
		String setting = System.getProperty("baidu.location");
		if (setting == null)
			return null;
		String[] ll = setting.split(",");
		BDLocation location = new BDLocation();
		location.latitude = Double.parseDouble(ll[0].trim());
		location.longitude = Double.parseDouble(ll[1].trim());
		Place p = Place.nearest(location.latitude, location.longitude, Double.MAX_VALUE).get(0);
		location.city = p.city;
		location.street = p.street;
		location.streetNumber = p.number;
		location.addrStr = p.address();
		return location;
	}
}
