/*
 * One subject entry with a title, an image URL and a web link, all strings that stay null until
 * set. SubjectListResult carries a list of these.
 */
package com.solvodex.lingyou.bean;

public class SubjectItem {
    private String title;
    private String imgUrls;
    private String webUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
