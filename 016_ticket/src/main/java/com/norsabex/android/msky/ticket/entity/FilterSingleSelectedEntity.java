/*
 * Records one single-choice filter as a flag plus a chosen value. Both fields go through Java
 * serialization because the class implements Serializable.
 */
package com.norsabex.android.msky.ticket.entity;

import java.io.Serializable;

/**
 * 记录筛选条件中的单选项的选择结果
 */
public class FilterSingleSelectedEntity implements Serializable{

    /**
     * 是否不限
     */
    private boolean unlimited = true;
    /**
     * 选中的值
     */
    private String selected;

    public boolean isUnlimited() {
        return unlimited;
    }

    /**
     * The two fields are set independently: a new instance starts with unlimited true and selected
     * null, and setting selected does not clear unlimited, so callers update both.
     */
    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
