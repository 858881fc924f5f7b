/*
 * Event with type code "4" whose property carries only the page id.
 */
package com.braranor.android.lib.common.point;

public class MessageClickPoint extends BasePoint {

    public MessageClickPoint(String pageId) {
        super("4");
        Property property = new Property();
        property.setPi(pageId);
        setP(property);
    }

}
