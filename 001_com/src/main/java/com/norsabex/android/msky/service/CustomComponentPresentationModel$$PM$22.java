/*
 * Adapts the "button_a" binding property to the wrapped model: getValue returns getButton_a() and
 * setValue passes the new string, null included, unchanged to setButton_a() on the
 * CustomComponentPresentationModel reached through the outer wrapper field.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$22 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$22(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getButton_a();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setButton_a(propertyValue);
    }
}
