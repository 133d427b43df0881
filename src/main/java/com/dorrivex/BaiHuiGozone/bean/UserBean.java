/*
 * Holds a user's profile parsed from JSON, including shop id, identity fields and balance.
 * toString prints most fields for logging, leaves out age, and wraps the int id in quotes.
 */
package com.dorrivex.BaiHuiGozone.bean;

public class UserBean extends BaseBean {

    public int id;
    public int shopid;
    public String name;
    public int sex;
    public int age;
    public String nickname;
    public String idcard;
    public String phone;
    public String header_img;
    public float balance;

    @Override
    public String toString() {
        return "UserBean{" +
                "id='" + id + '\'' +
                ", phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", shopid=" + shopid +
                ", header_img='" + header_img + '\'' +
                ", balance=" + balance +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", idcard='" + idcard + '\'' +
                '}';
    }
}
