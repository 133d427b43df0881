/*
 * Checks the ui version's balance screen, the two bank card lists, adding a card in three steps,
 * and refused code requests. cards waits for the list_bank ListView to get a child and returns its
 * text. runner1 has one card, CARD, shown with only its last four digits.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import static com.dorrivex.BaiHuiGozone.ui.activity.UiAccountTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import backend.Backend;

import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UiBankTest extends BaseTest {

	static final String CARD = "中国工商银行\n借记卡\n**** **** **** 4567\n";

	static String cards(Activity screen) {
		ListView list = screen.findViewById(R.id.list_bank);
		// The list is filled after a reply arrives, so it may be empty when the screen opens.
		waitFor(() -> list.getChildCount() > 0);
		return texts(list);
	}

	@Test
	public void balance() {
		Activity balance = open("runner1", MyBalanceActivity.class);
		assertEquals("我的余额\nrunner1\n13800000001\n￥128.50\n提现\n我的银行卡\n交易记录\n", texts(balance.getWindow().getDecorView()));
	}

	@Test
	public void withdrawalCard() {
		Activity list = next(open("runner1", MyBalanceActivity.class), R.id.layout_withdrawals);
		assertEquals(CARD, cards(list));
		ListView view = list.findViewById(R.id.list_bank);
		// Tapping the card starts the withdrawal form with the card as JSON in EXTRAS_DATA; its
		// number ends in 4567, as CARD shows.
		view.performItemClick(view.getChildAt(0), 0, 0);
		Intent intent = waitForStart(list);
		assertTrue(intent.getStringExtra(WithdrawalsBankCardOneActivity.EXTRAS_DATA).contains("\"card\":\"6222021202001234567\""));
		Activity form = start(intent);
		type(form, R.id.take_money, "10");
		assertEquals("嘻嘻！哈哈", click(form, R.id.submit));
	}

	@Test
	public void myBankCard() {
		Activity my = next(open("runner1", MyBalanceActivity.class), R.id.layout_alipay);
		assertEquals("￥128.50", text(my, R.id.tv_balance));
		Activity list = next(my, R.id.tv_bankcard);
		assertEquals(CARD, cards(list));
		ShadowToast.reset();
		// the six boxes are checked once the last is filled, not as the screen opens
		Activity password = next(list, R.id.image_plus);
		// No toast is shown when the password screen opens.
		assertEquals(0, ShadowToast.shownToastCount());
		// Typing a 6 into each box sends the password when the last one is filled, which opens
		// PlusBankCardActivity.
		for (int id : new int[] { R.id.password_a, R.id.password_b, R.id.password_c, R.id.password_d, R.id.password_e, R.id.password_f })
			type(password, id, "6");
		assertEquals(PlusBankCardActivity.class.getName(), waitForStart(password).getComponent().getClassName());
	}

	@Test
	public void addCardSteps() {
		waitForStart(login("runner1", "123456"));
		Activity card = start(PlusBankCardActivity.class);
		// The surrounding spaces are trimmed: verify receives the number without them.
		type(card, R.id.bank_card, " 6217001234567890 ");
		Activity holder = next(card, R.id.nextStep);
		type(holder, R.id.card_name, "小李");
		type(holder, R.id.card_id, "330106199601011234");
		type(holder, R.id.card_phone, "13800000001");
		Activity verify = next(holder, R.id.nextStep);
		assertEquals("6217001234567890", verify.getIntent().getStringExtra("bankCard"));
		assertEquals("小李", verify.getIntent().getStringExtra("cardName"));
		assertEquals("330106199601011234", verify.getIntent().getStringExtra("cardID"));

		// Requesting a code disables the button and starts the countdown. The backend then holds a
		// six-digit code for 13800000001.
		verify.findViewById(R.id.tv_getcoder).performClick();
		assertFalse(verify.findViewById(R.id.tv_getcoder).isClickable());
		waitFor(() -> text(verify, R.id.tv_getcoder).matches(UiAccountTest.COUNTING));
		assertEquals(6, Backend.lastCode("13800000001").length());
		assertEquals("哈哈哈", click(verify, R.id.nextStep));

		// back and again while the code is valid
		Activity again = next(holder, R.id.nextStep);
		// Asking again while that code is unexpired is refused, and the button stays clickable.
		assertEquals("验证码已存在且未过期，不可重复获取", click(again, R.id.tv_getcoder));
		assertTrue(again.findViewById(R.id.tv_getcoder).isClickable());
	}

	@Test
	public void codeRequestRefused() {
		waitForStart(login("runner1", "123456"));
		// Starts the holder step directly with a bankCard extra. Each check opens a fresh verify
		// screen through next: first with no phone, then with 12800000001, which is refused as
		// malformed.
		Activity holder = start(new Intent(RuntimeEnvironment.getApplication(), PlusBankCardOneActivity.class).putExtra("bankCard", "6217001234567890"));
		assertEquals("输入手机号码", click(next(holder, R.id.nextStep), R.id.tv_getcoder));
		type(holder, R.id.card_phone, "12800000001");
		assertEquals("手机号码格式不对", click(next(holder, R.id.nextStep), R.id.tv_getcoder));
	}
}
