/*
 * Carries the values of one search request as private fields with plain getters and setters. It
 * implements C2sParamInf, so it can be passed wherever that type is expected. Only the array field
 * gets special handling: its setter stores a copy.
 */
package com.norsabex.android.msky.journey.ticketbooking.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sSearchTk implements C2sParamInf {
    private static final long serialVersionUID = 5410223093289735382L;
    private String rbeg3code;
    private String rend3code;
    private String rbegdate;
    private String rbegtime;
    private String rendtime;
    /**
     * risreturn and page are primitives, so until they are set they read as 0, while every String
     * field and the array read as null.
     */
    private int risreturn;
    private String rreturndate;
    private String rreturnbegtime;
    private String rreturnendtime;
    private String[] raircorparray;
    
    private String rcabin;
    private int page;
    private String order;

    public String getRbeg3code() {
        return rbeg3code;
    }

    public void setRbeg3code(String rbeg3code) {
        this.rbeg3code = rbeg3code;
    }

    public String getRend3code() {
        return rend3code;
    }

    public void setRend3code(String rend3code) {
        this.rend3code = rend3code;
    }

    public String getRbegdate() {
        return rbegdate;
    }

    public void setRbegdate(String rbegdate) {
        this.rbegdate = rbegdate;
    }

    public String getRbegtime() {
        return rbegtime;
    }

    public void setRbegtime(String rbegtime) {
        this.rbegtime = rbegtime;
    }

    public String getRendtime() {
        return rendtime;
    }

    public void setRendtime(String rendtime) {
        this.rendtime = rendtime;
    }

    public int getRisreturn() {
        return risreturn;
    }

    public void setRisreturn(int risreturn) {
        this.risreturn = risreturn;
    }

    public String getRreturndate() {
        return rreturndate;
    }

    public void setRreturndate(String rreturndate) {
        this.rreturndate = rreturndate;
    }

    public String getRreturnbegtime() {
        return rreturnbegtime;
    }

    public void setRreturnbegtime(String rreturnbegtime) {
        this.rreturnbegtime = rreturnbegtime;
    }

    public String getRreturnendtime() {
        return rreturnendtime;
    }

    public void setRreturnendtime(String rreturnendtime) {
        this.rreturnendtime = rreturnendtime;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into the returned array changes this
     * object.
     */
    public String[] getRaircorparray() {
        return raircorparray;
    }

    public void setRaircorparray(String[] raircorparray) {
        // A null argument clears the field instead of throwing.
        if (null == raircorparray) {
            this.raircorparray = null;
        }
        else {
            // Builds a new array of the same length element by element. If a caller passes arr =
            // {"A","B"} and later sets arr[0] = "C", this object still holds "A". The String
            // elements themselves are shared references.
            String[] tmpcorparray = new String[raircorparray.length];
            for (int i = 0; i < raircorparray.length; i++) {
                tmpcorparray[i] = raircorparray[i];
            }
            this.raircorparray = tmpcorparray;
        }
    }

    public String getRcabin() {
        return rcabin;
    }

    public void setRcabin(String rcabin) {
        this.rcabin = rcabin;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

}
