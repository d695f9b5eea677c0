/*
 * Wraps one GuideDetail under result. It holds two parallel sets of values, a custom price with
 * its service cities and a guide price with its service cities, plus a guide status. All are
 * strings with plain accessors and no parsing.
 */
package com.solvodex.lingyou.bean;

public class GuideDetailBean {
    /**
     * Null until setResult is called, so check it before reading any detail.
     */
    private GuideDetail result;

    public GuideDetail getResult() {
        return result;
    }

    public void setResult(GuideDetail result) {
        this.result = result;
    }

    public static class GuideDetail {
        private String customPrice;
        /**
         * City lists are single strings; this class does not split them into entries.
         */
        private String customServiceCitys;
        private String guideStatus;
        private String guidePrice;
        private String guideServiceCitys;

        public String getCustomPrice() {
            return customPrice;
        }

        public void setCustomPrice(String customPrice) {
            this.customPrice = customPrice;
        }

        public String getCustomServiceCitys() {
            return customServiceCitys;
        }

        public void setCustomServiceCitys(String customServiceCitys) {
            this.customServiceCitys = customServiceCitys;
        }

        public String getGuideStatus() {
            return guideStatus;
        }

        public void setGuideStatus(String guideStatus) {
            this.guideStatus = guideStatus;
        }

        public String getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(String guidePrice) {
            this.guidePrice = guidePrice;
        }

        public String getGuideServiceCitys() {
            return guideServiceCitys;
        }

        public void setGuideServiceCitys(String guideServiceCitys) {
            this.guideServiceCitys = guideServiceCitys;
        }
    }
}
