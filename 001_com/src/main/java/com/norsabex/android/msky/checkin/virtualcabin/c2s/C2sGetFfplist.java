/*
 * Plain request-parameter holder implementing C2sParamInf with two airline-code strings,
 * hostAirline and marketAirline, each null until its setter is called; no validation or defaults
 * are applied.
 */
package com.norsabex.android.msky.checkin.virtualcabin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 获取常旅客 列表  请求入参
 *
 */
public class C2sGetFfplist implements C2sParamInf {
	private String hostAirline;//所属航司. 机票出票公司
	private String marketAirline;
 
	public C2sGetFfplist() {
		super();
	}
	public String getHostAirline() {
		return hostAirline;
	}
	public void setHostAirline(String hostAirline) {
		this.hostAirline = hostAirline;
	}
	public String getMarketAirline() {
		return marketAirline;
	}
	public void setMarketAirline(String marketAirline) {
		this.marketAirline = marketAirline;
	}
	
	
}
