/*
 * A reply with a string status code and message, plus a ResultBean whose only field is a state
 * string. Reading the state takes getResult().getState(), and getResult() is null until set.
 * Unlike SignBean, none of these classes is Serializable.
 */
package com.solvodex.lingyou.bean;

public class SignStateBean {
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

    public static class ResultBean {
        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
