/*
 * Sends a form POST through the app-wide Volley queue.
 */
package com.dorrivex.BaiHuiGozone.exchange;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.dorrivex.BaiHuiGozone.HTApplication;

import java.util.Map;

/**
 * Volley请求：加入全局请求队列，带tag以便界面按tag取消(cancelAll)
 */
public class VolleyRequest {

	/**
	 * 表单POST，params作为表单字段(data、sign)，结果交给vif的onMySuccess/onMyError
	 */
	public static void RequestPost(Context context, String url, String tag,
			final Map<String, String> params, VolleyInterFace vif) {
		StringRequest request = new StringRequest(Request.Method.POST, url,
				vif.loadingListener(), vif.errorListener()) {
			// Volley calls getParams when it builds a POST body and form-encodes the returned map,
			// so params become the request's fields.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// The tag is what a screen passes to cancelAll to drop its pending requests.
		request.setTag(tag);
		HTApplication.getHttpQueues().add(request);
	}
}
