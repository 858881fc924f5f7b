package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cEstimatePriceList;
import java.util.List;

/**
 * The estimates of each car-service agent for a trip.
 */
public class S2cGetEstimatePriceList implements S2cParamInf {
    private List<S2cEstimatePriceList> agentPriceInfos;

    public List<S2cEstimatePriceList> getAgentPriceInfos() {
        return agentPriceInfos;
    }

    public void setAgentPriceInfos(List<S2cEstimatePriceList> agentPriceInfos) {
        this.agentPriceInfos = agentPriceInfos;
    }
}
