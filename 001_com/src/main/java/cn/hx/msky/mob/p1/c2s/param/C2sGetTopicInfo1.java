package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/** A community topic's details asked again (1701041) without counting a view: only its id. */
public class C2sGetTopicInfo1 implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
