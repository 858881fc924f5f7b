package com.norsabex.android.msky.app.flight.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;
import java.util.Map;

/**
 * Answer of the plane's photo wall (pid 1060041): the photos grouped under a title each.
 */
public class S2cPerformPlanePicWall implements S2cParamInf {

    private Map<String, List<PhotoMapBean>> photoMap;

    public Map<String, List<PhotoMapBean>> getPhotoMap() {
        return photoMap;
    }

    public void setPhotoMap(Map<String, List<PhotoMapBean>> photoMap) {
        this.photoMap = photoMap;
    }

    /**
     * One photo (type 0: urlshort is its thumbnail, imgUrl the full picture) or, on the wall, a
     * group title (type 1).
     */
    public static class PhotoMapBean {
        private int type;
        private String title;
        private String urlshort;
        private String imgUrl;
        private String nickname;
        private String uploadTime;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrlshort() {
            return urlshort;
        }

        public void setUrlshort(String urlshort) {
            this.urlshort = urlshort;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }
    }
}
