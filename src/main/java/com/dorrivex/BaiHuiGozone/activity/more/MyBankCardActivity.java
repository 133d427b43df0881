/*
 * Lists the user's bank cards in a mode chosen by the "from" extra. In "withdraw" mode the
 * add-card area is hidden and tapping a row opens the withdrawal screen for that card. In "bank"
 * mode the add-card area is shown. onCreate hands an empty list to the adapter and immediately
 * requests the cards. The success callback refills that same list in place and notifies the
 * adapter. The request tag lives in action, which the lifecycle methods also use to cancel.
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.dorrivex.BaiHuiGozone.BaseActivity;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.adapter.BankCardAdapter;
import com.dorrivex.BaiHuiGozone.bean.BankBean;
import com.dorrivex.BaiHuiGozone.exchange.Common;
import com.dorrivex.BaiHuiGozone.exchange.MoreAPI;
import com.dorrivex.BaiHuiGozone.exchange.ResultBean;
import com.dorrivex.BaiHuiGozone.exchange.VolleyInterFace;
import com.dorrivex.BaiHuiGozone.exchange.VolleyRequest;
import com.dorrivex.BaiHuiGozone.utils.MD5Util;
import com.dorrivex.BaiHuiGozone.utils.Utility;
import com.dorrivex.BaiHuiGozone.utils.Utils;
import com.dorrivex.BaiHuiGozone.view.base.NonScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的银行卡
 * 
 */
public class MyBankCardActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout back_rl;
	private ImageView image_plus;
	private NonScrollListView bank_card_list;
	private BankCardAdapter adapter;
	/**
	 * The adapter holds this very list object, so updates must clear and addAll into it; assigning
	 * a new list would leave the adapter showing stale rows.
	 */
	private ArrayList<BankBean> bankList;
	/**
	 * Read from the intent in onCreate and compared again in the success callback, so both the
	 * click setup and the result handling follow the same mode.
	 */
	private String from = "";
	private LinearLayout add_card_ll;
	/**
	 * Serves as the Volley tag for the card request and as the tag passed to cancelAll. Both uses
	 * read this field, which keeps them equal.
	 */
	private String action = "getBankCard";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bank_card_layout);
		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		image_plus = (ImageView) findViewById(R.id.image_plus);
		bank_card_list = (NonScrollListView) findViewById(R.id.bank_card_list);
		add_card_ll = (LinearLayout) findViewById(R.id.add_card_ll);
		Utility.setListViewHeightBasedOnChildren(bank_card_list);

		// Any value other than "withdraw" or "bank" leaves the add-card area as laid out and adds
		// no row click handling.
		from = getIntent().getStringExtra("from");
		if (from.equals("withdraw")) {
			add_card_ll.setVisibility(View.GONE);
			bank_card_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
					Intent intent = new Intent(MyBankCardActivity.this, WithdrawToBankActivity.class);
					// position indexes bankList directly, which lines up with the adapter's rows
					// because they share one list. The chosen BankBean is passed whole as the
					// "bean" extra.
					intent.putExtra("bean", bankList.get(position));
					startActivity(intent);
				}
			});

		} else if (from.equals("bank")) {
			add_card_ll.setVisibility(View.VISIBLE);
		}
		bankList = new ArrayList<BankBean>();
		adapter = new BankCardAdapter(this);
		adapter.setBankList(bankList);
		bank_card_list.setAdapter(adapter);
		bank_card_list.setVisibility(View.VISIBLE);
		back_rl.setOnClickListener(this);
		image_plus.setOnClickListener(this);

		action = "getBankCard";
		getRequestAndShowDialog();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;
		case R.id.image_plus:
			// A stored "paypassword" flag equal to "0" sends the user to set a payment password
			// before any card can be added. Any other value opens AddBankActivity with "from" set
			// to "mybank".
			if (!Utils.isNull(HTApplication.getUserData("paypassword")) && HTApplication.getUserData("paypassword").toString().trim().equals("0")) {
				Intent intent = new Intent(this, MakePayPasswordActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, AddBankActivity.class);
				intent.putExtra("from", "mybank");
				startActivity(intent);
			}

			break;
		}
	}

	@Override
	public void getRequestAndShowDialog() {
		super.getRequestAndShowDialog();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", HTApplication.getUserData("id"));
			obj.put("phone", HTApplication.getUserData("phone"));
			obj.put("type", "1");
			String data = obj.toString();
			String sign = MD5Util.ToMD5(data);
			hashMap.put("sign", sign);
			hashMap.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Passing action here rather than a literal keeps the request tag identical to the one
		// cancelled in onPause, onStop and onDestroy.
		VolleyRequest.RequestPost(this, Common.HTTP_GETBANKCARD, action, hashMap, new VolleyInterFace(this, VolleyInterFace.mSuccessListener, VolleyInterFace.mErrorListener) {

			@Override
			public void onMySuccess(String result) {
				getDissmissDialog();
				ResultBean resultBean = MoreAPI.getBankCard(result);
				ArrayList<BankBean> list = resultBean.getBankList();
				if (resultBean != null && resultBean.getStatus() != null && resultBean.getStatus().trim().equals("1")) {
					// In withdraw mode, an empty result replaces the list with the add-card area
					// so a card can be added; a non-empty result hides that area again. In bank
					// mode the area stays visible and an empty result only hides the list. A
					// status other than "1" leaves the screen as it was.
					if (from.equals("withdraw")) {
						if (list != null && list.size() > 0) {
							bank_card_list.setVisibility(View.VISIBLE);
							bankList.clear();
							bankList.addAll(list);
							adapter.notifyDataSetChanged();
							add_card_ll.setVisibility(View.GONE);
						} else {
							add_card_ll.setVisibility(View.VISIBLE);
							bank_card_list.setVisibility(View.GONE);
						}
					} else if (from.equals("bank")) {
						if (list != null && list.size() > 0) {
							bank_card_list.setVisibility(View.VISIBLE);
							bankList.clear();
							bankList.addAll(list);
							adapter.notifyDataSetChanged();
						} else {
							bank_card_list.setVisibility(View.GONE);
						}
					}
				}

			}

			@Override
			public void onMyError(VolleyError error) {
				// A failed request only closes the dialog; the list keeps whatever it already
				// showed.
				getDissmissDialog();

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HTApplication.getHttpQueues().cancelAll(action);
	}

	@Override
	protected void onPause() {
		super.onPause();
		HTApplication.getHttpQueues().cancelAll(action);
	}

	@Override
	protected void onStop() {
		super.onStop();
		HTApplication.getHttpQueues().cancelAll(action);
	}
}
