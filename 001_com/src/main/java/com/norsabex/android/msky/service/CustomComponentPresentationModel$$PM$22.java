package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Read-write binding for button_a. It starts equal to button, since both come from getBu(), but
 * the two are stored separately.
 */
class CustomComponentPresentationModel$$PM$22 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$22(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getButton_a();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setButton_a(propertyValue);
    }
}
