/*
 * Drives the Run tab's list of free orders after logging in as runner1. It covers the order
 * numbers shown, grabbing, pull-to-refresh, running without a location fix, picking a place on the
 * map, and calling. The list has one header and one footer, so the helpers skip position 0 and the
 * last position. row(main, i) reads child i + 1 without scrolling, so it only reaches rows already
 * on screen. drag builds a touch gesture that the map and order tests reuse.
 */
package com.dorrivex.BaiHuiGozone.activity.run;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

public class RunTabTest extends BaseTest {

	static MainActivity openRunTab() {
		MainActivity main = start(waitForStart(login("runner1", "123456")));
		// More than 2 items means at least one order row besides the header and footer.
		waitFor(() -> list(main).getCount() > 2);
		return main;
	}

	static ListView list(MainActivity main) {
		return main.findViewById(R.id.order_listview);
	}

	static View row(MainActivity main, int i) {
		// The + 1 skips the header, and subtracting the first visible position turns the adapter
		// position into a child index.
		return list(main).getChildAt(i + 1 - list(main).getFirstVisiblePosition());
	}

	static String sns(MainActivity main) {
		ListView list = list(main);
		StringBuilder out = new StringBuilder();
		// Asks the adapter for each row's view directly, so off-screen rows are included. Running
		// i from 1 to count - 2 skips the header and footer, and each order number is followed by
		// a space.
		for (int i = 1; i < list.getCount() - 1; i++)
			out.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.mm_order)).getText()).append(' ');
		return out.toString();
	}

	static String title(MainActivity main) {
		return ((TextView) main.findViewById(R.id.title_text)).getText().toString();
	}

	public static void drag(View view, float x, float y, float toX, float toY) {
		// All events share the time t. Four moves split the distance into quarters: dragging y
		// from 100 to 400 moves through 175, 250, 325 and 400, then lifts at the end point.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int k = 1; k <= 4; k++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + (toX - x) * k / 4, y + (toY - y) * k / 4, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void listsFreeOrdersNearestFirst() {
		MainActivity main = openRunTab();
		// Six free orders appear in this order, and the title changes to 浙江图书馆 once the location
		// is resolved.
		assertEquals("PT20250601001 PT20250601002 PT20250601003 PT20250601004 PT20250601005 PT20250601006 ", sns(main));
		waitFor(() -> title(main).equals("浙江图书馆"));
	}

	@Test
	public void grabReloadsUntilFiveOpen() {
		MainActivity main = openRunTab();
		// Each grab of the top row removes it from the list, so the list next starts with 002,
		// then 003, then 004. runner1 already holds two open orders (7 and 8 in the Order tab), so
		// three grabs reach five.
		for (int n = 2; n <= 4; n++) {
			row(main, 0).findViewById(R.id.grab_text).performClick();
			String next = "PT2025060100" + n;
			waitFor(() -> sns(main).startsWith(next));
		}
		assertTrue(ShadowToast.showedToast("抢单成功"));
		row(main, 0).findViewById(R.id.grab_text).performClick();
		// A fourth grab is refused with the limit toast, and the list keeps 004 to 006.
		waitFor(() -> ShadowToast.showedToast("抢单数超过了5"));
		assertEquals("PT20250601004 PT20250601005 PT20250601006 ", sns(main));
	}

	@Test
	public void grabAnsweredAfterNextFix() {
		MainActivity main = openRunTab();
		// the next fix (one a minute) comes in after the tap, before the grab's answer
		ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
		row(main, 0).findViewById(R.id.grab_text).performClick();
		waitFor(() -> ShadowToast.showedToast("抢单成功"));
	}

	@Test
	public void pullToRefreshReloads() {
		MainActivity main = openRunTab();
		TextView hint = main.findViewById(R.id.mylistview_header_hint);
		drag(list(main), 100, 100, 100, 400);
		// The hint reads 正在刷新... while loading and 下拉刷新 after. 8 items are six orders plus the
		// header and footer.
		assertEquals("正在刷新...", hint.getText().toString());
		waitFor(() -> hint.getText().toString().equals("下拉刷新"));
		assertEquals(8, list(main).getCount());
		// Offline, the refresh still ends and the hint resets.
		offline(() -> {
			drag(list(main), 100, 100, 100, 400);
			assertEquals("正在刷新...", hint.getText().toString());
			waitFor(() -> hint.getText().toString().equals("下拉刷新"));
		});
	}

	@Test
	public void noFixShowsLocateFailed() {
		// clearProperty returns the earlier value, which finally restores so later tests still get
		// a fix.
		String position = System.clearProperty("baidu.location");
		try {
			MainActivity main = start(waitForStart(login("runner1", "123456")));
			waitFor(() -> title(main).equals("定位失败"));
			main.findViewById(R.id.rightImageButton).performClick();
			assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
			// 2 items are just the header and footer: no orders are loaded without a fix.
			assertEquals(2, list(main).getCount());
		} finally {
			System.setProperty("baidu.location", position);
		}
	}

	@Test
	public void pickPlaceOnMapReloadsList() {
		MainActivity main = openRunTab();
		// Tapping the title starts MapActivity to pick a place, and its result is handed back to
		// main by hand. The list then reloads starting with 002, and the title shows 杭州市曙光路73号.
		main.findViewById(R.id.title_text).performClick();
		Intent pick = waitForStart(main);
		MapActivity map = start(pick);
		View mapView = map.findViewById(R.id.mapView);
		waitFor(() -> texts(mapView).contains("浙江图书馆"));
		drag(mapView, 200, 300, 167, 178);
		waitFor(() -> texts(mapView).equals("杭州市北山街1号\n断桥残雪\n"));
		map.findViewById(R.id.rightButton).performClick();
		shadowOf(main).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		waitFor(() -> sns(main).startsWith("PT20250601002"));
		assertEquals("杭州市曙光路73号", title(main));
	}

	@Test
	public void callShopPhone() {
		MainActivity main = openRunTab();
		// mmphone shows one number with cancel and call buttons. mphone instead lists the shop's
		// two numbers.
		row(main, 0).findViewById(R.id.mmphone).performClick();
		assertEquals("13900000011\n[取消]\n[呼叫]\n", texts(popup().getContentView()));
		popup().getContentView().findViewById(R.id.cancel_text).performClick();
		assertFalse(popup().isShowing());

		row(main, 0).findViewById(R.id.mphone).performClick();
		PopupWindow phones = popup();
		assertEquals("选择要拨打的商家电话\n[0571-87065871]\n[13957100001]\n", texts(phones.getContentView()));
		// Picking the second number closes the list and opens a confirm popup; its sure button
		// starts ACTION_CALL with that number.
		phones.getContentView().findViewById(R.id.phone2_text).performClick();
		assertFalse(phones.isShowing());
		popup().getContentView().findViewById(R.id.sure_text).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13957100001", call.getDataString());
	}
}
