package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * The offline trail of a route: the path of its trail picture on the file server, the picture's
 * coordinate bounds and the points of the flown track, all as the server's number strings.
 */
public class S2cOfflineTrail implements S2cParamInf {

    private String tfsFilePath;
    private String lonMin;
    private String lonMax;
    private String latMin;
    private String latMax;
    private List<BoaLonLatBean> boaLonLat;

    public String getTfsFilePath() {
        return tfsFilePath;
    }

    public void setTfsFilePath(String tfsFilePath) {
        this.tfsFilePath = tfsFilePath;
    }

    public String getLonMin() {
        return lonMin;
    }

    public void setLonMin(String lonMin) {
        this.lonMin = lonMin;
    }

    public String getLonMax() {
        return lonMax;
    }

    public void setLonMax(String lonMax) {
        this.lonMax = lonMax;
    }

    public String getLatMin() {
        return latMin;
    }

    public void setLatMin(String latMin) {
        this.latMin = latMin;
    }

    public String getLatMax() {
        return latMax;
    }

    public void setLatMax(String latMax) {
        this.latMax = latMax;
    }

    public List<BoaLonLatBean> getBoaLonLat() {
        return boaLonLat;
    }

    public void setBoaLonLat(List<BoaLonLatBean> boaLonLat) {
        this.boaLonLat = boaLonLat;
    }

    public static class BoaLonLatBean implements S2cParamInf {

        private String lat;
        private String lon;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }
    }
}
