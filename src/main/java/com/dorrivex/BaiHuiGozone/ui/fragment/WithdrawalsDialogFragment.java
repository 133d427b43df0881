/*
 * Dialog that lets the user pick a withdrawal method: bank card, Alipay or cancel. create() stores
 * the text in the fragment's arguments, and onCreateView reads it back. The window animation is
 * set in onActivityCreated, once the dialog exists. All three buttons route to onClick, which
 * tells them apart by view id; the bank card button opens WithdrawalsBankCardActivity and cancel
 * dismisses.
 */
package com.dorrivex.BaiHuiGozone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.ui.activity.WithdrawalsBankCardActivity;

public class WithdrawalsDialogFragment extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private String text;
    private Button mBankCard, mAlipay, mCancel;

    /**
     * The text goes into the arguments Bundle because the system restores a recreated fragment
     * with its arguments, while constructor values would be lost.
     */
    public static WithdrawalsDialogFragment create(String text) {
        WithdrawalsDialogFragment fragment = new WithdrawalsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog is available here because the dialog is created before onActivityCreated; the
        // animation is set on its attributes before the window is shown.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.withdrawals_dialog, container);
        // getArguments is only set when the fragment is built through create(); one built with the
        // plain constructor has null arguments and throws here.
        text = getArguments().getString("text");
        assignViews();
        initView();
        return rootView;
    }

    private void assignViews() {
        mBankCard = (Button) rootView.findViewById(R.id.bank_card);
        mAlipay = (Button) rootView.findViewById(R.id.alipay);
        mCancel = (Button) rootView.findViewById(R.id.cancel);
    }

    private void initView() {
        mBankCard.setOnClickListener(this);
        mAlipay.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mCancel.getId() == v.getId()) {
            dismiss();
        } else if (mBankCard.getId() == v.getId()) {
            // Opens the bank-card screen while leaving this dialog open behind it.
            Intent intent = new Intent(getActivity(), WithdrawalsBankCardActivity.class);
            startActivity(intent);
        } else if (mAlipay.getId() == v.getId()) {

        }


    }
}
