/*
 * Shows a list of errand orders near a location and lets the user grab one, call a shop or
 * customer, or open an address on a map. Location fixes, pull-to-refresh, the locate button and
 * the map picker each set longitude and latitude, may start a reverse geocode that writes a place
 * name into the title, and call getRequestAndShowDialog. That method posts a signed JSON payload,
 * and the shared action field chooses between loading the list ("order") and grabbing the selected
 * order ("winOrder"). Row clicks carry the row index in the view tag, and orderBean and
 * do_phone_num pass the chosen order and number from one popup click to the next.
 */
package com.dorrivex.BaiHuiGozone.activity.run;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorrivex.BaiHuiGozone.BaseFragment;
import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.R;
import com.dorrivex.BaiHuiGozone.activity.MainActivity;
import com.dorrivex.BaiHuiGozone.activity.order.OrderDetailsActivity;
import com.dorrivex.BaiHuiGozone.adapter.RunAdapter;
import com.dorrivex.BaiHuiGozone.bean.OrderBean;
import com.dorrivex.BaiHuiGozone.exchange.MoreAPI;
import com.dorrivex.BaiHuiGozone.exchange.ResultBean;
import com.dorrivex.BaiHuiGozone.exchange.VolleyInterFace;
import com.dorrivex.BaiHuiGozone.exchange.VolleyRequest;
import com.dorrivex.BaiHuiGozone.utils.LocationUtils;
import com.dorrivex.BaiHuiGozone.utils.MD5Util;
import com.dorrivex.BaiHuiGozone.utils.Utils;
import com.dorrivex.BaiHuiGozone.view.base.DoPhonePopupWind;
import com.dorrivex.BaiHuiGozone.view.base.PhonePopupWindow;
import com.dorrivex.BaiHuiGozone.view.mylistview.MyListView;
import com.teltetra.common.utils.ToastUtils;
import com.teltetra.fg.IFGFragmentListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RunFragmentActvity extends BaseFragment implements
		View.OnClickListener, MyListView.MyListViewListener,
		LocationUtils.OnLocationListener {
	private View v;
	/**
	 * action chooses the request in getRequestAndShowDialog and is also the Volley tag that
	 * onPause and onDestroy cancel by; HTTP_URL keeps the last URL chosen.
	 */
	private String action = "order", HTTP_URL = "";
	private MyListView order_listview;
	private RunAdapter adapter;
	private ArrayList<OrderBean> orderList = null;
	private ImageButton rightImageButton;
	private TextView title_text;
	private PhonePopupWindow phonePopupWindow = null;
	private DoPhonePopupWind doPhonePopupWind = null;
	/**
	 * Number dialed when sure_text is clicked; set from the customer phone or from one of the
	 * three shop contacts.
	 */
	private String do_phone_num = "";
	private int position = 0;
	/**
	 * Last row clicked; the phone1_text to phone3_text cases and the grab request read it, so an
	 * mphone or grab_text click must set it first.
	 */
	private OrderBean orderBean = null;
	private LocationUtils location;
	/**
	 * Coordinates sent with the list request and handed to MapActivity; they stay 0 until a fix, a
	 * refresh or a map result sets them.
	 */
	private double longitude, latitude;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Location fixes arrive in onReceiveLocation because this fragment is passed as the
		// listener.
		location = new LocationUtils(getActivity().getApplicationContext(),
				this);
		location.start();

		setFragmentListener(new IFGFragmentListener() {

			@Override
			public void onResume() {
			}

			@Override
			public void onActivityResult(Object... arg0) {
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPause stops location updates, so they are restarted each time the fragment comes back.
		location.start();
		// Passes the resume on to MainActivity's pop-back listener when one is registered.
		IFGFragmentListener mListener = MainActivity.getInstance()
				.getPopBackListener();
		if (mListener != null)
			mListener.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		location.stop();
		// Cancels only queued requests whose tag equals the current value of action.
		HTApplication.getHttpQueues().cancelAll(action);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		location.stop();
		mSearch.destroy();
		HTApplication.getHttpQueues().cancelAll(action);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached across onCreateView calls. When reused, it is detached from
		// its old parent first, because ViewGroup.addView throws if a child already has a parent.
		if (v == null) {
			v = inflater.inflate(R.layout.run_frame_layout, null);
			order_listview = (MyListView) v.findViewById(R.id.order_listview);
			rightImageButton = (ImageButton) v
					.findViewById(R.id.rightImageButton);
			title_text = (TextView) v.findViewById(R.id.title_text);
			orderList = new ArrayList<OrderBean>();
			adapter = new RunAdapter(getActivity());
			adapter.setOrderArrayList(orderList);
			order_listview.setAdapter(adapter);
			phonePopupWindow = new PhonePopupWindow(getActivity(), this);
			doPhonePopupWind = new DoPhonePopupWind(getActivity(), this);
			mSearch = GeoCoder.newInstance();
			mSearch.setOnGetGeoCodeResultListener(listener);
			// Only pull-to-refresh is enabled, because each successful list response replaces the
			// whole list.
			order_listview.setPullLoadEnable(false);
			order_listview.setPullRefreshEnable(true);
			order_listview.setMyListViewListenerAndDownloadID(this, 0);
			order_listview.setRefreshTime();
			// Row widgets send their clicks to onClick below, which reads the row index from each
			// view's tag.
			adapter.setMonclickListener(this);
			title_text.setOnClickListener(this);
			rightImageButton.setOnClickListener(this);
			action = "order";
		} else {
			ViewGroup parent = (ViewGroup) v.getParent();
			if (parent != null) {
				parent.removeView(v);
			}
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightImageButton:
			action = "order";
			// A fix without an address counts as a failure here and only shows a toast.
			if (null != loca && loca.hasAddr()) {
				longitude = loca.getLongitude();
				latitude = loca.getLatitude();
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
						.location(new LatLng(loca.getLatitude(), loca
								.getLongitude())));
				// The list request goes out at once; the title is updated later, when the reverse
				// geocode result arrives in listener.
				getRequestAndShowDialog();
			} else {
				ToastUtils.showTextToast(getActivity(), "定位失败");
			}
			break;
		case R.id.cancel_text:
			if (null != doPhonePopupWind)
				doPhonePopupWind.dismiss();
			break;
		case R.id.sure_text:
			Utils.callPhone(getActivity().getApplicationContext(),
					do_phone_num);
			break;
		case R.id.title_text:
			Intent intent = new Intent(getActivity(), MapActivity.class);
			intent.putExtra("longitude", longitude);
			intent.putExtra("latitude", latitude);
			intent.putExtra("from", "run");
			// Request code 1 is matched in onActivityResult to take the picked place.
			startActivityForResult(intent, 1);
			break;
		case R.id.layout_details:
			// The cast requires the tag to be an Integer index into orderList.
			position = (Integer) v.getTag();
			intent = new Intent(getActivity(), OrderDetailsActivity.class);
			intent.putExtra("orderBean", orderList.get(position));
			startActivity(intent);
			break;
		case R.id.mmbusiness_address:
			position = (Integer) v.getTag();
			orderBean = orderList.get(position);
			intent = new Intent(getActivity(), MapActivity.class);
			intent.putExtra("longitude", orderBean.getShop_longitude());
			intent.putExtra("latitude", orderBean.getShop_latitude());
			intent.putExtra("address", orderBean.getShop_place());
			intent.putExtra("from", "order");
			startActivity(intent);
			break;
		case R.id.mphone:
			position = (Integer) v.getTag();
			orderBean = orderList.get(position);
			// The null check only guards setPhones; the popup is shown in either case.
			if (null != orderBean) {
				phonePopupWindow.setPhones(orderBean.getShop_contect1(),
						orderBean.getShop_contect2(),
						orderBean.getShop_contect3());
			}
			phonePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.mmuser_address:// 用户地址
			position = (Integer) v.getTag();
			orderBean = orderList.get(position);
			intent = new Intent(getActivity(), MapActivity.class);
			intent.putExtra("longitude", orderBean.getUser_longitude());
			intent.putExtra("latitude", orderBean.getUser_latitude());
			intent.putExtra("address", orderBean.getUser_address());
			intent.putExtra("from", "order");
			startActivity(intent);
			break;
		case R.id.mmphone:
			position = (Integer) v.getTag();
			orderBean = orderList.get(position);
			if (null != orderBean) {
				doPhonePopupWind.setPhones(orderBean.getUser_phone());
				do_phone_num = orderBean.getUser_phone();
			}
			doPhonePopupWind.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.grab_text:
			position = (Integer) v.getTag();
			orderBean = orderList.get(position);
			// Grabs the order just read from orderList; the response handler then switches action
			// back to "order".
			action = "winOrder";
			getRequestAndShowDialog();
			break;
		case R.id.phone1_text:
			// Uses orderBean from the mphone click that opened phonePopupWindow, then moves from
			// the contact list to the dial popup.
			do_phone_num = orderBean.getShop_contect1();
			if (null != phonePopupWindow) {
				phonePopupWindow.dismiss();
			}
			doPhonePopupWind.setPhones(do_phone_num);
			doPhonePopupWind.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.phone2_text:
			do_phone_num = orderBean.getShop_contect2();
			if (null != phonePopupWindow) {
				phonePopupWindow.dismiss();
			}
			doPhonePopupWind.setPhones(do_phone_num);
			doPhonePopupWind.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.phone3_text:
			do_phone_num = orderBean.getShop_contect3();
			if (null != phonePopupWindow) {
				phonePopupWindow.dismiss();
			}
			doPhonePopupWind.setPhones(do_phone_num);
			doPhonePopupWind.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null != data) {
			// Both codes must be 1. Missing coordinate extras default to 0, which is then sent to
			// the server as is.
			if (requestCode == 1 && resultCode == 1) {
				action = "order";
				// Appending a null extra gives the text "null" rather than throwing.
				title_text.setText(new StringBuilder().append(
						data.getStringExtra("address")).toString());
				longitude = data.getDoubleExtra("longitude", 0d);
				latitude = data.getDoubleExtra("latitude", 0d);
				getRequestAndShowDialog();
			}
		}
	}

	@Override
	public void onRefresh(int id) {
		order_listview.setPullLoadEnable(false);
		order_listview.setRefreshTime();
		// Unlike the locate button, this path only checks that a fix exists, not that it has an
		// address.
		if (null != loca) {
			longitude = loca.getLongitude();
			latitude = loca.getLatitude();
			mSearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(new LatLng(loca.getLatitude(), loca
							.getLongitude())));
			action = "order";
			getRequestAndShowDialog();
		} else {
			ToastUtils.showTextToast(getActivity(), "定位失败");
		}
	}

	@Override
	public void onLoadMore(int id) {

	}

	/**
	 * ====================定位=====================
	 */
	private GeoCoder mSearch = null;
	/**
	 * Latest location fix; null until the first onReceiveLocation call.
	 */
	private BDLocation loca;

	@Override
	public void onReceiveLocation(BDLocation location) {
		loca = location;
		// Any fix at or below 0 on either axis counts as a failure. For example, latitude 31.2
		// with longitude -0.5 shows the failure text and sends no request.
		if (null == loca || loca.getLatitude() <= 0.0
				|| loca.getLongitude() <= 0.0) {
			title_text.setText("定位失败");
		} else {
			action = "order";
			longitude = loca.getLongitude();
			latitude = loca.getLatitude();
			// The list is requested before the reverse geocode starts, so it does not wait for the
			// place name.
			getRequestAndShowDialog();
			mSearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(new LatLng(loca.getLatitude(), loca
							.getLongitude())));
		}
	}

	/**
	 * Forward geocode results only show a toast on error. Reverse results replace the title with
	 * the name of the first nearby POI, and an empty POI list leaves the title unchanged.
	 */
	OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

		@Override
		public void onGetGeoCodeResult(GeoCodeResult result) {
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(getActivity(), "抱歉，未能找到结果",
						Toast.LENGTH_LONG).show();
				return;
			}
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(getActivity(), "抱歉，未能找到结果",
						Toast.LENGTH_LONG).show();
				return;
			}
			if (null != result && result.getPoiList() != null
					&& result.getPoiList().size() > 0) {
				String shopping_name = result.getPoiList().get(0).name;
				title_text.setText(new StringBuilder().append(shopping_name)
						.toString());
				Log.e("test", "====shopping_name=======" + shopping_name);
			}

		}
	};

	@Override
	public void getRequestAndShowDialog() {
		super.getRequestAndShowDialog();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		JSONObject obj = new JSONObject();
		if (action.equals("order")) {// 抢单列表
			HTTP_URL = "http://www.shop.example/errand/getOrder/";// 抢单列表URL
			try {
				// The user id comes from app-level user data; the coordinates are whatever the
				// last fix or pick stored.
				obj.put("id", HTApplication.getUserData("id"));
				obj.put("longitude", longitude);
				obj.put("latitude", latitude);
				String data = obj.toString();
				String sign = MD5Util.ToMD5(data);
				hashMap.put("sign", sign);
				hashMap.put("data", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (action.equals("winOrder")) {// 抢单
			HTTP_URL = "http://www.shop.example/errand/winOrder/";
			try {
				obj.put("id", HTApplication.getUserData("id"));
				obj.put("order_id", orderBean.getOrder_id());
				obj.put("order_sn", orderBean.getOrder_sn());
				obj.put("name", HTApplication.getUserData("name"));
				String data = obj.toString();
				String sign = MD5Util.ToMD5(data);
				hashMap.put("sign", sign);
				hashMap.put("data", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The response handler reads this copy because the action field can change before the
		// response arrives, for example when another click sets it.
		final String requestAction = action;
		// action is the request tag, so the cancelAll calls in onPause and onDestroy find this
		// request.
		VolleyRequest.RequestPost(getActivity(), HTTP_URL, action, hashMap,
				new VolleyInterFace(getActivity(),
						VolleyInterFace.mSuccessListener,
						VolleyInterFace.mErrorListener) {

					@Override
					public void onMySuccess(String result) {
						getDissmissDialog();
						// stop the pull-to-refresh and load-more indicators
						order_listview.cHandler.sendEmptyMessage(0);
						order_listview.cHandler.sendEmptyMessage(1);
						ResultBean resultBean = null;
						if (requestAction.equals("order")) {
							resultBean = MoreAPI.getOrder(result);
							if (resultBean != null
									&& !Utils.isNull(resultBean.getStatus())
									&& resultBean.getStatus().equals("1")) {
								ArrayList<OrderBean> list = resultBean
										.getOrderList();
								// The list is changed in place because the adapter was given this
								// same list object in onCreateView.
								orderList.clear();
								orderList.addAll(list);
								order_listview.setPullLoadEnable(false);
								adapter.notifyDataSetChanged();
							}
						} else if (requestAction.equals("winOrder")) {
							// Grab responses are parsed with the login parser; only the status and
							// error code are read.
							resultBean = MoreAPI.getLoginAPI(result);
							if (resultBean != null
									&& !Utils.isNull(resultBean.getStatus())
									&& resultBean.getStatus().equals("1")) {
								ToastUtils.showTextToast(getActivity(), "抢单成功");
								// After a successful grab the list is reloaded, which posts a
								// second request under the "order" tag.
								action = "order";
								getRequestAndShowDialog();
							} else if (resultBean != null
									&& !Utils.isNull(resultBean.getStatus())
									&& resultBean.getStatus().equals("-1")) {
								ToastUtils.showTextToast(getActivity(), "系统繁忙");
							} else if (resultBean != null
									&& !Utils.isNull(resultBean.getStatus())
									&& resultBean.getStatus().equals("0")) {
								// Status "0" with error code "42000" shows the grab-limit message.
								// Other codes show a generic failure, and any other status shows
								// nothing.
								if (resultBean != null
										&& !Utils.isNull(resultBean
												.getErrorCode())
										&& resultBean.getErrorCode().equals(
												"42000")) {
									ToastUtils.showTextToast(getActivity(),
											"抢单数超过了5");
								} else {
									ToastUtils.showTextToast(getActivity(),
											"抢单失败");
								}
							}
						}
					}

					@Override
					public void onMyError(VolleyError error) {
						// On error only the dialog and the list indicators are cleared; the list
						// shown stays unchanged.
						getDissmissDialog();
						order_listview.cHandler.sendEmptyMessage(0);
						order_listview.cHandler.sendEmptyMessage(1);
					}
				});
	}
}
