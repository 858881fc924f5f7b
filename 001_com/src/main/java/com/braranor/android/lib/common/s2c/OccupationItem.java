package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * One occupation of the server's list (the social card shows the chosen one's name).
 */
public class OccupationItem implements S2cParamInf {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
