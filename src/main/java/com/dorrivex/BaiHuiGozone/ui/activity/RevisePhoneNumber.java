package com.dorrivex.BaiHuiGozone.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.helper.AccountHelper;
import com.dorrivex.BaiHuiGozone.http.HttpHelper;
import com.dorrivex.BaiHuiGozone.http.ObjectCallBack;
import com.dorrivex.BaiHuiGozone.utils.ToastHelper;

/*
* 
* 修改手机号码界面
* 
* */
public class RevisePhoneNumber extends BaseHeadActivity {
	private EditText mPhone;
	private Button msubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_revise_phonenumber);

		showTitle("修改手机号码");
		assignVies();
		initView();

	}

	private void assignVies() {
		mPhone = (EditText) findViewById(R.id.phone);
		msubmit = (Button) findViewById(R.id.submit);
	}

	private void initView() {
		showBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		msubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoResetPhoneNumber();
			}
		});
	}

	/**
	 * 修改手机号码方法
	 */
	private void gotoResetPhoneNumber() {
		// The number is trimmed but sent without any empty or format check.
		String phone = mPhone.getText().toString().trim();

		// A refused number or a failed request is shown by the base callback and keeps this screen.
		HttpHelper.resetPhoneNumber(AccountHelper.getUser().id, phone, new ObjectCallBack<String>(mContext) {
			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				// Once the server has taken the number, these open the login screen and return
				// RESULT_OK to the caller.
				ToastHelper.ShowToast("号码修改成功", mContext);
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				setResult(Activity.RESULT_OK);

				finish();
			}
		});
	}
}
