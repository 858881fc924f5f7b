/*
 * Adapts the "icon_b" binding property to the wrapped model: getValue returns getIcon_b() and
 * setValue passes the new string, null included, unchanged to setIcon_b() on the
 * CustomComponentPresentationModel reached through the outer wrapper.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$13 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$13(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getIcon_b();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setIcon_b(propertyValue);
    }
}
