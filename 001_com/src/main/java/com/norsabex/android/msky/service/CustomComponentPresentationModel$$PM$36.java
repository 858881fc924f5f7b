package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Read-write binding for newDescription. It reaches description only when
 * applyNewTitleDescription() runs, not when written here.
 */
class CustomComponentPresentationModel$$PM$36 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$36(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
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
