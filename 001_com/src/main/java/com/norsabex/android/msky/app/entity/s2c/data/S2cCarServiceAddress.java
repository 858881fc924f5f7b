/*
 * Pairs one Location with an ArrayList of AddressResultData entries; getters and setters pass both
 * references through unchanged.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.entity.AddressResultData;
import com.norsabex.android.msky.app.entity.Location;

import java.util.ArrayList;

public class S2cCarServiceAddress implements S2cParamInf {
    /**
     * Fixed serialization id; changing it stops instances serialized under the old value from
     * loading.
     */
    private static final long serialVersionUID = 1553671975111597976L;

    /**
     * location到地址
     */
    private Location location;

    /**
     * 历史查询记录
     */
    private ArrayList<AddressResultData> historyList;

    /**
     * Returns the stored list itself, so caller edits change this object's history; null until
     * setHistoryList runs.
     */
    public ArrayList<AddressResultData> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(ArrayList<AddressResultData> historyList) {
        this.historyList = historyList;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }


}
