/*
 * Holds a single explanation URL and implements S2cParamInf, so it can be passed wherever that
 * interface is expected.
 */
package com.norsabex.android.msky.app.entity;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 类型说明实体
 * 
 *
 */
public class TypeExplain implements S2cParamInf  {

	/**
	 *票种说明URL
	 */
	private String explainUrl;

	public String getExplainUrl() {
		return explainUrl;
	}

	public void setExplainUrl(String explainUrl) {
		this.explainUrl = explainUrl;
	}
	
}
