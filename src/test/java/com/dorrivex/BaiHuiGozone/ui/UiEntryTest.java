/*
 * Checks the ui package's entry screens. A valid login starts ui's MainActivity and stores the
 * user in AccountHelper. A missing user name or password is refused with a toast. Each tab button
 * swaps the fragment in frame_content and marks itself selected.
 */
package com.dorrivex.BaiHuiGozone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.helper.AccountHelper;
import com.dorrivex.BaiHuiGozone.ui.activity.LoginActivity;
import com.dorrivex.BaiHuiGozone.ui.activity.MainActivity;
import com.dorrivex.BaiHuiGozone.ui.fragment.MoreFragment;
import com.dorrivex.BaiHuiGozone.ui.fragment.OrderFragment;
import com.dorrivex.BaiHuiGozone.ui.fragment.RunFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UiEntryTest extends BaseTest {

	@Test
	public void loginOpensMainAndStoresUser() {
		Intent next = waitForStart(login(LoginActivity.class, "13800000001", "123456"));
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The nickname and the balance, compared with delta 0, come from the stored login reply.
		assertEquals("小李", AccountHelper.getUser().nickname);
		assertEquals(128.5f, AccountHelper.getUser().balance, 0);
	}

	@Test
	public void emptyFieldsToast() {
		LoginActivity activity = login(LoginActivity.class, "13800000001", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		login(LoginActivity.class, "", "123456");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		// The first login, refused for its empty password, started no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tabsSwapFragments() {
		MainActivity main = start(waitForStart(login(LoginActivity.class, "13800000001", "123456")));
		int[] tabs = { R.id.layout_order, R.id.layout_more, R.id.layout_run };
		Class<?>[] shown = { OrderFragment.class, MoreFragment.class, RunFragment.class };
		// RunFragment is the first fragment shown after login.
		waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_content) instanceof RunFragment);
		// tabs[i] and shown[i] are paired by index: order, more, then back to run.
		for (int i = 0; i < 3; i++) {
			main.findViewById(tabs[i]).performClick();
			// An always-true condition just lets queued work run before the fragment is read.
			waitFor(() -> true);
			assertEquals(shown[i], main.getSupportFragmentManager().findFragmentById(R.id.frame_content).getClass());
			assertTrue(main.findViewById(tabs[i]).isSelected());
		}
	}
}
