/*
 * Tests for the order tab of the ui MainActivity after logging in as 13800000001. They cover the
 * in-progress page with orders 7 (unpaid) and 8 (paid), the completed page with order 9,
 * delivering, the pay popup and the phone dialogs. The @Before method logs in again for every
 * test. openOrderTab waits until the lists hold 2 and 1 rows, the counts that the row indexes here
 * rely on.
 */
package com.dorrivex.BaiHuiGozone.ui.fragment;

import static com.dorrivex.BaiHuiGozone.activity.order.OrderTabTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.ui.activity.LoginActivity;
import com.dorrivex.BaiHuiGozone.ui.activity.MainActivity;
import com.dorrivex.BaiHuiGozone.ui.activity.OrderDialogActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The order tab of the ui version after a login on ui's login screen. */
public class OrderFragmentTest extends BaseTest {

	/**
	 * Set anew before each test by open().
	 */
	private MainActivity main;

	@Before
	public void open() {
		main = openOrderTab();
	}

	public static MainActivity openOrderTab() {
		MainActivity main = start(waitForStart(login(LoginActivity.class, "13800000001", "123456")));
		main.findViewById(R.id.layout_order).performClick();
		// list_complete is checked for null first because rows would fail on a page that is not
		// built yet.
		waitFor(() -> main.findViewById(R.id.list_complete) != null && rows(main, R.id.list_handle) == 2 && rows(main, R.id.list_complete) == 1);
		return main;
	}

	private static ListView list(MainActivity main, int id) {
		return ((PullToRefreshListView) main.findViewById(id)).getRefreshableView();
	}

	private static int rows(MainActivity main, int id) {
		ListView list = list(main, id);
		// getCount includes the pull-to-refresh list's header and footer views; a count of 4 with
		// one of each gives 2 order rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Row i of the in-progress page: 0 is order 7 (unpaid), 1 is order 8 (paid). */
	public static View handleRow(MainActivity main, int i) {
		return row(list(main, R.id.list_handle), i);
	}

	@Test
	public void pages() {
		assertTrue(texts(handleRow(main, 0)).startsWith("PT20250601007\n30分钟前\n新白鹿餐厅(龙翔桥店)\n[杭州市上城区延安路128号]\n[杭州市上城区庆春路90号8楼]\n代付￥\n32.0\n跑腿费￥\n6.0\n付款\n[送达]"));
		assertTrue(texts(handleRow(main, 1)).startsWith("PT20250601008\n"));
		// Child 0 of the indicator view is the title strip and child 1 is the ViewPager, so
		// tapping title 1 must move the pager to page 1.
		ViewGroup titles = (ViewGroup) ((ViewGroup) main.findViewById(R.id.viewpager_indicator_view)).getChildAt(0);
		assertEquals("[处理中]\n[已完成]\n", texts(titles));
		titles.getChildAt(1).performClick();
		ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.viewpager_indicator_view)).getChildAt(1);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(texts(row(list(main, R.id.list_complete), 0)).startsWith("PT20250601009\n3小时前\n外婆家(西湖天地店)\n"));
	}

	@Test
	public void finishOrder() {
		// Submit is refused on the unpaid order 7 and succeeds on the paid order 8.
		assertEquals("订单还没有付款", toast(handleRow(main, 0).findViewById(R.id.submit)));
		assertEquals("送餐成功", toast(handleRow(main, 1).findViewById(R.id.submit)));
		// pulled down, the completed page reloads with the order just delivered
		PullToRefreshListView complete = main.findViewById(R.id.list_complete);
		long t = SystemClock.uptimeMillis();
		// One drag at x 100 from y 0 to 400 in 10-pixel steps: DOWN at 0, 39 MOVEs from 10 to 390
		// and UP at 400, all stamped with time t.
		for (int y = 0; y <= 400; y += 10)
			complete.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 0 ? MotionEvent.ACTION_DOWN : y < 400 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 100, y, 0));
		// After the pull the completed page holds 2 rows, with order 8 added, and the wait also
		// covers the end of the refresh.
		waitFor(() -> rows(main, R.id.list_complete) == 2 && !complete.isRefreshing());
	}

	@Test
	public void payPopup() {
		// Only the paid row's pay field reacts, and order 8 asks to confirm its ￥38.00 before the
		// payment popup opens.
		assertFalse(handleRow(main, 0).findViewById(R.id.paid).isClickable());
		handleRow(main, 1).findViewById(R.id.paid).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("订单PT20250601008", shadowOf(dialog).getTitle().toString());
		assertEquals("代支付费用￥38.00", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> popup() != null);
		assertTrue(popup().isShowing());
		assertEquals("[余额支付]\n[支付宝支付]\n[银行卡支付]\n[微信支付]\n[取消]\n", texts(popup().getContentView()));
		popup().getContentView().findViewById(R.id.btnCancel).performClick();
		assertFalse(popup().isShowing());
	}

	@Test
	public void phoneDialogs() {
		handleRow(main, 0).findViewById(R.id.user_phone).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("拨打13900000017", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent dial = waitForStart(main);
		// The positive button dials rather than calls: the intent is ACTION_DIAL with a tel: URI
		// of the same number.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000017", dial.getDataString());
		// select_phone shows no dialog; it starts OrderDialogActivity and passes both numbers as
		// extras.
		handleRow(main, 0).findViewById(R.id.select_phone).performClick();
		Intent shop = waitForStart(main);
		assertEquals(OrderDialogActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("0571-87022233", shop.getStringExtra("mPhone"));
		assertEquals("13957100002", shop.getStringExtra("mmPhone"));
	}
}
