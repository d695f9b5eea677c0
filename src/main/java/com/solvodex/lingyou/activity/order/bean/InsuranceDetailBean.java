/*
 * Holds an insurance detail response: an int status S and a list of entries, each with an id, a
 * coverage scope and a price, all as text.
 */
package com.solvodex.lingyou.activity.order.bean;

import java.util.ArrayList;

public class InsuranceDetailBean {
	private int S;
	private ArrayList<InsuranceDetail> result;

	public int getS() {
		return S;
	}

	public ArrayList<InsuranceDetail> getResult() {
		return result;
	}

	public void setResult(ArrayList<InsuranceDetail> result) {
		this.result = result;
	}

	public void setS(int s) {
		this.S = s;
	}

	/**
	 * This class is not static, so creating an instance directly needs an enclosing
	 * InsuranceDetailBean.
	 */
	public class InsuranceDetail {
		private String id;
		private String insuScope;
		private String insuPrice;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getInsuScope() {
			return insuScope;
		}

		public void setInsuScope(String insuScope) {
			this.insuScope = insuScope;
		}

		public String getInsuPrice() {
			return insuPrice;
		}

		public void setInsuPrice(String insuPrice) {
			this.insuPrice = insuPrice;
		}
	}

}
