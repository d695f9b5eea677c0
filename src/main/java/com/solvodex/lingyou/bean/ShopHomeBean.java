/*
 * A shop home page reply: a string status code and one ResultBean that gathers four sections. The
 * sections are a list of line tags, a list of favourable lines, a single special item and a list
 * of areas. Each section is its own static nested class of mostly string fields. Any list or
 * object stays null when the reply leaves it out, so screens must check each section separately.
 * The image field names differ across sections: imgUrls in most of them, imgUrl2 in
 * FavourableLinesBean.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class ShopHomeBean {
    /**
     * Kept as a string. This reply has no retMsg field, unlike several sibling replies.
     */
    private String retCode;
    private ResultBean result;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The sections are independent: any one can be null while the others are filled, and nothing
     * orders or links them.
     */
    public static class ResultBean {
        private List<LineTagsBean> lineTags;
        private List<FavourableLinesBean> favourableLines;
        private SpecialBean special;
        private List<AreasBean> areas;

        public List<LineTagsBean> getLineTags() {
            return lineTags;
        }

        public void setLineTags(List<LineTagsBean> lineTags) {
            this.lineTags = lineTags;
        }

        public List<FavourableLinesBean> getFavourableLines() {
            return favourableLines;
        }

        public void setFavourableLines(List<FavourableLinesBean> favourableLines) {
            this.favourableLines = favourableLines;
        }

        public SpecialBean getSpecial() {
            return special;
        }

        public void setSpecial(SpecialBean special) {
            this.special = special;
        }

        public List<AreasBean> getAreas() {
            return areas;
        }

        public void setAreas(List<AreasBean> areas) {
            this.areas = areas;
        }

        /**
         * One area entry: a display name and an image URL string.
         */
        public static class AreasBean {
            private String areaName;
            private String imgUrls;

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getImgUrls() {
                return imgUrls;
            }

            public void setImgUrls(String imgUrls) {
                this.imgUrls = imgUrls;
            }
        }

        /**
         * One line entry with title, link, image, tags and price as strings, plus payNum as an
         * int.
         */
        public static class FavourableLinesBean {
            private String title;
            private String webUrl;
            private String imgUrl2;
            /**
             * Tags arrive as one string, not a list; splitting it, if needed, is left to the
             * caller.
             */
            private String tags;
            /**
             * The price stays text, so formatting it or doing arithmetic needs parsing first.
             */
            private String salePrice;
            /**
             * A primitive int, so it reads 0 when the reply omits it.
             */
            private int payNum;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getWebUrl() {
                return webUrl;
            }

            public void setWebUrl(String webUrl) {
                this.webUrl = webUrl;
            }

            public String getImgUrl2() {
                return imgUrl2;
            }

            public void setImgUrl2(String imgUrl2) {
                this.imgUrl2 = imgUrl2;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public String getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }

            public int getPayNum() {
                return payNum;
            }

            public void setPayNum(int payNum) {
                this.payNum = payNum;
            }
        }

        /**
         * One tag entry that pairs a tag name with an image URL string.
         */
        public static class LineTagsBean {
            private String tagName;
            private String imgUrls;

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public String getImgUrls() {
                return imgUrls;
            }

            public void setImgUrls(String imgUrls) {
                this.imgUrls = imgUrls;
            }
        }

        /**
         * A single item rather than a list, holding a title, a link and an image URL.
         */
        public static class SpecialBean {
            private String title;
            private String webUrl;
            private String imgUrls;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getWebUrl() {
                return webUrl;
            }

            public void setWebUrl(String webUrl) {
                this.webUrl = webUrl;
            }

            public String getImgUrls() {
                return imgUrls;
            }

            public void setImgUrls(String imgUrls) {
                this.imgUrls = imgUrls;
            }
        }
    }
}
