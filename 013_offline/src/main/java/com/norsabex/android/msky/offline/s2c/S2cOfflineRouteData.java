/*
 * Holds route data as a plain getter/setter bean. It has profile text fields, a FlightRoute with
 * stops and two position lists, two more position lists for a line chart, and a list of
 * title/content CountData pairs. Getters hand back the stored lists themselves, so changes a
 * caller makes show up in this object. Every field stays null until its setter runs.
 */
package com.norsabex.android.msky.offline.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.flight.s2c.FlightStop;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;

import java.util.ArrayList;

public class S2cOfflineRouteData implements S2cParamInf {

    private String nickname;
    private String headimgbig;
    private String tpm;
    private FlightRoute flightRoute;
    /**
     * These position lists sit at top level beside the ones inside FlightRoute; they are separate
     * references, and nothing here keeps the two sets in step.
     */
    private ArrayList<S2cFlyRoutePos> lineChartRealPos;
    private ArrayList<S2cFlyRoutePos> lineChartNextPos;
    private ArrayList<CountData> items;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgbig() {
        return headimgbig;
    }

    public void setHeadimgbig(String headimgbig) {
        this.headimgbig = headimgbig;
    }

    public ArrayList<CountData> getItems() {
        return items;
    }

    public void setItems(ArrayList<CountData> items) {
        this.items = items;
    }

    public String getTpm() {
        return tpm;
    }

    public void setTpm(String tpm) {
        this.tpm = tpm;
    }

    public FlightRoute getFlightRoute() {
        return flightRoute;
    }

    public void setFlightRoute(FlightRoute flightRoute) {
        this.flightRoute = flightRoute;
    }

    public ArrayList<S2cFlyRoutePos> getLineChartRealPos() {
        return lineChartRealPos;
    }

    public void setLineChartRealPos(ArrayList<S2cFlyRoutePos> lineChartRealPos) {
        this.lineChartRealPos = lineChartRealPos;
    }

    public ArrayList<S2cFlyRoutePos> getLineChartNextPos() {
        return lineChartNextPos;
    }

    public void setLineChartNextPos(ArrayList<S2cFlyRoutePos> lineChartNextPos) {
        this.lineChartNextPos = lineChartNextPos;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing S2cOfflineRouteData
     * instance, as in outer.new CountData().
     */
    public class CountData {
        private String title;
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Static nested, so it can be created without an outer instance; it pairs the FlightStop list
     * with posList and nextPosList.
     */
    public static class FlightRoute {
        private ArrayList<FlightStop> flightStopList;
        private ArrayList<S2cFlyRoutePos> posList;
        private ArrayList<S2cFlyRoutePos> nextPosList;

        public ArrayList<FlightStop> getFlightStopList() {
            return flightStopList;
        }

        public void setFlightStopList(ArrayList<FlightStop> flightStopList) {
            this.flightStopList = flightStopList;
        }

        public ArrayList<S2cFlyRoutePos> getNextPosList() {
            return nextPosList;
        }

        public void setNextPosList(ArrayList<S2cFlyRoutePos> nextPosList) {
            this.nextPosList = nextPosList;
        }

        public ArrayList<S2cFlyRoutePos> getPosList() {
            return posList;
        }

        public void setPosList(ArrayList<S2cFlyRoutePos> posList) {
            this.posList = posList;
        }
    }
}
