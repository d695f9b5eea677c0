/*
 * Response wrapper pairing the retCode and retMsg status strings with a single GroupBean as
 * result, one object rather than a list as in HotCityListBean.
 */
package com.solvodex.lingyou.activity.mainui.home.bean;

import java.io.Serializable;

/**
 * 附近的团应答
 */
public class NearByGroupBean implements Serializable {
	private String retCode;
	private String retMsg;
	private GroupBean result;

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

	public GroupBean getResult() {
		return result;
	}

	public void setResult(GroupBean result) {
		this.result = result;
	}
}
