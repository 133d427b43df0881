/*
 * Adds getters and setters over the card fields inherited from BankCardBean, so code using
 * accessors and code reading the fields see the same values.
 */
package com.dorrivex.BaiHuiGozone.bean;

/**
 * 主程序的银行卡，就是ui版的BankCardBean；BankCardBean 可序列化，它也就能放进Intent
 */
public class BankBean extends BankCardBean {

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}
}
