/*
 * Server response listing scenic spots. The outer type wraps a list of nested
 * S2cSceneryInfoListBean entries, each holding a country, coordinates, names, descriptive text, a
 * strategy and a list of image addresses. It sits in the c2s package but implements S2cParamInf,
 * as does the nested bean. Every value, coordinates included, is kept as a String or a list of
 * Strings with no parsing or checks.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cScenicArea implements S2cParamInf {


    private List<S2cSceneryInfoListBean> s2cSceneryInfoList;

    public List<S2cSceneryInfoListBean> getS2cSceneryInfoList() {
        return s2cSceneryInfoList;
    }

    /**
     * Stores the list by reference. The getter returns null until this is called, so readers need
     * a null check.
     */
    public void setS2cSceneryInfoList(List<S2cSceneryInfoListBean> s2cSceneryInfoList) {
        this.s2cSceneryInfoList = s2cSceneryInfoList;
    }

    public static class S2cSceneryInfoListBean implements S2cParamInf {

        private String country;
        private String lat;
        private String lng;
        private String minuteVisable;
        private String sceneryEnglishName;
        private String sceneryMsg;
        private String sceneryName;
        private List<String> graphurl;
        private String strategy;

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

        /**
         * Longitude and latitude stay as text, so callers must parse them before any numeric use
         * and must handle null or malformed values.
         */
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

        /**
         * The image list is kept exactly as passed, not copied.
         */
        public void setGraphurl(List<String> graphurl) {
            this.graphurl = graphurl;
        }

    }
}
