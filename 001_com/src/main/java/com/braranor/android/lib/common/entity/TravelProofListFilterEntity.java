/*
 * One row of a filter list built on the MultiItemEntity interface. getItemType returns
 * disPlayType, so the adapter can choose the row layout by TITLE (1) or CONTENT (0). isClicked
 * holds the row's selection state and optionName its label.
 */
package com.braranor.android.lib.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class TravelProofListFilterEntity implements MultiItemEntity, Serializable {
    public static final int CONTENT = 0;
    public static final int TITLE = 1;

    public int getDisPlayType() {
        return disPlayType;
    }

    public void setDisPlayType(int disPlayType) {
        this.disPlayType = disPlayType;
    }

    /**
     * Defaults to 0, which is CONTENT.
     */
    private int disPlayType;

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        this.isClicked = clicked;
    }

    private boolean isClicked;
    private String optionName;

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    @Override
    public int getItemType() {
        return disPlayType;
    }
}
