/*
 * An envelope with rcuuid, rsid and an untyped rparams. Because rparams is Object, any parameter
 * bean, such as the C2s classes here, can be placed in it.
 */
package com.braranor.android.lib.common.c2s;

public class C2sRequestBody {
	private String rcuuid;
	private String rsid;
	private Object rparams;
	
	public String getRcuuid() {
		return rcuuid;
	}
	public void setRcuuid(String rcuuid) {
		this.rcuuid = rcuuid;
	}
	public String getRsid() {
		return rsid;
	}
	public void setRsid(String rsid) {
		this.rsid = rsid;
	}
	public Object getRparams() {
		return rparams;
	}
	public void setRparams(Object rparams) {
		this.rparams = rparams;
	}
}
