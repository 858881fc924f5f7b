/*
 * Response for the add-trip screen. It carries a PNR URL and a ticket URL, each with its own
 * description, plus hint texts for the top of the page, the PNR case and certificates. Every field
 * is a plain string with a paired getter and setter and no default, so any field that is never set
 * stays null.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 添加行程页面
 *
 */
public class S2cAddTravelHome implements S2cParamInf {

    private String pnrUrl;
    private String tktUrl;
    private String topHint;
    private String pnrUrlDesc;
    private String tktUrlDesc;
    private String certHint;
    /**
     * Kept separate from topHint, so each hint can be read on its own.
     */
    private String topHintPnr;

    public String getPnrUrl() {
        return pnrUrl;
    }

    public void setPnrUrl(String pnrUrl) {
        this.pnrUrl = pnrUrl;
    }

    public String getTktUrl() {
        return tktUrl;
    }

    public void setTktUrl(String tktUrl) {
        this.tktUrl = tktUrl;
    }

    public String getTopHint() {
        return topHint;
    }

    public void setTopHint(String topHint) {
        this.topHint = topHint;
    }

    public String getPnrUrlDesc() {
        return pnrUrlDesc;
    }

    public void setPnrUrlDesc(String pnrUrlDesc) {
        this.pnrUrlDesc = pnrUrlDesc;
    }

    public String getTktUrlDesc() {
        return tktUrlDesc;
    }

    public void setTktUrlDesc(String tktUrlDesc) {
        this.tktUrlDesc = tktUrlDesc;
    }

    public String getCertHint() {
        return certHint;
    }

    public void setCertHint(String certHint) {
        this.certHint = certHint;
    }

    public String getTopHintPnr() {
        return topHintPnr;
    }

    public void setTopHintPnr(String topHintPnr) {
        this.topHintPnr = topHintPnr;
    }
}
