/*
 * A nested reply wrapper: the outer object holds d, d holds anchor, and anchor holds a string id.
 * Reading the id takes getD().getAnchor().getId(), and a null is possible at any level.
 */
package com.solvodex.lingyou.bean;

public class PublishVideoBean {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private AnchorBean anchor;

        public AnchorBean getAnchor() {
            return anchor;
        }

        public void setAnchor(AnchorBean anchor) {
            this.anchor = anchor;
        }
    }

    public static class AnchorBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
