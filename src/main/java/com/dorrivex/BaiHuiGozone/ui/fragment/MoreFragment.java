/*
 * Builds the "more" screen: five text rows, four of which open another screen, while the last asks
 * the user to confirm signing out. onCreateView builds the base shell, puts fragment_more into its
 * content area, sets the title and then makes this fragment the single click listener for all five
 * rows. onClick tells the rows apart by view id. Confirming sign-out clears the stored user data
 * and starts the login screen.
 */
package com.dorrivex.BaiHuiGozone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.helper.AccountHelper;
import com.dorrivex.BaiHuiGozone.activity.more.AboutActivity;
import com.dorrivex.BaiHuiGozone.activity.LoginActivity;
import com.dorrivex.BaiHuiGozone.activity.more.MySurplusActivity;
import com.dorrivex.BaiHuiGozone.activity.more.InfoPersonActivity;
import com.dorrivex.BaiHuiGozone.activity.more.UserAgreementActivity;

/**
 * @Description: 更多
 */
public class MoreFragment extends BaseHeadFragment implements View.OnClickListener {

    private TextView mPerson, mBalance, mUser, mAbout, mSignOut;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before setContentView so the shell and its content frame exist; the view it
        // returns is dropped because setContentView hands the shell back.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_more, container, false);
        // rootView now points to the shell, not fragment_more; the lookups in assignView still
        // find the rows because findViewById searches every descendant and the content sits inside
        // the shell.
        rootView = setContentView(rootView);
        showTitle("更多");
        assignView();
        initView();
        return rootView;
    }

    private void assignView() {
        mPerson = (TextView) rootView.findViewById(R.id.text_person);
        mBalance = (TextView) rootView.findViewById(R.id.text_balance);
        mUser = (TextView) rootView.findViewById(R.id.text_user);
        mAbout = (TextView) rootView.findViewById(R.id.text_about);
        mSignOut = (TextView) rootView.findViewById(R.id.text_out);
    }

    private void initView() {
        mPerson.setOnClickListener(this);
        mBalance.setOnClickListener(this);
        mUser.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mSignOut.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Matching by id relies on the five rows having distinct ids in the layout; if two shared
        // one, the earlier branch would always win.
        if (mPerson.getId() == v.getId()) {
            Intent intent = new Intent(getActivity(), InfoPersonActivity.class);
            startActivity(intent);

        } else if (mBalance.getId() == v.getId()) {
            Intent intent = new Intent(getActivity(), MySurplusActivity.class);
            startActivity(intent);

        } else if (mUser.getId() == v.getId()) {
            Intent intent = new Intent(getActivity(), UserAgreementActivity.class);
            startActivity(intent);

        } else if (mAbout.getId() == v.getId()) {
            Intent intent = new Intent(getActivity(), AboutActivity.class);
            startActivity(intent);

        } else if (mSignOut.getId() == v.getId()) {
            // Only the positive button changes any state; cancelling leaves the user signed in.
            new MaterialDialog.Builder(getActivity())
                    .title("你确定要退出么？")
                    .positiveText("确定")
                    .negativeText("取消")
                    .callback(new MaterialDialog.ButtonCallback() {

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Clears the data before the login screen starts, so that screen finds
                            // no stored user.
                            AccountHelper.clearUserData(getActivity());// 清除本地用户数据
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            // With CLEAR_TOP, if a LoginActivity is already in the task, the
                            // activities above it are finished and it comes to the front;
                            // otherwise a new one is started on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 关闭之前的页面
                            startActivity(intent);
                            super.onPositive(dialog);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            // Cancel does nothing beyond the base callback.
                            super.onNegative(dialog);
                        }
                    }).show();
        }
    }
}
