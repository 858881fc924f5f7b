/*
 * Event function that ignores its arguments and returns the Context stored by setmContext(), which
 * is null until that has been called.
 */
package com.norsabex.android.msky.service;

import org.robobinding.function.Function;

class CustomComponentPresentationModel$$PM$50 implements Function {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$50(CustomComponentPresentationModel$$PM outer) {
        this.outer = outer;
    }

    @Override
    public Object call(Object... args) {
        return this.outer.presentationModel.getmContext();
    }
}
