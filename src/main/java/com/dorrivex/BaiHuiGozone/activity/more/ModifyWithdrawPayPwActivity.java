/*
 * Offers two routes for the withdrawal payment password, plus a back row that closes the screen.
 * The modify row opens ModifyLoginPWActivity with "from" set to "modify". The forget row opens
 * ForgetPayPWActivity with "from" set to "pay".
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorrivex.BaiHuiGozone.BaseActivity;
import com.dorrivex.BaiHuiGozone.R;

/**
 * 修改提现支付密码
 * 
 */
public class ModifyWithdrawPayPwActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout back_rl;
	private RelativeLayout layout_pay_password;
	private RelativeLayout forget_pay_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_withdraw_pay_pw_layout);

		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		layout_pay_password = (RelativeLayout) findViewById(R.id.layout_pay_password);
		forget_pay_password = (RelativeLayout) findViewById(R.id.forget_pay_password);

		back_rl.setOnClickListener(this);
		layout_pay_password.setOnClickListener(this);
		forget_pay_password.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;
		case R.id.layout_pay_password:
			// Reuses the login-password screen for this entry; the "from" extra of "modify" is the
			// only thing marking how it was reached.
			Intent intent = new Intent(this, ModifyLoginPWActivity.class);
			intent.putExtra("from", "modify");
			startActivity(intent);
			break;
		case R.id.forget_pay_password:
			Intent intent1 = new Intent(this, ForgetPayPWActivity.class);
			intent1.putExtra("from", "pay");
			startActivity(intent1);
			break;
		}
	}
}
