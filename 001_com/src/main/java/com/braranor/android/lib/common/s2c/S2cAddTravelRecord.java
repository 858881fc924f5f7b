package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.io.Serializable;
import java.util.List;

/**
 * The trips added by the traveller to supplement, with the certificate they were added under.
 */
public class S2cAddTravelRecord implements S2cParamInf {
    private List<AddTravelRecordList> makeUpList;

    public List<AddTravelRecordList> getMakeUpList() {
        return makeUpList;
    }

    public void setMakeUpList(List<AddTravelRecordList> makeUpList) {
        this.makeUpList = makeUpList;
    }

    public static class AddTravelRecordList implements Serializable {
        private String makeUpId;
        private String makeUpTime;
        private String flightNo;
        private String deptName;
        private String destName;
        private String deptFlightDate;
        private String deptTime;
        private String destFlightDate;
        private String destTime;
        private String status;
        private int switchFlag;
        private String currency;
        private String amount;
        private String classes;
        private String seatNo;
        private String certType;
        private String certNo;
        private String certId;
        private String certName;

        public String getMakeUpId() {
            return makeUpId;
        }

        public void setMakeUpId(String makeUpId) {
            this.makeUpId = makeUpId;
        }

        public String getMakeUpTime() {
            return makeUpTime;
        }

        public void setMakeUpTime(String makeUpTime) {
            this.makeUpTime = makeUpTime;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getDestName() {
            return destName;
        }

        public void setDestName(String destName) {
            this.destName = destName;
        }

        public String getDeptFlightDate() {
            return deptFlightDate;
        }

        public void setDeptFlightDate(String deptFlightDate) {
            this.deptFlightDate = deptFlightDate;
        }

        public String getDeptTime() {
            return deptTime;
        }

        public void setDeptTime(String deptTime) {
            this.deptTime = deptTime;
        }

        public String getDestFlightDate() {
            return destFlightDate;
        }

        public void setDestFlightDate(String destFlightDate) {
            this.destFlightDate = destFlightDate;
        }

        public String getDestTime() {
            return destTime;
        }

        public void setDestTime(String destTime) {
            this.destTime = destTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getSwitchFlag() {
            return switchFlag;
        }

        public void setSwitchFlag(int switchFlag) {
            this.switchFlag = switchFlag;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getClasses() {
            return classes;
        }

        public void setClasses(String classes) {
            this.classes = classes;
        }

        public String getSeatNo() {
            return seatNo;
        }

        public void setSeatNo(String seatNo) {
            this.seatNo = seatNo;
        }

        public String getCertType() {
            return certType;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }

        public String getCertNo() {
            return certNo;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public String getCertId() {
            return certId;
        }

        public void setCertId(String certId) {
            this.certId = certId;
        }

        public String getCertName() {
            return certName;
        }

        public void setCertName(String certName) {
            this.certName = certName;
        }
    }
}
