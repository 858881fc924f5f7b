/*
 * Carries a check reply made of a result string and a list of flight entries, each able to act as
 * a row in a multi-type list. CheckListBean implements the BaseRecyclerViewAdapterHelper
 * MultiItemEntity contract. An adapter therefore calls getItemType for each row and picks a layout
 * by the ORIGINAL, HAVETIME or NOTIME code. Each entry also carries its own ordered list of
 * FlightSegmentBean legs. Every field is filled through its setter and returned as stored, with no
 * copying or validation.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cSupplementInfoCheck implements S2cParamInf {
    private String checkResult;
    private List<CheckListBean> checkList;

    public List<CheckListBean> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<CheckListBean> checkList) {
        this.checkList = checkList;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public static class CheckListBean implements MultiItemEntity{

        //0 原航班  1 有代码共享的航班 2 无时间点 使用航空公司结算
        public static final int ORIGINAL = 0;
        public static final int HAVETIME = 1;
        public static final int NOTIME = 2;

        /**
         * type : 1
         * makeUpId : 2
         * destTime : 2018-05-30 23:04
         * deptTime : 2018-05-30 23:04
         * destName : 大兴机场
         * deptFlightDate : 2018-10-26
         * destFlightDate : 2018-10-26
         * destCode : PEK
         * deptCode : DLC
         * deptName : 贵机场
         * flightNo : CA1349
         * deptList : [{"dept":"XIY","dest":"DLC","deptName":"浐灞   Q","destName":"大连   Y","dataPosition":0},{"dept":"DLC","dest":"PEK","deptName":"大连   Y","destName":"大兴机场   N","dataPosition":1}]
         * userSelectedDeptTime : xx:xx 航程起始时间
         */

        private String type;
        /**
         * The id and the times and dates below are kept as strings in the formats the samples
         * show, and none of them is parsed here.
         */
        private String makeUpId;
        private String destTime;
        private String deptTime;
        private String destName;
        private String deptFlightDate;
        private String destFlightDate;
        private String destCode;
        private String deptCode;
        private String deptName;
        private String flightNo;
        /**
         * No other field here fills this one, so it stays null until a caller sets it.
         */
        private String userSelectedDeptTime;
        private List<FlightSegmentBean> deptList;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMakeUpId() {
            return makeUpId;
        }

        public void setMakeUpId(String makeUpId) {
            this.makeUpId = makeUpId;
        }

        public String getDestTime() {
            return destTime;
        }

        public void setDestTime(String destTime) {
            this.destTime = destTime;
        }

        public String getDeptTime() {
            return deptTime;
        }

        public void setDeptTime(String deptTime) {
            this.deptTime = deptTime;
        }

        public String getDestName() {
            return destName;
        }

        public void setDestName(String destName) {
            this.destName = destName;
        }

        public String getDeptFlightDate() {
            return deptFlightDate;
        }

        public void setDeptFlightDate(String deptFlightDate) {
            this.deptFlightDate = deptFlightDate;
        }

        public String getDestFlightDate() {
            return destFlightDate;
        }

        public void setDestFlightDate(String destFlightDate) {
            this.destFlightDate = destFlightDate;
        }

        public String getDeptCode() {
            return deptCode;
        }

        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        public String getDestCode() {
            return destCode;
        }

        public void setDestCode(String destCode) {
            this.destCode = destCode;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public List<FlightSegmentBean> getDeptList() {
            return deptList;
        }

        public void setDeptList(List<FlightSegmentBean> deptList) {
            this.deptList = deptList;
        }

        public String getUserSelectedDeptTime() {
            return userSelectedDeptTime;
        }

        public void setUserSelectedDeptTime(String userSelectedDeptTime) {
            this.userSelectedDeptTime = userSelectedDeptTime;
        }

        /**
         * Parses type on every call instead of caching the result: "1" gives 1, which equals
         * HAVETIME. A null type, or one that is not a plain decimal integer, makes
         * Integer.parseInt throw NumberFormatException, so type must be set before an adapter
         * reads the row. A value outside 0 to 2 is passed on unchanged.
         */
        @Override
        public int getItemType() {
            return Integer.parseInt(type);
        }
    }

    /**
     * dept and dest hold codes, and deptName and destName hold display text. In the sample, each
     * leg's dest equals the next leg's dept, forming one chained route, but nothing here enforces
     * that.
     */
    public static class FlightSegmentBean {
        /**
         * dept : XIY
         * dest : DLC
         * deptName : 浐灞   Q
         * destName : 大连   Y
         * dataPosition : 0
         */

        private String dept;
        private String dest;
        private String deptName;
        private String destName;
        /**
         * In the sample this follows each leg's index within deptList (0, then 1). It is a stored
         * value, not recomputed, so reordering the list leaves it stale.
         */
        private int dataPosition;

        public String getDestName() {
            return destName;
        }

        public void setDestName(String destName) {
            this.destName = destName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getDest() {
            return dest;
        }

        public void setDest(String dest) {
            this.dest = dest;
        }

        public String getDept() {
            return dept;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }

        public int getDataPosition() {
            return dataPosition;
        }

        public void setDataPosition(int dataPosition) {
            this.dataPosition = dataPosition;
        }
    }
}
