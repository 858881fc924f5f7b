/*
 * Bundles a search result from two arrays, one of S2cSearchTkSub and one of S2cSearchFlyStatusSub,
 * together with a long pisreturn and an int pageSize. It is plain fields with accessors and no
 * logic.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cSearchTKFly implements S2cParamInf, Serializable {
	private static final long serialVersionUID = -41731117182731954L;
	private long pisreturn;
	/**
	 * Both arrays start at length zero, so a loop over a fresh instance runs zero times instead of
	 * throwing NullPointerException.
	 */
	private S2cSearchTkSub[] parray = new S2cSearchTkSub[0];
	private S2cSearchFlyStatusSub[] flyCont = new S2cSearchFlyStatusSub[0];
	private int pageSize;

	public long getPisreturn() {
		return pisreturn;
	}

	public void setPisreturn(long pisreturn) {
		this.pisreturn = pisreturn;
	}

	public S2cSearchTkSub[] getParray() {
		return parray;
	}

	/**
	 * The reference is stored without copying, and the getter returns it directly. Changes to the
	 * array by either side are seen by the other, and passing null replaces the empty default.
	 */
	public void setParray(S2cSearchTkSub[] parray) {
		this.parray = parray;
	}

	public S2cSearchFlyStatusSub[] getFlyCont() {
		return flyCont;
	}

	public void setFlyCont(S2cSearchFlyStatusSub[] flyCont) {
		this.flyCont = flyCont;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
