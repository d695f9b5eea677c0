/*
 * Response wrapper whose payload d carries the list of short video items. getD().getItems() gives
 * that list, and either step returns null when that part was never filled.
 */
package com.solvodex.lingyou.live.model;

import com.solvodex.lingyou.live.http.BaseResponseModel;
import java.io.Serializable;
import java.util.List;

public class SmallVideoMode extends BaseResponseModel implements Serializable {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean implements Serializable {
        private List<com.solvodex.lingyou.live.bean.SmallVideoBean> items;

        public List<com.solvodex.lingyou.live.bean.SmallVideoBean> getItems() {
            return items;
        }
    }
}
