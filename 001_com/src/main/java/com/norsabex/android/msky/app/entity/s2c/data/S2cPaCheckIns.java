/*
 * Groups a check-in result: travel info, an array of S2cPassengerInfo, a boarding pass, an error
 * code and message, and int flags for favourites, pass availability and auth-code correctness. The
 * accessors only store and return fields.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckinTravelInfo;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.dao.data.CheckResultBoardingPass;

public class S2cPaCheckIns implements S2cParamInf {

    private static final long serialVersionUID = -6186024768874028814L;
    private S2cCheckinTravelInfo checkinTravelInfo;
    /**
     * The getter returns the stored array itself, so writing into the returned array also changes
     * this object.
     */
    private S2cPassengerInfo[] passengerInfos;
    /**
     * Held as a long but set through an int parameter, so setErrCode widens its argument and
     * cannot store values beyond the int range.
     */
    private long errCode;
    private String errMsg;
    private String paAttention;
    private CheckResultBoardingPass boardingPass;
    /**
     * An int flag that nothing in this class interprets, which reads 0 when unset.
     */
    private int isNeedAddFavorite;
    /**
     * Reads 0, meaning not available, when it is never set.
     */
    private int boardingPassAvailable;//1:可用，0：不可用
    /**
     * An unset field also reads 0, the code for a wrong auth code, so a missing value and a wrong
     * code look the same.
     */
    private int isAuthCodeCorrect;    //当需要填写验证码的时候 可以填写 0:验证码输入错误 1：正确

    public S2cCheckinTravelInfo getCheckinTravelInfo() {
        return checkinTravelInfo;
    }

    public void setCheckinTravelInfo(S2cCheckinTravelInfo checkinTravelInfo) {
        this.checkinTravelInfo = checkinTravelInfo;
    }

    public S2cPassengerInfo[] getPassengerInfos() {
        return passengerInfos;
    }

    public void setPassengerInfos(S2cPassengerInfo[] passengerInfos) {
        this.passengerInfos = passengerInfos;
    }

    public long getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getPaAttention() {
        return paAttention;
    }

    public void setPaAttention(String paAttention) {
        this.paAttention = paAttention;
    }

    public CheckResultBoardingPass getBoardingPass() {
        return boardingPass;
    }

    public void setBoardingPass(CheckResultBoardingPass boardingPass) {
        this.boardingPass = boardingPass;
    }

    public int getIsNeedAddFavorite() {
        return isNeedAddFavorite;
    }

    public void setIsNeedAddFavorite(int isNeedAddFavorite) {
        this.isNeedAddFavorite = isNeedAddFavorite;
    }

    public int getBoardingPassAvailable() {
        return boardingPassAvailable;
    }

    public void setBoardingPassAvailable(int boardingPassAvailable) {
        this.boardingPassAvailable = boardingPassAvailable;
    }

    public int getIsAuthCodeCorrect() {
        return isAuthCodeCorrect;
    }

    public void setIsAuthCodeCorrect(int isAuthCodeCorrect) {
        this.isAuthCodeCorrect = isAuthCodeCorrect;
    }
}
