/*
 * Holds one redemption record: an order id, a stasticorderid string, the present's title, a status
 * text, a time string, extra info and two int codes, recordFlag and type. It is a plain holder
 * with no checks.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 实体：兑换记录
 * 
 */
public class ExchangeRecord implements S2cParamInf
{
	private static final long serialVersionUID = 9135437425694800544L;
	/**
	 * A primitive long, so an unset record reads 0 and cannot be told apart from an explicit zero
	 * id; stasticorderid is a separate string with no link to it.
	 */
	private long orderId;
	private int recordFlag;
	private String status;
	private String stasticorderid;
	private String extrainfo;
	private String time;
	private String presentTitle;
	/**
	 * type and recordFlag read 0 when not set; this class gives no meaning to their values.
	 */
	private int type;

	public String getExtrainfo()
	{
		return extrainfo;
	}

	public long getOrderId()
	{
		return orderId;
	}

	public String getPresentTitle()
	{
		return presentTitle;
	}

	public int getRecordFlag()
	{
		return recordFlag;
	}

	public String getStasticorderid()
	{
		return stasticorderid;
	}

	public String getStatus()
	{
		return status;
	}

	public String getTime()
	{
		return time;
	}

	public int getType()
	{
		return type;
	}

	public void setExtrainfo(String extrainfo)
	{
		this.extrainfo = extrainfo;
	}

	public void setOrderId(long orderId)
	{
		this.orderId = orderId;
	}

	public void setPresentTitle(String presentTitle)
	{
		this.presentTitle = presentTitle;
	}

	public void setRecordFlag(int recordFlag)
	{
		this.recordFlag = recordFlag;
	}

	public void setStasticorderid(String stasticorderid)
	{
		this.stasticorderid = stasticorderid;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public void setType(int type)
	{
		this.type = type;
	}

}
