/*
 * Response wrapper whose payload d is a list of songs, each with an id, name, singer, mp3 URL and
 * size. downloadState is the only part of a song that can change after it is filled.
 */
package com.solvodex.lingyou.live.music;

import com.solvodex.lingyou.live.http.BaseResponseModel;
import java.io.Serializable;
import java.util.List;

public class HnMusicModel extends BaseResponseModel implements Serializable {
    private List<HnMusicModel.DBean> d;

    public List<HnMusicModel.DBean> getD() {
        return d;
    }

    public static class DBean implements Serializable {
        /**
         * This field is public as well as settable, so code can write it directly or through
         * setDownloadState; both routes change the same value.
         */
        public int downloadState;
        private int id;
        private String mp3Url;
        private String name;
        private int size;
        private String songerName;

        public int getDownloadState() {
            return downloadState;
        }

        public int getId() {
            return id;
        }

        public String getMp3Url() {
            return mp3Url;
        }

        public String getName() {
            return name;
        }

        public int getSize() {
            return size;
        }

        public String getSongerName() {
            return songerName;
        }

        public void setDownloadState(int downloadState) {
            this.downloadState = downloadState;
        }
    }
}
