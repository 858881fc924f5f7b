package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Read-write binding for jumpUrl. jump() reads jump_url instead, so values written here never
 * affect navigation.
 */
class CustomComponentPresentationModel$$PM$2 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$2(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getJumpUrl();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setJumpUrl(propertyValue);
    }
}
