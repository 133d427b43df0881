/*
 * Backs the list of orders a courier is currently delivering. getView binds each OrderBean into a
 * recycled row and wires every control to an action. Both addresses open a map app through a geo:
 * URI. The shop phone opens OrderDialogActivity, and the customer phone opens the dialer after a
 * confirmation. The pay button, styled as active when pay_status is "1", confirms and then shows a
 * SelectPopupWindow of payment choices. The submit button reports delivery through
 * HttpHelper.sendFinishOrder, and the detail area opens OrderDetailActivity. The popup field and
 * its click listener are shared by all rows, and mContext is cast to Activity for the popup.
 */
package com.dorrivex.BaiHuiGozone.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorrivex.BaiHuiGozone.BuildConfig;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.bean.Gps;
import com.dorrivex.BaiHuiGozone.bean.OrderBean;
import com.dorrivex.BaiHuiGozone.helper.SelectPopupWindow;
import com.dorrivex.BaiHuiGozone.http.ArrayCallBack;
import com.dorrivex.BaiHuiGozone.http.HttpHelper;
import com.dorrivex.BaiHuiGozone.ui.activity.OrderDetailActivity;
import com.dorrivex.BaiHuiGozone.ui.activity.OrderDialogActivity;
import com.dorrivex.BaiHuiGozone.utils.ConverUtil;
import com.dorrivex.BaiHuiGozone.utils.PositionUtil;
import com.dorrivex.BaiHuiGozone.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 配送接单
 */
public class OrderListHandleAdapter extends BaseAdapter {
    private OrderListHandleAdapter mListHandleOrder;

    private Context mContext;

    public List<OrderBean> entities;

    public LayoutInflater mInflater;

    public OrderListHandleAdapter(Context mContext){
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.entities = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Returns 0 when entities has been set to null.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id equals position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when the ListView offers no recycled row to rebind.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_list_order_handle,null);
        }
        Holder holder = getHolder(convertView);
        final OrderBean bean = entities.get(position);
        holder.mOrder.setText(String.format(bean.order_sn));
        holder.mBusinessAddress.setText(bean.shop.place);
        holder.mShop.setText(bean.shop.name);
        holder.mUserAddress.setText(bean.address.address + bean.address.house_number);
        holder.mTextTime.setText(bean.time + "前");
        // paymoney and the errand fee are both shown with one decimal, e.g. a paymoney of 12 reads
        // "12.0".
        holder.mNotPaid.setText("" + String.format("%.1f", Float.valueOf(bean.paymoney)));
        holder.mMoney.setText("" + String.format("%.1f", Float.valueOf(bean.shop.errand)));

        //店家地址
        holder.mBusinessAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // setFlags above replaces the paint's whole flag set, leaving only underline and
        // anti-aliasing on this text.
        holder.mBusinessAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's latitude and longitude go through PositionUtil.bd09_To_Gps84. The
                // getWgLat and getWgLon of the result are what go into the geo: URI.
                Gps gps = PositionUtil.bd09_To_Gps84(bean.latitude, bean.longitude);

                // Positional arguments reuse lat (%1$s) and lon (%2$s) for both the map centre and
                // the q= pin. The label is percent-encoded so spaces or brackets in the place name
                // cannot break the URI. For example, lat 30.1, lon 120.2 and place "A B" give
                // geo:30.1,120.2?q=30.1,120.2(A%20B).
                Uri uri = Uri.parse(String.format("geo:%1$s,%2$s?q=%1$s,%2$s(%3$s)", gps.getWgLat(), gps.getWgLon(), Uri.encode(bean.shop.place)));
                // ACTION_VIEW on a geo: URI lets whichever installed map app handles that scheme
                // open it.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        });

        //用户地址
        holder.mUserAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.mUserAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the same bean coordinates as the shop link, so only the pin label
                // differs between the two address links.
                Gps gps = PositionUtil.bd09_To_Gps84(bean.latitude, bean.longitude);
                Uri uri = Uri.parse(String.format("geo:%1$s,%2$s?q=%1$s,%2$s(%3$s)", gps.getWgLat(), gps.getWgLon(), Uri.encode(bean.address.address + bean.address.house_number)));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        });

        //商家电话
        holder.mSelcetPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OrderDialogActivity receives both shop contacts, the first under "mPhone" and
                // the second under "mmPhone".
                Intent intent = new Intent(mContext, OrderDialogActivity.class);
                intent.putExtra("mPhone", bean.shop.contect1);
                intent.putExtra("mmPhone", bean.shop.contect2);
                mContext.startActivity(intent);
            }
        });

        //用户电话
        holder.mUserPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog title shows the number to be dialled, and the dialer opens only on
                // the positive button.
                new MaterialDialog.Builder(mContext).title("拨打" + bean.address.phone).positiveText("确定").negativeText("取消").callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // ACTION_DIAL only pre-fills the dialer; the user still has to place the
                        // call.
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

        //是否付款
        if (!"1".equals(bean.pay_status)) {
            // Any pay_status other than "1", including null, gets the grey, non-clickable style.
            holder.mPaid.setBackgroundResource(R.drawable.bg_btn_white_border_gray);
            holder.mPaid.setClickable(false);
            holder.mPaid.setTextColor(mContext.getResources().getColor(R.color.font_gray1));
        } else {
            // pay_status "1" gets the highlighted style and the payment flow.
            holder.mPaid.setBackgroundResource(R.drawable.ic_order_button);
            holder.mPaid.setTextColor(mContext.getResources().getColor(R.color.yellow));
            holder.mPaid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmation shows the order number in red and the amount due in yuan.
                    new MaterialDialog.Builder(mContext)
                            .title("订单" + bean.order_sn)
                            .titleColor(mContext.getResources().getColor(R.color.font_red1))
                            .content("代支付费用￥" + bean.paymoney)
                            .positiveText("确定").negativeText("取消")
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    // A new popup is built on each confirmation and kept in the
                                    // shared mPupoWindow field. mContext must be an Activity for
                                    // this cast and for the findViewById below.
                                    mPupoWindow = new SelectPopupWindow((Activity) mContext, itemsOnClick);
                                    mPupoWindow.getContentView().getId();
                                    // The popup is placed at the bottom centre of the window.
                                    // R.id.pupo must exist in the host Activity's layout, because
                                    // it supplies the window the popup attaches to.
                                    mPupoWindow.showAtLocation((View) ((Activity) mContext).findViewById(R.id.pupo), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }
                            }).show();
                }
            });
        }


        //送达
        holder.mSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the order's id and order number to mark it delivered. Only a toast is
                // shown on success.
                HttpHelper.sendFinishOrder(bean.id, bean.order_sn, new ArrayCallBack<OrderBean>(mContext) {


                    @Override
                    public void onSuccess(ArrayList<OrderBean> data) {
                        // The response is printed only in debug builds.
                        if (BuildConfig.DEBUG) System.out.println("per.data = " + data);
                        ToastHelper.ShowToast("送餐成功", mContext);
                    }
                });
            }
        });

        //详情
        holder.layoutDetails.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,OrderDetailActivity.class);
                // Passes the whole bean as JSON under "extras_data", as the completed-order list
                // does.
                intent.putExtra("extras_data", ConverUtil.objectToJson(bean));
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
     * Caches the child views of item_list_order_handle. The detail area here is R.id.layout_one.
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
        private Button mPaid;
        private Button mSubmit;
        private LinearLayout layoutDetails;

        public Holder(View view){
            mOrder = (TextView) view.findViewById(R.id.order_sn);
            mBusinessAddress = (TextView) view.findViewById(R.id.business_address);
            mShop = (TextView) view.findViewById(R.id.shop);
            mUserAddress = (TextView) view.findViewById(R.id.user_address);
            mSelcetPhone = (ImageView) view.findViewById(R.id.select_phone);
            mUserPhone = (ImageView) view.findViewById(R.id.user_phone);
            mTextTime = (TextView) view.findViewById(R.id.time);
            mNotPaid = (TextView) view.findViewById(R.id.not_paid);
            mMoney = (TextView) view.findViewById(R.id.money);
            mPaid = (Button) view.findViewById(R.id.paid);
            mSubmit = (Button) view.findViewById(R.id.submit);
            layoutDetails = (LinearLayout) view.findViewById(R.id.layout_one);
        }
    }

    /**
     * Holds the most recently shown payment popup, shared by every row.
     */
    SelectPopupWindow mPupoWindow;

    /**
     * Handles taps inside the payment popup by button id. Each payment-method branch only shows a
     * toast, and any other id is ignored.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBalance:
                    ToastHelper.ShowToast("傻子妞", mContext);
                    break;
                case R.id.btnAlipay:
                    ToastHelper.ShowToast("呗骗了呗", mContext);
                    break;
                case R.id.btnBankCard:
                    ToastHelper.ShowToast("傻子妞", mContext);
                    break;
                case R.id.btnWeixin:
                    ToastHelper.ShowToast("傻子妞", mContext);
                    break;

                default:
                    break;
            }
        }
    };
}
