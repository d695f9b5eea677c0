/*
 * Reply with a line's departure dates as OutTimeInfo items, plus retCode and retMsg and no paging
 * fields; LineOutTimeAdapter renders items of this type.
 */
package com.solvodex.lingyou.activity.ggui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 线路出发日期应答
 */
public class LineOutTimeResponse implements Serializable {
	private String retCode;
	private String retMsg;
	private List<OutTimeInfo> result;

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

	public List<OutTimeInfo> getResult() {
		return result;
	}

	public void setResult(List<OutTimeInfo> result) {
		this.result = result;
	}
}
