/*
 * Plain data holder for a guide who offers a car, covering profile, car details, pricing texts,
 * review counters and contact number. It has only fields and getter/setter pairs, with no
 * validation or derived values. The int and float fields read 0 when never set, while the String
 * fields read null. Numbers such as seat count, car price and car year are Strings, whereas price,
 * grade, counts and group sizes are int, so a caller must parse the former before comparing them.
 */
package com.solvodex.lingyou.activity.ggui.bean;

public class GuideUserWithCar {
	
	/**
	 * The car-related fields carry free text and string numbers and are not checked against each
	 * other.
	 */
	private 	String 	userName				;
	private 	String 	userImg					;
	private 	String 	icon2					;
	private 	String 	sex						;
	private 	String 	id						;
	private 	String 	carUserDesc				;
	private 	String 	year					;
	private 	String 	carSeatNum				;
	private 	String 	carPrice				;
	private 	String 	carOtherDesc			;
	private 	String 	carDriver				;
	private 	String 	carInsurance	        ;
	private 	String 	carOvertime		        ;
	private 	String 	carOverpath				;
	private 	String 	carValue				;
	private 	String 	language				;
	private 	String 	level					;
	private 	String 	compId					;
	/**
	 * Each Sum counter has an Xd counterpart with the same stem (scoreSum/scoreXd,
	 * serviceNumSum/serviceNumXd, cmtNumSum/cmtNumXd). The class stores them independently and
	 * computes nothing between them.
	 */
	private 	int 	scoreSum				;
	private 	int 	serviceNumSum			;
	private 	int 	cmtNumSum				;
	/**
	 * price is an int, while its describing texts priceInclude, priceExcept and priceRefund are
	 * Strings stored separately.
	 */
	private 	int 	price					;
	private 	String 	priceInclude			;
	private 	String 	priceExcept				;
	private 	String 	recommend				;
	private 	String 	notice					;
	private 	String 	status					;
	private 	String 	other					;
	private 	String 	rejectReason			;
	private 	String 	subState				;
	private 	String 	priceRefund				;
	private 	String 	serviceAdd				;
	private 	String 	car						;
	private 	String 	carPriceDesc			;
	private 	int 	recSeq					;
	private 	String 	carYear					;
	private 	String 	serviceContent			;
	private 	int 	grade					;
	/**
	 * minNum and maxNum are stored as given; nothing here enforces minNum <= maxNum.
	 */
	private 	int 	minNum					;
	private 	int 	serviceNumXd			;
	private 	int 	maxNum					;
	private 	int 	cmtNumXd				;
	private 	int 	userImgNum				;
	/**
	 * The only float field; unlike the int scoreSum, it can hold fractional values.
	 */
	private 	float 	scoreXd					;
	private 	String 	workYears				;
	/**
	 * 向导的手机号，拨打电话按钮用它。
	 */
	private 	String 	mobile					;
	/**
	 * The accessors follow alphabetical order rather than field order, with the mobile pair last.
	 */
	public String getCar() {
		return car;
	}
	public void setCar(String car) {
		this.car = car;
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
	public String getCarOtherDesc() {
		return carOtherDesc;
	}
	public void setCarOtherDesc(String carOtherDesc) {
		this.carOtherDesc = carOtherDesc;
	}
	public String getCarOverpath() {
		return carOverpath;
	}
	public void setCarOverpath(String carOverpath) {
		this.carOverpath = carOverpath;
	}
	public String getCarOvertime() {
		return carOvertime;
	}
	public void setCarOvertime(String carOvertime) {
		this.carOvertime = carOvertime;
	}
	public String getCarPrice() {
		return carPrice;
	}
	public void setCarPrice(String carPrice) {
		this.carPrice = carPrice;
	}
	public String getCarPriceDesc() {
		return carPriceDesc;
	}
	public void setCarPriceDesc(String carPriceDesc) {
		this.carPriceDesc = carPriceDesc;
	}
	public String getCarSeatNum() {
		return carSeatNum;
	}
	public void setCarSeatNum(String carSeatNum) {
		this.carSeatNum = carSeatNum;
	}
	public String getCarUserDesc() {
		return carUserDesc;
	}
	public void setCarUserDesc(String carUserDesc) {
		this.carUserDesc = carUserDesc;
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
	/**
	 * Plain int counters; setters accept any value, including negatives.
	 */
	public int getCmtNumSum() {
		return cmtNumSum;
	}
	public void setCmtNumSum(int cmtNumSum) {
		this.cmtNumSum = cmtNumSum;
	}
	public int getCmtNumXd() {
		return cmtNumXd;
	}
	public void setCmtNumXd(int cmtNumXd) {
		this.cmtNumXd = cmtNumXd;
	}
	public String getCompId() {
		return compId;
	}
	public void setCompId(String compId) {
		this.compId = compId;
	}
	public int getGrade() {
		return grade;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	public String getIcon2() {
		return icon2;
	}
	public void setIcon2(String icon2) {
		this.icon2 = icon2;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public int getMaxNum() {
		return maxNum;
	}
	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}
	public int getMinNum() {
		return minNum;
	}
	public void setMinNum(int minNum) {
		this.minNum = minNum;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	/**
	 * Returns 0 both when the price was never set and when it was set to zero, so the two cases
	 * look the same.
	 */
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getPriceExcept() {
		return priceExcept;
	}
	public void setPriceExcept(String priceExcept) {
		this.priceExcept = priceExcept;
	}
	public String getPriceInclude() {
		return priceInclude;
	}
	public void setPriceInclude(String priceInclude) {
		this.priceInclude = priceInclude;
	}
	public String getPriceRefund() {
		return priceRefund;
	}
	public void setPriceRefund(String priceRefund) {
		this.priceRefund = priceRefund;
	}
	public int getRecSeq() {
		return recSeq;
	}
	public void setRecSeq(int recSeq) {
		this.recSeq = recSeq;
	}
	public String getRecommend() {
		return recommend;
	}
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	public String getRejectReason() {
		return rejectReason;
	}
	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}
	public int getScoreSum() {
		return scoreSum;
	}
	public void setScoreSum(int scoreSum) {
		this.scoreSum = scoreSum;
	}
	/**
	 * Returns 0.0f when the field was never set.
	 */
	public float getScoreXd() {
		return scoreXd;
	}
	public void setScoreXd(float scoreXd) {
		this.scoreXd = scoreXd;
	}
	public String getServiceAdd() {
		return serviceAdd;
	}
	public void setServiceAdd(String serviceAdd) {
		this.serviceAdd = serviceAdd;
	}
	public String getServiceContent() {
		return serviceContent;
	}
	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}
	public int getServiceNumSum() {
		return serviceNumSum;
	}
	public void setServiceNumSum(int serviceNumSum) {
		this.serviceNumSum = serviceNumSum;
	}
	public int getServiceNumXd() {
		return serviceNumXd;
	}
	public void setServiceNumXd(int serviceNumXd) {
		this.serviceNumXd = serviceNumXd;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getSubState() {
		return subState;
	}
	public void setSubState(String subState) {
		this.subState = subState;
	}
	public String getUserImg() {
		return userImg;
	}
	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}
	/**
	 * Stored apart from userImg; nothing here ties this count to any image list.
	 */
	public int getUserImgNum() {
		return userImgNum;
	}
	public void setUserImgNum(int userImgNum) {
		this.userImgNum = userImgNum;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getWorkYears() {
		return workYears;
	}
	public void setWorkYears(String workYears) {
		this.workYears = workYears;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
