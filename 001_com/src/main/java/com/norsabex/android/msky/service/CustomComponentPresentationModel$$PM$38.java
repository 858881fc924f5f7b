/*
 * Binds the primitive int "icon" field as an Integer: getValue boxes getIcon() with
 * Integer.valueOf and setValue unboxes with intValue(), so setting a null Integer throws
 * NullPointerException before setIcon() is reached.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$38 extends AbstractGetSet<Integer> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$38(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public Integer getValue() {
        return Integer.valueOf(this.outer.presentationModel.getIcon());
    }

    @Override
    public void setValue(Integer propertyValue) {
        this.outer.presentationModel.setIcon(propertyValue.intValue());
    }
}
