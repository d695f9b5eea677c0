/*
 * Wraps a list of ResultCard entries, each describing one submitted certificate by its id type, an
 * image string, a reject reason and a status, all as text. Only plain accessors are present.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class AuthCardBean {
    private List<ResultCard> result;

    public List<ResultCard> getResult() {
        return result;
    }

    public void setResult(List<ResultCard> result) {
        this.result = result;
    }

    public static class ResultCard {
        private String idType;
        private String certificateImg2;
        private String rejectReason;
        /**
         * Status is free text here; this class neither defines nor checks its values.
         */
        private String status;

        public String getIdType() {
            return idType;
        }

        public void setIdType(String idType) {
            this.idType = idType;
        }

        public String getCertificateImg2() {
            return certificateImg2;
        }

        public void setCertificateImg2(String certificateImg2) {
            this.certificateImg2 = certificateImg2;
        }

        public String getRejectReason() {
            return rejectReason;
        }

        public void setRejectReason(String rejectReason) {
            this.rejectReason = rejectReason;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
