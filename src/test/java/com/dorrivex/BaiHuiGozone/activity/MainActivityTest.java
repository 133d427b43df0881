/*
 * Tests the main screen after a real login as runner1. Tab buttons swap the fragment in the tab
 * content area, the chosen tab survives activity recreation, and the back key must be pressed
 * twice close together before the activity finishes.
 */
package com.dorrivex.BaiHuiGozone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;

import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.activity.order.OrderFragmentActvity;
import com.dorrivex.BaiHuiGozone.activity.run.RunFragmentActvity;
import com.dorrivex.BaiHuiGozone.ui.fragment.MoreFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends BaseTest {

	@Test
	public void tabsSwitch() {
		MainActivity main = start(waitForStart(login("runner1", "123456")));
		FragmentTabHost host = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		// Tabs are clicked in the order second, third, first; shown[i] is the fragment class
		// expected after clicking tabs[i].
		int[] tabs = { R.id.tab2_btn, R.id.tab3_btn, R.id.tab1_btn };
		Class<?>[] shown = { OrderFragmentActvity.class, MoreFragment.class, RunFragmentActvity.class };
		for (int i = 0; i < 3; i++) {
			main.findViewById(tabs[i]).performClick();
			// An always-true condition makes waitFor just idle the main looper once, so pending
			// fragment transactions run before the check.
			waitFor(() -> true);
			assertEquals(shown[i], main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getClass());
			assertTrue(main.findViewById(tabs[i]).isSelected());
			// Tab indexes run 0 to 2 for tab1 to tab3, so i=0 (tab2) expects 1, i=1 (tab3) expects
			// 2 and i=2 (tab1) expects 0.
			assertEquals(i == 2 ? 0 : i + 1, host.getCurrentTab());
		}
	}

	@Test
	public void recreatedOnMoreTab() {
		// The controller is kept so that recreate can tear down and rebuild this same activity
		// with its saved state.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, waitForStart(login("runner1", "123456"))).setup();
		main.get().findViewById(R.id.tab3_btn).performClick();
		main.recreate();
		waitFor(() -> true);
		assertEquals(MoreFragment.class, main.get().getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getClass());
	}

	@Test
	public void doubleBackExits() {
		MainActivity main = start(waitForStart(login("runner1", "123456")));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// After two idle seconds the next press counts as a new first press, so it toasts again
		// instead of exiting.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		ShadowToast.reset();
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// This third press comes right after the second one, inside the window, so the activity
		// finishes.
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
	}
}
