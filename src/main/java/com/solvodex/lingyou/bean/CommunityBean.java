/*
 * Wraps a list of DBean entries under d, each pairing an id with a name as strings; the list is
 * null until setD runs, and only plain accessors exist.
 */
package com.solvodex.lingyou.bean;

import java.util.List;

public class CommunityBean {
    private List<DBean> d;

    public List<DBean> getD() {
        return d;
    }

    public void setD(List<DBean> d) {
        this.d = d;
    }

    public static class DBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
