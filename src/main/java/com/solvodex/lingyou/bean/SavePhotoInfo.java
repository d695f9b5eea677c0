/*
 * A photo record for a user, holding a path and a netPath as strings together with an isCommot
 * value.
 */
package com.solvodex.lingyou.bean;

public class SavePhotoInfo {
    private String userName;
    private String path;
    private String netPath;
    /**
     * Kept as a String, not a boolean, so callers compare its text and must allow for null.
     */
    private String isCommot;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getNetPath() {
        return netPath;
    }

    public void setNetPath(String netPath) {
        this.netPath = netPath;
    }

    public String getIsCommot() {
        return isCommot;
    }

    public void setIsCommot(String isCommot) {
        this.isCommot = isCommot;
    }
}
