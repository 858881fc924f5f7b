/*
 * A response model whose classes only store values: the outer class holds top-level flags, texts,
 * error fields and references to four static nested holder types, mostly exposed through getter
 * and setter pairs. The only logic is in BoardingPassBean.isSupportThermalPaper, which compares a
 * string flag against a constant, and in PassengerInfoBean.clone, which makes a field-by-field
 * copy. No method depends on another or on call order, and nothing is validated, so any reference
 * field stays null and any number stays zero until a setter assigns it.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**
 * The int fields here, such as isAllowedCancel, read 0 when never set because Java
 * zero-initializes them, so a caller cannot tell an explicit 0 from an absent value; the class
 * defines no constants for what any of their values mean.
 */
public class S2cShowCkiInfoNewNew implements S2cParamInf {

    private boolean needLocation;
    /**
     * Held as a static nested type, so an instance can be built and kept without any enclosing
     * S2cShowCkiInfoNewNew.
     */
    private BoardingPassEIDInfo boardingPassEIDInfo;
    private String geographyAuthUrl;

    private int isAllowedCabinSeat;
    private String cabinSeatButtonDesc;
    private BoardingPassBean boardingPass;
    private String checkinAttention;
    private CheckInTravelInfoBean checkinTravelInfo;
    /**
     * isAllowedCancel, isAllowedModifySeat and isShowModifyAndCancelButton are plain ints rather
     * than booleans, and no code in this class links them to the reasonOfNotAllowed strings below;
     * callers decide how the pairs relate.
     */
    private int isAllowedCancel;
    private int isAllowedModifySeat;
    private int isShowModifyAndCancelButton;
    private PassengerInfoBean passengerInfo;
    /**
     * The getter hands back this same list reference, so a caller that adds or removes entries
     * changes the list held here; it is null until setPeerList runs.
     */
    private List<S2cCabinRecord> peerList;
    private String reasonOfNotAllowedCancel;
    private String reasonOfNotAllowedModify;
    private String pwUrl;
    private S2cPassengerRecord mainPassengerInfo;
    private PaperBoardingPass paperBoardingPass;
    /**
     * errCode and errMsg are stored as given; setting them neither clears nor checks any other
     * field, so a response can carry an error together with filled data fields.
     */
    private int errCode;
    private String errMsg;
    /**
     * The explicit false matches the default for a boolean field; it is the only outer field with
     * an initializer.
     */
    private boolean shouldCacheAllMembers = false;

    public BoardingPassEIDInfo getBoardingPassEIDInfo() {
        return boardingPassEIDInfo;
    }

    public void setBoardingPassEIDInfo(BoardingPassEIDInfo boardingPassEIDInfo) {
        this.boardingPassEIDInfo = boardingPassEIDInfo;
    }

    public S2cPassengerRecord getMainPassengerInfo() {
        return mainPassengerInfo;
    }

    public PaperBoardingPass getPaperBoardingPass() {
        return paperBoardingPass;
    }

    public boolean isNeedLocation() {
        return needLocation;
    }

    public void setNeedLocation(boolean needLocation) {
        this.needLocation = needLocation;
    }

    public String getGeographyAuthUrl() {
        return geographyAuthUrl;
    }

    public int getIsAllowedCabinSeat() {
        return isAllowedCabinSeat;
    }

    public String getCabinSeatButtonDesc() {
        return cabinSeatButtonDesc;
    }

    public BoardingPassBean getBoardingPass() {
        return boardingPass;
    }

    public String getCheckinAttention() {
        return checkinAttention;
    }

    public CheckInTravelInfoBean getCheckinTravelInfo() {
        return checkinTravelInfo;
    }

    public int getIsAllowedCancel() {
        return isAllowedCancel;
    }

    public int getIsAllowedModifySeat() {
        return isAllowedModifySeat;
    }

    public int getIsShowModifyAndCancelButton() {
        return isShowModifyAndCancelButton;
    }

    public PassengerInfoBean getPassengerInfo() {
        return passengerInfo;
    }

    public List<S2cCabinRecord> getPeerList() {
        return peerList;
    }

    /**
     * The parameter name differs from the field, but this is the only setter for peerList.
     */
    public void setPeerList(List<S2cCabinRecord> s2cCabinRecordList) {
        this.peerList = s2cCabinRecordList;
    }

    public String getReasonOfNotAllowedCancel() {
        return reasonOfNotAllowedCancel;
    }

    public String getReasonOfNotAllowedModify() {
        return reasonOfNotAllowedModify;
    }

    public String getPwUrl() {
        return pwUrl;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setGeographyAuthUrl(String geographyAuthUrl) {
        this.geographyAuthUrl = geographyAuthUrl;
    }

    public void setIsAllowedCabinSeat(int isAllowedCabinSeat) {
        this.isAllowedCabinSeat = isAllowedCabinSeat;
    }

    public void setCabinSeatButtonDesc(String cabinSeatButtonDesc) {
        this.cabinSeatButtonDesc = cabinSeatButtonDesc;
    }

    public void setBoardingPass(BoardingPassBean boardingPass) {
        this.boardingPass = boardingPass;
    }

    public void setCheckinAttention(String checkinAttention) {
        this.checkinAttention = checkinAttention;
    }

    public void setCheckinTravelInfo(CheckInTravelInfoBean checkinTravelInfo) {
        this.checkinTravelInfo = checkinTravelInfo;
    }

    public void setIsAllowedCancel(int isAllowedCancel) {
        this.isAllowedCancel = isAllowedCancel;
    }

    public void setIsAllowedModifySeat(int isAllowedModifySeat) {
        this.isAllowedModifySeat = isAllowedModifySeat;
    }

    public void setIsShowModifyAndCancelButton(int isShowModifyAndCancelButton) {
        this.isShowModifyAndCancelButton = isShowModifyAndCancelButton;
    }

    public void setPassengerInfo(PassengerInfoBean passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    public void setReasonOfNotAllowedCancel(String reasonOfNotAllowedCancel) {
        this.reasonOfNotAllowedCancel = reasonOfNotAllowedCancel;
    }

    public void setReasonOfNotAllowedModify(String reasonOfNotAllowedModify) {
        this.reasonOfNotAllowedModify = reasonOfNotAllowedModify;
    }

    public void setPwUrl(String pwUrl) {
        this.pwUrl = pwUrl;
    }

    public void setMainPassengerInfo(S2cPassengerRecord mainPassengerInfo) {
        this.mainPassengerInfo = mainPassengerInfo;
    }

    public void setPaperBoardingPass(PaperBoardingPass paperBoardingPass) {
        this.paperBoardingPass = paperBoardingPass;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public boolean isShouldCacheAllMembers() {
        return shouldCacheAllMembers;
    }

    public void setShouldCacheAllMembers(boolean shouldCacheAllMembers) {
        this.shouldCacheAllMembers = shouldCacheAllMembers;
    }

    /**
     * Static nested and Serializable, so it can be written out on its own; status is an int with
     * no values defined here.
     */
    public static class BoardingPassEIDInfo implements Serializable {

        private String instruction;
        private String guideUrl;
        private String imgUrl;
        private String desc;
        private int status;

        public String getInstruction() {
            return instruction;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public String getGuideUrl() {
            return guideUrl;
        }

        public void setGuideUrl(String guideUrl) {
            this.guideUrl = guideUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Many fields, such as status, statusColor, refreshInteval, boardingNo, securityChannel,
     * disclaimer, instructions and shareInfo, have getters but no setters in this class, so
     * outside code can only read them.
     */
    public static class BoardingPassBean implements S2cParamInf {
        /**
         * The exact string that marks thermal paper support; isSupportThermalPaper compares the
         * supportThermalPaper field against it.
         */
        private static final String SUPPORT_THERMAL_PAGER = "1";
        private String statusImgUrl;
        private ByteArrayOutputStreamSerializable bdPassCode;
        private String boardingNo;
        private String status;
        private String securityChannel;
        private List<Instruction> instructions;
        private String disclaimer;
        private int refreshInteval;
        private int emailStatus;
        /**
         * Public, unlike its siblings, so it can be read or replaced directly as well as through
         * getBpDeadline, which is its only accessor.
         */
        public BpDeadline bpDeadline;
        private ShareInfo shareInfo;
        private int isShowInstructions;
        private String individualInstructions;

        private int isSupport;
        private int isSupportMap;
        private String title;
        private List<MapListBean> mapList;

        private String statusColor;
        private String guideUrl;
        private String supportThermalPaper;
        private int isGetBpInfoSuccess;
        private boolean hasEmail;

        /**
         * These two fields start with a capital letter, so each setter below assigns without this.
         * because its lowercase parameter is already a different identifier.
         */
        private int ImmigrationCheckrefreshInteval;
        private String ImmigrationCheckstatusImgUrl;

        public int getImmigrationCheckrefreshInteval() {
            return ImmigrationCheckrefreshInteval;
        }

        public void setImmigrationCheckrefreshInteval(int immigrationCheckrefreshInteval) {
            // Plain assignment works here only because the parameter name differs from the field
            // in the case of its first letter; renaming the parameter to match exactly would make
            // this assign the parameter to itself.
            ImmigrationCheckrefreshInteval = immigrationCheckrefreshInteval;
        }

        public String getImmigrationCheckstatusImgUrl() {
            return ImmigrationCheckstatusImgUrl;
        }

        public void setImmigrationCheckstatusImgUrl(String immigrationCheckstatusImgUrl) {
            ImmigrationCheckstatusImgUrl = immigrationCheckstatusImgUrl;
        }

        public int getEmailStatus() {
            return emailStatus;
        }

        public void setEmailStatus(int emailStatus) {
            this.emailStatus = emailStatus;
        }

        /**
         * ShareInfo is an inner (non-static) class, so creating one needs an existing
         * BoardingPassBean, as in bean.new ShareInfo(), and every instance keeps a hidden
         * reference to that bean.
         */
        public class ShareInfo implements Serializable {
            private String sharedUrl;

            private String flightNo;

            public String getSharedUrl() {
                return sharedUrl;
            }

            public void setSharedUrl(String sharedUrl) {
                this.sharedUrl = sharedUrl;
            }

            public String getFlightNo() {
                return flightNo;
            }

            public void setFlightNo(String flightNo) {
                this.flightNo = flightNo;
            }

        }

        public void setStatusImgUrl(String statusImgUrl) {
            this.statusImgUrl = statusImgUrl;
        }

        public String getBoardingNo() {
            return boardingNo;
        }

        public String getSecurityChannel() {
            return securityChannel;
        }

        public int getIsShowInstructions() {
            return isShowInstructions;
        }


        public String getIndividualInstructions() {
            return individualInstructions;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public List<Instruction> getInstructions() {
            return instructions;
        }

        public BpDeadline getBpDeadline() {
            return bpDeadline;
        }

        public String getDisclaimer() {
            return disclaimer;
        }

        public String getStatusImgUrl() {
            return statusImgUrl;
        }

        public ByteArrayOutputStreamSerializable getBdPassCode() {
            return bdPassCode;
        }

        /**
         * bdPassCode is one of the few fields here with both a getter and a setter.
         */
        public void setBdPassCode(ByteArrayOutputStreamSerializable bdPassCode) {
            this.bdPassCode = bdPassCode;
        }

        public int getRefreshInteval() {
            return refreshInteval;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusColor() {
            return statusColor;
        }

        public String getGuideUrl() {
            return guideUrl;
        }

        public void setGuideUrl(String guideUrl) {
            this.guideUrl = guideUrl;
        }

        public int getIsGetBpInfoSuccess() {
            return isGetBpInfoSuccess;
        }

        public void setIsGetBpInfoSuccess(int isGetBpInfoSuccess) {
            this.isGetBpInfoSuccess = isGetBpInfoSuccess;
        }


        public int getIsSupport() {
            return isSupport;
        }

        public void setIsSupport(int isSupport) {
            this.isSupport = isSupport;
        }

        public int getIsSupportMap() {
            return isSupportMap;
        }

        public void setIsSupportMap(int isSupportMap) {
            this.isSupportMap = isSupportMap;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<MapListBean> getMapList() {
            return mapList;
        }

        public void setMapList(List<MapListBean> mapList) {
            this.mapList = mapList;
        }

        public String getSupportThermalPaper() {
            return supportThermalPaper;
        }

        public void setSupportThermalPaper(String supportThermalPaper) {
            this.supportThermalPaper = supportThermalPaper;
        }

        /**
         * Calls equals on the constant rather than on the field, so a null supportThermalPaper
         * yields false instead of throwing; only the exact text "1" gives true, while "01", " 1"
         * or "true" give false.
         */
        public boolean isSupportThermalPaper() {
            return SUPPORT_THERMAL_PAGER.equals(getSupportThermalPaper());
        }

        /**
         * Static nested; lat and lng are kept as Strings with no parsing here, and floorNo reads 0
         * when never set.
         */
        public static class MapListBean implements S2cParamInf {
            private String sourceId;
            private String lat;
            private String lng;
            private int floorNo;
            private String buildingId;

            public String getBuildingId() {
                return buildingId;
            }

            public void setBuildingId(String buildingId) {
                this.buildingId = buildingId;
            }

            public int getFloorNo() {
                return floorNo;
            }

            public void setFloorNo(int floorNo) {
                this.floorNo = floorNo;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getSourceId() {
                return sourceId;
            }

            public void setSourceId(String sourceId) {
                this.sourceId = sourceId;
            }
        }

        /**
         * Also an inner class, so an instance needs an enclosing BoardingPassBean; its two public
         * fields have no accessors and are read or written directly.
         */
        public class BpDeadline implements Serializable {
            public String time;
            public String desc;
        }
    }

    /**
     * Every value is stored as given, with times, dates and codes such as bdTime and flightDate
     * kept as unparsed text.
     */
    public static class CheckInTravelInfoBean implements Serializable {
        private String airline;

        private String bdGate;
        private String bdTime;
        private String deptCityName;
        private String deptCode;
        private String deptTerminal;
        private String destCityName;
        private String destCode;
        private String destTerminal;
        private String flightDate;
        private String flightNo;
        private String h5Url;
        /**
         * isShowAuthCode has a getter but no setter in this class.
         */
        private boolean isShowAuthCode;
        //是否是国际航线
        private boolean isForeign;
        //是否需要获取短信验证码
        private boolean isNeedSMSCode;
        //是否需要获取改签短信验证码
        private boolean isNeedSMSCodeForChange;
        private String h5UrlForChange;
        private String hostFltNum;

        public String getH5UrlForChange() {
            return h5UrlForChange;
        }

        public void setH5UrlForChange(String h5UrlForChange) {
            this.h5UrlForChange = h5UrlForChange;
        }

        public boolean isNeedSMSCodeForChange() {
            return isNeedSMSCodeForChange;
        }

        /**
         * The boolean getters keep the is prefix while their setters drop it, so anything deriving
         * property names from these accessors by JavaBeans rules sees needSMSCodeForChange while
         * the field itself is named isNeedSMSCodeForChange; the same holds for isForeign and
         * isNeedSMSCode.
         */
        public void setNeedSMSCodeForChange(boolean needSMSCodeForChange) {
            isNeedSMSCodeForChange = needSMSCodeForChange;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public boolean isShowAuthCode() {
            return isShowAuthCode;
        }

        public String getAirline() {
            return airline;
        }

        public void setAirline(String airline) {
            this.airline = airline;
        }

        public String getBdGate() {
            return bdGate;
        }

        public void setBdGate(String bdGate) {
            this.bdGate = bdGate;
        }

        public String getBdTime() {
            return bdTime;
        }

        public void setBdTime(String bdTime) {
            this.bdTime = bdTime;
        }

        public String getDeptCityName() {
            return deptCityName;
        }

        public void setDeptCityName(String deptCityName) {
            this.deptCityName = deptCityName;
        }

        public String getDeptCode() {
            return deptCode;
        }

        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        public String getDeptTerminal() {
            return deptTerminal;
        }

        public void setDeptTerminal(String deptTerminal) {
            this.deptTerminal = deptTerminal;
        }

        public String getDestCityName() {
            return destCityName;
        }

        public void setDestCityName(String destCityName) {
            this.destCityName = destCityName;
        }

        public String getDestCode() {
            return destCode;
        }

        public void setDestCode(String destCode) {
            this.destCode = destCode;
        }

        public String getDestTerminal() {
            return destTerminal;
        }

        public void setDestTerminal(String destTerminal) {
            this.destTerminal = destTerminal;
        }

        public String getFlightDate() {
            return flightDate;
        }

        public void setFlightDate(String flightDate) {
            this.flightDate = flightDate;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public boolean isForeign() {
            return isForeign;
        }

        public void setForeign(boolean foreign) {
            isForeign = foreign;
        }

        public boolean isNeedSMSCode() {
            return isNeedSMSCode;
        }

        public void setNeedSMSCode(boolean needSMSCode) {
            isNeedSMSCode = needSMSCode;
        }

        public String getHostFltNum() {
            return hostFltNum;
        }

        public void setHostFltNum(String hostFltNum) {
            this.hostFltNum = hostFltNum;
        }
    }

    /**
     * Implementing Cloneable is what lets the Object.clone call in clone below succeed instead of
     * throwing CloneNotSupportedException.
     */
    public static class PassengerInfoBean implements Serializable, Cloneable {
        //座位号
        private String seatNo;
        /**
         * The frequent-flyer fields ffpLevel, ffpNo and ffpType are kept as Strings, with no
         * checks on their contents.
         */
        private String cabin;
        private String coupon;
        private String ffpLevel;
        private String ffpNo;
        private String ffpType;

        private String passengerName;
        private String tktNo;

        public String getCabin() {
            return cabin;
        }

        public void setCabin(String cabin) {
            this.cabin = cabin;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getFfpLevel() {
            return ffpLevel;
        }

        public void setFfpLevel(String ffpLevel) {
            this.ffpLevel = ffpLevel;
        }

        public String getFfpNo() {
            return ffpNo;
        }

        public void setFfpNo(String ffpNo) {
            this.ffpNo = ffpNo;
        }

        public String getFfpType() {
            return ffpType;
        }

        public void setFfpType(String ffpType) {
            this.ffpType = ffpType;
        }

        public String getPassengerName() {
            return passengerName;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        public String getSeatNo() {
            return seatNo;
        }

        public void setSeatNo(String seatNo) {
            this.seatNo = seatNo;
        }

        public String getTktNo() {
            return tktNo;
        }

        public void setTktNo(String tktNo) {
            this.tktNo = tktNo;
        }

        /**
         * super.clone copies each field into a new instance; since every field is a String, which
         * cannot be changed, setting a field on the copy leaves the original as it was. The result
         * is typed Object, so callers must cast it, and because the exception is checked they must
         * still catch or declare it even though implementing Cloneable keeps it from being thrown
         * here.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
