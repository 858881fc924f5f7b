/*
 * Carries the reply to a flight status or flight list request. It holds a type code in one of the
 * ranges listed on the field, a success flag, and two lists. flightNoList holds bare flight
 * numbers, and flightStatusList holds full S2cFlightStatusBean entries. Either list may be null
 * when the server leaves it out.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cGetFlightStatusOrFlightList implements S2cParamInf{
	
	private static final long serialVersionUID = 6316805130115535227L;
	/**	type: 当typeinfo为去程时，请求的航班状态和大小航班：址范围1-10
		当typeinfo为返程时，请求的航班状态和大小航班：址范围11-20
		当typeinfo为去程大小航班时，请求的航班状态和大小航班：址范围31-40
		当typeinfo为返程大小航班时，请求的航班状态和大小航班：址范围51-60	*/
	private int type;
	private boolean isSuccess;
	//当不需要查询所有的航班状态和大小航班只本地有保存大小航班和昨天明天的航班的航班号
	private List<String> flightNoList;
	//当需要把今天的航班状态拉出来时返回
	private List<S2cFlightStatusBean> flightStatusList;
	
	 
	public List<String> getFlightNoList() {
		return flightNoList;
	}
	public List<S2cFlightStatusBean> getFlightStatusList() {
		return flightStatusList;
	}
	public int getType() {
		return type;
	}
	/**
	 * The accessors are isSuccess and setSuccess, so JavaBeans-style tools see a property named
	 * success. Tools that read fields directly see isSuccess.
	 */
	public boolean isSuccess() {
		return isSuccess;
	}
	public void setFlightNoList(List<String> flightNoList) {
		this.flightNoList = flightNoList;
	}
	public void setFlightStatusList(List<S2cFlightStatusBean> flightStatusList) {
		this.flightStatusList = flightStatusList;
	}
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	public void setType(int type) {
		this.type = type;
	}
}
