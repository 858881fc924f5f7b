/*
 * Wraps a single String, code103, which the caller sets before sending. It stays null until
 * setCode103 is called.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 接收二维码后访问，给出客户保险状态 请求
 *
 *  
 */
public class C2sMakeActivityByScanRuler implements C2sParamInf
{ 
    private String code103;

	public String getCode103()
	{
		return code103;
	}

	public void setCode103(String code103)
	{
		this.code103 = code103;
	}
}
