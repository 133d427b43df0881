/*
 * Shows in-progress orders as rows of item_list_ordering and routes taps on several parts of each
 * row to one click listener supplied by the caller. setOrderList stores the orders, and getView
 * builds a new row on each call. It fills the order number, shop, addresses, deadline and errand
 * fee, then marks either the platform-payment button or the confirm-receipt button as selected
 * from the order's pay status. Each clickable view carries its row position as a tag, which is how
 * the shared listener tells rows apart. The listener must be set before rows are built, because it
 * is attached only while a row is being created.
 */
package com.dorrivex.BaiHuiGozone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.bean.OrderBean;
import com.dorrivex.BaiHuiGozone.utils.Utils;

import java.util.ArrayList;

public class OrderDoingAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<OrderBean> list;
    /**
     * One listener shared by all clickable views in every row; it can tell rows apart only through
     * the Integer position tag set in getView.
     */
    private View.OnClickListener mOnClickListener;

    public OrderDoingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rows already built keep the listener they were given, so set this before the list first asks
     * for views.
     */
    public void setMonclickListener(View.OnClickListener monClickListener) {
        this.mOnClickListener = monClickListener;
    }

    public void setOrderList(ArrayList<OrderBean> list) {
        // Kept by reference without notifying the list view, so the caller refreshes it after
        // replacing the data; null means zero rows.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the OrderBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // 每次都重新创建条目视图，保证标签中的位置正确
        if (holder == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_ordering, null);
            holder.layout_details_doing = (LinearLayout) convertView
                    .findViewById(R.id.layout_details_doing);
            holder.mOrder = (TextView) convertView.findViewById(R.id.m_order);
            holder.mmOrder = (TextView) convertView.findViewById(R.id.mm_order);
            holder.mArrowLeft = (ImageView) convertView
                    .findViewById(R.id.arrow_left);
            holder.mSeller = (ImageView) convertView
                    .findViewById(R.id.m_image_seller);
            holder.mmSeller = (ImageView) convertView
                    .findViewById(R.id.mm_image_seller);
            holder.nav_mmbusiness_address = (TextView) convertView
                    .findViewById(R.id.nav_mmbusiness_address);
            holder.nav_mmuser_address = (TextView) convertView
                    .findViewById(R.id.nav_mmuser_address);
            holder.mShop = (TextView) convertView.findViewById(R.id.shop);
            holder.mphone = (ImageView) convertView.findViewById(R.id.mphone);
            holder.mImageUserl = (ImageView) convertView
                    .findViewById(R.id.image_user);
            holder.mUserAddress = (TextView) convertView
                    .findViewById(R.id.muser_address);
            holder.mmuser_address = (TextView) convertView
                    .findViewById(R.id.mmuser_address);
            holder.mmphone = (ImageView) convertView
                    .findViewById(R.id.mmphone);
            holder.mTime = (ImageView) convertView.findViewById(R.id.image_time);
            holder.mTextTime = (TextView) convertView
                    .findViewById(R.id.text_time);

            holder.agency_money_text = (TextView) convertView.findViewById(R.id.agency_money_text);//平台代付款
            holder.agency_btn_text = (TextView) convertView.findViewById(R.id.agency_btn_text);//平台代付款按钮
            holder.sure_btn_text = (TextView) convertView.findViewById(R.id.sure_btn_text);//确认收款按钮
            holder.mpaotui = (ImageView) convertView
                    .findViewById(R.id.mpaotui);
            holder.mPaoTuiFei = (TextView) convertView
                    .findViewById(R.id.t_paotui);
            holder.mMoney = (TextView) convertView.findViewById(R.id.t_money);
            convertView.setTag(holder);


            // 绑定事件
            holder.layout_details_doing.setOnClickListener(mOnClickListener);
            // Together with the details area above, seven views share the listener: the details
            // area, both address texts, both phone icons and the two payment buttons.
            holder.nav_mmbusiness_address.setOnClickListener(mOnClickListener);
            holder.nav_mmuser_address.setOnClickListener(mOnClickListener);
            holder.mmphone.setOnClickListener(mOnClickListener);
            holder.mphone.setOnClickListener(mOnClickListener);
            holder.agency_btn_text.setOnClickListener(mOnClickListener);
            holder.sure_btn_text.setOnClickListener(mOnClickListener);

            // Each tag is the adapter position boxed as an Integer, so the listener can index the
            // same list with it; for the third row every tag is 2.
            holder.layout_details_doing.setTag(position);
            holder.nav_mmbusiness_address.setTag(position);
            holder.mphone.setTag(position);
            holder.nav_mmuser_address.setTag(position);
            holder.mmphone.setTag(position);
            holder.agency_btn_text.setTag(position);
            holder.sure_btn_text.setTag(position);

        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.mmOrder.setText(list.get(position).getOrder_sn());

        // 商家地址

        holder.nav_mmbusiness_address.setText(list.get(position)
                .getShop_place());

        holder.mShop.setText(list.get(position).getShop_name());
        // 客户地址
        holder.nav_mmuser_address.setText(list.get(position)
                .getUser_address());
        // Deadline text is the send time followed by a space and 前, e.g. 18:30 becomes "18:30 前".
        holder.mTextTime.setText(list.get(position).getSend_time() + " 前");
        // Errand fee with a yuan sign and a space, e.g. 5 shows as "￥ 5".
        holder.mMoney.setText("￥ " + list.get(position).getErrand());


        // Pay status is trimmed before matching, so " 0 " counts as 0, and statuses that
        // Utils.isNull rejects skip both branches. Status 0 selects the platform-payment button
        // and shows the order's pay amount.
        if (!Utils.isNull(list.get(position).getPay_status()) && list.get(position).getPay_status().trim().equals("0")) { //平台代付款
            holder.agency_btn_text.setSelected(true);
            holder.sure_btn_text.setSelected(false);
            holder.agency_btn_text.setTextColor(context.getResources().getColor(R.color.shallow_orange));
            holder.sure_btn_text.setTextColor(context.getResources().getColor(R.color.gray));
            holder.agency_money_text.setText("￥ " + list.get(position).getPaymoney());

        } else if (!Utils.isNull(list.get(position).getPay_status()) && list.get(position).getPay_status().trim().equals("1")) { //确认收款
            // Status 1 selects the confirm-receipt button and shows a zero platform amount. Any
            // other status leaves both buttons and the amount as the freshly inflated layout has
            // them.
            holder.sure_btn_text.setSelected(true);
            holder.sure_btn_text.setTextColor(context.getResources().getColor(R.color.shallow_orange));
            holder.agency_btn_text.setSelected(false);
            holder.agency_btn_text.setTextColor(context.getResources().getColor(R.color.gray));
            holder.agency_money_text.setText("￥ 0.00");
        }


        return convertView;
    }


    /**
     * Holds one row's looked-up subviews and is stored as the row view's tag.
     */
    private class Holder {
        private LinearLayout layout_details_doing;
        private TextView mOrder, mmOrder;
        private TextView nav_mmbusiness_address;
        private ImageView mArrowLeft;
        private ImageView mSeller, mmSeller;
        private TextView mShop;
        private ImageView mphone;
        private ImageView mImageUserl;
        private TextView mUserAddress, mmuser_address;
        private ImageView mmphone;
        private ImageView mTime;
        private TextView mTextTime;
        private ImageView mpaotui;
        private TextView mPaoTuiFei;
        private TextView mMoney;
        private TextView nav_mmuser_address;
        private TextView agency_money_text, agency_btn_text;//平台代付款，平台代付款按钮
        private TextView sure_btn_text;//确认收款按钮
    }

}
