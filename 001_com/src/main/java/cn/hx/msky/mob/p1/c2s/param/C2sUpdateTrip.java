/*
 * Carries updates to a stored trip: the trip's numeric id plus boarding gate, cabin and seat
 * strings, each with a plain accessor pair.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sUpdateTrip implements C2sParamInf {

	private static final long serialVersionUID = 3821477831492920859L;
	
	/**
	 * A long that reads 0 until setPid is called, while the three String fields start null.
	 */
	private long pid;
	private String pboardinggatenum;
	private String pcabin;
	private String pseatnum;
	
	public String getPboardinggatenum() {
		return pboardinggatenum;
	}
	public String getPcabin() {
		return pcabin;
	}
	public long getPid() {
		return pid;
	}
	public String getPseatnum() {
		return pseatnum;
	}
	public void setPboardinggatenum(String pboardinggatenum) {
		this.pboardinggatenum = pboardinggatenum;
	}
	public void setPcabin(String pcabin) {
		this.pcabin = pcabin;
	}
	public void setPid(long pid) {
		this.pid = pid;
	}
	public void setPseatnum(String pseatnum) {
		this.pseatnum = pseatnum;
	}
	
}
