/*
 * Read-only binding for "clickable": getValue boxes isClickable(), so each read also runs the 200
 * ms click throttle and may move lastBtnClickTime forward as a side effect.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$24 extends AbstractGetSet<Boolean> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$24(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public Boolean getValue() {
        return Boolean.valueOf(this.outer.presentationModel.isClickable());
    }
}
