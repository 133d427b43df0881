/*
 * Lists the user's bank cards for withdrawal and opens WithdrawalsBankCardOneActivity for the
 * chosen card. onCreate sets up the header and list, attaches a BankCardAdapter, then requests the
 * cards using the user's id and phone. The click handler serializes the tapped card to JSON and
 * passes it on under EXTRAS_DATA.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorrivex.BaiHuiGozone.BuildConfig;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.adapter.BankCardAdapter;
import com.dorrivex.BaiHuiGozone.bean.BankCardBean;
import com.dorrivex.BaiHuiGozone.helper.AccountHelper;
import com.dorrivex.BaiHuiGozone.http.ArrayCallBack;
import com.dorrivex.BaiHuiGozone.http.HttpHelper;
import com.dorrivex.BaiHuiGozone.utils.ConverUtil;

import java.util.ArrayList;

public class WithdrawalsBankCardActivity extends BaseHeadActivity {
    private ListView mListCard;
    private BankCardAdapter mListBankCardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_bank_cark);
        // initViews must come first, because it assigns mListCard, which the setAdapter call below
        // dereferences.
        initViews();

        /*    银行卡适配器初始化    */
        mListBankCardAdapter = new BankCardAdapter(mContext);
        mListCard.setAdapter(mListBankCardAdapter);

        getBankCard();
    }

    private void initViews() {
        showTitle("提现到银行卡");
        showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /*    提现银行卡列表    */
        mListCard = (ListView) findViewById(R.id.list_bank);
        mListCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, WithdrawalsBankCardOneActivity.class);

                // position indexes the adapter's entities directly. This holds only while the list
                // shows those entities in order, with no header rows.
                String stssContent = ConverUtil.objectToJson(mListBankCardAdapter.entities.get(position));
                intent.putExtra(WithdrawalsBankCardOneActivity.EXTRAS_DATA, stssContent);

                startActivity(intent);
            }
        });
    }

    /**
     * 获取银行卡列表
     */
    private void getBankCard() {
        int type = 1;
        // Sends type 1 along with the user's id and phone. The returned list replaces the
        // adapter's entities wholesale.
        HttpHelper.getBankCard(AccountHelper.getUser().id, AccountHelper.getUser().phone, type, new ArrayCallBack<BankCardBean>(mContext) {
            @Override
            public void onSuccess(ArrayList<BankCardBean> data) {
                if (BuildConfig.DEBUG) System.out.println("plus = " + data);

                mListBankCardAdapter.entities = data;
                mListBankCardAdapter.notifyDataSetChanged();
            }
        });

    }
}
