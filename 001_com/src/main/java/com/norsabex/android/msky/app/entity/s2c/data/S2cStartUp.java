/*
 * Gathers what the server sends at app start-up into one object: ads, a map bar lookup, user info,
 * weather and travel arrays, trip statistics, side menu settings, an upgrade notice, an airport
 * search table with its timestamp, chat server addresses, year-end report links and promotion
 * fields. Array fields begin as empty arrays, while lists, objects and strings begin as null, so
 * callers can loop over the arrays without a null check unless a setter stored null. Every getter
 * returns its field as it is, and no method checks or combines values.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import cn.hx.msky.mob.p1.s2c.data.S2cClientADSub;
import cn.hx.msky.mob.p1.s2c.data.NorsabexSlidingMenuInfo;

import com.braranor.android.lib.common.s2c.S2cWeatherSub;

import com.braranor.android.lib.common.s2c.S2cUserinfo;

import cn.hx.msky.mob.p1.s2c.data.S2cUpgrade;

import com.braranor.android.lib.common.s2c.S2cTravelSub;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.data.share.data.S2cTripStat;

import java.io.Serializable;
import java.util.List;

public class S2cStartUp implements S2cParamInf,Serializable {

	/**
	 * The fixed serial id ties Java serialization to this value rather than to the class shape, so
	 * it must change if a field change makes old serialized data unreadable.
	 */
	private static final long serialVersionUID = -8909421007098534486L;
	/**
	 * Zero-length default arrays let code iterate pad, pweatherarray, ptraveldata and airportArray
	 * right away; storing null through a setter brings the null case back.
	 */
	private S2cClientADSub[] pad = new S2cClientADSub[0];
	private S2cMapbarcontbyxy pmapBarContByxy;
	private S2cUserinfo puserinfo;
	private S2cWeatherSub[] pweatherarray = new S2cWeatherSub[0];
	private S2cTravelSub[] ptraveldata = new S2cTravelSub[0];
	private S2cTripStat ptripstat;
	private String	popularizeKey;//橙意卡获取方式，只有橙意卡才有渠道信息
	private int isOpenNorsabexSlidingMenu;//是否开启侧边栏
	private List<NorsabexSlidingMenuInfo> norsabexSlidingMenuInfoList;//侧边栏
	private String cobubSwitch;//是否启动cobub
	/**
	 * Stays null until set, since it has no default.
	 */
	private S2cUpgrade upgrade;//登陆升级更新信息
	private S2cAirPortSearchUpdateSub[] airportArray = new S2cAirPortSearchUpdateSub[0];//机场城市检索表
	private int arcFlag;//是否oss文件排序
	private int activity2013Flag;
	/**
	 * A long holds a full millisecond epoch value if one is sent; it defaults to 0 until set.
	 */
	private long airportTimeStamp;  //机场时间戳
	
	/**
	 * The two chat server addresses, ejabberdIp and openFireIP, arrive separately as plain
	 * strings, and neither is format-checked here.
	 */
	private String ejabberdIp;//ejabberd的IP

	private String annualReportTitle;//年终总结页面title
	private String annualReportUrl;//年终总结页面url
	private String openFireIP;//openfire 最新IP
	/**
	 * 推广标志
	 */
	private int popularizeFlag;
	private String popularizeUrl;//获取橙意卡h5链接
	private String popularizeDesc;//获取橙意卡描述
	private int ckiForOthersFlag;//代办值机服务提示与支持标志
	/**
	 * Accessors follow, each returning or storing its field without a copy, so an array or list
	 * handed out is the same object held here, and changes made through it show in this instance.
	 */
	public String getEjabberdIp() {
		return ejabberdIp;
	}
	public void setEjabberdIp(String ejabberdIp) {
		this.ejabberdIp = ejabberdIp;
	}
	public String getAnnualReportTitle() {
		return annualReportTitle;
	}
	public void setAnnualReportTitle(String annualReportTitle) {
		this.annualReportTitle = annualReportTitle;
	}
	public String getAnnualReportUrl() {
		return annualReportUrl;
	}
	public void setAnnualReportUrl(String annualReportUrl) {
		this.annualReportUrl = annualReportUrl;
	}
	public String getOpenFireIP() {
		return openFireIP;
	}
	public void setOpenFireIP(String openFireIP) {
		this.openFireIP = openFireIP;
	}
	public int getPopularizeFlag() {
		return popularizeFlag;
	}
	public void setPopularizeFlag(int popularizeFlag) {
		this.popularizeFlag = popularizeFlag;
	}
	public String getPopularizeUrl() {
		return popularizeUrl;
	}
	public void setPopularizeUrl(String popularizeUrl) {
		this.popularizeUrl = popularizeUrl;
	}
	public String getPopularizeDesc() {
		return popularizeDesc;
	}
	public void setPopularizeDesc(String popularizeDesc) {
		this.popularizeDesc = popularizeDesc;
	}
	public int getCkiForOthersFlag() {
		return ckiForOthersFlag;
	}
	public void setCkiForOthersFlag(int ckiForOthersFlag) {
		this.ckiForOthersFlag = ckiForOthersFlag;
	}
	public S2cTripStat getPtripstat() {
		return ptripstat;
	}
	public void setPtripstat(S2cTripStat ptripstat) {
		this.ptripstat = ptripstat;
	}
	public S2cClientADSub[] getPad() {
		return pad;
	}
	public void setPad(S2cClientADSub[] pad) {
		this.pad = pad;
	}
	public S2cMapbarcontbyxy getPmapBarContByxy() {
		return pmapBarContByxy;
	}
	public void setPmapBarContByxy(S2cMapbarcontbyxy pmapBarContByxy) {
		this.pmapBarContByxy = pmapBarContByxy;
	}
	public S2cUserinfo getPuserinfo() {
		return puserinfo;
	}
	public void setPuserinfo(S2cUserinfo puserinfo) {
		this.puserinfo = puserinfo;
	}
	public S2cWeatherSub[] getPweatherarray() {
		return pweatherarray;
	}
	public void setPweatherarray(S2cWeatherSub[] pweatherarray) {
		this.pweatherarray = pweatherarray;
	}
	public S2cTravelSub[] getPtraveldata() {
		return ptraveldata;
	}
	public void setPtraveldata(S2cTravelSub[] ptraveldata) {
		this.ptraveldata = ptraveldata;
	}
	public String getPopularizeKey() {
		return popularizeKey;
	}
	public void setPopularizeKey(String popularizeKey) {
		this.popularizeKey = popularizeKey;
	}
	/**
	 * The name starts with "is" but the method returns an int, so callers compare the value
	 * instead of using it as a boolean.
	 */
	public int getIsOpenNorsabexSlidingMenu() {
		return isOpenNorsabexSlidingMenu;
	}
	public void setIsOpenNorsabexSlidingMenu(int isOpenNorsabexSlidingMenu) {
		this.isOpenNorsabexSlidingMenu = isOpenNorsabexSlidingMenu;
	}
	public List<NorsabexSlidingMenuInfo> getNorsabexSlidingMenuInfoList() {
		return norsabexSlidingMenuInfoList;
	}
	public void setNorsabexSlidingMenuInfoList(
			List<NorsabexSlidingMenuInfo> norsabexSlidingMenuInfoList) {
		this.norsabexSlidingMenuInfoList = norsabexSlidingMenuInfoList;
	}
	/**
	 * This switch arrives as a string rather than an int flag, so any comparison has to be made on
	 * text.
	 */
	public String getCobubSwitch() {
		return cobubSwitch;
	}
	public void setCobubSwitch(String cobubSwitch) {
		this.cobubSwitch = cobubSwitch;
	}
	public S2cUpgrade getUpgrade() {
		return upgrade;
	}
	public void setUpgrade(S2cUpgrade upgrade) {
		this.upgrade = upgrade;
	}
	public S2cAirPortSearchUpdateSub[] getAirportArray() {
		return airportArray;
	}
	public void setAirportArray(S2cAirPortSearchUpdateSub[] airportArray) {
		this.airportArray = airportArray;
	}
	public int getArcFlag() {
		return arcFlag;
	}
	public void setArcFlag(int arcFlag) {
		this.arcFlag = arcFlag;
	}
	public int getActivity2013Flag() {
		return activity2013Flag;
	}
	public void setActivity2013Flag(int activity2013Flag) {
		this.activity2013Flag = activity2013Flag;
	}
	public long getAirportTimeStamp() {
		return airportTimeStamp;
	}
	public void setAirportTimeStamp(long airportTimeStamp) {
		this.airportTimeStamp = airportTimeStamp;
	}
}
