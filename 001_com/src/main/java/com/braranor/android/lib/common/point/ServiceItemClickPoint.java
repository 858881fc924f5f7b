/*
 * Event with type code "2" that carries the page id, the service name and the group.
 */
package com.braranor.android.lib.common.point;

public class ServiceItemClickPoint extends BasePoint {

    public ServiceItemClickPoint(String pageId, String serviceName, String group) {
        super("2");
        Property property = new Property();
        property.setPi(pageId);
        property.setSv(serviceName);
        property.setG(group);
        setP(property);
    }

}
