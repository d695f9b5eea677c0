/*
 * Carries one page of provider entries: the current page number and a list of nested ResultBean
 * items. Besides plain accessors, ResultBean derives three display values from its raw strings: a
 * type label from providerType, a service-area string with | separators swapped for the
 * enumeration comma, and the score as a float that falls back to 0.
 */
package com.solvodex.lingyou.bean.other;

import java.util.List;

public class FindTalentBean {
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int currentPageNo;
    private List<ResultBean> result;

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One provider in the page; serviceNum is an int and defaults to 0, while the other fields are
     * strings that default to null.
     */
    public static class ResultBean {
        private String id;
        private String userName;
        private String score;
        private String providerType;
        private String serviceAddName;
        private int serviceNum;
        private String sex;
        private String mainImg;
        private String icon2;
        private String serviceItems;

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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getProviderType() {
            return providerType;
        }

        public void setProviderType(String providerType) {
            this.providerType = providerType;
        }

        public String getServiceAddName() {
            return serviceAddName;
        }

        public void setServiceAddName(String serviceAddName) {
            this.serviceAddName = serviceAddName;
        }

        public int getServiceNum() {
            return serviceNum;
        }

        public void setServiceNum(int serviceNum) {
            this.serviceNum = serviceNum;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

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

        public String getServiceItems() {
            return serviceItems;
        }

        public void setServiceItems(String serviceItems) {
            this.serviceItems = serviceItems;
        }

        /** 服务者类型：2 机构服务者，其余个人服务者 */
        public String getProviderTypeStr() {
            // Calling "2".equals keeps a null providerType from throwing; null, "1" or any other
            // value gives the individual label.
            return "2".equals(providerType) ? "机构服务者" : "个人服务者";
        }

        /** 服务地区，多个城市以 | 分隔，显示时以 、 连接 */
        public String getShowServiceAddName() {
            // replaceAll takes a regex, so the pipe must be escaped; "A|B|C" becomes "A、B、C", and
            // a null value gives an empty string.
            return serviceAddName == null ? "" : serviceAddName.replaceAll("\\|", "、");
        }

        /** 评分的数值形式，评分为空或不是数字时为 0 */
        public float getScoreFloat() {
            // Catching Exception covers both a null score (NullPointerException) and text such as
            // "abc" (NumberFormatException); "4.5" returns 4.5f.
            try {
                return Float.parseFloat(score);
            } catch (Exception e) {
                return 0f;
            }
        }
    }
}
