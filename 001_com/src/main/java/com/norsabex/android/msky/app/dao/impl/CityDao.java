package com.norsabex.android.msky.app.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.braranor.android.lib.common.entity.TicketType;
import com.braranor.android.lib.common.s2c.S2cCkiNationUpdateSub;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.storage.adapter.StaticDataCkiNationAdapter;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.storage.bean.MapPointBean;
import com.norsabex.android.msky.bean.RegionInfo;
import com.norsabex.android.msky.locale.AirlineNameHelper;

import java.util.List;

/**
 * The older screens' access to the program's static data (cities and airports, airlines, the
 * check-in nations and the ticket types): the tables the StaticData adapters read.
 */
public class CityDao {

    private static CityDao instance;

    private final Context context;

    private CityDao(Context context) {
        this.context = context;
    }

    public static synchronized CityDao getInstance(Context context) {
        if (instance == null) {
            instance = new CityDao(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance(context);
    }

    /** The airline's name for its two-letter code. */
    public String getAirlineName(String airlineCode) {
        return StaticDataAircorpAdapter.getAirCorpNameByCode(airlineCode);
    }

    /** The airline's code for its name. */
    public String getAirlineCode(String airlineName) {
        return StaticDataAircorpAdapter.getCodeByCityName(airlineName);
    }

    /** All airlines, as StaticDataAircorpAdapter.getAirCorps gives them. */
    public Bundle getAircorpBundle() {
        return StaticDataAircorpAdapter.getAirCorps();
    }

    /** The airlines whose code or name matches the search text. */
    public Bundle searchAircorpBundle(String search) {
        return StaticDataAircorpAdapter.getSearchAirCorps(search);
    }

    public String getCityName(String cityCode) {
        return StaticDataCitycodeAdapter.getCityNameByCode(cityCode);
    }

    public String getCityCode(String cityName) {
        return StaticDataAircorpAdapter.getCodeByCityName(cityName);
    }

    /** The city (or airport) with this three-letter code, or null. */
    public CityData getCityByCode(String cityCode) {
        return StaticDataCitycodeAdapter.getCityObject(cityCode);
    }

    public CityData getCity(String cityCode) {
        return getCityByCode(cityCode);
    }

    /** The city with this code and its position on the map (null when unknown). */
    public com.braranor.android.lib.common.entity.City getCityXY(String cityCode) {
        return StaticDataCitycodeAdapter.getCityXY(cityCode);
    }

    public String getAirportName(String airportCode) {
        return StaticDataCitycodeAdapter.getAirPortNameByCode(airportCode);
    }

    public MapPointBean queryMapPoint(String cityCode) {
        return StaticDataCitycodeAdapter.getGpoint(cityCode);
    }

    public TicketType queryTicketType(String key) {
        return StaticDataCitycodeAdapter.getTicketType(key);
    }

    /** The nation's two-letter code for its name. */
    public String getCountryTwoCode(String nationName) {
        return StaticDataCkiNationAdapter.getTwoCodeByCkiNationName(nationName);
    }

    /** The nation's three-letter code for its name. */
    public String getCountryCode(String nationName) {
        return StaticDataCkiNationAdapter.getThreeCodeByCkiNationName(nationName);
    }

    public String getNationNameByCode(String twoCode) {
        return StaticDataCkiNationAdapter.getCkiNationNameByTwoCode(twoCode);
    }

    /** The nation's telephone area code for its name. */
    public String getPhoneCode(String nationName) {
        return StaticDataCkiNationAdapter.getAreaCodeByCkiNationName(nationName);
    }

    public List<S2cCkiNationUpdateSub> getNations() {
        return StaticDataCkiNationAdapter.getAllCkiNationList();
    }

    /** The car service's cities of a service (provider id), letter header rows included, for the city chooser. */
    public Cursor queryCities(int serviceId) {
        return StaticDataCitycodeAdapter.getCityListCursor(serviceId);
    }

    /** The provinces to open a bank account in (tax refund), as the static city data holds them. */
    public List<RegionInfo> queryTaxProvinces() {
        return AirlineNameHelper.getProvinces();
    }

    /** The cities of a province given by queryTaxProvinces' code. */
    public List<RegionInfo> queryTaxCities(String provinceCode) {
        return AirlineNameHelper.getCities(provinceCode);
    }
}
