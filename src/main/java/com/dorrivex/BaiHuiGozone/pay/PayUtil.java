package com.dorrivex.BaiHuiGozone.pay;

/**
 * 支付宝订单信息: 交给 PayTask.pay 的订单字符串. 没有商户私钥, 所以不加签名.
 */
public class PayUtil {

	/** 服务器异步通知支付结果的地址 */
	private String resultUrl;

	public void setResultUrl(String resultUrl) {
		this.resultUrl = resultUrl;
	}

	/**
	 * @param subject 商品名称
	 * @param body 商品详情
	 * @param price 金额
	 * @param orderId 商户订单号
	 */
	public String paying(String subject, String body, String price, String orderId) {
		String orderInfo = "out_trade_no=\"" + orderId + "\"";
		orderInfo += "&subject=\"" + subject + "\"";
		orderInfo += "&body=\"" + body + "\"";
		orderInfo += "&total_fee=\"" + price + "\"";
		orderInfo += "&notify_url=\"" + resultUrl + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		return orderInfo;
	}
}
