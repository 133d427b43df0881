/*
 * Shows the user's orders on two swipeable pages, in progress and completed, each a
 * pull-to-refresh list with its own adapter, filled through HttpHelper for the current user's id.
 * onCreateView builds both pages, hands them to ViewPagerIndicatorView in insertion order and
 * loads each list once. The in-progress list supports pull-down reload and pull-up paging, tracked
 * in page and allpage. The completed list supports only pull-down reload. A successful load
 * replaces the adapter's entities with the returned list and notifies the adapter.
 */
package com.dorrivex.BaiHuiGozone.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorrivex.BaiHuiGozone.BuildConfig;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.adapter.OrderListCompleteAdapter;
import com.dorrivex.BaiHuiGozone.adapter.OrderListHandleAdapter;
import com.dorrivex.BaiHuiGozone.bean.OrderBean;
import com.dorrivex.BaiHuiGozone.helper.AccountHelper;
import com.dorrivex.BaiHuiGozone.http.ArrayCallBack;
import com.dorrivex.BaiHuiGozone.http.HttpHelper;
import com.dorrivex.BaiHuiGozone.utils.ToastHelper;
import com.dorrivex.BaiHuiGozone.view.ViewPagerIndicatorView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class OrderFragment extends BaseHeadFragment {

    private PullToRefreshListView mPullRefreshListViewHandle, mPullRefreshListViewComplete;
    private OrderListHandleAdapter mListHandleOrder;
    private OrderListCompleteAdapter mListCompleteOrder;
    private ViewPagerIndicatorView viewPagerIndicatorView;
    private View rootView;

    /**
     * Current page of the in-progress list; a pull-down sets it to 1 and each pull-up increments
     * it.
     */
    int page;
    int allpage;

    public OrderBean ben = new OrderBean();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        showTitle("订单");

        rootView = inflater.inflate(R.layout.fragment_order, container, false);

        viewPagerIndicatorView = (ViewPagerIndicatorView) rootView.findViewById(R.id.viewpager_indicator_view);

        // LinkedHashMap keeps insertion order, so the tabs appear as in progress, then completed;
        // a plain HashMap would give no fixed order.
        Map<String, View> map = new LinkedHashMap<>();

        // Inflated with no parent because ViewPagerIndicatorView places the page views itself;
        // with a null root the layout's own root layout_ attributes are not applied.
        View viewHandle = LayoutInflater.from(getActivity()).inflate(R.layout.list_order_handle_layout, null);
        View viewComplete = LayoutInflater.from(getActivity()).inflate(R.layout.list_order_complete_layout, null);

        map.put("处理中", viewHandle);
        map.put("已完成", viewComplete);
        viewPagerIndicatorView.setupLayout(map);

        rootView = setContentView(rootView);

        // The lists live inside the page views, so they are looked up there rather than in
        // rootView.
        mPullRefreshListViewHandle = (PullToRefreshListView) viewHandle.findViewById(R.id.list_handle);
        mListHandleOrder = new OrderListHandleAdapter(getActivity());
        mPullRefreshListViewHandle.setAdapter(mListHandleOrder);

        // First load of the in-progress list; this uses getHandleOrderData, not http(1), because
        // no refresh indicator is running yet that would need stopping.
        getHandleOrderData();

        initView();

        mPullRefreshListViewComplete = (PullToRefreshListView) viewComplete.findViewById(R.id.list_complete);
        mListCompleteOrder = new OrderListCompleteAdapter(getActivity());
        mPullRefreshListViewComplete.setAdapter(mListCompleteOrder);
        // Pull-down, the completed list's default mode, reloads it.
        mPullRefreshListViewComplete.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getCompleteOrderData();
            }
        });

        // First load of the completed list, run after its adapter is attached so the callback has
        // somewhere to put the data.
        getCompleteOrderData();

        return rootView;
    }

    private void initView() {
        // BOTH enables pull-down refresh and pull-up load-more on the in-progress list. The
        // completed list keeps its default mode, pull-down refresh.
        mPullRefreshListViewHandle.setMode(PullToRefreshBase.Mode.BOTH);

        mPullRefreshListViewHandle
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down always restarts from the first page.
                        page = 1;
                        http(page);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        page++;
                        // Asks for the next page only while page stays below allpage; for example,
                        // with allpage at 3, the first pull-up moves page from 1 to 2 and requests
                        // it, and the next moves it to 3 and shows the toast.
                        if (page < allpage) {

                            http(page);
                        } else {
                            ToastHelper.ShowToast("没有更多数据了",getActivity());
                            // No request runs on this branch, so nothing else would call
                            // onRefreshComplete; FinishRefresh stops the pull-up indicator after
                            // about a second.
                            new FinishRefresh().execute();
                            mListHandleOrder.notifyDataSetChanged();

                        }
                    }
                });

    }

    public void http(final int curpage) {
        // Only a first-page request is sent from here.
        if (curpage == 1) {
            HttpHelper.getHandleOrder(AccountHelper.getUser().id, 1, new ArrayCallBack<OrderBean>(getActivity()) {
                @Override
                public void onSuccess(ArrayList<OrderBean> data) {
                    if (BuildConfig.DEBUG)
                        System.out.println("Or = " + data);
                    // Replaces the whole list instead of appending to it.
                    mListHandleOrder.entities = data;
                    mListHandleOrder.notifyDataSetChanged();
                    // Stops the pull-down indicator once the data is shown.
                    mPullRefreshListViewHandle.onRefreshComplete();
                }

                @Override
                public void onError(String error, String url, int actionId) {
                    // Runs the base error handling, then stops the indicator so the list does not
                    // stay stuck in its refreshing state.
                    super.onError(error, url, actionId);
                    mPullRefreshListViewHandle.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Sends the same request as http(1) but leaves the refresh indicator alone; it is used only
     * for the first load.
     */
    private void getHandleOrderData() {
        HttpHelper.getHandleOrder(AccountHelper.getUser().id, 1, new ArrayCallBack<OrderBean>(getActivity()) {
            @Override
            public void onSuccess(ArrayList<OrderBean> data) {
                if (BuildConfig.DEBUG)
                    System.out.println("Or = " + data);
                mListHandleOrder.entities = data;
                mListHandleOrder.notifyDataSetChanged();
            }
        });

    }

    /**
     * Used both for the first load and on pull-down; onRefreshComplete in both callbacks ends the
     * pull-down, and does no harm when no refresh is running.
     */
    private void getCompleteOrderData() {
        HttpHelper.getCompleteOrder(AccountHelper.getUser().id, 2, new ArrayCallBack<OrderBean>(getActivity()) {
            @Override
            public void onSuccess(ArrayList<OrderBean> data) {
                mListCompleteOrder.entities = data;
                mListCompleteOrder.notifyDataSetChanged();
                mPullRefreshListViewComplete.onRefreshComplete();
            }

            @Override
            public void onError(String error, String url, int actionId) {
                super.onError(error, url, actionId);
                mPullRefreshListViewComplete.onRefreshComplete();
            }
        });

    }

    // 延迟一秒后结束下拉刷新状态
    private class FinishRefresh extends
            AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Sleeping runs on AsyncTask's background thread, so the UI thread is not blocked
                // for the delay.
                Thread.sleep(1000);
            } catch (InterruptedException e) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // onPostExecute runs on the main thread, where changing the list view is allowed.
            mPullRefreshListViewHandle.onRefreshComplete();
        }
    }

}
