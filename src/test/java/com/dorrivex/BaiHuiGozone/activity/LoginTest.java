package com.dorrivex.BaiHuiGozone.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;

import org.junit.Test;

public class LoginTest extends BaseTest {

	@Test
	public void successOpensMain() {
		Intent next = waitForStart(login("runner1", "123456"));
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", HTApplication.getUserData("id"));
	}

	@Test
	public void uiLogin() {
		com.dorrivex.BaiHuiGozone.ui.activity.LoginActivity activity = start(com.dorrivex.BaiHuiGozone.ui.activity.LoginActivity.class);
		((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
		((EditText) activity.findViewById(R.id.et_password)).setText("123456");
		activity.findViewById(R.id.bt_login).performClick();
		Intent next = waitForStart(activity);
		assertEquals(com.dorrivex.BaiHuiGozone.ui.activity.MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
