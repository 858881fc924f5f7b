package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Read-write binding for button_b, filled from getBv() in the data constructor. Values pass
 * through unchanged in both directions.
 */
class CustomComponentPresentationModel$$PM$10 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$10(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getButton_b();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setButton_b(propertyValue);
    }
}
