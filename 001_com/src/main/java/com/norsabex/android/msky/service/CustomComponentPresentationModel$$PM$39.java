package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Read-write binding for button_s, filled from getBs() at construction. Values are forwarded to
 * the model unchanged.
 */
class CustomComponentPresentationModel$$PM$39 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$39(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getButton_s();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setButton_s(propertyValue);
    }
}
