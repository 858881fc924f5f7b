/*
 * Adapts the "url_a" binding property to the wrapped model: getValue returns getUrl_a() and
 * setValue passes the new string, null included, unchanged to setUrl_a() on the
 * CustomComponentPresentationModel reached through the outer wrapper.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$23 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$23(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getUrl_a();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setUrl_a(propertyValue);
    }
}
