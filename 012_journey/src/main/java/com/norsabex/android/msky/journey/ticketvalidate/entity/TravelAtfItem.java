package com.norsabex.android.msky.journey.ticketvalidate.entity;

import java.io.Serializable;

/**
 * One row of the travel certificate: one title/content pair (cnt 1) or two (cnt 2).
 */
public class TravelAtfItem implements Serializable {
    private int cnt;
    private String title;
    private String content;
    private String title1;
    private String content1;

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }
}
