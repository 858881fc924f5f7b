/*
 * Carries start city, end city and date for an area flight search. Every value passes through
 * InputSanitizer before it is stored.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.app.common.util.InputSanitizer;

/**
 * 区域航班 请求
 *
 *  
 */
public class C2sSearchFlyByArea implements C2sParamInf
{
	private static final long serialVersionUID = 3932299307358221081L;
	
	private String rstartcity; //出发城市
	private String rendcity;    //目的城市
	private String rdate;    //时间
	
	public String getRstartcity()
	{
		return rstartcity;
	}
	/**
	 * The setter stores the result of InputSanitizer.sanitize rather than the raw argument, so
	 * getRstartcity returns the sanitized text. setRendcity and setRdate work the same way.
	 */
	public void setRstartcity(String confirmLayout)
	{
		this.rstartcity = InputSanitizer.sanitize(confirmLayout);
	}
	public String getRendcity()
	{
		return rendcity;
	}
	public void setRendcity(String confirmLayout)
	{
		this.rendcity = InputSanitizer.sanitize(confirmLayout);
	}
	public String getRdate()
	{
		return rdate;
	}
	public void setRdate(String confirmLayout)
	{
		this.rdate = InputSanitizer.sanitize(confirmLayout);
	}
	
	

}
