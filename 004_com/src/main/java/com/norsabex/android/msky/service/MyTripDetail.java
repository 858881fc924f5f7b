/*
 * Holds the flight, airport, time, aircraft, booking and fare details shown on a trip detail
 * screen, as display-ready strings. setTripDetail copies a server response into the fields; some
 * fields get combined, truncated or wrapped text, and some titles fall back to actual-or-estimated
 * choices. Several getters add a Chinese label or build a composite string, so what a view reads
 * can differ from what a setter stored. Setters and setTripDetail only assign fields. A caller
 * must call refresh(), which asks the shared PresentationModelChangeSupport to have bound views
 * re-read the model.
 */
package com.norsabex.android.msky.service;

import android.text.TextUtils;

import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetTripDetail;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 行程详情
 */
@PresentationModel
public class MyTripDetail implements HasPresentationModelChangeSupport {
    // 航班信息
    private String  flightNo                     = "";                 // 航班号
    private String  flightDate                   = "";                 // 航班日期
    private String  deptFlightDate               = "";                 // 起飞日期
    private String  flightDes                    = "";                 // 航班状态
    // 机场信息
    private String  deptAirportCode;                                   // 起飞机场编码
    private String  destAirportCode;                                   // 到达机场编码
    private String  deptAirportDes               = "";                 // 起飞机场全名
    private String  destAirportDes               = "";                 // 到达机场全名
    // 时间信息
    private String  std                          = "";                 // 计划起飞时间
    private String  sta                          = "";                 // 计划到达时间
    private String  etd                          = "";                 // 预计起飞时间
    private String  eta                          = "";                 // 预计到达时间
    private String  atd                          = "";                 // 实际起飞时间
    private String  ata                          = "";                 // 实际到达时间
    private String  flightDays                   = "";                 // 飞行天数
    private String  estOrActFlightDays           = "";                 // 预计或实际飞行天数
    /**
     * Null before the first response; setTripDetail then stores the zone in parentheses or "".
     */
    private String  deptTimeZone;                                      // 起飞时区
    private String  destTimeZone;                                      // 抵达时区
    private String  hostFlightDesc;                                    // 主承运航班描述

    /**
     * The next four fields come from the server, or from a fallback in setTripDetail when the
     * server sends empty titles.
     */
    private String  etdOrAtd;                                          // 预计起飞或者实际起飞
    private String  etdOrAtdTitle;                                     // 预计起飞或者实际起飞Title
    private String  etaOrAta;                                          // 预计到达或者实际到达
    private String  etaOrAtaTitle;                                     // 预计到达或者实际到达Title

    // 飞机信息
    private String  planeType                    = "";                 // 机型
    private String  planeAge                     = "";                 // 机龄
    private String  meal                         = "";                 // 餐食
    private String  flyMileage                   = "";                 // 飞行里程
    private String  flyTime                      = "";                 // 飞行时间
    // 订单信息
    private String  cabin                        = "";                 // 舱位
    private String  bdgate                       = "";                 // 登机口
    private String  bagWeightAllow               = "";                 // 免费行李额度
    /**
     * Null until activity info supplies it, unlike the "" defaults on most fields.
     */
    private String  seatNo;                                            // 座位号
    private String  bagPiece                     = "";                 // 托运行李件数
    private String  bagWeight                    = "";                 // 托运行李重量
    /**
     * Also null by default; set only from activity info.
     */
    private String  coupon;                                            // 票联
    private String  stopCount                    = "";                 // 经停次数
    // 票信息
    private String  tktNo                        = "";                 // 票号
    private String  tktFare                      = "";                 // 票面价
    private String  priceJointWithUnit           = "";                 // 带单位的价格
    private String  fuelTax                      = "";                 // 燃油附加费
    private String  acfee                        = "";                 // 基础建设费

    private String  tripTip                      = "";                 // 航班温馨提示
    private String  crowdedPercent               = "";                 // 拥挤度

    /**
     * Gives the binding framework the one change-support object this model owns.
     */
    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    /**
     * Built with this model as its source. Field initializers run before any constructor body, so
     * it exists before any method can be called.
     */
    private final PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

    /**
     * 刷新值
     */
    public void refresh() {
        // 告诉框架属性已经修改
        changeSupport.refreshPresentationModel();
    }

    /**
     * 登机口
     * 
     * @return
     */
    public String getBdgate() {
        return bdgate;
    }

    /**
     * 舱位
     * 
     * @return
     */
    public String getCabin() {
        return cabin;
    }

    /**
     * 拥挤度
     * 
     * @return
     */
    public String getCrowdedPercent() {
        // Always prefixed. Before any response the stored value is "", so the result is "拥挤度：".
        return "拥挤度：" + crowdedPercent;
    }

    /**
     * 带单位的价格
     * 
     * @return
     */
    public String getPriceJointWithUnit() {
        return priceJointWithUnit;
    }

    /**
     * 燃油附加费
     * 
     * @return
     */
    public String getFuelTax() {
        return fuelTax;
    }

    /**
     * 基础建设费
     * 
     * @return
     */
    public String getAcfee() {
        return acfee;
    }

    /**
     * 托运行李重量
     * 
     * @return
     */
    public String getBagWeight() {
        return bagWeight;
    }

    /**
     * 托运行李件数
     * 
     * @return
     */
    public String getBagPiece() {
        return bagPiece;
    }

    /**
     * 经停次数
     * 
     * @return
     */
    public String getStopCount() {
        // Adds the label on every read. The stored value is the raw text from activity info.
        return "经停：" + stopCount;
    }

    /**
     * 免费行李额度
     * 
     * @return
     */
    public String getBagWeightAllow() {
        return bagWeightAllow;
    }

    /**
     * 抵达机场
     * 
     * @return
     */
    public String getDestAirportDes() {
        return destAirportDes;
    }

    /**
     * 出发机场
     * 
     * @return
     */
    public String getDeptAirportDes() {
        return deptAirportDes;
    }

    /**
     * 计划起飞时间
     * 
     * @return
     */
    public String getStd() {
        return std;
    }

    /**
     * 计划到达时间
     * 
     * @return
     */
    public String getSta() {
        return sta;
    }

    /**
     * 预计到达时间
     * 
     * @return
     */
    public String getEta() {
        return eta;
    }

    /**
     * 预计起飞时间
     * 
     * @return
     */
    public String getEtd() {
        return etd;
    }

    /**
     * 实际起飞时间
     * 
     * @return
     */
    public String getAtd() {
        return atd;
    }

    /**
     * 实际到达时间
     * 
     * @return
     */
    public String getAta() {
        return ata;
    }

    /**
     * 飞机机龄
     * 
     * @return
     */
    public String getPlaneAge() {
        // Label plus the raw plane age. A null stored value would show as "机龄：null", because
        // string concatenation prints null that way.
        return "机龄：" + planeAge;
    }

    /**
     * 机型描述
     * 
     * @return
     */
    public String getPlaneType() {
        return "机型：" + planeType;
    }

    /**
     * 飞行里程
     * 
     * @return
     */
    public String getFlyMileage() {
        return "里程：" + flyMileage;
    }

    /**
     * 飞行时间
     * 
     * @return
     */
    public String getFlyTime() {
        return "时长：" + flyTime;
    }

    /**
     * 航班日期
     * 
     * @return
     */
    public String getFlightDate() {
        return flightDate;
    }

    /**
     * 起飞日期
     * 
     * @return
     */
    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    /**
     * 航班号
     * 
     * @return
     */
    public String getFlightNo() {
        return flightNo;
    }

    /**
     * 航班描述
     * 
     * @return
     */
    public String getFlightDes() {
        return flightDes;
    }

    /**
     * 餐食
     * 
     * @return
     */
    public String getMeal() {
        return meal;
    }

    /**
     * 飞行天数
     * 
     * @return
     */
    public String getFlightDays() {
        return flightDays;
    }

    /**
     * 预计或实际飞行天数
     * 
     * @return
     */
    public String getEstOrActFlightDays() {
        return estOrActFlightDays;
    }

    /**
     * 票面价/基础建设费/燃油附加费
     * 
     * @return
     */
    public String getTktFare() {
        // Builds "¥fare/acfee/fuelTax", putting "0" in place of a null part but keeping an empty
        // one. With fare "980", acfee null and fuelTax "60" the result is "¥980/0/60"; with all
        // three at their "" defaults it is "¥//".
        StringBuffer sb = new StringBuffer();
        sb.append("¥").append(tktFare != null ? tktFare : "0").append("/").append(acfee != null ? acfee : "0")
                        .append("/").append(fuelTax != null ? fuelTax : "0");
        return sb.toString();
    }

    /**
     * 起飞机场编码
     * 
     * @return
     */
    public String getDeptAirportCode() {
        return deptAirportCode;
    }

    /**
     * 到达机场编码
     * 
     * @return
     */
    public String getDestAirportCode() {
        return destAirportCode;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getTktNo() {
        return tktNo;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public String getTripTip() {
        return tripTip;
    }

    public String getDeptTimeZone() {
        return deptTimeZone;
    }

    public String getDestTimeZone() {
        return destTimeZone;
    }

    public String getEtdOrAtd() {
        return etdOrAtd;
    }

    public String getEtdOrAtdTitle() {
        return etdOrAtdTitle;
    }

    public String getEtaOrAta() {
        return etaOrAta;
    }

    public String getEtaOrAtaTitle() {
        return etaOrAtaTitle;
    }

    public String getHostFlightDesc() {
        return hostFlightDesc;
    }

    public void setAcfee(String acfee) {
        this.acfee = acfee;
    }

    public void setAta(String ata) {
        this.ata = ata;
    }

    public void setAtd(String atd) {
        this.atd = atd;
    }

    public void setBagPiece(String bagPiece) {
        this.bagPiece = bagPiece;
    }

    public void setBagWeight(String bagWeight) {
        this.bagWeight = bagWeight;
    }

    public void setBagWeightAllow(String bagWeightAllow) {
        this.bagWeightAllow = bagWeightAllow;
    }

    public void setBdgate(String bdgate) {
        this.bdgate = bdgate;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setCrowdedPercent(String crowdedPercent) {
        this.crowdedPercent = crowdedPercent;
    }

    public void setDeptAirportCode(String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }

    public void setDeptAirportDes(String deptAirportDes) {
        this.deptAirportDes = deptAirportDes;
    }

    public void setDeptFlightDate(String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }

    public void setDeptTimeZone(String deptTimeZone) {
        this.deptTimeZone = deptTimeZone;
    }

    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    public void setDestAirportDes(String destAirportDes) {
        this.destAirportDes = destAirportDes;
    }

    public void setDestTimeZone(String destTimeZone) {
        this.destTimeZone = destTimeZone;
    }

    public void setEstOrActFlightDays(String estOrActFlightDays) {
        this.estOrActFlightDays = estOrActFlightDays;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public void setEtaOrAta(String etaOrAta) {
        this.etaOrAta = etaOrAta;
    }

    public void setEtaOrAtaTitle(String etaOrAtaTitle) {
        this.etaOrAtaTitle = etaOrAtaTitle;
    }

    public void setEtd(String etd) {
        this.etd = etd;
    }

    public void setEtdOrAtd(String etdOrAtd) {
        this.etdOrAtd = etdOrAtd;
    }

    public void setEtdOrAtdTitle(String etdOrAtdTitle) {
        this.etdOrAtdTitle = etdOrAtdTitle;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public void setFlightDays(String flightDays) {
        this.flightDays = flightDays;
    }

    public void setFlightDes(String flightDes) {
        this.flightDes = flightDes;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setFlyMileage(String flyMileage) {
        this.flyMileage = flyMileage;
    }

    public void setFlyTime(String flyTime) {
        this.flyTime = flyTime;
    }

    public void setFuelTax(String fuelTax) {
        this.fuelTax = fuelTax;
    }

    public void setHostFlightDesc(String hostFlightDesc) {
        this.hostFlightDesc = hostFlightDesc;
    }

    public void setMeal(String meal) {
        this.meal = meal;
    }

    public void setPlaneAge(String planeAge) {
        this.planeAge = planeAge;
    }

    public void setPlaneType(String planeType) {
        this.planeType = planeType;
    }

    public void setPriceJointWithUnit(String priceJointWithUnit) {
        this.priceJointWithUnit = priceJointWithUnit;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public void setStd(String std) {
        this.std = std;
    }

    public void setStopCount(String stopCount) {
        this.stopCount = stopCount;
    }

    public void setTktFare(String tktFare) {
        this.tktFare = tktFare;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public void setTripTip(String tripTip) {
        this.tripTip = tripTip;
    }

    /**
     * Copies a trip response into the fields in two independent blocks, flight status then
     * activity info. A block whose source is null leaves those fields with their previous values.
     * Nothing here notifies views; call refresh() afterward.
     */
    public void setTripDetail(S2cGetTripDetail response) {
        if (response.getFlightStatus() != null) {
            S2cFlightStatusBean flightStatus = response.getFlightStatus();
            // Appends the terminal straight after the airport name with no separator.
            deptAirportDes = flightStatus.getDeptAirportName() + flightStatus.getDeptTerminal();
            destAirportDes = flightStatus.getDestAirportName() + flightStatus.getDestTerminal();
            // Copied unchanged. The combined departure and arrival values are decided further down
            // from these same flight-status getters.
            std = flightStatus.getStd();
            sta = flightStatus.getSta();
            atd = flightStatus.getAtd();
            ata = flightStatus.getAta();
            etd = flightStatus.getEtd();
            eta = flightStatus.getEta();
            planeAge = flightStatus.getPlaneAge();
            planeType = flightStatus.getPlaneType();
            flyMileage = flightStatus.getFlyDistanceDesc();
            flyTime = flightStatus.getFlyTimeDesc();
            flightDes = flightStatus.getFlightStatus();
            etdOrAtdTitle = flightStatus.getEtdOrAtdTitle();
            etaOrAtaTitle = flightStatus.getEtaOrAtaTitle();
            etdOrAtd = flightStatus.getEtdOrAtd();
            etaOrAta = flightStatus.getEtaOrAta();
            flightDays = flightStatus.getFlightDays();
            // Server titles and combined times are taken first; the checks below replace them only
            // when the title came back empty.
            estOrActFlightDays = flightStatus.getEstOrActFlightDays();
            // 拥挤度
            if (TextUtils.isEmpty(flightStatus.getCrowdedPercent())) {
                crowdedPercent = "--%";
            } else if (flightStatus.getCrowdedPercent().length() > 5) {
                crowdedPercent = flightStatus.getCrowdedPercent().substring(0, 5);
            } else {
                crowdedPercent = flightStatus.getCrowdedPercent();
            }
            // The fallback runs only when the server gave no title. A non-empty actual departure
            // wins; otherwise the estimate is used, even if that is empty too.
            if (TextUtils.isEmpty(etdOrAtdTitle)) {
                if (!TextUtils.isEmpty(flightStatus.getAtd())) {
                    etdOrAtdTitle = "实际起飞";
                    etdOrAtd = flightStatus.getAtd();
                } else {
                    etdOrAtdTitle = "预计起飞";
                    etdOrAtd = flightStatus.getEtd();
                }
            }
            // Same rule for arrival: the actual time if present, else the estimated time, each
            // with its matching title.
            if (TextUtils.isEmpty(etaOrAtaTitle)) {
                if (!TextUtils.isEmpty(flightStatus.getAta())) {
                    etaOrAtaTitle = "实际到达";
                    etaOrAta = flightStatus.getAta();
                } else {
                    etaOrAtaTitle = "预计到达";
                    etaOrAta = flightStatus.getEta();
                }
            }
            // Only the value 0 sets the hint text; any other value clears it, so a hint left by an
            // earlier response cannot stay.
            if (flightStatus.getAlreadyFlying() == 0) {
                tripTip = "仅供参考，请按计划时间值机、登机";
            } else {
                tripTip = "";
            }
            // Wraps the host flight description in parentheses, or stores "" when it is empty. The
            // field is therefore never null after this block runs.
            if (!TextUtils.isEmpty(flightStatus.getHostFlightDesc())) {
                hostFlightDesc = "(" + flightStatus.getHostFlightDesc() + ")";
            } else {
                hostFlightDesc = "";
            }
            // 起飞机场时区
            if (!TextUtils.isEmpty(flightStatus.getDeptTimeZone())) {
                deptTimeZone = "(" + flightStatus.getDeptTimeZone() + ")";
            } else {
                deptTimeZone = "";
            }
            // 抵达机场时区
            if (!TextUtils.isEmpty(flightStatus.getDestTimeZone())) {
                destTimeZone = "(" + flightStatus.getDestTimeZone() + ")";
            } else {
                destTimeZone = "";
            }
        }
        // Uses the public setters, which only assign, so the result is the same as writing the
        // fields directly.
        if (response.getActivityInfo() != null) {
            ActivityInfo activityInfo = response.getActivityInfo();
            setCabin(activityInfo.getCabin());
            setBdgate(activityInfo.getBdgate());
            setBagWeightAllow(activityInfo.getBagWeightAllow());
            setTktNo(activityInfo.getTktNo());
            setSeatNo(activityInfo.getSeatNo());
            setTktFare(activityInfo.getTktFare());
            setPriceJointWithUnit(activityInfo.getPriceJointWithUnit());
            setFuelTax(activityInfo.getFuelTax());
            setAcfee(activityInfo.getAcfee());
            setBagPiece(activityInfo.getBagPiece());
            setBagWeight(activityInfo.getBagWeight());
            setStopCount(activityInfo.getStopCount());
            // Meal comes from the flight status but is only copied inside this block, so a
            // response with flight status but no activity info leaves meal unchanged.
            if (response.getFlightStatus() != null) {
                setMeal(response.getFlightStatus().getMeal());
            }
            setCoupon(activityInfo.getCoupon());
            // The city codes from activity info go into the airport-code fields that the views
            // bind as deptAirportCode and destAirportCode.
            setDeptAirportCode(activityInfo.getDeptCityCode());
            setDestAirportCode(activityInfo.getDestCityCode());
        }
    }

}
