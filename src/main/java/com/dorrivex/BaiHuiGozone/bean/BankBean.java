package com.dorrivex.BaiHuiGozone.bean;

import java.io.Serializable;

/**
 * 主程序的银行卡，就是ui版的BankCardBean；可序列化以便放进Intent
 */
public class BankBean extends BankCardBean implements Serializable {

	public String getBankname() {
		return bankname;
	}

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
