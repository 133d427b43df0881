package com.dorrivex.BaiHuiGozone;

import android.app.Activity;

import com.dorrivex.BaiHuiGozone.activity.WelcomeActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The start (README): the splash runs its 3 seconds, then the screen that comes up is printed. */
public class StartApp extends BaseTest {

	@Test
	public void start() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Runs the splash's 3-second timer so it starts the next screen.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Activity screen = start(waitForStart(welcome));
		// Prints the screen's class name and title, then its visible texts.
		System.out.println("==== " + screen.getClass().getSimpleName() + ": " + screen.getTitle() + " ====");
		System.out.print(texts(screen.getWindow().getDecorView()));
	}
}
