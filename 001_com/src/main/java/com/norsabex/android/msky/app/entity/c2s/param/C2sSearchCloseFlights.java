/*
 * Gathers five String fields that identify a flight for a closed-flight lookup: rbeg3code,
 * rend3code, rflightno, rptd and rflightdate. Each setter overwrites its field with the argument
 * unchanged.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 *  获取关闭的航班 请求参数
 *
 *  
 */
public class C2sSearchCloseFlights implements C2sParamInf
{
	private String rbeg3code;      
	private String rend3code;      
	private String rflightno;   
	private String rptd;  //计划起飞时间
	private String rflightdate;
	
	public String getRbeg3code()
	{
		return rbeg3code;
	}
	public void setRbeg3code(String rbeg3code)
	{
		this.rbeg3code = rbeg3code;
	}
	public String getRend3code()
	{
		return rend3code;
	}
	public void setRend3code(String rend3code)
	{
		this.rend3code = rend3code;
	}
	public String getRflightno()
	{
		return rflightno;
	}
	public void setRflightno(String rflightno)
	{
		this.rflightno = rflightno;
	}
	/**
	 * rptd and rflightdate are separate Strings. Nothing here checks that they agree or follow any
	 * format, and unset fields stay null.
	 */
	public String getRptd()
	{
		return rptd;
	}
	public void setRptd(String rptd)
	{
		this.rptd = rptd;
	}
	public String getRflightdate()
	{
		return rflightdate;
	}
	public void setRflightdate(String rflightdate)
	{
		this.rflightdate = rflightdate;
	}
	
	

}
