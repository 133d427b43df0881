// 替身: 微信 SDK 的 IWXAPI.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	/**
	 * This takes only a PayReq; WeChat's sendReq takes any BaseReq.
	 */
	boolean sendReq(PayReq req);
}
