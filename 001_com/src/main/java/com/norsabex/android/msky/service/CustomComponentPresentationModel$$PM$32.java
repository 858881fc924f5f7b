/*
 * Adapts the "iconUrl" binding property to the wrapped model: getValue returns getIconUrl() and
 * setValue passes the new string, null included, unchanged to setIconUrl() on the
 * CustomComponentPresentationModel reached through the outer wrapper field.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$32 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$32(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getIconUrl();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setIconUrl(propertyValue);
    }
}
