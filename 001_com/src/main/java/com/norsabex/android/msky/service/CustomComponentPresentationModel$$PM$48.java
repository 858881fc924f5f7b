/*
 * Event function that casts args[0] to Context and passes it to setmContext(), returning null;
 * jump() relies on this context, and a missing or non-Context argument throws.
 */
package com.norsabex.android.msky.service;

import android.content.Context;

import org.robobinding.function.Function;

class CustomComponentPresentationModel$$PM$48 implements Function {
    final CustomComponentPresentationModel$$PM outer;

    CustomComponentPresentationModel$$PM$48(CustomComponentPresentationModel$$PM outer) {
        this.outer = outer;
    }

    @Override
    public Object call(Object... args) {
        this.outer.presentationModel.setmContext((Context) args[0]);
        return null;
    }
}
