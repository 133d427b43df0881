/*
 * Robolectric tests for the screens of a logged-in runner. They cover the trading records reached
 * from MyBalanceActivity's income row with its three lists, how ArrayCallBack handles bad record
 * answers, the user clause page and the withdrawal dialog. Each test opens its screen through
 * BaseTest helpers or UiAccountTest.open, waits with waitFor for asynchronous answers and then
 * compares the text of whole views.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import static com.dorrivex.BaiHuiGozone.ui.activity.UiAccountTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.bean.UserTrading;
import com.dorrivex.BaiHuiGozone.http.ArrayCallBack;
import com.dorrivex.BaiHuiGozone.ui.fragment.WithdrawalsDialogFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UiRecordTest extends BaseTest {

	/** A page's rows, the time (in the device's zone) as T. */
	static String rows(Activity screen, int list) {
		// Dates and times depend on the device's zone, so each "M 月 D 日 HH:MM" is replaced: "6 月 1
		// 日 09:30" becomes "T", and the expected strings stay fixed.
		return texts(screen.findViewById(list)).replaceAll("\\d+ 月 \\d+ 日 \\d\\d:\\d\\d", "T");
	}

	@Test
	public void tradingRecords() {
		Activity records = next(open("runner1", MyBalanceActivity.class), R.id.layout_income);
		// The deposit and errand lists fill separately, so both must have text before either is
		// compared.
		waitFor(() -> rows(records, R.id.list_beposit).length() > 0 && rows(records, R.id.list_run_errands).length() > 0);
		assertEquals("提现到 6222021202001234567\nT\n-100.00\n", rows(records, R.id.list_beposit));
		assertEquals("订单PT20250601009\nT\n+8.00\n-0.00\n订单PT20250531012\nT\n+6.00\n-0.00\n", rows(records, R.id.list_run_errands));
		// Child 0 of the indicator view holds the page titles; tapping the third title, index 2,
		// selects the payout page, and its list is awaited before it is checked.
		ViewGroup titles = (ViewGroup) ((ViewGroup) records.findViewById(R.id.viewpager_indicator_view)).getChildAt(0);
		titles.getChildAt(2).performClick();
		waitFor(() -> rows(records, R.id.list_payout).length() > 0);
		assertEquals("订单PT20250601008\nT\n-38.00\n", rows(records, R.id.list_payout));
	}

	/**
	 * The list-level onSuccess fails the test, so badAnswers proves that neither bad answer is
	 * passed on as a record list.
	 */
	static ArrayCallBack<UserTrading> records() {
		return new ArrayCallBack<UserTrading>(RuntimeEnvironment.getApplication(), null) {
			@Override
			public void onSuccess(ArrayList<UserTrading> json) {
				throw new AssertionError(json);
			}
		};
	}

	/** A record of a wrong type, or no answer at all (as Volley reports it), is an error. */
	@Test
	public void badAnswers() {
		records().onSuccess("{\"status\":1,\"data\":[{\"type\":1,\"value\":\"\"}]}", null, null, 0);
		records().onError("NoConnectionError", null, 0);
		assertEquals("连接服务器失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userClause() {
		String page = texts(open("runner1", UserClauseActivity.class).getWindow().getDecorView());
		// The page text is the assertion message, so a failure shows what the screen held.
		assertTrue(page, page.startsWith("用户条款\n百惠跑腿用户条款\n"));
	}

	@Test
	public void withdrawalDialog() {
		FragmentActivity balance = (FragmentActivity) open("runner1", MyBalanceActivity.class);
		WithdrawalsDialogFragment.create("提现").show(balance.getSupportFragmentManager(), "withdrawals");
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("[提现到银行卡]\n[提现到支付宝]\n[取消]\n", texts(dialog.getWindow().getDecorView()));
		dialog.findViewById(R.id.bank_card).performClick();
		assertEquals(WithdrawalsBankCardActivity.class.getName(), waitForStart(balance).getComponent().getClassName());
		// Starting the bank card screen leaves the dialog showing; only the cancel button closes
		// it.
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.cancel).performClick();
		waitFor(() -> !dialog.isShowing());
	}
}
