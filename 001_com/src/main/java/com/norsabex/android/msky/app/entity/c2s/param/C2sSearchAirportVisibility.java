/*
 * Carries a single String, rdep, for the request. It is null until setRdep runs and is not
 * checked.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
  *  请求可视化服务数量
  *
  *  
  */
public class C2sSearchAirportVisibility implements C2sParamInf
{
	private static final long serialVersionUID = -812037577585925453L;
	
	// 起飞机场三字码
	private String rdep;


	public String getRdep()
	{
		return rdep;
	}


	public void setRdep(String rdep)
	{
		this.rdep = rdep;
	}


}
