/*
 * Bundles a query type, a two-letter airline code and a ticket or order number for an itinerary
 * detail request, all as unchecked strings.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 详细行程单信息C2S
 * 
 *
 */
public class C2sGetIntineryDetail implements C2sParamInf {
	private static final long serialVersionUID = 1L;
	/*
	 * 查询类型
	 */
	private String qtype;
	/*
	 * 航空公司二字码
	 */
	private String code;
	/*
	 * 票号/订单号
	 */
	private String queryNo;

	public String getCode() {
		return code;
	}

	public String getQtype() {
		return qtype;
	}

	/**
	 * Reads the queryNo field, which setQueryNo writes, so the getter and the setter use different
	 * names for the same value.
	 */
	public String getQueryId() {
		return queryNo;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setQtype(String qtype) {
		this.qtype = qtype;
	}

	public void setQueryNo(String queryNo) {
		this.queryNo = queryNo;
	}

}
