/*
 * Carries one page of play items with a return code, a message and three int paging counters:
 * current page, total pages and total items. The counters are primitive ints, so they read 0 when
 * never set, which looks the same as an empty first page. The item list stays null until set, and
 * each nested ResultBean keeps all its fields, price included, as strings.
 */
package com.solvodex.lingyou.bean.other;

import java.util.List;

public class SelectPlayItemResult {
    private String retCode;
    private String retMsg;
    /**
     * currentPageNo, totalPageNo and totalCount are independent values; no method checks that the
     * current page is within totalPageNo or that the list size matches totalCount.
     */
    private int currentPageNo;
    private int totalPageNo;
    private int totalCount;
    private List<ResultBean> result;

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

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }

    public int getTotalPageNo() {
        return totalPageNo;
    }

    public void setTotalPageNo(int totalPageNo) {
        this.totalPageNo = totalPageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One item: two ids (id and fnId), a name, user notes, image and web URLs, a price and a short
     * introduction, all strings stored without checks.
     */
    public static class ResultBean {
        private String id;
        private String fnId;
        private String name;
        private String userNotes;
        private String imgUrl;
        private String webUrl;
        /**
         * The price is text, so a caller that compares or sums prices must parse it and handle
         * null.
         */
        private String price;
        private String introduceShort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFnId() {
            return fnId;
        }

        public void setFnId(String fnId) {
            this.fnId = fnId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserNotes() {
            return userNotes;
        }

        public void setUserNotes(String userNotes) {
            this.userNotes = userNotes;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getIntroduceShort() {
            return introduceShort;
        }

        public void setIntroduceShort(String introduceShort) {
            this.introduceShort = introduceShort;
        }
    }
}
