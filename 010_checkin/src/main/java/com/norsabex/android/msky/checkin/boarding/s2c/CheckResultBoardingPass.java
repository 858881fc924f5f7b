/*
 * Holds the result of checking whether a boarding pass can be shown: a support flag, a prompt,
 * guide and description texts, and a barcode held as a byte stream. Every field is a plain
 * property with a getter and setter. No check or default applies beyond Java's own, which are 0
 * for the int and null for the rest.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import java.io.ByteArrayOutputStream;

/**
 * 登机牌检查结果
 */
public class CheckResultBoardingPass {
    /** 是否可以支持登机牌*/
    private int isSupport;
    /**不能支持登机牌提示*/
    private String boardingPassAttention;
    /** 引导地址url*/
    private String guideUrl;
    /**title*/
    private String title;
    /**描述 */
    private String des;
    /**引导地址Url描述*/
    private String guideUrlDes;
    /**条形码对象*/
    private ByteArrayOutputStream bdPassCode;

    /**
     * Plain int flag with no constants defined here, so an instance that was never filled reads 0.
     */
    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public String getBoardingPassAttention() {
        return boardingPassAttention;
    }

    public void setBoardingPassAttention(String boardingPassAttention) {
        this.boardingPassAttention = boardingPassAttention;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getGuideUrlDes() {
        return guideUrlDes;
    }

    public void setGuideUrlDes(String guideUrlDes) {
        this.guideUrlDes = guideUrlDes;
    }

    /**
     * Returns the stored stream itself, so bytes a caller writes to it change the barcode held
     * here.
     */
    public ByteArrayOutputStream getBdPassCode() {
        return bdPassCode;
    }

    public void setBdPassCode(ByteArrayOutputStream bdPassCode) {
        this.bdPassCode = bdPassCode;
    }

}
