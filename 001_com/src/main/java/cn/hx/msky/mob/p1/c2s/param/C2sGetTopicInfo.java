package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * A community topic asked about by its id: its details (1701041, view 1 counts a view), or the
 * topic approved (1701071), reported (1701241) or deleted (1701221).
 */
public class C2sGetTopicInfo implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	private long id;
	private int view;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getView() {
		return view;
	}

	public void setView(int view) {
		this.view = view;
	}
}
