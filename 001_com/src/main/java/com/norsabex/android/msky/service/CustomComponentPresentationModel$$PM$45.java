/*
 * Adapts the "pm" binding property: getValue returns getPm() and setValue stores the string that
 * the model's jump() later parses into map and sends, whole or in part, as the Parameter extra.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$45 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$45(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getPm();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setPm(propertyValue);
    }
}
