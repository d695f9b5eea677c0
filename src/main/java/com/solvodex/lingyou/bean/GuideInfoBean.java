/*
 * Holds a guide profile. The outer class only wraps a ResultBean under result, so callers read
 * getResult() and then the nested getters. No method checks or converts anything, so every value
 * is exactly what was set, and all values start as null.
 */
package com.solvodex.lingyou.bean;

public class GuideInfoBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Every field here is a String, including followers and followings. A count must be parsed
     * before any arithmetic, and null or non-numeric text would make that parse fail.
     */
    public static class ResultBean {
        private String mainImg;
        private String icon2;
        private String userName;
        private String sex;
        private String followers;
        private String followings;
        private String introduction;

        public String getMainImg() {
            return mainImg;
        }

        public void setMainImg(String mainImg) {
            this.mainImg = mainImg;
        }

        public String getIcon2() {
            return icon2;
        }

        public void setIcon2(String icon2) {
            this.icon2 = icon2;
        }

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

        public String getFollowers() {
            return followers;
        }

        public void setFollowers(String followers) {
            this.followers = followers;
        }

        public String getFollowings() {
            return followings;
        }

        public void setFollowings(String followings) {
            this.followings = followings;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
    }
}
