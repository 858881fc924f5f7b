package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/** 用户名查重结果 (1100044): isRepeat 1 when the name is taken already. */
public class S2cCheckNameRepeat implements S2cParamInf {

	private static final long serialVersionUID = 1L;

	private int isRepeat;

	public int getIsRepeat() {
		return isRepeat;
	}

	public void setIsRepeat(int isRepeat) {
		this.isRepeat = isRepeat;
	}
}
