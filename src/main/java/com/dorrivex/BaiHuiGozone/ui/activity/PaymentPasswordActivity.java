/*
 * First step of adding a bank card, reached from PlusMyBankCardActivity. Six single-character
 * EditTexts take the payment password. Once every box holds text, the keyboard is hidden and
 * PlusBankCardActivity opens. The check runs from a watcher on the sixth box only, so filling
 * boxes one to five alone never triggers it. The entered characters are read only to test for
 * emptiness and are not passed to the next screen.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.utils.ToastHelper;
import com.dorrivex.BaiHuiGozone.utils.Unit;

public class PaymentPasswordActivity extends BaseHeadActivity {

	private EditText mPassword1;
	private EditText mPassword2;
	private EditText mPassword3;
	private EditText mPassword4;
	private EditText mPassword5;
	private EditText mPassword6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_payment_password);
		assignVies();
		initView();
		// Runs each time the last box changes, so the check sees the boxes as the user filled them.
		mPassword6.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Also fires when the sixth box is cleared, and the check then fails on that box.
				gotoConfirmPassword();
			}
		});
	}

	private void assignVies() {
		mPassword1 = (EditText) findViewById(R.id.password_a);
		mPassword2 = (EditText) findViewById(R.id.password_b);
		mPassword3 = (EditText) findViewById(R.id.password_c);
		mPassword4 = (EditText) findViewById(R.id.password_d);
		mPassword5 = (EditText) findViewById(R.id.password_e);
		mPassword6 = (EditText) findViewById(R.id.password_f);

	}

	private void initView() {
		showTitle("设置支付密码");
		showBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void gotoConfirmPassword() {
		String pass1 = mPassword1.getText().toString();
		String pass2 = mPassword2.getText().toString();
		String pass3 = mPassword3.getText().toString();
		String pass4 = mPassword4.getText().toString();
		String pass5 = mPassword5.getText().toString();
		String pass6 = mPassword6.getText().toString();
		// Each empty box shows its own toast and overwrites focusView, so the last empty one wins.
		// With boxes 2 and 4 empty, the user sees two toasts and focus lands on box 4.
		View focusView = null;
		if (TextUtils.isEmpty(pass1)) {
			ToastHelper.ShowToast("不能为空", mContext);
			focusView = mPassword1;
		}
		if (TextUtils.isEmpty(pass2)) {
			ToastHelper.ShowToast("不能为空", mContext);
			focusView = mPassword2;
		}
		if (TextUtils.isEmpty(pass3)) {
			ToastHelper.ShowToast("不能为空", mContext);
			focusView = mPassword3;
		}
		if (TextUtils.isEmpty(pass4)) {
			ToastHelper.ShowToast("不能为空", mContext);
			focusView = mPassword4;
		}
		if (TextUtils.isEmpty(pass5)) {
			ToastHelper.ShowToast("不能为空", mContext);
			focusView = mPassword5;
		}
		if (TextUtils.isEmpty(pass6)) {
			ToastHelper.ShowToast("不能为空", mContext);
			focusView = mPassword6;
		}
		if (focusView != null) {
			focusView.requestFocus();
		} else {
			// Runs only when all six boxes are non-empty.
			Unit.hideSoftInput(mContext, mPassword6);
			Intent intent = new Intent(mContext, PlusBankCardActivity.class);
			startActivity(intent);
		}
	}

}
