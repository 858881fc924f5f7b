package com.norsabex.android.msky.service;

import org.robobinding.c.a_2;

/**
 * Returns the stored Context, or null if setmContext has not been called yet.
 */
class CustomComponentPresentationModel$$PM$50 implements a_2 {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$50(CustomComponentPresentationModel$$PM outer) {
        this.outer = outer;
    }

    @Override
    public Object call(Object... args) {
        return this.outer.presentationModel.getmContext();
    }
}
