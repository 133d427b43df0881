/*
 * Second step of adding a bank card. It receives the card details from the previous screen and
 * requests an SMS code for the card's phone number. The phone comes from the intent extras, not
 * from input on this screen, so a failed check here can only be corrected on the earlier screen,
 * and the toasts still focus the code field. A successful request starts a one-minute countdown on
 * the code button, and a failed one enables the button again. The next-step button only shows a
 * fixed toast.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.http.HttpHelper;
import com.dorrivex.BaiHuiGozone.http.ObjectCallBack;
import com.dorrivex.BaiHuiGozone.utils.StringUntil;
import com.dorrivex.BaiHuiGozone.utils.ToastHelper;

public class GetVerifyctivity extends BaseHeadActivity implements View.OnClickListener {
    private EditText mCoder;
    private Button mGetCoder;
    private Button mNextStep;
    private String bankCard;
    private String cardName;
    private String cardID;
    private String cardPhone;
    private CountDownTimer mCountDownTimer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_verify);
        // The activity must be started with extras. bankCard, cardName, cardID and cardPhone are
        // read by key and are null when a key is missing; for the phone, the empty check in
        // attempSendSmsCode catches that case.
        Bundle bundle = getIntent().getExtras();
        bankCard = bundle.getString("bankCard");
        cardName = bundle.getString("cardName");
        cardID = bundle.getString("cardID");
        cardPhone = bundle.getString("cardPhone");
        // ---控件---
        assignVies();
        initView();
    }

    private void assignVies() {
        mCoder = (EditText) findViewById(R.id.et_coder);
        mGetCoder = (Button) findViewById(R.id.tv_getcoder);
        mNextStep = (Button) findViewById(R.id.nextStep);

    }

    private void initView() {
        showTitle("添加银行卡");
        showBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGetCoder.setOnClickListener(this);
        mNextStep.setOnClickListener(this);
        // A one-minute lockout that ticks each second. It is started only once the server accepts
        // the request.
        mCountDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mGetCoder.setText("(" + (int) millisUntilFinished / 1000 + ")");
                mGetCoder.setBackgroundResource(R.drawable.bg_btn_gray_press);
            }

            @Override
            public void onFinish() {
                resetSmsCodeButton();
            }
        };

    }

    private void resetSmsCodeButton() {
        mGetCoder.setText("获取验证码");
        mGetCoder.setClickable(true);
        mGetCoder.setBackgroundResource(R.color.red1);
    }

    private void attempSendSmsCode() {
        if (TextUtils.isEmpty(cardPhone)) {
            ToastHelper.ShowToast("输入手机号码", mContext);
            mCoder.requestFocus();
        } else if (!StringUntil.isMobileNO(cardPhone)) {
            ToastHelper.ShowToast("手机号码格式不对", mContext);
            mCoder.requestFocus();
        } else {
            // The callback is given a progress message to show while the request runs. On success
            // the old text in the code field is cleared so it is empty for the new code.
            HttpHelper.getVerificationCode(cardPhone, new ObjectCallBack<String>(mContext, "正在请求发送验证码…") {

                @Override
                public void onSuccess(String data) {
                    mCountDownTimer.start();
                    mCoder.setText("");
                }

                @Override
                public void onError(String error, String url, int actionId) {
                    super.onError(error, url, actionId);
                    // No code was sent, so the button can be tapped again.
                    resetSmsCodeButton();
                }
            });

            // Disabled as soon as the request goes out, before the reply arrives, so a slow
            // response cannot lead to duplicate sends; a failed request enables it again.
            mGetCoder.setClickable(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (mGetCoder.getId() == view.getId()) {
            attempSendSmsCode();
        } else if (mNextStep.getId() == view.getId()) {
            ToastHelper.ShowToast("哈哈哈", mContext);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its ticks stop after the screen closes.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

}
