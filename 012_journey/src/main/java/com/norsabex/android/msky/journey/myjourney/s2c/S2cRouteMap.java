/*
 * Serializable journey route map response. It carries totals such as mileage, flight count,
 * country and city counts, the user's nickname and head icon URL, the sort conditions for
 * domestic, international and year, and separate lists of domestic and international routes. Each
 * route pairs a departure and a destination CityBean with a flight count, and each city has a name
 * and x and y coordinates. errorCode and errorMsg carry the server outcome, which
 * RouteMapPresenter does not check before showing the map.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.s2c.S2cHomeTripList;

import java.io.Serializable;
import java.util.List;

/**
 * 我的旅程实体类
 */
public class S2cRouteMap implements Serializable {
    /*
    排序 国内国际年份
     */
    private List<S2cHomeTripList.ConditionList>   conditionList;
    /**
     * 里程
     */
    private String mileage;

    /**
     * 头像地址
     */
    private String headIconUrl;
    /**
     * 乘机次数
     */
    private String flyCount;
    /**
     * 乘机次数
     */
    private int flyCountInt;
    /**
     * 国内航线
     */
    private List<RoutesBean> domesticRoutes;
    /**
     * 国际航线
     */
    private List<RoutesBean> internationalRoutes;
    /**
     * 国家数
     */
    private String countryCount;
    /**
     * 城市数
     */
    private String cityCount;
    /**
     * Zero is the value the other presenters in this module treat as success, but this class
     * itself defines no such rule.
     */
    private int errorCode;
    private String errorMsg;
    private String nickName;

    /**
     * flyCountInt and flyCount are both described as the flight count, one as an int and one as a
     * string; they are set separately and nothing here keeps them equal.
     */
    public int getFlyCountInt() {
        return flyCountInt;
    }

    public void setFlyCountInt(int flyCountInt) {
        this.flyCountInt = flyCountInt;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public String getFlyCount() {
        return flyCount;
    }

    public void setFlyCount(String flyCount) {
        this.flyCount = flyCount;
    }

    /**
     * Domestic and international routes live in separate lists; either is null until set, so check
     * each before iterating.
     */
    public List<RoutesBean> getDomesticRoutes() {
        return domesticRoutes;
    }

    public void setDomesticRoutes(List<RoutesBean> domesticRoutes) {
        this.domesticRoutes = domesticRoutes;
    }

    public List<RoutesBean> getInternationalRoutes() {
        return internationalRoutes;
    }

    public void setInternationalRoutes(List<RoutesBean> internationalRoutes) {
        this.internationalRoutes = internationalRoutes;
    }

    public String getCountryCount() {
        return countryCount;
    }

    public void setCountryCount(String countryCount) {
        this.countryCount = countryCount;
    }

    public String getCityCount() {
        return cityCount;
    }

    public void setCityCount(String cityCount) {
        this.cityCount = cityCount;
    }

    /**
     * RoutesBean is a non-static inner class, so each instance needs an enclosing S2cRouteMap to
     * exist, and serializing a RoutesBean also serializes that enclosing object.
     */
    public class RoutesBean implements Serializable {
        /**
         * 飞行次数
         */
        private int count;
        /**
         * 出发地
         */
        private CityBean deptCity;
        /**
         * 目的地
         */
        private CityBean destCity;

        /**
         * count is the number of flights on this route and reads 0 when unset.
         */
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * deptCity and destCity have no defaults, so a route may hold null cities if they were
         * never set.
         */
        public CityBean getDeptCity() {
            return deptCity;
        }

        public void setDeptCity(CityBean deptCity) {
            this.deptCity = deptCity;
        }

        public CityBean getDestCity() {
            return destCity;
        }

        public void setDestCity(CityBean destCity) {
            this.destCity = destCity;
        }
    }

    /**
     * Same inner-class rule as RoutesBean: each CityBean needs an enclosing S2cRouteMap instance.
     */
    public class CityBean implements Serializable {
        /**
         * 城市名
         */
        private String cityName;
        /**
         * 经度
         */
        private double x;
        /**
         * 纬度
         */
        private double y;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        /**
         * x is longitude and y is latitude per the field comments, the reverse of LatLng's
         * latitude-first argument order, so build a point as new LatLng(getY(), getX()).
         */
        public double getX() {
            return x;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }
    }

    /**
     * nickName has no default and is null until set.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Each element is a ConditionList defined in S2cHomeTripList; the list is null until set.
     */
    public List<S2cHomeTripList.ConditionList> getConditionList() {
        return conditionList;
    }

    public void setConditionList(List<S2cHomeTripList.ConditionList> conditionList) {
        this.conditionList = conditionList;
    }
}
