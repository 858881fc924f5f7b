package com.norsabex.android.msky.app.flight.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**
 * A flight's status chain (pid 1060037): whether the server found it (else msg tells why) and its
 * steps, newest first.
 */
public class S2cFlightStatusLink implements S2cParamInf {
    private boolean isSuccess;
    private String msg;
    private List<FlightInfoListBean> flightInfoList;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<FlightInfoListBean> getFlightInfoList() {
        return flightInfoList;
    }

    public void setFlightInfoList(List<FlightInfoListBean> flightInfoList) {
        this.flightInfoList = flightInfoList;
    }

    /**
     * One step of the chain: its type (1 is the flight's own state, which opens nothing), date
     * (yyyy-MM-dd) and time, title and optional content, and the page a tap opens (jumpValue with
     * its jumpParams).
     */
    public static class FlightInfoListBean implements Serializable {
        private int infoType;
        private String infoDate;
        private String infoTime;
        private String infoTitle;
        private String infoContent;
        private String jumpValue;
        private String jumpParams;

        public int getInfoType() {
            return infoType;
        }

        public void setInfoType(int infoType) {
            this.infoType = infoType;
        }

        public String getInfoDate() {
            return infoDate;
        }

        public void setInfoDate(String infoDate) {
            this.infoDate = infoDate;
        }

        public String getInfoTime() {
            return infoTime;
        }

        public void setInfoTime(String infoTime) {
            this.infoTime = infoTime;
        }

        public String getInfoTitle() {
            return infoTitle;
        }

        public void setInfoTitle(String infoTitle) {
            this.infoTitle = infoTitle;
        }

        public String getInfoContent() {
            return infoContent;
        }

        public void setInfoContent(String infoContent) {
            this.infoContent = infoContent;
        }

        public String getJumpValue() {
            return jumpValue;
        }

        public void setJumpValue(String jumpValue) {
            this.jumpValue = jumpValue;
        }

        public String getJumpParams() {
            return jumpParams;
        }

        public void setJumpParams(String jumpParams) {
            this.jumpParams = jumpParams;
        }
    }
}
