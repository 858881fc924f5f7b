/*
 * Adapts the "description" binding property to the wrapped model: getValue returns
 * getDescription() and setValue passes the new string unchanged to setDescription(), which fires
 * no change event; only applyNewTitleDescription() on the model notifies "description".
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$14 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$14(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getDescription();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setDescription(propertyValue);
    }
}
