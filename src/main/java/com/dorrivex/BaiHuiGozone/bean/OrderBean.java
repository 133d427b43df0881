/*
 * Carries one order with its shop and delivery address as nested objects. The flat getters and
 * setters have no storage of their own: each reads or writes a public field, often inside shop or
 * address, so setShop_name(n) is the same as shop.name = n. Both nested classes are static and
 * Serializable, so the whole order serializes as one object.
 */
package com.dorrivex.BaiHuiGozone.bean;

import java.io.Serializable;

/**
 * 订单，两个版本共用：ui版和Gson读写公有字段(与接口的json同名)，主程序用getter/setter，
 * 它们读写的是同一批字段。可序列化以便放进Intent。
 */
public class OrderBean implements Serializable {

	/** 订单id */
	public String id;
	/** 订单号 */
	public String order_sn;
	/** 付款状态："0"平台代付款，"1"已付款 */
	public String pay_status;
	/** 配送状态："2"已送达 */
	private String send_status;
	/** 代付金额 */
	public String paymoney;
	/** 送达时限 */
	public String time;
	/** 订单坐标(百度坐标) */
	public double latitude;
	/**
	 * The order's own coordinates; shop and address each carry a separate pair.
	 */
	public double longitude;
	/** 商家 */
	public Shop shop = new Shop();
	/** 收货地址 */
	public Address address = new Address();

	/**
	 * Static, so a serialized Shop carries no reference to its outer order.
	 */
	public static class Shop implements Serializable {
		public String id;
		public String name;
		/** 商家的三个电话 */
		public String contect1;
		public String contect2;
		public String contect3;
		/** 商家地址 */
		public String place;
		/** 跑腿费 */
		public String errand;
		public double longitude;
		public double latitude;
	}

	/**
	 * Also static; it holds the receiver's coordinates, separate from the shop's.
	 */
	public static class Address implements Serializable {
		public String address;
		/** 收货人 */
		public String name;
		/** 门牌号 */
		public String house_number;
		public String phone;
		public double longitude;
		public double latitude;
	}

	/**
	 * Named order_id for callers but backed by the id field.
	 */
	public String getOrder_id() {
		return id;
	}

	public void setOrder_id(String order_id) {
		this.id = order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getPay_status() {
		return pay_status;
	}

	public void setPay_status(String pay_status) {
		this.pay_status = pay_status;
	}

	/**
	 * send_status is private, unlike the other fields, so outside code reaches it only through
	 * these two methods.
	 */
	public String getSend_status() {
		return send_status;
	}

	public void setSend_status(String send_status) {
		this.send_status = send_status;
	}

	public String getPaymoney() {
		return paymoney;
	}

	public void setPaymoney(String paymoney) {
		this.paymoney = paymoney;
	}

	/**
	 * Backed by the same time field that is public under the name time.
	 */
	public String getSend_time() {
		return time;
	}

	public void setSend_time(String send_time) {
		this.time = send_time;
	}

	/**
	 * The shop accessors dereference shop, so they need it non-null; it is created when the order
	 * is constructed.
	 */
	public void setShop_id(String shop_id) {
		shop.id = shop_id;
	}

	public String getShop_name() {
		return shop.name;
	}

	public void setShop_name(String shop_name) {
		shop.name = shop_name;
	}

	public String getShop_contect1() {
		return shop.contect1;
	}

	public void setShop_contect1(String shop_contect1) {
		shop.contect1 = shop_contect1;
	}

	public String getShop_contect2() {
		return shop.contect2;
	}

	public void setShop_contect2(String shop_contect2) {
		shop.contect2 = shop_contect2;
	}

	public String getShop_contect3() {
		return shop.contect3;
	}

	public void setShop_contect3(String shop_contect3) {
		shop.contect3 = shop_contect3;
	}

	public String getShop_place() {
		return shop.place;
	}

	public void setShop_place(String shop_place) {
		shop.place = shop_place;
	}

	public String getErrand() {
		return shop.errand;
	}

	public void setErrand(String errand) {
		shop.errand = errand;
	}

	public double getShop_longitude() {
		return shop.longitude;
	}

	public void setShop_longitude(double shop_longitude) {
		shop.longitude = shop_longitude;
	}

	public double getShop_latitude() {
		return shop.latitude;
	}

	public void setShop_latitude(double shop_latitude) {
		shop.latitude = shop_latitude;
	}

	/**
	 * Receiver accessors work the same way through address.
	 */
	public String getUser_address() {
		return address.address;
	}

	public void setUser_address(String user_address) {
		address.address = user_address;
	}

	public void setUser_name(String user_name) {
		address.name = user_name;
	}

	public void setUser_house_number(String user_house_number) {
		address.house_number = user_house_number;
	}

	public String getUser_phone() {
		return address.phone;
	}

	public void setUser_phone(String user_phone) {
		address.phone = user_phone;
	}

	public double getUser_longitude() {
		return address.longitude;
	}

	public void setUser_longitude(double user_longitude) {
		address.longitude = user_longitude;
	}

	public double getUser_latitude() {
		return address.latitude;
	}

	public void setUser_latitude(double user_latitude) {
		address.latitude = user_latitude;
	}
}
