/*
 * Carries a certId and a ticket-number string for one request. Nothing is checked, so an unset
 * certId reads 0 and an unset tktnum reads null.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 获得保赔细则 请求
 *
 *  
 */
public class C2sMakeActivityByDetrRuler implements C2sParamInf
{
    private long certId;

    private String tktnum;
    
    
	public long getCertId()
	{
		return certId;
	}
	public void setCertId(long certId)
	{
		this.certId = certId;
	}
	public String getTktnum()
	{
		return tktnum;
	}
	public void setTktnum(String tktnum)
	{
		this.tktnum = tktnum;
	}

   
}
