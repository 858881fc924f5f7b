/*
 * Adapts the "newTitle" binding property: getValue returns getNewTitle() and setValue stores the
 * staged string through setNewTitle(); nothing shown changes title until the model's
 * applyNewTitleDescription() copies it over and fires.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$21 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$21(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getNewTitle();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setNewTitle(propertyValue);
    }
}
