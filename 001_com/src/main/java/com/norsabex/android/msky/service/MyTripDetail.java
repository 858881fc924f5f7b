/*
 * Holds the display text for one trip's detail screen, which RoboBinding reads and writes through
 * MyTripDetail$$PM. setTripDetail is the main entry: it copies a server response's flight status
 * and activity info sections into String fields, filling in fallbacks for empty titles, the crowd
 * percentage and the bracketed time zones. setTripDetail and the plain setters only assign fields
 * and fire no change events, so a caller must invoke refresh afterwards for bound views to
 * re-read. Several getters add fixed labels or combine fields on each read, so the text views show
 * differs from what was stored.
 */
package com.norsabex.android.msky.service;

import android.text.TextUtils;

import com.braranor.android.lib.common.s2c.ActivityInfo;
import com.braranor.android.lib.common.s2c.S2cFlightStatusBean;
import com.braranor.android.lib.common.s2c.S2cGetTripDetail;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class MyTripDetail implements HasPresentationModelChangeSupport {
    /**
     * Built with this model as its source; refresh goes through it to notify bound views.
     */
    private final PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

    /**
     * Most fields start as empty strings so that the label getters show a bare label before data
     * arrives. coupon, seatNo, hostFlightDesc, both airport codes, both time zones and the four
     * etd/eta title and combined fields start as null instead.
     */
    private String flightNo = "";
    private String flightDate = "";
    private String deptFlightDate = "";
    private String flightDes = "";
    private String coupon;
    private String deptAirportCode;
    private String destAirportCode;
    private String deptAirportDes = "";
    private String destAirportDes = "";
    private String std = "";
    private String sta = "";
    private String etd = "";
    private String eta = "";
    private String atd = "";
    private String ata = "";
    private String flightDays = "";
    private String estOrActFlightDays = "";
    private String deptTimeZone;
    private String destTimeZone;

    private String etdOrAtdTitle;
    private String etaOrAtaTitle;
    private String etdOrAtd;
    private String etaOrAta;

    private String planeType = "";
    private String planeAge = "";
    private String meal = "";
    private String flyMileage = "";
    private String flyTime = "";

    private String cabin = "";
    private String bdgate = "";
    private String bagWeightAllow = "";
    private String hostFlightDesc;
    private String bagPiece = "";
    private String bagWeight = "";

    private String tktNo = "";
    private String seatNo;
    private String tktFare = "";
    private String priceJointWithUnit = "";
    private String fuelTax = "";
    private String acfee = "";
    private String tripTip = "";
    private String crowdedPercent = "";
    private String stopCount = "";

    /**
     * A null argument throws NullPointerException. Each section is optional: when one is null, the
     * fields it feeds keep their earlier values rather than being cleared, so two calls with
     * partial responses leave data from both.
     */
    public void setTripDetail(S2cGetTripDetail tripDetail) {
        if (null != tripDetail.getFlightStatus()) {
            S2cFlightStatusBean flightStatus = tripDetail.getFlightStatus();
            // Name and terminal are concatenated with no separator between them.
            deptAirportDes = flightStatus.getDeptAirportName() + flightStatus.getDeptTerminal();
            destAirportDes = flightStatus.getDestAirportName() + flightStatus.getDestTerminal();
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
            // The combined values are kept as the server sent them; they are replaced below only
            // when the matching title is empty.
            etdOrAtd = flightStatus.getEtdOrAtd();
            etaOrAta = flightStatus.getEtaOrAta();
            flightDays = flightStatus.getFlightDays();
            estOrActFlightDays = flightStatus.getEstOrActFlightDays();
            // An empty or null percentage becomes "--%". Otherwise anything past five characters
            // is cut: "85.1234%" becomes "85.12", while "80%" stays as sent.
            if (TextUtils.isEmpty(flightStatus.getCrowdedPercent())) {
                crowdedPercent = "--%";
            } else {
                if (flightStatus.getCrowdedPercent().length() > 5) {
                    crowdedPercent = flightStatus.getCrowdedPercent().substring(0, 5);
                } else {
                    crowdedPercent = flightStatus.getCrowdedPercent();
                }
            }

            // When the server gives no departure title, an actual departure time is chosen if
            // present and the estimated one otherwise, each with its own fixed label. A
            // server-sent title keeps the server-sent etdOrAtd, even if that value is empty.
            if (TextUtils.isEmpty(etdOrAtdTitle)) {
                if (!TextUtils.isEmpty(flightStatus.getAtd())) {
                    etdOrAtdTitle = "实际起飞";
                    etdOrAtd = flightStatus.getAtd();
                } else {
                    etdOrAtdTitle = "预计起飞";
                    etdOrAtd = flightStatus.getEtd();
                }
            }
            // Same rule for arrival, choosing ata over eta.
            if (TextUtils.isEmpty(etaOrAtaTitle)) {
                if (!TextUtils.isEmpty(flightStatus.getAta())) {
                    etaOrAtaTitle = "实际到达";
                    etaOrAta = flightStatus.getAta();
                } else {
                    etaOrAtaTitle = "预计到达";
                    etaOrAta = flightStatus.getEta();
                }
            }
            // Only an alreadyFlying value of exactly 0 shows the notice; any other number clears
            // it to an empty string.
            if (flightStatus.getAlreadyFlying() == 0) {
                tripTip = "仅供参考，请按计划时间值机、登机";
            } else {
                tripTip = "";
            }

            // Non-empty values are wrapped in parentheses, so "X" becomes "(X)". Empty ones become
            // empty strings rather than null, so this field and the two time zones are non-null
            // after any call with a flight status.
            if (!TextUtils.isEmpty(flightStatus.getHostFlightDesc())) {
                hostFlightDesc = "(" + flightStatus.getHostFlightDesc() + ")";
            } else {
                hostFlightDesc = "";
            }

            // Same bracketing as hostFlightDesc; for example, "UTC+8" is stored as "(UTC+8)".
            if (!TextUtils.isEmpty(flightStatus.getDeptTimeZone())) {
                deptTimeZone = "(" + flightStatus.getDeptTimeZone() + ")";
            } else {
                deptTimeZone = "";
            }

            if (!TextUtils.isEmpty(flightStatus.getDestTimeZone())) {
                destTimeZone = "(" + flightStatus.getDestTimeZone() + ")";
            } else {
                destTimeZone = "";
            }


        }
        // This section goes through the public setters, which only assign, so the order of these
        // calls does not matter.
        if (null != tripDetail.getActivityInfo()) {
            ActivityInfo activityInfo = tripDetail.getActivityInfo();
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
            // meal comes from the flight status but is set only inside this block, so a response
            // with a flight status and no activity info leaves meal unchanged.
            if (null != tripDetail.getFlightStatus()) {
                setMeal(tripDetail.getFlightStatus().getMeal());
            }
            setCoupon(activityInfo.getCoupon());
            // The airport code fields take the activity's city codes, not values from the flight
            // status.
            setDeptAirportCode(activityInfo.getDeptCityCode());
            setDestAirportCode(activityInfo.getDestCityCode());
        }
    }

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return this.changeSupport;
    }

    public String getDeptAirportDes() {
        return deptAirportDes;
    }

    public void setDeptAirportDes(String deptAirportDes) {
        this.deptAirportDes = deptAirportDes;
    }

    public String getDestAirportDes() {
        return destAirportDes;
    }

    public void setDestAirportDes(String destAirportDes) {
        this.destAirportDes = destAirportDes;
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

    public String getEtd() {
        return etd;
    }

    public void setEtd(String etd) {
        this.etd = etd;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public String getAtd() {
        return atd;
    }

    public void setAtd(String atd) {
        this.atd = atd;
    }

    public String getAta() {
        return ata;
    }

    public void setAta(String ata) {
        this.ata = ata;
    }

    public String getPlaneType() {
        // Adds a fixed label on every read while the stored value stays bare, so the binding's
        // read and write differ.
        return "机型：" + planeType;
    }

    public void setPlaneType(String planeType) {
        this.planeType = planeType;
    }

    public String getPlaneAge() {
        return "机龄：" + planeAge;
    }

    public void setPlaneAge(String planeAge) {
        this.planeAge = planeAge;
    }

    public String getMeal() {
        return meal;
    }

    public void setMeal(String meal) {
        this.meal = meal;
    }

    public String getFlyMileage() {
        return "里程：" + flyMileage;
    }

    public void setFlyMileage(String flyMileage) {
        this.flyMileage = flyMileage;
    }

    public String getFlyTime() {
        return "时长：" + flyTime;
    }

    public void setFlyTime(String flyTime) {
        this.flyTime = flyTime;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getBdgate() {
        return bdgate;
    }

    public void setBdgate(String bdgate) {
        this.bdgate = bdgate;
    }

    public String getBagWeightAllow() {
        return bagWeightAllow;
    }

    public void setBagWeightAllow(String bagWeightAllow) {
        this.bagWeightAllow = bagWeightAllow;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getTktFare() {
        // Builds the text on each read from three fields, substituting "0" for any null part. For
        // example, tktFare "1200", acfee "50" and fuelTax "30" give "¥1200/50/30".
        StringBuffer sb = new StringBuffer();
        sb.append("¥").append(tktFare != null ? tktFare : "0").append("/").append(acfee != null ? acfee : "0")
                .append("/").append(fuelTax != null ? fuelTax : "0");
        return sb.toString();
    }

    public void setTktFare(String tktFare) {
        this.tktFare = tktFare;
    }

    public String getFuelTax() {
        return fuelTax;
    }

    public void setFuelTax(String fuelTax) {
        this.fuelTax = fuelTax;
    }

    public String getAcfee() {
        return acfee;
    }

    public void setAcfee(String acfee) {
        this.acfee = acfee;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    public void setDeptFlightDate(String deptFlightDatePresentationModel) {
        this.deptFlightDate = deptFlightDatePresentationModel;
    }

    /**
     * Call after setTripDetail or any setter; it is the only path in this class that tells bound
     * views to re-read their values.
     */
    public void refresh() {
        changeSupport.refreshPresentationModel();
    }

    public String getFlightDes() {
        return flightDes;
    }

    public void setFlightDes(String flightDes) {
        this.flightDes = flightDes;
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

    public String getTripTip() {
        return tripTip;
    }

    public void setTripTip(String tripTip) {
        this.tripTip = tripTip;
    }

    public String getBagPiece() {
        return bagPiece;
    }

    public void setBagPiece(String bagPiece) {
        this.bagPiece = bagPiece;
    }

    public String getBagWeight() {
        return bagWeight;
    }

    public void setBagWeight(String bagWeight) {
        this.bagWeight = bagWeight;
    }

    public String getStopCount() {
        // Adds a fixed label before the stored count, which comes unchanged from the activity
        // info.
        return "经停：" + stopCount;
    }

    public void setStopCount(String stopCount) {
        this.stopCount = stopCount;
    }

    public String getHostFlightDesc() {
        return hostFlightDesc;
    }

    public void setHostFlightDesc(String hostFlightDesc) {
        this.hostFlightDesc = hostFlightDesc;
    }

    public String getDeptTimeZone() {
        return deptTimeZone;
    }

    public void setDeptTimeZone(String deptTimeZone) {
        this.deptTimeZone = deptTimeZone;
    }

    public String getDestTimeZone() {
        return destTimeZone;
    }

    public void setDestTimeZone(String destTimeZone) {
        this.destTimeZone = destTimeZone;
    }

    public String getPriceJointWithUnit() {
        return priceJointWithUnit;
    }

    public void setPriceJointWithUnit(String priceJointWithUnit) {
        this.priceJointWithUnit = priceJointWithUnit;
    }

    public String getCrowdedPercent() {
        // The stored value has already been truncated or replaced by "--%" in setTripDetail; this
        // getter only adds the label.
        return "拥挤度：" + crowdedPercent;
    }

    public void setCrowdedPercent(String crowdedPercent) {
        this.crowdedPercent = crowdedPercent;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getDeptAirportCode() {
        return deptAirportCode;
    }

    public void setDeptAirportCode(String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }

    public String getDestAirportCode() {
        return destAirportCode;
    }

    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    public String getFlightDays() {
        return flightDays;
    }

    public void setFlightDays(String flightDays) {
        this.flightDays = flightDays;
    }

    public String getEstOrActFlightDays() {
        return estOrActFlightDays;
    }

    public void setEstOrActFlightDays(String estOrActFlightDays) {
        this.estOrActFlightDays = estOrActFlightDays;
    }

}
