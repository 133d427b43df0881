/*
 * Shows the user's orders in two tabs, in progress and finished, and from each row lets the user
 * open details, call the shop or customer, open a map, confirm delivery or pay, by balance,
 * Alipay, UnionPay or WeChat. Every server call goes through getRequestAndShowDialog, which reads
 * the shared action field to choose the endpoint and JSON body, and the response callback reads
 * the same field to choose how to handle the reply. onClick sets action and the selected orderBean
 * before calling it. Alipay results come back through mHandler from a worker thread, and UnionPay
 * results through onActivityResult. A successful payment or delivery reloads the in-progress list.
 */
package com.dorrivex.BaiHuiGozone.activity.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.dorrivex.BaiHuiGozone.BaseFragment;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.activity.MainActivity;
import com.dorrivex.BaiHuiGozone.activity.run.MapActivity;
import com.dorrivex.BaiHuiGozone.adapter.OrderDoingAdapter;
import com.dorrivex.BaiHuiGozone.adapter.RunAdapter;
import com.dorrivex.BaiHuiGozone.bean.OrderBean;
import com.dorrivex.BaiHuiGozone.exchange.MoreAPI;
import com.dorrivex.BaiHuiGozone.exchange.ResultBean;
import com.dorrivex.BaiHuiGozone.exchange.VolleyInterFace;
import com.dorrivex.BaiHuiGozone.exchange.VolleyRequest;
import com.dorrivex.BaiHuiGozone.pay.PayResult;
import com.dorrivex.BaiHuiGozone.pay.PayUtil;
import com.dorrivex.BaiHuiGozone.utils.MD5Util;
import com.dorrivex.BaiHuiGozone.utils.Utils;
import com.dorrivex.BaiHuiGozone.view.base.DoPhonePopupWind;
import com.dorrivex.BaiHuiGozone.view.base.PassWordPopipWindow;
import com.dorrivex.BaiHuiGozone.view.base.PayWayPopupWindow;
import com.dorrivex.BaiHuiGozone.view.base.PhonePopupWindow;
import com.dorrivex.BaiHuiGozone.view.mylistview.MyListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.teltetra.common.utils.ToastUtils;
import com.teltetra.fg.IFGFragmentListener;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.sourceforge.simcpux.MD5;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Acts as the click listener for its own tabs, for both list adapters and for all four popups, so
 * every row button and popup button arrives in the one onClick switch and is told apart by view
 * id.
 */
public class OrderFragmentActvity extends BaseFragment implements View.OnClickListener, MyListView.MyListViewListener{
	
	/** Fragment的根视图 */
	private View v;
	/**动画图片当前位置*/
	private int offset = 0;
	/**动画图片宽度位置*/
	private int bmpW = 0;
	/**动画图片当前第几页*/
	private int currIndex = 0;
	/**屏幕宽度*/
	private int screenWidth;
	/**显示动画图片*/
	private ImageView mark_img;
	
	/**已完成*/
	private TextView finish_text;
	/**进行中*/
	private TextView doing_text;
	/**
	 * Selects the request and the response branch: one of "doing", "finish", "sure_order",
	 * "deal_pay", "zhifubao_pay", "bank_pay" or "weixin_pay". It is also the tag passed to
	 * cancelAll in onPause and onDestroy, so only requests under the current value are cancelled
	 * there.
	 */
	private String action = "doing";
	/**
	 * Set by each branch of getRequestAndShowDialog just before the post.
	 */
	private String HTTP_URL = "";
	private OrderDoingAdapter doingAdapter;
	private MyListView order_listview;
	/**
	 * One list instance shared by doingAdapter and runAdapter, both given it in onCreateView, so
	 * clearing or filling it changes whichever adapter is on screen.
	 */
	private ArrayList<OrderBean> orderList = null;
	private PayWayPopupWindow popupWindow;
	private PhonePopupWindow phonePopupWindow = null;
	private DoPhonePopupWind doPhonePopupWind = null;
	
	//finish
	private RunAdapter runAdapter;
	
	/**
	 * Number dialed when sure_text is tapped; set from the customer's phone or from one of the
	 * three shop contacts.
	 */
	private String do_phone_num = "";
	private int position = 0;
	/**
	 * The order of the row last tapped; the payment, delivery and phone-choice buttons all act on
	 * it, so a row click must come before them.
	 */
	private OrderBean orderBean = null;
	Map<String, String> resultunifiedorder;
	private PassWordPopipWindow passWordPopipWindow;
	
	/**
	 * Balance-payment password read from the password popup; sent only in the "deal_pay" body.
	 */
	private String deal_pay_pw;
	IWXAPI msgApi = null;

	/**Alipay info*/
	private PayUtil payUtil;
	/**
	 * Message code that the Alipay worker thread in payStaue uses to post its result to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private String notify_url;
	/**
	 * Result map of the WeChat prepay request; only its prepay_id entry is read.
	 */
	private HashMap<String, String> payHashMap;
	/**
	 * Created afresh in weixinOrderPay before genAppSign appends the string it signs, so
	 * genAppSign needs weixinOrderPay to have run first.
	 */
	private StringBuffer sb;
	private String mPrepayId;
	
	/**
	 * Bound to the Looper of the thread that constructs the fragment. It receives the Alipay
	 * result string that payStaue posts from its worker thread, so the toasts and the list reload
	 * run on that thread, not the worker.
	 */
	@SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				PayResult payResult = new PayResult((String) msg.obj);
				/**对于支付结果，请商户依赖服务端的异步通知结果。*/
				@SuppressWarnings("unused")
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// Reloads the in-progress list after a confirmed payment so the paid order
					// shows its new state.
					action = "doing";
					getRequestAndShowDialog();
					ToastUtils.showTextToast(getActivity(),"支付成功");
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						ToastUtils.showTextToast(getActivity(),"支付结果确认中");
					} else {
						// 其他值判断为支付失败
						ToastUtils.showTextToast(getActivity(),"支付失败");
					}
				}
				break;
			}
		}
	};
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity forwards results to this listener as three varargs, request code,
		// result code and Intent in that order, and the casts rely on that order.
		setFragmentListener(new IFGFragmentListener() {
			@Override
			public void onResume() {
				
			}

			@Override
			public void onActivityResult(Object... arg0) {
				OrderFragmentActvity.this.onActivityResult((Integer) arg0[0], (Integer) arg0[1], (Intent) arg0[2]);
			}
		});
	}
	
	@Override
	public void onResume() {
		// Each resume returns the screen to the in-progress tab: the shared list is emptied, the
		// marker jumps back to index 0 and a fresh "doing" request is sent, whatever tab was open
		// before.
		super.onResume();
		orderList.clear();
		order_listview.setAdapter(doingAdapter);
		doingAdapter.notifyDataSetChanged();
		currIndex = 0;
		animation();
		finish_text.setSelected(false);
		doing_text.setSelected(true);
		// Lets the main activity's pop-back listener, if one is set, run its own resume logic.
		IFGFragmentListener mListener = MainActivity.getInstance().getPopBackListener();
		if(mListener!=null){
			mListener.onResume();
		}
		action = "doing";
		getRequestAndShowDialog();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels queued requests whose tag equals the current action string.
		HTApplication.getHttpQueues().cancelAll(action);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated once and kept. Widgets, adapters, popups and the first "doing"
		// request are all set up only on that first call.
		if (v == null) {
			v = inflater.inflate(R.layout.order_frame_layout, null);
			
			finish_text = (TextView) v.findViewById(R.id.finish_text);
			doing_text = (TextView) v.findViewById(R.id.doing_text);
			
			mark_img = (ImageView) v.findViewById(R.id.mark_img);
			
			
			order_listview = (MyListView) v.findViewById(R.id.order_listview);
			doingAdapter = new OrderDoingAdapter(getActivity());
			orderList = new ArrayList<OrderBean>();
			
			runAdapter = new RunAdapter(getActivity());
			
			doingAdapter.setOrderList(orderList);
			order_listview.setAdapter(doingAdapter);
			doingAdapter.setMonclickListener(this);
			
			runAdapter.setMonclickListener(this);
			runAdapter.setOrderArrayList(orderList);
			/** initiation*/
			this.popupWindow = new PayWayPopupWindow(getActivity(), this);
			this.phonePopupWindow = new PhonePopupWindow(getActivity(), this);
			this.doPhonePopupWind = new DoPhonePopupWind(getActivity(), this);
			this.passWordPopipWindow = new PassWordPopipWindow(getActivity(), this);
			payUtil = new PayUtil();

			order_listview.setPullLoadEnable(false);
			order_listview.setPullRefreshEnable(true);
			order_listview.setMyListViewListenerAndDownloadID(this, 0);
			order_listview.setRefreshTime();
			
			/** get screen width */
			DisplayMetrics dm = getResources().getDisplayMetrics();
			screenWidth = dm.widthPixels;
			exsample_one();
			
			finish_text.setSelected(false);
			doing_text.setSelected(true);
			
			finish_text.setOnClickListener(this);
			doing_text.setOnClickListener(this);
			
			action = "doing";
			getRequestAndShowDialog();
		} else {
			// A view can have only one parent, so the cached root is detached from its old
			// container before it is returned for reuse.
			ViewGroup parent = (ViewGroup) v.getParent();
			if (parent != null) {
				parent.removeView(v);
			}
		}
		return v;
	}
	
	@Override
	public void onRefresh(int id) {
		// Pull-to-refresh reloads the tab shown by currIndex, where 0 is in progress and 1 is
		// finished.
		order_listview.setPullLoadEnable(false);
		order_listview.setRefreshTime();
		action = currIndex == 0 ? "doing" : "finish";
		getRequestAndShowDialog();
	}

	@Override
	public void onLoadMore(int id) {

	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops pending requests under the current action when the fragment leaves the screen.
		HTApplication.getHttpQueues().cancelAll(action);
	}
	
	@Override
	public void onClick(View v) {
		int position;
		switch (v.getId()) {
		case R.id.cancel_text:
			if (doPhonePopupWind != null) { 
				doPhonePopupWind.dismiss(); 	 
			}
			break;

		case R.id.sure_text:
			Utils.callPhone(getActivity().getApplicationContext(), do_phone_num);
			break;
			
		case R.id.layout_details:/**完成*/
		case R.id.layout_details_doing:
			// The row adapters put the row index in the view's tag, and that index selects the
			// order from orderList.
			position = (Integer) v.getTag();
			Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
			intent.putExtra("orderBean", orderList.get(position));
			startActivity(intent);
			break;
			
		case R.id.mphone:/**系统指定商家的电话*/
			position = (Integer) v.getTag();
			orderBean = orderList.get(position);
			if (orderBean != null) {
				// The three shop contacts fill the phone chooser; tapping phone1_text to
				// phone3_text later copies the chosen one into do_phone_num.
				phonePopupWindow.setPhones(orderBean.getShop_contect1(), orderBean.getShop_contect2(), orderBean.getShop_contect3());
			}
			phonePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
			
		case R.id.mmphone:/**系统指定用户的电话*/
			position = (Integer) v.getTag();
			orderBean = orderList.get(position);
			if (orderBean != null) {
				doPhonePopupWind.setPhones(orderBean.getUser_phone());
				do_phone_num = orderBean.getUser_phone();
			}
			doPhonePopupWind.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
			
		case R.id.nav_mmbusiness_address:/**指定商家的地址*/
			position = (Integer) v.getTag();
			orderBean = orderList.get(position);
			Intent naviIntent = new Intent(getActivity(), MapActivity.class);
			naviIntent.putExtra("longitude", orderBean.getShop_longitude());
			naviIntent.putExtra("latitude", orderBean.getShop_latitude());
			naviIntent.putExtra("address", orderBean.getShop_place());
			naviIntent.putExtra("from", "order");
			startActivity(naviIntent);
			break;
			
		case R.id.nav_mmuser_address:/**指定用户的地址*/
			position = (Integer) v.getTag();
			orderBean = orderList.get(position);
			
			Intent naviIntent1 = new Intent(getActivity(), MapActivity.class);
			naviIntent1.putExtra("longitude", orderBean.getUser_longitude());
			naviIntent1.putExtra("latitude", orderBean.getUser_latitude());
			naviIntent1.putExtra("address", orderBean.getUser_address());
			naviIntent1.putExtra("from", "order");
			startActivity(naviIntent1);
			break;
			
		case R.id.agency_btn_text:/**点击代付款*/
			position = (Integer) v.getTag();
			orderBean = orderList.get(position);
			// The pay popup opens only when pay_status is "0"; "1" and any other value do nothing.
			if (!orderBean.getPay_status().equals("1")) {
				if (orderBean.getPay_status().equals("0")) {
					popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				}
			}
			break;
			
		case R.id.sure_btn_text:/**点击确定送达*/
			// The action is set before the pay check, so it stays "sure_order" even when no
			// request is sent.
			action = "sure_order";
			position = (Integer) v.getTag();
			orderBean = orderList.get(position);
			// Delivery can be confirmed only for an order whose trimmed pay_status is "1".
			if (orderBean.getPay_status().trim().equals("1")) {
				getRequestAndShowDialog();
			}
			break;
			
		case R.id.doing_text:/**进行中*/
			// Switching tabs empties the shared list first, so old rows never show under the new
			// adapter while the new request is running, and it cancels the other tab's pending
			// request.
			orderList.clear();
			order_listview.setAdapter(doingAdapter);
			doingAdapter.notifyDataSetChanged();
			currIndex = 0;
			animation();
			finish_text.setSelected(false);
			doing_text.setSelected(true);
			HTApplication.getHttpQueues().cancelAll("finish");
			action = "doing";
			getRequestAndShowDialog();
			break;
		
		case R.id.finish_text:/**已完成*/
			orderList.clear();
			order_listview.setAdapter(runAdapter);
			runAdapter.notifyDataSetChanged();
			currIndex = 1;
			animation();
			finish_text.setSelected(true);
			doing_text.setSelected(false);
			HTApplication.getHttpQueues().cancelAll("doing");
			action = "finish";
			getRequestAndShowDialog();
			break;
			
		case R.id.deal_pay_btn:/**余额支付*/
			// The balance request is not sent here. It is sent from sure_pay_text once a password
			// is entered, and that step relies on action still being "deal_pay".
			action = "deal_pay";
			popupWindow.dismiss();
			passWordPopipWindow.showAtLocation(v, Gravity.BOTTOM,0, 0);
			
			/** Show money and only read */
			passWordPopipWindow.setMoney(orderBean.getPaymoney());
			passWordPopipWindow.setDissmiss(true);
			break;
		
		case R.id.zhifubao_pay_btns:/**支付宝支付*/
			popupWindow.dismiss();
			action = "zhifubao_pay";
			getRequestAndShowDialog();
			break;
		
		case R.id.bank_pay_btns:/**银联支付*/
			popupWindow.dismiss();
			action = "bank_pay";
			getRequestAndShowDialog();
			break;
			
		case R.id.weixin_pay_btns:/**微信支付*/
			popupWindow.dismiss();
			// An amount counts as zero only when it is null or empty, or is exactly "0.00", "0.0"
			// or "0"; in those cases no request is sent.
			if (Utils.isNull(orderBean.getPaymoney()) || orderBean.getPaymoney().equals("0.00") || orderBean.getPaymoney().equals("0.0") || orderBean.getPaymoney().equals("0")) {
				ToastUtils.showTextToast(getActivity(), "支付金额不能为0");
			} else {
				action = "weixin_pay";
				getRequestAndShowDialog();
			}
			break;

		case R.id.phone1_text:
			do_phone_num = orderBean.getShop_contect1();
			if (phonePopupWindow != null) {
				phonePopupWindow.dismiss();
			}
			doPhonePopupWind.setPhones(do_phone_num);
			doPhonePopupWind.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
			
		case R.id.phone2_text:
			do_phone_num = orderBean.getShop_contect2();
			if (phonePopupWindow != null) {
				phonePopupWindow.dismiss();
			}
			doPhonePopupWind.setPhones(do_phone_num);
			doPhonePopupWind.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
			
		case R.id.phone3_text:
			do_phone_num = orderBean.getShop_contect3();
			if (phonePopupWindow != null) {
				phonePopupWindow.dismiss();
			}
			doPhonePopupWind.setPhones(do_phone_num);
			doPhonePopupWind.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;

		case R.id.sure_pay_text:
			deal_pay_pw = passWordPopipWindow.getpwContent();
			passWordPopipWindow.dismiss();
			if (!Utils.isNull(deal_pay_pw)) {
				// Only the length is checked, so the password must be exactly six characters;
				// "12345" shows the six-digit toast and "123456" sends the request.
				if (deal_pay_pw.length() == 6) {
					getRequestAndShowDialog();
				} else {
					ToastUtils.showTextToast(getActivity(), "支付密码必须为六位数");
				}
			} else {
				ToastUtils.showTextToast(getActivity(), "支付密码不能为空");
			}
			break;
		
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("R_SUCCESS")) {
				ToastUtils.showTextToast(getActivity()," 支付成功!");
				action = "doing";
				getRequestAndShowDialog();
			} else if (str.equalsIgnoreCase("R_FAIL")) {
				ToastUtils.showTextToast(getActivity(),"支付失败!");
			} else if (str.equalsIgnoreCase("R_CANCEL")) {
				ToastUtils.showTextToast(getActivity(),"你已取消了本次订单的支付!");
			}

		}
	}
	
	/**
	 * 初始化动画
	 */
	private void exsample_one() {
		/** get the computed width of imageview */
		RelativeLayout.LayoutParams mar_lp = (RelativeLayout.LayoutParams) mark_img.getLayoutParams();
		// Makes the tab marker half the screen wide. With bmpW equal to screenWidth / 2, offset
		// always works out to 0; for a 1080 px screen, bmpW is 540 and offset is 0.
		mar_lp.width = screenWidth / 2;
		mark_img.setLayoutParams(mar_lp);
		bmpW = mar_lp.width;
		offset = ((screenWidth / 2) - bmpW) / 2;
	}
	
	private void animation() {

		// One step is a tab's width. The from and to X values are equal, so the marker jumps
		// rather than slides, and setFillAfter keeps it there. With bmpW 540 and currIndex 1 it
		// sits at x = 540; with currIndex 0 it sits at x = 0.
		int one = offset * 2 + bmpW;
		Animation animation = new TranslateAnimation(currIndex * one, currIndex * one, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		mark_img.startAnimation(animation);
	}
	
	@Override
	public void getRequestAndShowDialog() {
		super.getRequestAndShowDialog();
		// Every branch sends the same two form fields: data, the JSON body as a string, and sign,
		// the MD5 of that string as returned by MD5Util.ToMD5.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		JSONObject obj = new JSONObject();
		if (action.equals("doing")) {
			HTTP_URL = "http://www.shop.example/errand/getWinOrder/";
			try {
				obj.put("id", HTApplication.getUserData("id"));
				// "doing" and "finish" post to the same endpoint and differ only in status, "1"
				// for doing and "2" for finish.
				obj.put("status", "1");
				String data = obj.toString();
				String sign = MD5Util.ToMD5(data);
				hashMap.put("sign", sign);
				hashMap.put("data", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (action.equals("finish")) {
			HTTP_URL = "http://www.shop.example/errand/getWinOrder/";
			try {
				obj.put("id", HTApplication.getUserData("id"));
				obj.put("status", "2");
				String data = obj.toString();
				String sign = MD5Util.ToMD5(data);
				hashMap.put("sign", sign);
				hashMap.put("data", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (action.equals("weixin_pay")){
			HTTP_URL = "http://www.shop.example/AppPay/frontConsumer/";
			try {
				obj.put("id", orderBean.getOrder_id());
				// The payment endpoint is shared, and code tells the method: 4 for WeChat here, 2
				// for UnionPay, 5 for balance with the password added, and 3 for Alipay.
				obj.put("code", "4");
				String data = obj.toString();
				String sign = MD5Util.ToMD5(data);
				hashMap.put("sign", sign);
				hashMap.put("data", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (action.equals("bank_pay")) {
			HTTP_URL = "http://www.shop.example/AppPay/frontConsumer/";
			try {
				obj.put("id", orderBean.getOrder_id());
				obj.put("code", "2");
				String data = obj.toString();
				String sign = MD5Util.ToMD5(data);
				hashMap.put("sign", sign);
				hashMap.put("data", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (action.equals("deal_pay")) {
			HTTP_URL = "http://www.shop.example/AppPay/frontConsumer/";
			try {
				obj.put("id", orderBean.getOrder_id());
				obj.put("code", "5");
				obj.put("paypassword", deal_pay_pw);
				String data = obj.toString();
				String sign = MD5Util.ToMD5(data);
				hashMap.put("sign", sign);
				hashMap.put("data", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (action.equals("sure_order")) {
			HTTP_URL = "http://www.shop.example/errand/finishOrder/";
			try {
				obj.put("id", orderBean.getOrder_id());
				obj.put("order_sn", orderBean.getOrder_sn());
				String data = obj.toString();
				String sign = MD5Util.ToMD5(data);
				hashMap.put("sign", sign);
				hashMap.put("data", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (action.equals("zhifubao_pay")) {
			HTTP_URL = "http://www.shop.example/AppPay/frontConsumer/";
			try {
				obj.put("id", orderBean.getOrder_id());
				obj.put("code", "3");
				String data = obj.toString();
				String sign = MD5Util.ToMD5(data);
				hashMap.put("sign", sign);
				hashMap.put("data", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The callback reads the field action when the reply arrives, not the value it had when
		// the request was sent, so the branch taken follows whatever action holds at that moment.
		VolleyRequest.RequestPost(getActivity(), HTTP_URL, action, hashMap, new VolleyInterFace(getActivity(), VolleyInterFace.mSuccessListener, VolleyInterFace.mErrorListener) {
			HashMap<String, String> map = null;
			@Override
			public void onMySuccess(String result) {
				getDissmissDialog();
				// The error path sends the same two messages, so the list receives them however
				// the request ends.
				order_listview.cHandler.sendEmptyMessage(0);
				order_listview.cHandler.sendEmptyMessage(1);
				ResultBean resultBean;
				if (action.equals("finish")) {
					resultBean = MoreAPI.getOrder(result);
					// The list is replaced only when the parsed status is "1"; any other reply
					// leaves the list as it was, which after a tab switch is empty.
					if (resultBean != null && !Utils.isNull(resultBean.getStatus()) && resultBean.getStatus().equals("1")) {
						ArrayList<OrderBean> list = resultBean.getOrderList();
						orderList.clear();
						if (list != null && list.size() > 0) {
							orderList.addAll(list);
						}
						order_listview.setPullLoadEnable(false);
						order_listview.setAdapter(runAdapter);
						runAdapter.notifyDataSetChanged();
					}

				} else if (action.equals("doing")) {
					resultBean = MoreAPI.getOrder(result);
					if (resultBean != null && !Utils.isNull(resultBean.getStatus()) && resultBean.getStatus().equals("1")) {
						ArrayList<OrderBean> list = resultBean.getOrderList();
						orderList.clear();
						if (list != null && list.size() > 0) {
							orderList.addAll(list);
						}
						order_listview.setPullLoadEnable(false);
						order_listview.setAdapter(doingAdapter);
						doingAdapter.notifyDataSetChanged();
					}

				} else if (action.equals("weixin_pay")) {
					resultBean = MoreAPI.getVerify(result);
					if(resultBean!=null && !Utils.isNull(resultBean.getStatus()) && resultBean.getStatus().equals("1")) {
						payHashMap = resultBean.getResultMap();
						if (payHashMap != null) {
				        	mPrepayId = payHashMap.get("prepay_id");
				        	// The API is created and registered with the app id before the install
				        	// check, and weixinOrderPay later calls sendReq on this same object.
				        	msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
				        	msgApi.registerApp("YOUR_WX_APP_ID");
				            if (msgApi.isWXAppInstalled()) {
				            	weixinOrderPay();
				            } else {
				            	ToastUtils.showTextToast(getActivity(), "抱歉，您尚未安装微信");
				            }
				        } else {
				        	ToastUtils.showTextToast(getActivity(), "调用微信支付失败");
				        }
					} else if(resultBean!=null && !Utils.isNull(resultBean.getStatus()) && resultBean.getStatus().equals("0")) {
						ToastUtils.showTextToast(getActivity(), "目前暂不支持微信支付");
					}

				} else if (action.equals("bank_pay")) {
					map = MoreAPI.getYinLian(result);
					// On status "1", the "data" entry of the reply is handed to the UnionPay
					// plug-in; the outcome is read in onActivityResult from its pay_result extra.
					if(map != null && map.get("status").toString().trim().equals("1")) {
						String serverMode = "00";
						UPPayAssistEx.startPayByJAR(getActivity(), PayActivity.class, null, null, map.get("data"), serverMode);
					} else {
						ToastUtils.showTextToast(getActivity(), "调起银联支付失败");
					}

				} else if (action.equals("deal_pay")) {
					// The four outcomes are told apart by status "1" for success and then by
					// errorCode; any other reply falls through to the generic failure toast.
					map = MoreAPI.getOnyHaveJson(result.trim()).getResultMap();
					if (map != null) {
						if (!Utils.isNull(map.get("status")) && map.get("status").equals("1")) {//支付成功
							ToastUtils.showTextToast(getActivity(), "支付成功");
							// Sets action to "doing" before the call, so this reload and its reply
							// take the in-progress branch.
							action = "doing";
							getRequestAndShowDialog();
						} else if (!Utils.isNull(map.get("errorCode")) && map.get("errorCode").equals("40036")) {//密码不能为空
							ToastUtils.showTextToast(getActivity(), "支付密码不能为空");
						} else if (!Utils.isNull(map.get("errorCode")) && map.get("errorCode").equals("43002")) {//已经付过款了
							ToastUtils.showTextToast(getActivity(), "您已经支付过了");
						}else if (!Utils.isNull(map.get("errorCode")) && map.get("errorCode").equals("40035")) {//密码错误
							ToastUtils.showTextToast(getActivity(), "您的支付密码错误");
						}else {
							ToastUtils.showTextToast(getActivity(), "支付失败");
						}
					}

				} else if (action.equals("sure_order")) {
					map = MoreAPI.getOnyHaveJson(result).getResultMap();
					if (map != null) {
						if (!Utils.isNull(map.get("status")) && map.get("status").equals("1")) {
							ToastUtils.showTextToast(getActivity(), "订单已确认送达");
							action = "doing";
							getRequestAndShowDialog();
						} else if (!Utils.isNull(map.get("status")) && map.get("status").equals("0")) {
							ToastUtils.showTextToast(getActivity(), "确认送达失败");
						}else if (!Utils.isNull(map.get("status")) && map.get("status").equals("-1")) {
							ToastUtils.showTextToast(getActivity(), "系统繁忙");
						}
					}

				} else if(action.equals("zhifubao_pay")){
					resultBean = MoreAPI.getVerify(result);
					if(resultBean!=null && !Utils.isNull(resultBean.getStatus()) && resultBean.getStatus().equals("1")){
						map = resultBean.getResultMap();
						if(map!=null){
							String resutlurl = map.get("return_url");
							// The return URL must be set on payUtil before paying builds the order
							// string. The shop name, the server's description and amount, and the
							// order id go into that string.
							payUtil.setResultUrl(resutlurl);
							String payInfo = payUtil.paying(orderBean.getShop_name(), map.get("desc"), map.get("amount"), orderBean.getOrder_id());
							payStaue(payInfo);
						}
					} else if (resultBean != null && "-1".equals(resultBean.getStatus())) {
						ToastUtils.showTextToast(getActivity(), "系统繁忙");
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
	
	private void weixinOrderPay() {
    	// Without a prepay id from the server nothing is sent to WeChat, and only a toast is
    	// shown.
    	if(!Utils.isNull(mPrepayId)){
    		sb=new StringBuffer();
    		PayReq req = new PayReq();
    		req.appId = "YOUR_WX_APP_ID";
    		req.partnerId = "YOUR_WX_MCH_ID";
    		req.prepayId = mPrepayId;
    		req.packageValue = "Sign=WXPay";
    		req.nonceStr = genNonceStr();
    		req.timeStamp = String.valueOf(genTimeStamp());
    		
    		// Fields are added with their names in ascending order, and genAppSign joins them in
    		// list order, so the signed string follows this exact order.
    		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
    		signParams.add(new BasicNameValuePair("appid", req.appId));
    		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
    		signParams.add(new BasicNameValuePair("package", req.packageValue));
    		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
    		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
    		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
    		req.sign = genAppSign(signParams);
    		msgApi.registerApp("YOUR_WX_APP_ID");
    		msgApi.sendReq(req);
    		
    	}else{
    		ToastUtils.showTextToast(getActivity(), "获取预支付订单失败");
    	}
	}
	
	private String genAppSign(List<NameValuePair> params) {
		// Builds "name=value&" for each pair in list order, then appends "key=" and the API key,
		// and signs the MD5 hex of that string in upper case. For the six pairs built in
		// weixinOrderPay the string reads
		// appid=…&noncestr=…&package=…&partnerid=…&prepayid=…&timestamp=…&key=….
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WX_API_KEY");

		// Writes into the field sb, not the local builder, so weixinOrderPay must create that
		// field before calling this method.
		this.sb.append("sign str\n" + sb.toString() + "\n\n");
		String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		Log.e("orion", "genAppSign--" + appSign);

		return appSign;
	}
	
    private long genTimeStamp() {
    	// Whole seconds since the epoch, with the milliseconds dropped; 5,999 ms gives 5.
    	return System.currentTimeMillis() / 1000;
    }
    
    private String genNonceStr() {
		Random random = new Random();
		// Takes a random int from 0 to 9999 as decimal text and returns the MD5 hex of those
		// bytes.
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
	}
    
    /**
     * Flattens XML into a map from element name to its text, skipping the root "xml" element; a
     * repeated name keeps its last value. nextText moves the parser to the element's end tag, so
     * the following next call resumes after it. Any parse error, such as an element that holds
     * child elements, is logged and gives null instead of a map.
     */
    public Map<String, String> decodeXml(String content) {

		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				String nodeName = parser.getName();
				switch (event) {
					case XmlPullParser.START_TAG:
	
						if (!"xml".equals(nodeName)) {
							xml.put(nodeName, parser.nextText());
						} 
						break;
					default:
						break;
				}
				event = parser.next();
			}

			return xml;
		} catch (Exception e) {
			Log.e("orion", "decodeXml--" + e.toString());
		}
		return null;
	}
	
	/** 工作线程 */
	private void payStaue(String payInfo) {
		final String orderInfo = payInfo;
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// PayTask.pay blocks until the Alipay flow ends, so it runs on this new thread,
				// and its result string goes back through mHandler under SDK_PAY_FLAG.
				PayTask alipay = new PayTask(getActivity());
				String result = alipay.pay(orderInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
}
