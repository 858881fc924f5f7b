/*
 * Adapts the "text_color_a" binding property to the wrapped model: getValue returns
 * getText_color_a() and setValue passes the new string, null included, unchanged to
 * setText_color_a() on the CustomComponentPresentationModel reached through the outer wrapper
 * field.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$40 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$40(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getText_color_a();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setText_color_a(propertyValue);
    }
}
