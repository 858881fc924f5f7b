/*
 * Holds one search result record as a serializable bag of display strings, a boolean check-in
 * flag, a JumpParams reference and an array of S2cCabinInfo entries. Every String field starts as
 * an empty string and the cabin array starts empty, so the getters for those fields never return
 * null on a fresh instance; only jumpParams starts as null. Getters and setters pass values
 * straight through with no parsing, checking or copying. The formats noted beside each field
 * therefore hold only if whoever fills the object keeps them.
 */
package com.braranor.android.lib.common.s2c;

import cn.hx.msky.mob.p1.s2c.data.S2cCabinInfo;

import com.braranor.android.lib.common.service.JumpParams;

import java.io.Serializable;

public class S2cSearchTkSub implements Serializable {
    /**
     * Java serialization checks this fixed id, so instances written by one build can be read by
     * another while the fields stay compatible; changing the number makes reading older serialized
     * instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 880261143675077561L;

    /**
     * The empty-string default lasts only until a setter runs: the setters accept null and store
     * it, after which the matching getter returns null.
     */
    private String    paircorpperfix = ""; // 航空公司前缀（如：CA）

    private String    deptFlightDate = "";    // 起飞日期

    private String    paircorp  = "";      // 航空公司
    private String    pflynum   = "";      // 航班号
    /**
     * Prices and discounts are kept as text, so any arithmetic must parse them first; on the empty
     * default, Double.parseDouble("") throws NumberFormatException.
     */
    private String    pprice    = "";      // TK价
    private String    pdiscount = "";      // 折扣
    /**
     * The yyyy-MM-dd and HH:mm notes are not enforced; a value such as "9:5" is stored exactly as
     * given.
     */
    private String    pflydate  = "";      // 航班日期  yyyy-MM-dd
    private String    pbegtime  = "";      // 起飞时间  HH:mm
    private String    pendtime  = "";      // 到达时间  HH:mm
    private String    pbegcode  = "";      // 起飞城市
    private String    pbegcity  = "";      // 起飞城市中文名
    private String    pbegterm  = "";      // 起飞航站楼
    private String    pbegairport = "";    // 起飞机场
    private String    pendcode  = "";      // 到达城市
    private String         pendairport = "";    // 到达机场
    private String    pendcity  = "";      // 到达城市中文名
    private String    pendterm  = "";      // 到达航站楼    1   2
    private String    pflytype  = "";      // 飞行类型    1：大型 2：中型 3：小型
    private String    pflytime  = "";      // 飞行时间  xx时xx分钟
    private String    pflykilo   = "";     // 飞行千米
    private String    peat      = "";      // 机型
    private String    ptel      = "";      // 机票号
    private String    pcn       = "";      // OAG条码
    private String    pyq       = "";      // 燃油
    private String    pseatnum  = "";      // 座位数
    private String    pei        = "";      // 出票指令
    private String    minipriceCabinCode = ""; // 最低折扣舱的舱位
    private String    depad = "";          // 出发机场 +航站楼  首都机场 T2
    private String    arrad = "";          // 到达机场 +航站楼  首都机场 T2
    private String    baseprice = "";      // 基建燃油
    /**
     * Stop and status codes are strings, so compare them with equals("0") and not as numbers; the
     * default "" matches none of the listed codes.
     */
    private String    stop = "";           // 是否需要经停  "0":不经停   1 经停
    private String    preflightstatus = ""; // 航班准点率
    private String    preflightflag = "";   // 准点率level等级
    private String    ontimeperformance = "";  // 准点率说明
    private String    status = "";    // 航班状态 0 正常， 1 取消， -1 经停
    private boolean    pcanCheckin2 = false; //是否能网上值机
    /**
     * The only field with no initializer, so it is null until setJumpParams is called and callers
     * must check for null.
     */
    private JumpParams jumpParams;
    /**
     * A zero-length array lets callers loop over cabins with no null check, but setPcabinInfos can
     * still replace it with null.
     */
    private S2cCabinInfo[] pcabinInfos = new S2cCabinInfo[0];   //舱等信息

    public boolean isPcanCheckin2() {
        return pcanCheckin2;
    }

    public void setPcanCheckin2(boolean canCheckin2) {
        this.pcanCheckin2 = canCheckin2;
    }

    /**
     * deptFlightDate and pflydate are separate fields; setting one never updates the other, so
     * callers must keep them in step if both are read.
     */
    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    public void setDeptFlightDate(String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }

    public String getPei() {
        return pei;
    }

    public void setPei(String pei) {
        this.pei = pei;
    }

    public String getPseatnum() {
        return pseatnum;
    }

    public void setPseatnum(String pseatnum) {
        this.pseatnum = pseatnum;
    }

    public String getPflydate() {
        return pflydate;
    }

    public void setPflydate(String pflydate) {
        this.pflydate = pflydate;
    }

    public String getPbegcity() {
        return pbegcity;
    }
    public void setPbegcity(String pbegcity) {
        this.pbegcity = pbegcity;
    }
    public String getPbegterm() {
        return pbegterm;
    }

    public void setPbegterm(String pbegterm) {
        this.pbegterm = pbegterm;
    }

    public String getPcn() {
        return pcn;
    }
    public void setPcn(String pcn) {
        this.pcn = pcn;
    }

    public String getPyq() {
        return pyq;
    }

    public void setPyq(String pyq) {
        this.pyq = pyq;
    }

    public String getPendcity() {
        return pendcity;
    }

    public void setPendcity(String pendcity) {
        this.pendcity = pendcity;
    }
    public String getPendterm() {
        return pendterm;
    }

    public void setPendterm(String pendterm) {
        this.pendterm = pendterm;
    }

    public String getPeat() {
        return peat;
    }

    public void setPeat(String peat) {
        this.peat = peat;
    }

    public String getPaircorpperfix() {
        return paircorpperfix;
    }

    public void setPaircorpperfix(String paircorpperfix) {
        this.paircorpperfix = paircorpperfix;
    }

    public String getPaircorp() {
        return paircorp;
    }

    public void setPaircorp(String paircorp) {
        this.paircorp = paircorp;
    }

    public String getPflynum() {
        return pflynum;
    }

    public void setPflynum(String pflynum) {
        this.pflynum = pflynum;
    }

    public String getPprice() {
        return pprice;
    }

    public void setPprice(String pprice) {
        this.pprice = pprice;
    }

    public String getPdiscount() {
        return pdiscount;
    }

    public void setPdiscount(String pdiscount) {
        this.pdiscount = pdiscount;
    }

    public String getPbegtime() {
        return pbegtime;
    }

    public void setPbegtime(String pbegtime) {
        this.pbegtime = pbegtime;
    }

    public String getPendtime() {
        return pendtime;
    }

    public void setPendtime(String pendtime) {
        this.pendtime = pendtime;
    }

    public String getPbegcode() {
        return pbegcode;
    }

    public void setPbegcode(String pbegcode) {
        this.pbegcode = pbegcode;
    }

    public String getPbegairport() {
        return pbegairport;
    }

    public void setPbegairport(String pbegairport) {
        this.pbegairport = pbegairport;
    }

    public String getPendcode() {
        return pendcode;
    }

    public void setPendcode(String pendcode) {
        this.pendcode = pendcode;
    }

    public String getPendairport() {
        return pendairport;
    }

    public void setPendairport(String pendairport) {
        this.pendairport = pendairport;
    }

    public String getPflytype() {
        return pflytype;
    }

    public void setPflytype(String pflytype) {
        this.pflytype = pflytype;
    }

    public String getPflytime() {
        return pflytime;
    }

    public void setPflytime(String pflytime) {
        this.pflytime = pflytime;
    }

    public String getPflykilo() {
        return pflykilo;
    }

    public void setPflykilo(String pflykilo) {
        this.pflykilo = pflykilo;
    }

    public String getPtel() {
        return ptel;
    }

    public void setPtel(String ptel) {
        this.ptel = ptel;
    }

    /**
     * Returns the stored array itself, so writing to its elements changes this object too.
     */
    public S2cCabinInfo[] getPcabinInfos() {
        return pcabinInfos;
    }

    /**
     * Stores the caller's array reference, not a copy; later changes the caller makes to that
     * array show up here.
     */
    public void setPcabinInfos(S2cCabinInfo[] pcabinInfos) {
        this.pcabinInfos = pcabinInfos;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }
    public String getPreflightstatus() {
        return preflightstatus;
    }

    public void setPreflightstatus(String preflightstatus) {
        this.preflightstatus = preflightstatus;
    }

    public String getPreflightflag() {
        return preflightflag;
    }

    public void setPreflightflag(String preflightflag) {
        this.preflightflag = preflightflag;
    }

    public String getMinipriceCabinCode() {
        return minipriceCabinCode;
    }
    public void setMinipriceCabinCode(String minipriceCabinCode) {
        this.minipriceCabinCode = minipriceCabinCode;
    }


    public String getOntimeperformance() {
        return ontimeperformance;
    }

    public void setOntimeperformance(String ontimeperformance) {
        this.ontimeperformance = ontimeperformance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * depad is stored on its own and is not built from pbegairport and pbegterm; changing those
     * fields leaves it unchanged.
     */
    public String getDepad() {
        return depad;
    }

    public void setDepad(String depad) {
        this.depad = depad;
    }

    public String getArrad() {
        return arrad;
    }

    public void setArrad(String arrad) {
        this.arrad = arrad;
    }

    public String getBaseprice() {
        return baseprice;
    }

    public void setBaseprice(String baseprice) {
        this.baseprice = baseprice;
    }

    /**
     * Returns null unless setJumpParams has been called.
     */
    public JumpParams getJumpParams() {
        return jumpParams;
    }

    public void setJumpParams(JumpParams jumpParams) {
        this.jumpParams = jumpParams;
    }


}
