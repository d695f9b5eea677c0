/*
 * Reply carrying one guide's basic profile as a GuideUser in result, next to retCode and retMsg;
 * GuideMainResponse2 has the same shape.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;

/**
 * 导游资料应答
 */
public class GuideMainResponse implements Serializable {
	private String retCode;
	private String retMsg;
	private GuideUser result;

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

	public GuideUser getResult() {
		return result;
	}

	public void setResult(GuideUser result) {
		this.result = result;
	}
}
