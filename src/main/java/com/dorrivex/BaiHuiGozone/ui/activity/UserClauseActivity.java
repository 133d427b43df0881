/*
 * Displays the user-terms layout under its title, with a header back button that finishes the
 * activity; it loads no data and wires nothing else.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dorrivex.BaiHuiGozone.R;

public class UserClauseActivity extends BaseHeadActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_user_clause);
        showTitle("用户条款");
        showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
