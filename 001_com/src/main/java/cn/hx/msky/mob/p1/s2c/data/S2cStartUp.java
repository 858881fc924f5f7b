/*
 * Holds one start-up reply in a single object: trip statistics, user info, ad, weather, trip and
 * airport-update arrays, map info, an upgrade object, feature flags, pop-up ad text, a server
 * address and sliding-menu entries. Each getter returns its stored field and each setter replaces
 * it with no check or copy, so no field is computed from another. The four arrays start as
 * zero-length arrays and read non-null until a setter passes null. The other object, String and
 * List fields read null, and the numbers 0, until set.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.s2c.S2cWeatherSub;

import com.braranor.android.lib.common.s2c.S2cUserinfo;

import com.braranor.android.lib.common.data.share.data.S2cTripStat;

import com.norsabex.android.msky.app.entity.s2c.data.S2cMapbarcontbyxy;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cAirPortSearchUpdateSub;

import java.io.Serializable;
import java.util.List;

/**
 * 启动返回数据包实体类
 */
public class S2cStartUp implements S2cParamInf, Serializable {

	/**
	 * Fixed so serialized instances keep matching this class; changing it makes forms written
	 * before the change fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -8909421007098534486L;
	// 行程统计
	private S2cTripStat ptripstat;
	// 用户基本信息
	private S2cUserinfo puserinfo;
	// 广告信息
	private S2cClientADSub[] pad = new S2cClientADSub[0];
	// 行程地点天气信息
	private S2cWeatherSub[] pweatherarray = new S2cWeatherSub[0];
	// 行程数据
	private S2cTravelSub[] ptraveldata = new S2cTravelSub[0];
	
	/**
	 * Unlike the arrays above, this field and the other single objects (ptripstat, puserinfo,
	 * upgrade) start null, so code reading them before any set gets null.
	 */
	private S2cMapbarcontbyxy pmapBarContByxy;	// 根据经纬度获取的地图信息

	// 机场更新信息
	private S2cAirPortSearchUpdateSub[] airportArray = new S2cAirPortSearchUpdateSub[0];
	// 机场时间戳
	private long airportTimeStamp;
	
	// 更新实体对象
	private S2cUpgrade upgrade;

	// 是否开启arc提示
	private int arcFlag;
	
	/**统计服务器开关*/
	private String cobubSwitch;

	/**
	 * ckiForOthersFlag :是否启用为他人值机
	 */
	private int ckiForOthersFlag;
	
	/** 是否弹出广告 */
	private int popularizeFlag;
	/** 广告描述 */
	private String popularizeDesc;
	/** 弹出广告的图片 */
	private String popularizeUrl;
	/** 广告的标识 */
	private String popularizeKey;
	
	/**openfire服务器地址*/
	private String openFireIP;
	
	/**是否开启umetrip 侧滑菜单*/
	private int isOpenNorsabexSlidingMenu;
	/**侧滑菜单信息*/
	private List<NorsabexSlidingMenuInfo> norsabexSlidingMenuInfoList;
	
	/**
	 * annualReportTitle and annualReportUrl are plain Strings, null until set; nothing here
	 * requires the two to be set together.
	 */
	private String annualReportTitle;
	private String annualReportUrl;
	private int activity2013Flag;
	
	/**
	 * Returns the stored array itself, not a copy, so changing its elements changes this object's
	 * data; it is empty rather than null until setPad is called.
	 */
	public S2cClientADSub[] getPad() {
		return pad;
	}

	/**
	 * Keeps the caller's array by reference; passing null replaces the empty default, after which
	 * getPad returns null.
	 */
	public void setPad(S2cClientADSub[] pad) {
		this.pad = pad;
	}

	public S2cTripStat getPtripstat() {
		return ptripstat;
	}

	public void setPtripstat(S2cTripStat ptripstat) {
		this.ptripstat = ptripstat;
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

	public S2cMapbarcontbyxy getPmapBarContByxy() {
		return pmapBarContByxy;
	}

	public void setPmapBarContByxy(S2cMapbarcontbyxy pmapBarContByxy) {
		this.pmapBarContByxy = pmapBarContByxy;
	}

	/**
	 * Like pad, this is zero-length by default and returned by reference; airportTimeStamp is a
	 * separate field and is not touched when the array is replaced.
	 */
	public S2cAirPortSearchUpdateSub[] getAirportArray() {
		return airportArray;
	}

	public void setAirportArray(S2cAirPortSearchUpdateSub[] airportArray) {
		this.airportArray = airportArray;
	}

	/**
	 * Reads 0 until set; the class never derives it from airportArray.
	 */
	public long getAirportTimeStamp() {
		return airportTimeStamp;
	}

	public void setAirportTimeStamp(long airportTimeStamp) {
		this.airportTimeStamp = airportTimeStamp;
	}

	public S2cUpgrade getUpgrade() {
		return upgrade;
	}
	
	public void setUpgrade(S2cUpgrade upgrade) {
		this.upgrade = upgrade;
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

	/**
	 * arcFlag, ckiForOthersFlag, popularizeFlag, isOpenNorsabexSlidingMenu and activity2013Flag are
	 * ints that read 0 until set. This class gives no meaning to any value.
	 */
	public int getArcFlag() {
		return arcFlag;
	}

	public void setArcFlag(int arcFlag) {
		this.arcFlag = arcFlag;
	}

	public int getCkiForOthersFlag() {
		return ckiForOthersFlag;
	}

	public void setCkiForOthersFlag(int ckiForOthersFlag) {
		this.ckiForOthersFlag = ckiForOthersFlag;
	}


	public int getPopularizeFlag() {
		return popularizeFlag;
	}

	
	public void setPopularizeFlag(int popularizeFlag) {
		this.popularizeFlag = popularizeFlag;
	}

	public String getPopularizeDesc() {
		return popularizeDesc;
	}

	public void setPopularizeDesc(String popularizeDesc) {
		this.popularizeDesc = popularizeDesc;
	}

	public String getPopularizeUrl() {
		return popularizeUrl;
	}

	public void setPopularizeUrl(String popularizeUrl) {
		this.popularizeUrl = popularizeUrl;
	}

	public int getActivity2013Flag() {
		return activity2013Flag;
	}

	public void setActivity2013Flag(int activity2013Flag) {
		this.activity2013Flag = activity2013Flag;
	}
	
	public String getPopularizeKey() {
		return popularizeKey;
	}

	public void setPopularizeKey(String popularizeKey) {
		this.popularizeKey = popularizeKey;
	}

	/**
	 * Unlike the int flags, the statistics switch is held as a String, null until set, and
	 * returned exactly as given.
	 */
	public String getCobubSwitch() {
		return cobubSwitch;
	}

	public void setCobubSwitch(String cobubSwitch) {
		this.cobubSwitch = cobubSwitch;
	}

	/**
	 * Calls Object's constructor; the field initializers then give the four arrays their empty
	 * defaults, and no other field receives a value.
	 */
	public S2cStartUp() {
		super();
	}
	
	public String getOpenFireIP() {
		return openFireIP;
	}
	
	public void setOpenFireIP(String openFireIP) {
		this.openFireIP = openFireIP;
	}
	
	/**
	 * The menu flag and the menu list below are set separately; the class does not check that a
	 * list exists when the flag holds any value.
	 */
	public int getIsOpenNorsabexSlidingMenu() {
		return isOpenNorsabexSlidingMenu;
	}
	
	public void setIsOpenNorsabexSlidingMenu(int isOpenNorsabexSlidingMenu) {
		this.isOpenNorsabexSlidingMenu = isOpenNorsabexSlidingMenu;
	}
	
	/**
	 * Null until set; the getter returns the same list the setter received, so edits through
	 * either reference are shared.
	 */
	public List<NorsabexSlidingMenuInfo> getNorsabexSlidingMenuInfoList() {
		return norsabexSlidingMenuInfoList;
	}

	public void setNorsabexSlidingMenuInfoList(List<NorsabexSlidingMenuInfo> norsabexSlidingMenuInfoList) {
		this.norsabexSlidingMenuInfoList = norsabexSlidingMenuInfoList;
	}
}
