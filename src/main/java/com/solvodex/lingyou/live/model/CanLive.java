/*
 * Mutable holder for a start-live check: a type string, a couldStartLive flag, a uid, an int
 * isanchor, a message and a nested ResultBean of strings. Every field has a plain getter and
 * setter with no checks, so null strings and a null result pass through unchanged. Until set,
 * couldStartLive reads false and isanchor reads 0. CanLiveModel carries one of these as its
 * payload d.
 */
package com.solvodex.lingyou.live.model;

public class CanLive {

    private String type;
    private boolean couldStartLive;
    private String uid;
    /**
     * Held as an int, not a boolean, and the class puts no range on it.
     */
    private int isanchor;
    private String msg;
    private ResultBean result;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The boolean getter takes the is-prefix form, so callers use isCouldStartLive rather than
     * getCouldStartLive.
     */
    public boolean isCouldStartLive() {
        return couldStartLive;
    }

    public void setCouldStartLive(boolean couldStartLive) {
        this.couldStartLive = couldStartLive;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getIsanchor() {
        return isanchor;
    }

    public void setIsanchor(int isanchor) {
        this.isanchor = isanchor;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested class, so it can be created without a CanLive instance; all five fields are
     * strings and none is converted or checked.
     */
    public static class ResultBean {

        private String liveclass;
        private String liveprivate;
        private String livetitle;
        private String up_url;
        private String liveaddr;

        public String getLiveclass() {
            return liveclass;
        }

        public void setLiveclass(String liveclass) {
            this.liveclass = liveclass;
        }

        public String getLiveprivate() {
            return liveprivate;
        }

        public void setLiveprivate(String liveprivate) {
            this.liveprivate = liveprivate;
        }

        public String getLivetitle() {
            return livetitle;
        }

        public void setLivetitle(String livetitle) {
            this.livetitle = livetitle;
        }

        /**
         * The underscore in up_url carries into the accessor names, giving getUp_url and
         * setUp_url.
         */
        public String getUp_url() {
            return up_url;
        }

        public void setUp_url(String up_url) {
            this.up_url = up_url;
        }

        public String getLiveaddr() {
            return liveaddr;
        }

        public void setLiveaddr(String liveaddr) {
            this.liveaddr = liveaddr;
        }
    }
}
