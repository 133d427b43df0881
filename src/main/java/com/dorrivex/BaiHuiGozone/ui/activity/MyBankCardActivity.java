/*
 * Shows the saved user's balance and opens PlusMyBankCardActivity when the bank card line is
 * tapped; the view lookup must follow setContentView.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.helper.AccountHelper;

public class MyBankCardActivity extends BaseHeadActivity {
	private TextView mBankCard;
	private TextView mMyBalance;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_mybank_card);
		// ---控件---
		assignVies();
		initView();
	}

	private void assignVies() {
		mBankCard = (TextView) findViewById(R.id.tv_bankcard);
		mMyBalance = (TextView) findViewById(R.id.tv_balance);

	}

	private void initView() {
		showTitle("我的银行卡");
		showBackButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Formatted with two decimals in the default locale, so a balance of 3 shows as ￥3.00. A
		// user must already be stored in AccountHelper.
		mMyBalance.setText("￥" + String.format("%.2f", Float.valueOf(AccountHelper.getUser().balance)));
        mBankCard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap starts a new PlusMyBankCardActivity on top of this screen.
				Intent intent = new Intent(mContext, PlusMyBankCardActivity.class);
				startActivity(intent);
			}
		});

	}
}
