package com.norsabex.android.msky.ticket.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 记录筛选条件中的多选项的选择结果
 */
public class FilterMultiSelectedEntity implements Serializable {
    private boolean unlimited = true;
    private ArrayList<String> selected;

    public boolean isUnlimited() {
        return unlimited;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    public ArrayList<String> getSelected() {
        return selected;
    }

    public void setSelected(ArrayList<String> selected) {
        this.selected = selected;
    }
}
