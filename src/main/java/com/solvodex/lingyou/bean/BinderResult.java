/*
 * Wraps a text return code, a message and a nested result holding a volunteer number and a
 * volunteer id, both strings; everything is accessed through plain getters and setters.
 */
package com.solvodex.lingyou.bean;

public class BinderResult {
    /**
     * Return code is a String here, unlike the int codes in similar beans.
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
     * The nested result is null until setResult is called, so check it before reading its fields.
     */
    public static class ResultBean {
        private String volunteerNumber;
        private String volunteerID;

        public String getVolunteerNumber() {
            return volunteerNumber;
        }

        public void setVolunteerNumber(String volunteerNumber) {
            this.volunteerNumber = volunteerNumber;
        }

        public String getVolunteerID() {
            return volunteerID;
        }

        public void setVolunteerID(String volunteerID) {
            this.volunteerID = volunteerID;
        }
    }
}
