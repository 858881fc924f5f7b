/*
 * Carries one value, isProtected, held as an int rather than a boolean. It reads 0 until set, and
 * no range is enforced.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sUpdateCkiProtectSwitchRuler implements C2sParamInf {
private static final long serialVersionUID = 381450027825734521L;
private int isProtected;

public int getIsProtected() {
	return isProtected;
}

public void setIsProtected(int isProtected) {
	this.isProtected = isProtected;
}

}
