/*
 * Holds one nested ResultBean with nine values, namely seven Strings and two ints, with plain
 * accessors and no logic.
 */
package com.solvodex.lingyou.bean.other;

public class BeenReceivedOrderBean {
    /**
     * Only a result field is declared, with no code or message beside it, and it is null until
     * setResult runs.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class unrelated to the ResultBean classes of other holders despite the shared
     * name, so imports must name the right enclosing class.
     */
    public static class ResultBean {
        private String id;
        private String userName;
        private String icon2;
        /**
         * providerType is a String, so any check of its value must use equals, and nothing here
         * limits what it may hold.
         */
        private String providerType;
        /**
         * commentScore and serviceNum are primitive ints, so an unset value reads 0 and cannot be
         * told apart from a real 0; no range is enforced.
         */
        private int commentScore;
        private int serviceNum;
        private String orgName;
        private String userWebUrl;
        private String mobile;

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

        public String getIcon2() {
            return icon2;
        }

        public void setIcon2(String icon2) {
            this.icon2 = icon2;
        }

        public String getProviderType() {
            return providerType;
        }

        public void setProviderType(String providerType) {
            this.providerType = providerType;
        }

        public int getCommentScore() {
            return commentScore;
        }

        public void setCommentScore(int commentScore) {
            this.commentScore = commentScore;
        }

        public int getServiceNum() {
            return serviceNum;
        }

        public void setServiceNum(int serviceNum) {
            this.serviceNum = serviceNum;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getUserWebUrl() {
            return userWebUrl;
        }

        public void setUserWebUrl(String userWebUrl) {
            this.userWebUrl = userWebUrl;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
