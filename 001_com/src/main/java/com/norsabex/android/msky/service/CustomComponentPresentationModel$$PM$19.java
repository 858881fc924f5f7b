/*
 * Adapts the "url_c" binding property to the wrapped model: getValue returns getUrl_c() and
 * setValue passes the new string, null included, unchanged to setUrl_c() on the
 * CustomComponentPresentationModel reached through the outer wrapper.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$19 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$19(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getUrl_c();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setUrl_c(propertyValue);
    }
}
