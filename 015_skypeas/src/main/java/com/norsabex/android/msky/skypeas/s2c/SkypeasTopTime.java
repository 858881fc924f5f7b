package com.norsabex.android.msky.skypeas.s2c;

import java.io.Serializable;

/**
 * One row of a flight's "hottest" predicted times: the time and how many bets name it.
 */
public class SkypeasTopTime implements Serializable {

    private static final long serialVersionUID = 1L;

    private String time;
    private String num;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
