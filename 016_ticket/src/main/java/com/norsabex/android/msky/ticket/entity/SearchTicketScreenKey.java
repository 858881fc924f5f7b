package com.norsabex.android.msky.ticket.entity;

/**
 * 筛选弹窗左侧的一个分类（航空公司、起飞时段…）及其是否选中。
 */
public class SearchTicketScreenKey {
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
