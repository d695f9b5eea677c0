/*
 * Holds a pre-order reply in three parts: a string status code, a message, and a nested ResultBean
 * with the order fields. Every value is a string read and written through plain accessors. Nothing
 * is parsed, checked or derived, so any field the reply lacks stays null. Callers reach the order
 * data through getResult(), which returns null until setResult is called.
 */
package com.solvodex.lingyou.bean;

public class PreOrderBean {
    /**
     * The status code is kept as text, so callers must compare it as a string rather than as a
     * number.
     */
    private String retCode;
    private String retMsg;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * A flat bag of order parameters, all strings. The class imposes no grouping and no required
     * subset, so any field may be null.
     */
    public static class ResultBean {
        private String prepayId;
        private String appId;
        private String key;
        private String mchId;
        /**
         * The timestamp is kept as text and passed through unchanged, not converted to a time
         * type.
         */
        private String timeStamp;
        private String nonceStr;
        private String partner;
        /**
         * The snake_case fields keep their underscores in the accessor names too, for example
         * getSeller_id and getOut_trade_no.
         */
        private String seller_id;
        private String out_trade_no;
        private String body;
        /**
         * The total is stored as a string, not a number. Callers that need arithmetic must parse
         * it and handle a null or non-numeric value themselves.
         */
        private String total_fee;
        private String notify_url;
        private String private_key;
        private String subject;

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getMchId() {
            return mchId;
        }

        public void setMchId(String mchId) {
            this.mchId = mchId;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getPartner() {
            return partner;
        }

        public void setPartner(String partner) {
            this.partner = partner;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public void setNotify_url(String notify_url) {
            this.notify_url = notify_url;
        }

        public String getPrivate_key() {
            return private_key;
        }

        public void setPrivate_key(String private_key) {
            this.private_key = private_key;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }
}
