/*
 * Runs the card-number step and the verification-code step of binding a bank card, picked by the
 * "from" extra. With "mybank" the user types a card number, which is sent for a card-type lookup;
 * success opens AddBankInfoActivity. With "bankinfo" the holder details arrive in the intent; the
 * user asks for an SMS code and then submits it to save the card, after which MyBankCardActivity
 * opens. The field action chooses the endpoint, the JSON payload and the Volley tag, and the
 * success callback branches on it too. A background countdown thread lowers time, and mHandler
 * applies each tick to send_code_text on the main thread.
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.teltetra.common.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: AddBankActivity
 * @Description: 添加银行卡
 */
public class AddBankActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout back_rl;

	/**
	 * Set once in onCreate from the intent; onClick compares it with "mybank" and "bankinfo" to
	 * decide what Next and send-code do.
	 */
	private String from = "";// 判断是从我的银行卡点击过来的还是从设置银行卡号信息过来的

	private ClearEditText bank_card_edit;// 银行卡号

	private Button nextStep_btn;// 下一步按钮

	/**
	 * In "bankinfo" mode both come from the intent. In "mybank" mode bankNum is read from
	 * bank_card_edit when Next is tapped.
	 */
	private String bankNum = "", bankphone = "";// 银行卡号、银行预留电话

	private LinearLayout make_bank_num_ll;// 设置银行卡号

	private LinearLayout make_code_num_ll;// 设置验证码

	private ClearEditText code_edit;// 验证码

	private TextView send_code_text;

	private static final int UPDATE_TEXTVIEW = 0;

	/**
	 * Chosen from Common inside getRequestAndShowDialog according to action; if no branch matches,
	 * it keeps its previous value.
	 */
	private String HTTP_URL;

	/**
	 * Serves as the Volley request tag and as the mode the success callback reads. The callback
	 * reads it when the response arrives, not when the request was sent.
	 */
	private String action;

	/**
	 * Seconds left in the resend countdown; the timer thread writes it and updateTextView on the
	 * main thread reads it.
	 */
	private int time;

	/**
	 * Filled only in "bankinfo" mode and sent with the "saveBank" request.
	 */
	private String bankName = "", cardtype = "", name = "", icCardNum = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_bank_layout);
		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		bank_card_edit = (ClearEditText) findViewById(R.id.bank_card_edit);
		nextStep_btn = (Button) findViewById(R.id.nextStep_btn);
		make_bank_num_ll = (LinearLayout) findViewById(R.id.make_bank_num_ll);
		make_code_num_ll = (LinearLayout) findViewById(R.id.make_code_num_ll);
		code_edit = (ClearEditText) findViewById(R.id.code_edit);
		send_code_text = (TextView) findViewById(R.id.send_code_text);
		from = getIntent().getStringExtra("from");
		// If "from" matches neither value, both layouts keep their XML visibility and action stays
		// unset.
		if (from.equals("bankinfo")) {
			make_code_num_ll.setVisibility(View.VISIBLE);
			make_bank_num_ll.setVisibility(View.GONE);
			// Starts at "bankinfo" so that tapping send-code requests an SMS code for bankphone
			// and bankNum.
			action = "bankinfo";
			bankName = getIntent().getStringExtra("bankName");
			bankNum = getIntent().getStringExtra("bankNum");
			cardtype = getIntent().getStringExtra("cardtype");
			name = getIntent().getStringExtra("name");
			icCardNum = getIntent().getStringExtra("icCardNum");
			bankphone = getIntent().getStringExtra("bankphone");
		} else if (from.equals("mybank")) {
			make_bank_num_ll.setVisibility(View.VISIBLE);
			make_code_num_ll.setVisibility(View.GONE);
			action = "mybank";
		}
		send_code_text.setOnClickListener(this);
		back_rl.setOnClickListener(this);
		nextStep_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;
		case R.id.nextStep_btn: // 下一步
			if (from.equals("mybank")) {
				bankNum = bank_card_edit.getText().toString().trim();
				// Only the length is checked: 13 to 19 characters pass, while 12 fails the <= 12
				// test and 20 fails the >= 20 test.
				if (Utils.isNull(bankNum) || bankNum.length() <= 12
						|| bankNum.length() >= 20) {
					ToastUtils.showTextToast(this, "银行卡长度必须为13-19位");
				} else {
					getRequestAndShowDialog();
				}
			} else if (from.equals("bankinfo")) {
				if (Utils.isNull(code_edit.getText().toString().trim())) {
					ToastUtils.showTextToast(this, "验证码不能为空");
				} else {
					// Switching to "saveBank" makes the next request bind the card with the typed
					// code.
					action = "saveBank";
					getRequestAndShowDialog();
				}
			}
			break;
		case R.id.send_code_text: // 发送验证码
			if (from.equals("bankinfo")) {
				// Resets the mode after a save attempt left it at "saveBank", so this button
				// always asks for a code in this mode. In "mybank" mode action is left unchanged.
				action = "bankinfo";
			}
			getRequestAndShowDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * @Title: getRequestAndShowDialog
	 * @Description: 获取接口数据并且显示进度条
	 * @see com.dorrivex.BaiHuiGozone.BaseActivity#getRequestAndShowDialog()
	 */
	@Override
	public void getRequestAndShowDialog() {
		super.getRequestAndShowDialog();
		HashMap<String, String> hashMap = new HashMap<String, String>();

		// 转换JSON格式
		JSONObject json = new JSONObject();
		String sign = "", data = "";
		// Each branch sets the URL and builds its own payload. The sign is the MD5 of the exact
		// data string, and both are sent as form fields.
		if (action.equals("mybank")) {
			HTTP_URL = Common.HTTP_GETBANKCARDTYPE;
			try {
				json.put("card", bankNum);
				data = json.toString();
				sign = MD5Util.ToMD5(data);
				hashMap.put("sign", sign);
				hashMap.put("data", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (action.equals("bankinfo")) {
			HTTP_URL = Common.HTTP_GETBANKVERIFY;
			try {
				json.put("phone", bankphone);
				json.put("card", bankNum);
				data = json.toString();
				sign = MD5Util.ToMD5(data);
				hashMap.put("sign", sign);
				hashMap.put("data", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (action.equals("saveBank")) {
			HTTP_URL = Common.HTTP_SAVEBANKCARD;
			try {
				// The logged-in user's id and phone come from HTApplication; the card holder
				// details come from the intent, and the typed code is sent as "verify".
				json.put("id", HTApplication.getUserData("id"));
				json.put("phone", HTApplication.getUserData("phone"));
				json.put("bankphone", bankphone);
				json.put("card", bankNum);
				json.put("idCard", icCardNum);
				json.put("name", name);
				json.put("bankname", bankName);
				json.put("cardtype", cardtype);
				json.put("verify", code_edit.getText().toString().trim());
				data = json.toString();
				sign = MD5Util.ToMD5(data);
				hashMap.put("sign", sign);
				hashMap.put("data", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Tagging with action lets the lifecycle methods cancel this request with
		// cancelAll(action).
		VolleyRequest.RequestPost(this, HTTP_URL, action, hashMap,
				new VolleyInterFace(this, VolleyInterFace.mSuccessListener,
						VolleyInterFace.mErrorListener) {

					@Override
					public void onMySuccess(String result) {
						getDissmissDialog();
						// The same parser handles the responses of all three actions.
						ResultBean item = MoreAPI.getVerify(result);
						Intent intent = null;
						if (item != null && item.getStatus()!= null
								&& item.getStatus().trim().equals("1")) {
							// The lookup result supplies "bankName" and "cardType", which are
							// forwarded with the typed bankNum. This screen then finishes, and
							// AddBankInfoActivity later opens a fresh one in "bankinfo" mode.
							if (action.equals("mybank")) {
								HashMap<String, String> map = item
										.getResultMap();
								intent = new Intent(AddBankActivity.this,
										AddBankInfoActivity.class);
								intent.putExtra("bankName",
										map.get("bankName"));
								intent.putExtra("bankNum", bankNum);
								intent.putExtra("cardtype",
										map.get("cardType"));
								startActivity(intent);
								finish();
							} else if (action.equals("bankinfo")) {
								// Disables the button for the countdown; it is enabled again only
								// when updateTextView sees time at 0.
								time = 60;// 60s
								send_code_text.setEnabled(false);
								startTimer();
							} else if (action.equals("saveBank")) {
								ToastUtils.showTextToast(AddBankActivity.this,
										"银行卡绑定成功");
								intent = new Intent(AddBankActivity.this,
										MyBankCardActivity.class);
								intent.putExtra("from", "bank");
								startActivity(intent);
								finish();
							}
						} else if (item != null && item.getStatus()!=null
								&& item.getStatus().trim().equals("0")) {
							if (action.equals("mybank")) {
								ToastUtils.showTextToast(AddBankActivity.this,
										"请输入正确的银行卡号");
							} else if (action.equals("bankinfo")) {
								if (!Utils.isNull(item.getErrorCode())) {
									if (item.getErrorCode().trim()
											.equals("40006")) {
										ToastUtils.showTextToast(
												AddBankActivity.this, "验证码不存在");
									} else if (item.getErrorCode().trim()
											.equals("40007")) {
										ToastUtils.showTextToast(
												AddBankActivity.this, "验证码失效");
									} else if (item.getErrorCode().trim()
											.equals("40017")) {
										ToastUtils.showTextToast(
												AddBankActivity.this,
												"验证码已存在且未过期，不可重复获取");
									} else if (item.getErrorCode()
											.equals("40008")) {
										ToastUtils.showTextToast(
												AddBankActivity.this, "验证码错误");
									} else if (item.getErrorCode().trim()
											.equals("-1")) {
										ToastUtils.showTextToast(
												AddBankActivity.this, "系统繁忙");
									}
								}
							} else if (action.equals("saveBank")) {
								if (!Utils.isNull(item.getErrorCode())) {
									if (item.getErrorCode().trim()
											.equals("40006")) {
										ToastUtils.showTextToast(
												AddBankActivity.this, "验证码不存在");
									} else if (item.getErrorCode().trim()
											.equals("40007")) {
										ToastUtils.showTextToast(
												AddBankActivity.this, "验证码失效");
									} else if (item.getErrorCode().trim()
											.equals("40017")) {
										ToastUtils.showTextToast(
												AddBankActivity.this,
												"验证码已存在且未过期，不可重复获取");
									} else if (item.getErrorCode()
											.equals("40008")) {
										ToastUtils.showTextToast(
												AddBankActivity.this, "验证码错误");
									} else if (item.getErrorCode().trim()
											.equals("-1")) {
										ToastUtils.showTextToast(
												AddBankActivity.this, "系统繁忙");
									} else if (item.getErrorCode().trim()
											.equals("40037")) {
										ToastUtils.showTextToast(
												AddBankActivity.this, "该银行卡已经绑定过了");
									}
								}
							}

						}

					}

					@Override
					public void onMyError(VolleyError error) {
						// A network failure only closes the dialog and shows no message.
						getDissmissDialog();
					}
				});
	}

	/**
	 * Kept so that stopTimer can interrupt the running countdown.
	 */
	private Thread timer;

	private void startTimer() {
		timer = new Thread() {
			@Override
			public void run() {
				try {
					// Each pass sleeps one second, lowers time and posts a tick. From 60, the
					// first tick shows "59秒后重新发送", and the sixtieth sees 0 and restores the
					// button. An interrupt during sleep ends the loop.
					while (time > 0) {
						Thread.sleep(1000);
						time--;
						mHandler.sendEmptyMessage(UPDATE_TEXTVIEW);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		};
		timer.start();
	}

	/**
	 * Interrupting wakes the sleeping thread so it exits. Removing queued ticks keeps any from
	 * touching the view after destroy.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.interrupt();
		}
		mHandler.removeMessages(UPDATE_TEXTVIEW);
	}

	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there; that is
	 * the only place send_code_text text changes during the countdown.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_TEXTVIEW:
				updateTextView();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * At 0 the original label returns and the button is enabled again.
	 */
	private void updateTextView() {
		if (time > 0) {
			send_code_text.setText(time + "秒后重新发送");
		} else {
			send_code_text.setText("发送验证码");
			send_code_text.setEnabled(true);
			time = 0;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown is stopped only here; onPause and onStop leave it running.
		stopTimer();
		if (!Utils.isNull(action)) {
			HTApplication.getHttpQueues().cancelAll(action);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Skips cancelling when action was never set.
		if (!Utils.isNull(action)) {
			HTApplication.getHttpQueues().cancelAll(action);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!Utils.isNull(action)) {
			HTApplication.getHttpQueues().cancelAll(action);
		}
	}

}
