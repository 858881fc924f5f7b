/*
 * Collects the parameters of a search between two airports, as the field comments describe:
 * departure and arrival codes, dates and times, an optional return leg, airline filters, cabin
 * class, page number and sort order. Most string setters run their input through
 * InputSanitizer.sanitize before storing it, so the getters give back the sanitized value;
 * rbegtime and order are stored as passed. During sanitizing the airline array is copied element
 * by element into a new array, so the object does not keep the caller's array.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.app.common.util.InputSanitizer;

public class C2sSearchTk implements C2sParamInf {

    private static final long serialVersionUID = 5410223093289735382L;

    public String getRbeg3code() {
        return rbeg3code;
    }

    public void setRbeg3code( String rbeg3code ) {
        this.rbeg3code = InputSanitizer.sanitize( rbeg3code );
    }

    public String getRend3code() {
        return rend3code;
    }

    public void setRend3code( String rend3code ) {
        this.rend3code = InputSanitizer.sanitize( rend3code );
    }

    public String getRbegdate() {
        return rbegdate;
    }

    public void setRbegdate( String rbegdate ) {
        this.rbegdate = InputSanitizer.sanitize( rbegdate );
    }

    public String getRbegtime() {
        return rbegtime;
    }

    public void setRbegtime( String rbegtime ) {
        this.rbegtime = rbegtime;
    }

    public String getRendtime() {
        return rendtime;
    }

    public void setRendtime( String rendtime ) {
        this.rendtime = InputSanitizer.sanitize( rendtime );
    }

    public int getRisreturn() {
        return risreturn;
    }

    public void setRisreturn( int risreturn ) {
        this.risreturn = risreturn;
    }

    public String getRreturndate() {
        return rreturndate;
    }

    public void setRreturndate( String rreturndate ) {
        this.rreturndate = InputSanitizer.sanitize( rreturndate );
    }

    public String getRreturnbegtime() {
        return rreturnbegtime;
    }

    public void setRreturnbegtime( String rreturnbegtime ) {
        this.rreturnbegtime = InputSanitizer.sanitize( rreturnbegtime );
    }

    public String getRreturnendtime() {
        return rreturnendtime;
    }

    public void setRreturnendtime( String rreturnendtime ) {
        this.rreturnendtime = InputSanitizer.sanitize( rreturnendtime );
    }

    /**
     * Returns the stored array itself, not a copy, so writes into it change this object's values
     * directly.
     */
    public String[] getRaircorparray() {
        return raircorparray;
    }

    /**
     * A null array stays null. Otherwise a new array of the same length is filled with each
     * sanitized element, so an empty array yields an empty copy and a three-element array yields
     * three sanitized entries in the same order. The caller's array is left untouched.
     */
    public void setRaircorparray( String[] raircorparray ) {
        if ( raircorparray == null ) {
            this.raircorparray = null;
        } else {
            String[] sanitized = new String[raircorparray.length];
            for ( int i = 0; i < raircorparray.length; i++ ) {
                sanitized[i] = InputSanitizer.sanitize( raircorparray[i] );
            }
            this.raircorparray = sanitized;
        }
    }

    public String getRcabin() {
        return rcabin;
    }

    public void setRcabin( String rcabin ) {
        this.rcabin = InputSanitizer.sanitize( rcabin );
    }

    public int getPage() {
        return page;
    }

    public void setPage( int page ) {
        this.page = page;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder( String order ) {
        this.order = order;
    }

    private String rbeg3code; // 出发机场3字码

    private String rend3code; // 到达机场3字码

    private String rbegdate; // 出发日期

    private String rbegtime; // 出发时间

    private String rendtime; // 到达时间

    /**
     * This is an int flag rather than a boolean, and it reads 0 until setRisreturn is called.
     */
    private int risreturn; // 是否是往返

    private String rreturndate; // 返程日期

    private String rreturnbegtime; // 返程出发时间

    private String rreturnendtime; // 返程到达时间

    private String raircorparray[]; // 航空公司

    private String rcabin; // 舱位等级

    /**
     * page reads 0 until set, and its setter applies no bounds check.
     */
    private int page; // 第几页

    private String order; // 结果排序优先级

}
