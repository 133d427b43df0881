/*
 * Sign-in screen. It checks that both fields are filled, sends the credentials through
 * HttpHelper.login, stores the returned user with AccountHelper and then moves to MainActivity.
 * Debug builds pre-fill both fields with test values and print the returned user. The
 * forgot-password link opens ForgetPayPWActivity with a "from" extra of "forget".
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.BuildConfig;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.activity.more.ForgetPayPWActivity;
import com.dorrivex.BaiHuiGozone.bean.UserBean;
import com.dorrivex.BaiHuiGozone.helper.AccountHelper;
import com.dorrivex.BaiHuiGozone.http.HttpHelper;
import com.dorrivex.BaiHuiGozone.http.ObjectCallBack;
import com.dorrivex.BaiHuiGozone.utils.ToastHelper;
import com.dorrivex.BaiHuiGozone.utils.Unit;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseHeadActivity implements View.OnClickListener {
    private EditText mUserName;
    private EditText mPassword;
    private TextView mAutomaticLogin;
    private TextView mForgetPassword;
    private Button mLogin;
    private ProgressDialog dialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        setContentView(R.layout.activity_login);
        // -------标题-------
        showTitle("登陆");
        // --------控件-------
        assignVies();
        initView();

    }

    private void initView() {
        showBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAutomaticLogin.setOnClickListener(this);
        mForgetPassword.setOnClickListener(this);
        mLogin.setOnClickListener(this);
    }

    private void assignVies() {
        mUserName = (EditText) findViewById(R.id.et_phone);
        mPassword = (EditText) findViewById(R.id.et_password);
        mAutomaticLogin = (TextView) findViewById(R.id.tv_autologin);
        mForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        mLogin = (Button) findViewById(R.id.bt_login);
        // This runs only in debug builds, so release builds start with empty fields.
        if (BuildConfig.DEBUG) {
            mUserName.setText("13800001111");
            mPassword.setText("test_password");
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (mAutomaticLogin.getId() == view.getId()) {
            // TODO 自动登陆
        } else if (mForgetPassword.getId() == view.getId()) {
            intent = new Intent(mContext, ForgetPayPWActivity.class);
            intent.putExtra("from", "forget");
            startActivity(intent);
        } else if (mLogin.getId() == view.getId()) {
            attempLogin();
        }
    }

    private void attempLogin() {
        // The user name is trimmed but the password is not, so spaces in a password are kept.
        String userName = mUserName.getText().toString().trim();
        String password = mPassword.getText().toString();
        View focusView = null;
        // Both checks always run. With both fields empty, two toasts appear and focus ends on the
        // password field, because the second check overwrites focusView.
        if (TextUtils.isEmpty(userName)) {
            ToastHelper.ShowToast("请输入用户名", mContext);
            focusView = mUserName;
        }
        if (TextUtils.isEmpty(password)) {
            ToastHelper.ShowToast("请输入密码", mContext);
            focusView = mPassword;
        }
        if (focusView != null) {
            focusView.requestFocus();
        } else {
            // The keyboard is closed before the request is sent, so it stays closed while the
            // request runs.
            Unit.hideSoftInput(mContext, mPassword);

            HttpHelper.login(userName, password, new ObjectCallBack<UserBean>(mContext) {

                @Override
                public void onSuccess(UserBean data) {
                    if (BuildConfig.DEBUG) {
                        System.out.println("Htt1111 = " + data);
                    }
                    // The user is saved before navigating, so screens that read AccountHelper
                    // afterwards find it.
                    AccountHelper.saveUser(data);
                    gotoMainActivity();
                }
            });

        }
    }

    /**
     * CLEAR_TOP finishes any activities above an existing MainActivity in the task. RESULT_OK is
     * set before finish, so a caller that started this screen for a result sees a successful
     * login.
     */
    public void gotoMainActivity() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

}
