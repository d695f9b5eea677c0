/*
 * Holds a String code and a nested UploadVersion that carries three Strings, with no message field
 * and no logic.
 */
package com.solvodex.lingyou.bean;

public class UpdateVersionBean {
    private String retCode;
    /**
     * Null until set, so callers must check it before reading verNo or downloadUrl.
     */
    private UploadVersion result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public UploadVersion getResult() {
        return result;
    }

    public void setResult(UploadVersion result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be created without an outer UpdateVersionBean.
     */
    public static class UploadVersion {
        /**
         * Kept as a String; nothing here parses or compares version numbers.
         */
        private String verNo;
        private String content;
        private String downloadUrl;

        public String getVerNo() {
            return verNo;
        }

        public void setVerNo(String verNo) {
            this.verNo = verNo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
