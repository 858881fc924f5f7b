/*
 * Holds one response payload as plain mutable beans: a top-level object with three numeric fields
 * and a list of GuessListBean entries, each entry pairing a FlightCardBean with a GuessCardBean
 * plus a description String and an int mark. Data moves only through the getters and setters,
 * which neither validate, convert nor copy, so a reader sees exactly what was last stored. No
 * constructor is declared, so each class has only the implicit no-argument one, and every field
 * starts at 0 or null until set. No call order is required, but readers must tolerate null for any
 * object field never set.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasDelayGuess implements S2cParamInf {

    /**
     * beanNum is a long while limitedNum and numPerMin are ints, so only beanNum can hold values
     * above 2147483647; passing a long into the int setters needs an explicit cast, which silently
     * truncates the value.
     */
    private long beanNum;
    private int limitedNum;
    private int numPerMin;
    /**
     * Starts null, not empty, so getGuessList returns null until setGuessList is called and
     * callers must null-check before iterating; the setter keeps the caller's own list, so later
     * adds or removes on that list also show up here.
     */
    private List<GuessListBean> guessList;

    public long getBeanNum() {
        return beanNum;
    }

    public void setBeanNum(long beanNum) {
        this.beanNum = beanNum;
    }

    public int getLimitedNum() {
        return limitedNum;
    }

    public void setLimitedNum(int limitedNum) {
        this.limitedNum = limitedNum;
    }

    public int getNumPerMin() {
        return numPerMin;
    }

    public void setNumPerMin(int numPerMin) {
        this.numPerMin = numPerMin;
    }

    public List<GuessListBean> getGuessList() {
        return guessList;
    }

    public void setGuessList(List<GuessListBean> guessList) {
        this.guessList = guessList;
    }

    /**
     * Static nested, so it can be created on its own as new S2cSkypeasDelayGuess.GuessListBean()
     * without an outer instance; the same holds for the two nested card beans below.
     */
    public static class GuessListBean implements S2cParamInf {

        /**
         * Both card references start null and are set independently, so an entry may carry only
         * one of them; check each before use.
         */
        private FlightCardBean flightCard;
        private GuessCardBean guessCard;
        private String predictDesc;
        /**
         * Primitive int, so a value never set reads as 0 and cannot be told apart from an
         * explicitly stored 0.
         */
        private int scrollMark;

        public FlightCardBean getFlightCard() {
            return flightCard;
        }

        public void setFlightCard(FlightCardBean flightCard) {
            this.flightCard = flightCard;
        }

        public GuessCardBean getGuessCard() {
            return guessCard;
        }

        public void setGuessCard(GuessCardBean guessCard) {
            this.guessCard = guessCard;
        }

        public String getPredictDesc() {
            return predictDesc;
        }

        public void setPredictDesc(String predictDesc) {
            this.predictDesc = predictDesc;
        }

        public int getScrollMark() {
            return scrollMark;
        }

        public void setScrollMark(int scrollMark) {
            this.scrollMark = scrollMark;
        }

        /**
         * Times appear in two forms: delayTime and deptTimeStamp as long numbers, and flightDate,
         * std, sta and takeoffTime as unparsed Strings; this class does no conversion between
         * them, so keeping them consistent is up to whoever fills the bean.
         */
        public static class FlightCardBean implements S2cParamInf {

            private long activityId;
            /**
             * delayTime and deptTimeStamp default to 0 when never set, so code reading them should
             * treat 0 as possibly unset rather than as a real value.
             */
            private long delayTime;
            private long deptTimeStamp;
            private String destCity;
            private String dept;
            private String deptCity;
            private String dest;
            private String flightDate;
            private String flightNo;
            private String std;
            private String sta;
            private String takeoffTime;

            public long getActivityId() {
                return activityId;
            }

            public void setActivityId(long activityId) {
                this.activityId = activityId;
            }

            public long getDelayTime() {
                return delayTime;
            }

            public void setDelayTime(long delayTime) {
                this.delayTime = delayTime;
            }

            public long getDeptTimeStamp() {
                return deptTimeStamp;
            }

            public void setDeptTimeStamp(long deptTimeStamp) {
                this.deptTimeStamp = deptTimeStamp;
            }

            public String getDept() {
                return dept;
            }

            public void setDept(String dept) {
                this.dept = dept;
            }

            public String getDeptCity() {
                return deptCity;
            }

            public void setDeptCity(String deptCity) {
                this.deptCity = deptCity;
            }

            public String getDest() {
                return dest;
            }

            public void setDest(String dest) {
                this.dest = dest;
            }

            public String getDestCity() {
                return destCity;
            }

            public void setDestCity(String destCity) {
                this.destCity = destCity;
            }

            public String getFlightDate() {
                return flightDate;
            }

            public void setFlightDate(String flightDate) {
                this.flightDate = flightDate;
            }

            public String getFlightNo() {
                return flightNo;
            }

            public void setFlightNo(String flightNo) {
                this.flightNo = flightNo;
            }

            public String getStd() {
                return std;
            }

            public void setStd(String std) {
                this.std = std;
            }

            public String getSta() {
                return sta;
            }

            public void setSta(String sta) {
                this.sta = sta;
            }

            public String getTakeoffTime() {
                return takeoffTime;
            }

            public void setTakeoffTime(String takeoffTime) {
                this.takeoffTime = takeoffTime;
            }
        }

        /**
         * Mixes numeric and textual amounts: peasGet is a long while peasBet and premiumBean are
         * Strings, so arithmetic on the latter needs parsing first, and Long.parseLong throws
         * NumberFormatException on null or non-numeric text.
         */
        public static class GuessCardBean implements S2cParamInf {

            private int peasColor;
            private String peasBet;
            private long peasGet;
            private String peasGetDesc;
            private String betAdviceDesc;
            private int discount;
            /**
             * guessFlag is an int whose values are not interpreted anywhere in this class;
             * noGuessAdvice and noGuessReason below are separate Strings that start null and are
             * never derived from the flag.
             */
            private int guessFlag;

            private String noGuessAdvice;
            private String noGuessReason;

            private String flightDelayTime;
            private String orderDesc;
            private String premiumBean;
            private String premiumDesc;
            /**
             * refreshTime is a plain int with no unit or range check here; 0 is both its default
             * and a storable value.
             */
            private int refreshTime;

            public String getBetAdviceDesc() {
                return betAdviceDesc;
            }

            public void setBetAdviceDesc(String betAdviceDesc) {
                this.betAdviceDesc = betAdviceDesc;
            }

            public int getDiscount() {
                return discount;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            public int getGuessFlag() {
                return guessFlag;
            }

            public void setGuessFlag(int guessFlag) {
                this.guessFlag = guessFlag;
            }

            public String getNoGuessAdvice() {
                return noGuessAdvice;
            }
            public void setNoGuessAdvice(String noGuessAdvice) {
                this.noGuessAdvice = noGuessAdvice;
            }
            public String getNoGuessReason() {
                return noGuessReason;
            }
            public void setNoGuessReason(String noGuessReason) {
                this.noGuessReason = noGuessReason;
            }

            public String getOrderDesc() {
                return orderDesc;
            }

            public void setOrderDesc(String orderDesc) {
                this.orderDesc = orderDesc;
            }

            public long getPeasGet() {
                return peasGet;
            }

            public void setPeasGet(long peasGet) {
                this.peasGet = peasGet;
            }

            public String getPremiumBean() {
                return premiumBean;
            }

            public void setPremiumBean(String premiumBean) {
                this.premiumBean = premiumBean;
            }

            public String getPremiumDesc() {
                return premiumDesc;
            }

            public void setPremiumDesc(String premiumDesc) {
                this.premiumDesc = premiumDesc;
            }

            public int getRefreshTime() {
                return refreshTime;
            }

            public void setRefreshTime(int refreshTime) {
                this.refreshTime = refreshTime;
            }

            public int getPeasColor() {
                return peasColor;
            }

            public void setPeasColor(int peasColor) {
                this.peasColor = peasColor;
            }

            public String getFlightDelayTime() {
                return flightDelayTime;
            }

            public void setFlightDelayTime(String flightDelayTime) {
                this.flightDelayTime = flightDelayTime;
            }

            public String getPeasBet() {
                return peasBet;
            }

            public void setPeasBet(String peasBet) {
                this.peasBet = peasBet;
            }

            public String getPeasGetDesc() {
                return peasGetDesc;
            }

            public void setPeasGetDesc(String peasGetDesc) {
                this.peasGetDesc = peasGetDesc;
            }
        }
    }
}
