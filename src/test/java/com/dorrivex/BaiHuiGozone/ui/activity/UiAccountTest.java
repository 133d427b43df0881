/*
 * Checks the ui version's account screens: personal info, login password, pay password menu with
 * its code button, and phone change. open logs in and then starts a screen directly. next follows
 * a row to the screen it opens, and click returns the toast a button raises. Several tests log in
 * again afterwards to check the backend kept the change.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class UiAccountTest extends BaseTest {

	/** a countdown just started, in seconds (the clock moves a frame now and then) */
	static final String COUNTING = "\\((60|5\\d)\\)";
	/**
	 * Logins lead to the main program's MainActivity, not ui.activity.MainActivity, so results are
	 * compared against this name.
	 */
	static final String MAIN = com.dorrivex.BaiHuiGozone.activity.MainActivity.class.getName();

	/** Logs in and opens a screen of this version (the More tab opens the main program's). */
	static Activity open(String user, Class<? extends Activity> screen) {
		// Waits until the login has started its next screen before opening the requested one.
		waitForStart(login(user, "123456"));
		return start(screen);
	}

	@Test
	public void personInfoSaved() {
		Activity info = open("runner1", PersonInfoActivity.class);
		assertEquals("runner1", text(info, R.id.et_name));
		assertEquals("13800000001", text(info, R.id.et_phone));
		// Selecting girl with age 30 and submitting finishes the screen.
		info.findViewById(R.id.tv_radio_girl).performClick();
		type(info, R.id.et_age, "30");
		assertEquals("修改成功", click(info, R.id.bt_submit));
		assertTrue(info.isFinishing());

		// A fresh screen reads back the saved age and sex.
		Activity again = start(PersonInfoActivity.class);
		assertEquals("30", text(again, R.id.et_age));
		assertTrue(((RadioButton) again.findViewById(R.id.tv_radio_girl)).isChecked());
		// only the age changes: the saved sex goes with it
		type(again, R.id.et_age, "31");
		assertEquals("修改成功", click(again, R.id.bt_submit));
		// Logging in again reloads the user data; "2" is the stored sex for girl.
		waitForStart(login("runner1", "123456"));
		assertEquals("31", HTApplication.getUserData("age"));
		assertEquals("2", HTApplication.getUserData("sex"));
	}

	@Test
	public void personInfoResumedWithEmptyAge() {
		waitForStart(login("runner1", "123456"));
		// buildActivity(...).setup() returns a controller, so the test can pause and resume the
		// same screen.
		ActivityController<PersonInfoActivity> info = Robolectric.buildActivity(PersonInfoActivity.class).setup();
		// the age box cleared, then back from the password screen
		type(info.get(), R.id.et_age, "");
		// Resuming must keep the cleared age box empty.
		info.pause().resume();
		assertEquals("", text(info.get(), R.id.et_age));
	}

	@Test
	public void personInfoWithoutAge() {
		Activity info = open("runner1", PersonInfoActivity.class);
		type(info, R.id.et_age, "");
		assertEquals("请输入年龄", click(info, R.id.bt_submit));
		assertFalse(info.isFinishing());
	}

	@Test
	public void loginPasswordRules() {
		Activity pw = next(open("runner1", PersonInfoActivity.class), R.id.layout_login_password);
		// Rules are checked in this order: old empty, new empty, length 6 to 12 (5 and 13
		// characters both fail), and a mismatched repeat.
		assertEquals("旧密码不能为空", click(pw, R.id.submit));
		type(pw, R.id.old_password, "123456");
		assertEquals("新密码不能为空", click(pw, R.id.submit));
		type(pw, R.id.new_password, "12345");
		assertEquals("密码长度仅限 6-12 位", click(pw, R.id.submit));
		type(pw, R.id.new_password, "1234567890123");
		assertEquals("密码长度仅限 6-12 位", click(pw, R.id.submit));
		type(pw, R.id.new_password, "654321");
		type(pw, R.id.again_newpassword, "654320");
		assertEquals("两次密码不一致", click(pw, R.id.submit));
		// With the other rules met, only the backend can reject the old password. The request is
		// sent by the keyboard's done action on the repeat box, and waitForToast waits for the
		// reply.
		type(pw, R.id.old_password, "111111");
		type(pw, R.id.again_newpassword, "654321");
		ShadowToast.reset();
		((TextView) pw.findViewById(R.id.again_newpassword)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("错误的旧密码", waitForToast());
		assertFalse(pw.isFinishing());
	}

	@Test
	public void loginPasswordChanged() {
		Activity pw = next(open("runner1", PersonInfoActivity.class), R.id.layout_login_password);
		type(pw, R.id.old_password, "123456");
		type(pw, R.id.new_password, "654321");
		type(pw, R.id.again_newpassword, "654321");
		assertEquals("修改登录密码成功", click(pw, R.id.submit));
		assertTrue(pw.isFinishing());
		// The new password now logs in.
		assertEquals(MAIN, waitForStart(login("runner1", "654321")).getComponent().getClassName());
	}

	@Test
	public void payPasswordMenuAndCodeButton() {
		Activity menu = next(open("runner1", PersonInfoActivity.class), R.id.layout_pay_password);
		// The revise-pay screen shows only its title.
		assertEquals("修改手机支付密码\n", texts(next(menu, R.id.et_revise_pay).getWindow().getDecorView()));
		Activity forget = next(menu, R.id.et_revise_forgetpassword);
		TextView code = forget.findViewById(R.id.btn_code);
		// With no phone number, or one of wrong form, the code button stays idle.
		assertEquals("输入手机号码", click(forget, R.id.btn_code));
		assertEquals("验证", code.getText().toString());
		assertTrue(code.isClickable());
		type(forget, R.id.et_phone, "12345");
		assertEquals("手机号码格式不对", click(forget, R.id.btn_code));

		type(forget, R.id.et_phone, "13800000001");
		// A valid number starts the countdown and disables the button. After 60 seconds of idle
		// time it reads 验证 again and is clickable.
		forget.findViewById(R.id.btn_code).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(code.getText().toString().matches(COUNTING));
		assertFalse(code.isClickable());
		ShadowLooper.idleMainLooper(60, SECONDS);
		assertEquals("验证", code.getText().toString());
		assertTrue(code.isClickable());

		// Changing the number during a countdown resets the button at once.
		forget.findViewById(R.id.btn_code).performClick();
		type(forget, R.id.et_phone, "13800000002");
		assertEquals("验证", code.getText().toString());
		assertTrue(code.isClickable());
		assertEquals("好傻啊，呗骗了吧", click(forget, R.id.submit));
	}

	@Test
	public void phoneChanged() {
		Activity phone = next(open("runner1", PersonInfoActivity.class), R.id.layout_revise_phone);
		type(phone, R.id.phone, "13900000009");
		assertEquals("号码修改成功", click(phone, R.id.submit));
		// On success the screen starts LoginActivity, sets RESULT_OK and finishes. Once its dialog
		// closes, the new number can log in.
		assertEquals(LoginActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
		assertTrue(phone.isFinishing());
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(MAIN, waitForStart(login("13900000009", "123456")).getComponent().getClassName());
	}

	@Test
	public void phoneTaken() {
		Activity phone = next(open("runner1", PersonInfoActivity.class), R.id.layout_revise_phone);
		type(phone, R.id.phone, "13800000002");
		// A number already in use gets no success toast, starts nothing and keeps the screen open.
		assertEquals("已存在手机号", click(phone, R.id.submit));
		assertFalse(ShadowToast.showedToast("号码修改成功"));
		assertNull(shadowOf(phone).getNextStartedActivity());
		assertFalse(phone.isFinishing());
	}
}
