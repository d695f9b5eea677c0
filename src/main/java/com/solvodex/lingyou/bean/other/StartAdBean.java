/*
 * Holds a return code and a list of ad entries, each made of an ad type and an image URL kept as
 * strings; the list is null until set.
 */
package com.solvodex.lingyou.bean.other;

import java.util.List;

public class StartAdBean {
    private String retCode;
    private List<ResultBean> result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * adType is kept as a raw string; this class defines no mapping of its values.
     */
    public static class ResultBean {
        private String adType;
        private String imgUrl;

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
