package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 获取行程列表 (200132): the time stamp of the trips kept on the phone (only newer ones are sent
 * back) and whether past trips are wanted too ("1").
 */
public class C2sFlyAdd implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	private String hisTravelNeedFlag;
	private long rtimestamp;

	public String getHisTravelNeedFlag() {
		return hisTravelNeedFlag;
	}

	public void setHisTravelNeedFlag(String hisTravelNeedFlag) {
		this.hisTravelNeedFlag = hisTravelNeedFlag;
	}

	public long getRtimestamp() {
		return rtimestamp;
	}

	public void setRtimestamp(long rtimestamp) {
		this.rtimestamp = rtimestamp;
	}
}
