/*
 * Wraps one CustomTrip under result, describing a custom trip offer by price, added services, what
 * the price includes and excludes, and the service content. Every field is a String, set and read
 * through plain accessors, with no parsing.
 */
package com.solvodex.lingyou.bean;

public class CustomTripBean {
    /**
     * Null until setResult is called, so callers check it before reading the trip.
     */
    private CustomTrip result;

    public CustomTrip getResult() {
        return result;
    }

    public void setResult(CustomTrip result) {
        this.result = result;
    }

    public static class CustomTrip {
        /**
         * Price stays as text; this class does no numeric conversion or formatting.
         */
        private String price;
        private String serviceAdd;
        private String priceInclude;
        private String priceExcept;
        private String serviceContent;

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

        public String getServiceContent() {
            return serviceContent;
        }

        public void setServiceContent(String serviceContent) {
            this.serviceContent = serviceContent;
        }
    }
}
