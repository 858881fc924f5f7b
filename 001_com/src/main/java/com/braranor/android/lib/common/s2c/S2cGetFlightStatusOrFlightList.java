/*
 * Protostuff-tagged response carrying a list of flight numbers, a success flag, an int type, a
 * list of flight status entries and a URL string, with accessors and no other logic.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import io.protostuff.Tag;

import java.util.List;

/**
 * 日程航班状态和返利扫码景点信息返回
 * */

public class S2cGetFlightStatusOrFlightList implements S2cParamInf
{
	private static final long serialVersionUID = 6316805130115535227L;
	@Tag(1)
	private List<String> flightNoList;

	/**
	 * The flag is a boxed Boolean, so it stays null when absent. getSuccess returns the raw value,
	 * while isSuccess() maps null to false: with a null flag, getSuccess() gives null and
	 * isSuccess() gives false.
	 */
	@Tag(2)
	private Boolean isSuccess;

	/**
	 * The int type defaults to 0 when the field is not present.
	 */
	@Tag(3)
	private int type;

	@Tag(4)
	private List<S2cFlightStatusBean> flightStatusList;

	@Tag(5)
	private String hlurl;

	/**
	 * This static method returns the class constant and does not depend on any instance state.
	 */
	public static long getSerialVersionUID()
	{
		return serialVersionUID;
	}
	
	public Boolean getSuccess()
	{
		return isSuccess;
	}
	public void setSuccess(Boolean success)
	{
		isSuccess = success;
	}
	public String getHlurl() {
		return hlurl;
	}
	public void setHlurl(String hlurl) {
		this.hlurl = hlurl;
	}
	public List<String> getFlightNoList()
	{
		return flightNoList;
	}

	public void setFlightNoList(List<String> flightNoList)
	{
		this.flightNoList = flightNoList;
	}

	public boolean isSuccess()
	{
		// an absent flag counts as not successful
		return isSuccess != null && isSuccess;
	}

	/**
	 * This overload autoboxes its argument, so the field is never null after it runs. A call with
	 * a literal null resolves to setSuccess(Boolean) instead.
	 */
	public void setSuccess(boolean success)
	{
		isSuccess = success;
	}

	public List<S2cFlightStatusBean> getFlightStatusList()
	{
		return flightStatusList;
	}

	public void setFlightStatusList(
			List<S2cFlightStatusBean> flightStatusList)
	{
		this.flightStatusList = flightStatusList;
	}
	public int getType()
	{
		return type;
	}
	public void setType(int type)
	{
		this.type = type;
	}
}
