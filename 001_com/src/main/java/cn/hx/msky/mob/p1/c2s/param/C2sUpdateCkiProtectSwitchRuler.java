/*
 * Carries one int flag for switching a protection setting. Nothing limits the flag to 0 or 1, and
 * it reads 0 until set.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @描述 : 修改值机保护开关接口参数
 */
public class C2sUpdateCkiProtectSwitchRuler implements C2sParamInf {

	private static final long serialVersionUID = 381450027825734521L;
	
	private int isProtected;//是否开启保护

	public int getIsProtected() {
		return isProtected;
	}

	public void setIsProtected(int isProtected) {
		this.isProtected = isProtected;
	}
	
}
