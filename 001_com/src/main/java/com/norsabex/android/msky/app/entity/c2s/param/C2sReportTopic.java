/*
 * Identifies the reported item by rtype and id. rtype reads 0 until set, which matches none of the
 * type codes listed on the field.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 功能：举报话题接口
 *
 *  
 */
public class C2sReportTopic implements C2sParamInf
{
	private static final long serialVersionUID = 3574032937009724584L;

	private int rtype;// 1 问题,2留言 3话题
	
	private long id; // 被举报话题的ID

	public int getRtype() {
		return rtype;
	}

	public void setRtype(int rtype) {
		this.rtype = rtype;
	}

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	
	
	
}
