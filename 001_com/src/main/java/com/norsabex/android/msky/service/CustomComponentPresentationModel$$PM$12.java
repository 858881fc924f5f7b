/*
 * Adapts the "icon_m" binding property to the wrapped model: getValue returns getIcon_m() and
 * setValue passes the new string, null included, unchanged to setIcon_m() on the
 * CustomComponentPresentationModel reached through the outer wrapper.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$12 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$12(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getIcon_m();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setIcon_m(propertyValue);
    }
}
