/*
 * Groups the price data for one car group: display text, four image URLs, the list of agent
 * offers, a space-info object and the currently chosen offer. It also keeps references to the
 * request objects C2sSaveCarOrder and C2sGetEstimatePriceList and to a CarServiceParam, so the
 * same instances can be read back later. No field has an initializer, so every reference is null
 * and every int is 0 until a setter runs. Setters store references as given, with no copying or
 * cross-checks between fields.
 */
package com.braranor.android.lib.common.s2c;

import com.norsabex.android.msky.carservice.c2s.C2sGetEstimatePriceList;
import com.braranor.android.lib.common.c2s.C2sSaveCarOrder;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.app.entity.parameter.CarServiceParam;

import java.util.List;

public class S2cSelectCarGroupPriceInfo implements S2cParamInf {

    /**
     * Kept as text like the other display values, so it must be parsed before any comparison of
     * amounts.
     */
    private String activityPrice;
    private String carGroupName;
    private String carAndBigUrl;
    private String carAndSmallUrl;
    private String carIOSBigUrl;
    private String carIOSSmallUrl;
    private String carGroupDesc;
    private String carGroupLabel;
    /**
     * The three request and parameter objects are held by reference; changes made through these
     * getters affect the same instances any other holder sees.
     */
    private CarServiceParam carServiceParam;
    private C2sSaveCarOrder c2sSaveCarOrder;
    private C2sGetEstimatePriceList c2sGetEstimatePriceList;
    /**
     * Defaults to 0, so a status of 0 cannot be told apart from a status that was never set.
     */
    private int status;
    private String token;

    /**
     * Null until set, not an empty list; check for null before iterating.
     */
    private List<S2cSelelcTCarAgentPrice> agentPriceList;

    private S2cSelectCarSpace carSpaceInfo;

    /**
     * An int flag that defaults to 0 when never set.
     */
    private int fromPopUpWindow;

    //当前选中的车型
    private S2cSelelcTCarAgentPrice curSelectedCarAgentPrice;

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getCarGroupName() {
        return carGroupName;
    }

    public void setCarGroupName(String carGroupName) {
        this.carGroupName = carGroupName;
    }

    public String getCarAndBigUrl() {
        return carAndBigUrl;
    }

    public void setCarAndBigUrl(String carAndBigUrl) {
        this.carAndBigUrl = carAndBigUrl;
    }

    public String getCarAndSmallUrl() {
        return carAndSmallUrl;
    }

    public void setCarAndSmallUrl(String carAndSmallUrl) {
        this.carAndSmallUrl = carAndSmallUrl;
    }

    public String getCarIOSBigUrl() {
        return carIOSBigUrl;
    }

    public void setCarIOSBigUrl(String carIOSBigUrl) {
        this.carIOSBigUrl = carIOSBigUrl;
    }

    public String getCarIOSSmallUrl() {
        return carIOSSmallUrl;
    }

    public void setCarIOSSmallUrl(String carIOSSmallUrl) {
        this.carIOSSmallUrl = carIOSSmallUrl;
    }

    public String getCarGroupDesc() {
        return carGroupDesc;
    }

    public void setCarGroupDesc(String carGroupDesc) {
        this.carGroupDesc = carGroupDesc;
    }

    public String getCarGroupLabel() {
        return carGroupLabel;
    }

    public void setCarGroupLabel(String carGroupLabel) {
        this.carGroupLabel = carGroupLabel;
    }

    public List<S2cSelelcTCarAgentPrice> getAgentPriceList() {
        return agentPriceList;
    }

    public void setAgentPriceList(List<S2cSelelcTCarAgentPrice> agentPriceList) {
        this.agentPriceList = agentPriceList;
    }

    public S2cSelectCarSpace getCarSpaceInfo() {
        return carSpaceInfo;
    }

    public void setCarSpaceInfo(S2cSelectCarSpace carSpaceInfo) {
        this.carSpaceInfo = carSpaceInfo;
    }

    public CarServiceParam getCarServiceParam() {return carServiceParam;}

    public void setCarServiceParam(CarServiceParam carServiceParam) {this.carServiceParam = carServiceParam;}

    public C2sSaveCarOrder getC2sSaveCarOrder() {return c2sSaveCarOrder;}

    public void setC2sSaveCarOrder(C2sSaveCarOrder c2sSaveCarOrder) {this.c2sSaveCarOrder = c2sSaveCarOrder;}

    public C2sGetEstimatePriceList getC2sGetEstimatePriceList() {return c2sGetEstimatePriceList;}

    public void setC2sGetEstimatePriceList(C2sGetEstimatePriceList c2sGetEstimatePriceList) {this.c2sGetEstimatePriceList = c2sGetEstimatePriceList;}

    public S2cSelelcTCarAgentPrice getCurSelectedCarAgentPrice() {
        return curSelectedCarAgentPrice;
    }

    /**
     * Nothing checks that the chosen offer belongs to agentPriceList; replacing the list leaves
     * this selection pointing at the old entry unless the caller resets it.
     */
    public void setCurSelectedCarAgentPrice(S2cSelelcTCarAgentPrice curSelectedCarAgentPrice) {
        this.curSelectedCarAgentPrice = curSelectedCarAgentPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getFromPopUpWindow() {
        return fromPopUpWindow;
    }

    public void setFromPopUpWindow(int fromPopUpWindow) {
        this.fromPopUpWindow = fromPopUpWindow;
    }
}
