package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Read-write binding for icon_m. Writing it leaves image_url and url_a unchanged, although all
 * three start from getIm().
 */
class CustomComponentPresentationModel$$PM$12 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$12(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getIcon_m();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setIcon_m(propertyValue);
    }
}
