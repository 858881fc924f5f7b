/*
 * Holds one flight itinerary record as a flat bean: identifiers, flight and airport details,
 * fares, baggage, check-in and boarding flags, time-zone strings, refund texts and display state.
 * Unlike the protostuff messages beside it, it has no @Tag fields and relies on Java serialization
 * with a fixed serialVersionUID. Most String fields start as "" so their getters return non-null
 * until a setter is given null, while a group declared without an initializer starts as null.
 * Every accessor is a plain get or set with no validation or derived value.
 */
package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

public class S2cTravelSub implements Serializable {

    /**
     * Java serialization compares this value when reading stored or sent instances; changing it
     * makes earlier serialized data fail to load, while adding fields with it unchanged still
     * reads older data, with the new fields at their defaults.
     */
    private static final long serialVersionUID = 4723363092420907413L;

    /**
     * Initialized to "" so callers can use the getter without a null check unless null is set
     * explicitly; the same holds for every String below declared with = "".
     */
    private String pflyname = "";// 航空公司名称

    /**
     * pid, puserid and ptrid are longs defaulting to 0, so 0 is what a record reads before any id
     * is set.
     */
    private long pid;// 行程id

    private long puserid;// 用户id

    private long ptrid;

    /**
     * pacttype holds a numeric source and pactname a text one, and datasource further down is a
     * third, separate field; nothing here keeps the three consistent.
     */
    private int pacttype; // 行程来源

    private String pactname = "";// 行程来源名称

    private String ptkstatus = "";// 机票状态

    private String pflynum = "";// 航班号

    private String pflybegterm = "";// 起飞航站楼

    private String pflydate = "";// 飞机日期

    private String pflybegtime = "";// 起飞时间

    private String pflyendtime = "";// 到达时间

    private String pflytype = "";// 机型

    private String pflyendterm = "";// 到达航站楼

    private String pflytotaltime = "";// 飞行总时间

    private String pflyfood = "";// 机上餐食

    private String pflystop = "";// 经停

    private String pflykilo = "";// 航行公里数

    private String pflytknum = "";// 机票号

    /**
     * pstarttime and pendtime are longs whose unit this class does not fix; they are independent
     * of the pflybegtime and pflyendtime Strings.
     */
    private long pstarttime;// 航班开始时间

    private long pendtime;// 航班结束时间

    /**
     * pisvisiable is a long while visible at the end is an int; they are separate fields, and a
     * setter on one does not touch the other.
     */
    private long pisvisiable;// 是否可见

    /**
     * punifytime has no initializer and starts at 0; it is tied to punifyuuid by name only.
     */
    private long punifytime;

    private String punifyuuid = "";// 行程主标识id

    private String pbegcity = "";// 出发机场名称

    private String pbegaddress = "";// 出发机场地点

    private String pendcity = "";// 到达机场名称

    private String pendaddress = "";// 到达机场地点

    private String pcontact = "";// 联系人

    private String ptel = "";// 电话号码

    private long pcreatetime;// 创建时间

    private long pmodifytime;// 修改时间

    private String pnotice = "";

    /**
     * An int flag starting at 0; the class stores whatever value is set and does not restrict it
     * to 0 or 1.
     */
    private int pisautoimp;// 是否自动导入

    /**
     * The fare and the two fees are Strings, so a total needs parsing and must handle "" for
     * values never set.
     */
    private String pticketfare = "";// 票面价

    private String pfueltax = "";// 燃油费

    private String pacfee = "";// 机建费

    private String pboardinggatenum = "";// 登机口

    private String pseatnum = "";// 座位号

    /**
     * pbaggagepiece is a String while baggagepieceallow below is an int count; both exist side by
     * side and are set independently.
     */
    private String pbaggagepiece = "";// 免费托运行李

    private String pbaggageweight = "";// 公斤

    private String pbaggageallowance = "";// 手提行李

    /**
     * psametripnum, pmobcheckin2 and pcheckinavail2 are ints starting at 0; the class gives their
     * values no meaning beyond what callers assign.
     */
    private int psametripnum;// 关联multi航班

    private int pmobcheckin2;// 航空公司是否支持在线值机

    private int pcheckinavail2;// 是否可值机

    private String pcabin = "";// 舱位信息

    /**
     * pcabinchn has no initializer, so unlike pcabin it reads null until set.
     */
    private String pcabinchn;// 舱位信息 中文

    private String templateService = "";

    /**
     * The four Tz fields and destFlightDate start as null, not "", so callers must check for null
     * before use.
     */
    private String deptDateTz;// 时区-起飞日期

    private String deptTimeTz;// 时区-起飞时间

    private String destDateTz;// 时区-到达日期

    private String destTimeTz;// 时区-到达时间

    private String destFlightDate;// 到达日期

    /**
     * flyKilo is separate from pflykilo above; both are String distances, and each has its own
     * setter.
     */
    private String flyKilo;// 飞行距离

    private String pcoupon = "";// 票联号

    /**
     * statInfo through notvalidafter default to "" and get no format checks; notvalidafter is kept
     * as text, not as a parsed date.
     */
    private String statInfo = "";

    private String airline = "";

    private String bdTime = "";

    private String bdNum = "";

    private String notvalidafter = "";

    /**
     * The refund and dialog texts from here on start as null, so a display that reads them must
     * handle null.
     */
    private String refundTitle;//退票入口引导

    private String refundUrl ;//退票入口url

    /**
     * canRefund is an int starting at 0 and refundSwitch a boolean starting at false; they are
     * separate, and reading one says nothing about the other.
     */
    private int canRefund;//退订接口是否可用

    private String refundDesc;//app提示banner文案

    private boolean refundSwitch;//退票开关

    private String dialogTitle;//弹框标题

    private String dialogDesc;//弹框描述

    /**
     * datasource starts as null, unlike pactname, which starts as "".
     */
    private String datasource;//行程来源


    /**
     * Starts at 0, so a record with no allowance set and one set to 0 read the same.
     */
    private int baggagepieceallow;// 免费托运行李件数

    /**
     * boardingPassFlag is an int while isEboardingPassSupport below is a String; neither is
     * derived from the other, and pckirules between them starts as null.
     */
    private int boardingPassFlag;// 行程卡是否显示登机牌

    private String pckirules;// 值机规则

    private String isEboardingPassSupport;// 是否支持电子登机牌

    /**
     * location starts at 0, so 0 cannot be told apart from a value never set.
     */
    private int location;//位置

    /**
     * visible has no initializer and starts at 0; getVisible and setVisible are its only accessors
     * here.
     */
    private int visible;

    /**
     * Static accessor that returns the constant above; it reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getBaggagepieceallow() {
        return baggagepieceallow;
    }

    public void setBaggagepieceallow(int baggagepieceallow) {
        this.baggagepieceallow = baggagepieceallow;
    }

    public String getFlyKilo() {
        return flyKilo;
    }

    public void setFlyKilo(String flyKilo) {
        this.flyKilo = flyKilo;
    }

    public String getRefundTitle() {
        return refundTitle;
    }

    public void setRefundTitle(String refundTitle) {
        this.refundTitle = refundTitle;
    }

    public String getRefundUrl() {
        return refundUrl;
    }

    public void setRefundUrl(String refundUrl) {
        this.refundUrl = refundUrl;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getStatInfo() {
        return statInfo;
    }

    public void setStatInfo(String statInfo) {
        this.statInfo = statInfo;
    }

    public String getNotvalidafter() {
        return notvalidafter;
    }

    public void setNotvalidafter(String notvalidafter) {
        this.notvalidafter = notvalidafter;
    }

    public int getPmobcheckin2() {
        return pmobcheckin2;
    }

    public void setPmobcheckin2(int pmobcheckin2) {
        this.pmobcheckin2 = pmobcheckin2;
    }

    public int getPcheckinavail2() {
        return pcheckinavail2;
    }

    public void setPcheckinavail2(int pcheckinavail2) {
        this.pcheckinavail2 = pcheckinavail2;
    }

    public String getPflyname() {
        return pflyname;
    }

    /**
     * Stores the argument as is; passing null replaces the "" default and getPflyname then returns
     * null, as with every String setter here.
     */
    public void setPflyname(String pflyname) {
        this.pflyname = pflyname;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public long getPuserid() {
        return puserid;
    }

    public void setPuserid(long puserid) {
        this.puserid = puserid;
    }

    public long getPtrid() {
        return ptrid;
    }

    public void setPtrid(long ptrid) {
        this.ptrid = ptrid;
    }

    public int getPacttype() {
        return pacttype;
    }

    public void setPacttype(int pacttype) {
        this.pacttype = pacttype;
    }

    public String getPactname() {
        return pactname;
    }

    public void setPactname(String pactname) {
        this.pactname = pactname;
    }

    public String getPtkstatus() {
        return ptkstatus;
    }

    public void setPtkstatus(String ptkstatus) {
        this.ptkstatus = ptkstatus;
    }

    public String getPflynum() {
        return pflynum;
    }

    public void setPflynum(String pflynum) {
        this.pflynum = pflynum;
    }

    public String getPflybegterm() {
        return pflybegterm;
    }

    public void setPflybegterm(String pflybegterm) {
        this.pflybegterm = pflybegterm;
    }

    public String getPflydate() {
        return pflydate;
    }

    public void setPflydate(String pflydate) {
        this.pflydate = pflydate;
    }

    public String getPflybegtime() {
        return pflybegtime;
    }

    public void setPflybegtime(String pflybegtime) {
        this.pflybegtime = pflybegtime;
    }

    public String getPflyendtime() {
        return pflyendtime;
    }

    public void setPflyendtime(String pflyendtime) {
        this.pflyendtime = pflyendtime;
    }

    public String getPflytype() {
        return pflytype;
    }

    public void setPflytype(String pflytype) {
        this.pflytype = pflytype;
    }

    public String getPflyendterm() {
        return pflyendterm;
    }

    public void setPflyendterm(String pflyendterm) {
        this.pflyendterm = pflyendterm;
    }

    public String getPflytotaltime() {
        return pflytotaltime;
    }

    public void setPflytotaltime(String pflytotaltime) {
        this.pflytotaltime = pflytotaltime;
    }

    public String getPflyfood() {
        return pflyfood;
    }

    public void setPflyfood(String pflyfood) {
        this.pflyfood = pflyfood;
    }

    public String getPflystop() {
        return pflystop;
    }

    public void setPflystop(String pflystop) {
        this.pflystop = pflystop;
    }

    public String getPflykilo() {
        return pflykilo;
    }

    public void setPflykilo(String pflykilo) {
        this.pflykilo = pflykilo;
    }

    public String getPflytknum() {
        return pflytknum;
    }

    public void setPflytknum(String pflytknum) {
        this.pflytknum = pflytknum;
    }

    public long getPstarttime() {
        return pstarttime;
    }

    public void setPstarttime(long pstarttime) {
        this.pstarttime = pstarttime;
    }

    public long getPendtime() {
        return pendtime;
    }

    public void setPendtime(long pendtime) {
        this.pendtime = pendtime;
    }

    public long getPunifytime() {
        return punifytime;
    }

    public void setPunifytime(long punifytime) {
        this.punifytime = punifytime;
    }

    public String getPunifyuuid() {
        return punifyuuid;
    }

    public void setPunifyuuid(String punifyuuid) {
        this.punifyuuid = punifyuuid;
    }

    public String getPbegcity() {
        return pbegcity;
    }

    public void setPbegcity(String pbegcity) {
        this.pbegcity = pbegcity;
    }

    public String getPbegaddress() {
        return pbegaddress;
    }

    public void setPbegaddress(String pbegaddress) {
        this.pbegaddress = pbegaddress;
    }

    public String getPendcity() {
        return pendcity;
    }

    public void setPendcity(String pendcity) {
        this.pendcity = pendcity;
    }

    public String getPendaddress() {
        return pendaddress;
    }

    public void setPendaddress(String pendaddress) {
        this.pendaddress = pendaddress;
    }

    public String getPcontact() {
        return pcontact;
    }

    public void setPcontact(String pcontact) {
        this.pcontact = pcontact;
    }

    public String getPtel() {
        return ptel;
    }

    public void setPtel(String ptel) {
        this.ptel = ptel;
    }

    public long getPcreatetime() {
        return pcreatetime;
    }

    /**
     * pcreatetime and pmodifytime are set independently; nothing here updates pmodifytime when
     * other fields change.
     */
    public void setPcreatetime(long pcreatetime) {
        this.pcreatetime = pcreatetime;
    }

    public long getPmodifytime() {
        return pmodifytime;
    }

    public void setPmodifytime(long pmodifytime) {
        this.pmodifytime = pmodifytime;
    }

    public String getPnotice() {
        return pnotice;
    }

    public void setPnotice(String pnotice) {
        this.pnotice = pnotice;
    }

    public int getPisautoimp() {
        return pisautoimp;
    }

    public void setPisautoimp(int pisautoimp) {
        this.pisautoimp = pisautoimp;
    }

    public String getPticketfare() {
        return pticketfare;
    }

    public void setPticketfare(String pticketfare) {
        this.pticketfare = pticketfare;
    }

    public String getPfueltax() {
        return pfueltax;
    }

    public void setPfueltax(String pfueltax) {
        this.pfueltax = pfueltax;
    }

    public String getPacfee() {
        return pacfee;
    }

    public void setPacfee(String pacfee) {
        this.pacfee = pacfee;
    }

    public String getPboardinggatenum() {
        return pboardinggatenum;
    }

    public void setPboardinggatenum(String pboardinggatenum) {
        this.pboardinggatenum = pboardinggatenum;
    }

    public String getPseatnum() {
        return pseatnum;
    }

    public void setPseatnum(String pseatnum) {
        this.pseatnum = pseatnum;
    }

    public String getPbaggagepiece() {
        return pbaggagepiece;
    }

    public void setPbaggagepiece(String pbaggagepiece) {
        this.pbaggagepiece = pbaggagepiece;
    }

    public String getPbaggageweight() {
        return pbaggageweight;
    }

    public void setPbaggageweight(String pbaggageweight) {
        this.pbaggageweight = pbaggageweight;
    }

    public String getPbaggageallowance() {
        return pbaggageallowance;
    }

    public void setPbaggageallowance(String pbaggageallowance) {
        this.pbaggageallowance = pbaggageallowance;
    }

    public int getPsametripnum() {
        return psametripnum;
    }

    public void setPsametripnum(int psametripnum) {
        this.psametripnum = psametripnum;
    }

    public String getPcabin() {
        return pcabin;
    }

    public void setPcabin(String pcabin) {
        this.pcabin = pcabin;
    }

    public long getPisvisiable() {
        return pisvisiable;
    }

    public void setPisvisiable(long pisvisiable) {
        this.pisvisiable = pisvisiable;
    }

    public String getPcoupon() {
        return pcoupon;
    }

    public void setPcoupon(String pcoupon) {
        this.pcoupon = pcoupon;
    }

    public String getBdTime() {
        return bdTime;
    }

    public void setBdTime(String bdTime) {
        this.bdTime = bdTime;
    }

    public String getBdNum() {
        return bdNum;
    }

    public void setBdNum(String bdNum) {
        this.bdNum = bdNum;
    }

    public int getBoardingPassFlag() {
        return boardingPassFlag;
    }

    public void setBoardingPassFlag(int boardingPassFlag) {
        this.boardingPassFlag = boardingPassFlag;
    }

    public String getPckirules() {
        return pckirules;
    }

    public void setPckirules(String pckirules) {
        this.pckirules = pckirules;
    }

    /**
     * Returns the String as stored, null until set; callers must compare it as text, since the
     * class does not turn it into a boolean.
     */
    public String getIsEboardingPassSupport() {
        return isEboardingPassSupport;
    }

    public void setIsEboardingPassSupport(String isEboardingPassSupport) {
        this.isEboardingPassSupport = isEboardingPassSupport;
    }

    public String getDatasource() {
        return datasource;
    }

    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    public String getPcabinchn() {
        return pcabinchn;
    }

    public void setPcabinchn(String pcabinchn) {
        this.pcabinchn = pcabinchn;
    }

    public int getCanRefund() {
        return canRefund;
    }

    public void setCanRefund(int canRefund) {
        this.canRefund = canRefund;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    /**
     * Uses the is prefix because the field is a boolean; it returns false until
     * setRefundSwitch(true) is called.
     */
    public boolean isRefundSwitch() {
        return refundSwitch;
    }

    public void setRefundSwitch(boolean refundSwitch) {
        this.refundSwitch = refundSwitch;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getDialogDesc() {
        return dialogDesc;
    }

    public void setDialogDesc(String dialogDesc) {
        this.dialogDesc = dialogDesc;
    }

    public String getTemplateService() {
        return templateService;
    }

    public void setTemplateService(String templateService) {
        this.templateService = templateService;
    }

    public String getDeptDateTz() {
        return deptDateTz;
    }

    public void setDeptDateTz(String deptDateTz) {
        this.deptDateTz = deptDateTz;
    }

    public String getDeptTimeTz() {
        return deptTimeTz;
    }

    public void setDeptTimeTz(String deptTimeTz) {
        this.deptTimeTz = deptTimeTz;
    }

    public String getDestDateTz() {
        return destDateTz;
    }

    public void setDestDateTz(String destDateTz) {
        this.destDateTz = destDateTz;
    }

    public String getDestTimeTz() {
        return destTimeTz;
    }

    public void setDestTimeTz(String destTimeTz) {
        this.destTimeTz = destTimeTz;
    }

    public String getDestFlightDate() {
        return destFlightDate;
    }

    public void setDestFlightDate(String destFlightDate) {
        this.destFlightDate = destFlightDate;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

}
