/*
 * Adapts the "image_url" binding property to the wrapped model: getValue returns getImage_url()
 * and setValue passes the new string, null included, unchanged to setImage_url() on the
 * CustomComponentPresentationModel reached through the outer wrapper field.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$5 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$5(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getImage_url();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setImage_url(propertyValue);
    }
}
