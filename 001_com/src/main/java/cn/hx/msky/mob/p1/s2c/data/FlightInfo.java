/*
 * Describes one flight record: number, date, departure and destination codes and names, a status
 * code, mileage as text, a seqid, a class type and a depict description. Fields are set and read
 * through plain accessors; citydataDes is the one extra method and returns the same value as
 * getDestCode.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 实体：航班信息
 */
public class FlightInfo implements S2cParamInf
{
	private static final long serialVersionUID = -3673050130480349617L;
	private String depict;
	/** 出发地IATA三字码*/
	private String deptCode;
	private String deptName;
	/** 目的地IATA三字码*/
	private String destCode;
	private String destName;
	private String flightDate;
	private String flightNo;
	/**
	 * An int code; an unset status reads 0.
	 */
	private int status;
	/**
	 * A String, so any numeric use needs parsing by the caller.
	 */
	private String mileage;
	/**
	 * A primitive long, defaulting to 0 when unset.
	 */
	private long seqid;
	private String classType;
	
	/**
	 * Returns destCode directly, so it is null when no destination code has been set; no fallback
	 * is applied.
	 */
	public String citydataDes()
	{
		return this.destCode;
	}

	public String getClassType() {
		return classType;
	}

	public String getDepict()
	{
		return depict;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public String getDeptName()
	{
		return deptName;
	}

	public String getDestCode() {
		return destCode;
	}

	public String getDestName()
	{
		return destName;
	}

	public String getFlightDate()
	{
		return flightDate;
	}

	public String getFlightNo()
	{
		return flightNo;
	}

	public String getMileage()
	{
		return mileage;
	}

	public long getSeqid()
	{
		return seqid;
	}

	public int getStatus()
	{
		return status;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	public void setDepict(String depict)
	{
		this.depict = depict;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public void setDeptName(String deptName)
	{
		this.deptName = deptName;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public void setDestName(String destName)
	{
		this.destName = destName;
	}

	public void setFlightDate(String flightDate)
	{
		this.flightDate = flightDate;
	}

	public void setFlightNo(String flightNo)
	{
		this.flightNo = flightNo;
	}

	public void setMileage(String mileage)
	{
		this.mileage = mileage;
	}
	
	public void setSeqid(long seqid) {
		this.seqid = seqid;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

}
