/*
 * Write-only binding for "recordData": it overrides no getValue, and setValue hands the
 * ServiceRecommendCountlyData to setRecordData(), which the model's jump() later checks before
 * recording a CountlyUtil event.
 */
package com.norsabex.android.msky.service;

import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.PropertyDescriptor;

class CustomComponentPresentationModel$$PM$20 extends AbstractGetSet<ServiceRecommendCountlyData> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$20(CustomComponentPresentationModel$$PM outer, PropertyDescriptor propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public void setValue(ServiceRecommendCountlyData propertyValue) {
        this.outer.presentationModel.setRecordData(propertyValue);
    }
}
