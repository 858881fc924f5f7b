/*
 * Holds the result of a check-in step: travel and passenger info, an error code and message, an
 * attention text, a boarding pass, and int flags for adding a favorite, electronic boarding pass
 * support and auth code correctness. Each field has a getter and setter that store and return
 * values unchanged.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerInfo;

public class S2cPaCheckIns implements S2cParamInf {

    /**
     * Java serialization reads this as the class version id; changing it makes previously
     * serialized instances unreadable.
     */
    private static final long serialVersionUID = -6186024768874028814L;

    private S2cCheckInTravelInfo checkinTravelInfo;

        /**
         * Stored and returned as the same array reference, so element changes made by callers show
         * up here; null until set.
         */
        private S2cPassengerInfo[] passengerInfos;

        /**
         * Held as a long, but the only setter takes an int that widens on assignment, so codes
         * outside the int range cannot be stored through it.
         */
        private long errCode;

        private String errMsg;

        private String paAttention;

        private CheckResultBoardingPass boardingPass;

        /**
         * Int flag, not boolean; this class gives no meaning to particular values.
         */
        private int isNeedAddFavorite;
        //是否支持电子登机牌
        private int boardingPassAvailable;
    //授权码是否正确
    private int isAuthCodeCorrect;

        public S2cCheckInTravelInfo getCheckinTravelInfo() {
            return checkinTravelInfo;
        }

        public void setCheckinTravelInfo(S2cCheckInTravelInfo checkinTravelInfo) {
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

    public void setIsAuthCodeCorrect(int authCodeCorrect) {
        isAuthCodeCorrect = authCodeCorrect;
    }
}
