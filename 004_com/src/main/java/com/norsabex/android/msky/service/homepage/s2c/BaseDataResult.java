/*
 * Wraps a batch of BaseDataAir records with one lastModifyTime for the whole batch; both are plain
 * storage, and the list reads null if never set.
 */
package com.norsabex.android.msky.service.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class BaseDataResult implements S2cParamInf {

	private long				lastModifyTime;

	private List<BaseDataAir>	resultList;

	public long getLastModifyTime() {
		return lastModifyTime;
	}

	public List<BaseDataAir> getResultList() {
		return resultList;
	}

	public void setLastModifyTime(long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public void setResultList(List<BaseDataAir> resultList) {
		this.resultList = resultList;
	}

}
