/*
 * Backs the list of open orders a courier can grab. Rows come from item_list_grab_order_home and
 * show order number, shop, customer address, elapsed time and errand fee. Each row has map links
 * for the shop and the customer, a shop-contact screen, a confirmed dial to the customer, and a
 * detail screen. Its grab button sends the logged-in user's id and name with the order to
 * HttpHelper.getGrabOrder. A Holder stored in each row's tag caches the views across recycling.
 */
package com.dorrivex.BaiHuiGozone.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.bean.Gps;
import com.dorrivex.BaiHuiGozone.bean.OrderBean;
import com.dorrivex.BaiHuiGozone.helper.AccountHelper;
import com.dorrivex.BaiHuiGozone.http.HttpHelper;
import com.dorrivex.BaiHuiGozone.http.ObjectCallBack;
import com.dorrivex.BaiHuiGozone.ui.activity.OrderDetailActivity;
import com.dorrivex.BaiHuiGozone.ui.activity.OrderDialogActivity;
import com.dorrivex.BaiHuiGozone.utils.ConverUtil;
import com.dorrivex.BaiHuiGozone.utils.PositionUtil;
import com.dorrivex.BaiHuiGozone.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers fill the public entities list; getCount and getView read it on every list refresh.
 */
public class RunListAdapter extends BaseAdapter {
    private Context mContext;

    public List<OrderBean> entities;

    public LayoutInflater mInflater;

    public RunListAdapter(Context mContext){
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.entities = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Zero rows when entities is null.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            // Recycled rows skip inflation and are rebound below.
            convertView = mInflater.inflate(R.layout.item_list_grab_order_home,null);
        }
        Holder holder = getHolder(convertView);
        final OrderBean bean = entities.get(position);
        holder.mmOrder.setText(String.format(bean.order_sn));
        holder.mmBusinessAddress.setText(bean.shop.place);
        holder.mShop.setText(bean.shop.name);
        holder.mmUserAddress.setText(bean.address.address+bean.address.house_number);
        holder.mTextTime.setText(bean.time +"前");
        // Only the errand fee is shown in this layout, with one decimal, e.g. 3 shows as "3.0".
        holder.mMoney.setText(""+String.format("%.1f",Float.valueOf(bean.shop.errand)));




        //店家地址
        holder.mmBusinessAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The underlined shop address opens a map app at the converted bean coordinates, labelled
        // with the shop's place.
        holder.mmBusinessAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gps gps = PositionUtil.bd09_To_Gps84(bean.latitude, bean.longitude);

                // Lat and lon fill both the centre and the q= pin, and the percent-encoded place
                // becomes the pin label.
                Uri uri = Uri.parse(String.format("geo:%1$s,%2$s?q=%1$s,%2$s(%3$s)", gps.getWgLat(), gps.getWgLon(), Uri.encode(bean.shop.place)));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        });

        //用户地址
        holder.mmUserAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.mmUserAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gps gps = PositionUtil.bd09_To_Gps84(bean.latitude, bean.longitude);
                // Uses the same bean coordinates as the shop link, labelled with the customer's
                // address and house number.
                Uri uri = Uri.parse(String.format("geo:%1$s,%2$s?q=%1$s,%2$s(%3$s)", gps.getWgLat(), gps.getWgLon(), Uri.encode(bean.address.address + bean.address.house_number)));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        });
        //抢单
        holder.mGrab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears at once, before the request is sent.
                ToastHelper.ShowToast("抢菜单咯", mContext);

                // AccountHelper.getUser() is read twice and must return a logged-in user, or this
                // tap cannot build the request.
                HttpHelper.getGrabOrder(
                        AccountHelper.getUser().id, bean.id, bean.order_sn,
                        AccountHelper.getUser().name,
                        new ObjectCallBack<String>(mContext) {
                            @Override
                            public void onSuccess(String data) {
                                // The returned string is ignored; success shows only a toast.
                                ToastHelper.ShowToast("抢单成功", mContext);
                            }
                        }
                );
            }
        });


        //商家电话
        holder.mPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both shop contacts go to OrderDialogActivity, under "mPhone" and "mmPhone".
                Intent intent = new Intent(mContext, OrderDialogActivity.class);
                intent.putExtra("mPhone", bean.shop.contect1);
                intent.putExtra("mmPhone", bean.shop.contect2);
                mContext.startActivity(intent);
            }
        });


        holder.mmPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer's number is dialled only after confirmation. ACTION_DIAL pre-fills
                // the dialer without placing the call.
                new MaterialDialog.Builder(mContext).title("拨打" + bean.address.phone).positiveText("确定").negativeText("取消").callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + bean.address.phone));
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                }).show();
            }
        });

        //详情
        holder.layoutDetails.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,OrderDetailActivity.class);
                // The detail screen gets the bean serialized to JSON under "extras_data".
                intent.putExtra("extras_data",ConverUtil.objectToJson(bean));
                mContext.startActivity(intent);

            }
        });

        return convertView;
    }

    private Holder getHolder(View view){
        Holder holder = (Holder) view.getTag();
        if (holder == null){
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * Maps the ids of item_list_grab_order_home. getView fills mmOrder, mmBusinessAddress, mShop,
     * mmUserAddress, mTextTime and mMoney, and wires mPhone, mmPhone, mGrab and layoutDetails.
     * Renaming those ids in the layout breaks these lookups.
     */
    private class Holder{

        private TextView mOrder;
        private TextView mmOrder;
        private ImageView mArrowLeft;
        private ImageView mSeller;
        private ImageView mmSeller;
        private TextView mBusinessAddresss;
        private TextView mmBusinessAddress;
        private TextView mShop;
        private ImageView mPhone;
        private ImageView mImageUserl;
        private TextView mUserAddress;
        private TextView mmUserAddress;
        private ImageView mmPhone;
        private ImageView mTime;
        private TextView mTextTime;
        private ImageView mpaotui;
        private TextView mPaoTuiFei;
        private TextView mMoney;
        private Button mGrab;
        private LinearLayout layoutDetails;

        public Holder(View view){
            // The clickable detail area in this layout is R.id.layout_details.
            layoutDetails = (LinearLayout) view.findViewById(R.id.layout_details);
            mOrder = (TextView) view.findViewById(R.id.m_order);
            mmOrder = (TextView) view.findViewById(R.id.mm_order);
            mArrowLeft = (ImageView) view.findViewById(R.id.arrow_left);
            mSeller = (ImageView) view.findViewById(R.id.m_image_seller);
            mmSeller = (ImageView) view.findViewById(R.id.mm_image_seller);
            mBusinessAddresss = (TextView) view.findViewById(R.id.mbusiness_address);
            mmBusinessAddress = (TextView) view.findViewById(R.id.mmbusiness_address);
            mShop = (TextView) view.findViewById(R.id.shop);
            mPhone = (ImageView) view.findViewById(R.id.mphone);
            mImageUserl = (ImageView) view.findViewById(R.id.image_user);
            mUserAddress = (TextView) view.findViewById(R.id.muser_address);
            mmUserAddress = (TextView) view.findViewById(R.id.mmuser_address);
            mmPhone = (ImageView) view.findViewById(R.id.mmphone);
            mTime = (ImageView) view.findViewById(R.id.image_time);
            mTextTime = (TextView) view.findViewById(R.id.text_time);
            mpaotui = (ImageView) view.findViewById(R.id.mpaotui);
            mPaoTuiFei = (TextView) view.findViewById(R.id.t_paotui);
            mMoney = (TextView) view.findViewById(R.id.t_money);
            mGrab = (Button) view.findViewById(R.id.grab);
        }
    }
}
