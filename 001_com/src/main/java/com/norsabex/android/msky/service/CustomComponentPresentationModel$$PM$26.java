package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Read-write binding for text_m, set from getTm() at construction. Values pass through in both
 * directions without conversion.
 */
class CustomComponentPresentationModel$$PM$26 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$26(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getText_m();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setText_m(propertyValue);
    }
}
