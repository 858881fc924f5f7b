/*
 * Carries the flight, route, time, contact and role fields of an attention request, plus a status
 * string, a long subid and an isLast flag. Every String field starts as an explicit null, so
 * whatever the caller leaves unset stays null, while subid starts at 0 and isLast at false. No
 * accessor converts or checks its value, and no field is derived from another.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAddAttention implements C2sParamInf {
    private static final long serialVersionUID = 5674841043093272819L;
    /**
     * 航空公司
     */
    private String rairline = null;

    /**
     * 航班号
     */
    private String rflightno = null;

    /**
     * 航班日期
     */
    private String rflightdate = null;

    /**
     * 出发城市
     */
    private String rfromcity = null;

    /**
     * 到达城市
     */
    private String rtocity = null;

    /**
     * 电话
     */
    private String rmobile = null;

    /**
     * 姓名
     */
    private String rname = null;

    /**
     * 生日：有效时长
     */
    private String rsubtype = null;

    /**
     * 关注类型
     */
    private String rentrance = null;

    /**
     * 接受人角色
     */
    private String rrecvrole = null;

    /**
     * 预计起飞时间
     */
    private String rdeptime = null;

    /**
     * 预计降落时间
     */
    private String rarrtime = null;

    /**
     * 关注创建时间
     */
    private String rcreatetime = null;

    /**
     * 起点机场三字代码:部分成批关注会同时带两个机场代码。
     */
    private String rstartport = null;

    /**
     * 终点机场三字代码:部分成批关注会同时带两个机场代码。
     */
    private String rendport = null;

    /**
     * 关注状态（true关注状态，false取消状态）
     */
    private String status = null;

    /**
     * status is a String, so the true/false meaning in its field comment rests on the text the
     * caller stores, such as "true" or "false". Nothing here parses or restricts it.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 关注id
     */
    private long subid;


    /**
     * As a primitive long, subid reads 0 rather than null until it is set, unlike the String
     * fields, which start as null.
     */
    public long getSubid() {
        return subid;
    }

    public void setSubid(long subid) {
        this.subid = subid;
    }

    public String getRairline() {
        return rairline;
    }

    public void setRairline(String rairline) {
        this.rairline = rairline;
    }

    public String getRflightno() {
        return rflightno;
    }

    public void setRflightno(String rflightno) {
        this.rflightno = rflightno;
    }

    public String getRflightdate() {
        return rflightdate;
    }

    public void setRflightdate(String rflightdate) {
        this.rflightdate = rflightdate;
    }

    public String getRfromcity() {
        return rfromcity;
    }

    public void setRfromcity(String rfromcity) {
        this.rfromcity = rfromcity;
    }

    public String getRtocity() {
        return rtocity;
    }

    public void setRtocity(String rtocity) {
        this.rtocity = rtocity;
    }

    public String getRmobile() {
        return rmobile;
    }

    public void setRmobile(String rmobile) {
        this.rmobile = rmobile;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getRsubtype() {
        return rsubtype;
    }

    public void setRsubtype(String rsubtype) {
        this.rsubtype = rsubtype;
    }

    public String getRentrance() {
        return rentrance;
    }

    public void setRentrance(String rentrance) {
        this.rentrance = rentrance;
    }

    public String getRrecvrole() {
        return rrecvrole;
    }

    public void setRrecvrole(String rrecvrole) {
        this.rrecvrole = rrecvrole;
    }

    public String getRdeptime() {
        return rdeptime;
    }

    public void setRdeptime(String rdeptime) {
        this.rdeptime = rdeptime;
    }

    public String getRarrtime() {
        return rarrtime;
    }

    public void setRarrtime(String rarrtime) {
        this.rarrtime = rarrtime;
    }

    public String getRcreatetime() {
        return rcreatetime;
    }

    public void setRcreatetime(String rcreatetime) {
        this.rcreatetime = rcreatetime;
    }

    /**
     * Per the field comment, a batch entry may carry two airport codes in this one string. It is
     * stored as given, with no splitting.
     */
    public String getRstartport() {
        return rstartport;
    }

    public void setRstartport(String rstartport) {
        this.rstartport = rstartport;
    }

    public String getRendport() {
        return rendport;
    }

    public void setRendport(String rendport) {
        this.rendport = rendport;
    }

    /**
     * Declared after the accessors of the other fields, and defaults to false.
     */
    private boolean isLast;

    /**
     * The accessors are named isLast and setLast in the JavaBean boolean style, so bean
     * introspection reports a property called last, not isLast.
     */
    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }
}
