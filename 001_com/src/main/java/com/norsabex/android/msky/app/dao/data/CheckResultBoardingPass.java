/*
 * Carries the result of a boarding-pass check: title and description text, an int support flag,
 * attention text, a guide URL with its description, and the pass code bytes in a
 * ByteArrayOutputStream. All strings start null, and the flag stays 0 until setIsSupport runs.
 */
package com.norsabex.android.msky.app.dao.data;

import java.io.ByteArrayOutputStream;

public class CheckResultBoardingPass {

    private String title = null;
    private String des = null;
    private int isSupport = 0;
    private String boardingPassAttention = null;
    private String guideUrl = null;

    private String guideUrlDes = null;
    public String getGuideUrlDes() {
        return guideUrlDes;
    }

    public void setGuideUrlDes(String guideUrlDes) {
        this.guideUrlDes = guideUrlDes;
    }

    /**
     * Stored and returned by reference, not copied, and null until set. Calling toByteArray on it
     * yields the bytes written so far.
     */
    private ByteArrayOutputStream bdPassCode;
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

    public String getGuideUrl() {
        return guideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        this.guideUrl = guideUrl;
    }

    public ByteArrayOutputStream getBdPassCode() {
        return bdPassCode;
    }

    public void setBdPassCode(ByteArrayOutputStream bdPassCode) {
        this.bdPassCode = bdPassCode;
    }
}
