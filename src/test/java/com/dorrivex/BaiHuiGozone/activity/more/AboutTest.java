/*
 * Tests the web-page screens. The about screen loads its page URL, and a failed request shows a
 * no-network image instead of the WebView. The agreement link on the card details screen opens the
 * terms page. loaded waits for the URL the WebView was last given, and page fetches that URL
 * directly so the test can check what the page contains.
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class AboutTest extends BaseTest {

	static String loaded(Activity activity) {
		WebView web = activity.findViewById(R.id.content_web);
		// The URL can be set only after a request's answer reaches the main looper, so this polls
		// instead of reading once.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		return shadowOf(web).getLastLoadedUrl();
	}

	/** What the WebView gets from a URL. */
	static String page(String url) throws Exception {
		// try-with-resources closes the stream even if the read throws.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void aboutShowsPage() throws Exception {
		AboutActivity about = start(AboutActivity.class);
		assertEquals("https://www.errand-app.example/page/about.html", loaded(about));
		assertTrue(page(loaded(about)).contains("<title>关于我们</title>"));
		assertEquals(View.GONE, about.findViewById(R.id.no_network_img).getVisibility());
		// the page may run script but reads no file of the device
		assertFalse(((WebView) about.findViewById(R.id.content_web)).getSettings().getAllowFileAccess());
	}

	@Test
	public void aboutFailureShowsNoNetwork() {
		// offline sends HTTP through a proxy that nobody listens on, so the page request fails and
		// the screen shows its failure state.
		offline(() -> {
			AboutActivity about = start(AboutActivity.class);
			assertEquals("连接服务器失败", waitForToast());
			assertEquals(View.VISIBLE, about.findViewById(R.id.no_network_img).getVisibility());
			assertEquals(View.GONE, about.findViewById(R.id.content_web).getVisibility());
		});
	}

	@Test
	public void agreementFromAddBankInfo() throws Exception {
		// Starts the card details screen directly with card extras instead of going through the
		// whole add-card flow.
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddBankInfoActivity.class)
				.putExtra("bankName", "中国工商银行").putExtra("bankNum", "6222020000000000000").putExtra("cardtype", "借记卡");
		AddBankInfoActivity info = start(intent);
		info.findViewById(R.id.use_agreement_text).performClick();
		// The click starts a new screen; the test builds that screen from its intent and then
		// reads its WebView's URL.
		assertEquals("https://www.errand-app.example/page/deal.html", loaded(start(waitForStart(info))));
		assertTrue(page("https://www.errand-app.example/page/deal.html").contains("跑腿员服务条款"));
	}
}
