// 替身: 设备的地理编码服务 (android.location.Geocoder), 拿不到真的. 这里没有设备, Robolectric 的 Geocoder
// 什么也不答; 这个 shadow 答百度替身地点表 (com/baidu/places.txt) 里离这个位置最近的地点.
// src/test/resources/robolectric.properties 让启动和每个测试都用它.
package device;

import android.location.Address;
import android.location.Geocoder;

import com.baidu.Place;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class ShadowGeocoder {

	/** 地址第 0 行城市, 第 1 行街道和门牌; 城市 (locality) 和地点名 (feature name) */
	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		// Ignores maxResults; Android's Geocoder returns at most that many.
		Place p = Place.nearest(latitude, longitude, Double.MAX_VALUE).get(0);
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, p.city);
		address.setAddressLine(1, p.street + p.number);
		address.setLocality(p.city);
		address.setFeatureName(p.name);
		return Collections.singletonList(address);
	}
}
