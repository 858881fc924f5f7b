package com.norsabex.android.msky.ticket.entity;

/**
 * 结果页底部筛选栏的一项：当前状态文字（如 "从低到高"）、图标、类型（见 FilterType）和是否处于选中状态。
 */
public class FilterEntity {
    private String status;
    private int imgRes;
    private int type;
    private boolean selected;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public FilterEntity(String status, int imgRes, int type, boolean selected) {
        this.status = status;
        this.imgRes = imgRes;
        this.type = type;
        this.selected = selected;
    }
}
