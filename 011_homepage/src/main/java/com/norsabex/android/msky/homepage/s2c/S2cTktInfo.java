/*
 * Holds one ticket's detail result as plain mutable state, split into six inner sections. These
 * are a header with status and an international flag, passenger and certificate details, issue
 * information, basic ticket and itinerary data, baggage figures, and cabin, seat and fare values.
 * The outer object adds an error code, an error message and a URL string. Because it implements
 * S2cParamInf, it can be passed wherever that type is expected. Every method only reads or
 * overwrites one field, with no parsing, checks or copying, and no order of calls is required.
 */
package com.norsabex.android.msky.homepage.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cTktInfo implements S2cParamInf{

    /**
     * Kept as a raw string; it is not checked or parsed as a URL.
     */
    private String activistUrl;
    private TktDetailHead tktDetailHead;
    private TktDetailPassenger tktDetailPassenger;
    private TktOpenInfo tktOpenInfo;
    private TktDetailBasic tktDetailBasic;
    private String errorMsg;
    private TktDetailBagInfo tktDetailBagInfo;
    private TktDetailCabinAndFire tktDetailCabinAndFire;
    /**
     * A primitive int, so it reads 0 until set, the same as an explicit 0.
     */
    private int errorCode;

    public String getActivistUrl() {
        return activistUrl;
    }

    public void setActivistUrl(String activistUrl) {
        this.activistUrl = activistUrl;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public TktDetailPassenger getTktDetailPassenger() {
        return tktDetailPassenger;
    }

    /**
     * Each section is a non-static inner class, so an instance holds a hidden reference to an
     * enclosing S2cTktInfo and must be created as outer.new TktDetailPassenger() and so on. None
     * of the setters check that a section belongs to this object.
     */
    public void setTktDetailPassenger(TktDetailPassenger tktDetailPassenger) {
        this.tktDetailPassenger = tktDetailPassenger;
    }

    public TktOpenInfo getTktOpenInfo() {
        return tktOpenInfo;
    }

    public void setTktOpenInfo(TktOpenInfo tktOpenInfo) {
        this.tktOpenInfo = tktOpenInfo;
    }

    public TktDetailBasic getTktDetailBasic() {
        return tktDetailBasic;
    }

    public void setTktDetailBasic(TktDetailBasic tktDetailBasic) {
        this.tktDetailBasic = tktDetailBasic;
    }

    public TktDetailBagInfo getTktDetailBagInfo() {
        return tktDetailBagInfo;
    }

    public void setTktDetailBagInfo(TktDetailBagInfo tktDetailBagInfo) {
        this.tktDetailBagInfo = tktDetailBagInfo;
    }

    public TktDetailHead getTktDetailHead() {
        return tktDetailHead;
    }

    public void setTktDetailHead(TktDetailHead tktDetailHead) {
        this.tktDetailHead = tktDetailHead;
    }

    public TktDetailCabinAndFire getTktDetailCabinAndFire() {
        return tktDetailCabinAndFire;
    }

    public void setTktDetailCabinAndFire(TktDetailCabinAndFire tktDetailCabinAndFire) {
        this.tktDetailCabinAndFire = tktDetailCabinAndFire;
    }

    //头部标题
    public class TktDetailHead{

        private String updateTime;
        private String tktStatus;
        /**
         * Raw strings, passed along unchanged. The page id here is a String, while
         * S2cHomePage.TemplateService stores its pageId as an int.
         */
        private String pageId;
        private String parameter;
        /**
         * The accessors use the get prefix, getIsInternational and setIsInternational, so under
         * JavaBeans naming the property is "isInternational", not "international".
         */
        private boolean isInternational;//是否国际

        public boolean getIsInternational() {
            return isInternational;
        }

        /**
         * The parameter is named international, so the bare assignment writes the field without
         * this.
         */
        public void setIsInternational(boolean international) {
            isInternational = international;
        }

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public String getParameter() {
            return parameter;
        }

        public void setParameter(String parameter) {
            this.parameter = parameter;
        }

        public String getTktStatus() {
            return tktStatus;
        }

        public void setTktStatus(String tktStatus) {
            this.tktStatus = tktStatus;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }

    //乘机人信息
    public class TktDetailPassenger{

        /**
         * Read through getHasCertIcon rather than an is-prefixed getter, so the bean property name
         * is "hasCertIcon".
         */
        private boolean hasCertIcon;
        private String certIdDesc;
        private String errorCertDesc;
        /**
         * This is a String, not a boolean, so whatever text arrives is kept. Code reading it must
         * compare text, for example with equals, rather than test a flag.
         */
        private String isCertIdMatch;
        private String userName;
        private String frequentflyernum;

        public String getFrequentflyernum() {
            return frequentflyernum;
        }

        public void setFrequentflyernum(String frequentflyernum) {
            this.frequentflyernum = frequentflyernum;
        }

        public boolean getHasCertIcon() {
            return hasCertIcon;
        }

        public void setHasCertIcon(boolean hasCertIcon) {
            this.hasCertIcon = hasCertIcon;
        }

        public String getCertIdDesc() {
            return certIdDesc;
        }

        public void setCertIdDesc(String certIdDesc) {
            this.certIdDesc = certIdDesc;
        }

        public String getErrorCertDesc() {
            return errorCertDesc;
        }

        public void setErrorCertDesc(String errorCertDesc) {
            this.errorCertDesc = errorCertDesc;
        }

        public String getIsCertIdMatch() {
            return isCertIdMatch;
        }

        public void setIsCertIdMatch(String isCertIdMatch) {
            this.isCertIdMatch = isCertIdMatch;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }


    }

    //开票信息
    public class TktOpenInfo{

        private String openDesc;
        /**
         * This copy is separate from TktDetailBasic.notvalidafter, and nothing keeps the two in
         * step.
         */
        private String notvalidafter;
        private String opAirlineName;
        /**
         * Each city is a single string here, whereas S2cFlightDetail.ActivityInfo splits cities
         * into a name and a code.
         */
        private String destCity;
        private String cardTitle;
        private String deptCity;

        public String getCardTitle() {
            return cardTitle;
        }

        public void setCardTitle(String cardTitle) {
            this.cardTitle = cardTitle;
        }

        public String getDestCity() {
            return destCity;
        }

        public void setDestCity(String destCity) {
            this.destCity = destCity;
        }

        public String getOpAirlineName() {
            return opAirlineName;
        }

        public void setOpAirlineName(String opAirlineName) {
            this.opAirlineName = opAirlineName;
        }

        public String getOpenDesc() {
            return openDesc;
        }

        public void setOpenDesc(String openDesc) {
            this.openDesc = openDesc;
        }


        public String getDeptCity() {
            return deptCity;
        }

        public void setDeptCity(String deptCity) {
            this.deptCity = deptCity;
        }

        public String getNotvalidafter() {
            return notvalidafter;
        }

        public void setNotvalidafter(String notvalidafter) {
            this.notvalidafter = notvalidafter;
        }
    }

    //基础信息
    public class TktDetailBasic{

        private String intineryDesc;
        private String tktNum;
        private String intineryPrint;
        private String intineryPrintTime;
        private String pnr;
        /**
         * Both conjunctive and isgroup have two getters each: isConjunctive/getConjunctive and
         * isIsgroup/getIsgroup. Each pair reads the same field and always returns the same value.
         * The setters are setConjunctive and setIsgroup.
         */
        private boolean conjunctive;
        private String intineryStatus;
        private boolean isgroup;
        private String meal;
        private String notvalidafter;
        private String tktKind;
        /**
         * Stored by reference and null until set, so a caller editing the list also changes what
         * this object returns.
         */
        private List<String> ticketDesc;

        public boolean isIsgroup(){return isgroup;}

        public boolean isConjunctive(){return conjunctive;}


        public String getIntineryDesc() {
            return intineryDesc;
        }

        public void setIntineryDesc(String intineryDesc) {
            this.intineryDesc = intineryDesc;
        }

        public String getTktNum() {
            return tktNum;
        }

        public void setTktNum(String tktNum) {
            this.tktNum = tktNum;
        }

        public String getIntineryPrintTime() {
            return intineryPrintTime;
        }

        public void setIntineryPrintTime(String intineryPrintTime) {
            this.intineryPrintTime = intineryPrintTime;
        }

        public String getIntineryPrint() {
            return intineryPrint;
        }

        public void setIntineryPrint(String intineryPrint) {
            this.intineryPrint = intineryPrint;
        }

        public String getPnr() {
            return pnr;
        }

        public void setPnr(String pnr) {
            this.pnr = pnr;
        }

        public String getNotvalidafter() {
            return notvalidafter;
        }

        public void setNotvalidafter(String notvalidafter) {
            this.notvalidafter = notvalidafter;
        }

        public String getMeal() {
            return meal;
        }

        public void setMeal(String meal) {
            this.meal = meal;
        }

        public String getIntineryStatus() {
            return intineryStatus;
        }

        public void setIntineryStatus(String intineryStatus) {
            this.intineryStatus = intineryStatus;
        }

        public List<String> getTicketDesc() {
            return ticketDesc;
        }

        public void setTicketDesc(List<String> ticketDesc) {
            this.ticketDesc = ticketDesc;
        }

        public boolean getIsgroup() {
            return isgroup;
        }

        public void setIsgroup(boolean isgroup) {
            this.isgroup = isgroup;
        }

        public boolean getConjunctive() {
            return conjunctive;
        }

        public void setConjunctive(boolean conjunctive) {
            this.conjunctive = conjunctive;
        }

        public String getTktKind() {
            return tktKind;
        }

        public void setTktKind(String tktKind) {
            this.tktKind = tktKind;
        }

    }

    //行李信息
    public class TktDetailBagInfo{

        /**
         * Every baggage value is a string, so counts, weights and sizes keep the source's text and
         * units. Compare them only after parsing: by String.compareTo, "10" sorts before "9".
         */
        private String bagDesc;
        private String bagpiece;
        private String bagweight;
        private String bagSize;
        /**
         * The allowance fields are independent of bagpiece and bagweight. Nothing here checks the
         * carried amounts against the allowance.
         */
        private String bagpieceallow;
        private String bagweightallow;

        public String getBagDesc() {
            return bagDesc;
        }

        public void setBagDesc(String bagDesc) {
            this.bagDesc = bagDesc;
        }

        public String getBagweight() {
            return bagweight;
        }

        public void setBagweight(String bagweight) {
            this.bagweight = bagweight;
        }

        public String getBagweightallow() {
            return bagweightallow;
        }

        public void setBagweightallow(String bagweightallow) {
            this.bagweightallow = bagweightallow;
        }

        public String getBagpieceallow() {
            return bagpieceallow;
        }

        public void setBagpieceallow(String bagpieceallow) {
            this.bagpieceallow = bagpieceallow;
        }

        public String getBagSize() {
            return bagSize;
        }

        public void setBagSize(String bagSize) {
            this.bagSize = bagSize;
        }

        public String getBagpiece() {
            return bagpiece;
        }

        public void setBagpiece(String bagpiece) {
            this.bagpiece = bagpiece;
        }

    }

    //价格信息
    public class TktDetailCabinAndFire{

        /**
         * The fare-related values are all strings, and no total is computed here. Joining tktfare
         * "1000" and fueltax "50" with + yields "100050", so parse them before any arithmetic.
         */
        private String seatnum;
        private String acfee;
        private String cabinDiscount;
        private String tktfare;
        private String fueltax;

        /**
         * Stored apart from seatnum and cabinDiscount, with no validation linking them.
         */
        private String cabin;

        public String getSeatnum() {
            return seatnum;
        }

        public void setSeatnum(String seatnum) {
            this.seatnum = seatnum;
        }

        public String getTktfare() {
            return tktfare;
        }

        public void setTktfare(String tktfare) {
            this.tktfare = tktfare;
        }

        public String getAcfee() {
            return acfee;
        }

        public void setAcfee(String acfee) {
            this.acfee = acfee;
        }

        public String getCabinDiscount() {
            return cabinDiscount;
        }

        public void setCabinDiscount(String cabinDiscount) {
            this.cabinDiscount = cabinDiscount;
        }


        public String getFueltax() {
            return fueltax;
        }

        public void setFueltax(String fueltax) {
            this.fueltax = fueltax;
        }

        public String getCabin() {
            return cabin;
        }

        public void setCabin(String cabin) {
            this.cabin = cabin;
        }
    }
}
