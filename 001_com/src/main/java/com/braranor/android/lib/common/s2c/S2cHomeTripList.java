/*
 * Holds a home-screen trip-list response as plain getter/setter beans with no logic of their own.
 * The top level carries an error code and message, summary totals kept as strings, a list of
 * sheets, a list of filter conditions, and two jumpController entries. Each SheetList holds one
 * page of ActivityList rows plus its own paging state. Each ConditionList holds OptionList
 * entries, and these double as multi-type list items through getItemType. Every list getter
 * returns the stored reference, and the only derived values are the two terminal getters, which
 * turn null into an empty string.
 */
package com.braranor.android.lib.common.s2c;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

public class S2cHomeTripList implements S2cParamInf {
    /**
     * Result status of the response. An unset int field defaults to 0 and errorMsg to null, since
     * nothing here assigns them.
     */
    private int errorCode;
    private String errorMsg;
    /**
     * One entry per sheet of trips. Null until set, because the field has no initializer.
     */
    private List<SheetList> sheetList;
    /**
     * The four totals are stored as strings, not numbers, so they are shown as received and not
     * parsed or checked here.
     */
    private String totalFlyCount;
    private String totalFlyTime;
    private String totalMileage;
    private String totalCityCount;
    /**
     * Plain int with no range check against sheetList, so a caller that indexes sheetList with it
     * must check the bounds itself.
     */
    private int showSheetIndex;
    /**
     * Filter groups, each holding its own OptionList entries.
     */
    private List<ConditionList> conditionList;
    /**
     * Defaults to false when no value is set.
     */
    private boolean hasFutureTrip;
    /**
     * jumpToStatistic and jumpToRoute share the jumpController type, so each carries its own
     * jumpSwitch and hint.
     */
    private jumpController jumpToStatistic;
    private jumpController jumpToRoute;

    /**
     * Pair of an int switch value and a hint string. Its meaning is left to the code that reads
     * it.
     */
    public static class jumpController {

        /**
         * Int field that defaults to 0 when unset.
         */
        private int jumpSwitch;
        private String hint;

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public int getJumpSwitch() {
            return jumpSwitch;
        }

        public void setJumpSwitch(int jumpSwitch) {
            this.jumpSwitch = jumpSwitch;
        }
    }


    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this response's list.
     */
    public List<SheetList> getSheetList() {
        return sheetList;
    }

    public void setSheetList(List<SheetList> sheetList) {
        this.sheetList = sheetList;
    }

    public String getTotalFlyCount() {
        return totalFlyCount;
    }

    public void setTotalFlyCount(String totalFlyCount) {
        this.totalFlyCount = totalFlyCount;
    }

    public String getTotalFlyTime() {
        return totalFlyTime;
    }

    public void setTotalFlyTime(String totalFlyTime) {
        this.totalFlyTime = totalFlyTime;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public int getShowSheetIndex() {
        return showSheetIndex;
    }

    public void setShowSheetIndex(int showSheetIndex) {
        this.showSheetIndex = showSheetIndex;
    }

    public List<ConditionList> getConditionList() {
        return conditionList;
    }

    public void setConditionList(List<ConditionList> conditionList) {
        this.conditionList = conditionList;
    }

    public String getTotalCityCount() {
        return totalCityCount;
    }

    public void setTotalCityCount(String totalCityCount) {
        this.totalCityCount = totalCityCount;
    }

    public boolean isHasFutureTrip() {
        return hasFutureTrip;
    }

    public void setHasFutureTrip(boolean hasFutureTrip) {
        this.hasFutureTrip = hasFutureTrip;
    }

    public jumpController getJumpToStatistic() {
        return jumpToStatistic;
    }

    public void setJumpToStatistic(jumpController jumpToStatistic) {
        this.jumpToStatistic = jumpToStatistic;
    }

    public jumpController getJumpToRoute() {
        return jumpToRoute;
    }

    public void setJumpToRoute(jumpController jumpToRoute) {
        this.jumpToRoute = jumpToRoute;
    }

    /**
     * One sheet of trips. It mixes fields filled from the response with paging state (pageNum)
     * that callers update with the setters.
     */
    public static class SheetList {

        private String sheetType;
        private String sheetName;
        /**
         * Tells whether a further page exists. Nothing here ties it to pageNum or to the size of
         * activityList.
         */
        private boolean hasNextPage;
        private BlankPageInfo blankPageInfo;
        /**
         * Stored separately from activityList, so it need not equal activityList.size().
         */
        private int sheetCount;
        private String sheetTailDesc;
        /**
         * Trip rows of the pages held so far. It is null until set, so check for null before
         * iterating.
         */
        private List<ActivityList> activityList;
        /**
         * Starts at 1, not 0, so a fresh SheetList already points at the first page, and a caller
         * raises it with setPageNum to move on.
         */
        private int pageNum = 1;

        public List<ActivityList> getActivityList() {
            return activityList;
        }

        public void setActivityList(List<ActivityList> activityList) {
            this.activityList = activityList;
        }

        public String getSheetTailDesc() {
            return sheetTailDesc;
        }

        public void setSheetTailDesc(String sheetTailDesc) {
            this.sheetTailDesc = sheetTailDesc;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public String getSheetName() {
            return sheetName;
        }

        public void setSheetName(String sheetName) {
            this.sheetName = sheetName;
        }

        public String getSheetType() {
            return sheetType;
        }

        public void setSheetType(String sheetType) {
            this.sheetType = sheetType;
        }

        public BlankPageInfo getBlankPageInfo() {
            return blankPageInfo;
        }

        public void setBlankPageInfo(BlankPageInfo blankPageInfo) {
            this.blankPageInfo = blankPageInfo;
        }

        public int getSheetCount() {
            return sheetCount;
        }

        public void setSheetCount(int sheetCount) {
            this.sheetCount = sheetCount;
        }

        /**
         * Returns 1 until setPageNum changes it.
         */
        public int getPageNum() {
            return pageNum;
        }

        /**
         * Stores any int without a check, so values below 1 are kept as given.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /**
         * Two strings attached to a sheet, with no logic here.
         */
        public static class BlankPageInfo {

            /**
             * JSON kept as an unparsed string. Whoever reads it must parse it.
             */
            private String jumpParamJson;
            private String uiType;

            public String getJumpParamJson() {
                return jumpParamJson;
            }

            public void setJumpParamJson(String jumpParamJson) {
                this.jumpParamJson = jumpParamJson;
            }

            public String getUiType() {
                return uiType;
            }

            public void setUiType(String uiType) {
                this.uiType = uiType;
            }
        }

        /**
         * One trip row. Each field has its own getter and setter, and only the terminal getters
         * change what they return.
         */
        public static class ActivityList {

            private String airlineImg;//航空logo
            private String airlineName;//航空公司名称
            private String flightNo;//航班号
            private String flightDateDesc;//日期
            /**
             * Raw status value, kept apart from its display text tktStatusDesc and color
             * tktStatusColor below.
             */
            private String tktStatus;
            private String tktStatusDesc;//乘机状态
            private String tktStatusColor;//乘机状态颜色
            private String tktNo;//客票号
            /**
             * String field with no logic here.
             */
            private String coupon;
            /**
             * Kept as a long, so it holds values beyond the int range.
             */
            private long activityId;//业务行程号
            private String deptCityCode;//出发城市eg(CTU)
            private String destCityCode;//到达城市eg(BJS)
            private String deptAirportName;//出发机场名称
            private String destAirportName;//到达机场名称
            private String deptTerminal;//出发航站楼
            private String destTerminal;//到达航站楼
            private String stoppingCitys;//途经城市
            private String deptDate;//起飞日期
            private String destDate;//到达日期
            private String deptTime;//起飞时间
            private String destTime;//到达时间
            private String deptDatePek; //起飞北京时日期
            private String destDatePek;//到达北京时日期
            private String deptTimePek;//起飞北京时时间
            private String destTimePek;//到达北京时时间
            private String deptGMT;//出发机场的GMT
            private String destGMT;//到达机场的GMT
            /**
             * JSON kept as an unparsed string, like the one in BlankPageInfo.
             */
            private String jumpParamJson;

            /**
             * Defaults to false and can be changed through setAddCalendarFlag.
             */
            private boolean addCalendarFlag;

            public String getAirlineImg() {
                return airlineImg;
            }

            public void setAirlineImg(String airlineImg) {
                this.airlineImg = airlineImg;
            }

            public String getAirlineName() {
                return airlineName;
            }

            public void setAirlineName(String airlineName) {
                this.airlineName = airlineName;
            }

            public String getFlightNo() {
                return flightNo;
            }

            public void setFlightNo(String flightNo) {
                this.flightNo = flightNo;
            }

            public String getFlightDateDesc() {
                return flightDateDesc;
            }

            public void setFlightDateDesc(String flightDateDesc) {
                this.flightDateDesc = flightDateDesc;
            }

            public String getTktStatus() {
                return tktStatus;
            }

            public void setTktStatus(String tktStatus) {
                this.tktStatus = tktStatus;
            }

            public String getTktStatusDesc() {
                return tktStatusDesc;
            }

            public void setTktStatusDesc(String tktStatusDesc) {
                this.tktStatusDesc = tktStatusDesc;
            }

            public String getTktStatusColor() {
                return tktStatusColor;
            }

            public void setTktStatusColor(String tktStatusColor) {
                this.tktStatusColor = tktStatusColor;
            }

            public String getTktNo() {
                return tktNo;
            }

            public void setTktNo(String tktNo) {
                this.tktNo = tktNo;
            }

            public String getCoupon() {
                return coupon;
            }

            public void setCoupon(String coupon) {
                this.coupon = coupon;
            }

            public long getActivityId() {
                return activityId;
            }

            public void setActivityId(long activityId) {
                this.activityId = activityId;
            }

            public String getDeptCityCode() {
                return deptCityCode;
            }

            public void setDeptCityCode(String deptCityCode) {
                this.deptCityCode = deptCityCode;
            }

            public String getDestCityCode() {
                return destCityCode;
            }

            public void setDestCityCode(String destCityCode) {
                this.destCityCode = destCityCode;
            }

            public String getDeptAirportName() {
                return deptAirportName;
            }

            public void setDeptAirportName(String deptAirportName) {
                this.deptAirportName = deptAirportName;
            }

            public String getDestAirportName() {
                return destAirportName;
            }

            public void setDestAirportName(String destAirportName) {
                this.destAirportName = destAirportName;
            }

            /**
             * TextUtils.isEmpty is true for null and for "", so a null terminal comes back as ""
             * and "T2" comes back unchanged. Callers can therefore join it to other text without a
             * null check.
             */
            public String getDeptTerminal() {
                return TextUtils.isEmpty(deptTerminal) ? "" : deptTerminal;
            }

            public void setDeptTerminal(String deptTerminal) {
                this.deptTerminal = deptTerminal;
            }

            /**
             * Same null-to-empty rule as getDeptTerminal: null gives "", and any non-empty value
             * is returned as stored.
             */
            public String getDestTerminal() {
                return TextUtils.isEmpty(destTerminal) ? "" : destTerminal;
            }

            public void setDestTerminal(String destTerminal) {
                this.destTerminal = destTerminal;
            }

            public String getStoppingCitys() {
                return stoppingCitys;
            }

            public void setStoppingCitys(String stoppingCitys) {
                this.stoppingCitys = stoppingCitys;
            }

            public String getDeptDate() {
                return deptDate;
            }

            public void setDeptDate(String deptDate) {
                this.deptDate = deptDate;
            }

            public String getDestDate() {
                return destDate;
            }

            public void setDestDate(String destDate) {
                this.destDate = destDate;
            }

            public String getDeptTime() {
                return deptTime;
            }

            public void setDeptTime(String deptTime) {
                this.deptTime = deptTime;
            }

            public String getDestTime() {
                return destTime;
            }

            public void setDestTime(String destTime) {
                this.destTime = destTime;
            }

            public String getDeptDatePek() {
                return deptDatePek;
            }

            public void setDeptDatePek(String deptDatePek) {
                this.deptDatePek = deptDatePek;
            }

            public String getDestDatePek() {
                return destDatePek;
            }

            public void setDestDatePek(String destDatePek) {
                this.destDatePek = destDatePek;
            }

            public String getDeptTimePek() {
                return deptTimePek;
            }

            public void setDeptTimePek(String deptTimePek) {
                this.deptTimePek = deptTimePek;
            }

            public String getDestTimePek() {
                return destTimePek;
            }

            public void setDestTimePek(String destTimePek) {
                this.destTimePek = destTimePek;
            }

            public String getDeptGMT() {
                return deptGMT;
            }

            public void setDeptGMT(String deptGMT) {
                this.deptGMT = deptGMT;
            }

            public String getDestGMT() {
                return destGMT;
            }

            public void setDestGMT(String destGMT) {
                this.destGMT = destGMT;
            }


            public String getJumpParamJson() {
                return jumpParamJson;
            }

            public void setJumpParamJson(String jumpParamJson) {
                this.jumpParamJson = jumpParamJson;
            }

            public boolean isAddCalendarFlag() {
                return addCalendarFlag;
            }

            public void setAddCalendarFlag(boolean addCalendarFlag) {
                this.addCalendarFlag = addCalendarFlag;
            }
        }
    }

    /**
     * One filter group. It implements Serializable, and so does its OptionList, so both can pass
     * through Java serialization.
     */
    public static class ConditionList implements Serializable {

        private String conditionType;
        private String conditionName;
        private List<OptionList> optionList;

        /**
         * Separate from the flexStatus in each OptionList, and nothing here keeps the two in step.
         */
        private  int flexStatus;

        public List<OptionList> getOptionList() {
            return optionList;
        }

        public void setOptionList(List<OptionList> optionList) {
            this.optionList = optionList;
        }

        public String getConditionType() {
            return conditionType;
        }

        public void setConditionType(String conditionType) {
            this.conditionType = conditionType;
        }

        public String getConditionName() {
            return conditionName;
        }

        public void setConditionName(String conditionName) {
            this.conditionName = conditionName;
        }

        public int getFlexStatus() {
            return flexStatus;
        }

        public void setFlexStatus(int flexStatus) {
            this.flexStatus = flexStatus;
        }

        /**
         * Filter option that also serves as a MultiItemEntity, so a BaseRecyclerViewAdapterHelper
         * adapter picks its row layout from getItemType.
         */
        public static class OptionList implements MultiItemEntity,Serializable {

            /**
             * View-type values. getItemType returns disPlayType, so a disPlayType of 0 gives
             * CONTENT and 1 gives TITLE.
             */
            public static final int CONTENT = 0;
            public static final int TITLE = 1;

            private String optionType;
            private String optionName;
            /**
             * Selection state. It starts false and is changed through setClicked, whose name drops
             * the "is" prefix.
             */
            private boolean isClicked;
            /**
             * Returned as the item type, so its value decides which layout the adapter uses for
             * this option.
             */
            private int disPlayType;
            /**
             * Copy of a condition type on the option itself. Nothing here checks that it matches
             * the parent ConditionList.
             */
            private String conditionType;
            /**
             * Starts true, so an option is visible until setVisible(false) is called.
             */
            private boolean isVisible = true;
            /**
             * Starts false, the opposite of isVisible, so this flag stays off until it is set.
             */
            private boolean flexVisible = false;
            /**
             * Int field that defaults to 0, kept apart from the parent's flexStatus.
             */
            private int flexStatus;

            public String getOptionType() {
                return optionType;
            }

            public void setOptionType(String optionType) {
                this.optionType = optionType;
            }

            public String getOptionName() {
                return optionName;
            }

            public void setOptionName(String optionName) {
                this.optionName = optionName;
            }

            public boolean isClicked() {
                return isClicked;
            }

            public void setClicked(boolean clicked) {
                isClicked = clicked;
            }

            public int getDisPlayType() {
                return disPlayType;
            }

            public void setDisPlayType(int disPlayType) {
                this.disPlayType = disPlayType;
            }

            public String getConditionType() {
                return conditionType;
            }

            public void setConditionType(String conditionType) {
                this.conditionType = conditionType;
            }

            public boolean isVisible() {
                return isVisible;
            }

            public void setVisible(boolean visible) {
                isVisible = visible;
            }

            public boolean isFlexVisible() {
                return flexVisible;
            }

            public void setFlexVisible(boolean flexVisible) {
                this.flexVisible = flexVisible;
            }

            public int getFlexStatus() {
                return flexStatus;
            }

            public void setFlexStatus(int flexStatus) {
                this.flexStatus = flexStatus;
            }

            @Override
            public int getItemType() {
                // Returns disPlayType directly with no mapping, so any int stored there reaches
                // the adapter as the view type, including values other than CONTENT or TITLE.
                return disPlayType;
            }
        }
    }
}
