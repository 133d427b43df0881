/*
 * One transaction record, held as strings except for time, which is a long count of seconds; a
 * list of them travels in ResultBean.
 */
package com.dorrivex.BaiHuiGozone.bean;

/**
 * 交易记录
 */
public class DealRecordBean {

	/** 1提现，2跑腿费，3出款支付 */
	private String type;
	/** 金额 */
	private String value;
	private String card;
	private String account;
	private String pay;
	/** 跑腿费 */
	private String commission;
	/** 订单号 */
	private String order;
	/** 交易时间，秒级时间戳 */
	private long time;

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPay(String pay) {
		this.pay = pay;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * To show it with a date formatter, multiply by 1000 first: 60 seconds is 60000 ms.
	 */
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
