/*
 * Top-level holder with a single field: a nested ResultBean that keeps twenty-nine profile values,
 * every one of them a String. Nothing is computed, since each getter returns its field and each
 * setter overwrites it, so values pass through unchanged, nulls included.
 */
package com.solvodex.lingyou.bean;

/**
 * 微信登录应答，result 中的用户资料由 MyUtil.saveUserInfo 读取
 */
public class WxLoginBean {
    /**
     * Null until setResult runs, so callers must check it before reading any profile value.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be created and filled without an outer WxLoginBean. It shares
     * no code with UserInfoBean.UserInfo even though several field names match, so a value added
     * to one is not present in the other.
     */
    public static class ResultBean {
        /**
         * Every field starts as null, so a getter called before its setter returns null rather
         * than an empty String.
         */
        private String id;
        private String payPwd;
        private String userName;
        private String realName;
        private String mobile;
        private String icon2;
        private String userType;
        /**
         * level, workYears, year and price are Strings like every other field. Treating any of
         * them as a number requires parsing by the caller, and nothing here rejects text that does
         * not parse.
         */
        private String level;
        private String sex;
        private String wxName;
        private String introduction;
        private String language;
        private String compName;
        private String workYears;
        private String year;
        /**
         * birthday is also a String with no format imposed, so any date parsing and its failure
         * handling belong to the caller.
         */
        private String birthday;
        /**
         * serviceAdd and serviceAddName are separate fields, and setting one leaves the other as
         * it was.
         */
        private String serviceAdd;
        private String serviceAddName;
        private String serviceContent;
        private String wxCodeImg;
        private String specialty;
        private String mainImg;
        private String richlvl;
        /**
         * volunteerID and volunteerNumber are independent Strings; no code here derives one from
         * the other.
         */
        private String volunteerID;
        private String volunteerNumber;
        private String price;
        private String notice;
        private String inviteCodeImg;
        /**
         * status is a free String with no set of allowed values enforced here. Compare it with
         * equals, since == on Strings tests identity.
         */
        private String status;

        /**
         * Returns the stored String as it is, so an id that was never set reads null, the same as
         * one explicitly set to null.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPayPwd() {
            return payPwd;
        }

        public void setPayPwd(String payPwd) {
            this.payPwd = payPwd;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIcon2() {
            return icon2;
        }

        public void setIcon2(String icon2) {
            this.icon2 = icon2;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getWxName() {
            return wxName;
        }

        public void setWxName(String wxName) {
            this.wxName = wxName;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getCompName() {
            return compName;
        }

        public void setCompName(String compName) {
            this.compName = compName;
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

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getServiceAdd() {
            return serviceAdd;
        }

        public void setServiceAdd(String serviceAdd) {
            this.serviceAdd = serviceAdd;
        }

        public String getServiceAddName() {
            return serviceAddName;
        }

        public void setServiceAddName(String serviceAddName) {
            this.serviceAddName = serviceAddName;
        }

        public String getServiceContent() {
            return serviceContent;
        }

        public void setServiceContent(String serviceContent) {
            this.serviceContent = serviceContent;
        }

        public String getWxCodeImg() {
            return wxCodeImg;
        }

        public void setWxCodeImg(String wxCodeImg) {
            this.wxCodeImg = wxCodeImg;
        }

        public String getSpecialty() {
            return specialty;
        }

        public void setSpecialty(String specialty) {
            this.specialty = specialty;
        }

        public String getMainImg() {
            return mainImg;
        }

        public void setMainImg(String mainImg) {
            this.mainImg = mainImg;
        }

        public String getRichlvl() {
            return richlvl;
        }

        public void setRichlvl(String richlvl) {
            this.richlvl = richlvl;
        }

        public String getVolunteerID() {
            return volunteerID;
        }

        public void setVolunteerID(String volunteerID) {
            this.volunteerID = volunteerID;
        }

        public String getVolunteerNumber() {
            return volunteerNumber;
        }

        public void setVolunteerNumber(String volunteerNumber) {
            this.volunteerNumber = volunteerNumber;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getInviteCodeImg() {
            return inviteCodeImg;
        }

        public void setInviteCodeImg(String inviteCodeImg) {
            this.inviteCodeImg = inviteCodeImg;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
