/*
 * Getter-only bean for one timeline node: a point number, two line values, an icon status, title,
 * date and time text, and a list of content lines; date and time hold display text, as the sample
 * shows, not parsed values.
 */
package com.norsabex.android.msky.app.module.homepage.s2c;

import java.util.List;

/**
 * descrition:餐补激活规则节点
 */
public class FlightAssistantPointBean {

    /**
     * pointNo : 1
     * firstLine : 1
     * secondLine : 1
     * iconStatus : -1
     * title : 出发前
     * date : 出发前2天内
     * time : 10:00
     */

    private int pointNo;
    private int firstLine;
    private int secondLine;
    private int iconStatus;
    private String title;
    private String date;
    private String time;
    /**
     * Null unless populated, so callers must handle a missing list.
     */
    private List<String> content;

    public List<String> getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public int getFirstLine() {
        return firstLine;
    }

    public int getIconStatus() {
        return iconStatus;
    }

    public int getPointNo() {
        return pointNo;
    }

    public int getSecondLine() {
        return secondLine;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
