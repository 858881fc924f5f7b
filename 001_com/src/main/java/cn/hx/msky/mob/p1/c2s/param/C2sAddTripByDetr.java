/*
 * Parameter object for a Detr trip-add request whose only value is tktnum, a string stored without
 * validation.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAddTripByDetr implements C2sParamInf {
	private static final long serialVersionUID = 6280377788440595922L;

	private String tktnum;

	public String getTktnum() {
		return tktnum;
	}

	public void setTktnum(String tktnum) {
		this.tktnum = tktnum;
	}

}
