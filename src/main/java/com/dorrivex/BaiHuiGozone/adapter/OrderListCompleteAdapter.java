/*
 * Backs a read-only list of completed orders. Callers fill the public entities list. getView then
 * inflates a row or reuses a recycled one, and binds one OrderBean's order number, shop, customer
 * address, elapsed time and errand fee into it. Tapping the row's title area opens
 * OrderDetailActivity with the whole bean serialized to JSON. A Holder cached in each row's tag
 * keeps the child-view lookups to one per inflated row.
 */
package com.dorrivex.BaiHuiGozone.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.bean.OrderBean;
import com.dorrivex.BaiHuiGozone.ui.activity.OrderDetailActivity;
import com.dorrivex.BaiHuiGozone.utils.ConverUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 已完成订单列表
 */
public class OrderListCompleteAdapter extends BaseAdapter {


    private Context mContext;

    public List<OrderBean> entities;

    public LayoutInflater mInflater;

    public OrderListCompleteAdapter(Context mContext){
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.entities = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null entities list yields zero rows instead of a crash here.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids shift when entities is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a row with no recycled view is inflated; a recycled row is rebound with the new
        // bean's data below.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_list_order_complete,null);
        }
        Holder holder = getHolder(convertView);
        final OrderBean bean = entities.get(position);
        holder.mOrder.setText(String.format(bean.order_sn));
        holder.mBusinessAddress.setText(bean.shop.place);
        holder.mShop.setText(bean.shop.name);
        holder.mUserAddress.setText(bean.address.address+bean.address.house_number);
        // 前 means "ago", so the bean's time string is shown as elapsed time.
        holder.mTextTime.setText(bean.time +"前");
        // The errand fee is shown with one decimal place, e.g. 5 becomes "5.0" and 2.46 becomes
        // "2.5".
        holder.mMoney.setText(""+String.format("%.1f",Float.valueOf(bean.shop.errand)));



        //详情
        holder.layoutDetails.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,OrderDetailActivity.class);
                // The detail screen gets the bean as JSON under "extras_data", so this key must
                // match the one the detail screen reads.
                intent.putExtra("extras_data", ConverUtil.objectToJson(bean));
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * The first call on a freshly inflated row builds the Holder and stores it in the view's tag.
     * Later calls for the same recycled view reuse it without new lookups.
     */
    private Holder getHolder(View view){
        Holder holder = (Holder) view.getTag();
        if (holder == null){
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Caches the child views of item_list_order_complete. The clickable detail area is the view
     * with id titleArea.
     */
    private class Holder{

        private TextView mOrder;
        private TextView mBusinessAddress;
        private TextView mShop;
        private TextView mUserAddress;
        private ImageView mSelcetPhone;
        private ImageView mUserPhone;
        private TextView mTextTime;
        private TextView mNotPaid;
        private TextView mMoney;
        private LinearLayout layoutDetails;

        public Holder(View view){
            layoutDetails = (LinearLayout) view.findViewById(R.id.titleArea);
            mOrder = (TextView) view.findViewById(R.id.order_sn);
            mBusinessAddress = (TextView) view.findViewById(R.id.business_address);
            mShop = (TextView) view.findViewById(R.id.shop);
            mUserAddress = (TextView) view.findViewById(R.id.user_address);
            mSelcetPhone = (ImageView) view.findViewById(R.id.select_phone);
            mUserPhone = (ImageView) view.findViewById(R.id.user_phone);
            mTextTime = (TextView) view.findViewById(R.id.time);
            mMoney = (TextView) view.findViewById(R.id.money);
        }
    }
}
