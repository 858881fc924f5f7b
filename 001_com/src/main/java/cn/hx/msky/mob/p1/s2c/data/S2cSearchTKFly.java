/*
 * Carries a long, an int and two arrays of library element types behind plain getters and setters.
 * An instance serves as an S2cParamInf that Java serialization can also write.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;

import com.braranor.android.lib.common.s2c.S2cSearchFlyStatusSub;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cSearchTKFly implements S2cParamInf, Serializable {
	private static final long serialVersionUID = -41731117182731954L;
	private long pisreturn;
	/**
	 * Both arrays start empty rather than null, so a fresh instance can be iterated without a null
	 * check. The setters store the caller's array itself, so a null argument, or later changes the
	 * caller makes to that array, show through the getters.
	 */
	private S2cSearchTkSub[] parray = new S2cSearchTkSub[0];
	private S2cSearchFlyStatusSub[] flyCont = new S2cSearchFlyStatusSub[0];
	private int pageSize;

	public S2cSearchFlyStatusSub[] getFlyCont() {
		return this.flyCont;
	}

	public int getPageSize() {
		return this.pageSize;
	}

	public S2cSearchTkSub[] getParray() {
		return this.parray;
	}

	public long getPisreturn() {
		return this.pisreturn;
	}

	public void setFlyCont(S2cSearchFlyStatusSub[] flyCont) {
		this.flyCont = flyCont;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setParray(S2cSearchTkSub[] parray) {
		this.parray = parray;
	}

	public void setPisreturn(long pisreturn) {
		this.pisreturn = pisreturn;
	}
}
