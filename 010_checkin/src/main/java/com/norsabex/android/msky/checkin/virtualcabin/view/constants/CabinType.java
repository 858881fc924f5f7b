package com.norsabex.android.msky.checkin.virtualcabin.view.constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Cabin classes of the seat map. The flag is the cabin style name the server sends in cabinStyleMap
 * (the same letters as the cabin codes: F first, C business, Y economy, W discount economy).
 */
public enum CabinType {

    CABIN_LUXURY("P"),
    CABIN_FIRST("F"),
    CABIN_BUSINESS("C"),
    CABIN_CHEAP("Y"),
    CABIN_SUPER_CHEAP("W");

    private final String flag;

    CabinType(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * The cabin type of a style name; null for a null or unknown name.
     */
    public static CabinType valueFlag(String flag) {
        if (flag == null) {
            return null;
        }
        for (CabinType type : values()) {
            if (type.flag.equalsIgnoreCase(flag.trim())) {
                return type;
            }
        }
        return null;
    }

    /**
     * The cabin codes in the order they are drawn, top to bottom: the server's cabin order, without
     * empty or repeated codes.
     */
    public static ArrayList<String> getCabinTypeInDisplayOrder(List<String> cabinOrder) {
        ArrayList<String> ordered = new ArrayList<String>();
        if (cabinOrder == null) {
            return ordered;
        }
        for (String code : cabinOrder) {
            if (code != null && code.length() > 0 && !ordered.contains(code)) {
                ordered.add(code);
            }
        }
        return ordered;
    }
}
