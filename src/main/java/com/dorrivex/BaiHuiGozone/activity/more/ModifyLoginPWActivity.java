/*
 * Changes either the login password or the payment/withdrawal password on one screen, chosen by
 * the "from" extra, "info" or "modify". Submit checks the old, new and confirmation fields in
 * order. It then sets action and HTTP_URL together and sends the request. action serves as the
 * Volley tag and, in the reply handler, picks between the two success paths. A successful
 * login-password change opens LoginActivity and closes this screen; a successful payment-password
 * change shows a toast and closes.
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dorrivex.BaiHuiGozone.BaseActivity;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.activity.LoginActivity;
import com.dorrivex.BaiHuiGozone.exchange.Common;
import com.dorrivex.BaiHuiGozone.exchange.MoreAPI;
import com.dorrivex.BaiHuiGozone.exchange.ResultBean;
import com.dorrivex.BaiHuiGozone.exchange.VolleyInterFace;
import com.dorrivex.BaiHuiGozone.exchange.VolleyRequest;
import com.dorrivex.BaiHuiGozone.utils.MD5Util;
import com.dorrivex.BaiHuiGozone.utils.Utils;
import com.dorrivex.BaiHuiGozone.view.base.ClearEditText;
import com.teltetra.common.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码、提现/支付密码（同一个页面）
 * 
 */
public class ModifyLoginPWActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView title_text;
	private ClearEditText old_password, new_password, again_newpassword;
	private Button submit_btn;
	private String oldPassWord, newPassWord, AgainPassWord, action, HTTP_URL;
	private RelativeLayout back_rl;
	/**
	 * Replaced in onCreate by the "from" extra. Any other string keeps the layout's default title
	 * and makes submit do nothing once validation passes.
	 */
	private String from = "";

	/** page life */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_login_pw_layout);
		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		old_password = (ClearEditText) findViewById(R.id.old_password);
		new_password = (ClearEditText) findViewById(R.id.new_password);
		again_newpassword = (ClearEditText) findViewById(R.id.again_newpassword);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		title_text = (TextView) findViewById(R.id.title_text);
		from = getIntent().getStringExtra("from");
		if (from.equals("info")) {
			title_text.setText("修改登录密码");
		} else if (from.equals("modify")) {
			title_text.setText("修改支付/提现密码");
		}
		back_rl.setOnClickListener(this);
		submit_btn.setOnClickListener(this);
	}

	/** 事件监听 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;
		case R.id.submit_btn:
			oldPassWord = old_password.getText().toString().trim();
			newPassWord = new_password.getText().toString().trim();
			AgainPassWord = again_newpassword.getText().toString().trim();
			// Checks stop at the first failure, so one toast shows, in this order: old empty, new
			// empty, confirmation empty, mismatch. The comparison uses trimmed text, so "abc " and
			// "abc" match.
			if (Utils.isNull(oldPassWord)) {
				ToastUtils
						.showTextToast(ModifyLoginPWActivity.this, "旧密码不能为空");
			} else if (Utils.isNull(newPassWord)) {
				ToastUtils
						.showTextToast(ModifyLoginPWActivity.this, "新密码不能为空");
			} else if (Utils.isNull(AgainPassWord)) {
				ToastUtils.showTextToast(ModifyLoginPWActivity.this, "确认密码不能为空");
			} else if (!newPassWord.equals(AgainPassWord)) {
				ToastUtils.showTextToast(ModifyLoginPWActivity.this,
						"新密码和确认密码不一致");
			} else {
				// action and HTTP_URL must be set before the call, because getRequestAndShowDialog
				// reads both fields.
				if (from.equals("info")) {
					action = "info";
					HTTP_URL = Common.HTTP_UPDATEPASSWORD;
					getRequestAndShowDialog();
				} else if (from.equals("modify")) {
					action = "modify";
					HTTP_URL = Common.HTTP_UPDATEPAYPASSWORD;
					getRequestAndShowDialog();
				}
			}
			break;
		}
	}

	/** 获取数据 */
	@Override
	public void getRequestAndShowDialog() {
		super.getRequestAndShowDialog();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", HTApplication.getUserData("id"));
			obj.put("newPassword", new_password.getText().toString().trim());
			obj.put("oldPassword", old_password.getText().toString().trim());
			// Serialised once, so the signed string and the sent string are the same.
			String data = obj.toString();
			String sign = MD5Util.ToMD5(data);
			hashMap.put("sign", sign);
			hashMap.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyRequest.RequestPost(ModifyLoginPWActivity.this, HTTP_URL, action,
				hashMap, new VolleyInterFace(ModifyLoginPWActivity.this,
						VolleyInterFace.mSuccessListener,
						VolleyInterFace.mErrorListener) {
					@Override
					public void onMySuccess(String result) {
						getDissmissDialog();
						ResultBean resultBean = MoreAPI.getOnyHaveJson(result);
						HashMap<String, String> hashMap = resultBean
								.getResultMap();
						if (hashMap != null && hashMap.get("status") != null) {
							if (hashMap.get("status").trim().equals("1")) {
								// A successful login-password change shows no toast; it goes
								// straight to the login screen.
								if (action.equals("info")) {
									Intent intent = new Intent(
											ModifyLoginPWActivity.this,
											LoginActivity.class);
									startActivity(intent);
									finish();
								} else {
									ToastUtils.showTextToast(
											ModifyLoginPWActivity.this, "修改成功");
									finish();
								}
							} else if (hashMap.get("status").trim()
									.equals("0")) {
								// For status "0", a toast appears only when errorCode is "40014";
								// any other code, or none, shows nothing. Status "-1" shows the
								// busy toast.
								if (!Utils.isNull(hashMap.get("errorCode"))) {
									if (hashMap.get("errorCode").trim()
											.equals("40014")) {
										ToastUtils.showTextToast(
												ModifyLoginPWActivity.this,
												"旧密码错误");
									}
								}
							} else if (hashMap.get("status").trim()
									.equals("-1")) {
								ToastUtils.showTextToast(
										ModifyLoginPWActivity.this, "系统繁忙");
							}
						}
					}

					@Override
					public void onMyError(VolleyError error) {
						getDissmissDialog();
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels by action, the tag the request was sent with, once a submit has set it.
		if (!Utils.isNull(action)) {
			HTApplication.getHttpQueues().cancelAll(action);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!Utils.isNull(action)) {
			HTApplication.getHttpQueues().cancelAll(action);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!Utils.isNull(action)) {
			HTApplication.getHttpQueues().cancelAll(action);
		}
	}
}
