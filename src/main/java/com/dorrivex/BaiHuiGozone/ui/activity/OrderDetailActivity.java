/*
 * Shows one order's details. onCreate decodes the OrderBean passed as JSON under EXTRAS_DATA.
 * load() then asks the server for the full order and fills the views when the reply arrives. The
 * goods list comes from the reply, but the errand fee comes from the passed-in bean's shop. The
 * phone icon gets its listener only inside the success callback, so it does nothing until the
 * detail has loaded.
 */
package com.dorrivex.BaiHuiGozone.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.dorrivex.BaiHuiGozone.BuildConfig;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.adapter.OrderDetailAdapter;
import com.dorrivex.BaiHuiGozone.bean.OrderBean;
import com.dorrivex.BaiHuiGozone.bean.OrderDetailBean;
import com.dorrivex.BaiHuiGozone.http.HttpHelper;
import com.dorrivex.BaiHuiGozone.http.ObjectCallBack;
import com.dorrivex.BaiHuiGozone.utils.ConverUtil;

import java.text.SimpleDateFormat;

public class OrderDetailActivity extends BaseHeadActivity {

	public static final String EXTRAS_DATA = "extras_data";

	private TextView mOrder;
	private TextView mTime;
	private TextView mName;
	private TextView mPhone;
	private ImageView mButPhone;
	private TextView mPaoTuiFei;
	private TextView mTotalFee;
	private TextView mBeiZhu;
	private TextView mAddress;
	private ListView mList;

	private OrderDetailAdapter mOrderDetailAdapter;
	/**
	 * Starts as an empty bean, so load() still has an object to read id and order_sn from when the
	 * activity opens without the extra.
	 */
	private OrderBean mOrderBean = new OrderBean();
	/**
	 * Month, day and 24-hour time, in the device's default time zone. The seconds value is
	 * multiplied by 1000L before formatting, so 90 becomes 90000 ms.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("M 月 d 日 HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_order_detail);
		assignView();
		showTitle("订单详情");
		showBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mOrderDetailAdapter = new OrderDetailAdapter(mContext);
		// The extra holds raw JSON, which ConverUtil turns back into an OrderBean. The errand fee
		// shown later needs this bean's shop to be filled.
		if (getIntent().hasExtra(EXTRAS_DATA)) {
			mOrderBean = (OrderBean) ConverUtil.jsonToBean(getIntent().getExtras()
					.getString(EXTRAS_DATA), OrderBean.class);
		}
		load();
		mList.setAdapter(mOrderDetailAdapter);
	}

	private void load() {
		// Looks the order up by both id and order_sn from the passed-in bean.
		HttpHelper.getOrderDetail(mOrderBean.id, mOrderBean.order_sn,
				new ObjectCallBack<String>(mContext) {

					@Override
					public void onSuccess(final String data) {
						// The reply body arrives as a string and must be one JSON object matching
						// OrderDetailBean for Gson to fill it.
						final OrderDetailBean ben = new Gson().fromJson(data,
								OrderDetailBean.class);
						if (BuildConfig.DEBUG) {
							System.out.println("Ordatardgfg = " + data);
						}
						mOrder.setText(ben.order_sn);

						// The service field counts seconds since the epoch.
						mTime.setText(mDateFormat.format(Integer
								.valueOf(ben.service) * 1000L));
						mName.setText(ben.linkman);
						mPhone.setText(ben.linkphone);
						// Both amounts are parsed with Float.valueOf and shown with one decimal,
						// so "12.345" shows as 12.3 and "5" as 5.0. A non-numeric string throws
						// NumberFormatException.
						mPaoTuiFei.setText(""
								+ String.format("%.1f",
										Float.valueOf(mOrderBean.shop.errand)));
						mTotalFee.setText(""
								+ String.format("%.1f", Float.valueOf(ben.total)));
						mBeiZhu.setText(ben.remark);
						// 订单明细
						mOrderDetailAdapter.entities = ben.goods;
						// The adapter is handed the reply's goods list directly and then told to
						// redraw.
						mOrderDetailAdapter.notifyDataSetChanged();
						// 打电话
						mButPhone.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								new MaterialDialog.Builder(mContext)
										.title("拨打" + ben.linkphone)
										.positiveText("确定").negativeText("取消")
										.callback(new MaterialDialog.ButtonCallback() {
											@Override
											public void onPositive(
													MaterialDialog dialog) {
												super.onPositive(dialog);
												// ACTION_DIAL only opens the dialer with the number
												// filled in; the user still places the call.
												Intent intent = new Intent(
														Intent.ACTION_DIAL);
												intent.setData(Uri
														.parse("tel:"
																+ ben.linkphone));
												mContext.startActivity(intent);
											}

											@Override
											public void onNegative(
													MaterialDialog dialog) {
												super.onNegative(dialog);
											}
										}).show();
							}
						});
					}
				});
	}

	private void assignView() {
		mOrder = (TextView) findViewById(R.id.order);
		mTime = (TextView) findViewById(R.id.time);
		mName = (TextView) findViewById(R.id.userName);
		mPhone = (TextView) findViewById(R.id.userPhone);
		mButPhone = (ImageView) findViewById(R.id.image_phone);
		mPaoTuiFei = (TextView) findViewById(R.id.paotuifei);
		mTotalFee = (TextView) findViewById(R.id.total_fee);
		mBeiZhu = (TextView) findViewById(R.id.beizhu);
		mAddress = (TextView) findViewById(R.id.address);
		mList = (ListView) findViewById(R.id.list);
	}
}
