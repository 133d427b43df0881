/*
 * Lets the signed-in user change their login password. A tap on submit or the keyboard's done
 * action on the confirm field both lead to attemptResetPassword. That method checks the three
 * fields in turn and, only when every check passes, sends the user id with the old and new
 * passwords through HttpHelper. A success shows a toast and closes the screen.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.helper.AccountHelper;
import com.dorrivex.BaiHuiGozone.http.HttpHelper;
import com.dorrivex.BaiHuiGozone.http.ObjectCallBack;
import com.dorrivex.BaiHuiGozone.utils.ToastHelper;

public class ReviseLoginPassword extends BaseHeadActivity implements View.OnClickListener {
    private TextView mOldPassword;
    private TextView mNewPassword;
    private TextView mAgainNewPassword;
    private Button mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set before any view work because the toasts and the request callback below
        // all read it.
        mContext = this;
        setContentView(R.layout.activity_revise_loginpassword);

        showTitle("修改登陆密码");
        // assignVies must run before initView, since initView attaches listeners to the fields
        // that assignVies looks up.
        assignVies();
        initView();
    }

    @Override
    public void onClick(View v) {
        // Matching by view id means only the submit button starts the request, even if other views
        // share this listener.
        if (mSubmit.getId() == v.getId()) {
            attemptResetPassword();
        }
    }

    private void assignVies() {
        mOldPassword = (TextView) findViewById(R.id.old_password);
        mNewPassword = (TextView) findViewById(R.id.new_password);
        mAgainNewPassword = (TextView) findViewById(R.id.again_newpassword);
        mSubmit = (Button) findViewById(R.id.submit);
    }

    private void initView() {
        showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSubmit.setOnClickListener(this);
        mAgainNewPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the done action submits. Returning true consumes that event, while other
                // actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptResetPassword();
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void attemptResetPassword() {
        // Only the old password is trimmed; the new and confirm values are compared exactly as
        // typed, spaces included.
        String oldPassword = mOldPassword.getText().toString().trim();
        String newPassword = mNewPassword.getText().toString();
        String againNewPassword = mAgainNewPassword.getText().toString();

        // The checks stop at the first failure: each one shows a single toast, moves focus to the
        // offending field and returns, so the request never goes out with invalid input.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastHelper.ShowToast("旧密码不能为空", mContext);
            mOldPassword.requestFocus();
            return;
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastHelper.ShowToast("新密码不能为空", mContext);
            mNewPassword.requestFocus();
            return;
        } else if (newPassword.length() < 6 || newPassword.length() > 12) {
            ToastHelper.ShowToast("密码长度仅限 6-12 位", mContext);
            mNewPassword.requestFocus();
            return;
        } else if (!newPassword.equals(againNewPassword)) {
            ToastHelper.ShowToast("两次密码不一致", mContext);
            mAgainNewPassword.requestFocus();
            return;
        } else {
            // Passing againNewPassword is the same as passing newPassword, because the branch
            // above has just proved the two are equal.
            HttpHelper.resetLongPassword(AccountHelper.getUser().id, oldPassword, againNewPassword, new ObjectCallBack<String>(mContext, "修改密码！") {
                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    ToastHelper.ShowToast("修改登录密码成功", mContext);
                    finish();
                }
            });
        }
    }
}
