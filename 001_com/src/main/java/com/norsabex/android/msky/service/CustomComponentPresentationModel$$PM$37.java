package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Read-write binding for button. It shares its initial getBu() value with button_a, yet writes
 * here leave button_a untouched.
 */
class CustomComponentPresentationModel$$PM$37 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$37(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getButton();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setButton(propertyValue);
    }
}
