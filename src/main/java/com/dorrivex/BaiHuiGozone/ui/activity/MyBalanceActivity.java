/*
 * Shows the logged-in user's name, phone, balance and avatar, all taken from
 * AccountHelper.getUser(). Three rows link to the withdrawal, bank card and trading record
 * screens. The views are bound after setContentView and filled in initView. The avatar is loaded
 * by an ImageLoader owned by this activity and exposed through getImageLoader.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.helper.AccountHelper;
import com.dorrivex.BaiHuiGozone.helper.CircleImage;
import com.dorrivex.BaiHuiGozone.helper.cache.ImageLoader;

public class MyBalanceActivity extends BaseHeadActivity implements View.OnClickListener {
    private CircleImage mAvatar;
    private TextView mName;
    private TextView mPhone;
    private TextView mBalance;
    private LinearLayout mWithdrawals;
    private LinearLayout mAlipay;
    private LinearLayout mIncome;
    private static DownloadManager dManager;
    private ImageLoader mImageLoader;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_me_balance);
        // ---控件--
        assignVies();
        initView();
    }

    private void assignVies() {
        mAvatar = (CircleImage) findViewById(R.id.avatar);
        mName = (TextView) findViewById(R.id.tv_name);
        mPhone = (TextView) findViewById(R.id.tv_phone);
        mBalance = (TextView) findViewById(R.id.tv_balance);
        mWithdrawals = (LinearLayout) findViewById(R.id.layout_withdrawals);
        mAlipay = (LinearLayout) findViewById(R.id.layout_alipay);
        mIncome = (LinearLayout) findViewById(R.id.layout_income);

    }

    private void initView() {
        showTitle("我的余额");
        showBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Assumes a user has already been saved. getUser() is called once per field, so all four
        // reads must return a user.
        mName.setText(AccountHelper.getUser().name);
        mPhone.setText(AccountHelper.getUser().phone);
        // The balance goes through Float.valueOf and is formatted with two decimals in the default
        // locale, so 12.5 shows as ￥12.50.
        mBalance.setText("￥" + String.format("%.2f", Float.valueOf(AccountHelper.getUser().balance)));
        mWithdrawals.setOnClickListener(this);
        mAlipay.setOnClickListener(this);
        mIncome.setOnClickListener(this);
        // Created once per activity and kept in a field so getImageLoader hands out this same
        // loader.
        mImageLoader = new ImageLoader(this);
        mImageLoader.DisplayImage(AccountHelper.getUser().header_img, mAvatar, false);
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (mWithdrawals.getId() == v.getId()) {
            intent = new Intent(mContext, WithdrawalsBankCardActivity.class);
            startActivity(intent);
        } else if (mAlipay.getId() == v.getId()) {
            intent = new Intent(mContext, MyBankCardActivity.class);
            startActivity(intent);
        } else if (mIncome.getId() == v.getId()) {
            intent = new Intent(mContext, TradingRecordActivity.class);
            startActivity(intent);
        }
    }
}
