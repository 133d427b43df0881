/*
 * Lists the goods lines of an OrderDetailBean: name, quantity and a total rounded to two decimals.
 * entities starts as an empty list and is public, so callers fill or replace it directly and then
 * notify the adapter.
 */
package com.dorrivex.BaiHuiGozone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.bean.OrderDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 订单明细（商品名、数量、金额）
 */
public class OrderDetailAdapter extends BaseAdapter {


    public List<OrderDetailBean.Orders> entities;

    public LayoutInflater mInflater;

    public OrderDetailAdapter(Context mContext) {
        mInflater = LayoutInflater.from(mContext);
        this.entities = new ArrayList<>();
    }

    @Override
    public int getCount() {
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
        // Only a fresh view is inflated; a recycled one keeps its layout and the holder in its
        // tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order_detail_goods, null);
        }
        Holder holder = getHolder(convertView);
        OrderDetailBean.Orders bean = entities.get(position);
        holder.mName.setText(bean.name);
        holder.mNum.setText("x" + bean.num);
        // %.2f rounds to two places: a total of 18.5 shows as ￥18.50 and 3.456 as ￥3.46.
        holder.mTotal.setText("￥" + String.format("%.2f", bean.total));
        return convertView;
    }

    private Holder getHolder(View view) {
        // A view with no tag yet gets a new Holder, which looks up its three TextViews once and is
        // stored for reuse.
        Holder holder = (Holder) view.getTag();
        if (holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    private class Holder {

        private TextView mName;
        private TextView mNum;
        private TextView mTotal;

        public Holder(View view) {
            mName = (TextView) view.findViewById(R.id.goods_name);
            mNum = (TextView) view.findViewById(R.id.goods_num);
            mTotal = (TextView) view.findViewById(R.id.goods_total);
        }
    }
}
