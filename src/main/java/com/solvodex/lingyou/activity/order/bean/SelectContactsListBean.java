/*
 * Holds a parsed reply made of an int and a list of traveller contacts; each contact carries id,
 * name, mobile, identity document type and number, and age type, each with a plain getter and
 * setter.
 */
package com.solvodex.lingyou.activity.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 常用出行人：S 为状态，result 为出行人列表
 */
public class SelectContactsListBean {
	private int S;
	private ArrayList<SelectContacts> result;

	public int getS() {
		return S;
	}

	public void setS(int s) {
		this.S = s;
	}

	public ArrayList<SelectContacts> getResult() {
		return result;
	}

	public void setResult(ArrayList<SelectContacts> result) {
		this.result = result;
	}

	/**
	 * 出行人。ageType 为 "1" 是成人，其他为儿童；idType 为 "1" 是身份证
	 */
	public static class SelectContacts implements Serializable {
		/**
		 * A fixed serialVersionUID keeps stored or passed contacts readable across builds as long
		 * as the field layout stays compatible.
		 */
		private static final long serialVersionUID = 1L;
		private String id;
		private String userName;
		private String mobile;
		/**
		 * idType and ageType are Strings, so checks such as the ID-card case must use equals with
		 * "1", not numeric comparison.
		 */
		private String idType;
		private String idNo;
		private String ageType;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getIdType() {
			return idType;
		}

		public void setIdType(String idType) {
			this.idType = idType;
		}

		public String getIdNo() {
			return idNo;
		}

		public void setIdNo(String idNo) {
			this.idNo = idNo;
		}

		public String getAgeType() {
			return ageType;
		}

		public void setAgeType(String ageType) {
			this.ageType = ageType;
		}
	}
}
