package com.norsabex.android.msky.ticket.s2c;

import java.io.Serializable;
import java.util.List;

/**
 * 低价日历返回：每天的最低价（日期 yyyy-MM-dd，价格为空时显示 "--"）。
 */
public class S2cCalendarPrice implements Serializable {

    private int errCode;
    private String errMsg;
    private List<CalenderPrice> calenderPriceList;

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

    public List<CalenderPrice> getCalenderPriceList() {
        return calenderPriceList;
    }

    public void setCalenderPriceList(List<CalenderPrice> calenderPriceList) {
        this.calenderPriceList = calenderPriceList;
    }

    public static class CalenderPrice implements Serializable {
        private String flightDate;
        private String price;

        public String getFlightDate() {
            return flightDate;
        }

        public void setFlightDate(String flightDate) {
            this.flightDate = flightDate;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
