/*
 * Collects the values sent at app start-up for timestamp comparison: last-update stamps for
 * airport, membership-rights and trip data, a member-info stamp, a history-trip flag and two pairs
 * of coordinate strings. The class only stores these values. Each long stamp reads 0 until set,
 * and the object does not distinguish that from a real stamp of 0.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @描述 启动时时间戳判断接口参数
 */
public class C2sStartUp implements C2sParamInf {

	private static final long serialVersionUID = 1671543065043074308L;
	
	private long airportTimeStamp;	// 机场数据最后更新时间戳
	/**
	 * This is a String, not an int, so callers must set "1" or "0" as text to match the values its
	 * comment describes.
	 */
	private String hisTravelNeedFlag;	// 是否需要历史行程     1-需要获取 0-不需要获取 
	private long ratimestamp;		// 会员权益数据最后更新时间戳
	private long rtimestap;			// 获取会员信息时间戳
	private long rttimestamp;		// 会员行程数据最后更新时间戳
	private String rx;				// 经度
	private String ry;              // 纬度
	private String x;
	private String y;
	
	public long getAirportTimeStamp() {
		return airportTimeStamp;
	}
	public String getHisTravelNeedFlag() {
		return hisTravelNeedFlag;
	}
	public long getRatimestamp() {
		return ratimestamp;
	}
	public long getRtimestap() {
		return rtimestap;
	}
	public long getRttimestamp() {
		return rttimestamp;
	}
	public String getRx() {
		return rx;
	}
	public String getRy() {
		return ry;
	}
	public String getX() {
		return x;
	}
	public String getY() {
		return y;
	}
	public void setAirportTimeStamp(long airportTimeStamp) {
		this.airportTimeStamp = airportTimeStamp;
	}
	public void setHisTravelNeedFlag(String hisTravelNeedFlag) {
		this.hisTravelNeedFlag = hisTravelNeedFlag;
	}
	public void setRatimestamp(long ratimestamp) {
		this.ratimestamp = ratimestamp;
	}
	public void setRtimestap(long rtimestap) {
		this.rtimestap = rtimestap;
	}
	public void setRttimestamp(long rttimestamp) {
		this.rttimestamp = rttimestamp;
	}
	public void setRx(String rx) {
		this.rx = rx;
	}
	public void setRy(String ry) {
		this.ry = ry;
	}
	public void setX(String x) {
		this.x = x;
	}
	public void setY(String y) {
		this.y = y;
	}
	
}
