/*
 * Shows one list row per UserTrading record, with its time, order number, credited value and
 * deducted commission. A row is inflated from item_list_paotui_tip only when no recycled view is
 * passed in. A Holder stored in the row's tag caches the four TextViews, so recycled rows skip the
 * findViewById lookups. Callers fill or replace the public entities list and then notify the
 * adapter themselves; getCount treats a null list as empty.
 */
package com.dorrivex.BaiHuiGozone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.bean.UserTrading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TradingRunErrandsAdapter extends BaseAdapter
{

	public List<UserTrading> entities;

	private Context mContext;

	/**
	 * One shared formatter, used only from getView, in the device's default locale and time zone.
	 */
	private SimpleDateFormat	mDateFormat = new SimpleDateFormat("M 月 d 日 HH:mm");

	public LayoutInflater mInflater;

	public TradingRunErrandsAdapter(Context context)
	{
		mContext = context;
		mInflater = LayoutInflater.from(context);
		entities = new ArrayList<UserTrading>();
	}

	@Override
	public int getCount()
	{
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position)
	{
		return entities.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids shift whenever the list changes order or size.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_list_paotui_tip, null);
		}
		Holder holder = getHolder(convertView);

		UserTrading bean = entities.get(position);

		// bean.time counts seconds since the epoch; SimpleDateFormat reads a Number as milliseconds.
		holder.mTime.setText(mDateFormat.format(bean.time * 1000L));
		holder.mOrderSn.setText("订单"+bean.order);
		// String.format uses the default locale and rounds to two places, so a value of 12.5 shows
		// as "+12.50" and a commission of 0.3 as "-0.30".
		holder.mMoney.setText("+"+String.format("%.2f", bean.value));
		holder.mBeductMoney.setText("-"+String.format("%.2f", bean.commission));

		return convertView;
	}

	/**
	 * Builds the Holder once per row view and reuses it from the tag; getView relies on every
	 * inflated row carrying the four ids the Holder looks up.
	 */
	private Holder getHolder(View view)
	{
		Holder holder = (Holder) view.getTag();
		if (holder == null)
		{
			holder = new Holder(view);
			view.setTag(holder);
		}
		return holder;
	}

	private class Holder
	{

		private TextView mTime;
		private TextView mMoney;
		private TextView mOrderSn;
		private TextView mBeductMoney;

		public Holder(View view)
		{
			mTime = (TextView) view.findViewById(R.id.tv_time);
			mMoney = (TextView) view.findViewById(R.id.tv_money);
			mOrderSn = (TextView) view.findViewById(R.id.tv_orderSn);
			mBeductMoney = (TextView) view.findViewById(R.id.tv_deductmoney);
		}

	}
}
