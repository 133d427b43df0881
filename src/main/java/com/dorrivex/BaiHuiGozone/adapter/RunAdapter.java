/*
 * Lists errand orders from item_list_grab_order_run and hands taps on six parts of each row to one
 * listener set by the caller: the details area, the shop address, the customer address, both phone
 * icons and the grab button. getView inflates a new row on each call and tags those six views with
 * the row position. It then fills the order number, addresses, shop name, deadline (send time plus
 * 前, with no space) and errand fee. When the order's send status is 2, it swaps the grab button
 * for a finished marker. The listener must be set before rows are built, since it is attached only
 * during inflation.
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

public class RunAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<OrderBean> list;
	/**
	 * Shared by all tagged views in every row; the Integer tag is its only way to tell which order
	 * a tap belongs to.
	 */
	private View.OnClickListener mOnClickListener;
	
	public RunAdapter(Context context) {
		this.context = context;
	}
	
	public void setMonclickListener(View.OnClickListener monClickListener){
		this.mOnClickListener=monClickListener;
	}
	
	public void setOrderArrayList(ArrayList<OrderBean> list){
		// Stored by reference without notifying the list view; a null list gives zero rows.
		this.list=list;
	}
	
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the OrderBean.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_grab_order_run, null);
			holder.layout_details=(LinearLayout) convertView.findViewById(R.id.layout_details);
			holder.mOrder=(TextView) convertView.findViewById(R.id.m_order);
			holder.mmOrder=(TextView) convertView.findViewById(R.id.mm_order);
			holder.mArrowLeft=(ImageView) convertView.findViewById(R.id.arrow_left);
			holder.mSeller=(ImageView) convertView.findViewById(R.id.m_image_seller);
			holder.mmSeller=(ImageView) convertView.findViewById(R.id.mm_image_seller);
			holder.mBusinessAddresss=(TextView) convertView.findViewById(R.id.mbusiness_address);
			holder.mmbusiness_address=(TextView) convertView.findViewById(R.id.mmbusiness_address);
			holder.mShop=(TextView) convertView.findViewById(R.id.shop);
			holder.mphone=(ImageView) convertView.findViewById(R.id.mphone);
			holder.mImageUserl=(ImageView) convertView.findViewById(R.id.image_user);
			holder.mUserAddress=(TextView) convertView.findViewById(R.id.muser_address);
			holder.mmuser_address=(TextView) convertView.findViewById(R.id.mmuser_address);
			holder.mmphone=(ImageView) convertView.findViewById(R.id.mmphone);
			holder.mTime=(ImageView) convertView.findViewById(R.id.image_time);
			holder.mTextTime=(TextView) convertView.findViewById(R.id.text_time);
			holder.mpaotui=(ImageView) convertView.findViewById(R.id.mpaotui);
			holder.mPaoTuiFei=(TextView) convertView.findViewById(R.id.t_paotui);
			holder.mMoney=(TextView) convertView.findViewById(R.id.t_money);
			holder.grab_text=(TextView) convertView.findViewById(R.id.grab_text);
			holder.finish_state_img=(ImageView) convertView.findViewById(R.id.finish_state_img);
			convertView.setTag(holder);
			
			
			// Tags and listeners are set only for a newly inflated row, and each row is inflated
			// in the call that fills it, so each tag equals the position this row shows.
			holder.mmphone.setTag(position);
			holder.mphone.setTag(position);
			holder.grab_text.setTag(position);
			holder.layout_details.setTag(position);
			holder.mmbusiness_address.setTag(position);
			holder.mmuser_address.setTag(position);
			

			//绑定事件
			holder.layout_details.setOnClickListener(mOnClickListener);
			holder.mmbusiness_address.setOnClickListener(mOnClickListener);
			holder.mmuser_address.setOnClickListener(mOnClickListener);
			holder.mmphone.setOnClickListener(mOnClickListener);
			holder.mphone.setOnClickListener(mOnClickListener);
			holder.grab_text.setOnClickListener(mOnClickListener);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		
		//跑腿单
		
		holder.mmOrder.setText(list.get(position).getOrder_sn());
		//商家地址
		holder.mmbusiness_address.setText(list.get(position).getShop_place());
		//店铺名
		holder.mShop.setText(list.get(position).getShop_name());
		//客户地址
		holder.mmuser_address.setText(list.get(position).getUser_address());
		//送达时间
		holder.mTextTime.setText(list.get(position).getSend_time()+"前");
		//跑腿费
		holder.mMoney.setText("￥ "+list.get(position).getErrand());

		// Send status is trimmed first, so " 2 " also counts. Statuses that Utils.isNull rejects
		// fall to the else branch and show the grab button.
		if(!Utils.isNull(list.get(position).getSend_status())&&
				list.get(position).getSend_status().trim().equals("2")){
			// Status 2 hides the grab button, so no grab tap can come from this row, and shows the
			// finished marker.
			holder.finish_state_img.setVisibility(View.VISIBLE);
			holder.grab_text.setVisibility(View.GONE);
		}else{
			// Every other status shows the grab button and hides the marker.
			holder.grab_text.setVisibility(View.VISIBLE);
			holder.finish_state_img.setVisibility(View.GONE);
		}

		
		// Both visibilities are set in either branch, so a row never shows the button and the
		// marker together.
		return convertView;
	}

	
	/**
	 * Holds one row's looked-up subviews and is stored as the row view's tag.
	 */
	private class Holder {
		private LinearLayout layout_details;
		private TextView mOrder,mmOrder;
		private TextView  mBusinessAddresss,mmbusiness_address;
		private ImageView mArrowLeft;
		private ImageView mSeller,mmSeller;
		private TextView mShop;
		private ImageView  mphone;
		private ImageView mImageUserl;
		private TextView mUserAddress,mmuser_address;
		private ImageView mmphone;
		private ImageView mTime;
		private TextView mTextTime;
		private ImageView mpaotui;
		private TextView mPaoTuiFei;
		private TextView mMoney;
		private TextView grab_text;
		private ImageView finish_state_img;//完成状态
	}
}
