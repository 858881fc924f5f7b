/*
 * Adapts the "button" binding property to the wrapped model: getValue returns getButton() and
 * setValue passes the new string, null included, unchanged to setButton() on the
 * CustomComponentPresentationModel reached through the outer wrapper.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$37 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$37(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getButton();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setButton(propertyValue);
    }
}
