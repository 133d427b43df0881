/*
 * Feeds a ListView with bank cards: each row shows the bank name, the card type and a masked
 * number built from the card's last four digits, and rows reuse their inflated views through a
 * holder kept in the view's tag.
 */
package com.dorrivex.BaiHuiGozone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.bean.BankCardBean;
import com.dorrivex.BaiHuiGozone.utils.Utils;

import java.util.List;

/**
 * 银行卡列表：银行名、卡类型、卡号后四位
 */
public class BankCardAdapter extends BaseAdapter {

	/** 银行卡列表（BankBean也是BankCardBean） */
	public List<? extends BankCardBean> entities;

	private Context context;

	public BankCardAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置数据
	 * @param list
	 * */
	public void setBankList(List<? extends BankCardBean> list) {
		// Only the reference is replaced; call notifyDataSetChanged afterwards for the list to
		// redraw. Any list of a BankCardBean subtype, such as BankBean, fits the wildcard.
		this.entities = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list asks getItem and getView for no position
		// before data is set.
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bank_card, null);
			holder.bank_name_text = (TextView) convertView.findViewById(R.id.bank_name_text);// 银行名
			holder.card_type_text = (TextView) convertView.findViewById(R.id.card_type_text);// 卡类型
			holder.card_num_text = (TextView) convertView.findViewById(R.id.card_num_text);// 卡号
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so findViewById runs only once per
			// inflated view.
			holder = (Holder) convertView.getTag();
		}
		BankCardBean bean = entities.get(position);
		holder.bank_name_text.setText(bean.bankname);
		holder.card_type_text.setText(bean.cardtype);
		// 只显示卡号后四位
		holder.card_num_text.setText("**** **** **** " + Utils.getBankLastFour(bean.card));
		return convertView;
	}

	private class Holder {
		private TextView bank_name_text, card_type_text, card_num_text;
	}
}
