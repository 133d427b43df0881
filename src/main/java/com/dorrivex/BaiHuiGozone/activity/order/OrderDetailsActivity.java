/*
 * Shows one order's details. onCreate takes an OrderBean from the Intent under "orderBean", binds
 * an empty goods list to a DishesDetailsAdapter and fetches at once. The fetch posts the order id
 * and order_sn with an MD5 sign, tagged "detailsPOST". On status "1" the reply map fills the text
 * views and its goods list refills the adapter. The phone icon opens DoPhonePopupWind, whose
 * cancel_text and sure_text clicks return to onClick. A PayTask flow runs on a worker thread and
 * reports through mHandler.
 */
package com.dorrivex.BaiHuiGozone.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.dorrivex.BaiHuiGozone.BaseActivity;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.adapter.DishesDetailsAdapter;
import com.dorrivex.BaiHuiGozone.bean.GoodsBean;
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
import com.teltetra.common.utils.DateUtils;
import com.teltetra.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 订单详情
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView order_text;
	
	private TextView time_text;
	
	private TextView userName_text;
	
	private TextView userPhone_text;
	
	private ImageView image_phone;
	
	private ListView details_listView;
	
	private TextView paotuifei_text;
	
	private TextView total_feel_text;
	
	private TextView beizhu_text;
	
	private TextView address_text;
	
	private ImageButton leftImageButton;
	
	private RelativeLayout back_rl;
	
	/**
	 * May be null if the Intent lacks the extra; getRequestAndShowDialog then builds and sends
	 * nothing.
	 */
	private OrderBean orderBean;
	
	private DoPhonePopupWind doPhonePopupWind = null;
	
	private DishesDetailsAdapter adapter;
	
	private PayUtil payUtil;
	
	/**
	 * Message.what value used by payStaue's worker thread so mHandler can recognise the pay
	 * result.
	 */
	private static final int SDK_PAY_FLAG = 1;
	
	/**
	 * The same instance is handed to the adapter in onCreate, so the reply updates it in place
	 * with clear then addAll. Assigning a new list here would detach it from the adapter.
	 */
	private ArrayList<GoodsBean> goodsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_order_detail);
		
		order_text = (TextView) this.findViewById(R.id.order_text);
		
		time_text = (TextView) this.findViewById(R.id.time_text);
		
		userName_text = (TextView) this.findViewById(R.id.userName_text);
		
		userPhone_text = (TextView) this.findViewById(R.id.userPhone_text);
		
		image_phone = (ImageView) this.findViewById(R.id.image_phone);
		
		details_listView = (ListView) this.findViewById(R.id.details_listView);
		
		paotuifei_text = (TextView) this.findViewById(R.id.paotuifei_text);
		
		total_feel_text = (TextView) this.findViewById(R.id.total_feel_text);
		
		beizhu_text = (TextView) this.findViewById(R.id.beizhu_text);
		
		address_text = (TextView) this.findViewById(R.id.address_text);
		
		leftImageButton = (ImageButton) this.findViewById(R.id.leftImageButton);
		
		back_rl = (RelativeLayout) this.findViewById(R.id.back_rl);
		
		orderBean = (OrderBean) this.getIntent().getSerializableExtra("orderBean");
		
		// Passing this lets the popup's cancel_text and sure_text clicks reach onClick below.
		doPhonePopupWind = new DoPhonePopupWind(OrderDetailsActivity.this, this);
		
		goodsList = new ArrayList<GoodsBean>();
		
		adapter = new DishesDetailsAdapter(this);
		
		adapter.setGoodsList(goodsList);
		
		details_listView.setAdapter(adapter);
		
		image_phone.setOnClickListener(this);
		
		leftImageButton.setOnClickListener(this);
		
		back_rl.setOnClickListener(this);
		
		// Runs on every onCreate, so a recreated activity reloads the order from the server.
		getRequestAndShowDialog();
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// leftImageButton falls through to back_rl, so both finish the activity.
		case R.id.leftImageButton:
		case R.id.back_rl:
			this.finish();
			break;
		case R.id.image_phone:
			// The number comes from the text the details reply wrote into userPhone_text, not from
			// orderBean.
			if(!Utils.isNull(userPhone_text.getText().toString().trim())){
				doPhonePopupWind.setPhones(userPhone_text.getText().toString().trim());
				doPhonePopupWind
				.showAtLocation(v, 
						Gravity.BOTTOM, 0, 0);
			}else{
				ToastUtils.showTextToast(OrderDetailsActivity.this, "号码不能为空");
			}
			
			break;
		case R.id.cancel_text:
			if(doPhonePopupWind != null){
				doPhonePopupWind.dismiss();
			}
			break;
		case R.id.sure_text:
			// Dials the displayed number; the popup is not dismissed on this path.
			Utils.callPhone(getApplicationContext(),userPhone_text.getText().toString().trim());
			break;
		default:
			break;
		}
	}
	@Override
	public void getRequestAndShowDialog() {
		super.getRequestAndShowDialog();
		// Nothing is sent when orderBean is null or either order_id or order_sn is empty.
		if(orderBean!=null){
			if(Utils.isNull(orderBean.getOrder_id())){
				return;
			}
			if(Utils.isNull(orderBean.getOrder_sn())){
				return;
			}
			HashMap<String, String> hashMap = new HashMap<String, String>();
			JSONObject obj= new JSONObject();
		        try{
		        	Log.e("test", "===order_id==="+orderBean.getOrder_id());
		    		obj.put("id", orderBean.getOrder_id());
					obj.put("order_sn", orderBean.getOrder_sn());
	
		        	 // sign is the MD5 of the exact JSON string sent as data, so both must come
		        	 // from this one toString call.
		        	 String data = obj.toString();//转换为json字符串
		             String sign = MD5Util.ToMD5(data);//签名
		             hashMap.put("sign", sign);
		             hashMap.put("data", data);
		        }catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Tagged "detailsPOST" so the lifecycle methods below can cancel it by that tag.
		VolleyRequest.RequestPost(OrderDetailsActivity.this,
				"http://www.api-host.example/errand/getOrderInfo/", "detailsPOST", hashMap, new VolleyInterFace(this,
						VolleyInterFace.mSuccessListener,
						VolleyInterFace.mErrorListener) {
			
					@Override
					public void onMySuccess(String result) {
						
						getDissmissDialog();
						Log.e("result", "==success=>>>"+result);
						ResultBean body = MoreAPI.getOrderDetails(result);
						
						if(body == null){
							return;
						}
						if(body.getStatus() == null){
							return;
						}
						// After trimming, any status other than "1" leaves the screen and list
						// untouched, as a null body or null status does.
						if(!body.getStatus().trim().equals("1")){
							return;
						}
						HashMap<String, Object> hashmap = body.getObjectHashMap();
						if(hashmap!=null){
							// Appending "" turns a missing key into the literal text "null"
							// instead of throwing.
							order_text.setText(hashmap.get("order_sn")+"");
							userName_text.setText(hashmap.get("linkman")+"");
							userPhone_text.setText(hashmap.get("linkphone")+"");
							// Only errand and remark are checked for presence. A missing errand
							// shows "0.00", while a missing remark leaves beizhu_text with
							// whatever it held.
							if(hashmap.containsKey("errand")){
								paotuifei_text.setText(hashmap.get("errand")+"");
							}else{
								paotuifei_text.setText("0.00");
							}
							total_feel_text.setText(hashmap.get("total")+"");
							if(hashmap.containsKey("remark")){
								beizhu_text.setText(hashmap.get("remark")+"");
							}
							address_text.setText(hashmap.get("address")+"");
							
							if(hashmap.containsKey("service")){
								
								// The cast needs MoreAPI to store service as a Long;
								// DateUtils.timeStamp2format then turns it into the text for
								// time_text.
								long l = (Long)hashmap.get("service");
								
								String time = DateUtils.timeStamp2format(l);
								
								time_text.setText(time);
							}
						}
						
						
						ArrayList<GoodsBean> list = body.getGoodsList();
						// A null or empty list keeps the previous items, and the adapter is
						// notified either way.
						if(list!=null&&list.size()>0){
							goodsList.clear();
							goodsList.addAll(list);
						}
						Log.e("test", "=====list.size===="+(list != null ? list.size() : 0));
						adapter.notifyDataSetChanged();
						
					}

					@Override
					public void onMyError(VolleyError error) {
						getDissmissDialog();
					}
				});
		}
	}
	
	/****************************************
	 * 
	 * @category 取消请求.
	 * 
	 ****************************************/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending details reply so onMySuccess cannot write to views of a destroyed
		// activity.
		HTApplication.getHttpQueues().cancelAll("detailsPOST");
	}

	/****************************************
	 * 
	 * @category 取消请求.
	 * 
	 ****************************************/
	@Override
	protected void onPause() {
		super.onPause();
		HTApplication.getHttpQueues().cancelAll("detailsPOST");
	}

	/****************************************
	 * 
	 * @category 取消请求.
	 * 
	 ****************************************/
	@Override
	protected void onStop() {
		super.onStop();
		HTApplication.getHttpQueues().cancelAll("detailsPOST");
	}
	
	/**
	 * @Description：支付宝支付
	 */
	private void payStaue(final String payInfo) {
		// 必须异步调用,交易状况
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(OrderDetailsActivity.this);
				// The result string travels in msg.obj with what set to SDK_PAY_FLAG, so
				// handleMessage can parse it on the handler's thread.
				String result = alipay.pay(payInfo);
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
	/**
	 * @Description：得到支付宝支付的结果
	 */
	private Handler mHandler = new Handler() {
		// mHandler is built as a field while the activity is constructed on the main thread, so
		// the no-argument Handler binds to the main looper and these toasts run there.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					ToastUtils.showTextToast(OrderDetailsActivity.this, "支付成功");
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表还在等待支付结果确认

					if (TextUtils.equals(resultStatus, "8000")) {
						ToastUtils.showTextToast(OrderDetailsActivity.this, "支付结果确认中");
					} else {
						// 其他值就可以判断为支付失败
						ToastUtils.showTextToast(OrderDetailsActivity.this, "支付失败");
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};
}
