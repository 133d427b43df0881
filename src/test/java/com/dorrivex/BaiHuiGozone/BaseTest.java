package com.dorrivex.BaiHuiGozone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import com.dorrivex.BaiHuiGozone.activity.LoginActivity;

/** Runs the app under Robolectric against the backend stand-in, which listens in this JVM. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class BaseTest {

	@BeforeClass
	public static void startBackend() {
		// Runs once per test class; the backend listens in this JVM for the app's requests.
		Backend.start();
	}

	@Before
	public void resetBackend() {
		// Each test starts from fresh server state, so changed passwords or balances do not carry
		// over.
		Backend.reset();
	}

	/** Runs the main looper until the condition holds (a request's answer is delivered there). */
	public static void waitFor(BooleanSupplier condition) {
		// A 15-second cap makes a lost answer fail the test instead of hanging it.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// Delivers answers that were posted to the main thread.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// Gives request threads time to run between polls.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One more pass runs work that was posted just as the condition turned true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs with the network down: every request goes to a proxy that nobody listens on. */
	public static void offline(Runnable run) {
		// Nothing listens on loopback port 1, so requests fail at once. Only clients that read
		// these properties are affected.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
		try {
			run.run();
		} finally {
			// Cleared in finally so later tests are online even after a failure. Earlier values
			// are not restored.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	public static String waitForToast() {
		// Callers reset ShadowToast first, or an older toast ends the wait at once.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	public static Intent waitForStart(Activity activity) {
		Intent[] next = new Intent[1];
		// getNextStartedActivity consumes the intent; the array carries it out of the lambda.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	public static <T extends Activity> T start(Class<T> type) {
		// setup() runs create, start, resume and visible.
		return Robolectric.buildActivity(type).setup().get();
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			// The intent must name its component; an implicit intent has none and fails here.
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Taps a view and returns the screen that it starts. */
	public static <T extends Activity> T next(Activity from, int id) {
		from.findViewById(id).performClick();
		return start(waitForStart(from));
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps a view and waits for the toast that it brings. */
	public static String click(Activity screen, int id) {
		return toast(screen.findViewById(id));
	}

	public static String toast(View view) {
		// Reset so that only a toast from this click counts.
		ShadowToast.reset();
		view.performClick();
		return waitForToast();
	}

	/** The popup window that showed last. */
	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Logs in through the main login screen, as a runner does; waitForStart(...) then waits for the answer. */
	public static LoginActivity login(String name, String password) {
		return login(LoginActivity.class, name, password);
	}

	/** Logs in on the login screen of either version (both show activity_login). */
	public static <T extends Activity> T login(Class<T> screen, String name, String password) {
		// Does not wait; the caller waits for the next screen or a toast.
		T activity = start(screen);
		((EditText) activity.findViewById(R.id.et_phone)).setText(name);
		((EditText) activity.findViewById(R.id.et_password)).setText(password);
		activity.findViewById(R.id.bt_login).performClick();
		return activity;
	}

	/** The texts a person sees on the screen: labels, [buttons] and <fields: hint>. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// INVISIBLE and GONE views are skipped along with everything under them.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText is tested before TextView because it is also a TextView.
		if (view instanceof EditText) {
			EditText field = (EditText) view;
			out.append("<").append(field.getText()).append(": ").append(field.getHint()).append(">\n");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Clickable text, such as a button, is shown in brackets, so a field "abc" with hint
			// "x" prints as <abc: x>.
			out.append(view.isClickable() ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()).append("\n");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
