/*
 * Sets a new payment password through two six-digit grid entries. Completing the first entry hides
 * first_ll and shows two_ll for the confirmation entry. onMaxLength and onChanged record the two
 * entries in onePassword and twoPassword, and the finish button checks that they match. The
 * request then posts twoPassword with the stored user id and phone. On success it opens the
 * bank-card screen, and action doubles as the request tag that the lifecycle methods cancel.
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.dorrivex.BaiHuiGozone.BaseActivity;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.exchange.Common;
import com.dorrivex.BaiHuiGozone.exchange.MoreAPI;
import com.dorrivex.BaiHuiGozone.exchange.ResultBean;
import com.dorrivex.BaiHuiGozone.exchange.VolleyInterFace;
import com.dorrivex.BaiHuiGozone.exchange.VolleyRequest;
import com.dorrivex.BaiHuiGozone.gridPasswordView.GridPasswordView;
import com.dorrivex.BaiHuiGozone.utils.MD5Util;
import com.dorrivex.BaiHuiGozone.utils.Utils;
import com.teltetra.common.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置支付密码
 * 
 */
public class MakePayPasswordActivity extends BaseActivity implements
		View.OnClickListener, GridPasswordView.OnPasswordChangedListener {
	private RelativeLayout back_rl;
	private LinearLayout two_ll, first_ll;
	private Button bt_finish;
	/**
	 * onePassword is set only when the first grid reaches six characters. twoPassword is rewritten
	 * on every change made while the confirmation grid is visible.
	 */
	private String onePassword, twoPassword;
	private GridPasswordView gv_one, gv_two;
	/**
	 * Null until the first valid submit, so the lifecycle cancels are skipped until a request
	 * exists.
	 */
	private String action;

	/** page life */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_password);
		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		two_ll = (LinearLayout) findViewById(R.id.two_ll);
		first_ll = (LinearLayout) findViewById(R.id.first_ll);
		gv_one = (GridPasswordView) findViewById(R.id.gv_one);
		gv_two = (GridPasswordView) findViewById(R.id.gv_two);
		bt_finish = (Button) findViewById(R.id.bt_finish);
		back_rl.setOnClickListener(this);
		bt_finish.setOnClickListener(this);
		gv_one.setOnPasswordChangedListener(this);
		gv_two.setOnPasswordChangedListener(this);
	}

	/** 事件监听 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;
		case R.id.bt_finish:
			if (Utils.isNull(twoPassword)) {
				ToastUtils.showTextToast(MakePayPasswordActivity.this,
						"支付密码不能为空");
			} else {
				// Both entries are compared after trimming. A mismatch shows a toast and sends
				// nothing.
				if (!twoPassword.trim().equals(onePassword.trim())) {
					ToastUtils.showTextToast(MakePayPasswordActivity.this,
							"两次输入的支付密码不一致");
				} else {
					action = "payPassword";
					getRequestAndShowDialog();
				}
			}
			break;
		default:
			break;
		}

	}

	/** 当编辑框内容改变的时候发生 **/
	@Override
	public void onChanged(String psw) {
		// Edits in the first grid are ignored here, because the first password is taken only in
		// onMaxLength. While two_ll is visible, each edit, deletions included, overwrites
		// twoPassword.
		if (two_ll.getVisibility() == View.VISIBLE) {
			twoPassword = psw.trim();
		}
	}

	/** 当编辑框内容达到最大值的时候发生 **/
	@Override
	public void onMaxLength(String psw) {
		// The first_ll test comes first, so the same callback means "first entry done" before the
		// switch and "confirmation done" after it. A full-length string that is not six characters
		// long does not advance.
		if (first_ll.getVisibility() == View.VISIBLE) {
			if (psw.length() == 6) {
				two_ll.setVisibility(View.VISIBLE);
				first_ll.setVisibility(View.GONE);
				onePassword = psw.trim();
			}
		} else if (two_ll.getVisibility() == View.VISIBLE) {
			twoPassword = psw.trim();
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
			obj.put("phone", HTApplication.getUserData("phone"));
			obj.put("password", twoPassword);
			String data = obj.toString();
			String sign = MD5Util.ToMD5(data);
			hashMap.put("sign", sign);
			hashMap.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request tag is action, which is "payPassword" at this point.
		VolleyRequest.RequestPost(MakePayPasswordActivity.this,
				Common.HTTP_PAYPASSWORD, action, hashMap,
				new VolleyInterFace(MakePayPasswordActivity.this,
						VolleyInterFace.mSuccessListener,
						VolleyInterFace.mErrorListener) {
					@Override
					public void onMySuccess(String result) {
						getDissmissDialog();
						ResultBean resultBean = MoreAPI.getOnyHaveJson(result);
						if (resultBean != null
								&& resultBean.getResultMap() != null) {
							HashMap<String, String> hashMap = resultBean
									.getResultMap();
							// Status "1" toasts and opens AddBankActivity with from "mybank",
							// leaving this screen open. Status "0" shows a failure toast and "-1"
							// a busy toast; any other or missing status shows nothing.
							if (!Utils.isNull(hashMap.get("status"))) {
								if (hashMap.get("status").toString().trim()
										.equals("1")) {
									ToastUtils
											.showTextToast(
													MakePayPasswordActivity.this,
													"设置支付密码成功");
									// 设置成功之后跳转到添加银行卡界面
									Intent intent = new Intent(
											MakePayPasswordActivity.this,
											AddBankActivity.class);
									intent.putExtra("from", "mybank");
									startActivity(intent);
								} else if (hashMap.get("status").toString()
										.trim().equals("0")) {
									ToastUtils.showTextToast(
											MakePayPasswordActivity.this,
											"设置支付密码失败");
								} else if (hashMap.get("status").toString()
										.trim().equals("-1")) {
									ToastUtils.showTextToast(
											MakePayPasswordActivity.this, "系统繁忙");
								}
							}
						}
					}

					@Override
					public void onMyError(VolleyError error) {
						// A network error only closes the dialog, without a toast.
						getDissmissDialog();
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each lifecycle method cancels by action only after a submit has set it.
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
