/*
 * Binds a list of deal records to rows of item_all_deal_record_layout, each showing a formatted
 * time and the amount with a leading minus sign. setList supplies the records and setFromFlag
 * picks one of three row styles ("withdraw", "run", "out"). getView applies the style by showing
 * or hiding the order number, the divider and the bottom block. Neither setter calls
 * notifyDataSetChanged, so the caller refreshes the list view after changing them.
 */
package com.dorrivex.BaiHuiGozone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.bean.DealRecordBean;
import com.teltetra.common.utils.DateUtils;

import java.util.ArrayList;

public class AllDealRecordAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<DealRecordBean> list;
	/**
	 * Row-style flag compared with equals in getView. It starts empty, so an unset flag matches no
	 * branch, and passing null to setFromFlag would make getView throw.
	 */
	private String from="";
	

	/**
	 * 构造函数 
	 * @param context
	 * */
	public AllDealRecordAdapter(Context context) {
		this.context = context;
	}
	
	
	/**
	 * 设置数据
	 * @param list
	 * */
	public  void  setList(ArrayList<DealRecordBean> list){
		// Stored by reference; a null list makes getCount report zero rows.
		this.list=list;
	}
	
	/**
	 * 设置从哪里来的
	 * @param from
	 * */
	public void setFromFlag(String from){
		this.from=from;
	}
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the DealRecordBean at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// 每次都重新创建条目视图
		if (holder == null) {
			holder = new Holder();
			// Inflated with a null parent, so the layout_* attributes on the row's root are not
			// applied as layout params.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_all_deal_record_layout, null);
			holder.time_text=(TextView) convertView.findViewById(R.id.time_text); //交易时间
			holder.order_text=(TextView) convertView.findViewById(R.id.order_text);//订单编号
			holder.name_text=(TextView) convertView.findViewById(R.id.name_text);
			holder.number_text=(TextView) convertView.findViewById(R.id.number_text);//交易金额
			holder.bottom_rl=(RelativeLayout) convertView.findViewById(R.id.bottom_rl);
			holder.free_money_text=(TextView) convertView.findViewById(R.id.free_money_text);//跑腿费
			holder.line1=convertView.findViewById(R.id.line1);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// Any flag other than these three leaves the row's visibility as the layout inflates it,
		// and only the time and amount are filled in.
		if(from.equals("withdraw")){ //提现
			holder.order_text.setVisibility(View.GONE);
			holder.line1.setVisibility(View.GONE);
			holder.bottom_rl.setVisibility(View.GONE);
		
		}else if(from.equals("run")){ //跑腿
			holder.line1.setVisibility(View.VISIBLE);
			holder.bottom_rl.setVisibility(View.VISIBLE);
			holder.order_text.setVisibility(View.GONE);
			// Commission is shown with a leading minus, e.g. 3.5 becomes -3.5.
			holder.free_money_text.setText("-"+list.get(position).getCommission());  //跑腿
		}else if(from.equals("out")){
			holder.order_text.setVisibility(View.VISIBLE);
			holder.line1.setVisibility(View.GONE);
			holder.bottom_rl.setVisibility(View.GONE);
			holder.order_text.setText("订单号 "+ list.get(position).getOrder());
			
		}
		String  time  ="";
		// A zero or negative timestamp leaves the time text empty instead of formatting it.
		if(list.get(position).getTime() > 0 ){ //时间如果大于0
			time =  DateUtils.timeStamp2format(list.get(position).getTime());
		}
		holder.time_text.setText(time);
		// The amount is always shown as an outflow: a value of 20 displays as -20.
		holder.number_text.setText("-"+list.get(position).getValue());
		return convertView;
	}
	
	
	/**
	 * Holds one row's looked-up subviews and is stored as the row view's tag.
	 */
	private class Holder{
		private TextView  time_text,order_text,name_text,number_text,free_money_text;
		private  RelativeLayout bottom_rl;
		private View  line1;
		
	}


}
