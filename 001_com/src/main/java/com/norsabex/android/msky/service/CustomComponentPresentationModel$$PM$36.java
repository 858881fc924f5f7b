/*
 * Adapts the "newDescription" binding property: getValue returns getNewDescription() and setValue
 * stores the staged string; description itself changes only when the model's
 * applyNewTitleDescription() copies it over and fires "description".
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$36 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$36(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getNewDescription();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setNewDescription(propertyValue);
    }
}
