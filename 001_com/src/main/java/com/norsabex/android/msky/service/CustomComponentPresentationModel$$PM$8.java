/*
 * Binds "lastBtnClickTime" as a Long: getValue boxes the stored milliseconds and setValue unboxes
 * them, so a null throws NullPointerException; writing a recent time here makes isClickable()
 * reject calls for the next 200 ms.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$8 extends AbstractGetSet<Long> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$8(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public Long getValue() {
        return Long.valueOf(this.outer.presentationModel.getLastBtnClickTime());
    }

    @Override
    public void setValue(Long propertyValue) {
        this.outer.presentationModel.setLastBtnClickTime(propertyValue.longValue());
    }
}
