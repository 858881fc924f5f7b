/*
 * Adapts the "text_f" binding property to the wrapped model: getValue returns getText_f() and
 * setValue passes the new string, null included, unchanged to setText_f() on the
 * CustomComponentPresentationModel reached through the outer wrapper.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$30 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$30(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getText_f();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setText_f(propertyValue);
    }
}
