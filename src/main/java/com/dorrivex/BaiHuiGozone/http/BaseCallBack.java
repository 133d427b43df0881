/*
 * Common handling for RequestManager requests. onRequest shows a progress dialog unless the dialog
 * message is empty. onSuccess parses the server's JSON envelope: a status of 1 passes its data
 * field to the subclass's one-argument onSuccess, and any other status goes to onError. onError
 * turns errorCode into a Chinese message, falls back to a connection-failure text, and shows the
 * message as a toast. message, statusCode and errorCode stay on the instance between replies.
 */
package com.dorrivex.BaiHuiGozone.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.android.http.RequestManager;
import com.dorrivex.BaiHuiGozone.BuildConfig;
import com.dorrivex.BaiHuiGozone.utils.ToastHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:公共部分
 */
public abstract class BaseCallBack implements RequestManager.RequestListener {

    /**
     * Set only when onRequest ran with a non-empty message, so both dismiss calls guard against
     * null.
     */
    private ProgressDialog dialog;
    private Context mContext;
    public String message;
    public int statusCode;
    public int errorCode;
    private String dialogMessage;

    public BaseCallBack(Context context) {
        this(context, "加载中……");
    }

    public BaseCallBack(Context context, String dialogMessage) {
        mContext = context;
        this.dialogMessage = dialogMessage;
    }

    @Override
    public void onRequest() {
        if (!TextUtils.isEmpty(dialogMessage)) dialog = ProgressDialog.show(mContext, null, dialogMessage);
    }

    public abstract void onSuccess(String data);

    @Override
    @SuppressWarnings("all")
    public void onSuccess(String result, Map<String, String> header, String url, int actionId) {
        // Logs the raw reply in debug builds only.
        if (BuildConfig.DEBUG) System.out.println("result = [" + result + "]");
        // Dismissed before parsing, so the dialog closes on the success path and on the error path
        // alike.
        if (dialog != null) dialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // The opt getters never throw for missing keys: a missing errorMsg gives "" and a
            // missing status or errorCode gives 0. A reply without status therefore takes the
            // error path.
            message = jsonObject.optString("errorMsg");
            statusCode = jsonObject.optInt("status");
            errorCode = jsonObject.optInt("errorCode");
            if (BuildConfig.DEBUG) System.out.println("errorCode = [" + errorCode + "]");
            jsonObject.remove("errorMsg");
            jsonObject.remove("success");
            jsonObject.remove("errorCode");

            if (statusCode == 1) {
                // A data array or object arrives as its JSON text, for example "[{...}]" for
                // ArrayCallBack. A missing data field gives "", which ArrayCallBack's JSONArray
                // parse then rejects.
                onSuccess(jsonObject.optString("data"));
            } else {
                // The whole raw reply, not just errorMsg, is passed on as the error text.
                onError(result, url, actionId);
            }
        } catch (JSONException e) {
            onError(result, url, actionId);
        }

    }

    @Override
    public void onError(String error, String url, int actionId) {
        // The request library can call onError directly when a request fails, in which case
        // onSuccess never closed the dialog.
        if (!TextUtils.isEmpty(dialogMessage) && dialog != null) dialog.dismiss();
        // Keyed by the errorCode field rather than by the error argument. A known code replaces
        // the server's errorMsg: for example, errorCode 40003 shows the invalid-phone text. Any
        // code not listed, including 0, keeps message unchanged.
        switch (errorCode) {
            case 40001:
                message="数字签名错误";
                break;
            case 40002:
                message="不允许为空的字符串为空";
                break;
            case 40003:
                message="不合法的手机号码";
                break;
            case 40004:
                message="已存在手机号";
                break;
            case 40005:
                message="密码长度不符合（6-16）";
                break;
            case 40006:
                message="验证码不存在";
                break;
            case 40007:
                message="验证码失效（过期）";
                break;
            case 40008:
                message="错误的验证码";
                break;
            case 40010:
                message="错误的密码";
                break;
            case 40011:
                message="不存在的手机号码";
                break;
            case 40012:
                message="不存在的用户ID";
                break;
            case 40013:
                message="错误的图片格式（允许jpg  ,jpeg,  gif,  png）";
                break;
            case 40014:
                message="错误的旧密码";
                break;
            case 40015:
                message="用户ID为空";
                break;
            case 40016:
                message="配送地址为空";
                break;
            case 40017:
                message="验证码已存在且未过期，不可重复获取";
                break;
            case 40018:
                message="已存在地址";
                break;
            case 40019:
                message="地址ID为空";
                break;
            case 40020:
                message="手机号码为空";
                break;
            case 40021:
                message="不存在的地址";
                break;
            case 40030:
                message="提现金额大于余额";
                break;
            case 40031:
                message="必须6位数字密码";
                break;
            case 40032:
                message="银行卡号不能为空";
                break;
            case 40033:
                message="持卡人身份证不能为空";
                break;
            case 40034:
                message="验证码为空";
                break;
            case 40035:
                message="错误的支付密码";
                break;
            case 40040:
                message="不存在的店铺";
                break;
            case 40050:
                message="不可删除的订单";
                break;
            case 41000:
                message="不存在的商家";
                break;
            case 42000:
                message="抢单数超过了5";
                break;
        }

        // Every error is shown as a toast, including ArrayCallBack's parse failures, where message
        // is whatever the last response left; a failed request or a reply that is not JSON leaves
        // none, and a toast without text throws.
        if (TextUtils.isEmpty(message)) message = "连接服务器失败";
        ToastHelper.ShowToast(message, mContext);
    }
}
