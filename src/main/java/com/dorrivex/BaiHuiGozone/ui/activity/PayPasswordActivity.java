/*
 * Menu screen for the pay/withdraw password, opened from PersonInfoActivity. One entry opens
 * RevisePayPassword to change the password and the other opens ForgetPayPasswordActivity. Both
 * views share this activity's onClick, which tells them apart by view id.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;

public class PayPasswordActivity extends BaseHeadActivity implements
		View.OnClickListener {

	private TextView mPayPassword;
	private TextView mForgetPayPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_revist_pay);
		showTitle("修改支付/提现密码");
		assignVies();
		initView();
	}

	private void assignVies() {
		mPayPassword = (TextView) findViewById(R.id.et_revise_pay);
		mForgetPayPassword = (TextView) findViewById(R.id.et_revise_forgetpassword);
	}

	private void initView() {
		showBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mPayPassword.setOnClickListener(this);
		mForgetPayPassword.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Matching by id means any other view given this listener falls through both branches and
		// is ignored.
		if (mPayPassword.getId() == v.getId()) {
			// 修改支付密码
			Intent intent = new Intent(mContext, RevisePayPassword.class);
			startActivity(intent);

		} else if (mForgetPayPassword.getId() == v.getId()) {
			// 忘记支付密码
			Intent intent = new Intent(mContext, ForgetPayPasswordActivity.class);
			startActivity(intent);
		}
	}
}
