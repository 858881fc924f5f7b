package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Read-write binding for icon_a, taken from getIa() at construction. Get and set forward directly
 * to the model.
 */
class CustomComponentPresentationModel$$PM$25 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$25(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getIcon_a();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setIcon_a(propertyValue);
    }
}
