/*
 * Holds one flight's status as a plain data bean. It covers status text and hints; scheduled,
 * estimated and actual times with their dates and zones; gate, terminal, counter and carousel
 * details; the preceding flight, diversion, weather, aircraft and distance figures; route track
 * points and extra cards. Values sit in private fields, setters store them as given, and getters
 * hand them back; no method derives one field from another. Many String getters turn a null field
 * into "", while others pass null through, so a caller must know which kind it is using. Nested
 * types carry share data, status tips and per-city time windows.
 */
package com.braranor.android.lib.common.s2c;

import cn.hx.msky.mob.p1.s2c.data.FlightStopInfo;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.service.JumpParamsPb;

import io.protostuff.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements S2cParamInf, as does each nested type declared below, so any of them can be passed
 * where that interface is expected.
 */
public class S2cFlightStatusBean implements S2cParamInf {

    private String flightDays; // 飞行天数

    /**
     * Stored as text like its neighbours, so no numeric check or parsing happens in this class.
     */
    private String estOrActFlightDays; // 预计或实际飞行天数

    /**
     * Text rather than a number, so nothing in this class bounds it or formats it as a percentage.
     */
    private String crowdedPercent; // 拥挤度

    /**
     * Returns the field as stored, so the result can be null; getters such as getFlightStatus
     * return "" instead.
     */
    public String getFlightDays() {
        return flightDays;
    }

    /**
     * Returns the field unchanged, possibly null.
     */
    public String getEstOrActFlightDays() {
        return estOrActFlightDays;
    }

    /**
     * Returns the raw String, possibly null, with no conversion to a number.
     */
    public String getCrowdedPercent() {
        return crowdedPercent;
    }


    private static final long serialVersionUID = 2504085961885135325L;

    public static class FlightShareInfo implements S2cParamInf {

        // 出发地 导入PEK
        public String deptCityCode;
        // 目的地 导入PKX
        public String destCityCode;
        // 航班日期
        public String deptFlightDate;
        // 航班号
        public String flightNo;
        // 航班状态
        public String flightStatus;

        // 计划起飞
        public String std;
        // 计划到达
        public String sta;
        // 出发机场三字码
        public String deptAirportName;
        /**
         * Paired with deptAirportName in the same way the outer bean pairs deptAirportName with
         * deptAirportDesc, which is spelled with a trailing c there and not here.
         */
        public String deptAirportDes;
        // 到达机场三字码
        public String destAirportName;
        /**
         * Arrival counterpart of deptAirportDes, with the same shortened spelling, so code copying
         * from the outer bean's destAirportDesc must map the names by hand.
         */
        public String destAirportDes;

        /**
         * Public field, so unlike the outer getDeptTerminal there is no "" default and a reader
         * may see null.
         */
        public String deptTerminal;

        /**
         * Holds the arrival terminal as a plain public String, with no null default.
         */
        public String destTerminal;

        // 图标
        public String logoRId;

        /**
         * The same field name also appears in ShareInfo; the two types are separate and nothing
         * here keeps their values in step.
         */
        public String sharedUrl;

        // 航空公司
        public String airlineName;

    }

    /**
     * 详情内容
     */
    // 航班状态
    @x(a = 1)
    private String flightStatus;
    // 子航班状态
    @x(a = 2)
    private String flightSubStatus;
    // 航班状态标题
    @x(a = 3)
    private String msgTitle;
    // 航班状态完整描述
    @x(a = 4)
    private String msgContent;
    // 航班状态提示的标题内容
    @x(a = 6)
    private List<String> hintTitle;
    // 航班状态文案，支持金刚位
    @x(a = 7)
    private List<String> hintContent;
    // 详情消息
    @x(a = 5)
    private String msgUrl;
    // 飞行百分比
    @x(a = 8)
    private double flyRatio;
    // 出发城市
    @x(a = 9)
    private String deptCity;
    // 到达城市
    @x(a = 10)
    private String destCity;
    // 出发城市码
    @x(a = 11)
    private String deptCityCode;
    // 到达城市码
    @x(a = 12)
    private String destCityCode;
    // 出发Airport名称，目前返回的就是三字码
    @x(a = 13)
    private String deptAirportName;
    // 到达Airport名称，目前返回的就是三字码
    @x(a = 14)
    private String destAirportName;
    // 航班号
    @x(a = 15)
    private String flightNo;
    // 航空公司
    @x(a = 16)
    private String airlineName;
    // 标准航空公司（二字码）
    @x(a = 17)
    private String airlineCode;
    // 标准起飞
    @x(a = 18)
    private String std;
    // 标准起飞（北京时间）
    @x(a = 19)
    private String stdPek;
    // 标准到达
    @x(a = 20)
    private String sta;
    // 出发日期
    @x(a = 21)
    private String deptFlightDate;
    // 到达日期
    @x(a = 22)
    private String destFlightDate;
    // 出发时区
    @x(a = 23)
    private String deptTimeZone;
    // 到达时区
    @x(a = 24)
    private String destTimeZone;
    // 预计起飞
    @x(a = 25)
    private String etd;
    // 预计到达
    @x(a = 26)
    private String eta;
    // 实际起飞
    @x(a = 27)
    private String atd;
    // 实际到达
    @x(a = 28)
    private String ata;
    // 实际起飞(北京时间)
    @x(a = 29)
    private String atdPek = "";
    // 实际到达(北京时间)
    @x(a = 30)
    private String ataPek = "";
    // 实际起飞日期
    @x(a = 31)
    private String actualDeptDate;
    // 实际到达日期
    @x(a = 32)
    private String actualDestDate;
    // 预计起飞日期
    @x(a = 33)
    private String estimateDeptDate;
    // 预计到达日期
    @x(a = 34)
    private String estimateDestDate;
    // 登机口
    @x(a = 35)
    private String deptGate;
    // 出发登机口sourceid
    @x(a = 36)
    private String deptGateSourceId;
    // 出发登机口buildingid
    @x(a = 37)
    private String deptGateBuildingId;
    // 出发登机口所在楼层
    @x(a = 38)
    private int deptGateFloor;
    // 是否提示出发登机口地图
    @x(a = 39)
    private int isShowDeptGateMap;
    // 是否提示出发值机柜台地图
    @x(a = 40)
    private int isShowDeptCkiCounterMap;
    // 是否提示到达行李转盘地图
    @x(a = 41)
    private int isShowDestCarouselMap;
    // 是否落地，
    @x(a = 42)
    private Boolean landPos;
    // 到达行李出口
    @x(a = 43)
    private String destExit;
    // 出发T航站楼
    @x(a = 44)
    private String deptTerminal;
    // 到达T航站楼
    @x(a = 45)
    private String destTerminal;
    // 转盘号
    @x(a = 46)
    private String carousel;
    // 值机柜台
    @x(a = 47)
    private String ckiCounter;
    // 前序航班
    @x(a = 48)
    private String preFlightNo;
    // 前序航班状态
    @x(a = 49)
    private String preFlightStatus;
    // 前序航班状态描述
    @x(a = 54)
    private String preFlightStatusDesc;
    // 前序航班出发城市
    @x(a = 50)
    private String preDeptCity;
    // 前序航班出发延误时间
    @x(a = 52)
    private int preDeptDelayTime;
    /**
     * Arrival delay of the preceding flight, paired with preDeptDelayTime; both are ints that read
     * 0 when never set, so 0 cannot be told apart from missing data. The a values in this group
     * run 49, 54, 50, 52, 53, 51 against declaration order, so moving a field must keep its own a
     * value rather than renumbering by position.
     */
    @x(a = 53)
    private int preDestDelayTime;
    // 前序航班到达城市
    @x(a = 51)
    private String preDestCity;
    // 本次航班出发延误时间
    @x(a = 55)
    private int deptDelayTime;
    // 本次航班到达延误时间
    @x(a = 56)
    private int destDelayTime;
    // 目的地转降信息
    @x(a = 57)
    private String destAlternateTime;
    // 出发地转降信息
    @x(a = 58)
    private String deptAlternateTime;
    // 转降日期
    @x(a = 59)
    private String alternateDate;
    /**
     * Part of the diversion group with alternateDate, alternateTimeZone and alternateAirport (a =
     * 59 to 62); those three have getters that turn null into "".
     */
    @x(a = 60)
    private String alternateStatus;
    /**
     * Read through getAlternateTimeZone, which returns "" when the field is null.
     */
    @x(a = 61)
    private String alternateTimeZone;
    /**
     * Read through getAlternateAirport, which returns "" for null, so an empty result can mean
     * either an empty value or no value.
     */
    @x(a = 62)
    private String alternateAirport;
    // 始发地温度
    @x(a = 63)
    private String deptTemp;
    // 目的地温度
    @x(a = 64)
    private String destTemp;
    // 始发地天气
    @x(a = 65)
    private String deptWeather;
    // 目的地天气
    @x(a = 66)
    private String destWeather;
    // 承运航空公司
    @x(a = 67)
    private String hostAirline;
    // 承运航空公司
    @x(a = 68)
    private String hostFlightDesc;
    // 飞机注册号
    @x(a = 69)
    private String planeRegNo;
    // 飞机型号
    @x(a = 70)
    private String planeType;
    // 飞机机龄
    @x(a = 71)
    private String planeAge;
    // 剩余飞行距离
    @x(a = 72)
    private int flyDistance;
    // 已飞行里程
    @x(a = 73)
    private int currentFlyDistance;
    // 距离目的地
    @x(a = 74)
    private String distanceDesc;
    // 剩余飞行距离描述
    @x(a = 75)
    private String flyDistanceDesc;
    // 剩余飞行时间
    @x(a = 76)
    private int flyTime;
    // 已飞行时间
    @x(a = 77)
    private int currentFlyTime;
    // 距离着陆时间
    @x(a = 78)
    private String flyTimeDesc;
    // 飞行餐
    @x(a = 79)
    private String meal;
    // 飞行地图旁标题
    @x(a = 80)
    private String flyMapTitle;
    // 正点率
    @x(a = 81)
    private String punctualityRate;
    // 是否能订阅，false表示不能订阅，会出提示给用户
    @x(a = 82)
    private int canPredict = 1;
    // 不能订阅提示语
    @x(a = 83)
    private String unPredictDesc;
    // 订阅id
    @x(a = 84)
    private long subId;
    // 承运公司航班号
    @x(a = 85)
    private String hostNos;
    // 经停航班信息
    @x(a = 86)
    private Boolean isHaveFlightStop;
    /**
     * Stop list for the flight, next to the Boolean isHaveFlightStop (a = 86), which may be null.
     * The list getter replaces null with a fresh empty list, so an empty result can mean an empty
     * list or no list at all.
     */
    @x(a = 87)
    private List<FlightStopInfo> flightStopInfoList;
    // 起飞title，“计划起飞(北京时间)”
    @x(a = 88)
    private String etdOrAtdTitle;
    /**
     * Arrival counterpart of etdOrAtdTitle; the four title and value fields a = 88 to 91 are
     * returned by their getters as stored, so any of them may be null.
     */
    @x(a = 89)
    private String etaOrAtaTitle;
    /**
     * Departure time value shown under etdOrAtdTitle; it is stored separately and not computed
     * from etd or atd in this class.
     */
    @x(a = 90)
    private String etdOrAtd;
    /**
     * Arrival time value shown under etaOrAtaTitle; like etdOrAtd it is set independently and
     * never derived from eta or ata here.
     */
    @x(a = 91)
    private String etaOrAta;
    // 正在飞行中，
    @x(a = 92)
    private int alreadyFlying = 0;
    /**
     * Returned by getWifi as stored, with no "" default.
     */
    @x(a = 93)
    private String wifi;
    // 航班起飞时间进度文案
    @x(a = 94)
    private String flightInfoTime;
    // 航班起飞时间进度标题
    @x(a = 95)
    private String flightInfoTitle;
    // 到达转盘详细
    @x(a = 96)
    private String destLandPosDesc;
    // 分享信息
    @x(a = 97)
    private ShareInfo shareInfo;

    /**
     * The getter and setter pass the list reference straight through, so a caller that edits the
     * returned list edits this bean's list.
     */
    @x(a = 98)
    private List<S2cContactInfo> contactInfoList;

    /**
     * Returned as stored by getNextDayDesc, possibly null.
     */
    @x(a = 99)
    private String nextDayDesc;

    // 出发机场名
    @x(a = 100)
    private String deptAirportDesc;

    // 到达机场名
    @x(a = 101)
    private String destAirportDesc;

    // 飞机状态文描
    @x(a = 102)
    private String etdDesc;

    // 是否严显示卡片
    @x(a = 103)
    private Boolean preFlightShowFlag;

    // 航路
    @x(a = 104)
    private S2cFlightRouteBean flightRoute;

    // 飞机图片
    @x(a = 105)
    private String planImg;

    // 具体的 卡片
    @x(a = 106)
    private List<S2cFlightStatusMoreCardInfo> moreCardInfos;

    /**
     * 始发后天气预报图片url地址
     */
    @x(a = 107)
    private String meteorogramPicUrl;

    /**
     * 渲染静图的边沿经纬度详情
     */
    @x(a = 108)
    private ArrayList<S2cLatLng> imageBounds;

    // 状态描述
    @x(a = 109)
    private String statusDescription;
    // 状态列表
    @x(a = 110)
    private ArrayList<SubStatusTip> statusBox;
    //状态文案颜色
    @x(a = 111)
    private String statusDescriptionColor;
    //登机口浮层上边
    @x(a = 112)
    private String deptTeminalGateDesc;
    // 登机口浮层下边
    @x(a = 113)
    private String gateWalkingTimeDesc;

    /**
     * A separate field from destLandPosDesc (a = 96). Each has its own getter and setter, so
     * setting one leaves the other unchanged.
     */
    @x(a = 114)
    private String destLandPosDescription;
    /**
     * Departure counterpart of destLandPosDescription, with its own getter and setter.
     */
    @x(a = 115)
    private String deptLandPosDescription;
    // 出发窗口时区
    @x(a = 116)
    private FlightTimeWindow deptWindows;
    // 到达窗口时区
    @x(a = 117)
    private FlightTimeWindow destWindows;

    @x(a = 118)
    private String maskDesc;
    /**
     * Track points of the part of the route still to fly, typed as S2cFlightRoute.GisBean like
     * realGis. Getter and setter share the ArrayList itself, so changes by a caller show up in
     * this bean.
     */
    @x(a = 119)
    private ArrayList<S2cFlightRoute.GisBean> futureGis;
    /**
     * Already-flown track points. Held in its own list, independent of futureGis, and nothing here
     * joins or orders the two.
     */
    @x(a = 120)
    private ArrayList<S2cFlightRoute.GisBean> realGis;
    @x(a = 121)
    private String onnSlideEndEst;
    // 跳转参数
    @x(a = 122)
    private JumpParamsPb jumpParams;
    // 值机口关闭时间
    @x(a = 123)
    private String CkiCloseTimeEstPek;
    // 登机口打开时间
    @x(a = 124)
    private String boardingOpenTimeEst;
    // etd 描述
    @x(a = 125)
    private String etdDescription;

    /**
     * Primitive boolean, so it reads false until setIsShowDate stores true. Its a value jumps to
     * 150 after the 125 used by etdDescription.
     */
    @x(a = 150)
    private boolean isShowDate;

    /**
     * Returns the field as stored, possibly null; this class has no setter for it.
     */
    public String getStatusDescription() {
        return statusDescription;
    }

    /**
     * Colour text for statusDescription, returned unchanged; the format is not checked here.
     */
    public String getStatusDescriptionColor() {
        return statusDescriptionColor;
    }

    /**
     * Returns the list of SubStatusTip entries itself, or null when none was stored.
     */
    public ArrayList<SubStatusTip> getStatusBox() {
        return statusBox;
    }

    /**
     * Returns the stored list reference, so changes made through it change this bean;
     * setMoreCardInfos replaces the reference.
     */
    public List<S2cFlightStatusMoreCardInfo> getMoreCardInfos() {
        return moreCardInfos;
    }

    /**
     * The field name starts with a capital C, unlike the getter's property spelling, so code that
     * reads the field by name must use CkiCloseTimeEstPek.
     */
    public String getCkiCloseTimeEstPek() {
        return CkiCloseTimeEstPek;
    }

    /**
     * Works without "this." only because the parameter differs from the field in the case of its
     * first letter and Java names are case-sensitive; renaming the parameter to CkiCloseTimeEstPek
     * would make the line assign the parameter to itself.
     */
    public void setCkiCloseTimeEstPek(String ckiCloseTimeEstPek) {
        CkiCloseTimeEstPek = ckiCloseTimeEstPek;
    }

    public String getBoardingOpenTimeEst() {
        return boardingOpenTimeEst;
    }

    public void setBoardingOpenTimeEst(String boardingOpenTimeEst) {
        this.boardingOpenTimeEst = boardingOpenTimeEst;
    }

    public void setMoreCardInfos(List<S2cFlightStatusMoreCardInfo> moreCardInfos) {
        this.moreCardInfos = moreCardInfos;
    }

    public boolean isPreFlightShowFlag() {
        // Reads the stored Boolean; if the field is still null this returns false.
        return Boolean.TRUE.equals(preFlightShowFlag);
    }

    /**
     * Takes a primitive that is autoboxed on assignment, so after any call the field is never null
     * again; only a bean that never had this setter called takes the null path in
     * isPreFlightShowFlag.
     */
    public void setPreFlightShowFlag(boolean preFlightShowFlag) {
        this.preFlightShowFlag = preFlightShowFlag;
    }

    /**
     * Returns the route bean as stored, possibly null, with no empty default.
     */
    public S2cFlightRouteBean getFlightRoute() {
        return flightRoute;
    }

    public void setFlightRoute(S2cFlightRouteBean flightRoute) {
        this.flightRoute = flightRoute;
    }

    /**
     * Returns deptAirportDesc as stored; the separate deptAirportName getter covers the code-style
     * name and returns "" for null.
     */
    public String getDeptAirportDesc() {
        return deptAirportDesc;
    }

    public void setDeptAirportDesc(String deptAirportDesc) {
        this.deptAirportDesc = deptAirportDesc;
    }

    public String getDestAirportDesc() {
        return destAirportDesc;
    }

    public void setDestAirportDesc(String destAirportDesc) {
        this.destAirportDesc = destAirportDesc;
    }

    /**
     * Returns "" when the field is null, so callers can call String methods without a null check;
     * for example, on a fresh bean getFlightStatus().isEmpty() is true. The same rule holds for
     * the other String getters written with this ternary, but not for getters such as getMsgUrl or
     * getEtdDesc that return the field unchanged.
     */
    public String getFlightStatus() {
        return flightStatus != null ? flightStatus : "";
    }

    /**
     * Accepts null and stores it; getFlightStatus then reports "".
     */
    public void setFlightStatus(String flightStatus) {
        this.flightStatus = flightStatus;
    }

    /**
     * Same null-to-"" rule as getFlightStatus, applied to the sub-status.
     */
    public String getFlightSubStatus() {
        return flightSubStatus != null ? flightSubStatus : "";
    }

    public void setFlightSubStatus(String flightSubStatus) {
        this.flightSubStatus = flightSubStatus;
    }

    public String getMsgTitle() {
        return msgTitle != null ? msgTitle : "";
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent != null ? msgContent : "";
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    /**
     * Returns the list unchanged, possibly null. hintTitle and hintContent are independent lists,
     * and nothing here keeps their sizes equal.
     */
    public List<String> getHintTitle() {
        return hintTitle;
    }

    public void setHintTitle(List<String> hintTitle) {
        this.hintTitle = hintTitle;
    }

    /**
     * Returns the content list as stored; a caller pairing it with getHintTitle by index must
     * check both sizes itself.
     */
    public List<String> getHintContent() {
        return hintContent;
    }

    public void setHintContent(List<String> hintContent) {
        this.hintContent = hintContent;
    }


    /**
     * A double that reads 0.0 when never set.
     */
    public double getFlyRatio() {
        return flyRatio;
    }

    /**
     * Stores any double, including negative values, because no range is enforced here.
     */
    public void setFlyRatio(double flyRatio) {
        this.flyRatio = flyRatio;
    }

    public String getDeptCity() {
        return deptCity != null ? deptCity : "";
    }

    public void setDeptCity(String deptCity) {
        this.deptCity = deptCity;
    }

    public String getDestCity() {
        return destCity != null ? destCity : "";
    }

    public void setDestCity(String destCity) {
        this.destCity = destCity;
    }

    public String getDeptCityCode() {
        return deptCityCode != null ? deptCityCode : "";
    }

    public void setDeptCityCode(String deptCityCode) {
        this.deptCityCode = deptCityCode;
    }

    public String getDestCityCode() {
        return destCityCode != null ? destCityCode : "";
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    /**
     * The field comment says this holds a three-letter code. The getter returns "" for null, while
     * the readable name is kept separately in deptAirportDesc.
     */
    public String getDeptAirportName() {
        return deptAirportName != null ? deptAirportName : "";
    }

    public void setDeptAirportName(String deptAirportName) {
        this.deptAirportName = deptAirportName;
    }

    public String getDestAirportName() {
        return destAirportName != null ? destAirportName : "";
    }

    public void setDestAirportName(String destAirportName) {
        this.destAirportName = destAirportName;
    }

    public String getFlightNo() {
        return flightNo != null ? flightNo : "";
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getAirlineName() {
        return airlineName != null ? airlineName : "";
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    /**
     * Scheduled departure as text; "" when unset. No parsing or time-zone conversion happens in
     * this class.
     */
    public String getStd() {
        return std != null ? std : "";
    }

    public void setStd(String std) {
        this.std = std;
    }

    public String getSta() {
        return sta != null ? sta : "";
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public String getDeptFlightDate() {
        return deptFlightDate != null ? deptFlightDate : "";
    }

    public void setDeptFlightDate(String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }

    public String getDestFlightDate() {
        return destFlightDate != null ? destFlightDate : "";
    }

    public void setDestFlightDate(String destFlightDate) {
        this.destFlightDate = destFlightDate;
    }

    /**
     * Actual departure date, kept apart from deptFlightDate and estimateDeptDate; no getter here
     * chooses between them.
     */
    public String getActualDeptDate() {
        return actualDeptDate != null ? actualDeptDate : "";
    }

    public void setActualDeptDate(String actualDeptDate) {
        this.actualDeptDate = actualDeptDate;
    }

    public String getActualDestDate() {
        return actualDestDate != null ? actualDestDate : "";
    }

    public void setActualDestDate(String actualDestDate) {
        this.actualDestDate = actualDestDate;
    }

    public String getEstimateDeptDate() {
        return estimateDeptDate != null ? estimateDeptDate : "";
    }

    public void setEstimateDeptDate(String estimateDeptDate) {
        this.estimateDeptDate = estimateDeptDate;
    }

    public String getEstimateDestDate() {
        return estimateDestDate != null ? estimateDestDate : "";
    }

    public void setEstimateDestDate(String estimateDestDate) {
        this.estimateDestDate = estimateDestDate;
    }

    /**
     * Zone kept as text next to the times, and never applied to them in this class.
     */
    public String getDeptTimeZone() {
        return deptTimeZone != null ? deptTimeZone : "";
    }

    public void setDeptTimeZone(String deptTimeZone) {
        this.deptTimeZone = deptTimeZone;
    }

    public String getDestTimeZone() {
        return destTimeZone != null ? destTimeZone : "";
    }

    public void setDestTimeZone(String destTimeZone) {
        this.destTimeZone = destTimeZone;
    }

    /**
     * etd, eta, atd and ata are independent strings. No method here chooses between estimated and
     * actual; the combined etdOrAtd and etaOrAta fields are stored separately, not derived from
     * these.
     */
    public String getEtd() {
        return etd != null ? etd : "";
    }

    public void setEtd(String etd) {
        this.etd = etd;
    }

    public String getEta() {
        return eta != null ? eta : "";
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    /**
     * Actual departure time, "" until set, and never filled from etd.
     */
    public String getAtd() {
        return atd != null ? atd : "";
    }

    public void setAtd(String atd) {
        this.atd = atd;
    }

    public String getAta() {
        return ata != null ? ata : "";
    }

    public void setAta(String ata) {
        this.ata = ata;
    }

    /**
     * Returns etdDesc (a = 102) as stored, possibly null; it is a different field from
     * etdDescription (a = 125).
     */
    public String getEtdDesc() {
        return etdDesc;
    }

    public void setEtdDesc(String etdDesc) {
        this.etdDesc = etdDesc;
    }

    public String getDeptGate() {
        return deptGate != null ? deptGate : "";
    }

    public void setDeptGate(String deptGate) {
        this.deptGate = deptGate;
    }

    /**
     * An int rather than a boolean, so callers compare the number themselves; an unset field reads
     * 0. The same holds for the counter and carousel map flags below.
     */
    public int getIsShowDeptGateMap() {
        return isShowDeptGateMap;
    }

    public void setIsShowDeptGateMap(int isShowDeptGateMap) {
        this.isShowDeptGateMap = isShowDeptGateMap;
    }

    public int getIsShowDeptCkiCounterMap() {
        return isShowDeptCkiCounterMap;
    }

    public void setIsShowDeptCkiCounterMap(int isShowDeptCkiCounterMap) {
        this.isShowDeptCkiCounterMap = isShowDeptCkiCounterMap;
    }

    public int getIsShowDestCarouselMap() {
        return isShowDestCarouselMap;
    }

    public void setIsShowDestCarouselMap(int isShowDestCarouselMap) {
        this.isShowDestCarouselMap = isShowDestCarouselMap;
    }

    /**
     * Returns the boxed Boolean unchanged, so it can be null; unboxing it directly throws
     * NullPointerException, whereas Boolean.TRUE.equals(getLandPos()) treats null as false.
     */
    public Boolean getLandPos() {
        return landPos;
    }

    public void setLandPos(Boolean landPos) {
        this.landPos = landPos;
    }

    /**
     * Returns destLandPosDesc as stored, without the "" default its neighbours use.
     */
    public String getDestLandPosDesc() {
        return destLandPosDesc;
    }

    public void setDestLandPosDesc(String destLandPosDesc) {
        this.destLandPosDesc = destLandPosDesc;
    }

    public String getDestExit() {
        return destExit != null ? destExit : "";
    }

    public void setDestExit(String destExit) {
        this.destExit = destExit;
    }

    public String getDeptTerminal() {
        return deptTerminal != null ? deptTerminal : "";
    }

    public void setDeptTerminal(String deptTerminal) {
        this.deptTerminal = deptTerminal;
    }

    public String getDestTerminal() {
        return destTerminal != null ? destTerminal : "";
    }

    public void setDestTerminal(String destTerminal) {
        this.destTerminal = destTerminal;
    }

    public String getCarousel() {
        return carousel != null ? carousel : "";
    }

    public void setCarousel(String carousel) {
        this.carousel = carousel;
    }

    public String getCkiCounter() {
        return ckiCounter != null ? ckiCounter : "";
    }

    public void setCkiCounter(String ckiCounter) {
        this.ckiCounter = ckiCounter;
    }

    /**
     * The preceding-flight getters from here to getPreDestCity all return "" for null, while the
     * two delay getters below return plain ints.
     */
    public String getPreFlightNo() {
        return preFlightNo != null ? preFlightNo : "";
    }

    public void setPreFlightNo(String preFlightNo) {
        this.preFlightNo = preFlightNo;
    }

    public String getPreFlightStatus() {
        return preFlightStatus != null ? preFlightStatus : "";
    }

    public void setPreFlightStatus(String preFlightStatus) {
        this.preFlightStatus = preFlightStatus;
    }

    public String getPreFlightStatusDesc() {
        return preFlightStatusDesc != null ? preFlightStatusDesc : "";
    }

    public void setPreFlightStatusDesc(String preFlightStatusDesc) {
        this.preFlightStatusDesc = preFlightStatusDesc;
    }

    public String getPreDeptCity() {
        return preDeptCity != null ? preDeptCity : "";
    }

    public void setPreDeptCity(String preDeptCity) {
        this.preDeptCity = preDeptCity;
    }

    public String getPreDestCity() {
        return preDestCity != null ? preDestCity : "";
    }

    public void setPreDestCity(String preDestCity) {
        this.preDestCity = preDestCity;
    }

    /**
     * int that reads 0 when unset; this class fixes no unit for it.
     */
    public int getPreDeptDelayTime() {
        return preDeptDelayTime;
    }

    public void setPreDeptDelayTime(int preDeptDelayTime) {
        this.preDeptDelayTime = preDeptDelayTime;
    }

    public int getPreDestDelayTime() {
        return preDestDelayTime;
    }

    public void setPreDestDelayTime(int preDestDelayTime) {
        this.preDestDelayTime = preDestDelayTime;
    }

    /**
     * Delay of this flight at departure, kept apart from the preceding-flight delays above; both
     * read 0 when unset.
     */
    public int getDeptDelayTime() {
        return deptDelayTime;
    }

    public void setDeptDelayTime(int deptDelayTime) {
        this.deptDelayTime = deptDelayTime;
    }

    public int getDestDelayTime() {
        return destDelayTime;
    }

    public void setDestDelayTime(int destDelayTime) {
        this.destDelayTime = destDelayTime;
    }

    /**
     * Diversion time text at the destination, "" when unset.
     */
    public String getDestAlternateTime() {
        return destAlternateTime != null ? destAlternateTime : "";
    }

    public void setDestAlternateTime(String destAlternateTime) {
        this.destAlternateTime = destAlternateTime;
    }

    public String getDeptAlternateTime() {
        return deptAlternateTime != null ? deptAlternateTime : "";
    }

    public void setDeptAlternateTime(String deptAlternateTime) {
        this.deptAlternateTime = deptAlternateTime;
    }

    public String getAlternateTimeZone() {
        return alternateTimeZone != null ? alternateTimeZone : "";
    }

    public void setAlternateTimeZone(String alternateTimeZone) {
        this.alternateTimeZone = alternateTimeZone;
    }

    public String getAlternateDate() {
        return alternateDate != null ? alternateDate : "";
    }

    public void setAlternateDate(String alternateDate) {
        this.alternateDate = alternateDate;
    }

    public String getAlternateAirport() {
        return alternateAirport != null ? alternateAirport : "";
    }

    public void setAlternateAirport(String alternateAirport) {
        this.alternateAirport = alternateAirport;
    }

    public String getDeptTemp() {
        return deptTemp != null ? deptTemp : "";
    }

    public void setDeptTemp(String deptTemp) {
        this.deptTemp = deptTemp;
    }

    public String getDestTemp() {
        return destTemp != null ? destTemp : "";
    }

    public void setDestTemp(String destTemp) {
        this.destTemp = destTemp;
    }

    public String getDeptWeather() {
        return deptWeather != null ? deptWeather : "";
    }

    public void setDeptWeather(String deptWeather) {
        this.deptWeather = deptWeather;
    }

    public String getDestWeather() {
        return destWeather != null ? destWeather : "";
    }

    public void setDestWeather(String destWeather) {
        this.destWeather = destWeather;
    }


    /**
     * Operating airline as text, "" when null; the related hostFlightDesc getter below returns
     * null as is.
     */
    public String getHostAirline() {
        return hostAirline != null ? hostAirline : "";
    }

    public void setHostAirline(String hostAirline) {
        this.hostAirline = hostAirline;
    }

    public String getPlaneRegNo() {
        return planeRegNo != null ? planeRegNo : "";
    }

    public void setPlaneRegNo(String planeRegNo) {
        this.planeRegNo = planeRegNo;
    }

    public String getPlaneType() {
        return planeType != null ? planeType : "";
    }

    public void setPlaneType(String planeType) {
        this.planeType = planeType;
    }

    public String getPlaneAge() {
        return planeAge != null ? planeAge : "";
    }

    public void setPlaneAge(String planeAge) {
        this.planeAge = planeAge;
    }

    /**
     * Returns the image value as stored, possibly null.
     */
    public String getPlanImg() {
        return planImg;
    }

    public void setPlanImg(String planImg) {
        this.planImg = planImg;
    }

    /**
     * Remaining distance as an int, 0 when unset; the already-flown figure is a separate field and
     * is not subtracted here.
     */
    public int getFlyDistance() {
        return flyDistance;
    }

    public void setFlyDistance(int flyDistance) {
        this.flyDistance = flyDistance;
    }

    /**
     * Returns "" for null, unlike getFlyDistanceDesc, which returns its field unchanged.
     */
    public String getDistanceDesc() {
        return distanceDesc != null ? distanceDesc : "";
    }

    public void setDistanceDesc(String distanceDesc) {
        this.distanceDesc = distanceDesc;
    }

    /**
     * Remaining time as an int, 0 when unset, and not computed from flyRatio or distance.
     */
    public int getFlyTime() {
        return flyTime;
    }

    public void setFlyTime(int flyTime) {
        this.flyTime = flyTime;
    }

    public String getFlyTimeDesc() {
        return flyTimeDesc != null ? flyTimeDesc : "";
    }

    public void setFlyTimeDesc(String flyTimeDesc) {
        this.flyTimeDesc = flyTimeDesc;
    }

    public String getMeal() {
        return meal != null ? meal : "";
    }

    public void setMeal(String meal) {
        this.meal = meal;
    }

    public String getFlyMapTitle() {
        return flyMapTitle != null ? flyMapTitle : "";
    }

    public void setFlyMapTitle(String flyMapTitle) {
        this.flyMapTitle = flyMapTitle;
    }

    public String getAirlineCode() {
        return airlineCode != null ? airlineCode : "";
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    /**
     * Returns the URL unchanged, possibly null, with no "" default.
     */
    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public String getEtdOrAtdTitle() {
        return etdOrAtdTitle;
    }

    public void setEtdOrAtdTitle(String etdOrAtdTitle) {
        this.etdOrAtdTitle = etdOrAtdTitle;
    }

    public String getEtaOrAtaTitle() {
        return etaOrAtaTitle;
    }

    public void setEtaOrAtaTitle(String etaOrAtaTitle) {
        this.etaOrAtaTitle = etaOrAtaTitle;
    }

    public String getEtdOrAtd() {
        return etdOrAtd;
    }

    public void setEtdOrAtd(String etdOrAtd) {
        this.etdOrAtd = etdOrAtd;
    }

    public String getEtaOrAta() {
        return etaOrAta;
    }

    public void setEtaOrAta(String etaOrAta) {
        this.etaOrAta = etaOrAta;
    }

    /**
     * Has no setter in this class and returns the field as stored, possibly null.
     */
    public String getFlyDistanceDesc() {
        return flyDistanceDesc;
    }

    /**
     * No setter exists here; the field is initialised to 0.
     */
    public int getAlreadyFlying() {
        return alreadyFlying;
    }

    /**
     * When the field is null this builds a new empty list on each call and does not store it. For
     * example, two calls return two distinct empty lists, and adding an item to the first leaves
     * the second empty and the field still null. To keep items, build a list and pass it to
     * setFlightStopInfoList.
     */
    public List<FlightStopInfo> getFlightStopInfoList() {
        return flightStopInfoList == null ? new ArrayList<FlightStopInfo>() : flightStopInfoList;
    }

    /**
     * Stores the reference as given, null included; once a list is stored, the getter returns that
     * same list.
     */
    public void setFlightStopInfoList(List<FlightStopInfo> flightStopInfoList) {
        this.flightStopInfoList = flightStopInfoList;
    }

    /**
     * Reads the primitive isShowDate field, false by default.
     */
    public boolean isShowDate() {
        return isShowDate;
    }

    public void setIsShowDate(boolean isShowDate) {
        this.isShowDate = isShowDate;
    }

    /**
     * The field starts at 1, unlike the other int flags here, which start at 0, so a bean that
     * never set it does not read 0.
     */
    public int getCanPredict() {
        return canPredict;
    }

    public void setCanPredict(int canPredict) {
        this.canPredict = canPredict;
    }

    public String getHostFlightDesc() {
        return hostFlightDesc;
    }

    public void setHostFlightDesc(String hostFlightDesc) {
        this.hostFlightDesc = hostFlightDesc;
    }

    /**
     * long that reads 0 when never set.
     */
    public long getSubId() {
        return subId;
    }

    public void setSubId(long subId) {
        this.subId = subId;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public String getFlightInfoTitle() {
        return flightInfoTitle;
    }

    public void setFlightInfoTitle(String flightInfoTitle) {
        this.flightInfoTitle = flightInfoTitle;
    }

    public String getFlightInfoTime() {
        return flightInfoTime;
    }

    public void setFlightInfoTime(String flightInfoTime) {
        this.flightInfoTime = flightInfoTime;
    }

    public List<S2cContactInfo> getContactInfoList() {
        return contactInfoList;
    }

    public void setContactInfoList(List<S2cContactInfo> contactInfoList) {
        this.contactInfoList = contactInfoList;
    }

    /**
     * Returns the share data as stored, possibly null; this class has no setter for it.
     */
    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getNextDayDesc() {
        return nextDayDesc;
    }

    public void setNextDayDesc(String nextDayDesc) {
        this.nextDayDesc = nextDayDesc;
    }

    public String getGateWalkingTimeDesc() {
        return gateWalkingTimeDesc;
    }

    public void setGateWalkingTimeDesc(String gateWalkingTimeDesc) {
        this.gateWalkingTimeDesc = gateWalkingTimeDesc;
    }

    public String getDeptTeminalGateDesc() {
        return deptTeminalGateDesc;
    }

    public void setDeptTeminalGateDesc(String deptTeminalGateDesc) {
        this.deptTeminalGateDesc = deptTeminalGateDesc;
    }

    public String getDeptLandPosDescription() {
        return deptLandPosDescription;
    }

    public void setDeptLandPosDescription(String deptLandPosDescription) {
        this.deptLandPosDescription = deptLandPosDescription;
    }

    public String getDestLandPosDescription() {
        return destLandPosDescription;
    }

    public void setDestLandPosDescription(String destLandPosDescription) {
        this.destLandPosDescription = destLandPosDescription;
    }

    /**
     * Returns the departure window object as stored, possibly null.
     */
    public FlightTimeWindow getDeptWindows() {
        return deptWindows;
    }

    public void setDeptWindows(FlightTimeWindow deptWindows) {
        this.deptWindows = deptWindows;
    }

    public FlightTimeWindow getDestWindows() {
        return destWindows;
    }

    public void setDestWindows(FlightTimeWindow destWindows) {
        this.destWindows = destWindows;
    }

    /**
     * 未飞行轨迹
     */
    public ArrayList<S2cFlightRoute.GisBean> getFutureGis() {
        return futureGis;
    }

    public void setFutureGis(ArrayList<S2cFlightRoute.GisBean> futureGis) {
        this.futureGis = futureGis;
    }

    /**
     * 已飞行轨迹
     */
    public ArrayList<S2cFlightRoute.GisBean> getRealGis() {
        return realGis;
    }

    public void setRealGis(ArrayList<S2cFlightRoute.GisBean> realGis) {
        this.realGis = realGis;
    }

    /**
     * Returns the jump parameter object as given to the setter, possibly null.
     */
    public JumpParamsPb getJumpParams() {
        return jumpParams;
    }

    public void setJumpParams(JumpParamsPb jumpParams) {
        this.jumpParams = jumpParams;
    }

    /**
     * 始发后天气预报图片url地址
     */
    public String getMeteorogramPicUrl() {
        return meteorogramPicUrl;
    }

    /**
     * Returns the boundary list itself, or null; this class has no setter for it.
     */
    public ArrayList<S2cLatLng> getImageBounds() {
        return imageBounds;
    }

    public static class ShareInfo implements S2cParamInf {

        /**
         * Public and unchecked, so it may be null or empty when read.
         */
        public String flightNo;
        // yyyy-MM-dd
        public String deptFlightDate;

        /**
         * Status text copied by the caller; not linked to the outer flightStatus field.
         */
        public String flightStatus;
        // 计划起飞
        public String std;
        // 计划到达
        public String sta;

        /**
         * Link for sharing, also named in FlightShareInfo; the two are held separately.
         */
        public String sharedUrl;

    }

    /**
     * One entry of the statusBox list: three public Strings tagged a = 1 to 3, with no accessors
     * and no null defaults.
     */
    public static class SubStatusTip implements S2cParamInf {
        @x(a = 1)
        public String title;
        @x(a = 2)
        public String content;
        @x(a = 3)
        public String unit;

    }

    /**
     * Named time window used for both deptWindows and destWindows. Its fields are package-private,
     * so code outside this package reaches them only through the accessors.
     */
    public static class FlightTimeWindow implements S2cParamInf {
        @x(a = 1)
        String windowName;
        /**
         * List of per-city times, returned and stored by reference with no empty default.
         */
        @x(a = 2)
        List<TimeWindowBean> internationalTimeZones;

        /**
         * Returns the list itself, so edits by a caller change this window.
         */
        public List<TimeWindowBean> getInternationalTimeZones() {
            return internationalTimeZones;
        }

        public void setInternationalTimeZones(List<TimeWindowBean> internationalTimeZones) {
            this.internationalTimeZones = internationalTimeZones;
        }

        public String getWindowName() {
            return windowName;
        }

        public void setWindowName(String windowName) {
            this.windowName = windowName;
        }
    }
    /**
     * One city's date and time inside a FlightTimeWindow. Its a values start at 3 rather than 1,
     * unlike the other nested types.
     */
    public static class TimeWindowBean implements S2cParamInf {
        @x(a = 3)
        String cityName;
        @x(a = 4)
        String date;
        @x(a = 5)
        String time;

        /**
         * Time text returned as stored; date and time are kept apart and never combined here.
         */
        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Date text returned unchanged, possibly null.
         */
        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * City name as stored, possibly null.
         */
        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

}
