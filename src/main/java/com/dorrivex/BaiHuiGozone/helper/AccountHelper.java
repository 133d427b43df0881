/*
 * Stores the logged-in user as one string entry per field in HTApplication's user data and
 * rebuilds a UserBean from those entries. saveUser turns numbers into strings, getUser parses them
 * back, and clearUserData blanks every key.
 */
package com.dorrivex.BaiHuiGozone.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dorrivex.BaiHuiGozone.HTApplication;
import com.dorrivex.BaiHuiGozone.bean.UserBean;

/**
 * 描述:登录用户。与主程序的登录（MoreAPI.getLoginAPI）共用 HTApplication 的用户数据，
 * 每个字段一个 key，所以两边哪个登录都算数。
 */
public class AccountHelper {

    /**
     * 登录返回的 data 里的全部字段
     */
    private static final String[] KEYS = {"id", "name", "nickname", "sex", "age", "idcard", "phone",
            "header_img", "balance", "shopid", "paypassword"};

    /**
     * Writes ten keys; paypassword from KEYS is not among them, though clearUserData blanks it as
     * well.
     */
    public static void saveUser(UserBean user) {
        HTApplication.setUserData("id", String.valueOf(user.id));
        HTApplication.setUserData("name", user.name);
        HTApplication.setUserData("nickname", user.nickname);
        HTApplication.setUserData("sex", String.valueOf(user.sex));
        HTApplication.setUserData("age", String.valueOf(user.age));
        HTApplication.setUserData("idcard", user.idcard);
        HTApplication.setUserData("phone", user.phone);
        HTApplication.setUserData("header_img", user.header_img);
        HTApplication.setUserData("balance", String.valueOf(user.balance));
        HTApplication.setUserData("shopid", String.valueOf(user.shopid));
    }

    /**
     * 没有登录用户时返回 null
     */
    public static UserBean getUser() {
        // An empty id means logged out. saveUser stores id 0 as the text "0", which is not empty,
        // so such a user still reads back.
        if (TextUtils.isEmpty(HTApplication.getUserData("id"))) {
            return null;
        }
        UserBean user = new UserBean();
        user.id = toInt(HTApplication.getUserData("id"));
        user.name = HTApplication.getUserData("name");
        user.nickname = HTApplication.getUserData("nickname");
        user.sex = toInt(HTApplication.getUserData("sex"));
        user.age = toInt(HTApplication.getUserData("age"));
        user.idcard = HTApplication.getUserData("idcard");
        user.phone = HTApplication.getUserData("phone");
        user.header_img = HTApplication.getUserData("header_img");
        // Balance is parsed as a float: "12.5" gives 12.5f, and an empty value gives 0.
        user.balance = TextUtils.isEmpty(HTApplication.getUserData("balance")) ? 0 : Float.valueOf(HTApplication.getUserData("balance"));
        user.shopid = toInt(HTApplication.getUserData("shopid"));
        return user;
    }

    /**
     * 清除本地用户数据
     */
    public static void clearUserData(Context context) {
        // Every key is set to an empty string rather than removed, and getUser and toInt read that
        // as logged out and 0.
        for (String key : KEYS) {
            HTApplication.setUserData(key, "");
        }
        // 主程序的登录页下次不再用保存的密码自动登录
        HTApplication.setIsAutoLogin("is_autologin", false);
    }

    /**
     * 未保存的字段读出来是空字符串，当作 0
     */
    private static int toInt(String value) {
        // Non-numeric text such as "abc" makes Integer.valueOf throw NumberFormatException.
        return TextUtils.isEmpty(value) ? 0 : Integer.valueOf(value);
    }
}
