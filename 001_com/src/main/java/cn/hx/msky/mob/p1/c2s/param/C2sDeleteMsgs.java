/*
 * Parameter object holding two separate string id lists, idList and ids. Each list is stored by
 * reference, not copied, and stays null until it is set.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

public class C2sDeleteMsgs implements C2sParamInf {

	private List<String> idList;
	private List<String> ids;

	public List<String> getIdList() {
		return idList;
	}

	public List<String> getIds() {
		return ids;
	}

	public void setIdList(List<String> idList) {
		this.idList = idList;
	}

	public void setIds(List<String> ids) {
		this.ids = ids;
	}

}
