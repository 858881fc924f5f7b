/*
 * Holds one route as an index plus its list of leg entries.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.ArrayList;
import java.util.List;

public class S2cRouteInfoBean implements S2cParamInf {

	private static final long serialVersionUID = -9216235001686569911L;
	
	private int idx;
	/**
	 * Starts empty, so getLegInfos is non-null unless setLegInfos is passed null; the setter
	 * replaces the list instead of copying into it.
	 */
	private List<S2cLegInfoBean> legInfos = new ArrayList<S2cLegInfoBean>();

	public int getIdx() {
		return idx;
	}

	public List<S2cLegInfoBean> getLegInfos() {
		return legInfos;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}
	
	public void setLegInfos(List<S2cLegInfoBean> legInfos) {
		this.legInfos = legInfos;
	}
	
}
