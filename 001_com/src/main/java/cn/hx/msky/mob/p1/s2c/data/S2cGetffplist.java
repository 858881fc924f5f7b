/*
 * Carries the frequent-flyer reply as two lists: list holds S2cGetFFP entries and ffpPopularList
 * holds S2cFFPPopular entries. Both are null until set, and both getters return the stored lists
 * themselves.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.s2c.S2cGetFFP;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cGetffplist implements S2cParamInf {

	private static final long serialVersionUID = -2025975935925214492L;
	
	private List<S2cGetFFP> list;
	
	private List<S2cFFPPopular> ffpPopularList;
	
	
	public List<S2cFFPPopular> getFfpPopularList() {
		return ffpPopularList;
	}

	public List<S2cGetFFP> getList() {
		return list;
	}

	public void setFfpPopularList(List<S2cFFPPopular> ffpPopularList) {
		this.ffpPopularList = ffpPopularList;
	}

	public void setList(List<S2cGetFFP> list) {
		this.list = list;
	}

	
}
