/*
 * Service layout response: a list of ServiceLayoutItem entries plus a page name, a numeric page id
 * and a result code.
 */
package com.norsabex.android.msky.app.module.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.ServiceLayoutItem;

import java.util.List;

/**
 * 微服务列表
 */
public class S2cServiceList implements S2cParamInf {
	private static final long serialVersionUID = 1L;
	private List<ServiceLayoutItem> layoutList;
	/**
	 * Exposed through a getter only; no setter exists for it.
	 */
	private String               pageName;
	private int                  pageId;
	/**
	 * If the field is never set it stays 0, which reads the same as a success value.
	 */
	private int					 resultCode;// 0代表成功

	public List<ServiceLayoutItem> getLayoutList() {
		return layoutList;
	}

	public void setLayoutList(List<ServiceLayoutItem> layoutList) {
		this.layoutList = layoutList;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public int getPageId() {
		return pageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public String getPageName() {
		return pageName;
	}
}
