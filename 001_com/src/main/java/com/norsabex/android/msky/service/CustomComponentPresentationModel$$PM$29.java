/*
 * Adapts the "title" binding property: getValue returns getTitle() and setValue stores the string
 * through setTitle(), which fires nothing; the model fires "title" only from
 * applyNewTitleDescription().
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$29 extends AbstractGetSet<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$29(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getTitle();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setTitle(propertyValue);
    }
}
