/*
 * Lets the user request a reset code for the payment password by phone: the number is validated, a
 * one-minute countdown locks the code button, and changing the field to a different valid number
 * stops the countdown early. assignVies binds the views after setContentView, then initView wires
 * the click listeners, the timer and a watcher on the phone field. mSmsCodePhone holds the number
 * that started the countdown, so the watcher can tell a real change from the same number typed
 * again. The submit button only shows a fixed toast.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.utils.StringUntil;
import com.dorrivex.BaiHuiGozone.utils.ToastHelper;

public class ForgetPayPasswordActivity extends BaseHeadActivity implements View.OnClickListener {
    private EditText mUserName;
    private EditText mVerificationCode;
    private EditText mNewPasswords;
    private EditText mConfirmPassword;
    private Button mGetCode;
    private Button mSubmit;
    private CountDownTimer mCountDownTimer;
    private Dialog dialog;
    private String mSmsCode = "";
    /**
     * Null until the first valid request, so before that any valid number typed counts as a
     * change.
     */
    private String mSmsCodePhone;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_forgetpaypassword);
        // ---------标题栏-------
        showTitle("忘记支付/提现密码");
        // ---------控件--------
        assignVies();
        initView();

    }

    private void assignVies() {
        mUserName = (EditText) findViewById(R.id.et_phone);
        mVerificationCode = (EditText) findViewById(R.id.et_verification_code);
        mGetCode = (Button) findViewById(R.id.btn_code);
        mNewPasswords = (EditText) findViewById(R.id.et_newpassword);
        mConfirmPassword = (EditText) findViewById(R.id.et_confirmpassword);
        mSubmit = (Button) findViewById(R.id.submit);

    }

    private void initView() {
        mGetCode.setOnClickListener(this);
        mSubmit.setOnClickListener(this);

        showBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // 倒计时
        mCountDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The cast binds before the division, so with 59 900 ms left this gives 59 and the
                // label reads (59).
                mGetCode.setText("(" + (int) millisUntilFinished / 1000 + ")");
                mGetCode.setBackgroundResource(R.drawable.bg_btn_gray_press);
            }

            @Override
            public void onFinish() {
                resetSmsCodeButton();
            }
        };
        mUserName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newPhone = mUserName.getText().toString().trim();
                // 手机号码变更后重置倒计时和验证码
                if (StringUntil.isMobileNO(newPhone) && !newPhone.equals(mSmsCodePhone) && mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer.onFinish();
                    mSmsCode = "";
                }
            }
        });
    }

    private void resetSmsCodeButton() {
        mGetCode.setText("验证");
        mGetCode.setClickable(true);
        mGetCode.setBackgroundResource(R.color.red1);
    }

    @Override
    public void onClick(View view) {
        if (mGetCode.getId() == view.getId()) {
            attempSendSmsCode();
        } else if (mSubmit.getId() == view.getId()) {
            Toast.makeText(mContext, "好傻啊，呗骗了吧", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 尝试发送验证码
     */
    private void attempSendSmsCode() {
        // Empty or invalid input shows a toast and refocuses the phone field. Only a valid number
        // disables the button, records the phone and starts the countdown.
        String phone = mUserName.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.ShowToast("输入手机号码", mContext);
            mUserName.requestFocus();
        } else if (!StringUntil.isMobileNO(phone)) {
            ToastHelper.ShowToast("手机号码格式不对", mContext);
            mUserName.requestFocus();
        } else {
            mGetCode.setClickable(false);
            mSmsCodePhone = phone;
            mCountDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer touch the button after the screen is
        // gone.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

}
