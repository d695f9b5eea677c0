/*
 * A detail reply for one profile, reached through getResult(). The result holds identity and
 * display fields, counts, a score, and lists of commenter icon URLs, specialties and services. The
 * counts and the anchor value are ints defaulting to 0, while score, sex and ageGroup are strings
 * kept as sent. Specialty entries reuse Specialty's name and image pair through an empty subclass.
 * Each service entry is its own small record of id, name, summary, cities and image.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class TalentDetailBean {
    /**
     * Null until set; every detail field lives one level down, in ResultBean.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String id;
        private String userName;
        /**
         * The main image URL. imgNum is a separate count and is not derived from any list here.
         */
        private String mainImg;
        /**
         * An int count defaulting to 0. The class keeps no image list, so nothing checks this
         * count against one.
         */
        private int imgNum;
        private String icon2;
        private String providerType;
        private String sex;
        private String introduction;
        private String job;
        private String ageGroup;
        private int serviceNum;
        /**
         * The score is text, so numeric display or comparison must parse it and allow for null.
         */
        private String score;
        /**
         * A plain int, not a reference to PublishVideoBean's AnchorBean; this class only stores
         * and returns it.
         */
        private int anchor;
        /**
         * Nothing ties this count to the size of commentUserIcon; the two are set independently.
         */
        private int commentCount;
        /**
         * Icon URL strings. The list may be null, or shorter than commentCount.
         */
        private List<String> commentUserIcon;
        /**
         * Specialty entries of the empty SpecialtyItemBean subclass, each with spName and spImg.
         */
        private List<SpecialtyItemBean> specialtyItem;
        private List<ServiceItemBean> serviceItem;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMainImg() {
            return mainImg;
        }

        public void setMainImg(String mainImg) {
            this.mainImg = mainImg;
        }

        public int getImgNum() {
            return imgNum;
        }

        public void setImgNum(int imgNum) {
            this.imgNum = imgNum;
        }

        public String getIcon2() {
            return icon2;
        }

        public void setIcon2(String icon2) {
            this.icon2 = icon2;
        }

        public String getProviderType() {
            return providerType;
        }

        public void setProviderType(String providerType) {
            this.providerType = providerType;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getAgeGroup() {
            return ageGroup;
        }

        public void setAgeGroup(String ageGroup) {
            this.ageGroup = ageGroup;
        }

        public int getServiceNum() {
            return serviceNum;
        }

        public void setServiceNum(int serviceNum) {
            this.serviceNum = serviceNum;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getAnchor() {
            return anchor;
        }

        public void setAnchor(int anchor) {
            this.anchor = anchor;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public List<String> getCommentUserIcon() {
            return commentUserIcon;
        }

        public void setCommentUserIcon(List<String> commentUserIcon) {
            this.commentUserIcon = commentUserIcon;
        }

        public List<SpecialtyItemBean> getSpecialtyItem() {
            return specialtyItem;
        }

        public void setSpecialtyItem(List<SpecialtyItemBean> specialtyItem) {
            this.specialtyItem = specialtyItem;
        }

        public List<ServiceItemBean> getServiceItem() {
            return serviceItem;
        }

        public void setServiceItem(List<ServiceItemBean> serviceItem) {
            this.serviceItem = serviceItem;
        }

        /**
         * One offered service: id, name and summary strings, the cities held in a single string
         * rather than a list, and an image URL.
         */
        public static class ServiceItemBean {
            private String serviceId;
            private String serviceName;
            private String summary;
            /**
             * All cities are in one string; splitting it, if needed, is up to the caller.
             */
            private String serviceCitys;
            private String imgUrl;

            public String getServiceId() {
                return serviceId;
            }

            public void setServiceId(String serviceId) {
                this.serviceId = serviceId;
            }

            public String getServiceName() {
                return serviceName;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getServiceCitys() {
                return serviceCitys;
            }

            public void setServiceCitys(String serviceCitys) {
                this.serviceCitys = serviceCitys;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }

        /**
         * Adds no fields to Specialty and inherits its Serializable, so entries carry just spName
         * and spImg.
         */
        public static class SpecialtyItemBean extends Specialty {
        }
    }
}
