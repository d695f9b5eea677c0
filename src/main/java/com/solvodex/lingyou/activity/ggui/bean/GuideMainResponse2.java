/*
 * Same envelope as GuideMainResponse, with retCode, retMsg and one result, but the result is a
 * GuideUserWithCar instead of a GuideUser.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;

/**
 * 导游资料应答（含带车）
 */
public class GuideMainResponse2 implements Serializable {
	private String retCode;
	private String retMsg;
	private GuideUserWithCar result;

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public GuideUserWithCar getResult() {
		return result;
	}

	public void setResult(GuideUserWithCar result) {
		this.result = result;
	}
}
