/*
 * Shows the signed-in user's transaction records in one list, with three tabs (withdraw, run_free,
 * out_pay) and a marker image placed under the selected tab. The action field is the state that
 * links everything. onCreate and onClick set it, getRequestAndShowDialog turns it into a request
 * type and passes it to RequestPost, and the lifecycle methods pass it to cancelAll. Each reply
 * replaces the contents of dealRecordList, which the adapter displays. The adapter's flag is
 * switched per tab so rows render for that record kind.
 */
package com.dorrivex.BaiHuiGozone.activity.more;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dorrivex.BaiHuiGozone.BaseActivity;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.adapter.AllDealRecordAdapter;
import com.dorrivex.BaiHuiGozone.bean.DealRecordBean;
import com.dorrivex.BaiHuiGozone.exchange.Common;
import com.dorrivex.BaiHuiGozone.exchange.MoreAPI;
import com.dorrivex.BaiHuiGozone.exchange.ResultBean;
import com.dorrivex.BaiHuiGozone.exchange.VolleyInterFace;
import com.dorrivex.BaiHuiGozone.exchange.VolleyRequest;
import com.dorrivex.BaiHuiGozone.utils.MD5Util;
import com.dorrivex.BaiHuiGozone.utils.Utils;
import com.dorrivex.BaiHuiGozone.view.mylistview.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易记录
 *
 */
public class AllDealRecordActivity extends BaseActivity implements View.OnClickListener, MyListView.MyListViewListener{
	
	private TextView withdraw_text;	//提现记录
	private TextView run_free_text;	//跑分记录
	private TextView out_pay_text;	//出款支付
	private ImageView mark_img;
	private RelativeLayout back_rl;
	private MyListView order_listview;
	
	/**
	 * Gap used by animation(); because bmpW is set to a third of the screen, onCreate always
	 * computes this as 0.
	 */
	private int offset = 0;
	private int bmpW = 0;
	/**
	 * Index of the selected tab: 0 withdraw, 1 run_free, 2 out_pay. animation() multiplies it by
	 * the tab width.
	 */
	private int currIndex = 0;
	private int screenWidth;
	/**
	 * Current record kind, also handed to RequestPost and cancelAll; onClick cancels under the old
	 * value before replacing it.
	 */
	private String action = "";

	private AllDealRecordAdapter adapter;
	
	/**
	 * Shared with the adapter by reference; the success callback clears and refills this same
	 * object instead of replacing it, so the adapter keeps showing it.
	 */
	private ArrayList<DealRecordBean> dealRecordList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_deal_record_layout);
		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		withdraw_text = (TextView) findViewById(R.id.withdraw_text);
		run_free_text = (TextView) findViewById(R.id.run_free_text);
		out_pay_text = (TextView) findViewById(R.id.out_pay_text);
		mark_img = (ImageView) findViewById(R.id.mark_img);
		order_listview = (MyListView) findViewById(R.id.order_listview);
		// Pull-to-refresh only; onLoadMore is empty, so there is no paging.
		order_listview.setPullLoadEnable(false);
		order_listview.setPullRefreshEnable(true);
		order_listview.setMyListViewListenerAndDownloadID(this, 0);
		order_listview.setRefreshTime();
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		RelativeLayout.LayoutParams mar_lp = (RelativeLayout.LayoutParams) mark_img.getLayoutParams();
		// Marker width is one third of the screen so it spans exactly one tab; e.g. a 1080 px
		// screen gives 360 px and offset ((360 - 360) / 3) = 0.
		mar_lp.width = screenWidth/3;
		mark_img.setLayoutParams(mar_lp);
		bmpW =  mar_lp.width;
		offset = ((screenWidth/3) - bmpW) / 3;
		
		dealRecordList = new ArrayList<DealRecordBean>();
		adapter = new AllDealRecordAdapter(this);
		// Initial state matches the withdraw tab: adapter flag, selected text and action all start
		// on withdraw.
		adapter.setFromFlag("withdraw");
		adapter.setList(dealRecordList);
		order_listview.setAdapter(adapter);
		
		withdraw_text.setSelected(true);
		run_free_text.setSelected(false);
		out_pay_text.setSelected(false);
		back_rl.setOnClickListener(this);
		withdraw_text.setOnClickListener(this);
		run_free_text.setOnClickListener(this);
		out_pay_text.setOnClickListener(this);
		
		action = "withdraw";
		getRequestAndShowDialog();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rl:finish();
			break;
		case R.id.withdraw_text: 
			// Drops pending requests under the previous action before switching, so a late reply
			// from the old tab does not refill the list after the switch.
			HTApplication.getHttpQueues().cancelAll(action);
			action = "withdraw";
			getRequestAndShowDialog();
			
			currIndex = 0;
			animation();
			withdraw_text.setSelected(true);
			run_free_text.setSelected(false);
			out_pay_text.setSelected(false);
			// Adapter flags are "withdraw", "run" and "out", which differ from the action strings;
			// re-setting the adapter redraws rows for the new kind before the new reply arrives.
			adapter.setFromFlag("withdraw");
			order_listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			break;
		case R.id.run_free_text:
			HTApplication.getHttpQueues().cancelAll(action);
			action = "run_free";
			getRequestAndShowDialog();
			
			currIndex = 1;
			animation();
			withdraw_text.setSelected(false);
			run_free_text.setSelected(true);
			out_pay_text.setSelected(false);
			adapter.setFromFlag("run");
			order_listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			break;
		case R.id.out_pay_text:
			HTApplication.getHttpQueues().cancelAll(action);
			action = "out_pay";
			getRequestAndShowDialog();
			
			currIndex = 2;
			animation();
			withdraw_text.setSelected(false);
			run_free_text.setSelected(false);
			out_pay_text.setSelected(true);
			adapter.setFromFlag("out");
			order_listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			break;
		}
	}
	
	@Override
	public void onRefresh(int id) {
		// Reloads only the current tab, using whatever action is set.
		order_listview.setPullLoadEnable(false);
		order_listview.setRefreshTime();
		getRequestAndShowDialog();
	}

	@Override
	public void onLoadMore(int id) {

	}
	
	private void animation() {
		// Distance between tab origins, offset*3 + bmpW, which is one tab width; with a 1080 px
		// screen and currIndex 2 the marker moves to 720 px.
		int one = offset*3 +bmpW;
		
		// From and to X are equal, so the marker lands at the target without a visible slide;
		// setFillAfter keeps it there after the 300 ms.
		Animation animation = new TranslateAnimation(one*currIndex, one*currIndex,0,0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		mark_img.startAnimation(animation);
	}

	@Override
	public void getRequestAndShowDialog() {
		super.getRequestAndShowDialog();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		JSONObject obj = new JSONObject();
		// Body is JSON {id, type} with type "1", "2" or "3" for withdraw, run_free or out_pay; any
		// other action sends no type. The MD5 of the exact JSON text is sent as sign next to it.
		try {
			obj.put("id", HTApplication.getUserData("id"));
			if (action.equals("withdraw")) {
				obj.put("type", "1");
			} else if (action.equals("run_free")){
				obj.put("type", "2");
			} else if (action.equals("out_pay")){
				obj.put("type", "3");
			}
			String json = obj.toString();
			String sign = MD5Util.ToMD5(json);
			hashMap.put("sign", sign);
			hashMap.put("data", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyRequest.RequestPost(AllDealRecordActivity.this,
				Common.HTTP_GETDEALRECORD, action, hashMap,
				new VolleyInterFace(this,
						VolleyInterFace.mSuccessListener,
						VolleyInterFace.mErrorListener) {

					@Override
					public void onMySuccess(String result) {
						// The error path sends the same two messages, so the list's handler gets 0
						// and 1 whatever the outcome.
						getDissmissDialog();
						order_listview.cHandler.sendEmptyMessage(0);
						order_listview.cHandler.sendEmptyMessage(1);
						// Cleared before the status check, so a null result or a status other than
						// "1" adds no rows.
						dealRecordList.clear();
						ResultBean resultBean = MoreAPI.getAllRecordDeals(result);
						if (resultBean != null) {
							if(resultBean.getStatus() != null && resultBean.getStatus().trim().equals("1") ){
								ArrayList<DealRecordBean> list = resultBean.getRecordList();
								dealRecordList.addAll(list);
								adapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onMyError(VolleyError error) {
						getDissmissDialog();
						order_listview.cHandler.sendEmptyMessage(0);
						order_listview.cHandler.sendEmptyMessage(1);
					}
				});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onPause and onStop do the same: when Utils.isNull(action) is false, requests under the
		// current action are cancelled once the screen leaves the foreground.
		if(!Utils.isNull(action)) {
			HTApplication.getHttpQueues().cancelAll(action);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(!Utils.isNull(action)){
		HTApplication.getHttpQueues().cancelAll(action);
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		if(!Utils.isNull(action)){
		HTApplication.getHttpQueues().cancelAll(action);
		}
	}
}
