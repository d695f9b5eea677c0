/*
 * Holds one requirement record under a return code: the user's name and icon, start and end
 * cities, trip date and days, traveller fields, tags and notes, guide details, a budget and a
 * custom price. ResultBean adds three display helpers: the budget parsed to an int that falls back
 * to 0, the start city with | separators swapped for the enumeration comma, and an eight-character
 * trip date reformatted with hyphens. All other fields pass through untouched.
 */
package com.solvodex.lingyou.bean.protocal.response;

public class ChatRequirement {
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

    /**
     * A single record, not a list; int fields read 0 when never set and string fields read null.
     */
    public static class ResultBean {
        private String customId;
        private String orderNo;
        private String userName;
        private String userIcon;
        private String startCity;
        private String endCity;
        private String tripDate;
        private String tripDays;
        /**
         * hasChildren and hasAged are ints like adult; no method in this class reads them.
         */
        private int adult;
        private int hasChildren;
        private int hasAged;
        /**
         * tags is one string, and nothing here splits it.
         */
        private String tags;
        private String tripNotes;
        private String guideNeed;
        private int guideService;
        private String guideDate;
        private int guideDays;
        /**
         * guideAmount is an int while preAmount and customPrice are strings, so the amounts need
         * different handling.
         */
        private int guideAmount;
        private String guideDesc;
        /**
         * Kept as a string; getPreAmountInt gives the numeric view.
         */
        private String preAmount;
        /**
         * Stored as text; unlike preAmount it has no parsed form here.
         */
        private String customPrice;

        public String getCustomId() {
            return customId;
        }

        public void setCustomId(String customId) {
            this.customId = customId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getStartCity() {
            return startCity;
        }

        public void setStartCity(String startCity) {
            this.startCity = startCity;
        }

        public String getEndCity() {
            return endCity;
        }

        public void setEndCity(String endCity) {
            this.endCity = endCity;
        }

        public String getTripDate() {
            return tripDate;
        }

        public void setTripDate(String tripDate) {
            this.tripDate = tripDate;
        }

        public String getTripDays() {
            return tripDays;
        }

        public void setTripDays(String tripDays) {
            this.tripDays = tripDays;
        }

        public int getAdult() {
            return adult;
        }

        public void setAdult(int adult) {
            this.adult = adult;
        }

        public int getHasChildren() {
            return hasChildren;
        }

        public void setHasChildren(int hasChildren) {
            this.hasChildren = hasChildren;
        }

        public int getHasAged() {
            return hasAged;
        }

        public void setHasAged(int hasAged) {
            this.hasAged = hasAged;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getTripNotes() {
            return tripNotes;
        }

        public void setTripNotes(String tripNotes) {
            this.tripNotes = tripNotes;
        }

        public String getGuideNeed() {
            return guideNeed;
        }

        public void setGuideNeed(String guideNeed) {
            this.guideNeed = guideNeed;
        }

        public int getGuideService() {
            return guideService;
        }

        public void setGuideService(int guideService) {
            this.guideService = guideService;
        }

        public String getGuideDate() {
            return guideDate;
        }

        public void setGuideDate(String guideDate) {
            this.guideDate = guideDate;
        }

        public int getGuideDays() {
            return guideDays;
        }

        public void setGuideDays(int guideDays) {
            this.guideDays = guideDays;
        }

        public int getGuideAmount() {
            return guideAmount;
        }

        public void setGuideAmount(int guideAmount) {
            this.guideAmount = guideAmount;
        }

        public String getGuideDesc() {
            return guideDesc;
        }

        public void setGuideDesc(String guideDesc) {
            this.guideDesc = guideDesc;
        }

        public String getPreAmount() {
            return preAmount;
        }

        public void setPreAmount(String preAmount) {
            this.preAmount = preAmount;
        }

        public String getCustomPrice() {
            return customPrice;
        }

        public void setCustomPrice(String customPrice) {
            this.customPrice = customPrice;
        }

        /** 预算金额（分）的数值形式，为空或不是数字时为 0 */
        public int getPreAmountInt() {
            try {
                // Trimming first lets " 500 " parse to 500. A null value throws
                // NullPointerException on trim, "12.5" or "abc" throw NumberFormatException, and
                // values beyond int range also fail; each is caught below and gives 0.
                return Integer.parseInt(preAmount.trim());
            } catch (Exception e) {
                return 0;
            }
        }

        /** 出发城市的显示形式，多个城市以 、 连接 */
        public String getStartCityStr() {
            // The pipe is regex-escaped for replaceAll, so "A|B" becomes "A、B"; a null value
            // becomes an empty string.
            return startCity == null ? "" : startCity.replaceAll("\\|", "、");
        }

        /** 出发日期（yyyyMMdd）的显示形式 yyyy-MM-dd */
        public String getShowTripDate() {
            // Any length other than eight is returned as it is and null becomes an empty string,
            // so callers never get null.
            if (tripDate == null || tripDate.length() != 8) {
                return tripDate == null ? "" : tripDate;
            }
            // For example 12345678 becomes 1234-56-78; the characters are not checked to be
            // digits.
            return tripDate.substring(0, 4) + "-" + tripDate.substring(4, 6) + "-" + tripDate.substring(6);
        }
    }
}
