/*
 * Holds one flight-detail result as plain mutable state. It carries an error code and message, a
 * share-info object typed by another library's class, an untyped template payload, and an
 * ActivityInfo that describes one ticket's flight, seat, fare, status and labels. Every method
 * here is a getter or setter that reads or overwrites one field with no checks, conversions or
 * copying. The code that fills the object decides what each field holds, and no order of calls is
 * required.
 */
package com.norsabex.android.msky.homepage.s2c;

import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;

import java.util.List;

public class S2cFlightDetail {

    /**
     * Only the reference is kept; FlightShareInfo is declared as a nested type of
     * S2cFlightStatusBean, so any change to its shape happens there.
     */
    private S2cFlightStatusBean.FlightShareInfo shareInfo;

    private ActivityInfo activityInfo;
    /**
     * Because this is a primitive int, an object whose code was never set reads 0, and callers
     * cannot tell that apart from an explicit 0.
     */
    private int errorCode;
    private String errorMsg;
    /**
     * Declared as Object, so a reader must check the runtime type before casting. The setter
     * accepts any value, including null.
     */
    private Object templateService;

    public S2cFlightStatusBean.FlightShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(S2cFlightStatusBean.FlightShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getTemplateService() {
        return templateService;
    }

    public void setTemplateService(Object templateService) {
        this.templateService = templateService;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    /**
     * ActivityInfo is a non-static inner class, so each instance holds a hidden reference to an
     * enclosing S2cFlightDetail and must be built as outer.new ActivityInfo(). This setter does
     * not check that the given instance belongs to this object.
     */
    public void setActivityInfo(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    //活动
    public class ActivityInfo {
        /**
         * Returns the list reference the setter stored, not a copy, so edits made through either
         * side show in both. It is null until set.
         */
        public List<String> getTktDescInfos() {
            return tktDescInfos;
        }

        public void setTktDescInfos(List<String> tktDescInfos) {
            this.tktDescInfos = tktDescInfos;
        }

        /**
         * Kept as raw strings with no parsing. S2cHomePage.GroupListBean carries a pair with the
         * same two names, but nothing links the two classes.
         */
        private String targetPageId;
        private String parameter;
        /**
         * The accessors are named isSelfFill() and setSelfFill(), so under JavaBeans naming the
         * property is "selfFill" while the field is "isSelfFill". Renaming either side changes the
         * name that bean-based tools see. Nothing here ties selfFillTosta to this flag.
         */
        private boolean isSelfFill;
        private String selfFillTosta;
        private List<String> tktDescInfos;

        private String aircompanyIcon;//航空公司图标
        private String tktNo; //机票编号
        private String seatNo;//座位号
        /**
         * The fare is text, not a number. Any arithmetic needs parsing by the caller, and whatever
         * formatting arrived is kept as is.
         */
        private String tktFare;//票价
        private String flightNo;//航班号
        /**
         * The status code, tktStatusDesc and tktStatusColor are three independent strings, and
         * nothing here keeps them consistent with each other.
         */
        private String tktStatus;//机票状态码
        private String tktStatusDesc;//机票状态描述
        private String coupon;
        private String flightDate;//起飞日期
        private String deptCityName;
        /**
         * Each city's name and code are separate fields, so setting one never updates the other.
         */
        private String deptCityCode;
        private String destCityName;
        private String destCityCode;
        private String airlineName;//航空公司
        private String cabin;//舱位等级
        private String stoppingCitys;//经停城市
        private String meal;
        private String tktNote;
        private String flightDateDesc;
        /**
         * Stored by reference like tktDescInfos, with the same sharing between caller and object.
         */
        private List<String> activityLabels;
        private String tktStatusColor;

        public String getTktStatusColor() {
            return tktStatusColor;
        }

        public void setTktStatusColor(String tktStatusColor) {
            this.tktStatusColor = tktStatusColor;
        }

        public String getSelfFillTosta() {
            return selfFillTosta;
        }

        public void setSelfFillTosta(String selfFillTosta) {
            this.selfFillTosta = selfFillTosta;
        }

        public boolean isSelfFill() {
            return isSelfFill;
        }

        /**
         * The parameter name differs from the field, so the assignment needs no this. qualifier.
         */
        public void setSelfFill(boolean selfFill) {
            isSelfFill = selfFill;
        }

        public String getTargetPageId() {
            return targetPageId;
        }

        public void setTargetPageId(String targetPageId) {
            this.targetPageId = targetPageId;
        }

        public String getParameter() {
            return parameter;
        }

        public void setParameter(String parameter) {
            this.parameter = parameter;
        }

        public String getAircompanyIcon() {
            return aircompanyIcon;
        }

        public void setAircompanyIcon(String aircompanyIcon) {
            this.aircompanyIcon = aircompanyIcon;
        }

        public String getTktNo() {
            return tktNo;
        }

        public void setTktNo(String tktNo) {
            this.tktNo = tktNo;
        }

        public String getDestCityName() {
            return destCityName;
        }

        public void setDestCityName(String destCityName) {
            this.destCityName = destCityName;
        }

        public String getAirlineName() {
            return airlineName;
        }

        public void setAirlineName(String airlineName) {
            this.airlineName = airlineName;
        }

        public String getStoppingCitys() {
            return stoppingCitys;
        }

        public void setStoppingCitys(String stoppingCitys) {
            this.stoppingCitys = stoppingCitys;
        }

        public String getDeptCityCode() {
            return deptCityCode;
        }

        public void setDeptCityCode(String deptCityCode) {
            this.deptCityCode = deptCityCode;
        }

        public String getTktStatus() {
            return tktStatus;
        }

        public void setTktStatus(String tktStatus) {
            this.tktStatus = tktStatus;
        }

        public String getTktFare() {
            return tktFare;
        }

        public void setTktFare(String tktFare) {
            this.tktFare = tktFare;
        }

        public String getSeatNo() {
            return seatNo;
        }

        public void setSeatNo(String seatNo) {
            this.seatNo = seatNo;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getTktStatusDesc() {
            return tktStatusDesc;
        }

        public void setTktStatusDesc(String tktStatusDesc) {
            this.tktStatusDesc = tktStatusDesc;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getTktNote() {
            return tktNote;
        }

        public void setTktNote(String tktNote) {
            this.tktNote = tktNote;
        }

        public String getCabin() {
            return cabin;
        }

        public void setCabin(String cabin) {
            this.cabin = cabin;
        }

        public String getMeal() {
            return meal;
        }

        public void setMeal(String meal) {
            this.meal = meal;
        }

        public String getFlightDateDesc() {
            return flightDateDesc;
        }

        public void setFlightDateDesc(String flightDateDesc) {
            this.flightDateDesc = flightDateDesc;
        }

        public List<String> getActivityLabels() {
            return activityLabels;
        }

        public void setActivityLabels(List<String> activityLabels) {
            this.activityLabels = activityLabels;
        }

        public String getDestCityCode() {
            return destCityCode;
        }

        public void setDestCityCode(String destCityCode) {
            this.destCityCode = destCityCode;
        }

        public String getFlightDate() {
            return flightDate;
        }

        public void setFlightDate(String flightDate) {
            this.flightDate = flightDate;
        }

        public String getDeptCityName() {
            return deptCityName;
        }

        public void setDeptCityName(String deptCityName) {
            this.deptCityName = deptCityName;
        }
    }


}
