/*
 * Tests for the run tab that MainActivity opens after logging in as runner1. They cover the orders
 * listed for the reported position, grabbing the same order twice, the shop address opened as a
 * WGS-84 geo URI, and the current address opening MapActivity.
 */
package com.dorrivex.BaiHuiGozone.ui.fragment;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.activity.run.MapActivity;
import com.dorrivex.BaiHuiGozone.ui.activity.LoginActivity;
import com.dorrivex.BaiHuiGozone.ui.activity.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RunFragmentTest extends BaseTest {

	static MainActivity openRunTab() {
		MainActivity main = start(waitForStart(login(LoginActivity.class, "runner1", "123456")));
		// The adapter count includes two entries besides the orders, so a count above 2 means
		// orders arrived; with 6 orders the count is 8.
		waitFor(() -> list(main).getAdapter().getCount() > 2);
		return main;
	}

	static ListView list(MainActivity main) {
		return ((PullToRefreshListView) main.findViewById(R.id.list)).getRefreshableView();
	}

	static String row(ListView list, int i) {
		// getView positions count the header views, so order i sits at i plus the header count.
		return texts(list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list));
	}

	@Test
	public void ordersAtReportedPosition() {
		MainActivity main = openRunTab();
		ListView list = list(main);
		assertEquals(6, list.getAdapter().getCount() - 2);
		assertTrue(row(list, 0).startsWith("订单号：\nPT20250601001\n知味观(湖滨店)\n商家地址：\n[杭州市上城区仁和路83号]\n"));
		assertTrue(row(list, 5).contains("PT20250601006"));
		assertEquals("杭州市曙光路73号", ((TextView) main.findViewById(R.id.address)).getText().toString());
	}

	@Test
	public void grabOnce() {
		MainActivity main = openRunTab();
		ListView list = list(main);
		// Child 0 is the list header, so child 1 is the first order's row, the one at 仁和路83号.
		list.getChildAt(1).findViewById(R.id.grab).performClick();
		waitFor(() -> ShadowToast.showedToast("抢单成功"));
		// Grabbing the same order a second time must be refused as already taken.
		list.getChildAt(1).findViewById(R.id.grab).performClick();
		waitFor(() -> ShadowToast.showedToast("订单已被抢走"));
	}

	@Test
	public void shopAddressOpensGeoInWgs84() {
		MainActivity main = openRunTab();
		list(main).getChildAt(1).findViewById(R.id.mmbusiness_address).performClick();
		// the shop's Baidu point 30.2715,120.157 is about 30.2678,120.1458 in WGS-84
		assertTrue(waitForStart(main).getDataString().matches("geo:(30\\.267[78]\\d*),(120\\.145[78]\\d*)\\?q=\\1,\\2\\(" + Uri.encode("杭州市上城区仁和路83号") + "\\)"));
	}

	@Test
	public void addressOpensMap() {
		MainActivity main = openRunTab();
		main.findViewById(R.id.address).performClick();
		Intent intent = waitForStart(main);
		// When opened from this tab, the map gets no "from" extra.
		assertNull(intent.getStringExtra("from"));
		MapActivity map = start(intent);
		ViewGroup mapView = map.findViewById(R.id.mapView);
		// the first fix shows the runner's position
		waitFor(() -> mapView.getChildCount() > 0);
		assertFalse(map.isFinishing());
	}
}
