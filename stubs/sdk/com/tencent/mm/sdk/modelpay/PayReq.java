// 替身: 微信 SDK 的 PayReq, 交给 IWXAPI.sendReq 的支付请求.
package com.tencent.mm.sdk.modelpay;

public class PayReq {

	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
