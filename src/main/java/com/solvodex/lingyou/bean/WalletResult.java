/*
 * Wraps a String code, a message and a nested ResultBean of three String values.
 */
package com.solvodex.lingyou.bean;

public class WalletResult {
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
     * Static nested class that shares its name with the ResultBean in TaskInfoBean but is
     * unrelated to it, so neither can stand in for the other.
     */
    public static class ResultBean {
        /**
         * The values are Strings, so adding or comparing them needs parsing by the caller, and
         * nothing here rejects a non-numeric value.
         */
        private String balance;
        private String dot;
        private String coin;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getDot() {
            return dot;
        }

        public void setDot(String dot) {
            this.dot = dot;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }
    }
}
