package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Exposes the int icon as an Integer. It stays zero until written, since no constructor sets it.
 */
class CustomComponentPresentationModel$$PM$38 extends b_2<Integer> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$38(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public Integer getValue() {
        return Integer.valueOf(this.outer.presentationModel.getIcon());
    }

    /**
     * Unboxing a null value throws NullPointerException.
     */
    @Override
    public void setValue(Integer propertyValue) {
        this.outer.presentationModel.setIcon(propertyValue.intValue());
    }
}
