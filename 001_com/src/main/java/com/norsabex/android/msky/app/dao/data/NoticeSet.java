/*
 * Serializable pair of a ptype string and an int ptypevalue that defaults to 0.
 */
package com.norsabex.android.msky.app.dao.data;

import java.io.Serializable;

public class NoticeSet implements Serializable {

    private static final long serialVersionUID = -3260543955431139551L;

    /**
     * These key constants spell the fields' names, but renaming a field does not change them.
     */
    public static final String json_ptype = "ptype";
    public static final String json_ptypevalue = "ptypevalue";

    private String ptype = null;
    private int ptypevalue = 0;

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public int getPtypevalue() {
        return ptypevalue;
    }

    public void setPtypevalue(int ptypevalue) {
        this.ptypevalue = ptypevalue;
    }

}
