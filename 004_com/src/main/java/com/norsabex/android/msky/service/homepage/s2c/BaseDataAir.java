/*
 * Holds one base-data record as a flat set of fields covering airlines, airports, rental-car
 * cities and nations. Four static converters each build a fresh library bean from the subset of
 * fields that bean needs. The caller picks the converter that matches the record. The converters
 * do not check which kind of record they are given, so the wrong one yields a bean of nulls and
 * zeros rather than an error. Converters only read the source record and share no state between
 * calls.
 */
package com.norsabex.android.msky.service.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cAirCorpSearchUpdateSubV2;
import com.braranor.android.lib.common.s2c.S2cCarCityUpdateSub;
import com.braranor.android.lib.common.s2c.S2cCkiNationUpdateSub;
import com.braranor.android.lib.common.s2c.S2cAirPortSearchUpdateSubV2;

/**
 * 基础数据条目 (航空公司、机场、城市、国家)
 */
public class BaseDataAir implements S2cParamInf {

	/**
	 * Fixed serialization version tag; if instances go through Java serialization, changing this
	 * value makes previously stored forms unreadable.
	 */
	private static final long	serialVersionUID	= -5182532647273106355L;
	/**
	 * Sharing, page and whitelist fields: each has a getter here, and none of them is copied by
	 * the four converters below.
	 */
	private int					id;
	private int					sharedWay;
	private int					sharedChannel;
	private String				sharedUrl;
	private String				sharedContent;
	private String				sharedTitle;
	private String				sharedPicPath;
	private int					isShared;
	private String				pageDesc;
	private String				pageId;
	private String				h5WhiteList;

	/**
	 * Copied by both the airport and the city converter, so one value serves either bean.
	 */
	private String				cityCode;

	/** 三字码 */
	private String				threeCode;

	/** 二字码 */
	private String				twoCode;

	/** 英文名 */
	private String				engName;

	/**
	 * Copied only into the airport bean.
	 */
	private String				cnbabla;

	/** 城市名 */
	private String				cityName;

	/** 县 */
	private String				county;

	/**
	 * Like county, copied only into the airport bean.
	 */
	private String				province;

	/**
	 * Passed through as text by getS2cAirPortBean; no converter branches on it.
	 */
	private String				type;

	/** 是否有用 **/
	private int					isUse;

	/** 机场的描述 */
	private String				summary;

	/** 机场小名 */
	private String				cityMiniName;

	/** 显示位置 */
	private int					iconLocation;

	/** 国家英文名 **/
	private String				countryEng;

	/** 国家名 **/
	private String				countryName;

	/**
	 * Read by no converter; it is reached only through its getter and setter.
	 */
	private String				chinaMobileDomain;

	/** 国家名拼音 */
	private String				countrySpell;

	/** ICON url */
	private String				iconUrl;

	/** x坐标 */
	private String				x;

	/** y坐标 */
	private String				y;

	/**
	 * Together with aircorpName, aircorpENG, iconUrl, modifyTime and isUse, this feeds
	 * getS2cAirCorpBean.
	 */
	private String				airCode;

	private String				aircorpName;

	private String				aircorpENG;

	/** 精确经度 */
	private String				lng;

	/** 精确纬度 */
	private String				lat;

	/** 城市拼音 */
	private String				citySpell;

	/** 是否是热门城市 */
	private String				isHot;

	/** 最晚取车时间 */
	private String				endOfPickup;

	/** 最早还车时间 */
	private String				startOfDropoff;

	/** 状态 */
	private String				status;

	/**
	 * Int flag copied as-is into the airport bean; if it is never set it arrives there as 0.
	 */
	private int					isCivil;

	/**
	 * Copied only into the nation bean.
	 */
	private String				areaCode;

	/**
	 * Distinct from modifyTime: the converters read modifyTime, createTime and updateTime, never
	 * this field.
	 */
	private long				lastModifyTime;

	/**
	 * Of these two, only modifyTime is copied, into the airline and airport beans.
	 */
	private long				updatedDate;
	private long				modifyTime;

	/**
	 * createTime and updateTime are copied into the city and nation beans; createdDate is not
	 * copied.
	 */
	private long				createTime;
	private long				updateTime;
	private long				createdDate;

	/**
	 * 航空公司协议类型
	 */
	public static S2cAirCorpSearchUpdateSubV2 getS2cAirCorpBean(BaseDataAir vo) {
		// Builds a new airline bean on each call, and a null vo throws NullPointerException at the
		// first getter. Fields left unset on vo come across as null strings and as 0 for isUse and
		// modifyTime.
		S2cAirCorpSearchUpdateSubV2 s2cAir = new S2cAirCorpSearchUpdateSubV2();

		s2cAir.setAirCode(vo.getAirCode());
		s2cAir.setAircorpName(vo.getAircorpName());
		s2cAir.setAircorpENG(vo.getAircorpENG());

		// The icon URL is passed through as given, with no check on its form.
		s2cAir.setIconUrl(vo.getIconUrl());

		s2cAir.setModifyTime(vo.getModifyTime());
		s2cAir.setIsUse(vo.getIsUse());

		return s2cAir;
	}

	/**
	 * 机场协议类型
	 */
	public static S2cAirPortSearchUpdateSubV2 getS2cAirPortBean(BaseDataAir vo) {
		// Copies fourteen fields, the widest subset of the four converters. x and y travel as
		// strings, so whatever coordinate text the record holds reaches the bean unchanged.
		S2cAirPortSearchUpdateSubV2 s2cAirPort = new S2cAirPortSearchUpdateSubV2();

		s2cAirPort.setCityCode(vo.getCityCode());
		s2cAirPort.setCnbabla(vo.getCnbabla());
		s2cAirPort.setCityName(vo.getCityName());
		s2cAirPort.setCounty(vo.getCounty());
		s2cAirPort.setProvince(vo.getProvince());
		s2cAirPort.setType(vo.getType());
		s2cAirPort.setIsUse(vo.getIsUse());
		s2cAirPort.setSummary(vo.getSummary());
		s2cAirPort.setCityMiniName(vo.getCityMiniName());
		s2cAirPort.setX(vo.getX());
		s2cAirPort.setY(vo.getY());
		s2cAirPort.setIsCivil(vo.getIsCivil());
		s2cAirPort.setEngName(vo.getEngName());
		s2cAirPort.setModifyTime(vo.getModifyTime());

		return s2cAirPort;
	}

	/**
	 * 城市边信息 (租车)
	 */
	public static S2cCarCityUpdateSub getS2cCityBean(BaseDataAir vo) {
		// Unlike the other three converters, copies no isUse; status and isHot go over as strings.
		// For example, a record that holds only country fields gives a city bean whose strings are
		// all null and whose createTime and updateTime are 0.
		S2cCarCityUpdateSub s2cCity = new S2cCarCityUpdateSub();

		s2cCity.setCityCode(vo.getCityCode());
		s2cCity.setCityName(vo.getCityName());
		s2cCity.setCitySpell(vo.getCitySpell());
		// lat and lng stay strings, and no number parsing happens here.
		s2cCity.setLat(vo.getLat());
		s2cCity.setLng(vo.getLng());
		s2cCity.setIsHot(vo.getIsHot());
		// Pickup and drop-off limits are copied as text, unparsed.
		s2cCity.setEndOfPickup(vo.getEndOfPickup());
		s2cCity.setStartOfDropoff(vo.getStartOfDropoff());
		s2cCity.setStatus(vo.getStatus());
		s2cCity.setCreateTime(vo.getCreateTime());
		s2cCity.setUpdateTime(vo.getUpdateTime());

		return s2cCity;
	}

	/**
	 * 国家边信息
	 */
	public static S2cCkiNationUpdateSub getS2cNationBean(BaseDataAir vo) {
		// Copies nine fields; threeCode and twoCode are read only by this converter.
		S2cCkiNationUpdateSub s2cNation = new S2cCkiNationUpdateSub();

		s2cNation.setCountryName(vo.getCountryName());
		s2cNation.setCountryEng(vo.getCountryEng());
		s2cNation.setCountrySpell(vo.getCountrySpell());
		s2cNation.setThreeCode(vo.getThreeCode());
		s2cNation.setTwoCode(vo.getTwoCode());
		s2cNation.setAreaCode(vo.getAreaCode());
		s2cNation.setCreateTime(vo.getCreateTime());
		s2cNation.setUpdateTime(vo.getUpdateTime());
		s2cNation.setIsUse(vo.getIsUse());

		return s2cNation;
	}

	/**
	 * Accessors below are plain field reads with no validation or defaults beyond Java's null and
	 * 0.
	 */
	public String getAirCode() {
		return airCode;
	}

	public String getAircorpENG() {
		return aircorpENG;
	}

	public String getAircorpName() {
		return aircorpName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getChinaMobileDomain() {
		return chinaMobileDomain;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityMiniName() {
		return cityMiniName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCitySpell() {
		return citySpell;
	}

	public String getCnbabla() {
		return cnbabla;
	}

	public String getCountryEng() {
		return countryEng;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getCountrySpell() {
		return countrySpell;
	}

	public String getCounty() {
		return county;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getCreatedDate() {
		return createdDate;
	}

	public String getEndOfPickup() {
		return endOfPickup;
	}

	public String getEngName() {
		return engName;
	}

	public String getH5WhiteList() {
		return h5WhiteList;
	}

	public int getIconLocation() {
		return iconLocation;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getId() {
		return id;
	}

	public int getIsCivil() {
		return isCivil;
	}

	public String getIsHot() {
		return isHot;
	}

	public int getIsShared() {
		return isShared;
	}

	public int getIsUse() {
		return isUse;
	}

	public long getLastModifyTime() {
		return lastModifyTime;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public long getModifyTime() {
		return modifyTime;
	}

	public String getPageDesc() {
		return pageDesc;
	}

	public String getPageId() {
		return pageId;
	}

	public String getProvince() {
		return province;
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

	public String getStartOfDropoff() {
		return startOfDropoff;
	}

	public String getStatus() {
		return status;
	}

	public String getSummary() {
		return summary;
	}

	public String getThreeCode() {
		return threeCode;
	}

	public String getTwoCode() {
		return twoCode;
	}

	public String getType() {
		return type;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public long getUpdatedDate() {
		return updatedDate;
	}

	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}

	/**
	 * Setters store the argument as given; id, the sharing fields other than h5WhiteList, and
	 * iconLocation have no setter here.
	 */
	public void setAirCode(String airCode) {
		this.airCode = airCode;
	}

	public void setAircorpENG(String aircorpENG) {
		this.aircorpENG = aircorpENG;
	}

	public void setAircorpName(String aircorpName) {
		this.aircorpName = aircorpName;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setChinaMobileDomain(String chinaMobileDomain) {
		this.chinaMobileDomain = chinaMobileDomain;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityMiniName(String cityMiniName) {
		this.cityMiniName = cityMiniName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCitySpell(String citySpell) {
		this.citySpell = citySpell;
	}

	public void setCnbabla(String cnbabla) {
		this.cnbabla = cnbabla;
	}

	public void setCountryEng(String countryEng) {
		this.countryEng = countryEng;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setCountrySpell(String countrySpell) {
		this.countrySpell = countrySpell;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setEndOfPickup(String endOfPickup) {
		this.endOfPickup = endOfPickup;
	}

	public void setEngName(String engName) {
		this.engName = engName;
	}

	public void setH5WhiteList(String h5WhiteList) {
		this.h5WhiteList = h5WhiteList;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setIsCivil(int isCivil) {
		this.isCivil = isCivil;
	}

	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}

	public void setIsUse(int isUse) {
		this.isUse = isUse;
	}

	public void setLastModifyTime(long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setStartOfDropoff(String startOfDropoff) {
		this.startOfDropoff = startOfDropoff;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setThreeCode(String threeCode) {
		this.threeCode = threeCode;
	}

	public void setTwoCode(String twoCode) {
		this.twoCode = twoCode;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setX(String x) {
		this.x = x;
	}

	public void setY(String y) {
		this.y = y;
	}
}
