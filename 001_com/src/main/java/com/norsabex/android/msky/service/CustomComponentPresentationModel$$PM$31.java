package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * Read-only. Returns the same instance as getPresentationModelChangeSupport(), which is created
 * once per model.
 */
class CustomComponentPresentationModel$$PM$31 extends b_2<PresentationModelChangeSupport> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$31(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public PresentationModelChangeSupport getValue() {
        return this.outer.presentationModel.getChangeSupport();
    }
}
