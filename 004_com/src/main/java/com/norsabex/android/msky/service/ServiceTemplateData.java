/*
 * Flat holder of string attributes for one service template, filled by Gson from a service's tdata
 * and handed to CustomComponentPresentationModel for binding. Gson writes the fields directly by
 * name, so each JSON key must match a field name exactly. Keys without a field are dropped, and
 * fields without a key stay null. Only the jump fields change after parsing: ja to jd are
 * rewritten in place, and the resolved value of ju goes into jumpUrl.
 */
package com.norsabex.android.msky.service;

/**
 * api返回上来的自定义组件属性
 */
public class ServiceTemplateData {
    /**
     * Gson's String reader also accepts JSON numbers and booleans and stores their text. A nested
     * object or array makes parsing fail, and getCustomChildByTemplate then returns a null view.
     */
    private String bs;
    private String bu;
    private String bv;
    private String bw;

    private String ca;
    private String cb;

    private String ia;
    private String ib;

    private String im;
    private String in;
    private String io;

    /**
     * Raw values at first; getCustomChildByTemplate replaces each non-empty one with its component
     * name from ComponentFactory.
     */
    private String ja;
    private String jb;
    private String jc;
    private String jd;
    /**
     * Stays as parsed; its resolved form goes to jumpUrl, not back here.
     */
    private String ju;
    /**
     * A JSON key "jump_url" does not reach this field. Gson matches the field name jumpUrl and
     * does not use the getJump_url and setJump_url accessors.
     */
    private String jumpUrl;

    private String pm;

    private String ta;
    private String tb;
    private String tc;
    private String td;
    private String te;
    private String tf;
    private String tg;
    private String th;
    private String ti;
    private String title;

    private String tj;
    private String tk;
    private String tl;
    private String tm;
    private String tn;
    private String to;

    private String ua;
    private String ub;
    private String uc;

    public String getBs() {
        return bs;
    }

    public String getBu() {
        return bu;
    }

    public String getBv() {
        return bv;
    }

    public String getBw() {
        return bw;
    }

    public String getCa() {
        return ca;
    }

    public String getCb() {
        return cb;
    }

    public String getIa() {
        return ia;
    }

    public String getIb() {
        return ib;
    }

    public String getIm() {
        return im;
    }

    public String getIn() {
        return in;
    }

    public String getIo() {
        return io;
    }

    public String getJa() {
        return ja;
    }

    public String getJb() {
        return jb;
    }

    public String getJc() {
        return jc;
    }

    public String getJd() {
        return jd;
    }

    public String getJu() {
        return ju;
    }

    /**
     * Null unless ju was non-empty and resolved, or the JSON had a jumpUrl key.
     */
    public String getJump_url() {
        return jumpUrl;
    }

    public String getPm() {
        return pm;
    }

    public String getTa() {
        return ta;
    }

    public String getTb() {
        return tb;
    }

    public String getTc() {
        return tc;
    }

    public String getTd() {
        return td;
    }

    public String getTe() {
        return te;
    }

    public String getTf() {
        return tf;
    }

    public String getTg() {
        return tg;
    }

    public String getTh() {
        return th;
    }

    public String getTi() {
        return ti;
    }

    public String getTitle() {
        return title;
    }

    public String getTj() {
        return tj;
    }

    public String getTk() {
        return tk;
    }

    public String getTl() {
        return tl;
    }

    public String getTm() {
        return tm;
    }

    public String getTn() {
        return tn;
    }

    public String getTo() {
        return to;
    }

    public String getUa() {
        return ua;
    }

    public String getUb() {
        return ub;
    }

    public String getUc() {
        return uc;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

    public void setBu(String bu) {
        this.bu = bu;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    public void setBw(String bw) {
        this.bw = bw;
    }

    public void setCa(String ca) {
        this.ca = ca;
    }

    public void setCb(String cb) {
        this.cb = cb;
    }

    public void setIa(String ia) {
        this.ia = ia;
    }

    public void setIb(String ib) {
        this.ib = ib;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public void setIo(String io) {
        this.io = io;
    }

    /**
     * Called after parsing to swap the raw value for the resolved component name.
     */
    public void setJa(String ja) {
        this.ja = ja;
    }

    public void setJb(String jb) {
        this.jb = jb;
    }

    public void setJc(String jc) {
        this.jc = jc;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public void setJu(String ju) {
        this.ju = ju;
    }

    /**
     * Writes jumpUrl; getCustomChildByTemplate calls it with the resolved form of ju.
     */
    public void setJump_url(String jump_url) {
        this.jumpUrl = jump_url;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public void setTa(String ta) {
        this.ta = ta;
    }

    public void setTb(String tb) {
        this.tb = tb;
    }

    public void setTc(String tc) {
        this.tc = tc;
    }

    public void setTd(String td) {
        this.td = td;
    }

    public void setTe(String te) {
        this.te = te;
    }

    public void setTf(String tf) {
        this.tf = tf;
    }

    public void setTg(String tg) {
        this.tg = tg;
    }

    public void setTh(String th) {
        this.th = th;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTj(String tj) {
        this.tj = tj;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public void setTl(String tl) {
        this.tl = tl;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setUb(String ub) {
        this.ub = ub;
    }

    public void setUc(String uc) {
        this.uc = uc;
    }
}
