/*
 * Adapts the "jump_url_d" binding property to the wrapped model: getValue returns getJump_url_d()
 * and setValue passes the new string, null included, unchanged to setJump_url_d() on the
 * CustomComponentPresentationModel reached through the outer wrapper field.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$9 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$9(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getJump_url_d();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setJump_url_d(propertyValue);
    }
}
