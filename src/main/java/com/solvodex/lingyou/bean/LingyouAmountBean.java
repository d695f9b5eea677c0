/*
 * Holds one reply that pairs a status code and message with a single balance record in result. All
 * members are plain accessors with no checks, so any missing part simply stays null.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;

public class LingyouAmountBean implements Serializable {
    /**
     * Stays null until setResult is called, so readers check it before reaching into the balance
     * figures.
     */
    private LingYouAmount result;
    private String retCode;
    private String retMsg;

    public LingYouAmount getResult() {
        return result;
    }

    public void setResult(LingYouAmount result) {
        this.result = result;
    }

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

    public static class LingYouAmount {
        /**
         * The totals and the balance are kept as strings, so any sum or comparison needs parsing
         * first; only freezeFee is numeric.
         */
        private String amountsAccu;
        private String balance;
        private String cashAccu;
        /**
         * As a primitive int this reads 0 when never set, which cannot be told apart from a real
         * zero.
         */
        private int freezeFee;
        private String id;

        public String getAmountsAccu() {
            return amountsAccu;
        }

        public void setAmountsAccu(String amountsAccu) {
            this.amountsAccu = amountsAccu;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getCashAccu() {
            return cashAccu;
        }

        public void setCashAccu(String cashAccu) {
            this.cashAccu = cashAccu;
        }

        public int getFreezeFee() {
            return freezeFee;
        }

        public void setFreezeFee(int freezeFee) {
            this.freezeFee = freezeFee;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
