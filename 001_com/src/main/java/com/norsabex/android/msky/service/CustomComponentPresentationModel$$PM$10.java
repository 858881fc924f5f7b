/*
 * Adapts the "button_b" binding property to the wrapped model: getValue returns getButton_b() and
 * setValue passes the new string, null included, unchanged to setButton_b() on the
 * CustomComponentPresentationModel reached through the outer wrapper field.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$10 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$10(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getButton_b();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setButton_b(propertyValue);
    }
}
