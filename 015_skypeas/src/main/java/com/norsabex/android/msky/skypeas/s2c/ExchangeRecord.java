/*
 * One entry in an exchange history, holding an order id, present title, status, time, type, the
 * stasticorderid string, pickup info and an image address. S2cExchangeRecord carries a list of
 * these entries. The class has no logic, so values pass through exactly as they are set.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class ExchangeRecord implements S2cParamInf
{

    private static final long serialVersionUID = 9135437425694800544L;
    
    /**
     * Int flag stored as received and never interpreted in this class.
     */
    private int recordFlag;
    
    /**
     * Numeric order id, separate from the string stasticorderid field below.
     */
    private long orderId;
    
    private String presentTitle;
    
    /**
     * Status and time are kept as display strings, not parsed into codes or dates.
     */
    private String status;
    
    private String time;
    
    /**
     * Int type, 0 until set.
     */
    private int type;
    private String stasticorderid;
    private String extrainfo;//领取信息
    private String img;//兑换的商品图片
    
    public int getRecordFlag()
    {
        return recordFlag;
    }

    public void setRecordFlag(int recordFlag)
    {
        this.recordFlag = recordFlag;
    }

    public long getOrderId()
    {
        return orderId;
    }

    public void setOrderId(long orderId)
    {
        this.orderId = orderId;
    }

    public String getPresentTitle()
    {
        return presentTitle;
    }

    public void setPresentTitle(String presentTitle)
    {
        this.presentTitle = presentTitle;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getStasticorderid() {
		return stasticorderid;
	}

	public void setStasticorderid(String stasticorderid) {
		this.stasticorderid = stasticorderid;
	}

	public String getExtrainfo() {
		return extrainfo;
	}

	public void setExtrainfo(String extrainfo) {
		this.extrainfo = extrainfo;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

}
