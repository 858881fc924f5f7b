/*
 * Holds the two String request parameters iscancel and raircorp. Each getter returns exactly what
 * its setter stored, or null if that setter never ran.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
  *  航班关闭接口，航班是否关闭(指登机关闭) 请求参数
  *
  *  
  */
public class C2sIscheckin implements C2sParamInf
{
	private static final long serialVersionUID = 6495254776967413788L;
	
	private String iscancel;   
	private String raircorp;
    
	public String getIscancel()
	{
		return iscancel;
	}
	public void setIscancel(String iscancel)
	{
		this.iscancel = iscancel;
	}
	public String getRaircorp()
	{
		return raircorp;
	}
	public void setRaircorp(String raircorp)
	{
		this.raircorp = raircorp;
	}
	
}
