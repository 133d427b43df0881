/*
 * Shows the user's profile header and account balance, with links to the card list and to the
 * transaction record. The card list opens in either withdraw or bank mode. Name, phone and avatar
 * come from locally stored user data when the screen is created. Only the balance is fetched, by
 * posting the user id and its MD5 sign under the tag "userBalancePOST". The lifecycle methods
 * cancel that tag, so a reply arriving after the user leaves is dropped.
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrivex.BaiHuiGozone.BaseActivity;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.exchange.Common;
import com.dorrivex.BaiHuiGozone.exchange.MoreAPI;
import com.dorrivex.BaiHuiGozone.exchange.ResultBean;
import com.dorrivex.BaiHuiGozone.exchange.VolleyInterFace;
import com.dorrivex.BaiHuiGozone.exchange.VolleyRequest;
import com.dorrivex.BaiHuiGozone.utils.MD5Util;
import com.dorrivex.BaiHuiGozone.utils.Utils;
import com.dorrivex.BaiHuiGozone.view.base.RoundImageView;
import com.teltetra.common.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MySurplusActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_balance;
	private ImageView with_drawals_img;
	private ImageView my_card_alipay_img;
	private ImageView income_img;
	private RoundImageView avatar;
	private RelativeLayout back_rl;
	private ImageButton leftImageButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_surplus_layout);
		avatar = (RoundImageView) findViewById(R.id.avatar);
		leftImageButton = (ImageButton) findViewById(R.id.leftImageButton);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		with_drawals_img = (ImageView) findViewById(R.id.with_drawals_img);
		my_card_alipay_img = (ImageView) findViewById(R.id.my_card_alipay_img);
		income_img = (ImageView) findViewById(R.id.income_img);
		back_rl = (RelativeLayout) findViewById(R.id.back_rl);

		// These values are shown exactly as stored in the application's user data; nothing on this
		// screen refreshes them from the server.
		tv_name.setText(HTApplication.getUserData("nickname"));
		tv_phone.setText(HTApplication.getUserData("phone"));
		// The avatar is loaded only when a header image path is stored. options is not declared in
		// this class, so it comes from the base class.
		if (!Utils.isNull(HTApplication.getUserData("header_img"))){
			Log.e("test", "==path===="+HTApplication.getUserData("header_img"));
			ImageLoader.getInstance().displayImage(HTApplication.getUserData("header_img"), avatar, options);
		}
		avatar.setOnClickListener(this);
		leftImageButton.setOnClickListener(this);
		with_drawals_img.setOnClickListener(this);
		my_card_alipay_img.setOnClickListener(this);
		income_img.setOnClickListener(this);
		back_rl.setOnClickListener(this);
		getRequestAndShowDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the back row and the left button fall through to finish.
		case R.id.back_rl:
		case R.id.leftImageButton:
			finish();
			break;
		case R.id.with_drawals_img:
			// Both card entries open the same screen; only the "from" extra differs. "withdraw"
			// makes each row lead to withdrawal, and "bank" shows the add-card area.
			Intent intent = new Intent(this, MyBankCardActivity.class);
			intent.putExtra("from", "withdraw");
			startActivity(intent);
			break;
		case R.id.my_card_alipay_img:
			Intent intent1 = new Intent(this, MyBankCardActivity.class);
			intent1.putExtra("from", "bank");
			startActivity(intent1);
			break;
		case R.id.income_img:
			Intent intent2 = new Intent(this, AllDealRecordActivity.class);
			startActivity(intent2);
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
			String data = obj.toString();
			// The sign is the MD5 of the exact data string sent alongside it, so both entries must
			// be built from the same string.
			String sign = MD5Util.ToMD5(data);
			hashMap.put("sign", sign);
			hashMap.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyRequest.RequestPost(this, Common.HTTP_USERBALANCE, "userBalancePOST", hashMap, new VolleyInterFace(this, VolleyInterFace.mSuccessListener, VolleyInterFace.mErrorListener) {

			@Override
			public void onMySuccess(String result) {
				getDissmissDialog();
				ResultBean resultBean = MoreAPI.getOnyHaveJson(result);
				HashMap<String, String> map = resultBean.getResultMap();
				// The status must be present and non-empty before it is compared, so a reply
				// without it changes nothing.
				if (map != null && !Utils.isNull(map.get("status"))) {
					if (map.get("status").equals("1")) {
						// The data value is shown unformatted after the escaped sign and a space.
						// For example, data "12.50" appears as that sign followed by " 12.50".
						tv_balance.setText("\uffe5 " + map.get("data"));
					} else if (map.get("status").equals("0")) {

					} else if (map.get("status").equals("-1")) {
						// Status "0" leaves the balance text as it was, with no message. Only "-1"
						// shows the busy toast.
						ToastUtils.showTextToast(MySurplusActivity.this, "系统繁忙");
					}
				}
			}

			@Override
			public void onMyError(VolleyError error) {
				// On a network error the dialog closes and the balance keeps its previous text.
				getDissmissDialog();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		HTApplication.getHttpQueues().cancelAll("userBalancePOST");
	}

	@Override
	protected void onPause() {
		super.onPause();
		HTApplication.getHttpQueues().cancelAll("userBalancePOST");
	}

	@Override
	protected void onStop() {
		super.onStop();
		HTApplication.getHttpQueues().cancelAll("userBalancePOST");
	}
}
