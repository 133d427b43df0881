/*
 * Checks MapActivity in two modes, plus the NavSearchActivity route search it leads to. In the
 * first it shows a customer's destination opened from the Run tab; in the second it picks a point
 * when started with from=run. The helpers build on one another: openCustomerMap goes through
 * RunTabTest.openRunTab, and openNavSearch adds navButton on top of openCustomerMap. markers and
 * navButton are also used by OrderTabTest to see a drawn route.
 */
package com.dorrivex.BaiHuiGozone.activity.run;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.activity.MainActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

public class MapActivityTest extends BaseTest {

	static MapActivity openCustomerMap() {
		MainActivity main = RunTabTest.openRunTab();
		// Row 1's customer address opens the map. The wait ends once the map view's text includes
		// the destination label.
		RunTabTest.row(main, 1).findViewById(R.id.mmuser_address).performClick();
		MapActivity map = start(waitForStart(main));
		waitFor(() -> texts(map.findViewById(R.id.mapView)).contains("目的地"));
		return map;
	}

	/**
	 * Counts child views of the map view whose tag is a Marker. The destination alone gives 1; a
	 * drawn route adds more, hence the "> 1" waits.
	 */
	public static int markers(MapActivity map) {
		ViewGroup mapView = map.findViewById(R.id.mapView);
		int n = 0;
		for (int i = 0; i < mapView.getChildCount(); i++)
			if (mapView.getChildAt(i).getTag() instanceof Marker)
				n++;
		return n;
	}

	public static void navButton(MapActivity map, int id) {
		// nav_img opens the navigation popup, and id picks one of its buttons.
		map.findViewById(R.id.nav_img).performClick();
		popup().getContentView().findViewById(id).performClick();
	}

	static NavSearchActivity openNavSearch() {
		MapActivity map = openCustomerMap();
		navButton(map, R.id.baidu_map_btns);
		NavSearchActivity nav = start(waitForStart(map));
		// NavSearchActivity fills the start box itself (曙光路73号 in navSearchShowsRoute), so the
		// wait ends once that box is no longer empty.
		waitFor(() -> ((EditText) nav.findViewById(R.id.start_edit)).getText().length() > 0);
		return nav;
	}

	static void search(NavSearchActivity nav, String start, String end) {
		((EditText) nav.findViewById(R.id.start_edit)).setText(start);
		((EditText) nav.findViewById(R.id.end_edit)).setText(end);
		nav.findViewById(R.id.search_btn).performClick();
	}

	@Test
	public void orderModeShowsDestinationAndRoute() {
		MapActivity map = openCustomerMap();
		assertEquals("目的地\n杭州市上城区解放路138号\n", texts(map.findViewById(R.id.mapView)));
		// In destination mode the confirm button is hidden and only the destination marker is
		// drawn.
		assertEquals(View.GONE, map.findViewById(R.id.rightButton).getVisibility());
		assertEquals(1, markers(map));
		map.findViewById(R.id.nav_img).performClick();
		// The popup names the destination. It is dismissed so navButton can open it again.
		assertTrue(texts(popup().getContentView()).startsWith("导航到  杭州市上城区解放路138号\n"));
		popup().dismiss();
		// the driving route from the runner's street to the geocoded destination
		navButton(map, R.id.show_path_btns);
		waitFor(() -> markers(map) > 1);
	}

	/** The device's geocoder knows no place there. */
	@Implements(Geocoder.class)
	public static class NoPlace {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return Collections.emptyList();
		}
	}

	@Test
	@Config(shadows = NoPlace.class)
	public void orderModeWithoutGeocodedPlace() {
		MapActivity map = openCustomerMap();
		assertEquals("目的地\n杭州市上城区解放路138号\n", texts(map.findViewById(R.id.mapView)));
	}

	@Test
	public void pickedPointStaysOnNextFix() {
		// In pick mode, a drag moves the map centre onto 北山街1号. After a minute of idle time the
		// next location fix comes in; the confirm button must still return the picked point,
		// compared exactly with delta 0.
		MapActivity map = start(new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("from", "run"));
		MapView mapView = map.findViewById(R.id.mapView);
		waitFor(() -> texts(mapView).contains("浙江图书馆"));
		RunTabTest.drag(mapView, 200, 300, 167, 178);
		waitFor(() -> texts(mapView).equals("杭州市北山街1号\n断桥残雪\n"));
		LatLng picked = mapView.getMap().getMapStatus().target;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		map.findViewById(R.id.rightButton).performClick();
		assertEquals(picked.latitude, shadowOf(map).getResultIntent().getDoubleExtra("latitude", 0), 0);
		assertEquals(picked.longitude, shadowOf(map).getResultIntent().getDoubleExtra("longitude", 0), 0);
	}

	@Test
	public void navSearchShowsRoute() {
		NavSearchActivity nav = openNavSearch();
		assertEquals("曙光路73号", ((EditText) nav.findViewById(R.id.start_edit)).getText().toString());
		search(nav, "曙光路73号", "断桥残雪");
		TextView route = nav.findViewById(R.id.route_text);
		waitFor(() -> route.getText().length() > 0);
		// The route text begins with the total length, here 1482 metres.
		assertTrue(route.getText().toString().startsWith("全程约1482米"));
	}

	@Test
	public void navSearchRefusesUnclearPlaces() {
		NavSearchActivity nav = openNavSearch();
		// The three refusals are: a place with no result, a bare street name that is ambiguous,
		// and an empty end box. The last toast appears at once, so no wait is needed.
		search(nav, "曙光路73号", "西溪湿地");
		waitFor(() -> ShadowToast.showedToast("抱歉，未找到结果"));
		search(nav, "曙光路73号", "北山街");
		waitFor(() -> ShadowToast.showedToast("起点或终点不明确，请输入完整的地名"));
		search(nav, "曙光路73号", "");
		assertEquals("请输入起点和终点", ShadowToast.getTextOfLatestToast());
	}
}
