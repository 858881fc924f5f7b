package com.norsabex.android.msky.bean;

/** A province or a city to choose from (SelectTaxCityActivity): the code handed on and the name shown. */
public class RegionInfo
{
    private final String code;
    private final String name;

    public RegionInfo(String code, String name)
    {
        this.code = code;
        this.name = name;
    }

    public String getCode()
    {
        return code;
    }

    public String getName()
    {
        return name;
    }
}
