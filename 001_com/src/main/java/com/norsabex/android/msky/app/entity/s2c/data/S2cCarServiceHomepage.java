/*
 * Holds city, flight, airport, terminal, contact and hint values as plain fields, with a getter
 * and setter for each and no logic between them. Times stay strings, so any parsing or comparison
 * happens in the code that reads them. Hints come both as a single title and content pair and as a
 * list of HintList entries, each pairing a text with a font colour string.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * No serialVersionUID is declared, and nothing ties departure fields to arrival ones; each setter
 * overwrites one field alone.
 */
public class S2cCarServiceHomepage implements S2cParamInf {

    /**
     * 城市代码
     */
    private String cityCode;

    /**
     * 城市名称
     */
    private String cityName;

    /**
     * 预计出发时间
     */
    private String defaultDepartureTime;

    /**
     * 出发机场代码
     */
    private String deptAirporCode;

    /**
     * 出发机场名称
     */
    private String deptAirportName;

    /**
     * 出发航站楼
     */
    private String deptTerminal;

    /**
     * 到达机场代码
     */
    private String destAirportCode;

    /**
     * 到达机场名称
     */
    private String destAirportName;

    /**
     * 到达航站楼
     */
    private String destTerminal;

    /**
     * 航班延误时间
     */
    private int flightDelayTime;

    /**
     * 航班号
     */
    private String flightNo;

    /**
     * 提示内容
     */
    private String hintContent;

    /**
     * 提示列表
     */
    private List<HintList> hintList;

    /**
     * 提示标题
     */
    private String hintTitle;

    /**
     * 手机号码
     */
    private String mobile;

    /**
     * 姓名
     */
    private String name;
    
    /**
     * 预计到达时间
     */
    private String eta;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returned exactly as stored; this class neither parses it nor compares it with eta.
     */
    public String getDefaultDepartureTime() {
        return defaultDepartureTime;
    }

    public void setDefaultDepartureTime(String defaultDepartureTime) {
        this.defaultDepartureTime = defaultDepartureTime;
    }

    /**
     * Getter and setter follow the field name deptAirporCode exactly, so anything matching
     * properties by name has to use that form.
     */
    public String getDeptAirporCode() {
        return deptAirporCode;
    }

    public void setDeptAirporCode(String deptAirporCode) {
        this.deptAirporCode = deptAirporCode;
    }

    public String getDeptAirportName() {
        return deptAirportName;
    }

    public void setDeptAirportName(String deptAirportName) {
        this.deptAirportName = deptAirportName;
    }

    public String getDeptTerminal() {
        return deptTerminal;
    }

    public void setDeptTerminal(String deptTerminal) {
        this.deptTerminal = deptTerminal;
    }

    public String getDestAirportCode() {
        return destAirportCode;
    }

    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    public String getDestAirportName() {
        return destAirportName;
    }

    public void setDestAirportName(String destAirportName) {
        this.destAirportName = destAirportName;
    }

    public String getDestTerminal() {
        return destTerminal;
    }

    public void setDestTerminal(String destTerminal) {
        this.destTerminal = destTerminal;
    }

    /**
     * A primitive int, so an unset delay reads as 0 and cannot be told apart from a delay of zero;
     * the unit is not fixed by this class.
     */
    public int getFlightDelayTime() {
        return flightDelayTime;
    }

    public void setFlightDelayTime(int flightDelayTime) {
        this.flightDelayTime = flightDelayTime;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getHintContent() {
        return hintContent;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    /**
     * HintList is an inner, non-static class, so creating an element needs an enclosing
     * S2cCarServiceHomepage, as in outer.new HintList(); the getter returns the stored list, null
     * until set.
     */
    public List<HintList> getHintList() {
        return hintList;
    }

    public void setHintList(List<HintList> hintList) {
        this.hintList = hintList;
    }

    public String getHintTitle() {
        return hintTitle;
    }

    public void setHintTitle(String hintTitle) {
        this.hintTitle = hintTitle;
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
     * eta is kept as a string like the other times, with no link to defaultDepartureTime.
     */
    public String getEta() {
		return eta;
	}

	public void setEta(String eta) {
		this.eta = eta;
	}


	/**
     * 提示列表
     */
    public class HintList {

        /**
         * 字体颜色
         */
        private String fontColor;

        /**
         * 提示内容
         */
        private String hintText;

        /**
         * fontColor is free text; nothing here checks that it is a valid colour.
         */
        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        /**
         * hintText belongs to one list entry, while hintContent on the outer class holds a
         * separate single text.
         */
        public String getHintText() {
            return hintText;
        }

        public void setHintText(String hintText) {
            this.hintText = hintText;
        }

    }

}
