/*
 * Extends BaseResponseModel with a d field whose DBean holds the item list. Callers read
 * getD().getItems() and must check each step for null.
 */
package com.solvodex.lingyou.bean;

import com.solvodex.lingyou.live.http.BaseResponseModel;
import java.util.List;

public class GuideVideoBean extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<VideoListItem> items;

        public List<VideoListItem> getItems() {
            return items;
        }

        public void setItems(List<VideoListItem> items) {
            this.items = items;
        }

        /**
         * Adds no members; it only gives the package-level VideoListItem a nested name inside
         * DBean.
         */
        public static class VideoListItem extends com.solvodex.lingyou.bean.VideoListItem {
        }
    }
}
