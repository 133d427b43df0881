/*
 * Lets the user submit a new mobile number, and once the server confirms it, saves the number
 * locally and returns it to the calling screen. The submit tap validates the field, then
 * getRequestAndShowDialog posts the stored user id and the number as a JSON string plus its MD5
 * sign, tagged "savePhone". The callback closes the dialog and acts on the status. Pausing,
 * stopping or destroying the screen cancels anything still queued under that tag.
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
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
import com.dorrivex.BaiHuiGozone.view.base.ClearEditText;
import com.teltetra.common.utils.RegexUtils;
import com.teltetra.common.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机页面
 * 
 */
public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout back_rl;
	private ClearEditText phone_edit;
	private Button submit_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_phone_layout);

		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		phone_edit = (ClearEditText) findViewById(R.id.phone_edit);
		submit_btn = (Button) findViewById(R.id.submit_btn);

		back_rl.setOnClickListener(this);
		submit_btn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;
		case R.id.submit_btn:
			RegexUtils regexUtils = new RegexUtils();
			// Empty input fails the isNull check first, and any other text must also pass
			// checkMobile. Only then is a request sent; otherwise only a toast is shown.
			if (!Utils.isNull(phone_edit.getText().toString().trim()) && regexUtils.checkMobile(phone_edit.getText().toString().trim())) {
				getRequestAndShowDialog();
			} else {
				ToastUtils.showTextToast(this, "手机格式不正确");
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
			obj.put("phone", phone_edit.getText().toString().trim());
			String data = obj.toString();
			// The sign is computed from the exact string sent as data, so both map entries must
			// come from this same string.
			String sign = MD5Util.ToMD5(data);
			hashMap.put("sign", sign);
			hashMap.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The tag "savePhone" must match the string given to cancelAll in the lifecycle methods,
		// or cancellation stops working.
		VolleyRequest.RequestPost(this, Common.HTTP_SAVEPHONE, "savePhone", hashMap, new VolleyInterFace(this, VolleyInterFace.mSuccessListener, VolleyInterFace.mErrorListener) {

			@Override
			public void onMySuccess(String result) {

				getDissmissDialog();
				ResultBean resultBean = MoreAPI.getOnyHaveJson(result);
				HashMap<String, String> hashMap = resultBean.getResultMap();
				if (hashMap != null) {
					if (hashMap.get("status") != null) {
						// On status "1" the number is stored in the application's user data and
						// returned under the "phone" extra with result code 1, then the screen
						// closes. A missing map, a missing status or an unlisted status does
						// nothing beyond closing the dialog.
						if (hashMap.get("status").trim().equals("1")) {
							ToastUtils.showTextToast(ModifyPhoneActivity.this, "修改成功");
							HTApplication.setUserData("phone", phone_edit.getText().toString().trim());
							Intent intent = new Intent();
							intent.putExtra("phone", phone_edit.getText().toString().trim());
							setResult(1, intent);
							finish();

						} else if (hashMap.get("status").trim().equals("0")) {
							ToastUtils.showTextToast(ModifyPhoneActivity.this, "修改失败");
						} else if (hashMap.get("status").trim().equals("-1")) {
							ToastUtils.showTextToast(ModifyPhoneActivity.this, "系统繁忙");
						}

					}
				}

			}

			@Override
			public void onMyError(VolleyError error) {

				// A network error only closes the dialog, and the typed number stays in the field.
				getDissmissDialog();

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Because of this cancel, a reply that arrives after the user leaves is dropped, so its
		// toast, setResult and finish never run.
		HTApplication.getHttpQueues().cancelAll("savePhone");
	}

	@Override
	protected void onPause() {
		super.onPause();
		HTApplication.getHttpQueues().cancelAll("savePhone");
	}

	@Override
	protected void onStop() {
		super.onStop();
		HTApplication.getHttpQueues().cancelAll("savePhone");
	}
}
