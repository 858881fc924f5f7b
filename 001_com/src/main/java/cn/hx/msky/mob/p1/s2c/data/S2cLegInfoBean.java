package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.service.JumpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Every String field starts as "" and cabinInfos starts as an empty list, so getters return
 * non-null values unless a setter was passed null. isCodeShare starts as false.
 */
public class S2cLegInfoBean implements S2cParamInf {

    /* 航段信息 */

    private static final long serialVersionUID = 8022064934355232782L;

    /** 是否是共享航班 */
    private boolean isCodeShare = false;
    /** 航段标注 */
    private int idx;
    /** 总旅行时间 */
    private int elapsedTime;
    /** 经停次数（注：该项为int） 0：直飞，1：经停1次，2：经停2次，3：经停3次 */
    private int stop;

    private String airline = ""; // 航司代码

    private String flightNo = ""; // 航班号

    private String departureAirport = ""; // 出发机场三字码

    private String arrivalAirport = ""; // 到达机场三字码

    private String departureTerm = ""; // 起始航站楼

    private String arrivalTerm = ""; // 到达航站楼

    /**
     * flightDate, departureTime and arrivalTime are kept as plain text. Nothing in this class
     * parses them or checks their format.
     */
    private String flightDate = ""; // 航班出发日期

    private String depad = ""; // 同机场，同航廈起飞

    private String arrad = ""; // 同机场，同航廈落地

    private String departureTime = ""; // 起飞时间

    private String arrivalTime = ""; // 落地时间

    /** 机型 */
    private String aircraft = "";

    /** 餐食 */
    private String meal = "";

    private String et = ""; // 是否需要电子票(EUTI)

    /** 是否提前预选座位 (AHOC) */
    private String adhoc = "";
    /** 是否是提前值机 (COHOST） */
    private String cohost = "";
    /** 是否必须提前预选座位 (ASR) */
    private String asr = "";
    /** 是否有机上娱乐系统 (TV) */
    private String tv = "";

    /** 操作航空公司二字码 */
    private String opAirline = "";
    /** 操作航班号 */
    private String opFlightNo = "";

    /** 飞行距离 */
    private String distance = "";

    /** 航空公司简称 */
    private String airLineShortName = "";

    /** 所选舱位的描述 */
    private String selectedCabinDesc = "";
    /** 各个舱位的描述 */
    private List<S2cCabinInfo> cabinInfos = new ArrayList<>();

    /** 电话 */
    private String tel = "";

    /** 获取 航空公司简称 */
    public String getAirLineShortName() {
        return airLineShortName;
    }

    /** 获取 提前预选座位 (AHOC) */
    public String getAdhoc() {
        return adhoc;
    }

    /** 获取 机型 */
    public String getAircraft() {
        return aircraft;
    }

    /** 获取 航司代码 */
    public String getAirline() {
        return airline;
    }

    /** 获取 同机场，同航廈落地 */
    public String getArrad() {
        return arrad;
    }

    /** 获取 到达机场三字码 */
    public String getArrivalAirport() {
        return arrivalAirport;
    }

    /** 获取 到达航站楼 */
    public String getArrivalTerm() {
        return arrivalTerm;
    }

    /** 获取 落地时间 */
    public String getArrivalTime() {
        return arrivalTime;
    }

    /** 获取 是否必须提前预选座位 (ASR) */
    public String getAsr() {
        return asr;
    }

    /** 获取 各个舱位的描述 */
    public List<S2cCabinInfo> getCabinInfos() {
        // Returns the internal list itself, so adding to or clearing the returned list changes
        // this bean.
        return cabinInfos;
    }

    /** 获取 是否是提前值机 (COHOST） */
    public String getCohost() {
        return cohost;
    }

    /** 获取 同机场，同航廈起飞 */
    public String getDepad() {
        return depad;
    }

    /** 获取 出发机场三字码 */
    public String getDepartureAirport() {
        return departureAirport;
    }

    /** 获取 起始航站楼 */
    public String getDepartureTerm() {
        return departureTerm;
    }

    /** 获取 起飞时间 */
    public String getDepartureTime() {
        return departureTime;
    }

    /** 获取 飞行距离 */
    public String getDistance() {
        return distance;
    }

    /** 获取 总旅行时间 */
    public int getElapsedTime() {
        return elapsedTime;
    }

    /** 获取 是否需要电子票(EUTI) */
    public String getEt() {
        return et;
    }

    /** 获取 航班出发日期 */
    public String getFlightDate() {
        return flightDate;
    }

    /** 获取 航班号 */
    public String getFlightNo() {
        return flightNo;
    }

    /** 获取 航段标注 */
    public int getIdx() {
        return idx;
    }

    /** 获取 餐食 */
    public String getMeal() {
        return meal;
    }

    /** 获取 操作航空公司二字码 */
    public String getOpAirline() {
        return opAirline;
    }

    /** 获取 操作航班号 */
    public String getOpFlightNo() {
        return opFlightNo;
    }

    /** 获取 所选舱位的描述 */
    public String getSelectedCabinDesc() {
        return selectedCabinDesc;
    }

    /** 获取 经停次数（注：该项为int） 0：直飞，1：经停1次，2：经停2次，3：经停3次 */
    public int getStop() {
        // setStop stores any int. Values outside 0 to 3 are not rejected here.
        return stop;
    }

    /** 获取 电话 */
    public String getTel() {
        return tel;
    }

    /** 获取 是否有机上娱乐系统 (TV) */
    public String getTv() {
        return tv;
    }

    /** 获取 是否是共享航班 */
    public boolean isCodeShare() {
        return isCodeShare;
    }

    /** 设置 提前预选座位 ：是否提前预选座位 (AHOC) */
    public void setAdhoc(String adhoc) {
        this.adhoc = adhoc;
    }

    /** 设置 航空公司简称 */
    public void setAirLineShortName(String airLineShortName) {
        this.airLineShortName = airLineShortName;
    }

    /** 设置 机型 */
    public void setAircraft(String aircraft) {
        this.aircraft = aircraft;
    }

    /** 设置 航司代码 */
    public void setAirline(String airline) {
        this.airline = airline;
    }

    /** 设置 同机场，同航廈落地 */
    public void setArrad(String arrad) {
        this.arrad = arrad;
    }

    /** 设置 到达机场三字码 */
    public void setArrivalAirport(String arrivalAirport) {
        this.arrivalAirport = arrivalAirport;
    }

    /** 设置 到达航站楼 */
    public void setArrivalTerm(String arrivalTerm) {
        this.arrivalTerm = arrivalTerm;
    }

    /** 设置 落地时间 */
    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    /** 设置 是否必须提前预选座位 (ASR) */
    public void setAsr(String asr) {
        this.asr = asr;
    }

    /** 设置 舱位描述信息 */
    public void setCabinInfos(List<S2cCabinInfo> cabinInfos) {
        // Stores the caller's list without copying. Passing null replaces the empty default, and
        // getCabinInfos then returns null.
        this.cabinInfos = cabinInfos;
    }

    /**
     * 设置 是否是共享航班
     * 
     * @param isCodeShare 如果为 TRUE 则为共享航班 如果为 FALSE 则为 非共享航班
     */
    public void setCodeShare(boolean isCodeShare) {
        this.isCodeShare = isCodeShare;
    }

    /** 设置 是否是提前值机 (COHOST） */
    public void setCohost(String cohost) {
        this.cohost = cohost;
    }

    /** 设置 同机场，同航廈起飞 */
    public void setDepad(String depad) {
        this.depad = depad;
    }

    /** 设置 出发机场三字码 */
    public void setDepartureAirport(String departureAirport) {
        this.departureAirport = departureAirport;
    }

    /** 设置 起始航站楼 */
    public void setDepartureTerm(String departureTerm) {
        this.departureTerm = departureTerm;
    }

    /** 设置 起飞时间 */
    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    /** 设置 飞行距离 */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    /** 设置 总旅行时间 */
    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    /** 设置 是否需要电子票(EUTI) */
    public void setEt(String et) {
        this.et = et;
    }

    /** 设置 航班出发日期 */
    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    /** 设置 航班号 */
    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    /** 设置 航段标注 */
    public void setIdx(int idx) {
        this.idx = idx;
    }

    /** 设置 餐食 */
    public void setMeal(String meal) {
        this.meal = meal;
    }

    /** 设置 操作航空公司二字码 */
    public void setOpAirline(String opAirline) {
        this.opAirline = opAirline;
    }

    /** 设置 操作航班号 */
    public void setOpFlightNo(String opFlightNo) {
        this.opFlightNo = opFlightNo;
    }

    /** 设置 当前所选舱位描述 */
    public void setSelectedCabinDesc(String selectedCabinDesc) {
        this.selectedCabinDesc = selectedCabinDesc;
    }

    /** 设置 经停次数（注：该项为int） 0：直飞，1：经停1次，2：经停2次，3：经停3次 */
    public void setStop(int stop) {
        this.stop = stop;
    }
    
    /** 设置 电话 */
    public void setTel(String tel) {
        this.tel = tel;
    }

    /** 设置 是否有机上娱乐系统 (TV) */
    public void setTv(String tv) {
        this.tv = tv;
    }

    /** Where the leg's airline entry leads (the airline's own page). */
    private JumpParams jumpParams;
    /** Whether the leg's airline has its own entry in the program. */
    private boolean inAirline;

    public JumpParams getJumpParams() {
        return jumpParams;
    }

    public void setJumpParams(JumpParams jumpParams) {
        this.jumpParams = jumpParams;
    }

    public boolean isInAirline() {
        return inAirline;
    }

    public void setInAirline(boolean inAirline) {
        this.inAirline = inAirline;
    }
}
