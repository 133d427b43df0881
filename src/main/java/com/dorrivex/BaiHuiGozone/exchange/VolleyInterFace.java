/*
 * Adapts Volley's success and error callbacks to two abstract methods: a subclass implements
 * onMySuccess and onMyError, and loadingListener() and errorListener() build the Volley listeners
 * that forward to them. The listener fields are static and shared by every instance, holding
 * whichever listener was last passed to any constructor or last built by either factory method.
 */
package com.dorrivex.BaiHuiGozone.exchange;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teltetra.common.utils.ToastUtils;

public abstract class VolleyInterFace {

	public Context context;

	public static Response.Listener<String> mSuccessListener;

	public static Response.ErrorListener mErrorListener;

	public VolleyInterFace(Context context,
			Response.Listener<String> mSuccessListener, Response.ErrorListener mErrorListener) {

		this.context = context;

		VolleyInterFace.mErrorListener = mErrorListener;

		VolleyInterFace.mSuccessListener = mSuccessListener;
	}

	public Response.Listener<String> loadingListener() {

		mSuccessListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				onMySuccess(response);
			}
		};

		return mSuccessListener;
	}

	public Response.ErrorListener errorListener() {
		mErrorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The subclass handler runs first, then the error is logged and a fixed toast is
				// shown with this instance's context.
				onMyError(error);
				Log.e("error_net", error.toString());
				ToastUtils.showTextToast(context, "连接服务器失败");
			}

		};

		return mErrorListener;

	}

	public abstract void onMySuccess(String result);

	public abstract void onMyError(VolleyError error);
}
