/*
 * Lets the user reset either the pay/withdraw password or the login password with an SMS
 * verification code; the "from" intent extra ("pay" or "forget") chooses which. Clicks set action
 * and HTTP_URL. getRequestAndShowDialog then builds a signed body for that action, and its
 * callback branches on the same action. A successful code request starts a background countdown
 * thread that decrements time each second and posts to mHandler, which updates the send button on
 * the main thread. The lifecycle methods cancel requests under the current action, and onDestroy
 * also stops the countdown.
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.teltetra.common.utils.RegexUtils;
import com.teltetra.common.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记支付/提现密码
 *
 */
public class ForgetPayPWActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout back_rl;
	private ClearEditText phone_edit;
	private ClearEditText code_edit;
	private ClearEditText new_password;
	private ClearEditText again_newpassword;
	private TextView send_code_text;
	private Button submit_btn;
	private TextView title_text;
	
	/**
	 * Read from the intent in onCreate; chooses the title and, on submit, whether the pay or the
	 * login password request is sent.
	 */
	private String from = "";
	
	/**
	 * Names the current request: "forget_code", "forget_sure" or "pay". It picks the body in
	 * getRequestAndShowDialog, the branch in onMySuccess, and what the lifecycle methods cancel.
	 */
	private String action = "";
	private String HTTP_URL = "";
	
	/**
	 * Seconds left in the resend countdown; the timer thread writes it and updateTextView reads it
	 * on the main thread.
	 */
	private int time;
	private static final int UPDATE_TEXTVIEW = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pay_password_layout);
		
		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		phone_edit = (ClearEditText) findViewById(R.id.phone_edit);
		code_edit = (ClearEditText) findViewById(R.id.code_edit);
		new_password = (ClearEditText) findViewById(R.id.new_password);
		again_newpassword = (ClearEditText) findViewById(R.id.again_newpassword);
		send_code_text = (TextView) findViewById(R.id.send_code_text);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		title_text = (TextView) findViewById(R.id.title_text);
		
		// The extra is expected to be present, since equals is called on it here and again on
		// submit; any value other than "pay" or "forget" leaves the layout's title.
		from = getIntent().getStringExtra("from");
		if (from.equals("pay")) {
			title_text.setText("忘记支付/提现密码");
		} else if(from.equals("forget")) {
			title_text.setText("找回密码");
		}
		
		back_rl.setOnClickListener(this);
		send_code_text.setOnClickListener(this);
		submit_btn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;
		case R.id.send_code_text:
			RegexUtils regexUtils = new RegexUtils();
			// The phone must be non-empty and pass RegexUtils.checkMobile before a code is
			// requested; otherwise a toast names the check that failed.
			if (!Utils.isNull(phone_edit.getText().toString().trim())) {
				if (regexUtils.checkMobile(phone_edit.getText().toString().trim())) {
					action = "forget_code";
					HTTP_URL = "https://www.shop.example/common/getVerify/";
					getRequestAndShowDialog();
				} else {
					ToastUtils.showTextToast(ForgetPayPWActivity.this, "请输入正确的手机号码");
				}
			} else {
				ToastUtils.showTextToast(ForgetPayPWActivity.this, "请输入手机号码");
			}
			break;
		case R.id.submit_btn:
			String newpwd = new_password.getText().toString().trim();
			String newpwd_again = again_newpassword.getText().toString().trim();
			// Checks run in the order code, new password, confirmation, match, and only the first
			// failure is shown.
			if (Utils.isNull(code_edit.getText().toString().trim())) {
				ToastUtils.showTextToast(this, "验证码不能为空");
			} else if (Utils.isNull(newpwd)) {
				ToastUtils.showTextToast(this, "新密码不能为空");
			} else if( Utils.isNull(newpwd_again)) {
				ToastUtils.showTextToast(this, "确认密码不能为空");
			} else if (!newpwd.equals(newpwd_again)) {
				ToastUtils.showTextToast(this, "确认密码和新密码不一致");
			} else {
				// Both password fields are equal here, so getRequestAndShowDialog sends the
				// confirmation field as the new password.
				if (from.equals("pay")) {
					action = "pay";
					HTTP_URL = Common.HTTP_FINDPAYPASSWORD;
				 } else if (from.equals("forget")) {
					action = "forget_sure";
					HTTP_URL = "https://www.shop.example/appuser/findBackPassword/";
				 }
				getRequestAndShowDialog();
			}
			break;
		}
	}

	private Thread timer;

	// 验证码时间倒计时
	private void startTimer() {
		// Runs off the main thread: sleeps a second, decrements time, then posts UPDATE_TEXTVIEW.
		// Starting from 60, the button shows 59 down to 1, and the 60th message, at 0, restores
		// it.
		timer = new Thread() {
			public void run() {
				try {
					while (time > 0) {
						Thread.sleep(1000);
						time--;
						mHandler.sendEmptyMessage(UPDATE_TEXTVIEW);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		timer.start();
	}
	
	private void stopTimer() {
		if (timer != null) {
			// Interrupting makes the sleep throw InterruptedException, which is caught and ends
			// run(). Removing queued messages keeps an already posted tick from reaching the
			// views.
			timer.interrupt();
		}
		mHandler.removeMessages(UPDATE_TEXTVIEW);
	}

	private void updateTextView() {
		if (time > 0) {
			send_code_text.setText(time + "秒后重新发送");
		} else {
			send_code_text.setText("发送验证码");
			// Re-enabled only here, when the count reaches 0; the code-request success path
			// disables it, so the button can't request another code mid-countdown.
			send_code_text.setEnabled(true);
			time = 0;
		}
	}

	/**
	 * Created without a looper argument on the activity's thread, so handleMessage runs on the
	 * main thread, where the TextView may be changed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_TEXTVIEW:
				updateTextView();
				break;
			}
		}
	};
	
	@Override
	public void getRequestAndShowDialog() {
		super.getRequestAndShowDialog();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		JSONObject obj = new JSONObject();
		// Each action builds its own JSON: forget_code sends phone; forget_sure sends phone,
		// verify and password; pay adds the user id and names the password paypassword. The MD5 of
		// the JSON text goes alongside as sign; any other action leaves the map empty.
		if (action.equals("forget_code")) {
			try {
				obj.put("phone", phone_edit.getText().toString().trim());
				String json = obj.toString();
				String sign = MD5Util.ToMD5(json);
				hashMap.put("sign", sign);
				hashMap.put("data", json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if(action.equals("forget_sure")) {
			try {
				obj.put("phone", phone_edit.getText().toString().trim());
				obj.put("verify", code_edit.getText().toString().trim());
				obj.put("password", again_newpassword.getText().toString().trim());
				String json = obj.toString();
				String sign = MD5Util.ToMD5(json);
				hashMap.put("sign", sign);
				hashMap.put("data", json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (action.equals("pay")) {
			try {
				obj.put("id", HTApplication.getUserData("id"));
				obj.put("phone", phone_edit.getText().toString().trim());
				obj.put("verify", code_edit.getText().toString().trim());
				obj.put("paypassword", again_newpassword.getText().toString().trim());
				String json = obj.toString();
				String sign = MD5Util.ToMD5(json);
				hashMap.put("sign", sign);
				hashMap.put("data", json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		VolleyRequest.RequestPost(ForgetPayPWActivity.this, HTTP_URL, action, hashMap, new VolleyInterFace(this, VolleyInterFace.mSuccessListener, VolleyInterFace.mErrorListener) {
			
			@Override
			public void onMySuccess(String result) {
				getDissmissDialog();
				// Only status "1" starts the countdown; other statuses and network errors leave
				// the button enabled for another try.
				if (action.equals("forget_code")) {
					ResultBean resultBean = MoreAPI.getVerify(result);
					if (resultBean != null) {
						if(resultBean.getStatus() != null && resultBean.getStatus().trim().equals("1") ){
							time = 60;
							send_code_text.setEnabled(false);
							startTimer();
						}
					}
				} else if (action.equals("forget_sure")) {
					ResultBean resultBean = MoreAPI.getVerify(result);
					// Status "1" means the login password was reset, so the user goes to
					// LoginActivity and this screen closes. Status "0" with an error code shows
					// the matching toast, and unlisted codes show nothing.
					if(resultBean.getStatus() != null && resultBean.getStatus().equals("1")){
						ToastUtils.showTextToast(ForgetPayPWActivity.this, "密码已找回");
						Intent intent = new Intent(ForgetPayPWActivity.this, LoginActivity.class);
						startActivity(intent);
						finish();
					} else if(resultBean.getStatus() != null && resultBean.getStatus().equals("0") && !Utils.isNull(resultBean.getErrorCode())){
						if(resultBean.getErrorCode().trim().equals("40006")) {//验证码不存在
							ToastUtils.showTextToast(ForgetPayPWActivity.this, "验证码不存在");
						} else if(resultBean.getErrorCode().trim().equals("40007")) {//验证码已过期
							ToastUtils.showTextToast(ForgetPayPWActivity.this, "验证码失效");
						} else if(resultBean.getErrorCode().trim().equals("40017")) {//验证码已存在且未过期，不可重复获取
							ToastUtils.showTextToast(ForgetPayPWActivity.this, "验证码已存在且未过期，不可重复获取");
						} else if(resultBean.getErrorCode().equals("40008")) {//验证码错误
							ToastUtils.showTextToast(ForgetPayPWActivity.this, "验证码错误");
						} else if(resultBean.getErrorCode().trim().equals("-1")) {//系统繁忙
							ToastUtils.showTextToast(ForgetPayPWActivity.this, "系统繁忙");
						}
					}
				} else if(action.equals("pay")) {
					ResultBean resultBean = MoreAPI.getVerify(result);
					// Status "1" closes the screen without a toast; error codes map to the same
					// toasts as the login branch.
					if(resultBean.getStatus() != null && resultBean.getStatus().equals("1")){
						finish();
					} else if(resultBean.getStatus() != null && resultBean.getStatus().equals("0") && !Utils.isNull(resultBean.getErrorCode())){
						if(resultBean.getErrorCode().trim().equals("40006")) {//验证码不存在
							ToastUtils.showTextToast(ForgetPayPWActivity.this, "验证码不存在");
						} else if(resultBean.getErrorCode().trim().equals("40007")) {//验证码已过期
							ToastUtils.showTextToast(ForgetPayPWActivity.this, "验证码失效");
						} else if(resultBean.getErrorCode().trim().equals("40017")) {//验证码已存在且未过期，不可重复获取
							ToastUtils.showTextToast(ForgetPayPWActivity.this, "验证码已存在且未过期，不可重复获取");
						} else if(resultBean.getErrorCode().equals("40008")) {//验证码错误
							ToastUtils.showTextToast(ForgetPayPWActivity.this, "验证码错误");
						} else if(resultBean.getErrorCode().trim().equals("-1")) {//系统繁忙
							ToastUtils.showTextToast(ForgetPayPWActivity.this, "系统繁忙");
						}
					}
				}
			}
			@Override
			public void onMyError(VolleyError error) {
				// A network failure only dismisses the dialog; no message is shown and the entered
				// fields are kept.
				getDissmissDialog();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Besides cancelling requests under the current action, this stops the countdown thread so
		// it no longer posts to mHandler.
		if(!Utils.isNull(action)) {
			HTApplication.getHttpQueues().cancelAll(action);
		}
		stopTimer();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pending requests are cancelled on pause, but the countdown keeps running until
		// onDestroy.
		if(!Utils.isNull(action)){
		HTApplication.getHttpQueues().cancelAll(action);
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		if(!Utils.isNull(action)){
		HTApplication.getHttpQueues().cancelAll(action);
		}
	}
	
}
