/*
 * Holds one order's details parsed from JSON: its goods lines, delivery contact and position,
 * amounts, and a group of integer status flags.
 */
package com.dorrivex.BaiHuiGozone.bean;

import java.util.List;

public class OrderDetailBean extends BaseBean {

    /**
     * Each element is an Orders line from the inner class below.
     */
    public List<Orders> goods;

    //订单信息
    public int id;
    public String order_sn;
    /**
     * Longitude and latitude are kept as strings, as received, so callers parse them before doing
     * any arithmetic.
     */
    public String longitude;
    public String latitude;
    public int service;
    public String address;
    public String linkman;
    public String linkphone;
    public String remark;
    public float errand;
    public float money;
    public float total;

    //状态
    public int pay_status;
    public int cancle_status;
    public int finish_status;

    public int send_status;
    public int eva_status;
    public int accept_status;

    public int relpay_status;

    /**
     * Lists each field for logging except total, which is left out.
     */
    @Override
    public String toString() {
        return "OrderDetailBean{" +
                "goods=" + goods +
                ", id=" + id +
                ", order_sn='" + order_sn + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", service=" + service +
                ", address='" + address + '\'' +
                ", linkman='" + linkman + '\'' +
                ", linkphone='" + linkphone + '\'' +
                ", remark='" + remark + '\'' +
                ", errand=" + errand +
                ", money=" + money +
                ", pay_status=" + pay_status +
                ", cancle_status=" + cancle_status +
                ", finish_status=" + finish_status +
                ", send_status=" + send_status +
                ", eva_status=" + eva_status +
                ", accept_status=" + accept_status +
                ", relpay_status=" + relpay_status +
                '}';
    }

    /*订单列表*/
    public class Orders {
        /**
         * One goods line: item name, quantity and that line's total. As a non-static inner class,
         * each instance belongs to an enclosing OrderDetailBean.
         */
        public String name;
        public int num;
        public float total;
    }
}
