package com.norsabex.android.msky.locale;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;

/**
 * 城市、机场和航空公司名称: the names and lists of the older screens, read from the program's
 * static data (StaticDataCitycodeAdapter, StaticDataAircorpAdapter). Codes that the data does not
 * know give "" for a name.
 */
public class AirlineNameHelper
{
    private static AirlineNameHelper instance;

    private static Context context;

    private AirlineNameHelper()
    {
    }

    /** Keeps the application context; the static data itself is opened by the program at start. */
    public static void init(Context ctx)
    {
        if (ctx != null)
        {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static void load(Context ctx)
    {
        init(ctx);
    }

    public static void setContext(Context ctx)
    {
        init(ctx);
    }

    public static synchronized AirlineNameHelper getInstance(Context ctx)
    {
        init(ctx);
        if (instance == null)
        {
            instance = new AirlineNameHelper();
        }
        return instance;
    }

    private static String orEmpty(String s)
    {
        return s == null ? "" : s;
    }

    /** The city's name for its three-letter code. */
    public static String getCityName(String cityCode)
    {
        try
        {
            return orEmpty(StaticDataCitycodeAdapter.getCityNameByCode(cityCode));
        }
        catch (RuntimeException e)
        {
            return "";
        }
    }

    public static String getCityNameByCode(String cityCode)
    {
        return getCityName(cityCode);
    }

    public static String getCityDisplayName(String cityCode)
    {
        return getCityName(cityCode);
    }

    public static String getNameByCode(String cityCode)
    {
        return getCityName(cityCode);
    }

    /** The airport's name for its three-letter code. */
    public static String getAirportName(String airportCode)
    {
        try
        {
            return orEmpty(StaticDataCitycodeAdapter.getAirPortNameByCode(airportCode));
        }
        catch (RuntimeException e)
        {
            return "";
        }
    }

    public static String getAirportShortName(String airportCode)
    {
        return getAirportName(airportCode);
    }

    /** The airline's name for its two-letter code. */
    public static String getAirlineName(String airlineCode)
    {
        try
        {
            return orEmpty(StaticDataAircorpAdapter.getAirCorpNameByCode(airlineCode));
        }
        catch (RuntimeException e)
        {
            return "";
        }
    }

    /** The two-letter code of the airline with this name; null when the data does not know it. */
    public static String getAirlineCode(String airlineName)
    {
        try
        {
            return StaticDataAircorpAdapter.getAirportCodeByName(airlineName);
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    /** The three-letter code of the city with this name. */
    public static String getCityCode(String cityName)
    {
        try
        {
            return orEmpty(StaticDataAircorpAdapter.getCodeByCityName(cityName));
        }
        catch (RuntimeException e)
        {
            return "";
        }
    }

    /** The airlines of the static data (codes and names), as the airline lists read them. */
    public static Bundle getAircorpInfo()
    {
        return StaticDataAircorpAdapter.getAirCorps();
    }

    public boolean isForeignCity(String cityCode)
    {
        return StaticDataCitycodeAdapter.isInternationalCity(cityCode);
    }

    public Cursor queryDomesticCities()
    {
        return StaticDataCitycodeAdapter.searchCityOfChina();
    }

    public Cursor queryOverseasCities()
    {
        return StaticDataCitycodeAdapter.searchCityOfInternational();
    }

    public Cursor searchDomesticCities(String keyword)
    {
        return StaticDataCitycodeAdapter.searchCitysOfChina(keyword);
    }

    public Cursor searchOverseasCities(String keyword)
    {
        return StaticDataCitycodeAdapter.searchCitysOfInternational(keyword);
    }

    /** The cities searched before, by name, in the order given. */
    public Cursor queryHistoryCities(String[] cityNames)
    {
        return StaticDataCitycodeAdapter.searchCityHistory(cityNames);
    }
}
