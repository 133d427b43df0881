/*
 * Checks the splash timer at its boundary: at 2.9 seconds nothing has started, and at 3 seconds
 * the login screen has started and the splash is finishing.
 */
package com.dorrivex.BaiHuiGozone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dorrivex.BaiHuiGozone.BaseTest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class WelcomeTest extends BaseTest {

	@Test
	public void splashOpensLoginAfterThreeSeconds() {
		WelcomeActivity welcome = start(WelcomeActivity.class);
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertFalse(welcome.isFinishing());
		// The extra 100 ms brings the total to exactly 3000 ms, the earliest point at which the
		// delayed start may fire.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}
}
