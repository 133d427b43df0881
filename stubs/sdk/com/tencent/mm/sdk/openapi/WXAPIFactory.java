// 替身: 微信 SDK 的 WXAPIFactory. 这里没有装微信: isWXAppInstalled 答 false,
// 只有测试自己调用 setWXAppInstalled(true) 之后才答已安装 (注册, 交出请求也只在那时成功);
// 交出的支付请求不会有付款结果回来.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	private static volatile boolean installed;

	public static void setWXAppInstalled(boolean installed) {
		WXAPIFactory.installed = installed;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return installed;
			}

			@Override
			public boolean isWXAppInstalled() {
				return installed;
			}

			@Override
			public boolean sendReq(PayReq req) {
				return installed;
			}
		};
	}
}
