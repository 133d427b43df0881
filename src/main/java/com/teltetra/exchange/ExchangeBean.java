/*
 * Carries one exchange task: the request address and post body going out, the raw response and
 * state coming back, plus an action tag, a context object and a parse target that the caller
 * attaches. Fields are public and also exposed through plain getters and setters.
 */
package com.teltetra.exchange;

public class ExchangeBean implements Cloneable {
	/** 本次任务状态，出错时为 -1 */
	public String state = "0";
	/** 本次任务实力对象 */
	public Object contextObj;
	/** 本次任务请求地址 */
	public String url;
	/** 本次任务post提交内容 */
	public String postContent;
	/**
	 * Set by the request thread to the response body; stays null if no request ran.
	 */
	public String callBackContent;
	public Object parseBeanClass;
	public String action = "";

	/**
	 * Object.clone makes a shallow copy, so the clone shares contextObj and parseBeanClass with
	 * the original. Since the class implements Cloneable the catch should not run, and null is
	 * returned only from it.
	 */
	@Override
	public Object clone() {
		Object cloned = null;
		try {
			cloned = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return cloned;
	}

	public String getAction() {
		return this.action;
	}

	public String getCallBackContent() {
		return this.callBackContent;
	}

	public Object getContextObj() {
		return this.contextObj;
	}

	public Object getParseBeanClass() {
		return this.parseBeanClass;
	}

	public String getPostContent() {
		return this.postContent;
	}

	public String getState() {
		return this.state;
	}

	public String getUrl() {
		return this.url;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setCallBackContent(String callBackContent) {
		this.callBackContent = callBackContent;
	}

	public void setContextObj(Object contextObj) {
		this.contextObj = contextObj;
	}

	public void setParseBeanClass(Object parseBeanClass) {
		this.parseBeanClass = parseBeanClass;
	}

	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
