// 替身: RequestManager (Volley 之上的请求封装, 没有库可取). 只有 http/ 用到的表单 POST
// 和 RequestListener, 请求放进 HTApplication 的 Volley 队列.
package com.android.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dorrivex.BaiHuiGozone.HTApplication;

import java.util.Map;

public class RequestManager {

	private static final RequestManager INSTANCE = new RequestManager();

	public interface RequestListener {

		/** 请求发出前, 在主线程 */
		void onRequest();

		void onSuccess(String result, Map<String, String> header, String url, int actionId);

		void onError(String error, String url, int actionId);
	}

	public static RequestManager getInstance() {
		return INSTANCE;
	}

	/** 表单 POST params, 结果在主线程交给 listener */
	public void post(final String url, final Map<String, String> params, final RequestListener listener, final int actionId) {
		listener.onRequest();
		StringRequest request = new StringRequest(Request.Method.POST, url, null, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onError(error.toString(), url, actionId);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				return params;
			}

			@Override
			protected void deliverResponse(String response) {
				listener.onSuccess(response, null, url, actionId);
			}
		};
		HTApplication.getHttpQueues().add(request);
	}
}
