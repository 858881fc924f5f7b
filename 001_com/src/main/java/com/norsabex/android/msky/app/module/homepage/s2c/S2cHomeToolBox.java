/*
 * Toolbox response with three independent ToolBoxItem lists, toolBarList, toolBlockList and
 * itemList, each with a getter and setter and no shared logic.
 */
package com.norsabex.android.msky.app.module.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;
import com.norsabex.android.msky.service.homepage.s2c.ToolBoxItem;

/**
 * 我的航旅工具箱信息
 */
public class S2cHomeToolBox implements S2cParamInf {

	private static final long serialVersionUID = 1L;

	private List<ToolBoxItem> toolBarList;
	private List<ToolBoxItem> toolBlockList;
	/**
	 * Each list stays null until set; an absent list is never replaced by an empty one here.
	 */
	private List<ToolBoxItem>					itemList;
	public List<ToolBoxItem> getItemList() {
		return itemList;
	}
	public void setItemList(List<ToolBoxItem> itemList) {
		this.itemList = itemList;
	}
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

}
