/*
 * Holds one transaction record parsed from JSON; TradingRunErrandsAdapter shows its time, order,
 * value and commission.
 */
package com.dorrivex.BaiHuiGozone.bean;

public class UserTrading extends BaseBean {
    public int type;
    public String card;
    public float value;
    public String account;
    /**
     * Seconds since the epoch; TradingRunErrandsAdapter turns it into milliseconds for
     * SimpleDateFormat.
     */
    public int time;
    public String order;
    /**
     * Shown as a deduction, with a minus sign and two decimals, beside value.
     */
    public float commission;

    @Override
    public String toString() {
        return "UserTrading{" +
                "type=" + type +
                ", card='" + card + '\'' +
                ", value=" + value +
                ", account='" + account + '\'' +
                ", time=" + time +
                ", order='" + order + '\'' +
                ", commission=" + commission +
                '}';
    }
}
