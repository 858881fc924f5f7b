package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * Answer of the international trips a passenger can check in for (pid 1402001): the trips, the passenger and the token of the check-in flow.
 */
public class S2cGetIntlUncheckedInActivities implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private int errCode;
    private String errMsg;
    private String token;
    private List<ActivityListBean> activityList;
    private PassengerInfoBean passengerInfo;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityListBean> activityList) {
        this.activityList = activityList;
    }

    public PassengerInfoBean getPassengerInfo() {
        return passengerInfo;
    }

    public void setPassengerInfo(PassengerInfoBean passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    public static class ActivityListBean implements S2cParamInf {

        private static final long serialVersionUID = 1L;

        private String airActivityId;
        private String airlineCode;
        private String flightNo;
        private String flightDate;
        private String deptCode;
        private String destCode;
        private boolean isCheckedIn;

        public String getAirActivityId() {
            return airActivityId;
        }

        public void setAirActivityId(String airActivityId) {
            this.airActivityId = airActivityId;
        }

        public String getAirlineCode() {
            return airlineCode;
        }

        public void setAirlineCode(String airlineCode) {
            this.airlineCode = airlineCode;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getFlightDate() {
            return flightDate;
        }

        public void setFlightDate(String flightDate) {
            this.flightDate = flightDate;
        }

        public String getDeptCode() {
            return deptCode;
        }

        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        public String getDestCode() {
            return destCode;
        }

        public void setDestCode(String destCode) {
            this.destCode = destCode;
        }

        public boolean isIsCheckedIn() {
            return isCheckedIn;
        }

        public void setIsCheckedIn(boolean isCheckedIn) {
            this.isCheckedIn = isCheckedIn;
        }
    }

    public static class PassengerInfoBean implements S2cParamInf {

        private static final long serialVersionUID = 1L;

        private String passengerId;
        private String passengerName;
        private String gender;
        private String nationality;

        public String getPassengerId() {
            return passengerId;
        }

        public void setPassengerId(String passengerId) {
            this.passengerId = passengerId;
        }

        public String getPassengerName() {
            return passengerName;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getNationality() {
            return nationality;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }
    }
}
