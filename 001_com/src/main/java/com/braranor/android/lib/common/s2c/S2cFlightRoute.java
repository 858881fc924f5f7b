/*
 * Describes a flight's route for display: current position and zone, a progress ratio, status and
 * three description texts, a stop list, planned and actual point lists for the map and line chart,
 * image bounds, GIS items and radar images. Most accessors pass values straight through.
 * getCurZone turns a missing zone into "", and GisBean keeps uiStatus as text but exposes it as an
 * int, parsing on read and formatting on write. The nested GisBean and GisInfoDescribeListBean are
 * static, while RadarPointPngBean is an inner class tied to an enclosing instance, and GisBean
 * fields carry protostuff @Tag numbers.
 */
package com.braranor.android.lib.common.s2c;

import com.norsabex.android.msky.app.flight.s2c.FlightStop;

import com.braranor.android.lib.common.data.S2cParamInf;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 飞机路线信息
 */
public class S2cFlightRoute implements S2cParamInf{

    /**
     * No field has an initializer, so the list getters return null, not empty lists, until set.
     */
    private S2cFlyRoutePos curPos;
    private String curZone;
    /**
     * A plain double; nothing here limits its range.
     */
    private double flyRatio;
    private String flightStatus;
    private String totalFlyDesc;
    private String flyDesc;
    private String nextFlyDesc;
    private ArrayList<FlightStop> flightStopList;
    private ArrayList<S2cFlyRoutePos> nextPos;
    private ArrayList<S2cFlyRoutePos> realPos;
    /**
     * imageBounds and radarPointPngBeans have getters but no setters in this class.
     */
    private ArrayList<S2cLatLng> imageBounds;
    private ArrayList<S2cFlyRoutePos> lineChartNextPos;
    private ArrayList<S2cFlyRoutePos> lineChartRealPos;
    private ArrayList<GisBean> futureGis;
    private ArrayList<GisBean> realGis;
    private ArrayList<RadarPointPngBean> radarPointPngBeans;

    public S2cFlyRoutePos getCurPos() {
        return curPos;
    }

    public String getCurZone() {
        // Both null and "" give "", so callers can use the result without a null check; any
        // non-empty zone, even " ", passes through unchanged.
        return curZone != null && curZone.length() != 0 ? curZone : "";
    }

    public ArrayList<FlightStop> getFlightStopList() {
        return flightStopList;
    }

    public String getFlightStatus() {
        return flightStatus;
    }

    public String getTotalFlyDesc() {
        return totalFlyDesc;
    }

    public String getFlyDesc() {
        return flyDesc;
    }

    public String getNextFlyDesc() {
        return nextFlyDesc;
    }

    public ArrayList<S2cFlyRoutePos> getNextPos() {
        return nextPos;
    }

    public ArrayList<S2cFlyRoutePos> getRealPos() {
        return realPos;
    }

    public double getFlyRatio() {
        return flyRatio;
    }


    public ArrayList<S2cFlyRoutePos> getLineChartNextPos() {
        return lineChartNextPos;
    }

    public ArrayList<S2cFlyRoutePos> getLineChartRealPos() {
        return lineChartRealPos;
    }


    public void setCurPos(S2cFlyRoutePos curPos) {
        this.curPos = curPos;
    }

    public void setCurZone(String curZone) {
        this.curZone = curZone;
    }

    public void setFlightStopList(ArrayList<FlightStop> flightStopList) {
        this.flightStopList = flightStopList;
    }

    public void setFlightStatus(String flightStatus) {
        this.flightStatus = flightStatus;
    }

    public void setTotalFlyDesc(String totalFlyDesc) {
        this.totalFlyDesc = totalFlyDesc;
    }

    public void setFlyDesc(String flyDesc) {
        this.flyDesc = flyDesc;
    }

    public void setNextFlyDesc(String nextFlyDesc) {
        this.nextFlyDesc = nextFlyDesc;
    }

    public void setNextPos(ArrayList<S2cFlyRoutePos> nextPos) {
        this.nextPos = nextPos;
    }

    public void setRealPos(ArrayList<S2cFlyRoutePos> realPos) {
        this.realPos = realPos;
    }

    public void setLineChartNextPos(ArrayList<S2cFlyRoutePos> lineChartNextPos) {
        this.lineChartNextPos = lineChartNextPos;
    }

    public void setLineChartRealPos(ArrayList<S2cFlyRoutePos> lineChartRealPos) {
        this.lineChartRealPos = lineChartRealPos;
    }

    public void setFlyRatio(double flyRatio) {
        this.flyRatio = flyRatio;
    }

    public ArrayList<RadarPointPngBean> getRadarPointPngBeans() {
        return radarPointPngBeans;
    }


    /**
     * Declared without static, so each instance needs an enclosing S2cFlightRoute (outer.new
     * RadarPointPngBean()) and keeps a reference to it; its two fields are public and read
     * directly.
     */
    public class RadarPointPngBean implements Serializable {
        public String sendtime;
        public String picture;

    }


    public ArrayList<S2cLatLng> getImageBounds() {
        return imageBounds;
    }

    public ArrayList<GisBean> getFutureGis() {
        return futureGis;
    }

    public void setFutureGis(ArrayList<GisBean> futureGis) {
        this.futureGis = futureGis;
    }

    public ArrayList<GisBean> getRealGis() {
        return realGis;
    }

    public void setRealGis(ArrayList<GisBean> realGis) {
        this.realGis = realGis;
    }


    public static class GisBean implements Serializable {
        @Tag(value = 1)
        private String gis;
        @Tag(value = 3)
        private String gislat;
        @Tag(value = 4)
        private String gislon;
        @Tag(value = 2)
        private String rank;
        /**
         * No private modifier, so code in the same package can reach this list directly; it is
         * null until set.
         */
        @Tag(value = 5)
        ArrayList<GisInfoDescribeListBean> gisInfoDescribeList;//提示信息
        @Tag(value = 6)
        private int abnormalSigns;//航班是否异常标志
        /**
         * Stored as text, though the accessors take and return int; see getUiStatus.
         */
        @Tag(value = 7)
        private String uiStatus;//是否展开的标志
        @Tag(value = 10)
        private float anchorOpen_X;//背景Logo锚点横坐标

        public int getAbnormalSigns() {
            return abnormalSigns;
        }

        public void setAbnormalSigns(int abnormalSigns) {
            this.abnormalSigns = abnormalSigns;
        }

        public String getGislon() {
            return gislon;
        }

        public void setGislon(String gislon) {
            this.gislon = gislon;
        }

        public String getGislat() {
            return gislat;
        }

        public void setGislat(String gislat) {
            this.gislat = gislat;
        }


        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getGis() {
            return gis;
        }

        public void setGis(String gis) {
            this.gis = gis;
        }


        public ArrayList<GisInfoDescribeListBean> getGisInfoDescribeList() {
            return gisInfoDescribeList;
        }

        public void setGisInfoDescribeList(ArrayList<GisInfoDescribeListBean> gisInfoDescribeList) {
            this.gisInfoDescribeList = gisInfoDescribeList;
        }

        /**
         * Parses the stored text on each call. "1" gives 1, while null, "" or "yes" make parseInt
         * throw NumberFormatException, which is caught and printed, so the method returns 0. A
         * stored 0 and unparsable text therefore look alike.
         */
        public int getUiStatus() {
            int result = 0;
            try {
                result = Integer.parseInt(uiStatus);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Converts to text, so setUiStatus(1) stores "1" and a later getUiStatus returns 1 again.
         */
        public void setUiStatus(int status) {
            this.uiStatus = String.valueOf(status);
        }

        public float getAnchorOpen_X() {
            return anchorOpen_X;
        }

        public void setAnchorOpen_X(float anchorOpen_X) {
            this.anchorOpen_X = anchorOpen_X;
        }

        public static class GisInfoDescribeListBean implements Serializable {
            private String gisInfoBriefDesc;
            private String gisInfoTimeDesc;
            private String gisInfoBriefDescColor;
            private String isunfold;

            public String getGisInfoBriefDescColor() {
                return gisInfoBriefDescColor;
            }

            public void setGisInfoBriefDescColor(String gisInfoBriefDescColor) {
                this.gisInfoBriefDescColor = gisInfoBriefDescColor;
            }

            public String getGisInfoBriefDesc() {
                return gisInfoBriefDesc;
            }

            public void setGisInfoBriefDesc(String gisInfoBriefDesc) {
                this.gisInfoBriefDesc = gisInfoBriefDesc;
            }

            public String getGisInfoTimeDesc() {
                return gisInfoTimeDesc;
            }

            public void setGisInfoTimeDesc(String gisInfoTimeDesc) {
                this.gisInfoTimeDesc = gisInfoTimeDesc;
            }

            public String getIsunfold() {
                return isunfold;
            }

            public void setIsunfold(String isunfold) {
                this.isunfold = isunfold;
            }
        }
    }
}
