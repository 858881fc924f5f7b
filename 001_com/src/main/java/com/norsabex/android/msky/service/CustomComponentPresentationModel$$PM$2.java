/*
 * Adapts the "jumpUrl" binding property to the wrapped model: getValue returns getJumpUrl() and
 * setValue calls setJumpUrl(); this field is distinct from jump_url, which is the one the model's
 * jump() actually reads.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$2 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$2(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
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
