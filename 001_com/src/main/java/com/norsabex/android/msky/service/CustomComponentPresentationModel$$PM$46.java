/*
 * Adapts the "button_c" binding property to the wrapped model: getValue returns getButton_c() and
 * setValue passes the new string, null included, unchanged to setButton_c() on the
 * CustomComponentPresentationModel reached through the outer wrapper field.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$46 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$46(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getButton_c();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setButton_c(propertyValue);
    }
}
