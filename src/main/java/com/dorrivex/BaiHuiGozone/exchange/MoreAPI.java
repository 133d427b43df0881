/*
 * Turns raw JSON response strings from the server into ResultBean objects. Most parsers first copy
 * status, errorCode and errorMsg, falling back to "-1", "-1" and an empty string, then fill a
 * string map, an object map or a typed list from the data member. Each catches only JSONException,
 * prints it and returns the bean as far as it got, so the status fields can be set while the map
 * or list is missing. getLoginAPI also stores every data entry through HTApplication.setUserData,
 * and getYinLian cuts plain text instead of parsing JSON.
 */
package com.dorrivex.BaiHuiGozone.exchange;

import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.bean.BankBean;
import com.dorrivex.BaiHuiGozone.bean.DealRecordBean;
import com.dorrivex.BaiHuiGozone.bean.GoodsBean;
import com.dorrivex.BaiHuiGozone.bean.OrderBean;
import com.dorrivex.BaiHuiGozone.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAPI {

	/**
	 * 解析关于我们JSON
	 */
	public static ResultBean getAboutAPI(String data) {
		ResultBean bean = new ResultBean();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(data);
			bean.setStatus(jsonObject.optString("status", "-1"));
			bean.setErrorCode(jsonObject.optString("errorCode", "-1"));
			bean.setErrorMsg(jsonObject.optString("errorMsg", ""));
			HashMap<String, String> map = new HashMap<String, String>();
			String url = jsonObject.optString("url", "");
			map.put("url", url);
			bean.setResultMap(map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 解析登录JSON并保存用户信息
	 */
	public static ResultBean getLoginAPI(String data) {
		// The map is attached only at the end of the try, so text that fails to parse leaves the
		// bean with no result map and nothing stored locally.
		ResultBean bean = new ResultBean();
		JSONObject jsonObject;
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			jsonObject = new JSONObject(data);
			bean.setStatus(jsonObject.optString("status", "-1"));
			bean.setErrorCode(jsonObject.optString("errorCode", "-1"));
			bean.setErrorMsg(jsonObject.optString("errorMsg", ""));
			if (jsonObject.has("data")) {
				JSONObject jsonObject2 = jsonObject.optJSONObject("data");
				if (jsonObject2 != null) {
					// Every key in data is both returned and persisted through
					// HTApplication.setUserData; optString turns numbers or nested objects into
					// their text form.
					Iterator<String> it = jsonObject2.keys(); // 获得data中所有key的集合
					while (it.hasNext()) {// 遍历data中的所有key
						String key = it.next();
						String user = jsonObject2.optString(key, "");
						map.put(key, user);// 把key,value存入Map
						HTApplication.setUserData(key, user);// 把key,value存入本地
					}
				}
			}
			bean.setResultMap(map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 解析获取短信接口
	 */
	public static ResultBean getVerify(String data) {
		ResultBean bean = new ResultBean();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(data);
			bean.setStatus(jsonObject.optString("status", "-1"));
			bean.setErrorCode(jsonObject.optString("errorCode", "-1"));
			bean.setErrorMsg(jsonObject.optString("errorMsg", ""));
			// Unlike getLoginAPI, the map is attached only when a data key exists; if data is
			// present but not an object, an empty map is attached.
			if (jsonObject.has("data")) {
				JSONObject jsonObject2 = jsonObject.optJSONObject("data");
				HashMap<String, String> map = new HashMap<String, String>();
				if (jsonObject2 != null) {
					Iterator<String> it = jsonObject2.keys(); // 获得data中所有key的集合
					while (it.hasNext()) {// 遍历data中的所有key
						String key = it.next();
						String user = jsonObject2.optString(key, "");
						map.put(key, user);// 把key,value存入Map
					}
				}
				bean.setResultMap(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 解析订单列表json
	 */
	public static ResultBean getOrder(String data) {
		ResultBean bean = new ResultBean();
		ArrayList<OrderBean> list = new ArrayList<OrderBean>();
		JSONObject jsonObject;
		JSONArray jsonArray;
		try {
			jsonObject = new JSONObject(data);
			bean.setStatus(jsonObject.optString("status", "-1"));
			bean.setErrorCode(jsonObject.optString("errorCode", "-1"));
			bean.setErrorMsg(jsonObject.optString("errorMsg", ""));
			if (jsonObject.has("data")) {
				// If data is not an array, or the array is empty, the order list is still set but
				// stays empty rather than raising an error.
				jsonArray = jsonObject.optJSONArray("data");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						OrderBean orderBean = new OrderBean();
						// Each element is expected to be an object, since its fields are read
						// below without a null check.
						JSONObject jsonObject2 = jsonArray.optJSONObject(i);

						orderBean.setOrder_id(jsonObject2.optString("id", ""));
						orderBean.setOrder_sn(jsonObject2.optString("order_sn", ""));
						// pay_status, send_status and paymoney are set only when present, so
						// absent ones keep OrderBean's own values, while id and order_sn fall back
						// to an empty string.
						if (jsonObject2.has("pay_status")) {
							orderBean.setPay_status(jsonObject2.optString("pay_status", ""));
						}
						if (jsonObject2.has("send_status")) {
							orderBean.setSend_status(jsonObject2.optString("send_status", ""));
						}
						if (jsonObject2.has("paymoney")) {
							orderBean.setPaymoney(jsonObject2.optString("paymoney", ""));
						}
						if (jsonObject2.has("shop")) {
							JSONObject shopObject = jsonObject2.optJSONObject("shop");
							if (shopObject != null) {
								orderBean.setShop_id(shopObject.optString("id", ""));
								orderBean.setShop_name(shopObject.optString("name", ""));
								orderBean.setShop_contect1(shopObject.optString("contect1", ""));
								orderBean.setShop_contect2(shopObject.optString("contect2", ""));
								orderBean.setShop_contect3(shopObject.optString("contect3", ""));
								orderBean.setShop_place(shopObject.optString("place", ""));
								orderBean.setErrand(shopObject.optString("errand", ""));
								// Missing coordinates default to 0.0, for the shop here and for
								// the delivery address below.
								orderBean.setShop_longitude(shopObject.optDouble("longitude", 0.00));
								orderBean.setShop_latitude(shopObject.optDouble("latitude", 0.00));
							}
						}

						if (jsonObject2.has("address")) {
							JSONObject addressObject = jsonObject2.optJSONObject("address");
							if (addressObject != null) {
								orderBean.setUser_address(addressObject.optString("address", ""));
								orderBean.setUser_name(addressObject.optString("name", ""));
								orderBean.setUser_house_number(addressObject.optString("house_number", ""));
								orderBean.setUser_phone(addressObject.optString("phone", ""));
								orderBean.setUser_longitude(addressObject.optDouble("longitude", 0.00));
								orderBean.setUser_latitude(addressObject.optDouble("latitude", 0.00));
							}
						}
						orderBean.setSend_time(jsonObject2.optString("time", ""));
						list.add(orderBean);
					}
				}
			}
			bean.setOrderList(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 解析订单详情接口
	 */
	public static ResultBean getOrderDetails(String data) {
		ResultBean bean = new ResultBean();
		ArrayList<GoodsBean> list = new ArrayList<GoodsBean>();
		JSONObject jsonObject;
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			jsonObject = new JSONObject(data);
			bean.setStatus(jsonObject.optString("status", "-1"));
			bean.setErrorCode(jsonObject.optString("errorCode", "-1"));
			bean.setErrorMsg(jsonObject.optString("errorMsg", ""));

			// Unlike the other parsers this uses getJSONObject, so a missing or non-object data
			// member throws; the catch then leaves only the three status fields set and no object
			// map.
			JSONObject jsonObject2 = jsonObject.getJSONObject("data");

			map.put("id", jsonObject2.optString("id", ""));
			map.put("order_sn", jsonObject2.optString("order_sn", ""));
			// The totals default to the string "0.00" while service is stored as a Long, so
			// readers of the object map must cast each entry to its own type.
			map.put("total", jsonObject2.optString("total", "0.00"));
			map.put("errand", jsonObject2.optString("errand", "0.00"));
			map.put("service", jsonObject2.optLong("service", 0));

			if (jsonObject2.has("goods")) {
				JSONArray jsonArray = jsonObject2.optJSONArray("goods");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						GoodsBean goodsBean = new GoodsBean();
						// A non-object element makes getJSONObject throw, which ends the whole
						// parse: the goods list, the address and contact entries below and the map
						// itself are then never set.
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						goodsBean.setName(jsonObject3.optString("name", ""));
						goodsBean.setNum(jsonObject3.optString("num", ""));
						goodsBean.setTotal(jsonObject3.optString("total", ""));
						list.add(goodsBean);
					}
					// The goods list is attached only when the array holds at least one item.
					bean.setGoodsList(list);
				}
			}

			map.put("address", jsonObject2.optString("address", ""));
			map.put("linkman", jsonObject2.optString("linkman", ""));
			map.put("linkphone", jsonObject2.optString("linkphone", ""));
			map.put("remark", jsonObject2.optString("remark", ""));
			map.put("payfunction", jsonObject2.optString("payfunction", ""));
			bean.setObjectHashMap(map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 解析只出现一次key-val json
	 */
	public static ResultBean getOnyHaveJson(String data) {
		ResultBean bean = new ResultBean();
		JSONObject jsonObject;
		try {
			// Reads one flat top-level object after trimming surrounding whitespace; no status
			// fields are set on the bean, and any such keys land in the map as text like the rest.
			jsonObject = new JSONObject(data.trim());
			HashMap<String, String> map = new HashMap<String, String>();
			if (jsonObject != null) {
				Iterator<String> it = jsonObject.keys(); // 获得所有key的集合

				while (it.hasNext()) {// 遍历所有key
					String key = it.next();
					String user = jsonObject.optString(key, "");
					map.put(key, user);// 把key,value存入Map
				}
			}
			bean.setResultMap(map);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 去掉引号后按冒号位置截取银联返回的status和data
	 */
	public static HashMap<String, String> getYinLian(String data) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (!Utils.isNull(data)) {
			// The map comes back empty unless all three key names appear somewhere, the text
			// contains a double quote, and more than ten characters remain once quotes are
			// removed.
			if (data.contains("status") && data.contains("errorCode") && data.contains("data")) {
				if (data.contains("\"")) {
					String temp = data.replace("\"", "");
					if (temp.length() > 10) {
						// Example: {"status":1,"errorCode":0,"data":"ok"} becomes
						// {status:1,errorCode:0,data:ok}; the first colon follows status, so
						// status is the single character "1", and data runs from after the last
						// colon to just before the closing brace, giving "ok". A two-character
						// status keeps only its first character, and a data value holding its own
						// colon keeps only the part after the last one.
						map.put("status", temp.substring(temp.indexOf(":") + 1, temp.indexOf(":") + 2));
						map.put("data", temp.substring(temp.lastIndexOf(":") + 1, temp.length() - 1));
					}

				}
			}
		}
		return map;
	}

	/**
	 * 解析银行卡列表
	 */
	public static ResultBean getBankCard(String data) {
		ResultBean bean = new ResultBean();
		JSONObject jsonObject;
		ArrayList<BankBean> list = new ArrayList<BankBean>();
		try {
			jsonObject = new JSONObject(data);
			bean.setStatus(jsonObject.optString("status", "-1"));
			bean.setErrorCode(jsonObject.optString("errorCode", "-1"));
			bean.setErrorMsg(jsonObject.optString("errorMsg", ""));
			if (jsonObject.has("data")) {
				JSONArray jsonArray = jsonObject.optJSONArray("data");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						// A non-object element makes getJSONObject throw, and since setBankList
						// runs after the loop the bean then gets no bank list at all, not a
						// partial one.
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						BankBean bankBean = new BankBean();
						bankBean.setBankname(jsonObject2.optString("bankname", ""));
						bankBean.setCardtype(jsonObject2.optString("cardtype", ""));
						bankBean.setCard((jsonObject2.optString("card", "")));
						list.add(bankBean);
					}
				}
			}
			// When parsing succeeds the list is always set, empty if data is missing, not an array
			// or has no items.
			bean.setBankList(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 解析交易记录
	 */
	public static ResultBean getAllRecordDeals(String data) {
		ResultBean bean = new ResultBean();
		JSONObject jsonObject;
		ArrayList<DealRecordBean> list = new ArrayList<DealRecordBean>();
		try {
			jsonObject = new JSONObject(data);
			bean.setStatus(jsonObject.optString("status", "-1"));
			bean.setErrorCode(jsonObject.optString("errorCode", "-1"));
			bean.setErrorMsg(jsonObject.optString("errorMsg", ""));
			// Unlike getBankCard, the record list is attached only when a data key exists, so a
			// response without one leaves the list unset.
			if (jsonObject.has("data")) {
				JSONArray jsonArray = jsonObject.optJSONArray("data");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						DealRecordBean recordBean = new DealRecordBean();
						JSONObject jsonObject2 = jsonArray.optJSONObject(i);

						recordBean.setType(jsonObject2.optString("type", ""));
						recordBean.setValue(jsonObject2.optString("value", ""));
						recordBean.setCard(jsonObject2.optString("card", ""));
						recordBean.setAccount(jsonObject2.optString("account", ""));
						recordBean.setPay(jsonObject2.optString("pay", ""));
						recordBean.setCommission(jsonObject2.optString("commission", ""));
						recordBean.setOrder(jsonObject2.optString("order", ""));
						// time is read as a long and becomes 0 when missing or not numeric.
						recordBean.setTime(jsonObject2.optLong("time", 0));
						list.add(recordBean);
					}
				}
				bean.setRecordList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
