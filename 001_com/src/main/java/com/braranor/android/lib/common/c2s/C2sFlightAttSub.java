/*
 * Carries a subscription for one flight: its number, departure date, and departure and destination
 * airport codes, the subscriber's name and mobile, a type and a subScene. All eight fields are
 * strings with plain get/set pairs. None is checked or required, so an unset field stays null and
 * an odd value is kept as given.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sFlightAttSub implements C2sParamInf {

    /**
     * 出发机场三字码
     */
    private String deptAirportCode;
    /**
     * 起飞日期
     */
    private String deptFlightDate;
    /**
     * 目的地机场三字码
     */
    private String destAirportCode;
    /**
     * 航班号
     */
    private String flightNo;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 姓名
     */
    private String name;

    /**
     * 类型
     */
    private String type;
    /**
     * 订阅场景
     */
    private String subScene;

    public String getDeptAirportCode() {
        return deptAirportCode;
    }

    public void setDeptAirportCode(String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }

    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    public void setDeptFlightDate(String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }

    public String getDestAirportCode() {
        return destAirportCode;
    }

    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * type and subScene are free strings; nothing in this class ties a type to a scene or limits
     * either to a fixed set of values.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubScene() {
        return subScene;
    }

    public void setSubScene(String subScene) {
        this.subScene = subScene;
    }
}
