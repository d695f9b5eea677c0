/*
 * Holds a parsed reply made of an int and a list of insurance entries, with plain getters and
 * setters for each field.
 */
package com.solvodex.lingyou.activity.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单可选的保险：S 为状态，result 为保险列表
 */
public class InsuranceListBean {
	private int S;
	private ArrayList<InsuranceBean> result;

	public int getS() {
		return S;
	}

	public void setS(int s) {
		this.S = s;
	}

	public ArrayList<InsuranceBean> getResult() {
		return result;
	}

	public void setResult(ArrayList<InsuranceBean> result) {
		this.result = result;
	}

	/**
	 * ageType 为 "1" 是成人险，其他为儿童险；days 为 "1" 是一日游，"2" 为多日
	 */
	public static class InsuranceBean implements Serializable {
		/**
		 * A fixed serialVersionUID keeps serialized entries readable across builds as long as the
		 * field layout stays compatible.
		 */
		private static final long serialVersionUID = 1L;
		private String id;
		private String name;
		/**
		 * ageType and days stay Strings, so callers must compare them with equals against "1" or
		 * "2", not parse them as numbers.
		 */
		private String ageType;
		private String days;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAgeType() {
			return ageType;
		}

		public void setAgeType(String ageType) {
			this.ageType = ageType;
		}

		public String getDays() {
			return days;
		}

		public void setDays(String days) {
			this.days = days;
		}
	}
}
