/*
 * Reply carrying one line's detail as a LineInfoDesc in result, with retCode and retMsg and no
 * paging fields.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;

/**
 * 线路详情应答
 */
public class LineInfoResponse implements Serializable {
	private String retCode;
	private String retMsg;
	private LineInfoDesc result;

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

	public LineInfoDesc getResult() {
		return result;
	}

	public void setResult(LineInfoDesc result) {
		this.result = result;
	}
}
