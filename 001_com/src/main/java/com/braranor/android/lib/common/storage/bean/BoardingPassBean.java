/*
 * Mutable holder for one boarding pass's display data: ticket number, coupon sequence, the
 * passenger's real name, a prompt string and the QR code as raw bytes, with no checks on any
 * value.
 */
package com.braranor.android.lib.common.storage.bean;

/**
 * 登机牌bean
 */

public class BoardingPassBean {
    private String coupon;                        //登机联序号
    private String tktNum;                        //客票号码
    /**
     * The getter and setter pass this array by reference, so later changes to it by a caller show
     * up in the bean.
     */
    private byte[] bdpCodeBytes;                //二维码
    private String realName;                    //真实姓名
    private String prompt;       //滑动解锁上方提示语

    public String getTktNum() {
        return tktNum;
    }

    public void setTktNum(String tktNum) {
        this.tktNum = tktNum;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public byte[] getBdpCodeBytes() {
        return bdpCodeBytes;
    }

    public void setBdpCodeBytes(byte[] bdpCodeBytes) {
        this.bdpCodeBytes = bdpCodeBytes;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
