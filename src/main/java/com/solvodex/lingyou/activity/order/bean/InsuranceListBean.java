package com.solvodex.lingyou.activity.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The insurance plans the server offers for an order: S is the status, result the plans.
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
	 * One plan. ageType "1" is the adult plan, any other the child plan; days "1" is the plan for
	 * a one-day trip, "2" the one for longer trips.
	 */
	public static class InsuranceBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String name;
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
