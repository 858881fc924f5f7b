package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sVerifyIntineryRuler implements C2sParamInf {
	
	/**
	 * isScan is an int with no range check and reads 0 when never set. qname and queryNo stay null
	 * until set.
	 */
	private int isScan;
	private String qname;
	private String queryNo;
	
	/**
	 * @return the isScan
	 */
	public int getIsScan() {
		return isScan;
	}
	
	/**
	 * @param isScan the isScan to set
	 */
	public void setIsScan(int isScan) {
		this.isScan = isScan;
	}
	
	/**
	 * @return the qname
	 */
	public String getQname() {
		return qname;
	}
	
	/**
	 * @param qname the qname to set
	 */
	public void setQname(String qname) {
		this.qname = qname;
	}
	
	/**
	 * @return the queryNo
	 */
	public String getQueryNo() {
		return queryNo;
	}
	
	/**
	 * @param queryNo the queryNo to set
	 */
	public void setQueryNo(String queryNo) {
		this.queryNo = queryNo;
	}
}
