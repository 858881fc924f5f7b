package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * Answer of the check-in home (pid 1400001): the notice links, the three common questions with their answers, the banner images, the feedback page and whether the passenger page shows its overlay.
 */
public class S2cCkiIndex implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private String noticelink1;
    private String noticelink2;
    private String question1;
    private String answer1;
    private String question2;
    private String answer2;
    private String question3;
    private String answer3;
    private List<String> imgs;
    private String feedbackUrl;
    private boolean showOverLay;

    public String getNoticelink1() {
        return noticelink1;
    }

    public void setNoticelink1(String noticelink1) {
        this.noticelink1 = noticelink1;
    }

    public String getNoticelink2() {
        return noticelink2;
    }

    public void setNoticelink2(String noticelink2) {
        this.noticelink2 = noticelink2;
    }

    public String getQuestion1() {
        return question1;
    }

    public void setQuestion1(String question1) {
        this.question1 = question1;
    }

    public String getAnswer1() {
        return answer1;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public String getQuestion2() {
        return question2;
    }

    public void setQuestion2(String question2) {
        this.question2 = question2;
    }

    public String getAnswer2() {
        return answer2;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    public String getQuestion3() {
        return question3;
    }

    public void setQuestion3(String question3) {
        this.question3 = question3;
    }

    public String getAnswer3() {
        return answer3;
    }

    public void setAnswer3(String answer3) {
        this.answer3 = answer3;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public boolean isShowOverLay() {
        return showOverLay;
    }

    public void setShowOverLay(boolean showOverLay) {
        this.showOverLay = showOverLay;
    }
}
