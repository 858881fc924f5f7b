/*
 * Holds a list of S2cOpenOrdersSub entries: the setter stores the caller's list reference and the
 * getter returns that same reference, so outside changes to the list show here, and it is null
 * until set.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import cn.hx.msky.mob.p1.s2c.data.S2cOpenOrdersSub;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

public class S2cOpenOrders implements S2cParamInf, Serializable {

    private static final long serialVersionUID = 7127607683928009417L;
    private List<S2cOpenOrdersSub> openOrders;

    public List<S2cOpenOrdersSub> getOpenOrders() {
        return openOrders;
    }

    public void setOpenOrders(List<S2cOpenOrdersSub> openOrders) {
        this.openOrders = openOrders;
    }


}
