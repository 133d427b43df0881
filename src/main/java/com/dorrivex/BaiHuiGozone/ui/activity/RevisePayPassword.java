/*
 * Opens the pay-password screen from its layout, sets the header title and wires the back button
 * to finish the activity.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dorrivex.BaiHuiGozone.R;

public class RevisePayPassword extends BaseHeadActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_revist_paypassword);

        showTitle("修改手机支付密码");
        // Both setup steps run after setContentView, because view lookups need the inflated
        // layout.
        assignVies();
        initView();
    }

    private void assignVies() {

    }

    private void initView() {
        showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
