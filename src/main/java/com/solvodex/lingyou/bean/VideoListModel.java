/*
 * Extends BaseResponseModel with a single VideoListBean held in d, read and written through a
 * getter and setter that pass it through unchanged.
 */
package com.solvodex.lingyou.bean;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class VideoListModel extends BaseResponseModel {


    /**
     * d : {"advertise":{"adDesc":"XXX","adTitle":"XXX","adUrl":"XXX"},"recommends":[{"videoDes":"XXX","videoImage":"/upload/logo/f570a8bd0dd24d2c9ac38d3546d0b416.jpg"}],"types":[{"videoDes":"XXX","videoId":"0e76ec3aaaa34bdfbb89b8afc791465b","videoImage":"/upload/logo/f570a8bd0dd24d2c9ac38d3546d0b416.jpg","videoTitle":"XXX"}],"videos":[{"videoDes":"XXX","videoId":"0e76ec3aaaa34bdfbb89b8afc791465b","videoImage":"/upload/logo/f570a8bd0dd24d2c9ac38d3546d0b416.jpg","videoTitle":"XXX"}]}
     */

    private VideoListBean d;

    /**
     * Returns null until setD has been called, and afterwards the same object that was set, not a
     * copy.
     */
    public VideoListBean getD() {
        return d;
    }

    public void setD(VideoListBean d) {
        this.d = d;
    }
}
