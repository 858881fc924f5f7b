/*
 * Holds static data for one airline: its name, a frequent-flyer programme description and its
 * alliance, all as strings.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 静态航空公司数据
 */
public class S2cFfpBean implements S2cParamInf
{

	private static final long serialVersionUID = -6498295244055992955L;
	//航空公司名称
	private String airline ; 
	//航空公司FFP描述
	private String ffpDesc ;
	//所属航联公司
	private String alliance ;
	/**
	 * All three fields start null and are returned exactly as set, with no trimming or defaults
	 * applied.
	 */
	public String getAirline()
    {
     	return airline;
    }
	public void setAirline(String airline)
    {
     	this.airline = airline;
    }
	public String getFfpDesc()
    {
     	return ffpDesc;
    }
	public void setFfpDesc(String ffpDesc)
    {
     	this.ffpDesc = ffpDesc;
    }
	public String getAlliance()
    {
     	return alliance;
    }
	public void setAlliance(String alliance)
    {
     	this.alliance = alliance;
    }
	
}
