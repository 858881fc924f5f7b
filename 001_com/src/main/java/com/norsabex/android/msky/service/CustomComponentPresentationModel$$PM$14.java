package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Read-write binding for description. applyNewTitleDescription() also overwrites this field from
 * newDescription without going through this setter.
 */
class CustomComponentPresentationModel$$PM$14 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$14(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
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
