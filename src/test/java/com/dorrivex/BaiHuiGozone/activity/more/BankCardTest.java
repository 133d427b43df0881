/*
 * Tests the bank-card flow. The plus button on the card list leads to adding a card when a pay
 * password exists, and to setting one first when it does not. Card number, holder details and the
 * SMS code are then validated before a card is bound. Navigation and screen-text helpers come from
 * MoneyTest.
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import static com.dorrivex.BaiHuiGozone.activity.more.MoneyTest.answered;
import static com.dorrivex.BaiHuiGozone.activity.more.MoneyTest.shown;
import static com.dorrivex.BaiHuiGozone.activity.more.MoneyTest.surplus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

public class BankCardTest extends BaseTest {

	static Intent plus(String name, int mode) {
		// mode is the id of the icon tapped on the balance screen; either icon opens the card
		// list.
		MyBankCardActivity a = next(surplus(name), mode);
		answered();
		a.findViewById(R.id.image_plus).performClick();
		return waitForStart(a);
	}

	@Test
	public void cardsWithPayPassword() {
		// runner1 has a pay password, so the plus button goes to adding a card, marked as coming
		// from the card list.
		Intent add = plus("runner1", R.id.my_card_alipay_img);
		assertEquals(AddBankActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("mybank", add.getStringExtra("from"));
	}

	@Test
	public void noCardNoPayPassword() {
		Intent add = plus("runner2", R.id.with_drawals_img);
		assertEquals(MakePayPasswordActivity.class.getName(), add.getComponent().getClassName());
	}

	static AddBankActivity addBank(String name, String card) {
		waitForStart(login(name, "123456"));
		// Logs in first so the screen has a user, then opens the add screen directly with the same
		// "from" extra that the card list passes.
		AddBankActivity a = start(new Intent(RuntimeEnvironment.getApplication(), AddBankActivity.class).putExtra("from", "mybank"));
		type(a, R.id.bank_card_edit, card);
		return a;
	}

	static void fill(Activity a, String name, String id, String phone) {
		type(a, R.id.card_name, name);
		type(a, R.id.card_id, id);
		type(a, R.id.card_phone, phone);
	}

	static AddBankActivity codeScreen(AddBankActivity a, String phone) {
		// Card number, then holder details, then the code screen, which is another
		// AddBankActivity.
		AddBankInfoActivity b = next(a, R.id.nextStep_btn);
		fill(b, "王小明", "11010519491231002X", phone);
		return next(b, R.id.nextStep_btn);
	}

	@Test
	public void addCard() {
		AddBankActivity a = addBank("runner2", "6217001234567890123");
		AddBankActivity c = codeScreen(a, "13800000002");
		c.findViewById(R.id.send_code_text).performClick();
		waitFor(() -> Backend.lastCode("13800000002") != null);
		// back and on again within a minute
		c = start(c.getIntent());
		// The backend still holds an unexpired code for this phone, so the rebuilt screen's second
		// request is refused.
		assertEquals("验证码已存在且未过期，不可重复获取", toast(c.findViewById(R.id.send_code_text)));
		View save = c.findViewById(R.id.nextStep_btn);
		assertEquals("验证码不能为空", toast(save));
		// Appending a digit gives a code that is non-empty but wrong.
		type(c, R.id.code_edit, Backend.lastCode("13800000002") + "1");
		assertEquals("验证码错误", toast(save));
		type(c, R.id.code_edit, Backend.lastCode("13800000002"));
		assertEquals("银行卡绑定成功", toast(save));
		MyBankCardActivity d = start(waitForStart(c));
		answered();
		// The list masks the number down to its last four digits, 0123 from 6217001234567890123.
		assertTrue(shown(d).contains("中国建设银行\n借记卡\n**** **** **** 0123\n"));
	}

	@Test
	public void addCardRefused() {
		AddBankActivity a = addBank("runner1", "622202120200");
		View next = a.findViewById(R.id.nextStep_btn);
		// Twelve digits are below the 13-19 range and twenty are above it; the 16-digit number has
		// a valid length but is still rejected as a card number.
		assertEquals("银行卡长度必须为13-19位", toast(next));
		type(a, R.id.bank_card_edit, "62220212020012345678");
		assertEquals("银行卡长度必须为13-19位", toast(next));
		type(a, R.id.bank_card_edit, "6200001234567890");
		assertEquals("请输入正确的银行卡号", toast(next));
		type(a, R.id.bank_card_edit, "6222021202001234567");
		AddBankActivity c = codeScreen(a, "13800000001");
		type(c, R.id.code_edit, "123456");
		// runner1 already has this card bound, so saving gives the already-bound message.
		assertEquals("该银行卡已经绑定过了", toast(c.findViewById(R.id.nextStep_btn)));
	}

	@Test
	public void infoChecks() {
		AddBankInfoActivity a = next(addBank("runner1", "4270201234567890"), R.id.nextStep_btn);
		// The info screen shows the bank and the card type recognised from the number entered on
		// the previous screen.
		assertTrue(shown(a).contains("中国工商银行  信用卡"));
		View next = a.findViewById(R.id.nextStep_btn);
		assertEquals("姓名不能为空", toast(next));
		fill(a, "李明", "", "");
		assertEquals("身份证号不能为空", toast(next));
		// wrong check digit, unknown province, 30 Feb, born in the future, 15 digits with 30 Feb, 17 digits
		for (String id : new String[] { "110105194912310021", "990106199601011236", "330106200002301234", "330106210001011234", "330106960230123", "11010519491231002" }) {
			fill(a, "李明", id, "");
			assertEquals(id, "请输入正确的身份证号", toast(next));
		}
		// A lowercase x check digit and a valid 15-digit number both pass the ID check, so the
		// next error is the missing phone.
		for (String id : new String[] { "11010519491231002x", "330106960101123" }) {
			fill(a, "李明", id, "");
			assertEquals(id, "在银行卡预留的手机号码不能为空", toast(next));
		}
		// 12800000001 has 2 as its second digit, outside the allowed 3-9.
		fill(a, "李明", "330106960101123", "12800000001");
		assertEquals("请输入正确的手机号码", toast(next));
		fill(a, "李明", "330106960101123", "13800000001");
		// The agreement box starts checked, so a single tap unchecks it.
		a.findViewById(R.id.readed_text).performClick();
		assertEquals("请选择已阅读用户服务条例", toast(next));
	}
}
