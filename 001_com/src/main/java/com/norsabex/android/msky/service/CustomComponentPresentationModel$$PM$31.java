/*
 * Read-only binding for "changeSupport": getValue returns the model's
 * PresentationModelChangeSupport, the same final instance that getPresentationModelChangeSupport()
 * returns and on which applyNewTitleDescription() fires its title and description changes.
 */
package com.norsabex.android.msky.service;

import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$31 extends AbstractGetSet<PresentationModelChangeSupport> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$31(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public PresentationModelChangeSupport getValue() {
        return this.outer.presentationModel.getChangeSupport();
    }
}
