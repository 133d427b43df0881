/*
 * Shows an agreement page in a WebView whose address comes from the server. onCreate configures
 * the WebView, then posts a fixed payload with its MD5 sign under the tag "agreePOST". When the
 * reply has status "1" and a non-empty "url", the WebView loads that address. The back row and the
 * left button both close the screen, and the lifecycle methods cancel the tag.
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.dorrivex.BaiHuiGozone.BaseActivity;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.exchange.MoreAPI;
import com.dorrivex.BaiHuiGozone.exchange.ResultBean;
import com.dorrivex.BaiHuiGozone.exchange.VolleyInterFace;
import com.dorrivex.BaiHuiGozone.exchange.VolleyRequest;
import com.dorrivex.BaiHuiGozone.utils.MD5Util;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代办须知/用户协议
 * 
 */
public class UserAgreementActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton leftImageButton;
	private WebView content_web;
	private RelativeLayout back_rl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_agreement_layout);
		leftImageButton = (ImageButton) findViewById(R.id.leftImageButton);
		content_web = (WebView) findViewById(R.id.content_web);
		back_rl = (RelativeLayout) findViewById(R.id.back_rl);

		leftImageButton.setOnClickListener(this);
		back_rl.setOnClickListener(this);

		// The settings are applied before the request starts, so they are already in effect when
		// loadUrl runs in the success callback.
		WebSettings settings = content_web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setAllowFileAccess(true);
		settings.setLoadWithOverviewMode(true);
		// This encoding is used only for loaded pages that do not declare their own.
		settings.setDefaultTextEncodingName("UTF-8");
		getRequestAndShowDialog();
	}

	@Override
	public void getRequestAndShowDialog() {
		super.getRequestAndShowDialog();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		try {
			// The payload holds only a fixed status and no user fields, so every user sends the
			// same data and sign.
			object.put("status", "1");
			String data = object.toString();
			String sign = MD5Util.ToMD5(data);
			hashMap.put("data", data);
			hashMap.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The address is given here as a literal, not through Common like the other screens.
		VolleyRequest.RequestPost(this, "http://www.appserver.example/public/errandDeal/", "agreePOST", hashMap, new VolleyInterFace(this, VolleyInterFace.mSuccessListener, VolleyInterFace.mErrorListener) {

			@Override
			public void onMySuccess(String result) {
				getDissmissDialog();
				Log.e("result", "==success=>>>" + result);
				ResultBean resultBean = MoreAPI.getAboutAPI(result);
				// The conditions short-circuit in order. A null bean, a missing or non-"1" status,
				// a missing map, or a missing or empty "url" each leave the WebView blank.
				if (resultBean != null && resultBean.getStatus() != null && resultBean.getStatus().trim().equals("1") && resultBean.getResultMap()!=null && resultBean.getResultMap().get("url")!=null && resultBean.getResultMap().get("url").length()>0) {
					String content = resultBean.getResultMap().get("url");
					content_web.loadUrl(content);
				}
			}

			@Override
			public void onMyError(VolleyError error) {
				// On a network error the dialog closes and the WebView stays empty.
				getDissmissDialog();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HTApplication.getHttpQueues().cancelAll("agreePOST");
	}

	@Override
	protected void onPause() {
		super.onPause();
		HTApplication.getHttpQueues().cancelAll("agreePOST");
	}

	@Override
	protected void onStop() {
		super.onStop();
		HTApplication.getHttpQueues().cancelAll("agreePOST");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rl:
		case R.id.leftImageButton:
			finish();
			break;

		}
	}
}
