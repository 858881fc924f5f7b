/*
 * Recommended-service response: a page id and name, an int result code and a list of layout items.
 * pageName has a getter but no setter.
 */
package com.norsabex.android.msky.service.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.ServiceLayoutItem;

import java.util.List;

/**
 * 获取推荐服务应答协议
 */
public class S2cServiceList implements S2cParamInf {
	private static final long			serialVersionUID	= 1L;
	private int							pageId;
	/**
	 * Stored as received; nothing in this class acts on its value or clears layoutList because of
	 * it.
	 */
	private int							resultCode;
	private String						pageName;
	private List<ServiceLayoutItem>		layoutList;

	public List<ServiceLayoutItem> getLayoutList() {
		return layoutList;
	}

	public int getPageId() {
		return pageId;
	}

	public String getPageName() {
		return pageName;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setLayoutList(List<ServiceLayoutItem> layoutList) {
		this.layoutList = layoutList;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

}
