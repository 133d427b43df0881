/*
 * Tests for the 更多 tab of MainActivity after a real login. Each of four rows starts its own
 * screen. Signing out first asks; the negative button keeps the user, and the positive one clears
 * the stored user and returns to a login screen that holds the name but does not log in again.
 * moreTab is the shared entry and is public for other tests.
 */
package com.dorrivex.BaiHuiGozone.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.activity.MainActivity;
import com.dorrivex.BaiHuiGozone.activity.LoginActivity;
import com.dorrivex.BaiHuiGozone.activity.more.AboutActivity;
import com.dorrivex.BaiHuiGozone.activity.more.InfoPersonActivity;
import com.dorrivex.BaiHuiGozone.activity.more.MySurplusActivity;
import com.dorrivex.BaiHuiGozone.activity.more.UserAgreementActivity;
import com.dorrivex.BaiHuiGozone.helper.AccountHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MoreFragmentTest extends BaseTest {

	/** Logs in on the login screen and taps 更多, as a runner does. */
	public static MainActivity moreTab(String name) {
		// login leaves the login activity, waitForStart gives the intent it started, and start
		// runs that intent as MainActivity.
		MainActivity main = start(waitForStart(login(name, "123456")));
		main.findViewById(R.id.tab3_btn).performClick();
		// The tab's views appear only after the click, so text_out existing marks the tab as
		// ready.
		waitFor(() -> main.findViewById(R.id.text_out) != null);
		return main;
	}

	@Test
	public void rowsOpenTheirScreens() {
		MainActivity main = moreTab("runner1");
		// rows and screens are parallel: a tap on rows[i] must start screens[i].
		int[] rows = { R.id.text_person, R.id.text_balance, R.id.text_user, R.id.text_about };
		Class<?>[] screens = { InfoPersonActivity.class, MySurplusActivity.class, UserAgreementActivity.class, AboutActivity.class };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), waitForStart(main).getComponent().getClassName());
		}
	}

	@Test
	public void signOutAsksThenClearsUser() {
		MainActivity main = moreTab("runner1");
		main.findViewById(R.id.text_out).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要退出么？", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(() -> true);
		assertNull(shadowOf(main).getNextStartedActivity());
		// runner1 is user id 1 and is still stored after cancelling.
		assertEquals(1, AccountHelper.getUser().id);
		main.findViewById(R.id.text_out).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent next = waitForStart(main);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The flags are compared whole, so FLAG_ACTIVITY_CLEAR_TOP must be the only one set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		assertNull(AccountHelper.getUser());
		// the login screen shows the name only and does not log in by itself
		Activity again = start(next);
		waitFor(() -> true);
		assertNull(shadowOf(again).getNextStartedActivity());
		assertEquals("runner1", ((TextView) again.findViewById(R.id.et_phone)).getText().toString());
		assertEquals("", ((TextView) again.findViewById(R.id.et_password)).getText().toString());
	}
}
