package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/** 广场信息请求 (200226 getsquareinfo): how many users of the square to send. */
public class C2sGetSquareInfo implements C2sParamInf {

	private static final long serialVersionUID = 1L;

	private int number;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
