/*
 * Carries a list of OccupationItem entries on top of whatever S2cBase holds; setOccupationList
 * keeps the caller's list reference and getOccupationList returns that same reference, which is
 * null until set.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cBase;

import java.io.Serializable;
import java.util.List;
import com.braranor.android.lib.common.s2c.OccupationItem;

public class S2cOccupationList extends S2cBase implements S2cParamInf, Serializable {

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
