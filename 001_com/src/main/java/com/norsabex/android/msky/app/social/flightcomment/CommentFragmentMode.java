/*
 * Three comment tabs, each with a position index and two display labels; the home fragment uses
 * the index to pick a tab marker and sends the index plus one as the tab type.
 */
package com.norsabex.android.msky.app.social.flightcomment;

import java.io.Serializable;

/**
 * 点评tab枚举
 */
public enum CommentFragmentMode implements Serializable {
    FLIGHT_MODE(0,"航班","航班点评"),
    DEPT_AIRPORT_MODE(1,"出发机场","机场点评"),
    DEST_AIRPORT_MODE(2,"到达机场","机场点评");

    private int      index;
    private String   title;
    private String   desc;

    CommentFragmentMode(int index,String title,String desc){
        this.index = index;
        this.title  = title;
        this.desc   = desc;

    }
    /**
     * Maps a tab position back to its mode; any index other than 0, 1 or 2 falls back to
     * FLIGHT_MODE, e.g. 7 gives FLIGHT_MODE.
     */
    public static CommentFragmentMode valueOf(int index)
    {
        switch (index)
        {
            case 0:
                return FLIGHT_MODE;
            case 1:
                return DEPT_AIRPORT_MODE;
            case 2:
                return DEST_AIRPORT_MODE;
        }
        return FLIGHT_MODE;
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
