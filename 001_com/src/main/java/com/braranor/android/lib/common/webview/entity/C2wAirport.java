/*
 * Holds an airport's code, name, English name and an int flag, and turns a CityData into such a
 * record already wrapped in a C2wBase success envelope. It is a plain mutable bean: the
 * constructor sets every field, and each setter overwrites one field.
 */
package com.braranor.android.lib.common.webview.entity;

import com.braranor.android.lib.common.storage.bean.CityData;

public class C2wAirport {
    private String airportCode;
    private String airportName;
    private String airportEngName;
    private int isDomestic;

    public C2wAirport(String airportCode, String airportName, String airportEngName, int isDomestic) {
        this.airportCode = airportCode;
        this.airportName = airportName;
        this.airportEngName = airportEngName;
        this.isDomestic = isDomestic;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public String getAirportEngName() {
        return airportEngName;
    }

    public void setAirportEngName(String airportEngName) {
        this.airportEngName = airportEngName;
    }

    public int getIsDomestic() {
        return isDomestic;
    }

    public void setIsDomestic(int isDomestic) {
        this.isDomestic = isDomestic;
    }

    public static C2wBase<C2wAirport> create(CityData cityData) {
        // The code comes from getCityCode and the flag from getIscivil. Integer.parseInt throws
        // NumberFormatException for null or non-numeric text, so such input throws here rather
        // than producing an error envelope.
        return C2wBase.createSuccess(new C2wAirport(cityData.getCityCode(), cityData.getAirport(), cityData.getAirportEngName(), Integer.parseInt(cityData.getIscivil())));
    }
}
