package com.dorrivex.BaiHuiGozone.activity.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dorrivex.BaiHuiGozone.BaseTest;
import com.dorrivex.BaiHuiGozone.R;

import org.junit.Test;

public class AboutTest extends BaseTest {

	static String loaded(Activity activity) {
		WebView web = activity.findViewById(R.id.content_web);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void aboutShowsPage() {
		AboutActivity about = start(AboutActivity.class);
		assertEquals("https://www.errand-app.example/page/about.html", loaded(about));
		assertEquals(View.GONE, about.findViewById(R.id.no_network_img).getVisibility());
	}

	@Test
	public void aboutFailureShowsNoNetwork() {
		// every request goes to a proxy that nobody listens on
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
		try {
			AboutActivity about = start(AboutActivity.class);
			assertEquals("连接服务器失败", waitForToast());
			assertEquals(View.VISIBLE, about.findViewById(R.id.no_network_img).getVisibility());
			assertEquals(View.GONE, about.findViewById(R.id.content_web).getVisibility());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void agreementFromAddBankInfo() {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddBankInfoActivity.class)
				.putExtra("bankName", "中国工商银行").putExtra("bankNum", "6222020000000000000").putExtra("cardtype", "借记卡");
		AddBankInfoActivity info = start(intent);
		info.findViewById(R.id.use_agreement_text).performClick();
		assertEquals("https://www.errand-app.example/page/deal.html", loaded(start(waitForStart(info))));
	}
}
