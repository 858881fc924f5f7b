/*
 * Holds a page of prediction records: a PredictStatisticsBean with summary values, a list of
 * PredictOrderVOListBean entries, a hasNextPage int and a noRecordDesc text. Both beans are static
 * nested classes with plain getters and setters, except getBigBangPercent, which strips percent
 * signs and returns "0" for null. The shape parallels S2cSkypeasGuessRecord. Here the statistics
 * carry two titled percentages, each with its own rule text, and each record adds issueId,
 * predictDesc and resultDesc but has no peasBet or betStatusDesc.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasPredictRecord implements S2cParamInf{

    private int hasNextPage;
    private PredictStatisticsBean predictStatistics;
    private String noRecordDesc;
    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private List<PredictOrderVOListBean> predictOrderVOList;

    public int getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(int hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public String getNoRecordDesc() {
        return noRecordDesc;
    }

    public void setNoRecordDesc(String noRecordDesc) {
        this.noRecordDesc = noRecordDesc;
    }

    public PredictStatisticsBean getPredictStatistics() {
        return predictStatistics;
    }

    public void setPredictStatistics(PredictStatisticsBean predictStatistics) {
        this.predictStatistics = predictStatistics;
    }

    public List<PredictOrderVOListBean> getPredictOrderVOList() {
        return predictOrderVOList;
    }

    public void setPredictOrderVOList(List<PredictOrderVOListBean> predictOrderVOList) {
        this.predictOrderVOList = predictOrderVOList;
    }

    /**
     * Each percentage comes with its own title and rule string, and only bigBangPercent is
     * normalized when read.
     */
    public static class PredictStatisticsBean {

        /**
         * count is an int, while win and both percentages are Strings that need parsing for any
         * arithmetic.
         */
        private int count;
        private String win;
        private String countDesc;
        private String bigBangPercent;
        private String bigBangRule;
        private String bigBangTitle;
        private String winDesc;
        private String correctPercent;
        private String correctRule;
        private String correctTitle;
        private String shareDesc;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getWin() {
            return win;
        }

        public void setWin(String win) {
            this.win = win;
        }

        public String getCountDesc() {
            return countDesc;
        }

        public void setCountDesc(String countDesc) {
            this.countDesc = countDesc;
        }

        // Percent without the "%" sign, "0" when not set
        public String getBigBangPercent() {
            // String.replace takes its target literally, so every % is removed: "40%" becomes
            // "40", "%" becomes an empty string, and a null field yields "0". The result matches
            // getPercent in S2cSkypeasGuessRecord, which uses replaceAll, because % is not a regex
            // metacharacter.
            return bigBangPercent != null ? bigBangPercent.replace("%", "") : "0";
        }

        /**
         * Stores the raw value; any % sign is removed only when the value is read.
         */
        public void setBigBangPercent(String bigBangPercent) {
            this.bigBangPercent = bigBangPercent;
        }

        public String getBigBangRule() {
            return bigBangRule;
        }

        public void setBigBangRule(String bigBangRule) {
            this.bigBangRule = bigBangRule;
        }

        public String getBigBangTitle() {
            return bigBangTitle;
        }

        public void setBigBangTitle(String bigBangTitle) {
            this.bigBangTitle = bigBangTitle;
        }

        public String getWinDesc() {
            return winDesc;
        }

        public void setWinDesc(String winDesc) {
            this.winDesc = winDesc;
        }

        /**
         * Unlike getBigBangPercent, this returns the stored value unchanged, so it may still
         * contain % or be null, and callers must strip or check it themselves.
         */
        public String getCorrectPercent() {
            return correctPercent;
        }

        public void setCorrectPercent(String correctPercent) {
            this.correctPercent = correctPercent;
        }

        public String getCorrectRule() {
            return correctRule;
        }

        public void setCorrectRule(String correctRule) {
            this.correctRule = correctRule;
        }

        public String getCorrectTitle() {
            return correctTitle;
        }

        public void setCorrectTitle(String correctTitle) {
            this.correctTitle = correctTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }
    }

    /**
     * One prediction record. Compared with GuessRecordListBean, it adds issueId, predictDesc and
     * resultDesc, and has no peasBet or betStatusDesc.
     */
    public static class PredictOrderVOListBean {

        private int betFlag;
        private String betResultDesc;
        private String dept;
        private String deptFlightDate;
        private String dest;
        private String flightNo;
        /**
         * peasChange is a String, not a number, so any arithmetic on it needs parsing first.
         */
        private String peasChange;
        /**
         * issueId is the only long in this bean and defaults to 0 when never set, so a 0 cannot be
         * told apart from a missing value.
         */
        private long issueId;
        private String predictDesc;
        private String resultDesc;

        /**
         * betFlag is an unchecked int, and the readable outcome is carried separately in
         * betResultDesc and resultDesc.
         */
        public int getBetFlag() {
            return betFlag;
        }

        public void setBetFlag(int betFlag) {
            this.betFlag = betFlag;
        }

        public String getBetResultDesc() {
            return betResultDesc;
        }

        public void setBetResultDesc(String betResultDesc) {
            this.betResultDesc = betResultDesc;
        }

        public String getDept() {
            return dept;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }

        public String getDeptFlightDate() {
            return deptFlightDate;
        }

        public void setDeptFlightDate(String deptFlightDate) {
            this.deptFlightDate = deptFlightDate;
        }

        public String getDest() {
            return dest;
        }

        public void setDest(String dest) {
            this.dest = dest;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public long getIssueId() {
            return issueId;
        }

        public void setIssueId(long issueId) {
            this.issueId = issueId;
        }

        public String getPeasChange() {
            return peasChange;
        }

        public void setPeasChange(String peasChange) {
            this.peasChange = peasChange;
        }

        public String getPredictDesc() {
            return predictDesc;
        }

        public void setPredictDesc(String predictDesc) {
            this.predictDesc = predictDesc;
        }

        public String getResultDesc() {
            return resultDesc;
        }

        public void setResultDesc(String resultDesc) {
            this.resultDesc = resultDesc;
        }
    }
}
