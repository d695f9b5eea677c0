/*
 * Holds a list under d of DBean entries, each with a logo, an href and a title string.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class LiveHeaderAD {
    private List<DBean> d;

    public List<DBean> getD() {
        return d;
    }

    public void setD(List<DBean> d) {
        this.d = d;
    }

    /**
     * DBean only stores text. href is not checked, so code that opens it must handle null or
     * malformed values.
     */
    public static class DBean {
        private String logo;
        private String href;
        private String title;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
