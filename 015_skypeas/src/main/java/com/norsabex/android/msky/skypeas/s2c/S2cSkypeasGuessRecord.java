/*
 * Holds a page of guess records: aggregate statistics in GuessStatisticsBean, a list of
 * GuessRecordListBean entries, a hasNextPage int and a noRecordDesc text. Both beans are static
 * nested classes with plain getters and setters. The only getter that alters its value is
 * GuessStatisticsBean.getPercent, which strips percent signs and returns "0" for null. The outer
 * class implements S2cParamInf, and the nested beans do not.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasGuessRecord implements S2cParamInf{

    private GuessStatisticsBean guessStatistics;
    /**
     * hasNextPage is an int that defaults to 0 when never set, and this class does not define
     * which values mean that another page exists.
     */
    private int hasNextPage;
    private String noRecordDesc;
    private List<GuessRecordListBean> guessRecordList;

    public GuessStatisticsBean getGuessStatistics() {
        return guessStatistics;
    }

    public void setGuessStatistics(GuessStatisticsBean guessStatistics) {
        this.guessStatistics = guessStatistics;
    }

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

    /**
     * Returns the stored list reference, so it is null when never set and edits to it change this
     * object.
     */
    public List<GuessRecordListBean> getGuessRecordList() {
        return guessRecordList;
    }

    public void setGuessRecordList(List<GuessRecordListBean> guessRecordList) {
        this.guessRecordList = guessRecordList;
    }

    public static class GuessStatisticsBean {

        /**
         * count is an int, whereas win, total and percent are Strings, so any numeric use of those
         * needs parsing by the caller.
         */
        private int count;
        private String win;
        private String countDesc;
        private String totalDesc;
        private String percent;
        private String winDesc;
        private String total;
        private String percentDesc;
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

        public String getTotalDesc() {
            return totalDesc;
        }

        public void setTotalDesc(String totalDesc) {
            this.totalDesc = totalDesc;
        }

        // Percent without the "%" sign, "0" when not set
        public String getPercent() {
            // replaceAll treats its first argument as a regular expression, but % has no special
            // meaning there, so every % character is removed. For example, "62.5%" becomes "62.5",
            // "%%" becomes an empty string, and a null field yields "0" while the stored value
            // stays null.
            return percent != null ? percent.replaceAll("%", "") : "0";
        }

        /**
         * Stores the raw value, % included; the stripping happens only when the value is read.
         */
        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getWinDesc() {
            return winDesc;
        }

        public void setWinDesc(String winDesc) {
            this.winDesc = winDesc;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPercentDesc() {
            return percentDesc;
        }

        public void setPercentDesc(String percentDesc) {
            this.percentDesc = percentDesc;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }
    }

    public static class GuessRecordListBean {

        /**
         * betFlag is an unchecked int, and the readable outcome is carried separately in
         * betResultDesc and betStatusDesc.
         */
        private int betFlag;
        private String betResultDesc;
        private String betStatusDesc;
        private String dept;
        /**
         * deptFlightDate is kept as a String, and no date format is parsed or checked here.
         */
        private String deptFlightDate;
        private String dest;
        private String flightNo;
        /**
         * peasBet is a long while peasChange is a String, so the change is text and needs parsing
         * before any arithmetic.
         */
        private long peasBet;
        private String peasChange;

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

        public String getBetStatusDesc() {
            return betStatusDesc;
        }

        public void setBetStatusDesc(String betStatusDesc) {
            this.betStatusDesc = betStatusDesc;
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

        public long getPeasBet() {
            return peasBet;
        }

        public void setPeasBet(long peasBet) {
            this.peasBet = peasBet;
        }

        public String getPeasChange() {
            return peasChange;
        }

        public void setPeasChange(String peasChange) {
            this.peasChange = peasChange;
        }
    }
}
