package com.norsabex.android.msky.carservice.s2c;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The adverts of the car-service home page, as the server sends them in its "ads" text (JSON).
 */
public class CarAdsService implements Serializable {
    private List<AdvertBeanInfo> template;

    /** The adverts to show, in the order sent; an empty list when there are none. */
    public List<AdvertBeanInfo> convertTemplate2AdvertBeanList() {
        List<AdvertBeanInfo> adverts = new ArrayList<AdvertBeanInfo>();
        if (template != null) {
            for (AdvertBeanInfo advert : template) {
                if (advert != null) {
                    adverts.add(advert);
                }
            }
        }
        return adverts;
    }

    public List<AdvertBeanInfo> getTemplate() {
        return template;
    }

    public void setTemplate(List<AdvertBeanInfo> template) {
        this.template = template;
    }
}
