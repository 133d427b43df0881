/*
 * Lists withdrawal records as rows of time, a title line and a negative amount. getView fills a
 * reused row from the holder in its tag. title() is the one hook a subclass replaces, and the
 * payout adapter shows the order there instead of the card.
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

/**
 * This adapter lists the withdrawal records (UserTrading rows): time, card and the amount taken out.
 */
public class TradingBepositAdapter extends BaseAdapter
{

	public List<UserTrading> entities;


	/**
	 * One formatter shared by all rows, using the device's default time zone and locale.
	 */
	private SimpleDateFormat	mDateFormat = new SimpleDateFormat("M 月 d 日 HH:mm");

	public LayoutInflater mInflater;

	public TradingBepositAdapter(Context context)
	{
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_list_beposit, null);
		}
		Holder holder = getHolder(convertView);

		UserTrading bean = entities.get(position);

		// time is in seconds, so it is multiplied by 1000 into milliseconds, and 1000L keeps the
		// product a long; for example 60 becomes 60000, one minute after the epoch.
		holder.mTime.setText(mDateFormat.format(bean.time * 1000L));
		holder.mCard.setText(title(bean));
		// A value of 12.5 shows as -12.50.
		holder.mMoney.setText("-"+String.format("%.2f", bean.value));

		return convertView;
	}

	/**
	 * The row's first line: the card the money went to
	 */
	protected String title(UserTrading bean)
	{
		return "提现到 "+bean.card;
	}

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
		private TextView mCard;

		public Holder(View view)
		{
			mTime = (TextView) view.findViewById(R.id.tv_time);
			mMoney = (TextView) view.findViewById(R.id.tv_money);
			mCard = (TextView) view.findViewById(R.id.tv_card);
		}

	}
}
