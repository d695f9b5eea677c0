/*
 * Wraps a String code, a message and one nested UserInfo that keeps twelve profile values, all of
 * them Strings. There is no logic beyond getters that return the stored field and setters that
 * overwrite it, so nothing is checked, trimmed or converted on the way in or out.
 */
package com.solvodex.lingyou.bean;

public class UserInfoBean {
    /**
     * String code, so compare it with equals; it defaults to null rather than to a number.
     */
    private String retCode;
    private String retMsg;
    /**
     * Null until setResult runs, so reading its fields without a check throws
     * NullPointerException.
     */
    private UserInfo result;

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

    public UserInfo getResult() {
        return result;
    }

    public void setResult(UserInfo result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be built and filled on its own, without an outer
     * UserInfoBean.
     */
    public static class UserInfo {
        private String userName;
        private String sex;
        /**
         * Even the age and status values are Strings here, so any numeric meaning has to be parsed
         * by the caller, and every field defaults to null.
         */
        private String ageGroup;
        private String mobile;
        private String icon2;
        private String realName;
        private String job;
        private String specialty;
        private String introduction;
        private String serviceAdd;
        /**
         * The two status fields are independent Strings; no code here ties one to the other or
         * limits their values.
         */
        private String idCardStatus;
        private String otherCardStatus;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAgeGroup() {
            return ageGroup;
        }

        public void setAgeGroup(String ageGroup) {
            this.ageGroup = ageGroup;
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

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getSpecialty() {
            return specialty;
        }

        public void setSpecialty(String specialty) {
            this.specialty = specialty;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getServiceAdd() {
            return serviceAdd;
        }

        public void setServiceAdd(String serviceAdd) {
            this.serviceAdd = serviceAdd;
        }

        public String getIdCardStatus() {
            return idCardStatus;
        }

        public void setIdCardStatus(String idCardStatus) {
            this.idCardStatus = idCardStatus;
        }

        public String getOtherCardStatus() {
            return otherCardStatus;
        }

        public void setOtherCardStatus(String otherCardStatus) {
            this.otherCardStatus = otherCardStatus;
        }
    }
}
