/*
 * Tests the personal-info, phone and password screens against the backend that BaseTest starts and
 * resets before each test. The assertions rely on runner1's seeded data: login password 123456 and
 * pay password 666888. Several tests end by logging in again, so a password change is confirmed
 * through a real login rather than through local state.
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.Backend;

import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.ui.fragment.MoreFragmentTest;
import com.dorrivex.BaiHuiGozone.activity.LoginActivity;
import com.dorrivex.BaiHuiGozone.activity.MainActivity;

import org.junit.Test;

public class AccountTest extends BaseTest {

	/** 个人信息 on the More tab */
	static InfoPersonActivity info() {
		// Reaches the info screen as a user does: More tab first, then the personal-info row.
		return next(MoreFragmentTest.moreTab("runner1"), R.id.text_person);
	}

	/**
	 * Fills the three password fields in order: old, new, then the repeat.
	 */
	static void passwords(Activity a, String old, String now, String again) {
		type(a, R.id.old_password, old);
		type(a, R.id.new_password, now);
		type(a, R.id.again_newpassword, again);
	}

	static void loginWorks(String password) {
		// A login counts as working when the next screen started is MainActivity.
		assertEquals(MainActivity.class.getName(), waitForStart(login("runner1", password)).getComponent().getClassName());
	}

	@Test
	public void savePersonInfo() {
		InfoPersonActivity info = info();
		assertEquals("小李", text(info, R.id.et_name));
		assertEquals("13800000001", text(info, R.id.et_phone));
		type(info, R.id.et_name, "李四");
		// Tapping the girl option is what makes the stored sex read "2" after saving.
		info.findViewById(R.id.tv_radio_girl).performClick();
		assertEquals("修改成功", click(info, R.id.bt_submit));
		// The saved values are read back from the app's user data, so a success toast alone does
		// not pass the test.
		assertEquals("李四", HTApplication.getUserData("nickname"));
		assertEquals("2", HTApplication.getUserData("sex"));
	}

	@Test
	public void personInfoNeedsOneField() {
		waitForStart(login("runner1", "123456"));
		// a user who never gave a sex
		HTApplication.setUserData("sex", "");
		InfoPersonActivity info = start(InfoPersonActivity.class);
		// With sex already empty, blanking name and age leaves all three fields empty, which trips
		// the all-empty check.
		type(info, R.id.et_name, "");
		type(info, R.id.et_age, "");
		assertEquals("姓名、性别、年龄，三者不能同时为空", click(info, R.id.bt_submit));
		type(info, R.id.et_name, "李四");
		assertEquals("修改成功", click(info, R.id.bt_submit));
	}

	@Test
	public void changeLoginPassword() {
		ModifyLoginPWActivity modify = next(info(), R.id.layout_login_password);
		assertEquals("修改登录密码", text(modify, R.id.title_text));
		// The mismatch check is hit first here: the old password is correct, but the new and
		// repeated values differ.
		passwords(modify, "123456", "654321", "654320");
		assertEquals("新密码和确认密码不一致", click(modify, R.id.submit_btn));
		passwords(modify, "000000", "654321", "654321");
		assertEquals("旧密码错误", click(modify, R.id.submit_btn));
		passwords(modify, "123456", "654321", "654321");
		// Success shows as the login screen starting and this screen finishing, so the test waits
		// for a started activity instead of a toast.
		modify.findViewById(R.id.submit_btn).performClick();
		assertEquals(LoginActivity.class.getName(), waitForStart(modify).getComponent().getClassName());
		assertTrue(modify.isFinishing());
		loginWorks("654321");
	}

	@Test
	public void changePayPassword() {
		ModifyWithdrawPayPwActivity pay = next(info(), R.id.layout_pay_password);
		// The pay-password change reuses ModifyLoginPWActivity; only the title tells the two modes
		// apart.
		ModifyLoginPWActivity modify = next(pay, R.id.layout_pay_password);
		assertEquals("修改支付/提现密码", text(modify, R.id.title_text));
		passwords(modify, "666888", "112233", "112233");
		assertEquals("修改成功", click(modify, R.id.submit_btn));
		assertTrue(modify.isFinishing());
		// A second change that starts from the old pay password must now fail, which proves that
		// 112233 replaced it.
		modify = next(pay, R.id.layout_pay_password);
		passwords(modify, "666888", "445566", "445566");
		assertEquals("旧密码错误", click(modify, R.id.submit_btn));
	}

	@Test
	public void forgetPayPassword() {
		ModifyWithdrawPayPwActivity pay = next(info(), R.id.layout_pay_password);
		ForgetPayPWActivity forget = next(pay, R.id.forget_pay_password);
		assertEquals("忘记支付/提现密码", text(forget, R.id.title_text));
		type(forget, R.id.phone_edit, "13800000001");
		forget.findViewById(R.id.send_code_text).performClick();
		// The code is read from the backend, which records the last code it sent for each phone.
		waitFor(() -> Backend.lastCode("13800000001") != null);
		type(forget, R.id.code_edit, Backend.lastCode("13800000001"));
		type(forget, R.id.new_password, "112233");
		type(forget, R.id.again_newpassword, "112233");
		forget.findViewById(R.id.submit_btn).performClick();
		// The reset screen finishing is the success signal; a change that starts from 112233 then
		// proves the new pay password took effect.
		waitFor(forget::isFinishing);
		ModifyLoginPWActivity modify = next(pay, R.id.layout_pay_password);
		passwords(modify, "112233", "445566", "445566");
		assertEquals("修改成功", click(modify, R.id.submit_btn));
	}

	@Test
	public void forgotLoginPassword() {
		ForgetPayPWActivity forget = next(start(LoginActivity.class), R.id.tv_forget_password);
		// An empty number and then a 10-digit number each give their own error before any code is
		// sent.
		assertEquals("请输入手机号码", click(forget, R.id.send_code_text));
		type(forget, R.id.phone_edit, "1380000000");
		assertEquals("请输入正确的手机号码", click(forget, R.id.send_code_text));
		type(forget, R.id.phone_edit, "13800000001");
		forget.findViewById(R.id.send_code_text).performClick();
		// After a send succeeds, the button disables and counts down, and the first text shown is
		// 59 seconds.
		waitFor(() -> !forget.findViewById(R.id.send_code_text).isEnabled());
		waitFor(() -> text(forget, R.id.send_code_text).endsWith("秒后重新发送"));
		assertEquals("59秒后重新发送", text(forget, R.id.send_code_text));
		String code = Backend.lastCode("13800000001");
		// Picks a code that must differ from the real one: "000001" if the real code is "000000",
		// otherwise "000000".
		type(forget, R.id.code_edit, code.equals("000000") ? "000001" : "000000");
		type(forget, R.id.new_password, "654321");
		type(forget, R.id.again_newpassword, "654321");
		assertEquals("验证码错误", click(forget, R.id.submit_btn));
		type(forget, R.id.code_edit, code);
		assertEquals("密码已找回", click(forget, R.id.submit_btn));
		assertEquals(LoginActivity.class.getName(), waitForStart(forget).getComponent().getClassName());
		loginWorks("654321");
	}

	@Test
	public void changePhone() {
		InfoPersonActivity info = info();
		ModifyPhoneActivity phone = next(info, R.id.revise_phone_rl);
		type(phone, R.id.phone_edit, "1390000000");
		assertEquals("手机格式不正确", click(phone, R.id.submit_btn));
		type(phone, R.id.phone_edit, "13800000002");
		// A well-formed number that the backend refuses gives the failure toast.
		assertEquals("修改失败", click(phone, R.id.submit_btn));
		type(phone, R.id.phone_edit, "13900000009");
		assertEquals("修改成功", click(phone, R.id.submit_btn));
		// Robolectric does not pass results between activities by itself, so the test hands the
		// phone screen's result to the info screen.
		Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
		shadowOf(info).receiveResult(request, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
		// The new number must appear both in the field and in the stored user data.
		assertEquals("13900000009", text(info, R.id.et_phone));
		assertEquals("13900000009", HTApplication.getUserData("phone"));
	}
}
