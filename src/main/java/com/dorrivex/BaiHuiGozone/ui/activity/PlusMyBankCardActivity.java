/*
 * Lists the user's saved bank cards and starts the add-card flow. The plus icon opens
 * PaymentPasswordActivity, which leads on to PlusBankCardActivity, PlusBankCardOneActivity and
 * GetVerifyctivity. onCreate fires the card request, builds the views and then attaches
 * BankCardAdapter. The success callback replaces the adapter's whole list and asks it to redraw.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorrivex.BaiHuiGozone.BuildConfig;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.adapter.BankCardAdapter;
import com.dorrivex.BaiHuiGozone.bean.BankCardBean;
import com.dorrivex.BaiHuiGozone.helper.AccountHelper;
import com.dorrivex.BaiHuiGozone.http.ArrayCallBack;
import com.dorrivex.BaiHuiGozone.http.HttpHelper;

import java.util.ArrayList;

public class PlusMyBankCardActivity extends BaseHeadActivity {

	private ListView mListCard;
	private BankCardAdapter mListBankCardAdapter;
	private ImageView mPlusBankCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_plusmybank_card);
		getBankCard();
		// initView must run before setAdapter because mListCard is only looked up there.
		initView();
		mListBankCardAdapter = new BankCardAdapter(mContext);
		mListCard.setAdapter(mListBankCardAdapter);
	}

	private void getBankCard() {
		int type = 1; // 1 银行卡
		// Requests cards for the current user's id and phone.
		HttpHelper.getBankCard(AccountHelper.getUser().id, AccountHelper
				.getUser().phone, type,
				new ArrayCallBack<BankCardBean>(mContext) {

					@Override
					public void onSuccess(ArrayList<BankCardBean> data) {
						if (BuildConfig.DEBUG) {
							System.out.println("plus = " + data);
						}
						// The list is swapped, not appended, so each reply shows exactly the cards
						// returned.
						mListBankCardAdapter.entities = data;
						mListBankCardAdapter.notifyDataSetChanged();
					}
				});
	}

	private void initView() {
		showTitle("我的银行卡");
		showBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListCard = (ListView) findViewById(R.id.list_bank);
		mPlusBankCard = (ImageView) findViewById(R.id.image_plus);
		mPlusBankCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						PaymentPasswordActivity.class);
				startActivity(intent);
			}
		});
	}
}
