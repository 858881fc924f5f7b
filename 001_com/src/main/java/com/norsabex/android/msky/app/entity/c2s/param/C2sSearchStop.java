package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Holds one flight number and date. Both strings are stored as given, null included.
 */
public class C2sSearchStop implements C2sParamInf {

	private static final long serialVersionUID = 1L;
	private String flyno ;
	private String flydate;
	/**
	 * @return the flyno
	 */
	public String getFlyno() {
		return flyno;
	}
	/**
	 * @param flyno the flyno to set
	 */
	public void setFlyno(String flyno) {
		this.flyno = flyno;
	}
	/**
	 * @return the flydate
	 */
	public String getFlydate() {
		return flydate;
	}
	/**
	 * @param flydate the flydate to set
	 */
	public void setFlydate(String flydate) {
		this.flydate = flydate;
	}
	
}
