/*
 * A page of Personality entries with currentPageNo and totalPageNo. Each entry has userId,
 * createDate, createDateName, an imgs string and an imgInfo list of PersonalPhoto.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class PersonalityBean {
    /**
     * Both page numbers are ints that default to 0, and nothing here compares them.
     */
    private int currentPageNo;
    private int totalPageNo;
    private List<Personality> result;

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

    public List<Personality> getResult() {
        return result;
    }

    public void setResult(List<Personality> result) {
        this.result = result;
    }

    public static class Personality {
        private String userId;
        /**
         * createDate and createDateName are separate strings set independently, so nothing keeps
         * the second in step with the first.
         */
        private String createDate;
        private String createDateName;
        /**
         * imgs is a single String and imgInfo is a list of PersonalPhoto. No method derives either
         * from the other, so after one is set the other keeps its old value.
         */
        private String imgs;
        private List<PersonalPhoto> imgInfo;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateDateName() {
            return createDateName;
        }

        public void setCreateDateName(String createDateName) {
            this.createDateName = createDateName;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public List<PersonalPhoto> getImgInfo() {
            return imgInfo;
        }

        public void setImgInfo(List<PersonalPhoto> imgInfo) {
            this.imgInfo = imgInfo;
        }
    }
}
