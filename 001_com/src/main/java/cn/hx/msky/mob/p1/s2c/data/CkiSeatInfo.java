/*
 * Describes one check-in seat: its number, symbol, type, a description and, for paid seats, a
 * price. All values are strings with plain accessors, so the price is kept as text and any
 * arithmetic on it needs parsing by the caller.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class CkiSeatInfo implements S2cParamInf
{
	private static final long serialVersionUID = -7326252341240073028L;
	
	private String seatNum;				//座位编号
	private String description;			//说明
	private String seatSymbol;			//座位符号
	private String seatType;			//座位类型
	private String seatPrice;			//座位价格（付费座位）
	
	public String getDescription()
	{
		return description;
	}

	public String getSeatNum() {
		return seatNum;
	}

	public String getSeatSymbol()
	{
		return seatSymbol;
	}

	public String getSeatType()
	{
		return seatType;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setSeatNum(String seatNum) {
		this.seatNum = seatNum;
	}

	public void setSeatSymbol(String seatSymbol)
	{
		this.seatSymbol = seatSymbol;
	}

	public void setSeatType(String seatType)
	{
		this.seatType = seatType;
	}
	
	
	/**
	 * Behaves like the other accessors: no parsing, no default, null until set.
	 */
	public String getSeatPrice() {
		return seatPrice;
	}

	public void setSeatPrice(String seatPrice) {
		this.seatPrice = seatPrice;
	}
}
