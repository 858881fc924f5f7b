package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Read-write binding for text_f, filled from getTf() at construction. Values are forwarded to the
 * model without any conversion.
 */
class CustomComponentPresentationModel$$PM$30 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$30(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getText_f();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setText_f(propertyValue);
    }
}
