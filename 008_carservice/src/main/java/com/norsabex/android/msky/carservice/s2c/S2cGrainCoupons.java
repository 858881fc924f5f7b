package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import java.io.Serializable;

public class S2cGrainCoupons implements S2cParamInf {
    private int errCode;
    private String errMsg;
    private VoucherDetailBean voucherDetail;

    public int getErrCode() {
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

    public VoucherDetailBean getVoucherDetail() {
        return voucherDetail;
    }

    public void setVoucherDetail(VoucherDetailBean voucherDetail) {
        this.voucherDetail = voucherDetail;
    }

    public static class VoucherDetailBean implements Serializable {
        private String voucherTitle;
        private String voucherPrice;
        private String voucherName;
        private String voucherDesc;

        public String getVoucherTitle() {
            return voucherTitle;
        }

        public void setVoucherTitle(String voucherTitle) {
            this.voucherTitle = voucherTitle;
        }

        public String getVoucherPrice() {
            return voucherPrice;
        }

        public void setVoucherPrice(String voucherPrice) {
            this.voucherPrice = voucherPrice;
        }

        public String getVoucherName() {
            return voucherName;
        }

        public void setVoucherName(String voucherName) {
            this.voucherName = voucherName;
        }

        public String getVoucherDesc() {
            return voucherDesc;
        }

        public void setVoucherDesc(String voucherDesc) {
            this.voucherDesc = voucherDesc;
        }
    }
}
