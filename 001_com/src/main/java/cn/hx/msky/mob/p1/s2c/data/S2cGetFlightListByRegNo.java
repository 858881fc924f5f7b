package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**
 * 获取指定飞机号的航班列表信息
 */
public class S2cGetFlightListByRegNo implements S2cParamInf, Serializable {
	/** 字段序列化版本号 */
	private static final long serialVersionUID = 2966902056386206729L;
	/** 航班信息集合 */
	private List<FlightSimpleInfo> flightInfo;
	/** 航班机况信息 */
	private FlightBusyInfo flightBusyInfo;
	
	/**
	 * 获取航班机况信息
	 * @return 航班机况信息
	 */
	public FlightBusyInfo getFlightBusyInfo() {
		// Null until set. flightBusyInfo and flightInfo are set separately, so either one can be
		// present without the other.
		return flightBusyInfo;
	}
	
	/**
	 * 获取航班信息集合
	 * @return 航班信息集合
	 */
	public List<FlightSimpleInfo> getFlightInfo() {
		return flightInfo;
	}
	/**
	 * 设置航班机况信息
	 * @param flightBusyInfo 航班机况信息
	 */
	public void setFlightBusyInfo(FlightBusyInfo flightBusyInfo) {
		this.flightBusyInfo = flightBusyInfo;
	}
	/**
	 * 设置航班信息集合
	 * @param flightInfo 航班信息集合
	 */
	public void setFlightInfo(List<FlightSimpleInfo> flightInfo) {
		this.flightInfo = flightInfo;
	}

}
