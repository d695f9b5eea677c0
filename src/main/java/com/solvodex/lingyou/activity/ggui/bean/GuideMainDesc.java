/*
 * Wraps one GuideDesc in result beside retCode and retMsg, the same envelope shape as the other
 * single-result replies here.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;

/**
 * 导游介绍应答
 */
public class GuideMainDesc implements Serializable {
	private String retCode;
	private String retMsg;
	private GuideDesc result;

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

	public GuideDesc getResult() {
		return result;
	}

	public void setResult(GuideDesc result) {
		this.result = result;
	}
}
