package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/** 回复好友邀请的结果 (answer of 200223 responseinvite): its arrival is the answer; no field is read. */
public class S2cResponseInvitation implements S2cParamInf {

	private static final long serialVersionUID = 1L;
}
