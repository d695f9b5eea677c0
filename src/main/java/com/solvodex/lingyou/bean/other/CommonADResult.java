/*
 * Carries a list of ad entries, each an image URL, a value and a title, in the nested ResultBean.
 * Both levels are plain holders, and the list and every string are null until set.
 */
package com.solvodex.lingyou.bean.other;

import java.util.List;

public class CommonADResult {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One entry in the result list; its three strings are returned exactly as stored, with no
     * parsing.
     */
    public static class ResultBean {
        private String imgUrl;
        private String adValue;
        private String adTitle;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getAdValue() {
            return adValue;
        }

        public void setAdValue(String adValue) {
            this.adValue = adValue;
        }

        public String getAdTitle() {
            return adTitle;
        }

        public void setAdTitle(String adTitle) {
            this.adTitle = adTitle;
        }
    }
}
