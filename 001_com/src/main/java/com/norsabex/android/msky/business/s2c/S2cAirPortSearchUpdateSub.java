/*
 * Serializable subtype of S2cAirPortSearchAllSub that adds no fields, so update entries carry
 * exactly the parent's airport data.
 */
package com.norsabex.android.msky.business.s2c;

import cn.hx.msky.mob.p1.s2c.data.S2cAirPortSearchAllSub;

import java.io.Serializable;

public class S2cAirPortSearchUpdateSub extends S2cAirPortSearchAllSub implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -361165569699382344L;

}
