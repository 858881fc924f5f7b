/*
 * Describes one open order by its flight: departure and arrival city codes, flight date, number of
 * days and flight number. Values are stored and returned unchanged, without validation.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cOpenOrdersSub implements S2cParamInf {

    private static final long serialVersionUID = -6526485641438635428L;

    /** 出发城市三字码 */
    private String deptCity;
    /** 到达城市三字码 */
    private String destCity;
    /** 航班日期 */
    private String flightDate;
    /** 航班天数 */
    private int flightDays;
    /** 航班号 */
    private String flightNo;

    public String getDeptCity() {
        return deptCity;
    }

    public String getDestCity() {
        return destCity;
    }

    /**
     * The date stays a String; no format is parsed or checked here.
     */
    public String getFlightDate() {
        return flightDate;
    }

    /**
     * flightDays is 0 until set, and nothing here relates it to flightDate.
     */
    public int getFlightDays() {
        return flightDays;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setDeptCity(String deptCity) {
        this.deptCity = deptCity;
    }

    public void setDestCity(String destCity) {
        this.destCity = destCity;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public void setFlightDays(int flightDays) {
        this.flightDays = flightDays;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

}
