/*
 * Holds the furl, ftitle and fimage strings plus the int findex, each with a plain getter and
 * setter. The strings are null and findex is 0 until set.
 */
package com.norsabex.android.msky.app.dao.data;

public class Focus {
    private String furl;

    public String getFurl() {
        return furl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }

    private int findex;

    public int getFindex() {
        return findex;
    }

    public void setFindex(int findex) {
        this.findex = findex;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    private String ftitle;

    public String getFimage() {
        return fimage;
    }

    public void setFimage(String fimage) {
        this.fimage = fimage;
    }

    private String fimage;
}
