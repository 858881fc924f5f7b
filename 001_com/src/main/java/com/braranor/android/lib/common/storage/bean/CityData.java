/*
 * Serializable city and airport record. String fields start null and int fields start at 0 until
 * set. Each accessor stores or returns its value unchanged, with no validation or conversion.
 */
package com.braranor.android.lib.common.storage.bean;

import java.io.Serializable;

public class CityData implements Serializable
{
    /**
     * An explicit value means Java does not compute a serialization id from the class shape.
     */
    private static final long serialVersionUID = 3696684708251790239L;

    /**
     * city code
     */
    private String cityCode = null;

    /**
     * airport code
     */
    private String airport = null;

    /**
     * airport English name
     */
    private String airportEngName = null;

    /**
     * city name in Chinese
     */
    private String cityName = null;

    /**
     * position, type and codeType are plain ints with no range checks; they default to 0, so an
     * unset value cannot be told apart from an explicit 0.
     */
    private int position;

    private int type;

    private int codeType;

    private String summary=null;

    /**
     * Kept as a String, so any value passes through unchanged and null means it was never set.
     */
    private String iscivil=null;

    public String getIscivil() {
        return iscivil;
    }

    public void setIscivil(String iscivil) {
        this.iscivil = iscivil;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCityCode()
    {
        return cityCode;
    }

    public void setCityCode(String cityCode)
    {
        this.cityCode = cityCode;
    }

    public String getAirport()
    {
        return airport;
    }

    public void setAirport(String airport)
    {
        this.airport = airport;
    }

    public String getAirportEngName()
    {
        return airportEngName;
    }

    public void setAirportEngName(String airportEngName)
    {
        this.airportEngName = airportEngName;
    }

    public String getCityName()
    {
        return cityName;
    }

    public void setCityName(String cityName)
    {
        this.cityName = cityName;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

}
