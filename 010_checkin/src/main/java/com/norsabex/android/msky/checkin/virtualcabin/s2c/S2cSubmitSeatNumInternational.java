/*
 * Adds one read-only int to S2cBase; because it has no setter, it stays 0 unless filled
 * reflectively.
 */
package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cBase;

public class S2cSubmitSeatNumInternational extends S2cBase implements S2cParamInf{

    private int haveNextSeatMap; //是否有下一页座位图（多仓）
    
    public int getHaveNextSeatMap() {
        return haveNextSeatMap;
    }
}
