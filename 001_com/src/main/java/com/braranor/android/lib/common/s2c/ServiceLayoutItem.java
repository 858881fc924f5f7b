package com.braranor.android.lib.common.s2c;

import java.io.Serializable;
import java.util.List;

/**
 * A block of the service layout: the services it shows.
 */
public class ServiceLayoutItem implements Serializable {
    private List<RecommendService> serviceList;

    public List<RecommendService> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<RecommendService> serviceList) {
        this.serviceList = serviceList;
    }
}
