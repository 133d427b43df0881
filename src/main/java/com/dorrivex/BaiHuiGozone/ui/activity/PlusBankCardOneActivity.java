/*
 * Third step of adding a bank card. It takes the card number from the "bankCard" extra and
 * collects the holder's name, ID number and phone. It forwards all four as extras to
 * GetVerifyctivity. The launching intent must carry extras because getExtras() is dereferenced
 * directly; PlusBankCardActivity always adds one.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrivex.BaiHuiGozone.R;

public class PlusBankCardOneActivity extends BaseHeadActivity {

	private EditText mCardName;
	private EditText mCardID;
	private EditText mCardPhone;
	private Button mNextStep;
	private String bankCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		bankCard = getIntent().getExtras().getString("bankCard");
		setContentView(R.layout.activity_plusbank_card_one);
		assignVies();
		initView();
	}

	private void assignVies() {
		mCardName = (EditText) findViewById(R.id.card_name);
		mCardID = (EditText) findViewById(R.id.card_id);
		mCardPhone = (EditText) findViewById(R.id.card_phone);
		mNextStep = (Button) findViewById(R.id.nextStep);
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
				String cardName = mCardName.getText().toString().trim();
				String cardID = mCardID.getText().toString().trim();
				String cardPhone = mCardPhone.getText().toString().trim();
				// The extra keys bankCard, cardName, cardID and cardPhone are what the next screen
				// must read. Each value is trimmed and may be empty.
				Intent intent = new Intent(mContext, GetVerifyctivity.class);
				intent.putExtra("bankCard", bankCard);
				intent.putExtra("cardName", cardName);
				intent.putExtra("cardID", cardID);
				intent.putExtra("cardPhone", cardPhone);
				startActivity(intent);
			}
		});
	}
}
