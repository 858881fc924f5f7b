/*
 * Adapts the "jump_url" binding property: getValue returns getJump_url() and setValue stores the
 * string through setJump_url(); this is the value the model's jump() passes to Class.forName when
 * starting an activity.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$34 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$34(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getJump_url();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setJump_url(propertyValue);
    }
}
