package com.norsabex.android.msky.ticket.entity;

import java.util.Date;

/**
 * 结果页顶部日历条的一天：显示日期（如 05-01）、星期或节日名、最低价（如 ¥560 或 ¥--）和这一天的时间。
 */
public class TopCalendarItem {
    private String date;
    private String dateName;
    private String price;
    private Date time;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateName() {
        return dateName;
    }

    public void setDateName(String dateName) {
        this.dateName = dateName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public TopCalendarItem(String date, String dateName, String price, Date time) {
        this.date = date;
        this.dateName = dateName;
        this.price = price;
        this.time = time;
    }
}
