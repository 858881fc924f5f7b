package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Write-only binding for recordData. The model has no getter for it, so only setValue is
 * overridden, which matches its descriptor flags.
 */
class CustomComponentPresentationModel$$PM$20 extends b_2<ServiceRecommendCountlyData> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$20(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public void setValue(ServiceRecommendCountlyData propertyValue) {
        this.outer.presentationModel.setRecordData(propertyValue);
    }
}
