package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Read-write binding for iconUrl. The data constructor never sets it, so it stays null until
 * written here.
 */
class CustomComponentPresentationModel$$PM$32 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$32(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getIconUrl();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setIconUrl(propertyValue);
    }
}
