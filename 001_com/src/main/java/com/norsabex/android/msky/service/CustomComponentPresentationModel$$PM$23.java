package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Read-write binding for url_a. It starts from getIm(), like image_url and icon_m, but changes
 * independently of them.
 */
class CustomComponentPresentationModel$$PM$23 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$23(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getUrl_a();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setUrl_a(propertyValue);
    }
}
