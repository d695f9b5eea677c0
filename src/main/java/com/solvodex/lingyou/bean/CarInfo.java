/*
 * Serializable holder for a vehicle offer: brand, seats, value, age, insurance and extra-charge
 * details. Every field, even counts, amounts and the insured flags, is kept as a String, so
 * callers must parse values before doing arithmetic or comparisons. The methods only get and set
 * fields, with no validation.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;

public class CarInfo implements Serializable {

	/**
	 * A fixed serialization version, so serialized objects stay readable while this number is left
	 * unchanged.
	 */
	private static final long serialVersionUID = 4244414838629070865L;

	private String car;//车辆品牌
	/**
	 * Text, not a number, so a value such as "7" has to be parsed before it can be used as a
	 * count.
	 */
	private String carSeatNum;//车辆座位数
	private String carValue;//车辆价值
	private String carYear;//车辆年限
	/**
	 * Held as a String, so the yes/no form is whatever the data source supplies.
	 */
	private String carDriver;//司机是否参保
	private String carInsurance;//车辆是否参保
	/**
	 * Text like the other amounts. Nothing here enforces a numeric format.
	 */
	private String carPrice;//车辆保险金额
	private String carOvertime;//超时收费
	private String carOverpath;//超程收费
	/**
	 * The last three fields have no description in code. Each is free text that is set and read
	 * unchanged.
	 */
	private String carPriceDesc;
	private String carUserDesc;
	private String carOtherDesc;

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public String getCarSeatNum() {
		return carSeatNum;
	}

	public void setCarSeatNum(String carSeatNum) {
		this.carSeatNum = carSeatNum;
	}

	public String getCarValue() {
		return carValue;
	}

	public void setCarValue(String carValue) {
		this.carValue = carValue;
	}

	public String getCarYear() {
		return carYear;
	}

	public void setCarYear(String carYear) {
		this.carYear = carYear;
	}

	public String getCarDriver() {
		return carDriver;
	}

	public void setCarDriver(String carDriver) {
		this.carDriver = carDriver;
	}

	public String getCarInsurance() {
		return carInsurance;
	}

	public void setCarInsurance(String carInsurance) {
		this.carInsurance = carInsurance;
	}

	public String getCarPrice() {
		return carPrice;
	}

	public void setCarPrice(String carPrice) {
		this.carPrice = carPrice;
	}

	public String getCarOvertime() {
		return carOvertime;
	}

	public void setCarOvertime(String carOvertime) {
		this.carOvertime = carOvertime;
	}

	public String getCarOverpath() {
		return carOverpath;
	}

	public void setCarOverpath(String carOverpath) {
		this.carOverpath = carOverpath;
	}

	public String getCarPriceDesc() {
		return carPriceDesc;
	}

	public void setCarPriceDesc(String carPriceDesc) {
		this.carPriceDesc = carPriceDesc;
	}

	public String getCarUserDesc() {
		return carUserDesc;
	}

	public void setCarUserDesc(String carUserDesc) {
		this.carUserDesc = carUserDesc;
	}

	public String getCarOtherDesc() {
		return carOtherDesc;
	}

	public void setCarOtherDesc(String carOtherDesc) {
		this.carOtherDesc = carOtherDesc;
	}

}
