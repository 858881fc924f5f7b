/*
 * Adapts the "map" property using the raw Map type: getValue returns the model's map and setValue
 * stores the given reference through setMap(), a value that the model's jump() overwrites whenever
 * it parses a non-empty pm.
 */
package com.norsabex.android.msky.service;

import java.util.Map;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$15 extends AbstractGetSet<Map> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$15(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public Map getValue() {
        return this.outer.presentationModel.getMap();
    }

    @Override
    public void setValue(Map propertyValue) {
        this.outer.presentationModel.setMap(propertyValue);
    }
}
