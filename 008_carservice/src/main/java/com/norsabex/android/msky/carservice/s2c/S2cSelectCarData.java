package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cSelectCarGroupPriceInfo;
import com.norsabex.android.msky.carservice.entity.CarAlertTip;
import java.util.List;

/**
 * The car groups to choose from, with their prices, the page to open first and the token of the choice.
 */
public class S2cSelectCarData implements S2cParamInf {
    private String errno;
    private String errmsg;
    private int carGroupPage;
    private String token;
    private CarAlertTip alertTip;
    private List<S2cSelectCarGroupPriceInfo> groupPriceInfos;

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getCarGroupPage() {
        return carGroupPage;
    }

    public void setCarGroupPage(int carGroupPage) {
        this.carGroupPage = carGroupPage;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public CarAlertTip getAlertTip() {
        return alertTip;
    }

    public void setAlertTip(CarAlertTip alertTip) {
        this.alertTip = alertTip;
    }

    public List<S2cSelectCarGroupPriceInfo> getGroupPriceInfos() {
        return groupPriceInfos;
    }

    public void setGroupPriceInfos(List<S2cSelectCarGroupPriceInfo> groupPriceInfos) {
        this.groupPriceInfos = groupPriceInfos;
    }
}
