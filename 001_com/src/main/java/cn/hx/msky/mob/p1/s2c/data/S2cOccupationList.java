/*
 * Wraps the occupation list; the setter keeps the given List reference and the getter returns it,
 * null until set.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.s2c.OccupationItem;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

public class S2cOccupationList implements S2cParamInf, Serializable {

    private static final long serialVersionUID = -6200045341654194194L;

    /** 职业列表 */
    private List<OccupationItem> occupationList;

    public List<OccupationItem> getOccupationList() {
        return occupationList;
    }

    public void setOccupationList(List<OccupationItem> occupationList) {
        this.occupationList = occupationList;
    }

}
