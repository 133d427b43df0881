/*
 * Shows the signed-in user's profile and posts edits to the nickname, age and sex back to the
 * server. The fields are pre-filled from values held by HTApplication. Sex is kept in sex_choose
 * as "1" or "2": it is set first from stored data, then by the radio group listener, and read
 * again on submit. The other rows open the password and phone screens, and the phone screen is
 * started for a result so the new number shows on return. After a successful save the stored user
 * data is overwritten with the submitted values, and a pending request tagged "saveUserInfo" is
 * cancelled when the screen pauses, stops or is destroyed.
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dorrivex.BaiHuiGozone.BaseActivity;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;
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
 * 个人信息
 * 
 */
public class InfoPersonActivity extends BaseActivity implements
		View.OnClickListener {
	private RadioGroup sex;
	private RadioButton tv_radio_boy;
	private RadioButton tv_radio_girl;
	/**
	 * Sex code sent to the server: "1" for the boy button and "2" for the girl button. It stays
	 * null until stored data or the radio group sets it.
	 */
	private String sex_choose;
	private ClearEditText et_name, et_age;
	private TextView et_id, et_phone;
	private Button bt_submit;
	private RelativeLayout layout_login_password, layout_pay_password,
			revise_phone_rl, back_rl;
	private ImageButton leftImageButton;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 设置布局界面 **/
		setContentView(R.layout.info_layout);
		/**** 获得控件 ****/
		et_name = (ClearEditText) findViewById(R.id.et_name);
		sex = (RadioGroup) findViewById(R.id.sex);
		tv_radio_boy = (RadioButton) findViewById(R.id.tv_radio_boy);
		tv_radio_girl = (RadioButton) findViewById(R.id.tv_radio_girl);
		et_age = (ClearEditText) findViewById(R.id.et_age);
		et_id = (TextView) findViewById(R.id.et_id);
		et_phone = (TextView) findViewById(R.id.et_phone);
		layout_login_password = (RelativeLayout) findViewById(R.id.layout_login_password);
		layout_pay_password = (RelativeLayout) findViewById(R.id.layout_pay_password);
		revise_phone_rl = (RelativeLayout) findViewById(R.id.revise_phone_rl);
		bt_submit = (Button) findViewById(R.id.bt_submit);
		/** top title **/
		leftImageButton = (ImageButton) findViewById(R.id.leftImageButton);
		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		et_name.setText(HTApplication.getUserData("nickname"));
		et_age.setText(HTApplication.getUserData("age"));
		et_id.setText(HTApplication.getUserData("idcard"));
		et_phone.setText(HTApplication.getUserData("phone"));
		// Stored sex drives the radio buttons only when it is present. A stored value other than
		// "1" or "2" leaves both buttons unchecked but is still kept in sex_choose.
		if (!Utils.isNull(HTApplication.getUserData("sex"))) {
			sex_choose = HTApplication.getUserData("sex");
			if (sex_choose.trim().equals("1")) {
				tv_radio_boy.setChecked(true);
				tv_radio_girl.setChecked(false);
			} else if (sex_choose.equals("2")) {
				tv_radio_boy.setChecked(false);
				tv_radio_girl.setChecked(true);
			} else {
				tv_radio_boy.setChecked(false);
				tv_radio_girl.setChecked(false);
			}
		}
		/** 设置监听 **/
		leftImageButton.setOnClickListener(this);
		layout_login_password.setOnClickListener(this);
		layout_pay_password.setOnClickListener(this);
		revise_phone_rl.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
		back_rl.setOnClickListener(this);
		// The cursor stays hidden until the name field is first touched. The listener returns
		// false, so the field still handles the touch itself, for focus and text editing.
		et_name.setCursorVisible(false);
		et_name.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				et_name.setCursorVisible(true);
				return false;
			}
		});
		// 选择性别
		sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reads the group's checked id rather than checkedId. An id that matches neither
				// button keeps the previous sex_choose.
				switch (group.getCheckedRadioButtonId()) {
				case R.id.tv_radio_boy:
					sex_choose = "1";
					break;
				case R.id.tv_radio_girl:
					sex_choose = "2";
					break;
				default:
					break;
				}
			}
		});

	}

	/**
	 * 事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rl:
		case R.id.leftImageButton:
			finish();
			break;
		case R.id.layout_login_password:
			Intent login_intent = new Intent(InfoPersonActivity.this,
					ModifyLoginPWActivity.class);
			login_intent.putExtra("from", "info");
			startActivity(login_intent);
			break;
		case R.id.layout_pay_password:
			Intent pay_intent = new Intent(InfoPersonActivity.this,
					ModifyWithdrawPayPwActivity.class);
			startActivity(pay_intent);
			break;
		case R.id.revise_phone_rl:
			Intent phone_intent = new Intent(InfoPersonActivity.this,
					ModifyPhoneActivity.class);
			// Request code 1 must match the check in onActivityResult, or the new phone number is
			// never shown.
			startActivityForResult(phone_intent, 1);
			break;
		case R.id.bt_submit:
			// 前三个设置至少填一个才执行
			if (!Utils.isNull(HTApplication.getUserData("id"))) {
				if (Utils.isNull(et_name.getText().toString().trim())
						&& Utils.isNull(et_age.getText().toString().trim())
						&& Utils.isNull(sex_choose)) {
					ToastUtils.showTextToast(InfoPersonActivity.this, "姓名、性别、年龄，三者不能同时为空");
				} else {
					getRequestAndShowDialog();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// The phone text changes only when both codes are 1 and data is present. It takes the
			// "phone" extra, and every other result is ignored.
			if ((requestCode == 1) && (resultCode == 1)) {
				et_phone.setText(data.getStringExtra("phone"));
			}
		}
	}

	// 提交修改的个人信息
	@Override
	public void getRequestAndShowDialog() {
		super.getRequestAndShowDialog();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", HTApplication.getUserData("id"));
			obj.put("age", et_age.getText().toString().trim());
			obj.put("sex", sex_choose);
			obj.put("age", (et_age.getText().toString().trim()));
			obj.put("nickname", et_name.getText().toString().trim());
			// The JSON is serialised once, and the same string is hashed into sign and sent as
			// data. Any change to data after this line would make the two disagree.
			String data = obj.toString();
			String sign = MD5Util.ToMD5(data);
			hashMap.put("sign", sign);
			hashMap.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Tagged "saveUserInfo", the same tag the lifecycle methods below cancel by.
		VolleyRequest.RequestPost(InfoPersonActivity.this,
				"http://www.errands.example/errand/saveUserInfo/", "saveUserInfo", hashMap,
				new VolleyInterFace(InfoPersonActivity.this,
						VolleyInterFace.mSuccessListener,
						VolleyInterFace.mErrorListener) {
					@Override
					public void onMySuccess(String result) {
						// Closes the dialog before parsing, so it closes whatever the reply holds.
						getDissmissDialog();
						ResultBean resultBean = MoreAPI.getOnyHaveJson(result);
						HashMap<String, String> hashMap = resultBean
								.getResultMap();
						// Only a status of "1" after trimming counts as success. The local copies
						// of nickname, age and sex are then replaced with the current field values
						// and sex_choose.
						if (hashMap != null && hashMap.get("status") != null
								&& hashMap.get("status").trim().equals("1")) {
							HTApplication.setUserData("nickname", et_name
									.getText().toString().trim());
							HTApplication.setUserData("age", et_age.getText()
									.toString().trim());
							HTApplication.setUserData("sex", sex_choose);
							ToastUtils.showTextToast(InfoPersonActivity.this,
									"修改成功");
						} else {
							ToastUtils.showTextToast(InfoPersonActivity.this,
									"修改失败");
						}
					}

					@Override
					public void onMyError(VolleyError error) {
						// A network error only closes the dialog; no message is shown.
						getDissmissDialog();
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onPause, onStop and onDestroy all cancel by the same tag, so leaving the screen drops an
		// unfinished save and Volley does not deliver its response.
		HTApplication.getHttpQueues().cancelAll("saveUserInfo");
	}

	@Override
	protected void onPause() {
		super.onPause();
		HTApplication.getHttpQueues().cancelAll("saveUserInfo");
	}

	@Override
	protected void onStop() {
		super.onStop();
		HTApplication.getHttpQueues().cancelAll("saveUserInfo");
	}
}
