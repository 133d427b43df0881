/*
 * Collects the card holder's details as the middle step of binding a bank card. The bank name,
 * card number and card type from the lookup step arrive in the intent. On Next the name, ID
 * number, reserved phone and agreement tick are checked in order. When all pass, they are
 * forwarded with the bank data to a new AddBankActivity in "bankinfo" mode. This screen makes no
 * network request.
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.BaseActivity;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.utils.IDnumDistinguish;
import com.dorrivex.BaiHuiGozone.utils.Utils;
import com.dorrivex.BaiHuiGozone.view.base.ClearEditText;
import com.teltetra.common.utils.RegexUtils;
import com.teltetra.common.utils.ToastUtils;

/**   
 * @ClassName:  AddBankInfoActivity   
 * @Description: 添加银行卡信息
 */
public class AddBankInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout back_rl;

	private ClearEditText card_name;// 用户的真实姓名

	private ClearEditText card_id;// 用户的银行卡身份证号

	private ClearEditText card_phone;// 用户在银行卡预留的手机号

	private TextView card_type;// 银行卡卡类型

	private Button nextStep_btn;// 下一步

	private TextView readed_text;// 我已阅读的按钮

	private TextView use_agreement_text;// 用户协议

	/**
	 * Starts true to match readed_text.setSelected(true) in onCreate, and the toggle in onClick
	 * keeps the two in step.
	 */
	private boolean is_read = true;

	/**
	 * The first three come from the intent; the rest are read from the edit texts when Next is
	 * tapped.
	 */
	private String bankName = "", bankNum = "", cardtype = "", name = "",
			icCardNum = "", bankphone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_bank_info_layout);
		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		card_name = (ClearEditText) findViewById(R.id.card_name);
		card_id = (ClearEditText) findViewById(R.id.card_id);
		card_phone = (ClearEditText) findViewById(R.id.card_phone);
		readed_text = (TextView) findViewById(R.id.readed_text);
		nextStep_btn = (Button) findViewById(R.id.nextStep_btn);
		use_agreement_text = (TextView) findViewById(R.id.use_agreement_text);
		card_type = (TextView) findViewById(R.id.card_type);

		bankName = getIntent().getStringExtra("bankName");
		bankNum = getIntent().getStringExtra("bankNum");
		cardtype = getIntent().getStringExtra("cardtype");

		// With bankName "X" and cardtype "Y" this shows "X  Y"; a missing extra is shown as "null"
		// by string concatenation.
		card_type.setText(bankName + "  " + cardtype);
		
		readed_text.setSelected(true);

		back_rl.setOnClickListener(this);
		readed_text.setOnClickListener(this);
		nextStep_btn.setOnClickListener(this);
		use_agreement_text.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;
		case R.id.readed_text: // 我已阅读
			// Flips both the flag and the view's selected state together, so they never differ.
			if (is_read) {
				readed_text.setSelected(false);
				is_read = false;
			} else if (!is_read) {
				readed_text.setSelected(true);
				is_read = true;
			}
			break;
		case R.id.use_agreement_text: // 用户服务协议
			intent = new Intent(AddBankInfoActivity.this,
					UserAgreementActivity.class);
			startActivity(intent);
			break;
		case R.id.nextStep_btn: // 下一步
			// Only the first failing check shows a toast; for example, an empty name is reported
			// even when the ID number is also wrong.
			RegexUtils regexUtils = new RegexUtils();
			name = card_name.getText().toString().trim();
			icCardNum = card_id.getText().toString().trim();
			bankphone = card_phone.getText().toString().trim();
			if (Utils.isNull(name)) {
				ToastUtils.showTextToast(this, "姓名不能为空");
			} else if (Utils.isNull(icCardNum)) {
				ToastUtils.showTextToast(this, "身份证号不能为空");
			} else if (!IDnumDistinguish.IDCardValidate(icCardNum)) {
				ToastUtils.showTextToast(this, "请输入正确的身份证号");
			} else if (Utils.isNull(bankphone)) {
				ToastUtils.showTextToast(this, "在银行卡预留的手机号码不能为空");
			} else if (!regexUtils.checkMobile(bankphone)) {
				ToastUtils.showTextToast(this, "请输入正确的手机号码");
			} else if (!is_read) {
				ToastUtils.showTextToast(this, "请选择已阅读用户服务条例");
			} else {
				// This screen is not finished, so going back from the code step returns here with
				// the fields still filled.
				intent = new Intent(AddBankInfoActivity.this,
						AddBankActivity.class);
				intent.putExtra("from", "bankinfo");
				intent.putExtra("bankName", bankName);
				intent.putExtra("bankNum", bankNum);
				intent.putExtra("cardtype", cardtype);
				intent.putExtra("name", name);
				intent.putExtra("icCardNum", icCardNum);
				intent.putExtra("bankphone", bankphone);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

}
