/*
 * Holds one guide service offer. The outer class only wraps a GuideService under result. The
 * nested class carries price, serviceAdd, serviceContent, priceInclude and priceExcept, plus
 * status and rejectReason. The accessors only store and return values; none of them validates or
 * derives anything.
 */
package com.solvodex.lingyou.bean;

public class GuideSerciceBean {
    private GuideService result;

    public GuideService getResult() {
        return result;
    }

    public void setResult(GuideService result) {
        this.result = result;
    }

    public static class GuideService {
        /**
         * price is text, not a number, so totals need parsing first; a null or malformed value
         * would make that parse fail.
         */
        private String price;
        private String serviceAdd;
        private String serviceContent;
        private String priceInclude;
        private String priceExcept;
        /**
         * status and rejectReason are set independently. Nothing here clears rejectReason when
         * status changes, so an old reason stays until it is replaced through its setter.
         */
        private String status;
        private String rejectReason;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public String getPriceInclude() {
            return priceInclude;
        }

        public void setPriceInclude(String priceInclude) {
            this.priceInclude = priceInclude;
        }

        public String getPriceExcept() {
            return priceExcept;
        }

        public void setPriceExcept(String priceExcept) {
            this.priceExcept = priceExcept;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }
    }
}
