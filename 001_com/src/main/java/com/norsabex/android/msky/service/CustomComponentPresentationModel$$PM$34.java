package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Binds jump_url, the class name that jump() loads. If the written name cannot be loaded, jump()
 * starts nothing.
 */
class CustomComponentPresentationModel$$PM$34 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$34(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getJump_url();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setJump_url(propertyValue);
    }
}
