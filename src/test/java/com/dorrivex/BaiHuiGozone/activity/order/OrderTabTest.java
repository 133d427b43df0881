/*
 * Drives the Order tab after logging in as runner1. It checks the open and finished lists,
 * confirming delivery, each of the four payment ways and the order detail screen. openTab opens
 * the tab before every test and waits for exactly two open rows. unpay puts back the payment
 * outcomes that alipay, unionPay and weixin change, so no test sees another's setting. Rows are
 * always read through row(ListView, int), which scrolls first because a ListView only holds child
 * views for visible positions. row and placed30MinutesAgo are public static and reused by the map
 * and ui tests.
 */
package com.dorrivex.BaiHuiGozone.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.activity.MainActivity;
import com.dorrivex.BaiHuiGozone.activity.run.MapActivity;
import com.dorrivex.BaiHuiGozone.activity.run.MapActivityTest;
import com.dorrivex.BaiHuiGozone.activity.run.RunTabTest;
import com.dorrivex.BaiHuiGozone.bean.OrderBean;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Order tab of the main program after a login as runner1: open orders 7 (unpaid) and 8 (paid). */
public class OrderTabTest extends BaseTest {

	private MainActivity main;
	private ListView list;

	@Before
	public void openTab() {
		main = start(waitForStart(login("runner1", "123456")));
		main.findViewById(R.id.tab2_btn).performClick();
		// The assignment sits inside the condition so the view is looked up again on each poll;
		// the wait ends only once the list exists and holds two data rows.
		waitFor(() -> (list = (ListView) main.findViewById(R.id.order_listview)) != null && rows() == 2);
	}

	@After
	public void unpay() {
		// Restores the defaults the tests expect: Alipay unpaid, UnionPay cancelled, WeChat not
		// installed.
		PayTask.setPaid(false);
		PayActivity.setPayResult("R_CANCEL");
		WXAPIFactory.setWXAppInstalled(false);
	}

	private int rows() {
		// getCount includes header and footer views, such as the pull-down header; for example 4
		// items with one header and one footer leave 2 order rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private View row(int i) {
		return row(list, i);
	}

	/** Scrolls a list to its row i, as a person does, and returns the row. */
	public static View row(ListView list, int i) {
		// Adapter position of data row i, shifted past the headers: with one header, row 0 is
		// position 1.
		int p = i + list.getHeaderViewsCount();
		list.setSelection(p);
		// setSelection only takes effect after layout, so the wait holds until p is inside the
		// visible range and has a child view, instead of reading a stale or null child.
		waitFor(() -> p >= list.getFirstVisiblePosition() && p <= list.getLastVisiblePosition()
				&& list.getChildAt(p - list.getFirstVisiblePosition()) != null);
		// Children are indexed from the first visible position, not from the start of the adapter.
		return list.getChildAt(p - list.getFirstVisiblePosition());
	}

	/** The order was placed 30 minutes before the backend's data was loaded (less than a minute ago). */
	public static boolean placed30MinutesAgo(String shown, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// 30 * 60000 ms is 30 minutes. The second comparison allows for a minute boundary crossed
		// since the data was made: if now minus 30 minutes formats as 10:30, a shown 10:29 also
		// passes.
		long time = System.currentTimeMillis() - 30 * 60000;
		return shown.equals(format.format(time)) || shown.equals(format.format(time - 60000));
	}

	/** Taps 代付款 on order 7 and returns a way of the pay-way popup. */
	private View payWith(int way) {
		// Row 0 is order 7, the one openAndFinishedLists shows owing 32.00, so every payment test
		// pays that order.
		row(0).findViewById(R.id.agency_btn_text).performClick();
		return popup().getContentView().findViewById(way);
	}

	private String payByBalance(String password) {
		// Balance payment opens a second popup for the pay password; popup() is read again so the
		// password window is used, not the pay-way one.
		payWith(R.id.deal_pay_btn).performClick();
		View window = popup().getContentView();
		// Checks the amount is order 7's 32.00 before typing, so a wrong popup fails here rather
		// than at the toast.
		assertTrue(texts(window).startsWith("请输入支付密码\n￥ 32.00\n"));
		((EditText) window.findViewById(R.id.pw_edit)).setText(password);
		// Returns the toast raised by the confirm button, whether the password is refused or
		// accepted.
		return toast(window.findViewById(R.id.sure_pay_text));
	}

	@Test
	public void openAndFinishedLists() {
		// Order 7 sits in row 0 with a 6.00 fee and 32.00 still owed, and offers both 代付款 and
		// 确认送达.
		assertTrue(texts(row(0)).contains("PT20250601007\n新白鹿餐厅(龙翔桥店)\n"));
		assertTrue(texts(row(0)).contains("￥ 6.00\n平台代付款：\n￥ 32.00\n[代付款]\n[确认送达]"));
		assertTrue(texts(row(1)).contains("PT20250601008\n知味观(湖滨店)\n"));
		// Order 8 owes 0.00.
		assertTrue(texts(row(1)).contains("￥ 0.00"));
		// finish_text switches to the finished list, which holds only order 009; it offers no 抢单
		// action and shows the finished stamp.
		main.findViewById(R.id.finish_text).performClick();
		waitFor(() -> rows() == 1);
		assertTrue(texts(row(0)).contains("PT20250601009\n外婆家(西湖天地店)\n"));
		assertFalse(texts(row(0)).contains("抢单"));
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.finish_state_img).getVisibility());
	}

	@Test
	public void confirmDelivery() {
		// an unpaid order can't be confirmed: no request, no toast
		row(0).findViewById(R.id.sure_btn_text).performClick();
		// Runs all queued main-thread work so any toast would already be posted before the null
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		// Paid order 8 in row 1 can be confirmed; it then leaves the list, and unpaid order 7
		// remains as the only row.
		assertEquals("订单已确认送达", toast(row(1).findViewById(R.id.sure_btn_text)));
		waitFor(() -> rows() == 1);
		assertTrue(texts(row(0)).contains("PT20250601007"));
	}

	@Test
	public void payWayPopup() {
		row(0).findViewById(R.id.agency_btn_text).performClick();
		PopupWindow way = popup();
		assertTrue(way.isShowing());
		assertEquals("选择支付方式\n[余额支付]\n[支付宝支付]\n[银联支付]\n[微信支付]\n[取消]\n", texts(way.getContentView()));
		// Cancel closes the pay-way popup.
		way.getContentView().findViewById(R.id.cancel_btns).performClick();
		assertFalse(way.isShowing());
		// Order 8 owes nothing, so tapping its pay button leaves no pay-way popup showing.
		row(1).findViewById(R.id.agency_btn_text).performClick();
		assertFalse(popup().isShowing());
	}

	@Test
	public void payByBalance() {
		// The three refusals in order are: empty, fewer than six digits, and six digits that are
		// not the pay password.
		assertEquals("支付密码不能为空", payByBalance(""));
		assertEquals("支付密码必须为六位数", payByBalance("12345"));
		assertEquals("您的支付密码错误", payByBalance("111111"));
		// pulled down, the list reloads and the payment is not sent again
		ShadowToast.reset();
		// A 300 px downward drag from the top of the list triggers pull-to-refresh.
		RunTabTest.drag(list, 100, 100, 100, 400);
		// The header hint returning to 下拉刷新 marks the end of the refresh.
		waitFor(() -> ((TextView) list.findViewById(R.id.mylistview_header_hint)).getText().toString().equals("下拉刷新"));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("支付成功", payByBalance("666888"));
		// After the correct password the list reloads and order 7's amount owed drops from 32.00
		// to 0.00.
		waitFor(() -> texts(row(0)).contains("平台代付款：\n￥ 0.00"));
	}

	@Test
	public void alipay() {
		// With the default unpaid result Alipay reports failure; after setPaid(true) the same tap
		// reports success.
		assertEquals("支付失败", toast(payWith(R.id.zhifubao_pay_btns)));
		PayTask.setPaid(true);
		assertEquals("支付成功", toast(payWith(R.id.zhifubao_pay_btns)));
	}

	@Test
	public void unionPay() {
		payWith(R.id.bank_pay_btns).performClick();
		// UnionPay leaves the app for PayActivity; its tn extra ends in 0007, matching order 7.
		Intent pay = waitForStart(main);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertTrue(pay.getStringExtra("tn").endsWith("0007"));
		// The default R_CANCEL result gives the cancel message; after R_SUCCESS the success text,
		// with its leading space, is shown.
		assertEquals("你已取消了本次订单的支付!", payResult(pay));
		PayActivity.setPayResult("R_SUCCESS");
		assertEquals(" 支付成功!", payResult(pay));
	}

	private String payResult(Intent pay) {
		// Runs PayActivity, then hands its result code and intent back to main as if the user
		// returned from it. The toast log is reset first so waitForToast returns this result's
		// toast.
		Activity union = start(pay);
		ShadowToast.reset();
		shadowOf(main).receiveResult(pay, shadowOf(union).getResultCode(), shadowOf(union).getResultIntent());
		return waitForToast();
	}

	@Test
	public void weixin() {
		// WeChat not installed gives a toast. Once installed, a dialog shows and closes again
		// without any toast.
		assertEquals("抱歉，您尚未安装微信", toast(payWith(R.id.weixin_pay_btns)));
		WXAPIFactory.setWXAppInstalled(true);
		ShadowToast.reset();
		payWith(R.id.weixin_pay_btns).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void navigateShowsRoute() {
		// Tapping order 7's address opens MapActivity, which shows its destination. Show-path then
		// adds route markers beyond the one destination marker.
		row(0).findViewById(R.id.nav_mmuser_address).performClick();
		MapActivity map = start(waitForStart(main));
		waitFor(() -> texts(map.findViewById(R.id.mapView)).equals("目的地\n杭州市上城区庆春路90号\n"));
		MapActivityTest.navButton(map, R.id.show_path_btns);
		waitFor(() -> MapActivityTest.markers(map) > 1);
	}

	@Test
	public void details() {
		row(0).performClick();
		Activity details = start(waitForStart(main));
		TextView time = details.findViewById(R.id.time_text);
		waitFor(() -> time.length() > 0);
		// The detail screen shows the full date with year, unlike the ui version's month-day
		// pattern.
		assertTrue(placed30MinutesAgo(time.getText().toString(), "yyyy-MM-dd HH:mm"));
		String shown = texts(details.getWindow().getDecorView());
		// The total 38.00 is the goods 30.00 + 2.00 plus the 6.00 fee.
		assertTrue(shown, shown.contains("联系人：\n钱先生\n13900000017\n送货地址：\n杭州市上城区庆春路90号8楼\n备注：\n放门卫\n跑腿费：￥\n6.00\n合计：￥\n38.00\n"));
		ListView goods = details.findViewById(R.id.details_listView);
		// goods is a separate ListView on the detail screen, so the shared static row scrolls it
		// too.
		assertEquals("蛋黄鸡翅\nx2\n￥30.00\n", texts(row(goods, 0)));
		assertEquals("米饭\nx1\n￥2.00\n", texts(row(goods, 1)));
	}

	@Test
	public void detailsOfOrderTheServerNoLongerHas() {
		row(0).performClick();
		Intent open = waitForStart(main);
		// The order sent in the intent is changed to id 99 before the detail screen starts, so the
		// screen asks for an order the backend lacks. Once the loading dialog closes, the order
		// text stays empty.
		OrderBean gone = (OrderBean) open.getSerializableExtra("orderBean");
		gone.setOrder_id("99");
		Activity details = start(open.putExtra("orderBean", gone));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(details, R.id.order_text));
	}
}
