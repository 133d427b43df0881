/*
 * Holds one bank card entry parsed from JSON through BaseBean, with a toString that lists all four
 * fields for logging.
 */
package com.dorrivex.BaiHuiGozone.bean;

import java.io.Serializable;

/**
 * 银行卡列表
 */
public class BankCardBean extends BaseBean implements Serializable {
    public int type;
    public String card;
    public String bankname;
    public String cardtype;

    @Override
    public String toString() {
        return "BankCardBean{" +
                "type=" + type +
                ", card='" + card + '\'' +
                ", bankname='" + bankname + '\'' +
                ", cardtype='" + cardtype + '\'' +
                '}';
    }
}
