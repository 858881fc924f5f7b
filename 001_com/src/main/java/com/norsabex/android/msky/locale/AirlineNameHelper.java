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

    /** The airline's name for the two-letter code at the start of a flight number ("" when unknown). */
    public static String queryAirline(String airlineCode)
    {
        return getAirlineName(airlineCode);
    }

    /** Same look-up as queryAirline, under the name the multi-segment list calls it. */
    public static String saveAirlineCode(String airlineCode)
    {
        return queryAirline(airlineCode);
    }

    /**
     * The city the user named (its three-letter code or its name), as CityData; null when the
     * static data does not know it.
     */
    public static com.norsabex.android.msky.data.CityData findCity(String city)
    {
        if (city == null || city.trim().length() == 0)
        {
            return null;
        }
        String code = city.trim();
        String name = getCityName(code);
        if (name == null || name.length() == 0)
        {
            name = code;
            code = getCityCode(name);
        }
        if (code == null || code.length() == 0 || name == null || name.length() == 0)
        {
            return null;
        }
        com.norsabex.android.msky.data.CityData data = new com.norsabex.android.msky.data.CityData();
        data.setCityCode(code);
        data.setCityName(name);
        data.setAirport(getAirportName(code));
        return data;
    }

    /**
     * The stored record of an airport (or city) by its three-letter code, for its city name; an
     * unknown code gives a record named by the code itself.
     */
    public static com.braranor.android.lib.common.storage.bean.CityData getAirportInfo(String airportCode)
    {
        com.braranor.android.lib.common.storage.bean.CityData data = null;
        try
        {
            data = StaticDataCitycodeAdapter.getCityObject(airportCode);
        }
        catch (RuntimeException e)
        {
            data = null;
        }
        if (data == null)
        {
            data = new com.braranor.android.lib.common.storage.bean.CityData();
            data.setCityName(orEmpty(airportCode));
        }
        return data;
    }

    /** An airport's stored place: its coordinates, for the car service. */
    public static class AirportPlace
    {
        private final org.osmdroid.util.GeoPoint location;

        AirportPlace(org.osmdroid.util.GeoPoint location)
        {
            this.location = location;
        }

        /** The airport's coordinates, or null when the data holds none. */
        public org.osmdroid.util.GeoPoint getLocation()
        {
            return location;
        }
    }

    /** The stored place of the airport (or city) with this three-letter code (C_Y latitude, C_X longitude). */
    public static AirportPlace getAirport(String airportCode)
    {
        org.osmdroid.util.GeoPoint point = null;
        try
        {
            com.braranor.android.lib.common.storage.bean.MapPointBean bean = StaticDataCitycodeAdapter.getGpoint(airportCode);
            if (bean != null)
            {
                point = new org.osmdroid.util.GeoPoint(Double.parseDouble(bean.getgPoint_Y()),
                        Double.parseDouble(bean.getgPoint_X()));
            }
        }
        catch (RuntimeException e)
        {
            point = null;
        }
        return new AirportPlace(point);
    }

    /** The stored coordinates of the airport (or city) with this three-letter code; null when the data holds none. */
    public static com.norsabex.android.msky.bean.AirportCoordinate getAirportCoordinate(String airportCode)
    {
        com.braranor.android.lib.common.storage.bean.MapPointBean bean;
        try
        {
            bean = StaticDataCitycodeAdapter.getGpoint(airportCode);
        }
        catch (RuntimeException e)
        {
            bean = null;
        }
        if (bean == null || bean.getgPoint_X() == null || bean.getgPoint_Y() == null)
        {
            return null;
        }
        return new com.norsabex.android.msky.bean.AirportCoordinate(bean.getgPoint_X(), bean.getgPoint_Y());
    }

    /** The stored city (or airport) of a three-letter code as the older screens' city; null when unknown. */
    public static com.norsabex.android.msky.data.CityData getCityByCode(String cityCode)
    {
        com.braranor.android.lib.common.storage.bean.CityData stored;
        try
        {
            stored = StaticDataCitycodeAdapter.getCityObject(cityCode);
        }
        catch (RuntimeException e)
        {
            stored = null;
        }
        if (stored == null)
        {
            return null;
        }
        com.norsabex.android.msky.data.CityData city = new com.norsabex.android.msky.data.CityData();
        city.setCityCode(stored.getCityCode());
        city.setCityName(stored.getCityName());
        city.setAirport(stored.getAirport());
        city.setIscivil(stored.getIscivil());
        city.setSummary(stored.getSummary());
        return city;
    }

    /**
     * A city by its three-letter code: its name and its stored place (null when the static data holds
     * no coordinates for it).
     */
    public static com.norsabex.android.msky.bean.CityInfo getCity(String cityCode)
    {
        org.osmdroid.util.GeoPoint point = null;
        try
        {
            com.braranor.android.lib.common.entity.City city = StaticDataCitycodeAdapter.getCityXY(cityCode);
            if (city != null)
            {
                point = city.getGeoPoint();
            }
        }
        catch (RuntimeException e)
        {
            point = null;
        }
        return new com.norsabex.android.msky.bean.CityInfo(getCityName(cityCode), point);
    }

    public static com.norsabex.android.msky.bean.CityInfo getCityInfo(String cityCode)
    {
        return getCity(cityCode);
    }

    /**
     * The provinces of the stored domestic cities (T_CITYCODE's C_PROVINCE, cities in use); the static
     * data holds no province code, so a province's code is its name (what getCities takes).
     */
    public static java.util.List<com.norsabex.android.msky.bean.RegionInfo> getProvinces()
    {
        return readRegions("select distinct C_PROVINCE, C_PROVINCE from T_CITYCODE where C_ISUSE=1 and C_ISCIVIL=1"
                + " and C_PROVINCE is not null and C_PROVINCE<>'' order by C_PROVINCE", null);
    }

    /** The stored domestic cities of a province (code: the city's three-letter code, one row per city name). */
    public static java.util.List<com.norsabex.android.msky.bean.RegionInfo> getCities(String provinceCode)
    {
        return readRegions("select min(C_CITYCODE), C_CITYNAME from T_CITYCODE where C_ISUSE=1 and C_ISCIVIL=1"
                + " and C_PROVINCE=? group by C_CITYNAME order by min(C_CITYCODE)", new String[] { orEmpty(provinceCode) });
    }

    private static java.util.List<com.norsabex.android.msky.bean.RegionInfo> readRegions(String sql, String[] args)
    {
        java.util.List<com.norsabex.android.msky.bean.RegionInfo> regions = new java.util.ArrayList<com.norsabex.android.msky.bean.RegionInfo>();
        Cursor cursor = null;
        try
        {
            cursor = args == null ? com.braranor.android.lib.common.storage.UmeDbHelper.select(sql)
                    : com.braranor.android.lib.common.storage.UmeDbHelper.select(sql, args);
            while (cursor != null && cursor.moveToNext())
            {
                regions.add(new com.norsabex.android.msky.bean.RegionInfo(cursor.getString(0), cursor.getString(1)));
            }
        }
        catch (RuntimeException e)
        {
            // no static data: an empty list
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return regions;
    }

    /**
     * 室内地图的标准分类: each category's name with the kinds of indoor hot points it takes, in the
     * order of the program's arrays indoor_categories and indoor_category_kinds (kinds comma-separated).
     * Null before init.
     */
    public static java.util.Map<String, java.util.List<String>> getCategoryMap()
    {
        if (context == null)
        {
            return null;
        }
        String[] names = context.getResources().getStringArray(com.norsabex.android.msky.R.array.indoor_categories);
        String[] kinds = context.getResources().getStringArray(com.norsabex.android.msky.R.array.indoor_category_kinds);
        java.util.Map<String, java.util.List<String>> map = new java.util.LinkedHashMap<String, java.util.List<String>>();
        for (int i = 0; i < names.length && i < kinds.length; i++)
        {
            map.put(names[i], java.util.Arrays.asList(kinds[i].split(",")));
        }
        return map;
    }

    /**
     * 职业: the professions one may pick (the array friend_professions; a profession's code is its
     * index): a cursor of _id, C_CODE, C_NAME.
     */
    public static Cursor queryProfessions()
    {
        android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] { "_id", "C_CODE", "C_NAME" });
        String[] names = context == null ? new String[0]
                : context.getResources().getStringArray(com.norsabex.android.msky.R.array.friend_professions);
        for (int i = 0; i < names.length; i++)
        {
            cursor.addRow(new Object[] { i, String.valueOf(i), names[i] });
        }
        return cursor;
    }

    /** The profession's name for its code ("" when the code names none). */
    public static String getProfessionName(String code)
    {
        if (context == null || code == null)
        {
            return "";
        }
        String[] names = context.getResources().getStringArray(com.norsabex.android.msky.R.array.friend_professions);
        try
        {
            int index = Integer.parseInt(code.trim());
            return index >= 0 && index < names.length ? names[index] : "";
        }
        catch (NumberFormatException e)
        {
            return "";
        }
    }

    /** An occupation's name for its code: the occupations are the professions (getProfessionName). */
    public static String getOccupationName(String code)
    {
        return getProfessionName(code);
    }

    /** The code of the occupation of this name (its index among the professions), or "" for none. */
    public static String getOccupationCode(String name)
    {
        if (context == null || name == null)
        {
            return "";
        }
        String[] names = context.getResources().getStringArray(com.norsabex.android.msky.R.array.friend_professions);
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].equals(name.trim()))
            {
                return String.valueOf(i);
            }
        }
        return "";
    }
}
