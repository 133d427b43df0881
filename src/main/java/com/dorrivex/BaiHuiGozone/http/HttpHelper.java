/*
 * Builds the app's server requests. Each public method puts its arguments into an
 * insertion-ordered map and hands it to post. post turns the map into a JSON string, signs that
 * exact string with MD5 and sends both as form fields through RequestManager. Several public
 * methods differ only in name and pass the caller's status or type straight to one shared private
 * builder.
 */
package com.dorrivex.BaiHuiGozone.http;

import com.android.http.RequestManager;
import com.dorrivex.BaiHuiGozone.exchange.Common;
import com.dorrivex.BaiHuiGozone.helper.AccountHelper;
import com.dorrivex.BaiHuiGozone.utils.MD5Util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述:网络请求。每个接口把参数拼成 json 作为 data，data 的 MD5 作为 sign，一起 POST
 */
public class HttpHelper {

    /**
     * 登录
     */
    public static void login(String name, String password, BaseCallBack callBack) {
        // LinkedHashMap keeps keys in insertion order, which fixes the field order of the JSON and
        // with it the MD5 sign.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", name);
        data.put("password", password);
        post(Common.HTTP_LOGIN, data, callBack);
    }

    /**
     * 附近可抢的订单
     */
    public static void getListOrderData(double longitude, double latitude, BaseCallBack callBack) {
        Map<String, Object> data = new LinkedHashMap<>();
        // Needs a stored login: getUser returns null without one, and reading id from it would
        // then throw.
        data.put("id", String.valueOf(AccountHelper.getUser().id));
        // Coordinates go in as doubles and are written as JSON numbers, while ids are converted to
        // strings and written quoted, for example {"id":"5","longitude":113.2,"latitude":23.1}.
        data.put("longitude", longitude);
        data.put("latitude", latitude);
        post(Common.HTTP_GETORDER, data, callBack);
    }

    /**
     * 抢单
     */
    public static void getGrabOrder(int id, String orderId, String orderSn, String name, BaseCallBack callBack) {
        Map<String, Object> data = new LinkedHashMap<>();
        // Here the rider id comes from the caller, unlike getListOrderData, which reads it from
        // AccountHelper.
        data.put("id", String.valueOf(id));
        data.put("order_id", orderId);
        data.put("order_sn", orderSn);
        data.put("name", name);
        post(Common.HTTP_WINORDER, data, callBack);
    }

    /**
     * 已接订单：status 1 处理中
     */
    public static void getHandleOrder(int id, int status, BaseCallBack callBack) {
        // Sends whatever status the caller passes; the method name does not set it, so passing 2
        // here would fetch completed orders.
        getWinOrder(id, status, callBack);
    }

    /**
     * 已接订单：status 2 已完成
     */
    public static void getCompleteOrder(int id, int status, BaseCallBack callBack) {
        getWinOrder(id, status, callBack);
    }

    private static void getWinOrder(int id, int status, BaseCallBack callBack) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(id));
        data.put("status", String.valueOf(status));
        post(Common.HTTP_GETWINORDER, data, callBack);
    }

    /**
     * 送达，完成订单
     */
    public static void sendFinishOrder(String id, String orderSn, BaseCallBack callBack) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        data.put("order_sn", orderSn);
        post(Common.HTTP_FINISHORDER, data, callBack);
    }

    /**
     * 订单详情
     */
    public static void getOrderDetail(String id, String orderSn, BaseCallBack callBack) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        data.put("order_sn", orderSn);
        post(Common.HTTP_GETORDERINFO, data, callBack);
    }

    /**
     * 获取短信验证码
     */
    public static void getVerificationCode(String phone, BaseCallBack callBack) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", phone);
        post(Common.HTTP_GETVERIFY, data, callBack);
    }

    /**
     * 保存个人信息（年龄、性别）
     */
    public static void resePersonInfo(int id, int age, int sex, BaseCallBack callBack) {
        // age and sex are sent as strings, so age 25 becomes "25".
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(id));
        data.put("age", String.valueOf(age));
        data.put("sex", String.valueOf(sex));
        post(Common.HTTP_SAVEUSERINFO, data, callBack);
    }

    /**
     * 银行卡列表
     */
    public static void getBankCard(int id, String phone, int type, BaseCallBack callBack) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(id));
        data.put("phone", phone);
        data.put("type", String.valueOf(type));
        post(Common.HTTP_GETBANKCARD, data, callBack);
    }

    /**
     * 修改登录密码
     */
    public static void resetLongPassword(int id, String oldPassword, String newPassword, BaseCallBack callBack) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(id));
        // newPassword is put before oldPassword; swapping these lines changes the JSON text and
        // therefore its sign.
        data.put("newPassword", newPassword);
        data.put("oldPassword", oldPassword);
        post(Common.HTTP_UPDATEPASSWORD, data, callBack);
    }

    /**
     * 修改手机号码
     */
    public static void resetPhoneNumber(int id, String phone, BaseCallBack callBack) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(id));
        data.put("phone", phone);
        post(Common.HTTP_SAVEPHONE, data, callBack);
    }

    /**
     * 交易记录：type 1 提现
     */
    public static void getBepositRecord(int id, int type, BaseCallBack callBack) {
        // The type argument is forwarded as given, as in the other two record methods.
        getDealRecord(id, type, callBack);
    }

    /**
     * 交易记录：type 2 跑腿费
     */
    public static void getRunErrandsRecord(int id, int type, BaseCallBack callBack) {
        getDealRecord(id, type, callBack);
    }

    /**
     * 交易记录：type 3 支出
     */
    public static void getPayoutRecord(int id, int type, BaseCallBack callBack) {
        getDealRecord(id, type, callBack);
    }

    private static void getDealRecord(int id, int type, BaseCallBack callBack) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", String.valueOf(id));
        data.put("type", String.valueOf(type));
        post(Common.HTTP_GETDEALRECORD, data, callBack);
    }

    /**
     * 签名后 POST data、sign
     */
    private static void post(String url, Map<String, Object> data, BaseCallBack callBack) {
        // The sign is the MD5 of this exact string, so anything that changes the text, such as key
        // order or a number's type, also changes the sign.
        String json = new JSONObject(data).toString();
        // Only two form fields go out, data and sign; every argument travels inside data.
        Map<String, String> params = new HashMap<>();
        params.put("data", json);
        params.put("sign", MD5Util.ToMD5(json));
        RequestManager.getInstance().post(url, params, callBack, 0);
    }
}
