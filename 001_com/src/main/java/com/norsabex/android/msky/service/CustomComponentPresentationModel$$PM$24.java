package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Read-only. Each read calls isClickable(), which moves lastBtnClickTime forward whenever more
 * than 200 ms have passed.
 */
class CustomComponentPresentationModel$$PM$24 extends b_2<Boolean> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$24(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public Boolean getValue() {
        return Boolean.valueOf(this.outer.presentationModel.isClickable());
    }
}
