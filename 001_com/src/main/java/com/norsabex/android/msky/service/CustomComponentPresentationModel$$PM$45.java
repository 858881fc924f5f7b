package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Binds pm. On each jump(), a non-empty value is parsed and sent as the Parameter extra.
 */
class CustomComponentPresentationModel$$PM$45 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$45(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getPm();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setPm(propertyValue);
    }
}
