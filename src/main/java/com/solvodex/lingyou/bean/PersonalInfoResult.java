/*
 * A user profile response: a textual retCode and a nested ResultBean. The ResultBean holds icon2,
 * sex, userName, richlvl and providerType, follow counts, an isFollow marker, userImgs with a
 * separate imgNum count, job, ageGroup, years and serviceCitys, and a SpecialtyItemBean list. Only
 * accessors are defined, so every value is exactly what was set, and object fields start null.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class PersonalInfoResult {
    private String retCode;
    private ResultBean result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String icon2;
        private String sex;
        private String userName;
        private String richlvl;
        private String providerType;
        /**
         * followings and followers are ints here, unlike the String counts in GuideInfoBean, so
         * they default to 0 and need no parsing.
         */
        private int followings;
        private int followers;
        private String introduction;
        /**
         * isFollow is an int, not a boolean. The class gives its values no meaning, and it reads 0
         * when it was never set.
         */
        private int isFollow;
        /**
         * imgNum is stored apart from userImgs, and nothing updates it when the list changes, so
         * it can differ from userImgs.size().
         */
        private int imgNum;
        /**
         * The getter returns the stored list itself, which stays null if it was never set, so
         * callers must check it before iterating.
         */
        private List<PhoneInfo> userImgs;
        private String job;
        private String ageGroup;
        private String years;
        /**
         * serviceCitys is one String rather than a list, so this class offers no per-city access.
         */
        private String serviceCitys;
        private List<SpecialtyItemBean> specialtyItem;

        public String getIcon2() {
            return icon2;
        }

        public void setIcon2(String icon2) {
            this.icon2 = icon2;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getRichlvl() {
            return richlvl;
        }

        public void setRichlvl(String richlvl) {
            this.richlvl = richlvl;
        }

        public String getProviderType() {
            return providerType;
        }

        public void setProviderType(String providerType) {
            this.providerType = providerType;
        }

        public int getFollowings() {
            return followings;
        }

        public void setFollowings(int followings) {
            this.followings = followings;
        }

        public int getFollowers() {
            return followers;
        }

        public void setFollowers(int followers) {
            this.followers = followers;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getImgNum() {
            return imgNum;
        }

        public void setImgNum(int imgNum) {
            this.imgNum = imgNum;
        }

        public List<PhoneInfo> getUserImgs() {
            return userImgs;
        }

        public void setUserImgs(List<PhoneInfo> userImgs) {
            this.userImgs = userImgs;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getAgeGroup() {
            return ageGroup;
        }

        public void setAgeGroup(String ageGroup) {
            this.ageGroup = ageGroup;
        }

        public String getYears() {
            return years;
        }

        public void setYears(String years) {
            this.years = years;
        }

        public String getServiceCitys() {
            return serviceCitys;
        }

        public void setServiceCitys(String serviceCitys) {
            this.serviceCitys = serviceCitys;
        }

        public List<SpecialtyItemBean> getSpecialtyItem() {
            return specialtyItem;
        }

        public void setSpecialtyItem(List<SpecialtyItemBean> specialtyItem) {
            this.specialtyItem = specialtyItem;
        }

        /**
         * Declares no members; it gives Specialty a nested name that serves as the element type of
         * specialtyItem.
         */
        public static class SpecialtyItemBean extends Specialty {
        }
    }
}
