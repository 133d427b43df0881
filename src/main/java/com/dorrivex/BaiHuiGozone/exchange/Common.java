/*
 * Holds the server endpoint addresses as string constants, each made by appending a path that ends
 * in a slash to BASE_URL, which itself ends in a slash, so no path ever needs a leading separator.
 * Fields declared static final from literals are compile-time constants that get copied into the
 * classes using them, so a change to BASE_URL or to such a path reaches callers only when they are
 * recompiled. The fields without final are computed when this class initializes and can be
 * reassigned at run time.
 */
package com.dorrivex.BaiHuiGozone.exchange;

/**
 * Every endpoint, from order, login and password calls to balance, bank card, record and public
 * pages, is built from the one BASE_URL, so pointing the app at another server means changing that
 * single value.
 */
public class Common {
	// 服务器地址
	public static final String BASE_URL = "https://www.errand-app.example/";

	// 关于我们
	public static final String HTTP_ABOUTUS = BASE_URL + "public/aboutUs/";
	// 支付
	public static final String HTTP_APPPAY = BASE_URL + "AppPay/frontConsumer/";

	// --------------------------------用户接口---------------------------------

	// 忘记密码
	public static final String HTTP_FINDBACKPASSWORD = BASE_URL + "appuser/findBackPassword/";
	// 完成订单
	public static final String HTTP_FINISHORDER = BASE_URL + "errand/finishOrder/";
	// 获取订单列表
	public static final String HTTP_GETORDER = BASE_URL + "errand/getOrder/";
	// 获取订单详情
	public static final String HTTP_GETORDERINFO = BASE_URL + "errand/getOrderInfo/";
	// 获取短信验证码
	public static final String HTTP_GETVERIFY = BASE_URL + "common/getVerify/";
	// 获取已接订单
	public static final String HTTP_GETWINORDER = BASE_URL + "errand/getWinOrder/";
	// 登录
	public static final String HTTP_LOGIN = BASE_URL + "errand/userLogin/";
	// 保存用户信息
	public static final String HTTP_SAVEUSERINFO = BASE_URL + "errand/saveUserInfo/";
	// 接单
	public static final String HTTP_WINORDER = BASE_URL + "errand/winOrder/";
	// 绑定电话
	public static String HTTP_SAVEPHONE = BASE_URL + "errand/savePhone/";
	// 更新密码
	public static String HTTP_UPDATEPASSWORD = BASE_URL + "appuser/updatePassword/";
	// 设置或修改支付密码
	public static String HTTP_UPDATEPAYPASSWORD = BASE_URL + "userinfo/updatePaypassword/";
	// 找回支付密码
	public static String HTTP_FINDPAYPASSWORD = BASE_URL + "userinfo/findPaypassword/";
	// 获取个人余额
	public static String HTTP_USERBALANCE = BASE_URL + "userinfo/userBalance/";
	// 获取银行卡卡列表
	public static String HTTP_GETBANKCARD = BASE_URL + "userinfo/getBankCard/";
	// 提现
	public static String HTTP_GETMONEY = BASE_URL + "userinfo/getMoney/";
	// 绑定新卡
	public static String HTTP_SAVEBANKCARD = BASE_URL + "userinfo/saveBankCard/";
	// 支付密码
	public static String HTTP_PAYPASSWORD = BASE_URL + "userinfo/payPassword/";
	// 获取银行卡类型
	public static String HTTP_GETBANKCARDTYPE = BASE_URL + "userinfo/getBankCardType/";
	// 获取银联短信验证码
	public static String HTTP_GETBANKVERIFY = BASE_URL + "common/getBankVerify/";
	// 获取个人交易记录
	public static String HTTP_GETDEALRECORD = BASE_URL + "userinfo/getDealRecord/";
	// 用户协议
	public static final String HTTP_USERDEAL = BASE_URL + "public/errandDeal/";
}
