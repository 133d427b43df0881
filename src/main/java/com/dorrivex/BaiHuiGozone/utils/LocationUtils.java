package com.dorrivex.BaiHuiGozone.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：start() 之后把每次定位结果（百度坐标，带地址）交给 OnLocationListener，stop() 停止
 */
public class LocationUtils {

	private LocationClient mLocationClient;

	public LocationUtils(Context context, final OnLocationListener listener) {
		mLocationClient = new LocationClient(context);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				listener.onReceiveLocation(location);
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");// 百度地图用的坐标系
		option.setScanSpan(60 * 1000);// 每分钟定位一次
		option.setIsNeedAddress(true);// 要地址（城市、街道、门牌）
		mLocationClient.setLocOption(option);
	}

	public void start() {
		mLocationClient.start();
	}

	public void stop() {
		mLocationClient.stop();
	}

	public interface OnLocationListener {
		void onReceiveLocation(BDLocation location);
	}
}
