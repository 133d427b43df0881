/*
 * Shows the user's trading records as three swipeable tabs, each holding one list. onCreate
 * inflates a page per tab and hands the pages to ViewPagerIndicatorView in order. It then gives
 * each page's PullToRefreshListView its adapter and fires that tab's request. Every success
 * callback replaces the adapter's entities with the returned list and refreshes the view.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorrivex.BaiHuiGozone.BuildConfig;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.adapter.TradingBepositAdapter;
import com.dorrivex.BaiHuiGozone.adapter.TradingPayoutAdapter;
import com.dorrivex.BaiHuiGozone.adapter.TradingRunErrandsAdapter;
import com.dorrivex.BaiHuiGozone.bean.UserTrading;
import com.dorrivex.BaiHuiGozone.helper.AccountHelper;
import com.dorrivex.BaiHuiGozone.http.ArrayCallBack;
import com.dorrivex.BaiHuiGozone.http.HttpHelper;
import com.dorrivex.BaiHuiGozone.view.ViewPagerIndicatorView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class TradingRecordActivity extends BaseHeadActivity {

    private ViewPagerIndicatorView viewPagerIndicatorView;
    private PullToRefreshListView mListBeposit;
    private PullToRefreshListView mListRunErrands;
    private PullToRefreshListView mListpayout;

    private TradingBepositAdapter mListBepositAdapter;
    private TradingRunErrandsAdapter mListRunErrandsAdapter;
    private TradingPayoutAdapter mListPayoutAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.fragment_order);
        // initViews only touches the header title and back button, so it can run before the pager
        // and pages are set up.
        initViews();

        viewPagerIndicatorView = (ViewPagerIndicatorView) findViewById(R.id.viewpager_indicator_view);
        // LinkedHashMap keeps insertion order, so the tabs appear in the order of the three puts
        // below.
        Map<String, View> map = new LinkedHashMap<>();

        // The pages are inflated with no parent, so their lists must be found through each page
        // view, not through the activity's findViewById.
        View bepositView = LayoutInflater.from(mContext).inflate(R.layout.activity_list_beposit, null);
        View runerrandsView = LayoutInflater.from(mContext).inflate(R.layout.activity_list_run_errands, null);
        View payoutView = LayoutInflater.from(mContext).inflate(R.layout.activity_list_payout, null);

        map.put("提现", bepositView);
        map.put("跑腿费", runerrandsView);
        map.put("支出", payoutView);
        viewPagerIndicatorView.setupLayout(map);

        //提现列表初始化
        mListBeposit = (PullToRefreshListView) bepositView.findViewById(R.id.list_beposit);
        mListBepositAdapter = new TradingBepositAdapter(mContext);
        // Each adapter is created and attached before its request starts, so the success callback
        // always finds a non-null adapter to fill.
        mListBeposit.setAdapter(mListBepositAdapter);
        initBeposit();

        //跑腿费列表初始化
        mListRunErrands = (PullToRefreshListView) runerrandsView.findViewById(R.id.list_run_errands);
        mListRunErrandsAdapter = new TradingRunErrandsAdapter(mContext);
        mListRunErrands.setAdapter(mListRunErrandsAdapter);
        initRunErrands();

        mListpayout = (PullToRefreshListView) payoutView.findViewById(R.id.list_payout);
        mListPayoutAdapter = new TradingPayoutAdapter(mContext);
        mListpayout.setAdapter(mListPayoutAdapter);
        initPayout();
    }

    private void initViews() {
        showTitle("总交易记录");
        showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initPayout() {
        // Each tab sends its own type value (3 here, 2 and 1 for the other two) along with the
        // same user id.
        int type = 3;
        HttpHelper.getPayoutRecord(AccountHelper.getUser().id, type, new ArrayCallBack<UserTrading>(mContext) {
            @Override
            public void onSuccess(ArrayList<UserTrading> data) {
                // The returned list is swapped in whole rather than appended, so a repeat call
                // replaces earlier rows; notifyDataSetChanged then redraws the list.
                mListPayoutAdapter.entities = data;
                mListPayoutAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initRunErrands() {
        int type = 2;
        HttpHelper.getRunErrandsRecord(AccountHelper.getUser().id, type, new ArrayCallBack<UserTrading>(mContext) {
            @Override
            public void onSuccess(ArrayList<UserTrading> data) {
                // The payload is printed only in debug builds, because BuildConfig.DEBUG is false
                // in release builds.
                if (BuildConfig.DEBUG) System.out.println("url.data = " + data);
                mListRunErrandsAdapter.entities = data;
                mListRunErrandsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initBeposit() {
        int type = 1;
        HttpHelper.getBepositRecord(AccountHelper.getUser().id, type, new ArrayCallBack<UserTrading>(mContext) {
            @Override
            public void onSuccess(ArrayList<UserTrading> data) {
                mListBepositAdapter.entities = data;
                mListBepositAdapter.notifyDataSetChanged();
            }
        });
    }
}
