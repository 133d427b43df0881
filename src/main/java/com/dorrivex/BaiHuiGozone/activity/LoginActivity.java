/*
 * Shows the login form, fills it from credentials saved in HTApplication, and when auto-login was
 * saved with a non-empty name and password it sends the login request at once without a tap.
 * Otherwise the login button trims and checks both fields, stores them in name and password, and
 * calls getRequestAndShowDialog, which posts them. On status "1" the reply's profile is saved, a
 * push alias and tag are registered through mHandler and JPush, and MainActivity replaces this
 * screen. Every pause, stop or destroy cancels requests tagged "loginPOST".
 */
package com.dorrivex.BaiHuiGozone.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.VolleyError;
import com.dorrivex.BaiHuiGozone.BaseActivity;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.activity.more.ForgetPayPWActivity;
import com.dorrivex.BaiHuiGozone.exchange.MoreAPI;
import com.dorrivex.BaiHuiGozone.exchange.ResultBean;
import com.dorrivex.BaiHuiGozone.exchange.VolleyInterFace;
import com.dorrivex.BaiHuiGozone.exchange.VolleyRequest;
import com.dorrivex.BaiHuiGozone.utils.MD5Util;
import com.dorrivex.BaiHuiGozone.utils.Utils;
import com.dorrivex.BaiHuiGozone.view.base.ClearEditText;
import com.teltetra.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText et_password;
	private ClearEditText et_phone;
	private TextView tv_autologin;
	/**
	 * Starts true to match the selected state set on tv_autologin in onCreate; it is saved only
	 * after a successful login, and the next launch reads it to decide whether to submit
	 * automatically.
	 */
	private Boolean is_autologin = true;
	private TextView tv_forget_password;
	private Button bt_login;
	private String name = "";
	private String password = "";
	

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		et_password = (ClearEditText) findViewById(R.id.et_password);
		et_phone = (ClearEditText) findViewById(R.id.et_phone);
		tv_autologin = (TextView) findViewById(R.id.tv_autologin);
		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
		bt_login = (Button) findViewById(R.id.bt_login);
		tv_autologin.setOnClickListener(this);
		tv_forget_password.setOnClickListener(this);
		bt_login.setOnClickListener(this);
		tv_autologin.setSelected(true);
		// The cursor stays hidden until the first touch; the listener returns false so the touch
		// still reaches the field's own handling.
		et_phone.setCursorVisible(false);
		et_phone.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				et_phone.setCursorVisible(true);
				return false;
			}
		});
		if (HTApplication.getIsAutoLogin("is_autologin")) {
			et_phone.setText(HTApplication.getUserData("login_name"));
			et_password.setText(HTApplication.getUserData("login_password"));
			name = HTApplication.getUserData("login_name");
			password = HTApplication.getUserData("login_password");
			// Both saved values must be non-empty before auto-submitting; otherwise the saved
			// values only prefill the form.
			if (!Utils.isNull(name)
					&& !Utils.isNull(password)) {
				getRequestAndShowDialog();
			}
		} else {
			// Without auto-login only the saved name is restored, and the password field is always
			// cleared.
			if (!Utils.isNull(HTApplication.getUserData("login_name"))) {
				et_phone.setText(HTApplication.getUserData("login_name"));
			} else {
				et_phone.setText("");
			}
			et_password.setText("");
		}
	}

	@Override
	public void getRequestAndShowDialog() {
		super.getRequestAndShowDialog();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The request reads the name and password fields, so callers must set them first, as
		// onClick and onCreate do.
		JSONObject obj = new JSONObject();
		try {
			obj.put("name", name);
			obj.put("password", password);
			String data = obj.toString();
			// The sign is the MD5 of exactly the JSON text sent as data, e.g. the text
			// {"name":"a","password":"b"} and its digest travel together.
			String sign = MD5Util.ToMD5(data);
			hashMap.put("sign", sign);
			hashMap.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The "loginPOST" tag is what the lifecycle methods cancel by, so any login still in
		// flight when this screen pauses is dropped.
		VolleyRequest.RequestPost(this, "http://api.example/errand/userLogin/", "loginPOST", hashMap,
				new VolleyInterFace(this, VolleyInterFace.mSuccessListener, VolleyInterFace.mErrorListener) {
					@Override
					public void onMySuccess(String result) {
						getDissmissDialog();
						ResultBean resultBean = MoreAPI.getLoginAPI(result);
						// Status is trimmed before comparing; a null bean, null status or any
						// value other than "1" or "0" only dismisses the dialog.
						if (resultBean!=null&&resultBean.getStatus()!=null&&resultBean.getStatus().trim().equals("1")) {
							HashMap<String, String> hashMap = resultBean.getResultMap();
							//登入成功，保存信息
							HTApplication.setUserData("login_name", et_phone.getText().toString().trim());
							HTApplication.setUserData("login_password", et_password.getText().toString().trim());
							HTApplication.setIsAutoLogin("is_autologin", is_autologin);
							HTApplication.setUserData("id", hashMap.get("id"));
							HTApplication.setUserData("sex", hashMap.get("sex"));
							HTApplication.setUserData("idcard", hashMap.get("idcard"));
							HTApplication.setUserData("phone", hashMap.get("phone"));
							HTApplication.setUserData("age", hashMap.get("age"));
							HTApplication.setUserData("nickname", hashMap.get("nickname"));
							// The set must be filled before setAlias, because the handler reads
							// its first element when the alias message arrives.
							set=new HashSet<String>();
							String tag=Utils.getTelephonyDeviceID(LoginActivity.this);
							set.add(tag);
							// 给推送设置alias
							setAlias();
							Intent intent = new Intent(LoginActivity.this,MainActivity.class);
							startActivity(intent);
							finish();
						}else if (resultBean!=null&&resultBean.getStatus()!=null&&resultBean.getStatus().trim().equals("0")) {
							// Error code 40110 shows the name-not-found toast; any other or empty
							// code falls through to the wrong-password toast.
							if (!Utils.isNull(resultBean.getErrorCode())&&resultBean.getErrorCode().trim().equals("40110")) {
								ToastUtils.showTextToast(LoginActivity.this, "用户名/手机号不存在");
							}else {
								ToastUtils.showTextToast(LoginActivity.this, "密码错误");
							}
						}
					}
					@Override
					public void onMyError(VolleyError error) {
						// A network error only dismisses the dialog; no message is shown to the
						// user.
						getDissmissDialog();
					}
				});
	}

	private static final int MSG_SET_ALIAS = 1001;
	private Set<String> set;

	/**
	 * Reads the id saved just above, so it must run after setUserData("id"); an empty id sends no
	 * message and no alias is set.
	 */
	private void setAlias()
	{
		String alias=HTApplication.getUserData("id");
		if (!Utils.isNull(alias))
		{
			Log.e("test", "====alias===" + alias);
			mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
		}
	}
	/**
	 * Uses the looper of the thread that creates the activity, which lets the JPush callback
	 * schedule a delayed retry through the same path.
	 */
	private final Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case MSG_SET_ALIAS:
				Log.e("test", "Set alias in handler.");
				// Assumes the set holds at least one tag, which the success path guarantees by
				// adding the device ID.
				Log.e("test", "====id=====" + set.iterator().next());
				JPushInterface.setAliasAndTags(getApplicationContext(),
						(String) msg.obj, set, mAliasCallback);
				break;

			default:
				Log.e("test", "Unhandled msg - " + msg.what);
			}
		}
	};
	/**
	 * Code 0 only logs; code 6002 re-sends the same alias after 1000 * 60 = 60000 ms, with no
	 * limit on retries; any other code is just logged.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback()
	{

		@Override
		public void gotResult(int code, String alias, Set<String> tags)
		{
			String logs;
			switch (code)
			{
			case 0:
				logs = "Set tag and alias success";
				Log.e("test", logs);

				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.e("test", logs);

				// The retry reuses whatever the set field holds when the message is handled.
				mHandler.sendMessageDelayed(
						mHandler.obtainMessage(MSG_SET_ALIAS, alias),
						1000 * 60);
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e("test", logs);
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The same cancel runs in onPause and onStop too, so leaving for the forgot-password
		// screen also drops a pending login.
		HTApplication.getHttpQueues().cancelAll("loginPOST");
	}

	@Override
	protected void onPause() {
		super.onPause();
		HTApplication.getHttpQueues().cancelAll("loginPOST");
	}

	@Override
	protected void onStop() {
		super.onStop();
		HTApplication.getHttpQueues().cancelAll("loginPOST");
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_autologin:
			// Only flips the flag and the view's selected state; nothing is saved until a login
			// succeeds.
			is_autologin = !is_autologin;
			tv_autologin.setSelected(is_autologin);
			break;
		case R.id.tv_forget_password:
			intent = new Intent(this, ForgetPayPWActivity.class);
			// Passes "from" = "forget" for the target screen to read.
			intent.putExtra("from", "forget");
			startActivity(intent);
			break;
		case R.id.bt_login:
			// Values are trimmed before the empty checks, so input made only of spaces counts as
			// empty.
			name = et_phone.getText().toString().trim();
			password = et_password.getText().toString().trim();
			if (Utils.isNull(name)) {
				ToastUtils.showTextToast(this, "用户名/手机号不能为空");
				return;
			}
			if (Utils.isNull(password)) {
				ToastUtils.showTextToast(this, "密码不能为空");
				return;
			}
			getRequestAndShowDialog();
			break;

		default:
			break;
		}
	}

}
