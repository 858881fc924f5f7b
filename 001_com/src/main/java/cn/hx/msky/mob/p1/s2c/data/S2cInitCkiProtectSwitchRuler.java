/*
 * Holds two int switches from a server reply, isAuthen and isProtected. They are read and written
 * only through plain getters and setters, with no checks.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cInitCkiProtectSwitchRuler implements S2cParamInf{
	private static final long serialVersionUID = -6397089066456957L;
	
	private int isAuthen;
	private int isProtected;
	
	public int getIsAuthen() {
		return isAuthen;
	}
	
	public int getIsProtected() {
		return isProtected;
	}
	
	public void setIsAuthen(int isAuthen) {
		this.isAuthen = isAuthen;
	}
	
	public void setIsProtected(int isProtected) {
		this.isProtected = isProtected;
	}
	

}
