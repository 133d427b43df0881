/*
 * Tests balance, withdrawal, transaction records and pay-password setup for seeded runners, and
 * provides navigation helpers that BankCardTest reuses. answered waits for the loading dialog to
 * close, which tells a test that a request's answer has reached the screen.
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.ui.fragment.MoreFragmentTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MoneyTest extends BaseTest {

	/** The request's answer is in once the loading dialog is gone. */
	static void answered() {
		// Only the most recent dialog is checked, so this must be called after the request that
		// shows one.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	static String shown(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	static MySurplusActivity surplus(String name) {
		MySurplusActivity surplus = next(MoreFragmentTest.moreTab(name), R.id.text_balance);
		answered();
		return surplus;
	}

	@Test
	public void balance() {
		// runner1 starts with a balance of 128.50 in the backend.
		assertTrue(shown(surplus("runner1")).contains("小李\n13800000001\n账户余额\n￥ 128.50\n"));
	}

	static String withdraw(Activity a, String money, String password) {
		((TextView) a.findViewById(R.id.take_money_edit)).setText(money);
		a.findViewById(R.id.submit_btn).performClick();
		// Tapping submit opens a confirm popup that repeats the amount and takes the password.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("￥ " + money, ((TextView) pop.findViewById(R.id.money_num_text)).getText().toString());
		((TextView) pop.findViewById(R.id.pw_edit)).setText(password);
		return toast(pop.findViewById(R.id.sure_pay_text));
	}

	static WithdrawToBankActivity withdrawScreen() {
		MyBankCardActivity cards = next(surplus("runner1"), R.id.with_drawals_img);
		answered();
		ListView list = cards.findViewById(R.id.bank_card_list);
		// Clicks the first card in the list; the intent that starts the withdraw screen carries
		// that card.
		list.performItemClick(null, 0, 0);
		// the card goes through a Parcel, as it does between processes on a device
		Parcel parcel = Parcel.obtain();
		waitForStart(cards).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return start(Intent.CREATOR.createFromParcel(parcel));
	}

	@Test
	public void withdraw() {
		WithdrawToBankActivity a = withdrawScreen();
		// Only the last four digits of the card number are shown.
		assertTrue(shown(a).contains("借记卡\n尾号4567\n"));
		assertEquals("提现申请已提交", withdraw(a, "28.50", "666888"));
		// 128.50 - 28.50 = 100.00, read from a freshly loaded balance screen.
		assertTrue(shown(surplus("runner1")).contains("￥ 100.00"));
	}

	@Test
	public void withdrawRefused() {
		WithdrawToBankActivity a = withdrawScreen();
		// The checks are reached in order: empty amount, empty password, length other than six,
		// wrong password, then amount over balance, where 128.51 exceeds 128.50 by one cent.
		assertEquals("提现金额不能为空", toast(a.findViewById(R.id.submit_btn)));
		assertEquals("提现密码不能为空", withdraw(a, "10", ""));
		assertEquals("提现密码必须为六位数", withdraw(a, "10", "66688"));
		assertEquals("错误的支付密码", withdraw(a, "10", "123456"));
		assertEquals("提现金额大于余额", withdraw(a, "128.51", "666888"));
	}

	@Test
	public void dealRecords() {
		AllDealRecordActivity a = next(surplus("runner1"), R.id.income_img);
		answered();
		String rows = texts(a.findViewById(R.id.order_listview));
		// The all-records view shows amounts without order numbers.
		assertTrue(rows.contains("交易金额\n-100.00\n2025-0"));
		assertFalse(rows.contains("订单号"));
		// The run-fee filter lists only fee rows, newest first.
		a.findViewById(R.id.run_free_text).performClick();
		answered();
		// newest first: 2025-06-01 before 2025-05-31
		assertTrue(texts(a.findViewById(R.id.order_listview)).matches("(?s).*-8\\.00\n.*-6\\.00\n.*跑腿费.*"));
		// The payment filter shows rows that carry an order number.
		a.findViewById(R.id.out_pay_text).performClick();
		answered();
		rows = texts(a.findViewById(R.id.order_listview));
		assertTrue(rows.contains("-38.00\n2025-06-01 ") && rows.contains("订单号 PT20250601008\n"));
	}

	/**
	 * Waits for layout so the grid has a size, clicks it to take focus, then sends each key-down
	 * in turn.
	 */
	static void type(View grid, int... keys) {
		waitFor(() -> grid.getHeight() > 0);
		grid.performClick();
		for (int key : keys) {
			grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		}
	}

	static void type(View grid, String digits) {
		for (char c : digits.toCharArray()) {
			// Digit keycodes are consecutive, so KEYCODE_0 + c - '0' turns '7' into KEYCODE_0 + 7,
			// which is KEYCODE_7.
			type(grid, KeyEvent.KEYCODE_0 + c - '0');
		}
	}

	@Test
	public void payPassword() {
		waitForStart(login("runner2", "123456"));
		MakePayPasswordActivity a = start(MakePayPasswordActivity.class);
		// only its own grid shows: the other version's six boxes are hidden
		assertEquals(View.GONE, ((View) a.findViewById(R.id.password_a).getParent()).getVisibility());
		assertEquals("支付密码不能为空", toast(a.findViewById(R.id.bt_finish)));
		type(a.findViewById(R.id.gv_one), "123456");
		// Six digits complete the first entry, so its panel hides and the confirm grid takes over.
		assertEquals(View.GONE, a.findViewById(R.id.first_ll).getVisibility());
		View two = a.findViewById(R.id.gv_two);
		type(two, "654321");
		assertEquals("两次输入的支付密码不一致", toast(a.findViewById(R.id.bt_finish)));
		// Six deletes clear the six wrong digits from the confirm grid before the matching ones
		// are typed.
		type(two, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL);
		type(two, "123456");
		assertEquals("设置支付密码成功", toast(a.findViewById(R.id.bt_finish)));
		Intent next = waitForStart(a);
		assertEquals(AddBankActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("mybank", next.getStringExtra("from"));
		// Logging in again reloads user data from the backend, where the pay-password flag now
		// reads "1".
		waitForStart(login("runner2", "123456"));
		assertEquals("1", HTApplication.getUserData("paypassword"));
	}
}
