package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.io.Serializable;
import java.util.List;

/**
 * The airlines to choose from when adding a trip.
 */
public class S2cAirLinesList implements S2cParamInf {
    private List<AirlineListBean> airlineList;

    public List<AirlineListBean> getAirlineList() {
        return airlineList;
    }

    public void setAirlineList(List<AirlineListBean> airlineList) {
        this.airlineList = airlineList;
    }

    public static class AirlineListBean implements Serializable {
        private String airCode;
        private String airName;

        public String getAirCode() {
            return airCode;
        }

        public void setAirCode(String airCode) {
            this.airCode = airCode;
        }

        public String getAirName() {
            return airName;
        }

        public void setAirName(String airName) {
            this.airName = airName;
        }
    }
}
