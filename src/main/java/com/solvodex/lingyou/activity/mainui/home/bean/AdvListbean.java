/*
 * Reply for the home page ad list: retCode, retMsg and the ads as AdvBean items. AdvBean is a
 * static nested class, so it can be built and serialized without an outer instance.
 */
package com.solvodex.lingyou.activity.mainui.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页广告列表应答
 */
public class AdvListbean implements Serializable {
	private String retCode;
	private String retMsg;
	private ArrayList<AdvBean> result;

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

	public ArrayList<AdvBean> getResult() {
		return result;
	}

	public void setResult(ArrayList<AdvBean> result) {
		this.result = result;
	}

	/** 广告：标题和图片地址（也是点开的页面） */
	public static class AdvBean implements Serializable {
		/**
		 * adTitle and imgUrl2 are an ad's only fields; AdvBean is Serializable like the outer
		 * reply, so the whole list can be serialized.
		 */
		private String adTitle;
		private String imgUrl2;

		public String getAdTitle() {
			return adTitle;
		}

		public void setAdTitle(String adTitle) {
			this.adTitle = adTitle;
		}

		public String getImgUrl2() {
			return imgUrl2;
		}

		public void setImgUrl2(String imgUrl2) {
			this.imgUrl2 = imgUrl2;
		}
	}
}
