/*
 * One goods line of an order detail; name, quantity and subtotal are all strings and are shown as
 * received, without parsing.
 */
package com.dorrivex.BaiHuiGozone.bean;

/**
 * 订单详情里的商品
 */
public class GoodsBean {

	private String name;
	/** 数量 */
	private String num;
	/** 小计 */
	private String total;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
