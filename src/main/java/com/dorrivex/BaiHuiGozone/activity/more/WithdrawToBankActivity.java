/*
 * Lets the user withdraw money to the bank card passed in the launching Intent under "bean".
 * onCreate shows the card's type and tail number, submit_btn checks the amount and opens the
 * password popup, and the popup's sure_pay_text click returns through onClick to check the
 * password and call getRequestAndShowDialog. That call posts a signed JSON payload tagged
 * "getMoneyPOST". A reply status of "1" swaps the card view for the success view, and the tag lets
 * onPause, onStop and onDestroy cancel a pending request.
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dorrivex.BaiHuiGozone.BaseActivity;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.bean.BankBean;
import com.dorrivex.BaiHuiGozone.exchange.Common;
import com.dorrivex.BaiHuiGozone.exchange.MoreAPI;
import com.dorrivex.BaiHuiGozone.exchange.ResultBean;
import com.dorrivex.BaiHuiGozone.exchange.VolleyInterFace;
import com.dorrivex.BaiHuiGozone.exchange.VolleyRequest;
import com.dorrivex.BaiHuiGozone.utils.MD5Util;
import com.dorrivex.BaiHuiGozone.utils.Utils;
import com.dorrivex.BaiHuiGozone.view.base.ClearEditText;
import com.dorrivex.BaiHuiGozone.view.base.PassWordPopipWindow;
import com.teltetra.common.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawToBankActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * 返回
	 */
	private RelativeLayout back_rl;
	/**
	 * 银行标志
	 */
	private ImageView image_bank;
	/**
	 * 银行卡种类
	 */
	private TextView bank_type;
	
	/**
	 * 尾号
	 */
	private TextView tail_number_text;
	
	/**
	 * finsh
	 */
	private Button submit2_btn;
	
	
	/**
	 * 提现金额
	 */
	private ClearEditText take_money_edit;
	
	/**
	 * 确认
	 */
	private Button submit_btn;
	
	/**
	 * 银行卡视图
	 */
	private LinearLayout have_bank_ll;
	/**
	 * 提现成功视图
	 */
	private LinearLayout withdraw_success_ll;

	/**
	 * Set once in onCreate from the Intent and read again when the request is built, so the card
	 * sent is the card shown.
	 */
	private BankBean bean = null;
	
	/**输入框密码窗口**/
	private com.dorrivex.BaiHuiGozone.view.base.PassWordPopipWindow passWordPopupWindow;
	/**密码*/
	private String password = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.withdraw_to_bank_layout);
		back_rl = (RelativeLayout) this.findViewById(R.id.back_rl);
		image_bank = (ImageView) this.findViewById(R.id.image_bank);
		bank_type = (TextView) this.findViewById(R.id.bank_type_text);
		tail_number_text = (TextView) this.findViewById(R.id.tail_number_text);
		take_money_edit = (ClearEditText) this.findViewById(R.id.take_money_edit);
		submit_btn = (Button) this.findViewById(R.id.submit_btn);
		have_bank_ll = (LinearLayout) this.findViewById(R.id.have_bank_ll);
		withdraw_success_ll = (LinearLayout) this.findViewById(R.id.withdraw_success_ll);
		submit2_btn = (Button) this.findViewById(R.id.submit2_btn);
		
		// The launching Intent must carry a BankBean under "bean", because the next lines read its
		// card type and number with no null check.
		bean = (BankBean) this.getIntent().getSerializableExtra("bean");
		bank_type.setText(bean.getCardtype());
		// Only the tail from Utils.getBankLastFour is displayed; the full number stays in bean for
		// the request.
		String bankNum = Utils.getBankLastFour(bean.getCard());
		tail_number_text.setText("尾号"+bankNum);
		// Passing this as the listener lets clicks inside the popup, such as sure_pay_text, reach
		// onClick below.
		passWordPopupWindow = new PassWordPopipWindow(WithdrawToBankActivity.this, this);
		
		back_rl.setOnClickListener(this);
		submit_btn.setOnClickListener(this);
		submit2_btn.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
			case R.id.back_rl:
				finish();
				break;	
			case R.id.submit_btn:
				// Only emptiness is checked here; the trimmed text goes to the popup and later
				// into "value" with no numeric or range check.
				if(Utils.isNull(take_money_edit.getText().toString().trim())){
					ToastUtils.showTextToast(WithdrawToBankActivity.this, "提现金额不能为空");
				}else{
					passWordPopupWindow.showAtLocation(v, 
							Gravity.BOTTOM, 0, 0);
					passWordPopupWindow.setMoney(take_money_edit
							.getText().toString().trim());
					passWordPopupWindow.setDissmiss(true);
				}
				break;
			case R.id.sure_pay_text:
				// The password is read before the popup closes, and it closes in every branch, so
				// a failed check means reopening it through submit_btn.
				password = passWordPopupWindow.getpwContent();
				passWordPopupWindow.dismiss();
				if(Utils.isNull(password)){
					ToastUtils.showTextToast(WithdrawToBankActivity.this, "提现密码不能为空");
				}else if(password.length()<6){
					ToastUtils.showTextToast(WithdrawToBankActivity.this, "提现密码必须为六位数");
				}else{
					getRequestAndShowDialog();
				}
				break;
			// Returns from the success view to the card view; nothing clears take_money_edit, so
			// the previous amount is still there.
			case R.id.submit2_btn:
				have_bank_ll.setVisibility(View.VISIBLE);
				withdraw_success_ll.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Each callback below calls getDissmissDialog to close what the base call opens.
	 */
	@Override
	public void getRequestAndShowDialog() {
		super.getRequestAndShowDialog();
		/**提现*/
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		
		JSONObject obj= new JSONObject();
	        try{
	        		// The payload holds the stored user id, card, trimmed amount, fixed type and
	        		// password. sign is the MD5 of the exact string placed in data, so both must
	        		// come from the same toString result.
	        		obj.put("id", HTApplication.getUserData("id"));
				obj.put("card", bean.getCard());
				obj.put("value",take_money_edit.getText().toString().trim());
				// 提现类型：提现到银行为 3
				obj.put("type", "3");
				obj.put("paypassword", password);
	        		 String data = obj.toString();//转换为json字符串
		             String sign = MD5Util.ToMD5(data);//签名
		             hashMap.put("sign", sign);
		             hashMap.put("data", data);
	        }catch (JSONException e) {
				e.printStackTrace();
			}
		
		VolleyRequest.RequestPost(WithdrawToBankActivity.this,
				Common.HTTP_GETMONEY, "getMoneyPOST", hashMap, new VolleyInterFace(this,
						VolleyInterFace.mSuccessListener,
						VolleyInterFace.mErrorListener) {

					@Override
					public void onMySuccess(String result) {
						
						getDissmissDialog();
						// A null ResultBean or null result map ends the callback with only the
						// dialog closed.
						ResultBean resultBean =MoreAPI.getOnyHaveJson(result);
						
						if(resultBean == null){
							return;
						}
						if(resultBean.getResultMap() == null){
							return;
						}
						HashMap<String, String> hashmap =resultBean.getResultMap();
						// Status "1" shows the success view. "0" picks a toast by errorCode for
						// three codes (amount above balance, wrong pay password, not yet
						// withdrawal time) and shows nothing for any other code. "-1" reports the
						// system as busy.
						if(hashmap.get("status").equals("1")){
							ToastUtils.showTextToast(WithdrawToBankActivity.this, "提现申请已提交");
							have_bank_ll.setVisibility(View.GONE);
							withdraw_success_ll.setVisibility(View.VISIBLE);
						}else if(hashmap.get("status").equals("0")){
							if(hashmap.get("errorCode").equals("40030")){
								ToastUtils.showTextToast(WithdrawToBankActivity.this, "提现金额大于余额");
							}else if(hashmap.get("errorCode").equals("40035")){
								ToastUtils.showTextToast(WithdrawToBankActivity.this, "错误的支付密码");
							}else if(hashmap.get("errorCode").equals("40130")){
								ToastUtils.showTextToast(WithdrawToBankActivity.this, "未到提现时间");
							}
						}else if(hashmap.get("status").equals("-1")){
							ToastUtils.showTextToast(WithdrawToBankActivity.this, "系统繁忙");
						}
						
					}

					@Override
					public void onMyError(VolleyError error) {
						getDissmissDialog();
					}
				});
		
	}
	/****************************************
	 * 
	 * @category 取消请求.
	 * 
	 ****************************************/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling by the tag given to RequestPost keeps Volley from delivering a late reply to
		// views of an activity that has left the screen.
		HTApplication.getHttpQueues().cancelAll("getMoneyPOST");
	}

	/****************************************
	 * 
	 * @category 取消请求.
	 * 
	 ****************************************/
	@Override
	protected void onPause() {
		super.onPause();
		HTApplication.getHttpQueues().cancelAll("getMoneyPOST");
	}

	/****************************************
	 * 
	 * @category 取消请求.
	 * 
	 ****************************************/
	@Override
	protected void onStop() {
		super.onStop();
		HTApplication.getHttpQueues().cancelAll("getMoneyPOST");
	}
	

}
