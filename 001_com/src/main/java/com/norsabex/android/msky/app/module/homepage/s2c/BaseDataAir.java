/*
 * Flat server-to-client record that BaseDataResult lists, reused for several kinds of base data:
 * airport, airline, car city, nation and page-share rows, each kind in its own group of fields.
 * Four static converters each build a new library sub-bean and copy one group into it, so a caller
 * picks the converter that matches the row it holds. Some fields are read by more than one
 * converter: cityCode and cityName by the airport and city beans, isUse by the airport, airline
 * and nation beans, modifyTime by airport and airline, and createTime and updateTime by city and
 * nation.
 */
package com.norsabex.android.msky.app.module.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cAirCorpSearchUpdateSubV2;
import com.braranor.android.lib.common.s2c.S2cCarCityUpdateSub;
import com.braranor.android.lib.common.s2c.S2cCkiNationUpdateSub;
import com.braranor.android.lib.common.s2c.S2cAirPortSearchUpdateSubV2;

/**
 * 机场基础数据
 */
public class BaseDataAir implements S2cParamInf {

    private static final long serialVersionUID = -5182532647273106355L;

    /**
     * Response-level stamp, separate from the per-row modifyTime; none of the converters copy it.
     */
    private long lastModifyTime;//最后更新几率时间

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    /**
     * h5WhiteList and chinaMobileDomain are plain strings with accessors; no converter reads them,
     * so they reach callers only through this object.
     */
    private String h5WhiteList;
    private String chinaMobileDomain;

    public String getH5WhiteList() {
        return h5WhiteList;
    }

    public void setH5WhiteList(String h5WhiteList) {
        this.h5WhiteList = h5WhiteList;
    }

    public String getChinaMobileDomain() {
        return chinaMobileDomain;
    }

    public void setChinaMobileDomain(String chinaMobileDomain) {
        this.chinaMobileDomain = chinaMobileDomain;
    }

    /**
     * cityCode and cityName serve two groups: getS2cAirPortBean and getS2cCityBean both copy them
     * unchanged.
     */
    private String cityCode;// 城市三字码
    /**
     * Copied into the airport bean's field of the same name without any transformation.
     */
    private String cnbabla;// 中文三字码
    private String cityName;// 中文城市名
    private String county;// 中文县
    private String province;// 省
    /**
     * Kept as a string and passed on as given; no level mapping happens here.
     */
    private String type;// 等级
    private String summary;// 机场简介
    private String cityMiniName;// 小城市名
    /**
     * Airport coordinates stay strings in x and y and are handed to the airport bean without
     * parsing; the car-city group keeps its own lat and lng.
     */
    private String x;// 经度
    private String y;// 纬度
    /**
     * If never set it stays 0, the int default, and the airport converter copies that 0 as is.
     */
    private int isCivil;// 是否民用机场
    private String engName;// 英文城市名
    /**
     * Read by both getS2cAirPortBean and getS2cAirCorpBean, so it is the update time for airport
     * and airline rows alike.
     */
    private long modifyTime;// 更新时间

    /**
     * Creates a new S2cAirPortSearchUpdateSubV2 on every call and copies the airport group into it
     * field by field, plus isUse from the airline section. Values are not converted or checked, so
     * null strings stay null; a null argument throws NullPointerException at the first getter
     * call.
     */
    public static S2cAirPortSearchUpdateSubV2 getS2cAirPortBean(BaseDataAir baseDataResult) {
        S2cAirPortSearchUpdateSubV2 s2cAirPortSearchUpdateSubV2 = new S2cAirPortSearchUpdateSubV2();
        s2cAirPortSearchUpdateSubV2.setCityCode(baseDataResult.getCityCode());
        s2cAirPortSearchUpdateSubV2.setCnbabla(baseDataResult.getCnbabla());
        s2cAirPortSearchUpdateSubV2.setCityName(baseDataResult.getCityName());
        s2cAirPortSearchUpdateSubV2.setCounty(baseDataResult.getCounty());
        s2cAirPortSearchUpdateSubV2.setProvince(baseDataResult.getProvince());
        s2cAirPortSearchUpdateSubV2.setType(baseDataResult.getType());
        s2cAirPortSearchUpdateSubV2.setIsUse(baseDataResult.getIsUse());//0有效 1.无效
        s2cAirPortSearchUpdateSubV2.setSummary(baseDataResult.getSummary());
        s2cAirPortSearchUpdateSubV2.setCityMiniName(baseDataResult.getCityMiniName());
        s2cAirPortSearchUpdateSubV2.setX(baseDataResult.getX());
        s2cAirPortSearchUpdateSubV2.setY(baseDataResult.getY());
        s2cAirPortSearchUpdateSubV2.setIsCivil(baseDataResult.getIsCivil());//0民用 1 军事
        s2cAirPortSearchUpdateSubV2.setEngName(baseDataResult.getEngName());
        s2cAirPortSearchUpdateSubV2.setModifyTime(baseDataResult.getModifyTime());
        return s2cAirPortSearchUpdateSubV2;
    }


    /**
     * Copies airCode, both airline names, iconUrl, modifyTime and isUse into a new
     * S2cAirCorpSearchUpdateSubV2; the city, nation and share fields of the same object are
     * ignored.
     */
    public static S2cAirCorpSearchUpdateSubV2 getS2cAirCorpBean(BaseDataAir baseDataAir) {
        S2cAirCorpSearchUpdateSubV2 s2cAirCorpSearchUpdateSubV2 = new S2cAirCorpSearchUpdateSubV2();
        s2cAirCorpSearchUpdateSubV2.setAirCode(baseDataAir.getAirCode());
        s2cAirCorpSearchUpdateSubV2.setAircorpName(baseDataAir.getAircorpName());
        s2cAirCorpSearchUpdateSubV2.setAircorpENG(baseDataAir.getAircorpENG());
        s2cAirCorpSearchUpdateSubV2.setIconUrl(baseDataAir.getIconUrl());
        s2cAirCorpSearchUpdateSubV2.setModifyTime(baseDataAir.getModifyTime());
        s2cAirCorpSearchUpdateSubV2.setIsUse(baseDataAir.getIsUse());
        return s2cAirCorpSearchUpdateSubV2;
    }

    /**
     * Fills a new S2cCarCityUpdateSub from the car-city group plus cityCode and cityName; flags
     * such as isHot and status pass through as strings, unparsed.
     */
    public static S2cCarCityUpdateSub getS2cCityBean(BaseDataAir baseDataAir) {
        S2cCarCityUpdateSub s2cCarCityUpdateSub = new S2cCarCityUpdateSub();
        s2cCarCityUpdateSub.setCityCode(baseDataAir.getCityCode());
        s2cCarCityUpdateSub.setCityName(baseDataAir.getCityName());
        s2cCarCityUpdateSub.setCitySpell(baseDataAir.getCitySpell());
        s2cCarCityUpdateSub.setLat(baseDataAir.getLat());
        s2cCarCityUpdateSub.setLng(baseDataAir.getLng());
        s2cCarCityUpdateSub.setIsHot(baseDataAir.getIsHot());
        s2cCarCityUpdateSub.setEndOfPickup(baseDataAir.getEndOfPickup());
        s2cCarCityUpdateSub.setStartOfDropoff(baseDataAir.getStartOfDropoff());
        s2cCarCityUpdateSub.setStatus(baseDataAir.getStatus());
        s2cCarCityUpdateSub.setCreateTime(baseDataAir.getCreateTime());
        s2cCarCityUpdateSub.setUpdateTime(baseDataAir.getUpdateTime());
        return s2cCarCityUpdateSub;
    }

    /**
     * Copies the country names, spelling, both codes and areaCode, then createTime, updateTime and
     * isUse, into a new S2cCkiNationUpdateSub; createdDate is not copied.
     */
    public static S2cCkiNationUpdateSub getS2cNationBean(BaseDataAir baseDataAir) {
        S2cCkiNationUpdateSub s2cCkiNationUpdateSub = new S2cCkiNationUpdateSub();
        s2cCkiNationUpdateSub.setCountryName(baseDataAir.getCountryName());
        s2cCkiNationUpdateSub.setCountryEng(baseDataAir.getCountryEng());
        s2cCkiNationUpdateSub.setCountrySpell(baseDataAir.getCountrySpell());
        s2cCkiNationUpdateSub.setThreeCode(baseDataAir.getThreeCode());
        s2cCkiNationUpdateSub.setTwoCode(baseDataAir.getTwoCode());
        s2cCkiNationUpdateSub.setAreaCode(baseDataAir.getAreaCode());
        s2cCkiNationUpdateSub.setCreateTime(baseDataAir.getCreateTime());
        s2cCkiNationUpdateSub.setUpdateTime(baseDataAir.getUpdateTime());
        s2cCkiNationUpdateSub.setIsUse(baseDataAir.getIsUse());
        return s2cCkiNationUpdateSub;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCnbabla() {
        return cnbabla;
    }

    public void setCnbabla(String cnbabla) {
        this.cnbabla = cnbabla;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCityMiniName() {
        return cityMiniName;
    }

    public void setCityMiniName(String cityMiniName) {
        this.cityMiniName = cityMiniName;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public int getIsCivil() {
        return isCivil;
    }

    public void setIsCivil(int isCivil) {
        this.isCivil = isCivil;
    }

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    //-----------------------------------------------------------------------------------------------------
    private String airCode;// 转码
    private String aircorpENG;// 英文名称
    private String aircorpName;// 中文名称
    /**
     * Passed on as given; nothing here checks or rewrites the URL.
     */
    private String iconUrl;// 图标url
    /**
     * Sits with the airline fields but is read by the airport, airline and nation converters; an
     * unset value is 0.
     */
    private int isUse;// 是否有效

    public String getAirCode() {
        return airCode;
    }

    public void setAirCode(String airCode) {
        this.airCode = airCode;
    }

    public String getAircorpENG() {
        return aircorpENG;
    }

    public void setAircorpENG(String aircorpENG) {
        this.aircorpENG = aircorpENG;
    }

    public String getAircorpName() {
        return aircorpName;
    }

    public void setAircorpName(String aircorpName) {
        this.aircorpName = aircorpName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    //-------------------------------------用车城市--------------------------------------------------
    private String citySpell;// 城市拼音
    /**
     * Car-city coordinates as strings, copied untouched into the city bean; distinct from the
     * airport x and y.
     */
    private String lat;// 纬度
    private String lng;// 经度
    /**
     * A string flag, not a boolean, so any test must compare string values; the city converter
     * copies it unchanged.
     */
    private String isHot;// 是否常用城市（Y是0–否）
    /**
     * endOfPickup and startOfDropoff are opaque strings copied straight into the city bean.
     */
    private String endOfPickup;// 可递送行李不默认
    private String startOfDropoff;// 可取行李不默认
    /**
     * Also a string flag; getS2cCityBean copies it as is.
     */
    private String status;// 是否启用（1–是0–否）
    /**
     * createTime and updateTime are read by both getS2cCityBean and getS2cNationBean, so they
     * carry the timestamps of whichever of those two kinds this row is.
     */
    private long createTime;// 创建时间
    private long updateTime;// 更新时间

    public String getCitySpell() {
        return citySpell;
    }

    public void setCitySpell(String citySpell) {
        this.citySpell = citySpell;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getEndOfPickup() {
        return endOfPickup;
    }

    public void setEndOfPickup(String endOfPickup) {
        this.endOfPickup = endOfPickup;
    }

    public String getStartOfDropoff() {
        return startOfDropoff;
    }

    public void setStartOfDropoff(String startOfDropoff) {
        this.startOfDropoff = startOfDropoff;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    //-------------------------------------国家----------------------------------------------------------
    private String areaCode;
    /**
     * countryEng, countryName and countrySpell go to the nation bean under the same names.
     */
    private String countryEng;// 英文名称
    private String countryName;// 中文名称
    private String countrySpell;
    /**
     * Both codes are copied separately into the nation bean; their length is not checked here.
     */
    private String threeCode;// 三字码
    private String twoCode;// 二字码
    /**
     * Exposed through a getter only, and no converter reads it.
     */
    private long createdDate;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCountryEng() {
        return countryEng;
    }

    public void setCountryEng(String countryEng) {
        this.countryEng = countryEng;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountrySpell() {
        return countrySpell;
    }

    public void setCountrySpell(String countrySpell) {
        this.countrySpell = countrySpell;
    }

    public String getThreeCode() {
        return threeCode;
    }

    public void setThreeCode(String threeCode) {
        this.threeCode = threeCode;
    }

    public String getTwoCode() {
        return twoCode;
    }

    public void setTwoCode(String twoCode) {
        this.twoCode = twoCode;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    //----------------------------------------------------------------------------------------
    private String pageId;
    /**
     * Page-share group: these fields have getters only and no converter reads them, so callers get
     * them straight from this object.
     */
    private int id;
    private String pageDesc;
    private int sharedWay;
    private int sharedChannel;
    private String sharedTitle;
    private String sharedContent;
    private String sharedPicPath;
    private String sharedUrl;
    private int iconLocation;
    private int isShared;
    /**
     * Separate from updateTime and modifyTime; only its getter uses it.
     */
    private long updatedDate;

    public int getId() {
        return id;
    }

    public String getPageDesc() {
        return pageDesc;
    }

    public String getPageId() {
        return pageId;
    }

    public int getSharedChannel() {
        return sharedChannel;
    }

    public String getSharedContent() {
        return sharedContent;
    }

    public String getSharedPicPath() {
        return sharedPicPath;
    }

    public String getSharedTitle() {
        return sharedTitle;
    }

    public String getSharedUrl() {
        return sharedUrl;
    }

    public int getSharedWay() {
        return sharedWay;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public int getIconLocation() {
        return iconLocation;
    }

    public int getIsShared() {
        return isShared;
    }

}
