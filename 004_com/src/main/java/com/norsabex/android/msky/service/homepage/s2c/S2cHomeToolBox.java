/*
 * Home-page app response carrying three separate lists of ToolBoxItem entries: a bar list, a block
 * list and a general item list. Each list is stored and returned as given, so a caller that
 * changes a returned list changes this object's list too.
 */
package com.norsabex.android.msky.service.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 获取首页应用协议
 */
public class S2cHomeToolBox implements S2cParamInf {
	private static final long	serialVersionUID	= 1L;
	private List<ToolBoxItem>	toolBarList;
	private List<ToolBoxItem>	toolBlockList;
	private List<ToolBoxItem>	itemList;

	public List<ToolBoxItem> getToolBarList() {
		return toolBarList;
	}

	public void setToolBarList(List<ToolBoxItem> toolBarList) {
		this.toolBarList = toolBarList;
	}

	public List<ToolBoxItem> getToolBlockList() {
		return toolBlockList;
	}

	public void setToolBlockList(List<ToolBoxItem> toolBlockList) {
		this.toolBlockList = toolBlockList;
	}

	public List<ToolBoxItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<ToolBoxItem> itemList) {
		this.itemList = itemList;
	}
	
}
