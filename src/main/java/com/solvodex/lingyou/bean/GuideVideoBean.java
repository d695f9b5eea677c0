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

        public static class VideoListItem {
            private String liveclassname;
            private String videotitle;
            private String create_time;
            private String videoaddr;
            private String watch_num;
            private String videoimg;

            public String getLiveclassname() {
                return liveclassname;
            }

            public void setLiveclassname(String liveclassname) {
                this.liveclassname = liveclassname;
            }

            public String getVideotitle() {
                return videotitle;
            }

            public void setVideotitle(String videotitle) {
                this.videotitle = videotitle;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getVideoaddr() {
                return videoaddr;
            }

            public void setVideoaddr(String videoaddr) {
                this.videoaddr = videoaddr;
            }

            public String getWatch_num() {
                return watch_num;
            }

            public void setWatch_num(String watch_num) {
                this.watch_num = watch_num;
            }

            public String getVideoimg() {
                return videoimg;
            }

            public void setVideoimg(String videoimg) {
                this.videoimg = videoimg;
            }
        }
    }
}
