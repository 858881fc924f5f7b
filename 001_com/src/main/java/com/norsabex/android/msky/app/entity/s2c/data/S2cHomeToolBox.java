/*
 * Holds three ToolBoxItem lists, labelled bar, block and item, each with its own getter and
 * setter.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.norsabex.android.msky.service.homepage.s2c.ToolBoxItem;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cHomeToolBox implements S2cParamInf {
    private static final long  serialVersionUID = 1L;

    /**
     * All three lists are null until their setters run and are shared by reference rather than
     * copied. The class never merges them or checks them against each other.
     */
    private List<ToolBoxItem>  toolBarList;

    private List<ToolBoxItem>  toolBlockList;

    private List<ToolBoxItem>  itemList;

    /**
     * 导航栏（设置栏）
     */
    public List<ToolBoxItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<ToolBoxItem> itemList) {
        this.itemList = itemList;
    }

    /**
     * 快捷栏
     */
    public List<ToolBoxItem> getToolBarList() {
        return toolBarList;
    }

    public void setToolBarList(List<ToolBoxItem> toolBarList) {
        this.toolBarList = toolBarList;
    }

    /**
     * 功能栏
     */
    public List<ToolBoxItem> getToolBlockList() {
        return toolBlockList;
    }

    public void setToolBlockList(List<ToolBoxItem> toolBlockList) {
        this.toolBlockList = toolBlockList;
    }

}
