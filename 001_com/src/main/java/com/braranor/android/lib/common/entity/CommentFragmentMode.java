/*
 * Enumerates four comment targets (flight, departure airport, arrival airport and airline), each
 * with a numeric index, a title and a description, and maps an int back to its constant.
 */
package com.braranor.android.lib.common.entity;

import java.io.Serializable;

public enum CommentFragmentMode implements Serializable {

    FLIGHT_MODE(0, "航班", "航班点评"),
    DEPT_AIRPORT_MODE(1, "出发机场", "机场点评"),
    DEST_AIRPORT_MODE(2, "到达机场", "机场点评"),
    AIRLINE_MODE(3, "航空公司", "航司点评");

    private int index;
    private String title;
    private String desc;
    private CommentFragmentMode(int index, String title, String desc) {
        this.index = index;
        this.title = title;
        this.desc = desc;
    }

    /**
     * Overloads the built-in valueOf(String). Any index outside 0 to 3 falls back to FLIGHT_MODE,
     * so valueOf(-1) and valueOf(9) both return FLIGHT_MODE.
     */
    public static CommentFragmentMode valueOf(int index) {
        CommentFragmentMode mode;

        switch (index) {
        case 0:
            mode = FLIGHT_MODE;
            break;
        case 1:
            mode = DEPT_AIRPORT_MODE;
            break;
        case 2:
            mode = DEST_AIRPORT_MODE;
            break;
        case 3:
            mode = AIRLINE_MODE;
            break;
        default:
            mode = FLIGHT_MODE;
            break;

        }

        return mode;
    }

    public int getIndex() {
        return index;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }
}
