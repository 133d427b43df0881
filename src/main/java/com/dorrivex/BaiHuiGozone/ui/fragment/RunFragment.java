/*
 * Shows orders near the device's current position. onCreateView hides the header, creates a Baidu
 * LocationClient on the application context, registers MyLocationListener and starts repeated
 * location updates. Each fix stores the coordinates, requests the order list for them through
 * getPostLocation and shows the street address, and tapping the address opens MapActivity. The
 * client is started again in onResume, then unregistered and stopped in onDestroyView.
 */
package com.dorrivex.BaiHuiGozone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorrivex.BaiHuiGozone.BuildConfig;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.adapter.RunListAdapter;
import com.dorrivex.BaiHuiGozone.bean.OrderBean;
import com.dorrivex.BaiHuiGozone.http.ArrayCallBack;
import com.dorrivex.BaiHuiGozone.http.HttpHelper;
import com.dorrivex.BaiHuiGozone.activity.run.MapActivity;

import java.util.ArrayList;

public class RunFragment extends BaseHeadFragment {

    private View rootView;

    private TextView mAddderss;

    private PullToRefreshListView mList;

    private RunListAdapter mAdapter;
    private double longitude;
    private double latitude;

    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, then wrapped by setContentView into the shell, which is what
        // gets returned.
        rootView = View.inflate(getActivity(), R.layout.fragment_run, null);
        rootView = setContentView(rootView);
        hideHeadArea();

        assignView();

        // Built on the application context rather than the activity.
        mLocationClient = new LocationClient(HTApplication.getInstance());
        mLocationClient.registerLocationListener(myListener);
        setLocationOption();

        mAdapter = new RunListAdapter(getActivity());

        mList.setAdapter(mAdapter);

        return rootView;

    }

    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        // bd09ll is Baidu's latitude/longitude system, so the coordinates sent to getListOrderData
        // are in that system.
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        // 100000 ms means a new fix about every 100 seconds, well above the 1000 ms minimum for
        // repeated requests.
        int span = 100000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        // Without this, getAddrStr would carry no address for the address label.
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(false);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    private View findViewById(int id) {
        return rootView.findViewById(id);
    }

    private void assignView() {
        mAddderss = (TextView) findViewById(R.id.address);
        mList = (PullToRefreshListView) rootView.findViewById(R.id.list);
    }

    @Override
    public void onResume() {

        // Starts updates on each resume; on the first resume the client was already started by
        // setLocationOption.
        mLocationClient.start();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before stopping so no later fix reaches code that writes to
        // views that are being destroyed.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        super.onDestroyView();
    }

    public void getPostLocation(double longitude, double latitude) {
        // The callback replaces the adapter's entities outright with the orders for this position.
        HttpHelper.getListOrderData(longitude, latitude, new ArrayCallBack<OrderBean>(getActivity()) {
            @Override
            public void onSuccess(ArrayList<OrderBean> data) {
                if (BuildConfig.DEBUG)
                    System.out.println("HttpHelper.getPostLocation = " + data);
                mAdapter.entities = data;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored and the previous coordinates are kept.
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                if (BuildConfig.DEBUG)
                    System.out.println("tude. = " + location.getLatitude());
                if (BuildConfig.DEBUG)
                    System.out.println("tude. = " + location.getLongitude());

                getPostLocation(longitude, latitude);
                String add = location.getAddrStr();
                mAddderss.setText(add);

                // A new listener is set on every fix; only the latest one stays attached, and each
                // one opens the same screen.
                mAddderss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MapActivity.class);
                        startActivity(intent);
                    }
                });

            }
        }


    }
}
