package com.dorrivex.BaiHuiGozone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.activity.more.ForgetPayPWActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends BaseTest {

	@Test
	public void successOpensMain() {
		// The stored user id shows that the login took effect.
		Intent next = waitForStart(login("runner1", "123456"));
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", HTApplication.getUserData("id"));
	}

	@Test
	public void refusedLogins() {
		// Each refusal shows a toast and opens no screen.
		assertEquals("用户名/手机号不存在", refused("nobody", "123456"));
		assertEquals("密码错误", refused("13800000001", "654321"));
		assertEquals("用户名/手机号不能为空", refused(" ", "123456"));
		assertEquals("密码不能为空", refused("runner1", ""));
		// No refusal left a user id behind; it reads as an empty string, not null.
		assertEquals("", HTApplication.getUserData("id"));
	}

	private String refused(String name, String password) {
		// Reset so the wait sees this attempt's toast.
		ShadowToast.reset();
		LoginActivity activity = login(name, password);
		String toast = waitForToast();
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		return toast;
	}

	@Test
	public void storedLoginLogsInByItself() {
		waitForStart(login("runner1", "123456"));
		// Clears the id so the next login screen must log in again by itself.
		HTApplication.setUserData("id", "");
		LoginActivity again = start(LoginActivity.class);
		assertEquals(MainActivity.class.getName(), waitForStart(again).getComponent().getClassName());
		assertEquals("1", HTApplication.getUserData("id"));
	}

	@Test
	public void autoLoginTappedOff() {
		LoginActivity first = start(LoginActivity.class);
		// Auto-login starts selected; one tap turns it off.
		first.findViewById(R.id.tv_autologin).performClick();
		assertFalse(first.findViewById(R.id.tv_autologin).isSelected());
		type(first, R.id.et_phone, "runner1");
		type(first, R.id.et_password, "123456");
		first.findViewById(R.id.bt_login).performClick();
		waitForStart(first);
		LoginActivity again = start(LoginActivity.class);
		// With auto-login off, the name is kept but the password is not.
		assertEquals("runner1", text(again, R.id.et_phone));
		assertEquals("", text(again, R.id.et_password));
	}

	@Test
	public void forgetOpensForgetMode() {
		LoginActivity activity = start(LoginActivity.class);
		activity.findViewById(R.id.tv_forget_password).performClick();
		// Login-password recovery reuses this screen; its title tells the modes apart.
		ForgetPayPWActivity forget = start(waitForStart(activity));
		assertEquals("找回密码", ((TextView) forget.findViewById(R.id.title_text)).getText().toString());
	}
}
