/*
 * Shows an "about us" page whose address comes from the server. onCreate binds the views, sets up
 * the WebView and sends a signed POST right away. On success the returned "url" is loaded into the
 * WebView. On a network error the WebView is hidden and no_network_img is shown instead. The
 * request carries the tag "aboutPOST", so onPause, onStop and onDestroy can cancel it through the
 * shared application request queue.
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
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
 * @ClassName:  AboutActivity   
 * @Description:关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Becomes visible only once a non-empty "url" arrives; it is hidden again and replaced by
	 * no_network_img when the request fails.
	 */
	private WebView content_web;//加载显示关于我们的内容
	
	private RelativeLayout back_rl;
	
	private ImageButton leftImageButton;
	
	private ImageView no_network_img;
	
	private String ABOUTUS = "ABOUTUS";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		leftImageButton = (ImageButton)findViewById(R.id.leftImageButton);
		content_web = (WebView)findViewById(R.id.content_web);
		no_network_img = (ImageView)findViewById(R.id.no_network_img);
		back_rl = (RelativeLayout)findViewById(R.id.back_rl);
		leftImageButton.setOnClickListener(this);
		back_rl.setOnClickListener(this);
		
		// The settings are applied before the request is sent, so they are already in place when
		// onMySuccess calls loadUrl.
		WebSettings settings = content_web.getSettings();
		// 设置WebView属性，能够执行Javascript脚本
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setAllowFileAccess(false);
		// 自适应屏幕
		settings.setLoadWithOverviewMode(true);
		settings.setDefaultTextEncodingName("UTF-8");
		
		// The request runs on every onCreate, so a recreated activity fetches the page address
		// again.
		getRequestAndShowDialog();
	}

	/**   
	* @Description: 发送请求，获取关于我们的数据
	*/    
	@Override
	public void getRequestAndShowDialog() {
		// The base call is paired with getDissmissDialog, which both callbacks below call first.
		super.getRequestAndShowDialog();
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		
		// 转换JSON格式
		JSONObject json = new JSONObject();
		// The sign is the MD5 of the exact data string that is sent, so both must come from the
		// same toString call. If put throws, hashMap stays empty and the POST goes out with no
		// parameters.
		String sign = "";
		try {
			json.put("status", "1");
			String data = json.toString();
			sign = MD5Util.ToMD5(data);
			hashMap.put("sign", sign);
			hashMap.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// The tag "aboutPOST" must match the cancelAll calls in the lifecycle methods, or those
		// calls will not cancel this request.
		VolleyRequest.RequestPost(this, "http://www.shopapi.example/public/aboutUs/", "aboutPOST", hashMap, new VolleyInterFace(this, VolleyInterFace.mSuccessListener, VolleyInterFace.mErrorListener) {
			
			@Override
			public void onMyError(VolleyError error) {
				getDissmissDialog();
				content_web.setVisibility(View.GONE);
				no_network_img.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onMySuccess(String result) {
				getDissmissDialog();
				ResultBean item = MoreAPI.getAboutAPI(result);
				// Only a status that equals "1" after trimming changes the screen; any other
				// status leaves the views as they were.
				if (item != null && item.getStatus() != null && item.getStatus().trim().equals("1")) {
					// A missing result map, a missing "url" key or an empty string such as "" all
					// skip loading, so the WebView keeps its layout visibility.
					if (item.getResultMap() != null && item.getResultMap().get("url") != null && item.getResultMap().get("url").length() > 0) {
						String url = item.getResultMap().get("url");
						content_web.setVisibility(View.VISIBLE);
						no_network_img.setVisibility(View.GONE);
						content_web.loadUrl(url);
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HTApplication.getHttpQueues().cancelAll("aboutPOST");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling here means a response that arrives after the screen is paused is dropped.
		HTApplication.getHttpQueues().cancelAll("aboutPOST");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		HTApplication.getHttpQueues().cancelAll("aboutPOST");
	}

	@Override
	public void onClick(View v) {
		// The header image button and the surrounding back area both close the screen.
		switch (v.getId()) {
		case R.id.leftImageButton:
		case R.id.back_rl:
			finish();
			break;
		default:
			break;
		}
	}
	
}
