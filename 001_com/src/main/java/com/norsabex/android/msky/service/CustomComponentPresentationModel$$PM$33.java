package com.norsabex.android.msky.service;

import org.robobinding.d.b_2;
import org.robobinding.d.x;

/**
 * Read-write binding for text_j, set from getTj() at construction. Reads and writes pass straight
 * through to the model.
 */
class CustomComponentPresentationModel$$PM$33 extends b_2<String> {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$33(CustomComponentPresentationModel$$PM outer, x propertyDescriptor) {
        super(propertyDescriptor);
        this.outer = outer;
    }

    @Override
    public String getValue() {
        return this.outer.presentationModel.getText_j();
    }

    @Override
    public void setValue(String propertyValue) {
        this.outer.presentationModel.setText_j(propertyValue);
    }
}
