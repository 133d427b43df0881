package com.dorrivex.BaiHuiGozone.adapter;

import android.content.Context;

import com.dorrivex.BaiHuiGozone.bean.UserTrading;

/**
 * This adapter lists the payout records (UserTrading rows): time, order and the amount paid, in
 * the rows of the withdrawal records.
 */
public class TradingPayoutAdapter extends TradingBepositAdapter
{

	public TradingPayoutAdapter(Context context)
	{
		super(context);
	}

	@Override
	protected String title(UserTrading bean)
	{
		// Only the title differs; the time and the "-" amount come from the withdrawal rows.
		return "订单"+bean.order;
	}
}
