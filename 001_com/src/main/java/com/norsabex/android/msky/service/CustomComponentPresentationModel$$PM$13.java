package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Read-write binding for icon_b, taken from getIb() at construction. The value passes through
 * untouched in both directions.
 */
class CustomComponentPresentationModel$$PM$13 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$13(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getIcon_b();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setIcon_b(propertyValue);
    }
}
