/*
 * Serializable response payload carrying a list of OccupationItem entries for an occupation
 * picker, stored and returned by reference.
 */
package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.OccupationItem;

import java.io.Serializable;
import java.util.List;

/**
 * 职业类型下拉选择列表返回返回参数
 */
public class S2cOccupationList implements S2cParamInf, Serializable{
    /**
     * Fixed value so serialized instances stay readable across builds; changing it makes earlier
     * serialized forms fail to load.
     */
    private static final long serialVersionUID = -6200045341654194194L;

    /**
     * 职业列表
     */
    private List<OccupationItem> occupationList;

    public List<OccupationItem> getOccupationList() {
        return occupationList;
    }

    public void setOccupationList(List<OccupationItem> occupationList) {
        this.occupationList = occupationList;
    }
}
