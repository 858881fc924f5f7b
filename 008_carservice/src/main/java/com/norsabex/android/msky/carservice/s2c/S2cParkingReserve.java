package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.entity.TerminalsBean;
import java.util.List;

/**
 * The parking booking page: terminals to choose from, the hand-over time, price rule and user rule page.
 */
public class S2cParkingReserve implements S2cParamInf {
    private List<TerminalsBean> terminals;
    private String preHandOverTime;
    private String priceRule;
    private String userRuleUrl;
    private String userPhone;
    private String userName;

    public List<TerminalsBean> getTerminals() {
        return terminals;
    }

    public void setTerminals(List<TerminalsBean> terminals) {
        this.terminals = terminals;
    }

    public String getPreHandOverTime() {
        return preHandOverTime;
    }

    public void setPreHandOverTime(String preHandOverTime) {
        this.preHandOverTime = preHandOverTime;
    }

    public String getPriceRule() {
        return priceRule;
    }

    public void setPriceRule(String priceRule) {
        this.priceRule = priceRule;
    }

    public String getUserRuleUrl() {
        return userRuleUrl;
    }

    public void setUserRuleUrl(String userRuleUrl) {
        this.userRuleUrl = userRuleUrl;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
