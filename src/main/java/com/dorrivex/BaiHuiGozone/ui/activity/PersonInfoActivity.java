/*
 * Profile screen. Name, ID number and phone come from AccountHelper's current user. Age and sex
 * are loaded from and saved to the private "yosion" SharedPreferences file through the inner
 * PreferencesService. Submitting sends the user id, age and sex code to the server, and on success
 * stores them locally and closes the screen. Other entries open the login-password, pay-password
 * and phone-change screens.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.bean.UserBean;
import com.dorrivex.BaiHuiGozone.helper.AccountHelper;
import com.dorrivex.BaiHuiGozone.http.HttpHelper;
import com.dorrivex.BaiHuiGozone.http.ObjectCallBack;
import com.dorrivex.BaiHuiGozone.utils.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class PersonInfoActivity extends BaseHeadActivity implements
		View.OnClickListener {

	private TextView mName;
	private EditText mAge;
	private TextView mID;
	private TextView mPhone;
	private RadioGroup mSex;
	private TextView mBoy;
	private TextView mGirl;
	private Button mSubmit;

	private LinearLayout mLoginPassword;
	private LinearLayout mPayPassword;
	private TextView mRevisePhone;
	/**
	 * Sex code sent to the server: 1 for the boy button, 2 for the girl button, 0 when neither is
	 * checked.
	 */
	private int sex;
	/**
	 * Parsed from the age box on submit; only attempPersonInfo writes it.
	 */
	int age;
	private PreferencesService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_personinfo);
		showTitle("个人信息");
		assignView();
		initView();

		service = new PreferencesService(this);
		Map<String, String> params = service.getPerferences();
		// On first run the stored default shows as "0", so the age box is not empty right after
		// creation.
		mAge.setText(params.get("age"));

		mSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.tv_radio_boy) { // 男
					sex = 1;
				} else if (checkedId == R.id.tv_radio_girl) {// 女
					sex = 2;
				} else {
					sex = 0;
				}
			}

		});
		// The saved value is a RadioGroup checked id, not the 1/2 code sent to the server; the
		// default of 0 matches no button. Checked after the listener is attached, so sex follows it.
		mSex.check(Integer.valueOf(params.get("sex")));
	}

	/*
	 * PreferencesService对象的保存数据的方法如下：
	 */
	public class PreferencesService {
		/**
		 * Context used to open the preferences file; the activity passes itself.
		 */
		private Context context;

		public PreferencesService(Context context) {
			this.context = context;
		}

		/** 保存信息 **/
		public void save(Integer sex, Integer age) {
			SharedPreferences preferences = context.getSharedPreferences("yosion", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("sex", sex);
			editor.putInt("age", age);
			// commit() writes synchronously, and both values go in one edit, so sex and age are
			// stored together.
			editor.commit();
		}

		/** 获得信息 **/
		public Map<String, String> getPerferences() {
			// Both ints come back as decimal strings, "0" for a key never saved, so callers must
			// parse them back.
			Map<String, String> params = new HashMap<String, String>();
			SharedPreferences preferences = context.getSharedPreferences("yosion", Context.MODE_PRIVATE);
			params.put("sex", String.valueOf(preferences.getInt("sex", 0)));
			params.put("age", String.valueOf(preferences.getInt("age", 0)));
			return params;
		}
	}

	public void save() {
		// Stores the checked button's view id, or -1 when none is checked, which clears the
		// selection on restore. The age box must hold a decimal integer, or Integer.valueOf throws
		// NumberFormatException.
		Integer sex = mSex.getCheckedRadioButtonId();
		String age = mAge.getText().toString();
		mAge.setText(age);
		service.save(sex, Integer.valueOf(age));// 保存
	}

	private void assignView() {
		mName = (TextView) findViewById(R.id.et_name);
		mAge = (EditText) findViewById(R.id.et_age);
		mID = (TextView) findViewById(R.id.et_id);
		mPhone = (TextView) findViewById(R.id.et_phone);
		mSex = (RadioGroup) findViewById(R.id.sex);
		mBoy = (TextView) findViewById(R.id.tv_radio_boy);
		mGirl = (TextView) findViewById(R.id.tv_radio_girl);
		mSubmit = (Button) findViewById(R.id.bt_submit);

		mLoginPassword = (LinearLayout) findViewById(R.id.layout_login_password);
		mPayPassword = (LinearLayout) findViewById(R.id.layout_pay_password);
		mRevisePhone = (TextView) findViewById(R.id.layout_revise_phone);

		mID.setText(AccountHelper.getUser().idcard);
		mPhone.setText(AccountHelper.getUser().phone);
		mName.setText(AccountHelper.getUser().name);
	}

	private void initView() {
		showBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mBoy.setOnClickListener(this);
		mGirl.setOnClickListener(this);

		mLoginPassword.setOnClickListener(this);
		mPayPassword.setOnClickListener(this);
		mRevisePhone.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id. Clicks on the two sex buttons also arrive here but match no
		// branch, so only the RadioGroup listener reacts to them.
		if (mLoginPassword.getId() == v.getId()) {
			// 修改登录密码
			Intent intent = new Intent(mContext, ReviseLoginPassword.class);
			startActivity(intent);

		} else if (mPayPassword.getId() == v.getId()) {
			// 修改支付密码
			Intent intent = new Intent(mContext, PayPasswordActivity.class);
			startActivity(intent);

		} else if (mRevisePhone.getId() == v.getId()) {
			// 修改手机号码
			Intent intent = new Intent(mContext, RevisePhoneNumber.class);
			startActivity(intent);

		} else if (mSubmit.getId() == v.getId()) {
			// 提交信息
			attempPersonInfo();
		}
	}

	private void attempPersonInfo() {
		View focusView = null;
		// Only an empty age is rejected; a non-numeric value makes parseInt throw
		// NumberFormatException below.
		if (TextUtils.isEmpty(mAge.getText().toString())) {
			ToastHelper.ShowToast("请输入年龄", mContext);
			focusView = mAge;
		}
		if (focusView != null) {
			focusView.requestFocus();
		} else {
			age = Integer.parseInt(mAge.getText().toString());
			// Sex is the code of the checked button: the saved one, or the user's new choice.
			HttpHelper.resePersonInfo(AccountHelper.getUser().id, age, sex,
					new ObjectCallBack<UserBean>(mContext) {
						@Override
						public void onSuccess(UserBean data) {
							// Local preferences are written only after the server accepts the
							// change, and then the screen closes.
							save();
							ToastHelper.ShowToast("修改成功",
									PersonInfoActivity.this.mContext);
							finish();
						}
					});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Saves on every resume, including the first one straight after onCreate, unless the age
		// box is empty.
		if (!TextUtils.isEmpty(mAge.getText().toString()))
			save();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
