/*
 * Withdrawal screen for a single bank card. It sets up the header, the amount field and the submit
 * button, then reads the card that WithdrawalsBankCardActivity passed in as JSON.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.bean.BankCardBean;
import com.dorrivex.BaiHuiGozone.utils.ConverUtil;
import com.dorrivex.BaiHuiGozone.utils.ToastHelper;

public class WithdrawalsBankCardOneActivity extends BaseHeadActivity {

    /**
     * Key under which the previous screen stores the card as a JSON string; both screens must use
     * this constant.
     */
    public static final String EXTRAS_DATA = "extras_data";

    private TextView mBankType;
    private TextView mTailNumber;
    private EditText mTakeMoney;
    private Button mSubmit;
    /**
     * Starts as an empty bean, so the field is never null when the activity opens without the
     * extra.
     */
    private BankCardBean mBankCard = new BankCardBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_bank_cark_one);
        initViews();
        assignVies();

        // The extra is parsed only when it is present; the result of jsonToBean is cast to
        // BankCardBean and replaces the empty default.
        if (this.getIntent().hasExtra(EXTRAS_DATA))
            mBankCard = (BankCardBean) ConverUtil.jsonToBean(getIntent().getExtras().getString(EXTRAS_DATA), BankCardBean.class);
    }

    private void assignVies() {
        mBankType = (TextView) findViewById(R.id.bank_type);
        mTailNumber = (TextView) findViewById(R.id.tail_number);
        mTakeMoney = (EditText) findViewById(R.id.take_money);
        mSubmit = (Button) findViewById(R.id.submit);

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastHelper.ShowToast("嘻嘻！哈哈", mContext);
            }
        });
    }

    private void initViews() {
        showTitle("提现到银行卡");
        showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
