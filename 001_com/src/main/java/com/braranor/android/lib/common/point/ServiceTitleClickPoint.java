/*
 * Event with type code "3" that records the page id and the group, with no service name.
 */
package com.braranor.android.lib.common.point;

public class ServiceTitleClickPoint extends BasePoint {

    public ServiceTitleClickPoint(String pageId, String group) {
        super("3");
        Property property = new Property();
        property.setPi(pageId);
        property.setG(group);
        setP(property);
    }

}
