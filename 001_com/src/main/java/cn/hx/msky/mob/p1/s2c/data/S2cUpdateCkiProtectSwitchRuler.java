package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Answer 1103002: the check-in protection switch as the server now keeps it (1 on, 0 off).
 */
public class S2cUpdateCkiProtectSwitchRuler implements S2cParamInf {

	private static final long serialVersionUID = 1L;

	private int isProtected;

	public int getIsProtected() {
		return isProtected;
	}

	public void setIsProtected(int isProtected) {
		this.isProtected = isProtected;
	}
}
