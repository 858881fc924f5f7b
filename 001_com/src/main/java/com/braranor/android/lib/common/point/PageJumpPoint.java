/*
 * Event with type code "1" that records the page id and the page parameter.
 */
package com.braranor.android.lib.common.point;

public class PageJumpPoint extends BasePoint {

    public PageJumpPoint(String pageId, String pageParam) {
        super("1");
        Property property = new Property();
        property.setPi(pageId);
        property.setPp(pageParam);
        setP(property);
    }

}
