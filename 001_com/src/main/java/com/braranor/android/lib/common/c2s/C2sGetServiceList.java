/*
 * Holds an int pageId and a string templatePM for a service-list request.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetServiceList implements C2sParamInf {
	private static final long serialVersionUID = 1L;
	/**
	 * Left unset, pageId is 0, since int fields default to zero.
	 */
	private int pageId;
	private String templatePM;
	
	public int getPageId() {
		return pageId;
	}
	public void setPageId(int pageId) {
		this.pageId = pageId;
	}
	public String getTemplatePM() {
		return templatePM;
	}
	public void setTemplatePM(String templatePM) {
		this.templatePM = templatePM;
	}
}
