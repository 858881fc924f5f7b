/*
 * Event with type code "9" whose page id and page parameter are both fixed to "999999".
 */
package com.braranor.android.lib.common.point;

public class TracePoint extends BasePoint {

    public TracePoint() {
        super("9");
        Property property = new Property();
        property.setPi("999999");
        property.setPp("999999");
        setP(property);
    }

}
