/*
 * Models the scenic-area JSON that ScenicAreaPresenter reads from preferences and parses with
 * Gson. It is a top-level list of scenery entries, each with text fields, string coordinates and a
 * list of picture strings. With no annotations, Gson matches JSON keys to these field names
 * exactly, so renaming a field drops that value from parsed data.
 */
package com.norsabex.android.msky.offline.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * @Description: 景区信息
 */
public class S2cScenicArea implements S2cParamInf {

    /**
     * Null when the JSON has no s2cSceneryInfoList key, so callers need to check before iterating.
     */
    private List<S2cSceneryInfoListBean> s2cSceneryInfoList;


    /**
     * Returns the stored list itself rather than a copy.
     */
    public List<S2cSceneryInfoListBean> getS2cSceneryInfoList() {
        return s2cSceneryInfoList;
    }

    public void setS2cSceneryInfoList(List<S2cSceneryInfoListBean> s2cSceneryInfoList) {
        this.s2cSceneryInfoList = s2cSceneryInfoList;
    }


    /**
     * One entry per scenery. Coordinates are kept as strings, so lat and lng must be parsed before
     * use, for example with OfflineUtil.toLatLng, which returns null for non-numeric text.
     */
    public static class S2cSceneryInfoListBean implements S2cParamInf {

        private String sceneryMsg;
        private String country;
        private String sceneryName;
        private String sceneryEnglishName;
        private String strategy;
        /**
         * Kept as text like every other field here; nothing in this class parses or validates it.
         */
        private String minuteVisable;
        private String lng;
        private String lat;
        /**
         * Gson fills a List field with an ArrayList by default. This matters if the list is handed
         * to ScenicAreaPresenter.openPicPreview, whose ArrayList cast fails for other List types.
         */
        private List<String> graphurl;


        public String getSceneryMsg() {
            return sceneryMsg;
        }

        public void setSceneryMsg(String sceneryMsg) {
            this.sceneryMsg = sceneryMsg;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getSceneryName() {
            return sceneryName;
        }

        public void setSceneryName(String sceneryName) {
            this.sceneryName = sceneryName;
        }

        public String getSceneryEnglishName() {
            return sceneryEnglishName;
        }

        public void setSceneryEnglishName(String sceneryEnglishName) {
            this.sceneryEnglishName = sceneryEnglishName;
        }

        public String getMinuteVisable() {
            return minuteVisable;
        }

        public void setMinuteVisable(String minuteVisable) {
            this.minuteVisable = minuteVisable;
        }

        public String getStrategy() {
            return strategy;
        }

        public void setStrategy(String strategy) {
            this.strategy = strategy;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public List<String> getGraphurl() {
            return graphurl;
        }

        public void setGraphurl(List<String> graphurl) {
            this.graphurl = graphurl;
        }

    }
}
