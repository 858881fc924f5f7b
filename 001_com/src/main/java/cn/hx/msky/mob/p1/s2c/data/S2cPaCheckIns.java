/*
 * Holds the result of a check-in request: the boarding pass and whether it is available, travel
 * info, an error code and message, two int flags, the paAttention text and the passenger array. It
 * only stores values for callers to read.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import com.norsabex.android.msky.data.CheckResultBoardingPass;

public class S2cPaCheckIns implements S2cParamInf {

    private static final long serialVersionUID = -6186024768874028814L;

    private CheckResultBoardingPass boardingPass;

    private int boardingPassAvailable;

    private S2cCheckinTravelInfo checkinTravelInfo;

    /**
     * errCode is a long, but setErrCode takes an int, so values set through it are widened and
     * stay within the int range.
     */
    private long errCode;

    private String errMsg;

    /**
     * isAuthCodeCorrect and isNeedAddFavorite are int flags; this class defines no values for
     * them.
     */
    private int isAuthCodeCorrect;

    private int isNeedAddFavorite;

    private String paAttention;

    /**
     * The array is stored by reference, so later changes to its elements by the caller show
     * through getPassengerInfos.
     */
    private S2cPassengerInfo[] passengerInfos;

    public CheckResultBoardingPass getBoardingPass() {
        return boardingPass;
    }

    public int getBoardingPassAvailable() {
        return boardingPassAvailable;
    }

    public S2cCheckinTravelInfo getCheckinTravelInfo() {
        return checkinTravelInfo;
    }

    public long getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getIsAuthCodeCorrect() {
        return isAuthCodeCorrect;
    }

    public int getIsNeedAddFavorite() {
        return isNeedAddFavorite;
    }

    public String getPaAttention() {
        return paAttention;
    }

    public S2cPassengerInfo[] getPassengerInfos() {
        return passengerInfos;
    }

    public void setBoardingPass(CheckResultBoardingPass boardingPass) {
        this.boardingPass = boardingPass;
    }

    public void setBoardingPassAvailable(int boardingPassAvailable) {
        this.boardingPassAvailable = boardingPassAvailable;
    }

    public void setCheckinTravelInfo(S2cCheckinTravelInfo checkinTravelInfo) {
        this.checkinTravelInfo = checkinTravelInfo;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setIsAuthCodeCorrect(int isAuthCodeCorrect) {
        this.isAuthCodeCorrect = isAuthCodeCorrect;
    }

    public void setIsNeedAddFavorite(int isNeedAddFavorite) {
        this.isNeedAddFavorite = isNeedAddFavorite;
    }

    public void setPaAttention(String paAttention) {
        this.paAttention = paAttention;
    }

    public void setPassengerInfos(S2cPassengerInfo[] passengerInfos) {
        this.passengerInfos = passengerInfos;
    }

}
