/*
 * Lists the goods of an order detail, one row per GoodsBean with name, quantity and subtotal; rows
 * recycle their views through a holder kept in the view's tag.
 */
package com.dorrivex.BaiHuiGozone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.bean.GoodsBean;

import java.util.ArrayList;

/**
 * 订单详情中的商品列表：商品名、数量、小计
 */
public class DishesDetailsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GoodsBean> list;

	public DishesDetailsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置数据
	 * @param list
	 * */
	public void setGoodsList(ArrayList<GoodsBean> list) {
		// The adapter keeps the caller's list itself; changes to it show after
		// notifyDataSetChanged.
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list is null until setGoodsList is called, which gives an empty list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dishes_details, null);
			holder.name_text = (TextView) convertView.findViewById(R.id.name_text);// 商品名
			holder.num_text = (TextView) convertView.findViewById(R.id.num_text);// 数量
			holder.total_text = (TextView) convertView.findViewById(R.id.total_text);// 小计
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		GoodsBean bean = list.get(position);
		holder.name_text.setText(bean.getName());
		// Quantity and subtotal are strings and are shown as given, with no number formatting: num
		// "2" shows as x2 and total "18.5" as ￥18.5.
		holder.num_text.setText("x" + bean.getNum());
		holder.total_text.setText("￥" + bean.getTotal());
		return convertView;
	}

	private class Holder {
		private TextView name_text, num_text, total_text;
	}
}
