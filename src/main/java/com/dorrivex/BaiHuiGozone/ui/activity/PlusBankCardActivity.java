/*
 * Second step of adding a bank card. It reads the card number, trims surrounding spaces and hands
 * it to PlusBankCardOneActivity under the "bankCard" extra. An empty box is passed on as an empty
 * string.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrivex.BaiHuiGozone.R;

public class PlusBankCardActivity extends BaseHeadActivity {

	private EditText mBankCard;
	private Button mNextStep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_plusbank_card);
		assignVies();
		initView();
	}

	private void assignVies() {
		mNextStep = (Button) findViewById(R.id.nextStep);
		mBankCard = (EditText) findViewById(R.id.bank_card);

	}

	private void initView() {
		showTitle("添加银行卡");
		showBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mNextStep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means " 6222 " is sent as "6222".
				String bankCard = mBankCard.getText().toString().trim();
				Intent intent = new Intent(mContext,
						PlusBankCardOneActivity.class);
				intent.putExtra("bankCard", bankCard);
				startActivity(intent);
			}
		});
	}
}
