/*
 * Request body for itinerary detail, holding a query type, a query number and a verification code,
 * each a String that is null until set.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @Description: 获取行程详情请求体
 */
public class C2sGetIntineryDetail implements C2sParamInf {

	private static final long serialVersionUID = 1L;
	
	private String qtype;

	public String getQtype() {
		return qtype;
	}

	public void setQtype(String qtype) {
		this.qtype = qtype;
	}

	public void setQueryNo(String queryNo) {
		this.queryNo = queryNo;
	}

	/**
	 * @Field: queryNo: 查询号
	 */
	private String queryNo;

	/**
	 * Returns queryNo; there is no getQueryNo, so callers read the query number through this name.
	 */
	public String getQueryId() {
		return queryNo;
	}

	/** 
	 * @Field: code 验证码
	 */ 
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	
	

}
