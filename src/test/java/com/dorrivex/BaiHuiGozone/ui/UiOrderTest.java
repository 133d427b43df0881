/*
 * Reuses OrderFragmentTest's openOrderTab and handleRow to reach the rows. The placed-time check
 * is OrderTabTest.placed30MinutesAgo, given a month-day pattern here.
 */
package com.dorrivex.BaiHuiGozone.ui;

import static com.dorrivex.BaiHuiGozone.activity.order.OrderTabTest.placed30MinutesAgo;
import static com.dorrivex.BaiHuiGozone.ui.fragment.OrderFragmentTest.handleRow;
import static com.dorrivex.BaiHuiGozone.ui.fragment.OrderFragmentTest.openOrderTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** ui's order detail and order phone dialog, opened from a row of ui's order tab. */
public class UiOrderTest extends BaseTest {

	@Test
	@Config(qualifiers = "h640dp") // the host's fonts are tall: at 470dp the goods list gets no room
	public void detail() {
		MainActivity main = openOrderTab();
		handleRow(main, 0).findViewById(R.id.layout_one).performClick();
		Activity detail = start(waitForStart(main));
		TextView time = detail.findViewById(R.id.time);
		waitFor(() -> time.length() > 0);
		// The ui detail shows no year, e.g. "6 月 1 日 10:30".
		assertTrue(placed30MinutesAgo(time.getText().toString(), "M 月 d 日 HH:mm"));
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("联系人：\n钱先生\n13900000017\n"));
		// Unlike the main program's detail screen, the fee and total show one decimal (6.0, 38.0),
		// while the goods lines keep two.
		assertTrue(shown, shown.endsWith("跑腿费：￥\n6.0\n合计：￥\n38.0\n商品明细\n蛋黄鸡翅\nx2\n￥30.00\n米饭\nx1\n￥2.00\n"));
	}

	@Test
	public void phoneDialog() {
		MainActivity main = openOrderTab();
		// Row 1's phone button starts a dialog-style activity listing the shop's numbers. Tapping
		// mmphone dials the second one with ACTION_DIAL, not ACTION_CALL as in the Run tab, and
		// finishes the dialog.
		handleRow(main, 1).findViewById(R.id.select_phone).performClick();
		Activity dialog = start(waitForStart(main));
		assertTrue(texts(dialog.getWindow().getDecorView()).endsWith("[0571-87065871]\n[13957100001]\n"));
		dialog.findViewById(R.id.mmphone).performClick();
		Intent dial = shadowOf(dialog).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13957100001", dial.getDataString());
		assertTrue(dialog.isFinishing());
	}
}
