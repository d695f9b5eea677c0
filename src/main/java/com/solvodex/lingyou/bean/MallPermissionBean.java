/*
 * Serializable response with an int retCode and a nested ResultBean carrying status, rejectReason
 * and certificateImg2 as text.
 */
package com.solvodex.lingyou.bean;

import java.io.Serializable;

public class MallPermissionBean implements Serializable {
    /**
     * retCode is an int here and defaults to 0 when it is unset.
     */
    private int retCode;
    private ResultBean result;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * ResultBean is also Serializable, which the outer class relies on. Serializing
     * MallPermissionBean with a non-null result writes this object too, and a non-serializable
     * type in that field would throw NotSerializableException.
     */
    public static class ResultBean implements Serializable {
        private String status;
        private String rejectReason;
        private String certificateImg2;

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

        public String getCertificateImg2() {
            return certificateImg2;
        }

        public void setCertificateImg2(String certificateImg2) {
            this.certificateImg2 = certificateImg2;
        }
    }
}
