/*
 * Holds one parsed interface response: status and error fields, plus whichever payload the call
 * carried, which is a string map, a mixed-value map or one of four typed lists. Payload fields are
 * set through setters only and stay null when a response has no such part.
 */
package com.dorrivex.BaiHuiGozone.exchange;

import com.dorrivex.BaiHuiGozone.bean.BankBean;
import com.dorrivex.BaiHuiGozone.bean.DealRecordBean;
import com.dorrivex.BaiHuiGozone.bean.GoodsBean;
import com.dorrivex.BaiHuiGozone.bean.OrderBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * MoreAPI解析出的接口结果
 */
public class ResultBean {

	/** 1成功，0失败，-1系统繁忙 */
	private String status;
	private String errorCode;
	private String errorMsg;
	/** 字符串键值 */
	private HashMap<String, String> resultMap;
	/** 订单详情，值有String也有Long */
	private HashMap<String, Object> objectHashMap;
	/** 订单列表 */
	private ArrayList<OrderBean> orderList;
	/** 订单商品 */
	private ArrayList<GoodsBean> goodsList;
	/** 银行卡 */
	private ArrayList<BankBean> bankList;
	/** 交易记录 */
	private ArrayList<DealRecordBean> recordList;

	/**
	 * status is a string, so compare it with equals, for example "1".equals(getStatus()) for
	 * success.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public HashMap<String, String> getResultMap() {
		return resultMap;
	}

	public void setResultMap(HashMap<String, String> resultMap) {
		this.resultMap = resultMap;
	}

	/**
	 * The type of a value depends on its key, so each reader must cast to what that key holds,
	 * String or Long.
	 */
	public HashMap<String, Object> getObjectHashMap() {
		return objectHashMap;
	}

	public void setObjectHashMap(HashMap<String, Object> objectHashMap) {
		this.objectHashMap = objectHashMap;
	}

	/**
	 * Returns the stored list itself, so a change made by one caller is seen by every other holder
	 * of this result.
	 */
	public ArrayList<OrderBean> getOrderList() {
		return orderList;
	}

	public void setOrderList(ArrayList<OrderBean> orderList) {
		this.orderList = orderList;
	}

	public ArrayList<GoodsBean> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(ArrayList<GoodsBean> goodsList) {
		this.goodsList = goodsList;
	}

	public ArrayList<BankBean> getBankList() {
		return bankList;
	}

	public void setBankList(ArrayList<BankBean> bankList) {
		this.bankList = bankList;
	}

	public ArrayList<DealRecordBean> getRecordList() {
		return recordList;
	}

	public void setRecordList(ArrayList<DealRecordBean> recordList) {
		this.recordList = recordList;
	}
}
