/*
 * Holds the delay-guess screen: the bean balance, a limit count, a per-minute number and a list of
 * guess entries. Each GuessListBean pairs a FlightCardBean (airports, cities, scheduled times,
 * activity id and delay) with a GuessCardBean (guess state, reward texts and refresh time). It
 * also holds a prediction text and a scroll mark. Every field has a getter and setter, and the
 * class carries values without deriving any.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSkypeasDelayGuess implements S2cParamInf {

    /**
     * Null until set. Entries keep the order in which they were stored.
     */
    private List<GuessListBean> guessList;
    /**
     * A long, so large balances do not overflow. It is 0 until set.
     */
    private long beanNum;
    /**
     * limitedNum and numPerMin are ints that stay 0 until set, so a 0 may mean either unset or an
     * actual zero.
     */
    private int limitedNum;
    private int numPerMin;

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
     * One guess entry. flightCard and guessCard are separate objects, each null until set, so
     * callers check both before reading their fields.
     */
    public static class GuessListBean implements S2cParamInf {
        /**
         * flightCard : {"dept":"PEK","dest":"PVG","flightNo":"MU5139","std":"2015-05-13 18:55:00","sta":"2015-05-13 21:50:00","activityId":45,"delayTime":0}
         * guessCard : {"discount":20,"guessFlag":1,"peasGet":0,"betAdviceDesc":"您当前豆币数量不足","orderDesc":"未提交预测","premiumDesc":"预测准确可获得2倍额外奖励","premiumBean":"2000","noGuessAdvice":"下次可以拥有更多","noGuessReason":"由于没有预测,数分钟后的飞机到达的分钟数里面,您就没有中的可能","refreshTime":5}
         * predictDesc : [2-4]飞机将进入滑行道,[4-6]飞机准备降落
         * scrollMark : 0
         */

        private FlightCardBean flightCard;
        private GuessCardBean guessCard;
        /**
         * Plain text. The example holds bracketed minute ranges such as [2-4] with a phrase after
         * each, and those ranges are not parsed here.
         */
        private String predictDesc;
        /**
         * An int that stays 0 until set. This class stores it without interpreting it.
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
         * std and sta are date-time strings, as in the example, and are not parsed here.
         * deptTimeStamp is a separate long, and nothing in this class keeps it in step with std.
         */
        public static class FlightCardBean {
            /**
             * dept : PEK
             * dest : PVG
             * flightNo : MU5139
             * std : 2015-05-13 18:55:00
             * sta : 2015-05-13 21:50:00
             * activityId : 45
             * delayTime : 0
             */

            private String dept;
            private String deptCity;
            private String dest;
            private String destCity;
            private String flightNo;
            private String std;
            private String sta;
            /**
             * activityId and delayTime are longs. delayTime is 0 in the example and also 0 until
             * set.
             */
            private long activityId;
            private long delayTime;
            private long deptTimeStamp;

            /**
             * flightDate and takeoffTime are extra strings that are not in the example. They stay
             * null unless filled.
             */
            private String flightDate;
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
         * discount, guessFlag and refreshTime are ints, and peasGet is a long. premiumBean is a
         * string even though its example value, 2000, is numeric, so a caller doing arithmetic
         * must parse it and handle non-numeric text.
         */
        public static class GuessCardBean {
            /**
             * discount : 20
             * guessFlag : 1
             * peasGet : 0
             * betAdviceDesc : 您当前豆币数量不足
             * orderDesc : 未提交预测
             * premiumDesc : 预测准确可获得2倍额外奖励
             * premiumBean : 2000
             * noGuessAdvice : 下次可以拥有更多
             * noGuessReason : 由于没有预测,数分钟后的飞机到达的分钟数里面,您就没有中的可能
             * refreshTime : 5
             */

            private int discount;
            private int guessFlag;
            /**
             * A long count that is 0 in the example and also 0 until set.
             */
            private long peasGet;
            private String betAdviceDesc;
            private String orderDesc;
            private String premiumDesc;
            private String premiumBean;
            private String noGuessAdvice;
            private String noGuessReason;
            /**
             * The example value is 5, and this class fixes no unit for it.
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
        }
    }
}
