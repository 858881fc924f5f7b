package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/** 行程统计 (200500): the period (milliseconds, start to end) whose trips are counted. */
public class C2sTripStatReq implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	private long startTime;
	private long endTime;

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
