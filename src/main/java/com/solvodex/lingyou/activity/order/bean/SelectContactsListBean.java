package com.solvodex.lingyou.activity.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's saved travellers: S is the status, result the travellers.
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
	 * One traveller. ageType "1" is an adult, any other a child; idType "1" is the identity card.
	 * Passed between screens as a Serializable extra.
	 */
	public static class SelectContacts implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String userName;
		private String mobile;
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
