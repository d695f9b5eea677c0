/*
 * Extends BaseResponseModel with a VideoDetailBean in d and a consume value kept as a String, both
 * passed through unchanged by their accessors.
 */
package com.solvodex.lingyou.bean;

import com.solvodex.lingyou.live.http.BaseResponseModel;

public class VideoDetailModel extends BaseResponseModel {

    /**
     * d : {"ad":{"adIntro":"XXX","adTitle":"XXX","adUrl":"XXX"},"videoDetail":[{"videoDes":"XXX","videoName":"XXX","videoUrl":"/upload/XXX.mp4"}]}
     * consume : 20
     */

    private VideoDetailBean d;

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    /**
     * Declared after its accessors, which Java allows. It is a String even though the sample above
     * shows a number.
     */
    private String consume;

    public VideoDetailBean getD() {
        return d;
    }

    public void setD(VideoDetailBean d) {
        this.d = d;
    }


}
