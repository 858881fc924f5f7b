package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Read-write binding for image_url, which starts from getIm() like icon_m and url_a but is stored
 * separately.
 */
class CustomComponentPresentationModel$$PM$5 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$5(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getImage_url();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setImage_url(propertyValue);
    }
}
